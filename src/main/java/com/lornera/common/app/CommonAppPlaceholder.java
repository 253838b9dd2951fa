/*
 * Declares an empty final class with no members in this package.
 */
package com.lornera.common.app;

public final class CommonAppPlaceholder {
}
