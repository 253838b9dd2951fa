/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.lornera.app.comp_image.subcontroller;

public final class ImageSubcontrollerTwo {}
