package com.renvaren.tgv.lib.config;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * Screen rotation values
 */
public enum TGVConfigRotations implements TGVEnum {
    
    /**
     * No rotation
     */
    ROTATION_NONE( nativeEnumNone() ),
    
    /**
     * Rotation of 90 clockwise degrees
     */
    ROTATION_CW90( nativeEnumCw90() ),
    
    /**
     * Rotation of 180 degrees
     */
    ROTATION_180( nativeEnum180() ),
    
    /**
     * Rotation of 90 anti-clockwise degrees
     */
    ROTATION_AC90( nativeEnumAc90() );
    
    /**
     * ROTATION_NONE is declared first, yet its number is whatever nativeEnumNone returns, not zero
     * by position. Each value is read once when the enum class initialises.
     */
    private final int value;
    
    private TGVConfigRotations( int value )
    {
        this.value = value;
    }
    
    /**
     * Default rotation for screen
     */
    private static TGVConfigRotations defaultRotation(){ return ROTATION_CW90; }
    
    private static native int nativeEnumNone();
    
    private static native int nativeEnumCw90();
    
    private static native int nativeEnum180();
    
    private static native int nativeEnumAc90();

    @Override
    public final int getValue() {
        return value;
    }

}
