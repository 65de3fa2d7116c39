/*
 * An abstract relative layout that covers the main video area with a placeholder for when the host
 * steps away: a blurred background, a round avatar with a badge, and a line of text. The
 * constructor builds the child views and hides them. showHostLeaving fills the images through
 * Picasso and reveals the container, and resetViews clears the images and hides it again.
 * updateLayout sizes everything for either the full area or a smaller given rectangle. Subclasses
 * supply the layout, which must hold children with the ids looked up in initViews.
 */
package com.jm.android.jmav.core.view.layer.base;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.util.BaseTool;
import com.jm.android.jmav.util.BlurTransformation;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

abstract public class MainLayerView extends RelativeLayout implements VCLayerController {
    protected View container;
    protected ImageView background;
    protected View infoLayout;
    protected View portraitLayout;
    protected ImageView portrait;
    protected ImageView portraitVip;
    protected TextView infoText;

    public MainLayerView(Context context) {
        this(context, null);
    }

    /**
     * inflateLayout runs from this constructor before any subclass field initializers. initViews
     * can only find children already added by then, and resetViews needs every looked-up view to
     * be non-null.
     */
    public MainLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
        initViews();
        resetViews();
    }

    /**
     * The casts require main_bg, main_portrait and main_portrait_vip to be ImageViews and
     * main_info to be a TextView.
     */
    private void initViews() {
        container = findViewById(R.id.main_container);
        background = (ImageView) findViewById(R.id.main_bg);
        infoLayout = findViewById(R.id.main_info_layout);
        portraitLayout = findViewById(R.id.main_portrait_layout);
        portrait = (ImageView) findViewById(R.id.main_portrait);
        portraitVip = (ImageView) findViewById(R.id.main_portrait_vip);
        infoText = (TextView) findViewById(R.id.main_info);
    }

    /**
     * Positions this view on the given rectangle, or on getMainGLViewSize when it is null, and
     * picks large or small avatar sizing by whether a rectangle was passed.
     */
    public void updateLayout(Rect connectAreaRect) {
        Rect rect = connectAreaRect;
        if (rect == null) {
            rect = getMainGLViewSize();
        }
        // layout moves the view at once; the RelativeLayout parameters are then edited in place so
        // the next layout pass keeps the same size and top-left margins.
        layout(rect.left, rect.top, rect.right, rect.bottom);
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.width = rect.right - rect.left;
        layoutParams.height = rect.bottom - rect.top;
        layoutParams.setMargins(rect.left, rect.top, 0, 0);

        // These casts require portraitLayout and infoText to sit in a LinearLayout and portraitVip
        // in a FrameLayout.
        LinearLayout.LayoutParams portraitLayoutParams
                = (LinearLayout.LayoutParams) portraitLayout.getLayoutParams();
        if (connectAreaRect == null) {
            // The avatar top margin is 31% of the area height; for example, 1000 px tall gives
            // (int) 310.0 = 310 px.
            portraitLayoutParams.setMargins(0, (int) ((rect.bottom - rect.top) * 0.31f), 0, 0);
            portraitLayoutParams.width = BaseTool.dpToPx(getContext(), 80.0f);
            portraitLayoutParams.height = BaseTool.dpToPx(getContext(), 80.0f);

            FrameLayout.LayoutParams portraitVipLayoutParams
                    = (FrameLayout.LayoutParams) portraitVip.getLayoutParams();
            portraitVipLayoutParams.width = BaseTool.dpToPx(getContext(), 20.0f);
            portraitVipLayoutParams.height = BaseTool.dpToPx(getContext(), 20.0f);
            portraitVip.setLayoutParams(portraitVipLayoutParams);

            LinearLayout.LayoutParams infoTextLayoutParams
                    = (LinearLayout.LayoutParams) infoText.getLayoutParams();
            // This margin is in raw pixels and the text size is in sp, unlike the sizes above that
            // go through dpToPx.
            infoTextLayoutParams.setMargins(0, 20, 0, 0);
            infoText.setLayoutParams(infoTextLayoutParams);
            infoText.setTextSize(14);
        } else {
            // This is the smaller variant for a reduced area; the margin again uses 31% of the
            // rectangle height, so 400 px tall gives 124 px.
            portraitLayoutParams.setMargins(0, (int) ((connectAreaRect.bottom - connectAreaRect.top) * 0.31f), 0, 0);
            portraitLayoutParams.width = BaseTool.dpToPx(getContext(), 40.0f);
            portraitLayoutParams.height = BaseTool.dpToPx(getContext(), 40.0f);

            FrameLayout.LayoutParams portraitVipLayoutParams
                    = (FrameLayout.LayoutParams) portraitVip.getLayoutParams();
            portraitVipLayoutParams.width = BaseTool.dpToPx(getContext(), 13.0f);
            portraitVipLayoutParams.height = BaseTool.dpToPx(getContext(), 13.0f);
            portraitVip.setLayoutParams(portraitVipLayoutParams);

            LinearLayout.LayoutParams infoTextLayoutParams
                    = (LinearLayout.LayoutParams) infoText.getLayoutParams();
            infoTextLayoutParams.setMargins(0, 10, 0, 0);
            infoText.setLayoutParams(infoTextLayoutParams);
            infoText.setTextSize(10);
        }
        portraitLayout.setLayoutParams(portraitLayoutParams);
    }

    /**
     * Requires VideoMemberRegistry.peerMemberInfo to be non-null. Picasso loads asynchronously, so
     * the container appears before the images arrive, and each image is skipped when its source
     * string is empty.
     */
    public void showHostLeaving() {
        JavLogger.debug("JavCore.MainLayerView", "onPause");
        if (!TextUtils.isEmpty(JavRoom.pullUrl))
            Picasso.with(getContext())
                    .load(JavRoom.pullUrl)
                    .transform(new BlurTransformation(getContext()))
                    .into(background);
        if (!TextUtils.isEmpty(VideoMemberRegistry.peerMemberInfo.getAvatar()))
            Picasso.with(getContext()).load(VideoMemberRegistry.peerMemberInfo.getAvatar())
                    .transform(new CircleTransform()).into(portrait, new Callback() {
                @Override
                public void onSuccess() {
                    // The badge is shown only after the avatar has loaded; on error its visibility
                    // is left unchanged.
                    portraitVip.setVisibility(VISIBLE);
                }

                @Override
                public void onError() {

                }
            });
        if (!TextUtils.isEmpty(VideoMemberRegistry.peerMemberInfo.getVip_logo()))
            Picasso.with(getContext()).load(VideoMemberRegistry.peerMemberInfo.getVip_logo())
                    .transform(new CircleTransform()).into(portraitVip);
        infoText.setText("主播离开一会儿...");
        container.setVisibility(VISIBLE);
    }

    /**
     * Called from the constructor and by LayerViewFactory when it reuses a cached view. Clearing
     * the bitmaps drops the previous images, so a reused view does not show stale ones until new
     * loads finish.
     */
    public void resetViews() {
        JavLogger.debug("JavCore.MainLayerView", "onResume");
        background.setImageBitmap(null);
        portrait.setImageBitmap(null);
        portraitVip.setImageBitmap(null);
        portraitVip.setVisibility(GONE);
        container.setVisibility(GONE);
    }
}
