package com.renvaren.tgv.lib.config;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * The available configuration options for the file viewer's page fit 
 *
 */
public enum TGVConfigFVPageFit implements TGVEnum {
    
    /**
     * Fit to page
     */
    SCREEN( nativeEnumScreen() ),
    
    /**
     * Fit to width
     */
    WIDTH( nativeEnumWidth() ),

    /**
     * No fit - show at 100% unless it does not fit then fit Width
     */
    NONE( nativeEnumNone() ),
    
    /**
     * Always fit to width
     */
    FORCE_WIDTH( nativeEnumForceWidth() );
    
    /**
     * Values come from native calls made during class initialisation, not from declaration order,
     * so reordering the constants leaves the values sent unchanged.
     */
    private final int value;
    
    private TGVConfigFVPageFit( int value )
    {
        this.value = value;
    }
    
    private static native int nativeEnumScreen();
    
    private static native int nativeEnumWidth();

    private static native int nativeEnumNone();
    
    private static native int nativeEnumForceWidth();

    @Override
    public final int getValue() {
        return value;
    }

}
