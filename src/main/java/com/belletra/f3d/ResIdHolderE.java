package com.belletra.f3d;

public final class ResIdHolderE
{
	/**
	 * Compile-time constant, so callers inline it and must be recompiled if it changes.
	 */
	public static final int value = 2131034119;
}
