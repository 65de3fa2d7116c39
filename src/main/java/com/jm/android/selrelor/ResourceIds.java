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
    }
}
