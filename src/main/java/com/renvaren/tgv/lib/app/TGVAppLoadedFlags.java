package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * Java enum for the app loaded flags.
 * The value of each member is obtained from the native library.
 *
 */
public enum TGVAppLoadedFlags implements TGVEnum
{
    /**
     * Represents SinglePageLoadingNotSupported value.
     */
    SINGLE_PAGE_LOADING_NOT_SUPPORTED(nativeEnumSinglePageLoadingNotSupported()),


    /**
     * Represents forceSize value.
     */
    FORCE_SIZE(nativeEnumForceSize());

    /** Native representation of the enum. For internal use only */
    private final int _value;

    /**
     * Declaration order need not match member order, since each member names its own native
     * getter.
     */
    private native static int nativeEnumForceSize();
    private native static int nativeEnumSinglePageLoadingNotSupported();

    /**
     * Runs only after the native getter returned, during class initialisation.
     */
    private TGVAppLoadedFlags(int value)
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
