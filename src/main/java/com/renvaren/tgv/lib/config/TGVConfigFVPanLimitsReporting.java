package com.renvaren.tgv.lib.config;

import com.renvaren.tgv.lib.TGVEnum;

/**
 *  Configure the file viewer to report when the current view is panned to its limits
 *
 */
public enum TGVConfigFVPanLimitsReporting implements TGVEnum {
    
    /**
     * Disable panning limits report
     */
    NONE( nativeEnumNone() ),
    
    /**
     * Report panning to limits event but do not disable auto panning
     */
    PAN_ONLY( nativeEnumPanOnly() ),
    
    /**
     * Report panning to limits event, and disable auto panning
     */
    PAN_AND_FOCUS( nativeEnumPanAndFocus() );
    
    private final int value;
    
    private TGVConfigFVPanLimitsReporting( int value )
    {
        this.value = value;
    }
    
    private static native int nativeEnumNone();
    
    private static native int nativeEnumPanOnly();
    
    private static native int nativeEnumPanAndFocus();

    /**
     * getValue returns the native number that setEnumValue passes to nativeSetInt. It is read
     * once, when the enum class initialises.
     */
    @Override
    public final int getValue() {
        return value;
    }

}
