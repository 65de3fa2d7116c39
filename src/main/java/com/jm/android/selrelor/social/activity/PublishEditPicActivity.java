/*
 * Lets the user prepare a batch of chosen pictures before publishing. The user pages through them
 * in a horizontal strip, adds, deletes or crops pictures, and pins personal or product labels on
 * each one. mListPics and mBlogMajor are built side by side, so index i in one matches index i in
 * the other. mListPics holds picture sizes and feeds the strip adapter, while mBlogMajor holds
 * each picture's URL and labels. Only the picture at mPosition is shown. Its labels must be saved
 * as size fractions with setLabelPositionRate before mPosition changes, and setLabel rebuilds them
 * for the new picture.
 */
package com.jm.android.selrelor.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.jmav.util.ClickGuard;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.StorageUtils;
import com.jm.android.selrelor.social.adapter.PublishEditPicAdapter;
import com.jm.android.selrelor.social.bean.BlogLabel;
import com.jm.android.selrelor.social.bean.BlogMajor;
import com.jm.android.selrelor.social.bean.ImageBean;
import com.jm.android.selrelor.social.imgpicker.ImageLoader;
import com.jm.android.selrelor.social.utils.BitmapHolder;
import com.jm.android.selrelor.social.views.LabelImageView;
import com.jm.android.selrelor.social.views.LabelView;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 晒单输入文本内容, 先编辑图片
 */
@NBSInstrumented
public class PublishEditPicActivity extends SelreLorBaseActivity {

    /**
     * Trace handle used by the monitoring agent's instrumentation.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * One entry per picture, matching mListPics by index; it carries the URL to upload (replaced
     * by the cropped file after a crop) and the saved labels with their left/top fractions.
     */
    ArrayList<BlogMajor> mBlogMajor = new ArrayList<BlogMajor>();
    /**
     * Picture list from the "photo" extra, handed to the strip adapter; the "(n/total)" counter
     * reads its size.
     */
    ArrayList<ImageBean> mListPics;
    /**
     * Every crop output path ever requested, whether or not the crop succeeded; deleted on back,
     * forwarded on submit.
     */
    ArrayList<String> mCropPic = new ArrayList<String>();

    @BindView(R.id.social_publish_back)
    View mSocialPublishBack;

    @BindView(R.id.social_publish_submit)
    TextView mSocialPublishSubmit;

    @BindView(R.id.product_picture)
    LabelImageView mProductPicture;

    @BindView(R.id.image_container)
    LinearLayout mImageContainer;

    @BindView(R.id.add_tag_upper_layer_view)
    View mUpperLayer;

    @BindView(R.id.add_tag_upper_layer_content)
    View mUpperLayerContent;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.text_add)
    TextView mTextAdd;

    @BindView(R.id.text_delete)
    TextView mTextDelete;

    @BindView(R.id.text_tag)
    TextView mTextTag;

    @BindView(R.id.text_crop)
    TextView mTextCrop;

    @BindView(R.id.product_info_img)
    ImageView mProductInfoImg;

    @BindView(R.id.product_des_img)
    ImageView mProductDesImg;

    @BindView(R.id.text_num)
    TextView mTextNum;

    PublishEditPicAdapter mPublishEditPicAdapter;

    /**
     * Index of the label being edited in the picture view, or -1 when the next returned label is
     * new and goes at mLabelX/mLabelY.
     */
    int mCurrentLabelIndex = -1;
    float mLabelX = 0;
    float mLabelY = 0;

    /**
     * Index of the picture currently shown; it must stay within mBlogMajor and mListPics.
     */
    int mPosition;
    /**
     * Short side of the screen in pixels; the square area every picture is fitted into.
     */
    int mWidth;


    //==================================================================
    // Activity Standard mMethod
    //==================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The first picture is always shown first, and initPages selects item 0 to match.
        mPosition = 0;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initPages() {
        // Binding must come before any field below is used.
        ButterKnife.bind(this);
        mWidth = DisplayUtils.getShortSide(this);
        mSocialPublishBack.setOnClickListener(this);
        mSocialPublishSubmit.setOnClickListener(this);
        mTextAdd.setOnClickListener(this);
        mTextDelete.setOnClickListener(this);
        mTextTag.setOnClickListener(this);
        mTextCrop.setOnClickListener(this);
        mProductInfoImg.setOnClickListener(this);
        mProductDesImg.setOnClickListener(this);
        mUpperLayer.setOnClickListener(this);
        mProductPicture.setOnClickListener(this);
        // Runs before the click listener and returns false, so the same tap still reaches the
        // click handler that opens the label layer; the UP point is where a new label will sit.
        mProductPicture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // remember where a new label should be placed
                        mLabelX = event.getX();
                        mLabelY = event.getY();
                        break;
                }

                return false;
            }
        });
        // Makes the picture area a square whose side is the short side of the screen.
        mImageContainer.getLayoutParams().height = mWidth;
        mListPics = (ArrayList<ImageBean>) getIntent().getSerializableExtra("photo");
        mTextNum.setText(String.format("(%s/%s)", 1, mListPics.size()));
        for (ImageBean item : mListPics) {
            BlogMajor mBlog = new BlogMajor();
            mBlog.url = item.url;
            mBlogMajor.add(mBlog);
        }
        // Throws if the "photo" extra is empty, since index 0 is read unconditionally.
        mListPics.get(0).isSelected = true;
        setLabel();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayout.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mPublishEditPicAdapter = new PublishEditPicAdapter(this, mListPics);
        mPublishEditPicAdapter.setOnItemClickListener(new PublishEditPicAdapter.OnItemClickListener() {

            // Saves the labels of the picture being left before switching, because setLabel clears
            // the view's labels.
            @Override
            public void onClick(final View view, final int position) {
                setLabelPositionRate(mPosition);
                mPosition = position;
                setLabel();
                mTextNum.setText(String.format("(%s/%s)", mPosition + 1, mListPics.size()));

            }
        });
        mPublishEditPicAdapter.setOnItemDeleteListener(new PublishEditPicAdapter.OnItemDeleteListener() {

            // The deleted picture's labels are dropped without saving. Worked example with three
            // pictures: showing index 2 and deleting index 0 shifts mPosition to 1, so the same
            // picture stays shown. Deleting the shown index 2 moves to index 1, and deleting the
            // shown index 0 stays at 0.
            @Override
            public void onDelete(final View view, final int position) {
                mBlogMajor.remove(position);
                if (mPosition == position) {
                    if ((position - 1) >= 0) {
                        mPosition = position - 1;
                    } else {
                        mPosition = 0;
                    }
                    mPublishEditPicAdapter.selectItem(mPosition);
                    setLabel();
                } else {
                    if (position < mPosition) {
                        mPosition--;
                    }
                    mPublishEditPicAdapter.removeItem(position);
                }
                mTextNum.setText(String.format("(%s/%s)", mPosition + 1, mListPics.size()));
            }
        });
        mRecyclerView.setAdapter(mPublishEditPicAdapter);
        // Disabling the item animator keeps selection and removal updates from animating.
        mRecyclerView.setItemAnimator(null);
        // The caller may lower the picture limit; without the extra it stays at 9.
        mMaxSelect = getIntent().getIntExtra(MAX_SELECT, DEFAULT_MAX_SELECT);

        // A single tap on the strip leaves delete mode. Returning the detector's result keeps the
        // tap from being consumed, so item clicks still work.
        GestureDetector.SimpleOnGestureListener mListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mPublishEditPicAdapter.isDeleteMode) {
                    mPublishEditPicAdapter.setDeleteMode(false);
                }
                return false;
            }
        };

        final GestureDetector detector = new GestureDetector(this, mListener);

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }


    /**
     * Removes crop output files from storage; empty paths and files that were never written are
     * skipped.
     */
    private void deleteCropPics() {
        for (String path : mCropPic) {
            if (!TextUtils.isEmpty(path)) {
                try {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Pictures chosen in the picker opened by text_add come back here. Each gets a fresh BlogMajor
     * with no labels, appended so the indexes stay aligned with the adapter's list. The shown
     * picture is not changed.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        ArrayList<ImageBean> mList = (ArrayList<ImageBean>) intent.getSerializableExtra("photo");
        if (mList != null) {
            for (ImageBean item : mList) {
                BlogMajor blog = new BlogMajor();
                blog.url = item.url;
                mBlogMajor.add(blog);
            }
            mPublishEditPicAdapter.addImages(mList);
            mTextNum.setText(String.format("(%s/%s)", mPosition + 1, mListPics.size()));
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_activity_publish_edit;
    }

    /**
     * Back discards crop files. Submit first saves the shown picture's labels, because only the
     * view holds them until then.
     */
    @Override
    protected void onClickListener(final int id) {
        switch (id) {
            case R.id.social_publish_back:
                deleteCropPics();
                finish();
                break;
            case R.id.social_publish_submit:
                setLabelPositionRate(mPosition);
                toPublishActivity();
                break;

            case R.id.text_add:
                // Example: with a limit of 9 and 4 pictures the picker opens for 5 more; at 9 it
                // is refused.
                if (mListPics.size() >= mMaxSelect) {
                    ToastUtils.show(this, "图片最多选择九张");
                } else {
                    toImgPickerActivity();
                }
                break;

            case R.id.text_delete:
                mPublishEditPicAdapter.setDeleteMode(!mPublishEditPicAdapter.isDeleteMode);
                break;

            case R.id.product_picture:
                showUpperLayerView();
                break;
            // Opens product search for a new label: the layer is hidden at once, and index -1
            // makes the returned product be placed at the last tap point. Passing the ids already
            // on the picture lets the search know what is present.
            case R.id.product_info_img:
                TranslateAnimation translate = new TranslateAnimation(mUpperLayerContent.getLeft(),
                        mUpperLayerContent.getLeft(), 0,
                        mUpperLayerContent.getTop()
                );
                translate.setDuration(100);
                mUpperLayerContent.startAnimation(translate);
                mUpperLayer.setVisibility(View.GONE);
                mCurrentLabelIndex = -1;
                Intent intent = new Intent(this, SocialSearchProductActivity.class);
                intent.putExtra("is_edit_pic", true);
                intent.putStringArrayListExtra("add_product_ids", mProductPicture.getProductIds());
                startActivityForResult(intent, 99);
                break;
            // Both remaining choices hide the layer by animation and act only when it ends,
            // through HidingAnimationListener.
            case R.id.product_des_img:
                hideUpperLayerView(new HidingAnimationListener(HidingAnimationListener.ACTION_EDIT_DESCRIPTION));
                break;
            case R.id.add_tag_upper_layer_view:
                hideUpperLayerView(new HidingAnimationListener(HidingAnimationListener.ACTION_DO_NOTHING));
                break;
            case R.id.text_crop:
                // The crop source is the path in mListPics, which keeps the original picture even
                // after an earlier crop.
                cropImage(mListPics.get(mPosition).url);
                break;
        }
    }

    /**
     * Upper bound on the number of pictures, read from the launching intent in initPages.
     */
    int mMaxSelect = DEFAULT_MAX_SELECT;

    private static final String MAX_SELECT = "max_select";
    private static final int DEFAULT_MAX_SELECT = 9;

    private void toImgPickerActivity() {
        Bundle data = new Bundle();
        // The picker is told how many more it may return, not the overall limit.
        data.putInt(MAX_SELECT, mMaxSelect - mListPics.size());
        Router.create("jumeimall://page/multi_img_picker").withExtras(data).start(this);
    }

    /**
     * Hands the pictures and their labels, plus the crop paths, to the publish screen. The
     * launching intent's label, page name and start time are passed through, with the start time
     * defaulting to now. Then this screen closes so back does not return to it.
     */
    private void toPublishActivity() {
        Intent intent = new Intent(this, PublishBlogActivity.class);
        intent.putExtra("BlogMajor", mBlogMajor);
        intent.putStringArrayListExtra("cropPath", mCropPic);
        Intent listener = getIntent();
        intent.putExtra("label", listener.getSerializableExtra("label"));
        intent.putExtra("key_page_name", listener.getStringExtra("key_page_name"));
        intent.putExtra("key_start_time", listener.getLongExtra("key_start_time", System.currentTimeMillis()));
        startActivity(intent);
        finish();
    }

    private void showUpperLayerView() {
        // Counts the labels shown on the current picture. The layer is refused once there are
        // more than 20.
        if (mProductPicture.getLabels().size() > 20) {
            ToastUtils.show(this, "标签太多了哦");
            return;
        }
        // The layer content slides in from its top offset to rest, overshooting before settling.
        mUpperLayer.setVisibility(View.VISIBLE);

        TranslateAnimation translate = new TranslateAnimation(mUpperLayerContent.getLeft(),
                mUpperLayerContent.getLeft(), mUpperLayerContent.getTop(), 0);
        translate.setDuration(400);
        translate.setInterpolator(new OvershootInterpolator(3));
        mUpperLayerContent.startAnimation(translate);
    }

    /**
     * Slides the layer content back down. The listener decides what happens once the slide ends;
     * the layer itself is hidden there.
     */
    private void hideUpperLayerView(Animation.AnimationListener listener) {
        TranslateAnimation translate = new TranslateAnimation(mUpperLayerContent.getLeft(),
                mUpperLayerContent.getLeft(), 0, mUpperLayerContent.getTop());
        translate.setDuration(300);
        translate.setAnimationListener(listener);
        mUpperLayerContent.startAnimation(translate);
    }

    @NBSInstrumented()
    private class MyLabelViewOnClickListener implements View.OnClickListener {
        private BlogLabel mBlogLabel;

        MyLabelViewOnClickListener(final BlogLabel label) {
            mBlogLabel = label;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(final View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Without a label there is nothing to edit, so the instrumentation exit hooks run and
            // the method returns early.
            if (mBlogLabel == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else {
                // The picture is disabled so taps don't open the label layer while an editor is
                // open; onActivityResult turns it back on.
                mProductPicture.setEnabled(false);
                mProductPicture.setClickable(false);
            }

            // Records which label is edited so the result replaces it instead of adding a new one.
            // Type 0 opens the personal tag editor with the label itself. Type 1 reopens product
            // search with the label and the ids on the picture; other types start nothing.
            mCurrentLabelIndex = mProductPicture.getLabels().indexOf(mBlogLabel);
            Intent intent = null;
            switch (mBlogLabel.type) {
                case 0: // personal tag
                    intent = new Intent(PublishEditPicActivity.this, SocialEditPersonalTagActivity.class);
                    intent.putExtra("request_label", mBlogLabel);
                    startActivityForResult(intent, 98);
                    break;
                case 1: // product tag
                    intent = new Intent(PublishEditPicActivity.this, SocialSearchProductActivity.class);
                    intent.putExtra("is_edit_pic", true);
                    intent.putExtra("current_bloglabel", mBlogLabel);
                    intent.putStringArrayListExtra("add_product_ids", mProductPicture.getProductIds());
                    startActivityForResult(intent, 99);
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Runs the chosen follow-up after the layer has slid away. Only ACTION_EDIT_DESCRIPTION starts
     * an activity, the personal tag editor with no label, which yields a new label.
     */
    private class HidingAnimationListener implements Animation.AnimationListener {
        final static int ACTION_DO_NOTHING = 1;
        final static int ACTION_EDIT_PRODUCT_TAG = 2;
        final static int ACTION_EDIT_DESCRIPTION = 3;

        private int mAction = ACTION_DO_NOTHING;

        HidingAnimationListener(int action) {
            mAction = action;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        /**
         * Hides the layer and resets the index to -1, so any label returned next is added as new.
         */
        public void onAnimationEnd(Animation animation) {
            mUpperLayer.setVisibility(View.GONE);
            mCurrentLabelIndex = -1;

            switch (mAction) {
                case ACTION_DO_NOTHING:
                    break;
                case ACTION_EDIT_PRODUCT_TAG:
                    break;
                case ACTION_EDIT_DESCRIPTION:
                    Intent intent = new Intent(PublishEditPicActivity.this, SocialEditPersonalTagActivity.class);
                    startActivityForResult(intent, 98);
                    break;
            }
        }
    }


    /**
     * Requests 98 (personal tag) and 99 (product) return a BlogLabel under different keys. With a
     * valid mCurrentLabelIndex, the existing label takes the new content and is re-added.
     * Otherwise the label is new and goes where the picture was last tapped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && (requestCode == 99 || requestCode == 98)) {
                BlogLabel label = null;
                switch (requestCode) {
                    case 98:
                        label = (BlogLabel) data.getSerializableExtra("return_label");
                        break;
                    case 99:
                        label = (BlogLabel) data.getSerializableExtra("return_product");
                        break;
                }

                if (label != null) {
                    if (mCurrentLabelIndex >= 0 && mCurrentLabelIndex < mProductPicture.getLabels().size()) {
                        mProductPicture.getLabels().get(mCurrentLabelIndex).copy(label);
                        mProductPicture.addLabel(mProductPicture.getLabels().get(mCurrentLabelIndex), true);
                        mCurrentLabelIndex = -1;
                    } else {
                        label.x = mLabelX;
                        label.y = mLabelY;
                        mProductPicture.addLabel(label, true);
                    }
                    setLabelClickListener(label);
                }
            } else if (requestCode == CROP_PHOTO) {
                mBlogMajor.get(mPosition).url = mTakedPhotoCrop;
                mBlogMajor.get(mPosition).getLabels().clear();
                mListPics.get(mPosition).width = mListPics.get(mPosition).height = mWidth;
                setLabel();
            }
        }
        // Reached for every result, even a cancel, so the picture is always clickable again after
        // an editor closes.
        BitmapHolder.sharePicEnabled = false;
        mProductPicture.setEnabled(true);
        mProductPicture.setClickable(true);
    }

    /**
     * Fits the current picture into the mWidth square while keeping its aspect ratio, then loads
     * it and rebuilds its labels from the saved fractions. Example with mWidth 1080: 1200x800
     * gives 1080x720, 800x1200 gives 720x1080, and equal sides (also 0x0) give 1080x1080.
     */
    public void setLabel() {
        final ImageBean bean = mListPics.get(mPosition);
        int bitmapWidth = bean.width;
        int bitmapHeight = bean.height;
        int destWidth = 0;
        int destHeight = 0;
        if (bitmapWidth > bitmapHeight) {
            destWidth = mWidth;
            final float rate = (float) bitmapHeight / bitmapWidth;
            destHeight = (int) (destWidth * rate);
        } else if (bitmapWidth < bitmapHeight) {
            destHeight = mWidth;
            final float rate = (float) bitmapWidth / bitmapHeight;
            destWidth = (int) (destHeight * rate);
        } else {
            destWidth = mWidth;
            destHeight = destWidth;
        }
        mProductPicture.getLayoutParams().width = destWidth;
        mProductPicture.getLayoutParams().height = destHeight;
        mProductPicture.requestLayout();
        mProductPicture.setImageWidth(destWidth);
        mProductPicture.setImageHeight(destHeight);

        // Old labels must be cleared first, or the previous picture's labels would stay on screen.
        mProductPicture.clearLabels();
        BlogMajor mMajor = mBlogMajor.get(mPosition);
        ImageLoader.getInstance(3, ImageLoader.Type.LIFO).load(mMajor.url, mProductPicture.getWriteTextImage(), destWidth, destHeight);

        if (!mMajor.getLabels().isEmpty()) { //图片有label，设置进去
            List<BlogLabel> labels = mMajor.getLabels();
            for (BlogLabel label : labels) {
                // Fractions become pixel positions for this size; left 0.5 and top 0.25 on
                // 1080x720 give x 540 and y 180.
                label.x = destWidth * label.left;
                label.y = destHeight * label.top;
                mProductPicture.addLabel(label, false);
                setLabelClickListener(label);
            }
        }
    }

    /**
     * Stores the labels on screen into the picture at the given index, converting each pixel
     * position to a fraction of the view's laid-out size. Example: x 540 on a 1080-wide view gives
     * left 0.5. When the view has no labels nothing is written, so the stored list keeps its
     * earlier contents.
     */
    void setLabelPositionRate(final int positon) {
        if (mProductPicture.getLabels().size() > 0) {
            BlogMajor mMajor = mBlogMajor.get(positon);
            // A new list holds the same label objects, so later additions or removals on the
            // view's list don't change what is stored.
            mMajor.setLabels(new ArrayList<BlogLabel>(mProductPicture.getLabels()));
            final int size = mMajor.getLabels().size();
            for (int i = 0; i < size; i++) {
                float x = mMajor.getLabels().get(i).x;
                float y = mMajor.getLabels().get(i).y;
                mMajor.getLabels().get(i).left = x / mProductPicture.getWidth();
                mMajor.getLabels().get(i).top = y / mProductPicture.getHeight();
            }
        }
    }

    /**
     * Hooks label editing onto the view that shows this label; nothing is attached if the view has
     * none for it.
     */
    private void setLabelClickListener(BlogLabel label) {
        LabelView v = mProductPicture.getLabelView(label);
        if (v != null) {
            final MyLabelViewOnClickListener listener = new MyLabelViewOnClickListener(label);
            v.setOnViewClickListener(listener);
        }
    }

    /**
     * Request code for the crop result handled in onActivityResult.
     */
    public static final int CROP_PHOTO = 300;
    /**
     * Output path of the most recent crop, read back when CROP_PHOTO returns.
     */
    String mTakedPhotoCrop;

    /**
     * The toast warns that labels will be removed after cropping. The output is a timestamp-named
     * file in the pictures directory, recorded in mCropPic before the crop starts so it can be
     * deleted later. Failures to start the crop are only printed.
     */
    public void cropImage(String path) {
        if (NetworkUtils2.isSdCardAvailable()) {
            ToastUtils.show(this, "裁剪之后添加的标签将被移除");
            mTakedPhotoCrop = StorageUtils.getPicturesDir(this).getAbsolutePath() + "/" + System.currentTimeMillis() + "_1.jpg";
            mCropPic.add(mTakedPhotoCrop);
            try {
                // Asks for a 1080 by 1080 output under request code CROP_PHOTO.
                ClickGuard.startCrop(this, Uri.fromFile(new File(path)), new File(mTakedPhotoCrop), CROP_PHOTO, true, 1080, 1080);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.makeText(this, "您的sd卡有问题，没有办法发布哦~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Leaving by back discards the crop files, just like the back button on screen.
     */
    @Override
    public void onBackPressed() {
        deleteCropPics();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle and key override below wraps the parent call with the monitoring agent's
        // hooks and keeps the parent's behavior.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
