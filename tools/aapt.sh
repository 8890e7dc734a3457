#!/usr/bin/env bash
# Compiles res/ + assets/ (app + AAR res) with Debian's aapt v1 into $T/resources.ap_
# and writes com/alipay/sdk/R.java (same ids) for the Alipay classes.jar.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}; A=$T/aar
FW=/usr/share/android-framework-res/framework-res.apk
[ -x /usr/bin/aapt ] && [ -f $FW ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/generated-sources/aapt"; mkdir -p "$T/generated-sources/aapt"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I $FW \
  -S src/main/res -S $A/alipaysdk-android/res -S $A/push/res \
  -A src/main/assets \
  --custom-package com.alipay.sdk -J "$T/generated-sources/aapt" \
  -F "$T/resources.ap_"
