/*
 * Declares an empty final class with no members in this package.
 */
package com.lornera.app.views.web.core;

public final class WebCorePlaceholder {
}
