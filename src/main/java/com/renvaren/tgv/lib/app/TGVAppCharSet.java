/*
 * Character sets a loaded document can report. Each constant carries the integer the native
 * library assigns to it, fetched once when the enum class initialises. fireDocumentLoadedEvent
 * maps a native charset id back to one of these constants through CharSetMap, and getValue gives
 * the number for the opposite direction.
 */
package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVEnum;

public enum TGVAppCharSet implements TGVEnum {
	/**
	 * Every value comes from a native call during class initialisation, so the native library must
	 * be loaded before this enum is first touched.
	 */
	ISO88591 (nativeEnumIso88591()),
	BIG5 (nativeEnumBig5()),
	GBK (nativeEnumGbk()),
	SHIFT_JIS (nativeEnumShiftJis()),
	ISO2022JP (nativeEnumIso2022Jp()),
	EUC_JP (nativeEnumEucJp()),
	WINDOWS949 (nativeEnumWindows949()),
	UTF8 (nativeEnumUtf8()),
	WIN1251 (nativeEnumWin1251()),
	KOI8 (nativeEnumKoi8()),
	WIN866 (nativeEnumWin866()),
	ISO88595 (nativeEnumIso88595()),
	ISO88597 (nativeEnumIso88597()),
	UNSUPPORTED (nativeEnumUnsupported());

	private final int value;

	private TGVAppCharSet(int value) {
		this.value = value;
	}

	private final static native int nativeEnumIso88591();
	private final static native int nativeEnumBig5();
	private final static native int nativeEnumGbk();
	private final static native int nativeEnumShiftJis();
	private final static native int nativeEnumIso2022Jp();
	private final static native int nativeEnumEucJp();
	private final static native int nativeEnumWindows949();
	private final static native int nativeEnumUtf8();
	private final static native int nativeEnumWin1251();
	private final static native int nativeEnumKoi8();
	private final static native int nativeEnumWin866();
	private final static native int nativeEnumIso88595();
	private final static native int nativeEnumIso88597();
	private final static native int nativeEnumUnsupported();

	@Override
	public final int getValue() {
		return value;
	}
}
