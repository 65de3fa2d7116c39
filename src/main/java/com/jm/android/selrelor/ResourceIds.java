package com.jm.android.selrelor;

/**
 * Resource ids under the names the custom views read their attributes by.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class CellInputStyleable {

        private CellInputStyleable() {
        }

        /** PostMoreTextView's attributes: index 0 is foldLine, the lines shown while folded. */
        public static final int[] PostMoreTextView = R.styleable.PostMoreTextView;

        /** CircleIndicator's attributes: width, height, margin, animators, drawables, orientation, gravity (0-8). */
        public static final int[] ATTRS_CIRCLE_INDICATOR = R.styleable.CircleIndicator;

        /** RoundCornerImgView's attributes: index 2 is the corner type, 3 the radius in dp. */
        public static final int[] RoundCornerImgView = R.styleable.RoundCornerImgView;
    }
}
