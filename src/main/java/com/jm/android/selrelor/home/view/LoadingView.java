/*
 * Loading screen that inflates a layout holding one image, loads an app resource image into it
 * through ImageLoader2, and places the image vertically by setting its bottom margin, raised by a
 * further 42 dp when a bottom tab is present.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtils;

public class LoadingView extends RelativeLayout {
    private CompactImageView loadingImage;
    /**
     * Converted to pixels once per instance and subtracted from the margin when a bottom tab is
     * shown.
     */
    private int bottomTabOffset = DensityUtils.dpToPx(42);

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without attaching so the image's margin is set before the content is added; the
        // image's parent in the layout must use RelativeLayout.LayoutParams or the cast in
        // updateBottomMargin fails.
        View contentView = LayoutInflater.from(context).inflate(R.layout.home_loading_layout, this, false);
        loadingImage = (CompactImageView) contentView.findViewById(R.id.loading_iv);
        updateBottomMargin(true);
        addView(contentView);
        String url = "res://" + context.getPackageName() + "/2131623951";
        ImageLoader2.getInstance().displayImage(url, loadingImage, true);
    }

    private void updateBottomMargin(boolean hasBottomTab) {
        if (loadingImage != null) {
            RelativeLayout.LayoutParams params = (LayoutParams) loadingImage.getLayoutParams();
            if (hasBottomTab) {
                // params.height must be an exact pixel size; e.g. screen 1920 and height 200 give
                // (1920-200)/2 = 860, and with a 126 px offset the margin becomes 734.
                params.bottomMargin = (DensityUtils.getScreenHeight() - params.height) / 2 - bottomTabOffset;
            } else {
                params.bottomMargin = (DensityUtils.getScreenHeight() - params.height) / 2;
            }
            loadingImage.setLayoutParams(params);
        }
    }

    /**
     * Lets callers recompute the margin when the bottom tab appears or disappears.
     */
    public void setHasBootomTab(boolean hasBottomTab) {
        updateBottomMargin(hasBottomTab);
    }
}
