/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.renvaren.tgv.app.smartofficelite;

public final class Placeholder {
}
