package com.meltavio.sdk.library.dengluzhuce.activity;

import java.io.Serializable;

/**
 * Serializable wrapper around the activity reference.
 */
class PayWebActivityHolder implements Serializable {
	final PayWebPActivity activity;

	PayWebActivityHolder(PayWebPActivity paywebpactivity) {
		activity = paywebpactivity;
	}
}
