package com.renvaren.tgv.lib.control;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * Enumeration of positions that can be used to pan to.
 */
public enum TGVControlPosition implements TGVEnum
{
	/**
	 * Pan to the top-left corner of the object
	 */
	TOP_LEFT(nativeEnumTopLeft()),

	/**
	 * Pan to the top-right corner of the object
	 */
	TOP_RIGHT(nativeEnumTopRight()),

	/**
	 * Pan to the bottom-left corner of the object
	 */
	BOTTOM_LEFT(nativeEnumBottomLeft()),

	/**
	 * Pan to the bottom-right corner of the object
	 */
	BOTTOM_RIGHT(nativeEnumBottomRight()),

	/**
	 * Pan to the centre of the object
	 */
	CENTRE(nativeEnumCentre());

	/**
	 * The code is fetched from native code when the enum class initialises, so the native library
	 * must be loaded first. It is passed unchanged to nativePanPosition.
	 */
	private final int value;

	private TGVControlPosition(int value)
	{
		this.value = value;
	}

	/**
	 * Get value
	 * 
	 * @return the value of this enum
	 */
	@Override
	public final int getValue()
	{
		return value;
	}
	
	private static native int nativeEnumTopLeft();
	private static native int nativeEnumTopRight();
	private static native int nativeEnumBottomLeft();
	private static native int nativeEnumBottomRight();
	private static native int nativeEnumCentre();
}
