package com.renvaren.tgv.lib.config;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * Cursor configuration
 * 
 * This option specifies how the mouse or pointer will behave with regards to the display.
 *
 */
public enum TGVConfigCursor implements TGVEnum {

    /**
     * End user manages cursor
     * Default behaviour based on backend.
     */
    ENABLE( nativeEnumEnable() ),
    
    /**
     * End user manages cursor
     * Disable mouse cursor at engine level.
     * Does not show hourglass except when engine requires it.
     */
    ENABLE_AND_HIDE( nativeEnumEnableAndHide() ),
    
    /**
     * Engine manages cursor
     */
    DISABLE( nativeEnumDisable() );
    
    /**
     * Each value is fetched from the native library when the enum class initialises, so that
     * library must be loaded before first use. Ordinals are never sent.
     */
    private final int value;
    
    private TGVConfigCursor( int value )
    {
        this.value = value;
    }

    private static native int nativeEnumEnable();
    
    private static native int nativeEnumEnableAndHide();
    
    private static native int nativeEnumDisable();

    @Override
    public final int getValue() {
        return value;
    }
    
}
