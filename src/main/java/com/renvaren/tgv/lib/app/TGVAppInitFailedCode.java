package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * Java enum for the reasons why initialisation failed.
 * The value of each member is obtained from the native library.
 *
 */
public enum TGVAppInitFailedCode implements TGVEnum
{
    /**
     * Represents unknown_ value.
     */
    UNKNOWN(nativeEnumUnknown()),

    /**
     * Represents renvaren_context value.
     */
    RENVAREN_CONTEXT(nativeEnumRenvarenContext()),

    /**
     * Represents license value.
     */
    LICENSE(nativeEnumLicense()),

    /**
     * Represents splash_screen value.
     */
    SPLASH_SCREEN(nativeEnumSplashscreen()),

    /**
     * Represents epage value.
     */
    EPAGE(nativeEnumEpage()),

    /**
     * Represents thread_model value.
     */
    THREAD_MODEL(nativeEnumThreadModel()),

    /**
     * Represents tgv_core value.
     */
    TGV_CORE(nativeEnumTgvCore()),

    /**
     * Represents user_requests value.
     */
    USER_REQUESTS(nativeEnumUserRequests()),

    /**
     * Represents entry_point value.
     */
    ENTRY_POINT(nativeEnumEntryPoint()),

    /**
     * Represents app value.
     */
    APP(nativeEnumApp());

    /** Native representation of the enum. For internal use only */
    private final int _value;

    /**
     * Each native getter runs once while the enum class initialises, so the native library must be
     * loaded before this class is first used or initialisation fails.
     */
    private native static int nativeEnumUnknown();
    private native static int nativeEnumRenvarenContext();
    private native static int nativeEnumLicense();
    private native static int nativeEnumSplashscreen();
    private native static int nativeEnumEpage();
    private native static int nativeEnumThreadModel();
    private native static int nativeEnumTgvCore();
    private native static int nativeEnumUserRequests();
    private native static int nativeEnumEntryPoint();
    private native static int nativeEnumApp();

    /**
     * Keeps the library's own code, so the int sent over JNI matches the native definition.
     */
    private TGVAppInitFailedCode(int value)
    {
        _value = value;
    }

    /** Returns the int value of the enum, for use in JNI */
    @Override
    public final int getValue()
    {
        // This is the native value, not the ordinal, so reordering members does not change what
        // JNI receives.
        return _value;
    }
}
