package com.renvaren.tgv.app.smartofficelite;

/**
 * Holds a fixed resource id.
 */
public final class ResourceIds2 {
    /**
     * Kept as a raw integer rather than a generated resource constant.
     */
    private static int resourceId = 2130968576;
}
