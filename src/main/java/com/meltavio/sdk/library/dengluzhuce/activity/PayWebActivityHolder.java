/*
 * Wraps a reference to a PayWebActivity in a Serializable object that holds no other state.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import java.io.Serializable;

class PayWebActivityHolder implements Serializable {
	final PayWebActivity activity;

	PayWebActivityHolder(PayWebActivity paywebactivity) {
		activity = paywebactivity;
	}
}
