package com.meltavio.sdk.library.kefu;

/**
 * The customer-service hook of release builds: it does nothing.
 */
public class DefaultKefuHandler implements SdkKefuHandler {
}
