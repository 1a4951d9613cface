/*
 * Names the native configuration properties as enum constants, so callers cannot pass a misspelt
 * key string. TGVConfig.setIntValue and setStringValue call toString() on the key and hand the
 * result to the native setter, so toString() defines the exact property name the native layer
 * receives. A constant carries no value type: the caller chooses the int or the String setter for
 * each key. Each key is sent under its constant name, except that every "_DOT_" is turned into
 * ".".
 */
package com.renvaren.tgv.lib.config;

/**
 * CONFIGURATION KEYS 
 * 
 * Notes:
 * name() returns RUNTIME Enum NAMES as Strings 
 * e.g. Renvaren_FocusBorderColour -> "Renvaren_FocusBorderColour"
 * 
 * Enum literals cannot contain a dot, so _DOT_ stands in for it in the names.
 * 
 * The toString method has been overridden so that ConfigKeys can be used as strings directly in the code
 * 
 */
public enum RenvarenConfigKey implements ConfigKey {

    /**
     * These constants do not override anything, so adding a key only needs a new constant; its
     * name, after the "_DOT_" rewrite, must match the native property name exactly.
     */
    Renvaren_FocusBorderColour,
    Renvaren_FocusFillColour,
    Renvaren_ActiveBorderColour,
    Renvaren_ActiveFillColour,
    Renvaren_SelectionFillColour,
    Renvaren_SelectionFieldFillColour,
    Renvaren_SelectionBorderColour,

    Renvaren_SelectionBorderWidth,

    Renvaren_ThumbnailFillColour,

    Renvaren_rotatedScreens,

    Renvaren_startFullscreen,

    Renvaren_defaultScreen,

    Renvaren_CacheMaxSize,

    Renvaren_CacheMaxEntries,

    Renvaren_Image_Cache_Bytes,

    Renvaren_resourceCacheMaxSize,

    Renvaren_Image_MaxSize,

    /**
     * Unprefixed names such as EnableAutoDetect are passed as they stand; no Renvaren_ prefix is
     * added anywhere.
     */
    EnableAutoDetect,
    DefaultCharacterSet,

    InstalledLanguage,

    Renvaren_excelLocaleDateShort,

    Renvaren_excelLocaleDateLong,

    Renvaren_excelLocaleDateAndTime,
    Renvaren_excelLocaleTime,

    Renvaren_keyAutorepeatDelay,

    Renvaren_keyAutorepeatRate,

    Renvaren_settingsPath,

    // "reflow.reject.width" and "reflow.reject.height"
    reflow_DOT_reject_DOT_width,
    reflow_DOT_reject_DOT_height,

    Renvaren_flowMode,
    Renvaren_flowModeKeepZoom,

    // Placeholders for the various different variants of non-rendered objects
    Renvaren_annotateIconPlaceholder,

    Renvaren_missingImagePlaceholder,
    Renvaren_corruptImagePlaceholder,
    Renvaren_unsupportedImagePlaceholder,
    Renvaren_unloadedImagePlaceholder,

    Renvaren_placeholderWidthHeight,

    Renvaren_keyPageUpDownRepeat,

    Renvaren_secretBookmarkLock,

    Renvaren_bookmarkMax,
    
    Renvaren_historyMax,

    Renvaren_bookmarkMaxCategories,

    Renvaren_historyBmMaxFileLen,

    Renvaren_defaultHomepage,
    Renvaren_homepage,

    Renvaren_thumbnailsMax, 

    Renvaren_thumbnailsMaxScaled,
    Renvaren_showBlankThumbnail, 

    Renvaren_thumbnailWidth, 

    Renvaren_thumbnailHeight, 

    Renvaren_thumbnailHeightToWidthRatio, 

    Renvaren_maxAnimLoops, 

    Renvaren_cursorEnable, 

    Renvaren_pointerBitmap,

    Renvaren_hourglassBitmap,

    Renvaren_cursorTransparency, 

    Renvaren_TextDaSinglePage,

    Renvaren_zoomAboutPoint,

    Renvaren_sessionHistoryMaxEntries, 

    Renvaren_maxDocuments,

    Renvaren_multiSelectWidgetAltSelect,
    Renvaren_multiSelectWidgetAltDefocus,

    Renvaren_multiSelectWidgetAltDefocus2,

    Renvaren_enableSmartScrolling,

    Renvaren_AllowEmptyFiles,

    Renvaren_annotationFileExtension,

    Renvaren_fontsDirectory,
    /**
     * Prefixes such as RenvarenConfig_ and RenvarenInt_ stay in the key string sent to the native
     * layer; only "_DOT_" is rewritten.
     */
    RenvarenConfig_fontSize,

    Renvaren_EnableNotifyNetworkActivity,
    Renvaren_ReducedNotifyNetworkActivity,

    /*************** Scaling configuration **************/
    Renvaren_cuiScaleMode,

    Renvaren_screenScaleFactor,

    Renvaren_readInLargeBlocks,

    Renvaren_PowerpointEmptyPlaceholderText,

    Renvaren_UpdateRotationCapable,

    Renvaren_cacheExifThumbs,

    Renvaren_userDesktopFolder,

    Renvaren_userDocumentsFolder,

    Renvaren_userMoviesFolder,

    Renvaren_userMusicFolder,

    Renvaren_userPicturesFolder,

    Renvaren_userWidgetsFolder,

    RenvarenInt_wanderThreshold,

    HttpProxyEnable,

    HttpProxy,
    Renvaren_httpsProxy,
   
    Renvaren_uiModelDirectory,

    /**
     * FileViewConfigKey does not override toString(), so its DispmanPageBufferSize also yields its
     * plain name, and both constants set the same native property.
     */
    DispmanPageBufferSize,

    Renvaren_HQCacheWidth,
    Renvaren_HQCacheHeight,
    
    Renvaren_resourcePath,

    Renvaren_inlineTextEntry, 

    RenvarenConfig_emailSupported,
    
    RenvarenConfig_printingSupported,
    
    RenvarenConfig_cameraSupported,
    
    RenvarenConfig_hasMenuButton,

    RenvarenConfig_appMarketUrl,

    RenvarenConfig_appMarketRateUrl,

    RenvarenConfig_zoomInKey,
    RenvarenConfig_zoomOutKey,
    RenvarenConfig_rotateKey,
    RenvarenConfig_previousPageKey,

    RenvarenConfig_nextPageKey,
    RenvarenConfig_fitPageKey,
    RenvarenConfig_fitWidthKey,
    RenvarenConfig_fitHeightKey,
    RenvarenConfig_firstPageKey,
    RenvarenConfig_lastPageKey,
    RenvarenConfig_panUpKey,
    RenvarenConfig_panDownKey,
    RenvarenConfig_panLeftKey,
    RenvarenConfig_panRightKey,
    RenvarenConfig_panUpFullScreenKey,
    RenvarenConfig_panDownFullScreenKey,
    RenvarenConfig_panLeftFullScreenKey,
    RenvarenConfig_panRightFullScreenKey,
    RenvarenConfig_selectKey,
    RenvarenConfig_defocusKey,
    RenvarenConfig_defocus2Key,
    RenvarenConfig_historyBackKey,
    RenvarenConfig_historyForwardKey;

    /**
     * The method is final, so no constant can give itself a different key string. replaceAll takes
     * a regular expression, but "_DOT_" has no special characters, so it matches literally. Every
     * occurrence is replaced: reflow_DOT_reject_DOT_width becomes "reflow.reject.width". A name
     * with no "_DOT_", such as Renvaren_homepage, comes back unchanged as "Renvaren_homepage".
     */
    @Override
    public final String toString()
    {
        // Restore the dots that enum names cannot contain
        return this.name().replaceAll( "_DOT_", "." );
    }
}
