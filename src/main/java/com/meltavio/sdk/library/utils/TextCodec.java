package com.meltavio.sdk.library.utils;

import android.util.Base64;

/**
 * The reversible bytes/text step of ZipCodec: URL-safe Base64 without padding or line breaks,
 * so the text fits a properties value, a setting and a file name.
 */
public class TextCodec {

	/**
	 * Encode and decode share these flags, so text made with other Base64 flags may not decode
	 * here.
	 */
	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

	public static String encode(byte[] data) {
		return data == null ? null : Base64.encodeToString(data, FLAGS);
	}

	public static byte[] decode(String text) {
		if (text == null) {
			return null;
		}
		try {
			// Text that is not valid Base64 under these flags makes decode throw; callers get null
			// instead, as they do for null input.
			return Base64.decode(text, FLAGS);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
