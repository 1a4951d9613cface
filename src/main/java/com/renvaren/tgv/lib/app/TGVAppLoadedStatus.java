package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * Java enum for the app loaded status.
 * The value of each member is obtained from the native library.
 *
 */
public enum TGVAppLoadedStatus implements TGVEnum
{
    /**
     * Represents not_loaded value.
     */
    NOT_LOADED(nativeEnumNotLoaded()),


    /**
     * Represents partially_loaded value.
     */
    PARTIALLY_LOADED(nativeEnumPartiallyLoaded()),

    /**
     * Represents fully_loaded value.
     */
    FULLY_LOADED(nativeEnumFullyLoaded());

    /** Native representation of the enum. For internal use only */
    private final int _value;

    /**
     * Run during class initialisation; the native library must be loaded first, or every member
     * fails to initialise.
     */
    private native static int nativeEnumNotLoaded();
    private native static int nativeEnumPartiallyLoaded();
    private native static int nativeEnumFullyLoaded();

    private TGVAppLoadedStatus(int value)
    {
        _value = value;
    }

    /** Returns the int value of the enum, for use in JNI */
    @Override
    public final int getValue()
    {
        // Native value, not ordinal; reordering members does not change what reaches JNI.
        return _value;
    }
}
