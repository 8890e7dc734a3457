package com.meltavio.sdk.library.kefu;

/**
 * The customer-service hook a channel hands to the game (getSdkKefuInstance). The game calls no
 * member on it yet.
 */
public interface SdkKefuHandler {
}
