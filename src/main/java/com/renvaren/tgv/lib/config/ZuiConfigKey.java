package com.renvaren.tgv.lib.config;

/**
 * There is no toString override, so each constant's name is sent unchanged as the native key
 * string.
 */
public enum ZuiConfigKey implements ConfigKey {

    /**
     * LIBRARY_RESERVED
     */
    RenvarenConfigZui_ZuiStartupFile,
    /**
     * LIBRARY_RESERVED
     */
    RenvarenConfigZui_ZuiStartupPath,
    /**
     * LIBRARY_RESERVED
     */
    Renvaren_mediaDatabaseLocation,
    /**
     * LIBRARY_RESERVED
     */
    RenvarenConfig_DeviceLocale,
    /**
     * Shows activity indicator on main view icon
     */
    Renvaren_EnableZuiMediaActivityIndicator;
    
    
    private static int defaultValue(){ return 0; }
}
