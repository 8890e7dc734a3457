package com.meltavio.sdk.library.utils;

/**
 * The ingame gate: 0 while /api/ingame is pending, 1 passed, -1 refused. It starts open (1), so
 * a login without a gate request does not wait.
 */
public class GameSession {

	/**
	 * One gate shared by the whole process; every getInstance call returns this same object.
	 */
	private static final GameSession instance = new GameSession();
	/**
	 * Volatile, so a state written on one thread is seen at once by a reader on another.
	 */
	private volatile int state = 1;

	public static GameSession getInstance() {
		return instance;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
