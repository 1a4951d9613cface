package com.renvaren.tgv.lib.config;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * This option specifies the point about which zooming is centred.
 *
 */
public enum TGVConfigZoomPoint implements TGVEnum {
    
    /**
     * Zoom about the centre
     */
    CENTRE( nativeEnumCentre() ),
    
    /**
     * Zoom centred on current pointer position
     */
    POINTER( nativeEnumPointer() ),
    
    /**
     * Zoom to the centre of the currently focused object
     */
    FOCUS( nativeEnumFocus() ),
    
    /**
     * Zoom into currently focused object
     * if object is not visible centre on pointer
     */
    FOCUS_OR_POINTER( nativeEnumFocusOrPointer() );
    
    /**
     * Filled from the native library during class initialisation. A missing native method makes
     * the first use of any constant fail with an error rather than fall back to some value.
     */
    private final int value;
    
    private TGVConfigZoomPoint( int value )
    {
        this.value = value;
    }
    
    private static native int nativeEnumCentre();
    
    private static native int nativeEnumPointer(); 
    
    private static native int nativeEnumFocus();
    
    private static native int nativeEnumFocusOrPointer();
    
    @Override
    public final int getValue() {
        return value;
    }
}
