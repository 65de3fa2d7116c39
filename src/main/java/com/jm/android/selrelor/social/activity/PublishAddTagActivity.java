/*
 * Lets the user place labels on a photo and then passes them to the publish screen. A tap on the
 * picture records its touch point in onTouch, and the click then opens an upper layer unless 20
 * labels already exist. Picking the product or description option slides the layer away, and its
 * animation listener starts the matching editor. onActivityResult either updates the label being
 * edited, tracked by mCurrentLabelIndex, or adds a new label at the recorded point. "Next" turns
 * label positions into fractions of the screen width before starting PublishBlogActivity, and
 * going back deletes the photo file.
 */
package com.jm.android.selrelor.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.BlogLabel;
import com.jm.android.selrelor.social.bean.BlogMajor;
import com.jm.android.selrelor.social.utils.ProductLabelHelper;
import com.jm.android.selrelor.social.views.LabelImageView;
import com.jm.android.selrelor.social.views.LabelView;
import com.jm.android.selrelor.tools.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class PublishAddTagActivity extends SelreLorBaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Runs its action only once the hide animation has ended, so an editor opens after the layer
     * is off screen.
     */
    private class HidingAnimationListener implements Animation.AnimationListener {
        public static final int ACTION_DO_NOTHING = 1;
        public static final int ACTION_EDIT_PRODUCT_TAG = 2;
        public static final int ACTION_EDIT_DESCRIPTION = 3;
        private int mAction = ACTION_DO_NOTHING;

        public HidingAnimationListener(int action) {
            mAction = action;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // set hidden
            mUpperLayer.setVisibility(View.INVISIBLE);
            // Resetting to -1 tells onActivityResult that the coming result is a new label, not an
            // edit of an existing one.
            mCurrentLabelIndex = -1;
            switch (mAction) {
            case ACTION_EDIT_PRODUCT_TAG:
                ProductLabelHelper.startEditProductLabel(PublishAddTagActivity.this, null);
                break;
            case ACTION_EDIT_DESCRIPTION:
                // No "request_label" extra is set here, unlike an edit of an existing personal
                // label, so the editor starts empty.
                Intent descIntent = new Intent(PublishAddTagActivity.this, SocialEditPersonalTagActivity.class);
                startActivityForResult(descIntent, 98);
                break;
            default:
                break;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Attached to each shown label by setLabelClickListener, it reopens that label's editor.
     */
    private class MyLabelViewOnClickListener implements View.OnClickListener {
        private BlogLabel mBlogLabel = null;

        public MyLabelViewOnClickListener(BlogLabel blogLabel) {
            mBlogLabel = blogLabel;

        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (mBlogLabel == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Disabling the picture stops taps from opening the upper layer while an editor is
            // open. onActivityResult enables it again.
            mProductImg.setEnabled(false);
            mProductImg.setClickable(false);
            // indexOf gives -1 if the label is no longer in the list, and onActivityResult then
            // treats the result as a new label.
            mCurrentLabelIndex = mProductImg.getLabels().indexOf(mBlogLabel);
            // Type 0 opens the personal editor under request code 98, and type 1 opens the product
            // editor. Any other type starts nothing.
            switch (mBlogLabel.type) {
            case 0:
                // personal label
                Intent descIntent = new Intent(PublishAddTagActivity.this, SocialEditPersonalTagActivity.class);
                descIntent.putExtra("request_label", mBlogLabel);
                startActivityForResult(descIntent, 98);
                break;
            case 1:
                // product label
                ProductLabelHelper.startEditProductLabel(PublishAddTagActivity.this, mBlogLabel);

                break;
            default:
                break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    private static final int REQUEST_CODE_EDIT_PRODUCT_LABEL = 99;
    private static final int REQUEST_CODE_EDIT_PERSONAL_LABEL = 98;
    private View mUpperLayer;
    private View mUpperLayerContent;
    private TextView mAloneText;
    private ImageView mProductDesImg;
    private ImageView mProductInfoImg;
    LabelImageView mProductImg;
    private View mTipView;
    private Intent mIntent = null;
    private boolean mIsFromPublish = false;
    /**
     * Taken when the activity object is built and sent as "key_start_time" when the flow did not
     * come from publish.
     */
    private long mCreateTime = System.currentTimeMillis();
    private BlogMajor mBlogMajor = new BlogMajor();
    /**
     * Index of the label being edited, or -1 when the next result should add a new label.
     */
    private int mCurrentLabelIndex = -1;
    /**
     * Last ACTION_UP position on the picture, in view coordinates, used as the position of a newly
     * added label.
     */
    private float mLabelX = 0;
    private float mLabelY = 0;
    private Serializable mOriginLabels;
    /**
     * Placeholder only: initPages replaces it with the real display width, which
     * setLabelPositionRate divides by.
     */
    int mScreenWidth = 1080;
    private View mBackView;
    private TextView mNextView;
    LinearLayout mLinearTip;
    /**
     * 标签数量最多20个
     */
    private final int mMaxLabels = 20;
    private final String MSG = "标签太多了哦";

    LinearLayout toastLayout = null;
    /**
     * 用来销毁上一个Toast对象用的
     */
    private Toast mAloneToast;

    /**
     * Cancels any toast still showing before making a new one, so repeated taps at the limit do
     * not queue toasts. All of them reuse the single inflated toastLayout. An empty or null
     * message shows nothing.
     */
    private void makeAloneToast(String msg, int DURATION) {

        if (!TextUtils.isEmpty(msg)) {
            if (mAloneToast != null) {
                mAloneToast.cancel();
            }
            mAloneToast = new Toast(this);
            mAloneToast.setView(toastLayout);
            mAloneToast.setDuration(DURATION);
            mAloneText.setText(msg);
            mAloneToast.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntent = getIntent();
        mIsFromPublish = mIntent.getBooleanExtra("from_publish", false);
        mOriginLabels = mIntent.getSerializableExtra("label");
        String path = mIntent.getStringExtra("photo");
        mBlogMajor.url = path;
        // mProductImg must already be assigned here, and only initPages assigns it in this class.
        mProductImg.getImageView().setImageBitmap(decodeImage(path));
    }

    /**
     * Returns null when no file exists at the path or decoding throws, so the image view is then
     * cleared.
     */
    private Bitmap decodeImage(String path) {
        Bitmap bm = null;
        File file = new File(path);
        try {
            if (file.exists()) {
                bm = NBSBitmapFactoryInstrumentation.decodeFile(path);
            }
        } catch (Exception e) {
            Log.e("PublishAddTagActivity", e.getMessage());
        }
        return bm;
    }

    @Override
    public void initPages() {
        ((TextView) findViewById(R.id.tv_title_bar_content)).setText(null);
        mNextView = (TextView) findViewById(R.id.tv_title_bar_naire);
        mNextView.setText("下一步");
        mNextView.setTextColor(Color.parseColor("#FC5C6C"));
        mNextView.setBackgroundResource(0);
        mNextView.setClickable(true);
        mNextView.setOnClickListener(this);
        mProductImg = (LabelImageView) findViewById(R.id.product_picture);
        mProductImg.setOnLabelRemovedListener(new LabelImageView.OnLabelRemovedListener() {

            @Override
            public void onLabelRemoved(BlogLabel label) {
                if (mProductImg.getLabels().size() > 0) {
                    mLinearTip.setVisibility(View.VISIBLE);
                } else {
                    mLinearTip.setVisibility(View.GONE);
                }
            }
        });
        mProductInfoImg = (ImageView) findViewById(R.id.product_info_img);
        mProductDesImg = (ImageView) findViewById(R.id.product_des_img);
        mProductImg.setOnTouchListener(this);
        mProductImg.setOnClickListener(this);
        // Width and height are both set to the screen width, so the picture is square. This lets
        // setLabelPositionRate divide both axes by the same width.
        mProductImg.setImageWidth(DensityUtils.getScreenWidth());
        mProductImg.setImageHeight(DensityUtils.getScreenWidth());
        mProductInfoImg.setOnClickListener(this);
        mProductDesImg.setOnClickListener(this);
        mUpperLayer = findViewById(R.id.add_tag_upper_layer_view);
        mUpperLayerContent = findViewById(R.id.add_tag_upper_layer_content);
        mTipView = findViewById(R.id.add_tag_tip_view);
        mUpperLayer.setOnClickListener(this);
        mBackView = findViewById(R.id.tv_title_bar_back);
        mBackView.setOnClickListener(this);
        mLinearTip = (LinearLayout) findViewById(R.id.linear_tag_add_tip);
        // Overwrites the 1080 default with the real width before any label position is converted.
        mScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        toastLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.toast, null);
        mAloneText = (TextView) toastLayout.findViewById(R.id.toast_text);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        case R.id.tv_title_bar_back:
            handleBack();
            break;
        case R.id.tv_title_bar_naire:
            // Positions must be converted before toPublishActivity puts mBlogMajor into the
            // intent.
            setLabelPositionRate();
            toPublishActivity();
            break;
        case R.id.product_picture:
            showUpperLayerView();
            break;
        case R.id.add_tag_upper_layer_view:
            hideUpperLayerView(new HidingAnimationListener(HidingAnimationListener.ACTION_DO_NOTHING));
            break;
        case R.id.product_info_img:
            hideUpperLayerView(new HidingAnimationListener(HidingAnimationListener.ACTION_EDIT_PRODUCT_TAG));
            break;
        case R.id.product_des_img:
            hideUpperLayerView(new HidingAnimationListener(HidingAnimationListener.ACTION_EDIT_DESCRIPTION));
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Both the title-bar back button and the system back key come here, so leaving without
     * publishing always tries to remove the photo file.
     */
    private void handleBack() {
        // 删除临时图片之类的
        if (!TextUtils.isEmpty(mBlogMajor.url)) {
            try {
                File file = new File(mBlogMajor.url);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private void setLabelPositionRate() {
        if (mProductImg.getLabels().size() > 0) {
            // ArrayList's copy constructor is shallow, so the left and top set below are written
            // on the same BlogLabel objects the picture holds.
            mBlogMajor.setLabels(new ArrayList<BlogLabel>(mProductImg.getLabels()));
            int size = mBlogMajor.getLabels().size();
            for (int i = 0; i < size; i++) {
                float left = mBlogMajor.getLabels().get(i).x;
                float top = mBlogMajor.getLabels().get(i).y;
                // Both axes are divided by the width. For example, x 540 and y 270 on a 1080-wide
                // screen give left 0.5 and top 0.25.
                mBlogMajor.getLabels().get(i).left = left / mScreenWidth;
                mBlogMajor.getLabels().get(i).top = top / mScreenWidth;
            }
        }
    }

    private void showUpperLayerView() {
        // At the limit, only a toast is shown and the upper layer stays closed.
        if (mProductImg.getLabels().size() >= mMaxLabels) {
            makeAloneToast(MSG, Toast.LENGTH_SHORT);
            return;
        }
        mTipView.setVisibility(View.GONE);
        mUpperLayer.setVisibility(View.VISIBLE);
        // The content starts shifted down by its own top offset and moves to its laid-out place.
        // Over 400 ms, the overshoot tension of 3 makes it bounce past the end.
        TranslateAnimation translate = new TranslateAnimation(mUpperLayerContent.getLeft(),
                mUpperLayerContent.getLeft(), mUpperLayerContent.getTop(), 0);
        translate.setDuration(400);
        translate.setInterpolator(new OvershootInterpolator(3));
        mUpperLayerContent.startAnimation(translate);
    }

    private void hideUpperLayerView(Animation.AnimationListener listener) {
        // The reverse of the show animation, taking 300 ms. The listener hides the layer and
        // starts any editor when it ends.
        TranslateAnimation translate = new TranslateAnimation(mUpperLayerContent.getLeft(),
                mUpperLayerContent.getLeft(), 0, mUpperLayerContent.getTop());
        translate.setDuration(300);
        translate.setAnimationListener(listener);
        mUpperLayerContent.startAnimation(translate);
    }

    private void toPublishActivity() {
        Intent publishIntent = new Intent(PublishAddTagActivity.this, PublishBlogActivity.class);
        publishIntent.putExtra("BlogMajor", mBlogMajor);
        // A flow that did not come from publish forwards the original labels, page name and start
        // time. One that came from publish only marks itself and passes on "isMajor".
        if (!mIsFromPublish) {
            publishIntent.putExtra("label", mOriginLabels);
            if (mIntent != null && mIntent.hasExtra("key_page_name")) {
                publishIntent.putExtra("key_page_name", mIntent.getStringExtra("key_page_name"));
            }
            publishIntent.putExtra("key_start_time", mCreateTime);
        } else {
            publishIntent.putExtra("from_publish", true);
            publishIntent.putExtra("isMajor", mIntent.getBooleanExtra("isMajor", false));

        }
        startActivity(publishIntent);
        // Finishing here keeps this screen off the back stack, and unlike handleBack it leaves the
        // photo file in place.
        finish();
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_activity_publish_add_tag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results or results without data add nothing, but the steps after this block
        // still run.
        if (resultCode == Activity.RESULT_OK && data != null) {
            BlogLabel label = null;
            switch (requestCode) {
            case REQUEST_CODE_EDIT_PRODUCT_LABEL:
                // Results with code 99 are read from "return_product" and results with code 98
                // from "return_label". Any other code leaves label null.
                label = (BlogLabel) data.getSerializableExtra("return_product");
                break;
            case REQUEST_CODE_EDIT_PERSONAL_LABEL:
                label = (BlogLabel) data.getSerializableExtra("return_label");
                break;
            }
            if (label != null) {
                // A valid index means an existing label was edited: its fields are copied in place
                // so it keeps its position. Otherwise the label is new and is placed at the last
                // touch point.
                if (mCurrentLabelIndex >= 0 && mCurrentLabelIndex < mProductImg.getLabels().size()) {
                    mProductImg.getLabels().get(mCurrentLabelIndex).copy(label);
                    mProductImg.showLabel(mProductImg.getLabels().get(mCurrentLabelIndex));
                } else {
                    label.x = mLabelX;
                    label.y = mLabelY;
                    mProductImg.showLabel(label);
                }
                setLabelClickListener(label);
            }
            // The tip is visible only while at least one label exists.
            if (mProductImg.getLabels().size() > 0) {
                mLinearTip.setVisibility(View.VISIBLE);
            } else {
                mLinearTip.setVisibility(View.GONE);
            }
        }

        // Runs for every result, so the editing flag is cleared and the picture is enabled again
        // even after a cancel.
        ProductLabelHelper.isEditing = false;
        mProductImg.setEnabled(true);
        mProductImg.setClickable(true);
    }

    /**
     * 设置label点击事件
     */
    private void setLabelClickListener(BlogLabel label) {
        // getLabelView may return null, and then the label gets no click listener.
        LabelView labelView = mProductImg.getLabelView(label);
        if (labelView != null) {
            labelView.setOnLabelClickListener(new MyLabelViewOnClickListener(label));
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            mLabelX = event.getX();
            mLabelY = event.getY();
            break;
        }
        // Returning false leaves the event unconsumed, so the picture's click listener still fires
        // after the point is recorded.
        return false;
    }

}
