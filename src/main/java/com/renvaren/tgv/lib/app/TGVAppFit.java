/*
 * Fit modes for fitDocument, each holding a native-supplied integer that is read at class
 * initialisation and returned by getValue.
 */
package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVEnum;

public enum TGVAppFit implements TGVEnum {
	FIT_WIDTH (nativeEnumFitWidth()),
	FIT_HEIGHT (nativeEnumFitHeight()),
	FIT_PAGE (nativeEnumFitPage());

	private final int value;

	private TGVAppFit(int value) {
		this.value = value;
	}

	private final static native int nativeEnumFitWidth();
	private final static native int nativeEnumFitHeight();
	private final static native int nativeEnumFitPage();

	@Override
	public final int getValue() {
		return value;
	}
}
