/*
 * Rebound spring system driven by the looper that SpringLooperFactory picks for the device; the
 * private constructor makes create() the only way to build one.
 */
package com.welbebex.android.module.product.spring;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SpringLooper;

public class LooperSpringSystem extends BaseSpringSystem {

	private LooperSpringSystem(SpringLooper springLooper) {
		super(springLooper);
	}

	public static LooperSpringSystem create() {
		return new LooperSpringSystem(SpringLooperFactory.createLooper());
	}
}
