package com.android.imageloadercompact.fresco;

/**
 * The XML attributes CompactImageView reads: those of Fresco's drawee hierarchy.
 */
public final class CompactImageViewStyleables {

    private CompactImageViewStyleables() {
    }

    public static final class CompactImageViewAttrs {
        public static final int[] styleable = com.facebook.drawee.R.styleable.GenericDraweeHierarchy;
        public static final int placeholder = com.facebook.drawee.R.styleable.GenericDraweeHierarchy_placeholderImage;
        public static final int roundAsCircle = com.facebook.drawee.R.styleable.GenericDraweeHierarchy_roundAsCircle;
        public static final int roundedCornerRadius = com.facebook.drawee.R.styleable.GenericDraweeHierarchy_roundedCornerRadius;

        private CompactImageViewAttrs() {
        }
    }
}
