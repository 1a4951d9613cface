/*
 * An empty final class: no fields, methods or declared constructors.
 */
package com.renvaren.tgv.app.smartofficelite;

public final class EmptyMarker
{
}
