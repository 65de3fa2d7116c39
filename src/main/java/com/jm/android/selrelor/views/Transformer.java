/*
 * Steps one animation frame on a view; returns whether it should continue.
 */
package com.jm.android.selrelor.views;

public interface Transformer {

    boolean animate(GestureImageView view, long delta);
}
