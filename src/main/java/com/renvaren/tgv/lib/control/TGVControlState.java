package com.renvaren.tgv.lib.control;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * The state of a particular interactive feature (zoom, pan) can
 * be at one of three stages: at initiation, during an operation and at the end
 * of a feature. It's used to distinguish separate, but related, calls to an
 * interactive feature by providing this 'state' information.
 * 
 */
public enum TGVControlState implements TGVEnum
{
	/**
	 * Signals that a control operation is beginning
	 */
	START(nativeEnumStart()),

	/**
	 * Signals that a control operation is continuing
	 */
	CONTINUE(nativeEnumContinue()),

	/**
	 * Signals that a control operation is ending
	 */
	END(nativeEnumEnd());

	/**
	 * Codes are fetched from native code at class initialisation and passed as-is to nativePan and
	 * nativeZoom. TGVControlStateMap maps incoming codes back to members.
	 */
	private final int value;

	private TGVControlState(int value)
	{
		this.value = value;
	}

	/**
	 * Returns the value of this enum.
	 * 
	 * @return the value of this enum
	 */
	@Override
	public final int getValue()
	{
		return value;
	}
	
	private static native int nativeEnumStart();
	private static native int nativeEnumContinue();
	private static native int nativeEnumEnd();
}
