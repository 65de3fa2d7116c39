package com.selrelor.uiwidget.lang;

/**
 * A view's place and size: x, y, width and height in pixels, and a position given as a share
 * (0..1) of its parent's width and height.
 */
public class ViewSize {
    public float x;
    public float y;
    public float width;
    public float height;
    public float xPercent;
    public float yPercent;

    /** Height over width. */
    public float getScaleHW() {
        return height / width;
    }

    /** Width over height; 1 while the size is unknown. */
    public float getScaleWH() {
        if (width <= 0 || height <= 0) {
            return 1;
        }
        return width / height;
    }
}
