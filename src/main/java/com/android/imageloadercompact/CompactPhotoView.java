package com.android.imageloadercompact;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image view of the large-image pages (image_browse_paper_item): a CompactImageView that
 * ImageLoader2 loads into like any other.
 */
public class CompactPhotoView extends CompactImageView {

    public CompactPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
