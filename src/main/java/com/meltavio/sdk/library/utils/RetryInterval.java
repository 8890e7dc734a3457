package com.meltavio.sdk.library.utils;

/**
 * Wait before retry number attempt, in milliseconds: 5 s, 10 s, 30 s, then 60 s for every later
 * attempt.
 */
public class RetryInterval {

	private static final long[] DELAYS = {5000L, 10000L, 30000L, 60000L};

	public static long getInterval(int attempt) {
		// Attempts 1 to 4 map to indexes 0 to 3. Attempt 0 or below gives 5000, and attempt 7
		// gives 60000.
		return DELAYS[Math.max(0, Math.min(attempt, DELAYS.length) - 1)];
	}
}
