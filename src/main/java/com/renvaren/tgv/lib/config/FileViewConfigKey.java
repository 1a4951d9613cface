package com.renvaren.tgv.lib.config;

/**
 * This class contains a type safe list of the configuration options available to users of libTGV for libraries focused on the file viewer
 * widget implementation.
 *
 */
public enum FileViewConfigKey implements ConfigKey {

    /** This configuration option sets the spatial level of caching to use. */
    RendererRedrawMode, 
    /** This is the maximum number of tiles the cache will hold. */
    RendererCostLimit, 

    // Zui config
    /** The minimum percent zoom value allowed. */
    FV_ZoomLimitMin, 
    /** The maximum percent zoom value allowed. */
    FV_ZoomLimitMax, 
    /** This is how much to zoom when the zoom keys are used. */
    FV_zoomInAmount, 
    /** This is how much to zoom when the zoom keys are used. */
    FV_zoomOutAmount, 
    /**
     * Names without comments are still native key strings. toString is not overridden, so exact
     * spelling and case must match, as with FV_InitialZoom next to FV_zoomInAmount.
     */
    FV_zoomInRepeatAmount, 
    FV_zoomOutRepeatAmount, 
    /**
     * This tells the ZUI which percent value to use for the initial
     * zoom.
     */
    FV_InitialZoom, 
    FV_powerZoomInAmount, 
    FV_powerZoomOutAmount, 
    FV_powerZoomInRepeatAmount, 
    FV_powerZoomOutRepeatAmount, 
    FV_panUpAmount, 
    FV_panDownAmount, 
    FV_panLeftAmount, 
    FV_panRightAmount, 
    FV_panUpRepeatAmount, 
    FV_panDownRepeatAmount, 
    FV_panLeftRepeatAmount, 
    FV_panRightRepeatAmount, 
    FV_panToPageEnable, 
    FV_panToPageLeftRight, 
    FV_panBorderWidth, 
    FV_pageFitDefault, 
    FV_applyFitOnPageChange, 
    /**
     * RenvarenConfigKey also declares DispmanPageBufferSize, so both constants send the same key
     * string.
     */
    DispmanPageBufferSize, 
    FV_panIterations, 
    FV_powerZoomPanIterations, 
    FV_zoomIterations, 
    FV_powerZoomIterations, 
    FV_zoomAfterResize, 
    FV_zoomNotify, 
    FV_textEdgeTuningAdjustEnable, 
    FV_textEdgeTuningIntensity, 
    FV_textEdgeTuningBrightness, 
    FV_textEdgeTuningContrast, 
    FV_singlePageLoad, 
    DynamicSubsampling, 
    FV_StaticSubsampleThresholdOverride, 
    FV_bgColour, 
    EnableImages, 
    FitSmallImages, 
    FV_panVertMin, 
    FV_panVertMax, 
    /**
     * Always align the results of a search to the centre of the
     * screen.
     */
    FV_alwaysCentreSearchResult, 
    /**
     * Stops the ZUI from launching a page render if the ZUI is not at a
     * valid pan location or is zooming.
     */
    FV_blockScreenUpdatesOnStartup, 
    // This option specifies if the running/installed library should try
    // to enforce document pan limits/clamping, and how it should do it.
    FV_panLimitsReporting, 
    // If set to TRUE then the library will poll for focus object
    // on-screen status and disable default panning if at least one object is
    // considered to be visible
    FV_panFocusObjsOnscreen, 
    // If this is enabled then an additional Tgv_DocFocusInfo will be
    // output after key release, indicating the state of the focus item after
    // the keyboard event processing has completed.
    FV_outputFocusInfoAfterKeyRelease, 
    // Set edit pointer mode for Powerpoint documents on edit cursor show
    EditCursorMode, 
    FV_leftAlignLargeDocs, 

    /**
     * This semicolon ends the constant list. The trailing comma before it is allowed, so new keys
     * can be appended above without touching this line.
     */
    ;
    /**
     * Returns 0 for every key.
     */
    private static int defaultValue(){ return 0; }
    
}
