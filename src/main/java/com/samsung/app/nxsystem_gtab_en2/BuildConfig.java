package com.samsung.app.nxsystem_gtab_en2;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
