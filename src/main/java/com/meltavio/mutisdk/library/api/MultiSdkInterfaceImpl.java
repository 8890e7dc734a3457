package com.meltavio.mutisdk.library.api;

/**
 * Holds the channel adapter in use. It starts with the silent MultiSdkInterfaceNull, so it never
 * hands out null; gameInit replaces it with the adapter the factory picked.
 */
public class MultiSdkInterfaceImpl {

	private static final MultiSdkInterfaceImpl instance = new MultiSdkInterfaceImpl();
	/**
	 * Volatile so an adapter set on one thread is seen at once by callers on any other thread.
	 */
	private volatile MultiSdkInterface multiSdkInterface = new MultiSdkInterfaceNull();

	private MultiSdkInterfaceImpl() {
	}

	public static MultiSdkInterfaceImpl getInstance() {
		return instance;
	}

	/**
	 * Callers must pass a non-null adapter to keep the never-null rule above.
	 */
	public void setMultiSdkInterface(MultiSdkInterface multiSdkInterface) {
		this.multiSdkInterface = multiSdkInterface;
	}

	public MultiSdkInterface getMultiSdkInterface() {
		return multiSdkInterface;
	}
}
