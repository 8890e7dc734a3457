/*
 * Receives the outcome of app initialization as a plain success or failure signal with no data.
 */
package com.meltavio.sdk.library.app;

public interface AppInitCallback {

	public abstract void onInitSuccess();

	public abstract void onInitFailure();
}
