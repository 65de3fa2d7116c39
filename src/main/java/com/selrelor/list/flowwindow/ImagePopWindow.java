/*
 * Full-screen popup that shows one remote image in a frame sized from the image's aspect ratio,
 * with a spinner until loading ends. init inflates the layout once and records the frame's height
 * and top margin from it. loadImage then either resizes and centres the frame, or restores those
 * recorded values, and starts a Glide load into the image view. Tapping the close icon or the root
 * view dismisses the popup, so the same instance can be shown again with another image.
 */
package com.selrelor.list.flowwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.list.R;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class ImagePopWindow extends PopupWindow implements View.OnClickListener {
    private FrameLayout fl_image_parent;
    private ProgressBar progressBar;
    private ImageView iv_image;
    private ImageView iv_close;
    private Context context;
    /**
     * Frame height and top margin as inflated from the layout, kept so loadImage can restore them
     * when it gets no usable size after an earlier call has changed them.
     */
    private int defaultParentHeight;
    private int defaultParentTopMargin;


    public ImagePopWindow(Context context) {
        super(context);
        this.context = context;
        init();
    }


    private void init() {

        View contentView = LayoutInflater.from(context).inflate(R.layout.ls_layout_image_popwindow, null);
        this.setContentView(contentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Fully transparent background, so only the layout's own views are drawn.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        fl_image_parent = (FrameLayout) contentView.findViewById(R.id.fl_image_parent);
        // The cast needs fl_image_parent to sit directly inside a RelativeLayout in the layout
        // file.
        RelativeLayout.LayoutParams defaultParams = (RelativeLayout.LayoutParams) fl_image_parent.getLayoutParams();
        defaultParentHeight = defaultParams.height;
        defaultParentTopMargin = defaultParams.topMargin;
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);

        iv_image = (ImageView) contentView.findViewById(R.id.iv_image);
        // FIT_XY together with the override size below stretches the bitmap to exactly the
        // computed box.
        iv_image.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_image.setAdjustViewBounds(true);
        iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        progressBar.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(context));
        iv_close.setOnClickListener(this);
        contentView.findViewById(R.id.rl_root_view).setOnClickListener(this);

    }

    @SuppressLint("CheckResult")
    public void loadImage(String imgUrl, int width, int height) {

        int[] point = UIUtils.getScreenWidthAndHeight(AppContextHolder.getApplicationContext());
        //设置图片大小
        int imgWidth = point[0] - UIUtils.dip2px(26.7f) * 2;
        // When width or height is missing, imgHeight keeps the raw height, so the override below
        // is skipped unless both imgWidth and that height are positive.
        int imgHeight = height;

        if (width > 0 && height > 0) {

            int maxHeight = point[1] - UIUtils.dip2px(60) * 2;

            // Example: on a 1080x1920 screen where dip2px gives 80 for 26.7, 180 for 60, 39 for 13
            // and 141 for 47, a 600x900 image gives imgWidth 920, imgHeight 900*920/600 = 1380 and
            // maxHeight 1560.
            imgHeight = height * imgWidth / width;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_image_parent.getLayoutParams();
            // Continuing the example: 1380 fits, so the frame becomes 1419 tall with top margin
            // (1920-1419)/2-141 = 109. An image at least maxHeight tall instead fills the window
            // height with no margin.
            if (imgHeight < maxHeight) {
                layoutParams.height = imgHeight + UIUtils.dip2px(13);

                layoutParams.topMargin = (point[1] - layoutParams.height) / 2 - UIUtils.dip2px(47);

            } else {
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.topMargin = 0;
            }

            fl_image_parent.setLayoutParams(layoutParams);
        } else {
            // Restores the inflated values, undoing any size set by an earlier load on this reused
            // instance.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_image_parent.getLayoutParams();
            layoutParams.height = defaultParentHeight;
            layoutParams.topMargin = defaultParentTopMargin;
            fl_image_parent.setLayoutParams(layoutParams);
        }

        if (context != null) {
            progressBar.setVisibility(View.VISIBLE);

            RequestBuilder<Drawable> builder = Glide.with(context).load(imgUrl)
                    .listener(new RequestListener<Drawable>() {
                        // Both callbacks return false, so Glide carries on with its normal
                        // handling of the result in iv_image; the listener only hides the spinner.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                            progressBar.setVisibility(View.GONE);


                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o,
                                                       Target<Drawable> target, DataSource dataSource, boolean b) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    });
            if (imgWidth > 0 && imgHeight > 0) {
                builder.override(imgWidth, imgHeight);
            }
            builder.into(iv_image);

        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both the full-screen root and the close icon dismiss the popup; the instrumentation
        // calls around this only record the click.
        if (v.getId() == R.id.rl_root_view ||
                v.getId() == R.id.iv_close) {
            this.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
