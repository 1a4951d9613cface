/*
 * Two orientations whose int values come from native methods run while the enum class initialises,
 * so the native library must already be loaded. getValue gives the int used in JNI calls.
 */
package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * Java enum for the screen orientations the engine asks for.
 * The value of each member is obtained from the native library.
 *
 */
public enum TGVAppScreenOrientation implements TGVEnum
{
    PORTRAIT(nativeEnumPortrait()),

    LANDSCAPE(nativeEnumLandscape());

    /** Native representation of the enum. For internal use only */
    private final int _value;

    private native static int nativeEnumPortrait();
    private native static int nativeEnumLandscape();

    private TGVAppScreenOrientation(int value)
    {
        _value = value;
    }

    /** Returns the int value of the enum, for use in JNI */
    @Override
    public final int getValue()
    {
        return _value;
    }
}
