/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.lornera.app.views.pdf.child;

public final class PdfChildPlaceholder {
}
