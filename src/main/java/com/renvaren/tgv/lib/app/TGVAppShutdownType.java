package com.renvaren.tgv.lib.app;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * Java enum for the app shutdown types.
 * Apart from NONE, the value of each member is obtained from the native library.
 *
 */
public enum TGVAppShutdownType implements TGVEnum
{
    /**
     * NONE alone is fixed at 0 here instead of being read from native code; the other two come
     * from the library when the class initialises.
     */
    NONE(0),
    /**
     * Represents resume_host_application value.
     */
    RESUME_HOST_APPLICATION(nativeEnumResumeHostApplication()),

    /**
     * Represents shutdown_host_application value.
     */
    SHUTDOWN_HOST_APPLICATION(nativeEnumShutdownHostApplication());

    /** Native representation of the enum. For internal use only */
    private final int _value;

    private native static int nativeEnumResumeHostApplication();
    private native static int nativeEnumShutdownHostApplication();

    private TGVAppShutdownType(int value)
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
