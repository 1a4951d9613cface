package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * Java enum for the app input types.
 * The value of each member is obtained from the native library.
 *
 */
public enum TGVAppInputType implements TGVEnum
{
    /**
     * Represents command value.
     */
    COMMAND(nativeEnumCommand()),

    /**
     * Represents key value.
     */
    KEY(nativeEnumKey());

    /** Native representation of the enum. For internal use only */
    private final int _value;

    /**
     * Called during enum class initialisation; the native library must already be loaded or this
     * class cannot initialise.
     */
    private native static int nativeEnumCommand();
    private native static int nativeEnumKey();

    private TGVAppInputType(int value)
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
