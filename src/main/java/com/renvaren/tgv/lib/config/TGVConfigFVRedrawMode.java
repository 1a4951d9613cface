package com.renvaren.tgv.lib.config;

import com.renvaren.tgv.lib.TGVEnum;

/**
 * Specify redraw behaviour.
 * 
 * Each mode specifies caching and redraw quality behaviour. e.g. fuzzy, adaptive, etc. 
 * The adaptive option includes additional logic to disable caching when screen
 * updates become too frequent (e.g. scrolling) by automatically switching to
 * fuzzy rendering.
 *
 */
public enum TGVConfigFVRedrawMode implements TGVEnum {
    
    /**
     * Fuzzy mode
     */
     FUZZY( nativeEnumFuzzy() ),
    
     /**
      * Adaptive mode using medium quality rendering and caching.
      */
     ADAPTIVE_MEDIUM( nativeEnumAdaptiveMedium() ),
     
     /**
      * Adaptive mode using high quality rendering and caching.
      */
     ADAPTIVE_HIGH( nativeEnumAdaptiveHigh() ),
     
     /**
      * Slow mode using medium quality rendering and caching.
      */
     SLOW_MEDIUM( nativeEnumSlowMedium() ),
    
     /**
      * Slow mode using high quality rendering and caching.
      */
     SLOW_HIGH( nativeEnumSlowHigh() );
    
    /**
     * Set once in the constructor from the native call named beside each constant. If the native
     * library is not loaded yet, class initialisation fails and no constant of this enum can be
     * used.
     */
    private final int value;
    
    private TGVConfigFVRedrawMode( int value )
    {
        this.value = value;
    }
    
     private static native int nativeEnumFuzzy();
    
     private static native int nativeEnumAdaptiveMedium();
     
     private static native int nativeEnumAdaptiveHigh();
     
     private static native int nativeEnumSlowMedium();
    
     private static native int nativeEnumSlowHigh();

     
    /**
     * This number, not ordinal(), is what reaches the native layer.
     */
    @Override
    public final int getValue() {
        return value;
    }

}
