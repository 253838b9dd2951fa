/*
 * Lists four ways a final image can be zoomed; allTypes returns them in declaration order.
 */
package com.lornera.app.service.finalImage;

public enum FinalImageZoomType {
    isBySampleSize,
    zoom,
    zoomToWidth,
    none;

    public static FinalImageZoomType[] allTypes() {
        return new FinalImageZoomType[]{isBySampleSize, zoom, zoomToWidth, none};
    }
}
