/*
 * Empty package-private class with no members or behaviour.
 */
package com.renvaren.tgv.lib.print;

final class PrintPlaceholder {
}
