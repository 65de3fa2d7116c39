// Stand-in for EasyAndroid (com.haoge.easyandroid): one item of an EasyGuideLayer, a view placed beside an anchor view.
package com.haoge.easyandroid.easy;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The item's view (a layout or an image) sits outside the anchor on the side its gravity names,
 * aligned with the anchor's left (or top) edge, then moved by the offset provider.
 */
public class i {

    public static final Companion a = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public i a(View anchor) {
            return new i(anchor);
        }
    }

    final View anchor;
    int gravity = Gravity.BOTTOM;
    int layoutId;
    int imageId;
    int highLightShape;
    Function3<? super Point, ? super RectF, ? super View, Unit> offsetProvider;
    Function2<? super View, ? super EasyGuideLayer.Controller, Unit> attachedListener;
    Function1<? super EasyGuideLayer.Controller, Unit> clickListener;

    private i(View anchor) {
        this.anchor = anchor;
    }

    /** The side of the anchor the view goes to: Gravity.TOP, BOTTOM, LEFT or RIGHT. */
    public i d(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Shows the drawable resource as the item's view. */
    public i c(int drawableId) {
        this.imageId = drawableId;
        return this;
    }

    /** Inflates the layout resource as the item's view. */
    public i b(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** With a non-zero shape the anchor's area is left undimmed and takes the click listener. */
    public i a(int highLightShape) {
        this.highLightShape = highLightShape;
        return this;
    }

    /** Moves the view: (point to move, anchor's area in the layer, the item's view). */
    public i a(Function3<? super Point, ? super RectF, ? super View, Unit> offsetProvider) {
        this.offsetProvider = offsetProvider;
        return this;
    }

    /** Told of the item's view once it is made: (view, layer). */
    public i a(Function2<? super View, ? super EasyGuideLayer.Controller, Unit> attachedListener) {
        this.attachedListener = attachedListener;
        return this;
    }

    /** Told when the item's view or its highlighted anchor is clicked. */
    public i a(Function1<? super EasyGuideLayer.Controller, Unit> clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
