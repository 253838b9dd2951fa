/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.lornera.app;

public final class AppPlaceholderTwo {}
