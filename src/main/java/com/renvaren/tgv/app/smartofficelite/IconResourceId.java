package com.renvaren.tgv.app.smartofficelite;

/**
 * Raw resource id kept as a private constants class.
 */
public final class IconResourceId 
{
    /**
     * This single id is not one of the values in ResourceIds.
     */
    private static int resourceId = 2130837504;
}
