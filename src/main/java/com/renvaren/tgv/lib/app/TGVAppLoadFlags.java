package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * Java enum for the app load flags.
 * The value of each member is obtained from the native library.
 *
 */
public enum TGVAppLoadFlags implements TGVEnum
{
    /**
     * Represents force_cache value.
     */
    FORCE_CACHE(nativeEnumForceCache()),


    /**
     * Represents refetch value.
     */
    REFETCH(nativeEnumRefetch()),

    /**
     * Represents refetch_if_changed value.
     */
    REFETCH_IF_CHANGED(nativeEnumRefetchIfChanged()),

    /**
     * Represents new_view value.
     */
    NEW_VIEW(nativeEnumNewView()),

    /**
     * Represents in_background value.
     */
    IN_BACKGROUND(nativeEnumInBackground()),

    /**
     * Represents prefer_cache value.
     */
    PREFER_CACHE(nativeEnumPreferCache()),

    /**
     * Represents startup_file value.
     */
    STARTUP_FILE(nativeEnumStartUpFile());

    /** Native representation of the enum. For internal use only */
    private final int _value;

    /**
     * All seven values are read from native code when the class initialises, so the native library
     * must be loaded before any flag is touched.
     */
    private native static int nativeEnumForceCache();
    private native static int nativeEnumRefetch();
    private native static int nativeEnumRefetchIfChanged();
    private native static int nativeEnumNewView();
    private native static int nativeEnumInBackground();
    private native static int nativeEnumPreferCache();
    private native static int nativeEnumStartUpFile();

    private TGVAppLoadFlags(int value)
    {
        _value = value;
    }

    /** Returns the int value of the enum, for use in JNI */
    @Override
    public final int getValue()
    {
        // This is the native value, not the ordinal, so adding or reordering members leaves JNI
        // values unchanged.
        return _value;
    }
}
