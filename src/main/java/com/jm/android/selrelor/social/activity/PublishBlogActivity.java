/*
 * Runs the screen where a user writes a post with a title, body text, up to nine pictures, tags
 * and up to nine linked products, then uploads and publishes it. The picture list mItemImgsPath is
 * shared by most methods: index 0 is the main picture, and a "special_item_social" placeholder at
 * the end stands for the add-picture cell while fewer than nine pictures are present. Publishing
 * runs as a chain of callbacks: validation and draft saving, an optional Weibo authorisation,
 * fetching an upload sign, uploading the main picture, uploading the other pictures, and finally
 * the publish request. Entry data comes from intent extras, from picker results via onNewIntent
 * and onActivityResult, and from a per-user draft kept in shared preferences.
 */
package com.jm.android.selrelor.social.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.activity.HostXingDianActivity;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.entity.JMUploadImageResponse;
import com.jm.android.jmav.social.LoadCallback;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.PermissionUtils;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.baselib.tools.StatusBarUtils;
import com.jm.android.selrelor.callback.WeiboDialogListener;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.social.adapter.ImageGridAdapter;
import com.jm.android.selrelor.social.api.SocialShowApi;
import com.jm.android.selrelor.social.bean.BlogLabel;
import com.jm.android.selrelor.social.bean.BlogMajor;
import com.jm.android.selrelor.social.bean.PicSize;
import com.jm.android.selrelor.social.bean.SocialConfigRsp;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.bean.SocialPublishRsp;
import com.jm.android.selrelor.social.bean.SocialPublishUserInfoBean;
import com.jm.android.selrelor.social.bean.SocialUploadPathAndSign;
import com.jm.android.selrelor.social.bean.StarShopRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.controller.SynWeiboController;
import com.jm.android.selrelor.social.dialog.BottomMenuDialog;
import com.jm.android.selrelor.social.dialog.taglist.TagListDialog;
import com.jm.android.selrelor.social.toast.PraiseToast;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ImageUploader;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.selrelor.views.FlowLayout;
import com.jm.android.selrelor.views.MGridView;
import com.jm.android.selrelor.widget.SwitchButton;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.selrelor.share.listener.WeiboListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.Action;

import java.io.File;
import java.io.Serializable;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Activity behind the post editor; it also receives the Weibo dialog callbacks, and a cancelled
 * dialog re-runs publishing with sync turned off.
 */
@NBSInstrumented
public class PublishBlogActivity extends SelreLorBaseActivity implements WeiboDialogListener {

    /**
     * Intent extra key; a non-empty value replaces the "unknown" source page that is reported in
     * the post statistics event.
     */
    public static final String KEY_PAGE_NAME = "key_page_name";
    /**
     * Intent extra key for a start timestamp; when present it replaces mStartTime, which is sent
     * as start_time and formatted for the snapshot screen.
     */
    public static final String KEY_START_TIME = "key_start_time";
    /**
     * Prefix of the shared-preferences key for the saved draft; the current uid is appended, so
     * each user has their own draft slot.
     */
    public static final String SP_EDIT_BLOG_DTAG = "sp_edit_blog_dtag";
    public NBSTraceUnit _nbs_trace;
    /**
     * Holds one chip view per entry of mTagList; refreshAddedLayout rebuilds it from scratch.
     */
    FlowLayout mAddedTagView;
    View mBack;
    SelreLorDialog mBackActionWindow;
    MGridView mGridView;
    ImageGridAdapter mGridViwAdapter;
    EditText mInput;
    BottomMenuDialog mItemImgPopWindow;
    LinearLayout mLayout;
    TextView mPublishBtn;
    public SocialPublishRsp mPublishResponse;
    SwitchButton mSwitchWeibo;
    View mTag;
    View mTextAddProduct;
    TextView mTextNum;
    /**
     * Body text captured when publish is pressed; the publish request, the statistics length and
     * the Weibo sync text all read this snapshot, not the live EditText.
     */
    String mInputString = "";
    /**
     * Picture paths shown in the grid; index 0 is the main picture, and a "special_item_social"
     * placeholder is appended while fewer than 9 pictures exist, so the list never holds more than
     * 9 entries after setup.
     */
    List<String> mItemImgsPath = new ArrayList<>();
    /**
     * Server file ids collected from the uploads, main picture first and then the others in upload
     * order; publishBlogAction pairs id n with mItemBlogMajors entry n.
     */
    List<String> mItemImgsId = new ArrayList<>();
    /**
     * Tag names shown as chips; goEditTag replaces this reference with a newly parsed list, so
     * other code must not keep an old reference to it.
     */
    List<String> mTagList = new ArrayList<>();

    /**
     * 系统保存源图片的集合
     */
    List<String> mItemCropPath = new ArrayList<>();
    /**
     * Upload URLs and signatures; it is replaced by the server response in _publishBlog before any
     * picture is uploaded.
     */
    SocialUploadPathAndSign mSignHandler = new SocialUploadPathAndSign();
    /**
     * Responses of the secondary picture upload, stored by mUploadItemListener.
     */
    List<JMUploadImageResponse> mUploadItemImgs = new ArrayList<>();
    /**
     * Grid position chosen for the view/delete popup; it is set in imgPopwindowShow and read when
     * a popup item is clicked.
     */
    int mToHandlePos;

    /**
     * Defaults to construction time and is overridden by the KEY_START_TIME extra in initPages.
     */
    long mStartTime = System.currentTimeMillis();
    String mFromPage = "unknown";

    /**
     * Statistics counters: mPicCount is set in uploadItemImgAction, while mTextLen and mLabelCount
     * are set during validation in publishAction.
     */
    int mPicCount = 0;
    int mTextLen = 0;
    int mLabelCount = 0;
    /**
     * Picture metadata (url plus labels), kept at the same positions as the real pictures in
     * mItemImgsPath, so a removal at grid position p also removes entry p here.
     */
    List<BlogMajor> mItemBlogMajors = new ArrayList<>();
    /**
     * Linked products, capped at 9 by addProduct and addProductFromLabel; their ids are sent as a
     * JSON array when publishing.
     */
    private ArrayList<BindProduct> mProductList = new ArrayList<>();
    private EditText mTitile;
    /**
     * Updated by the text watchers; together with the picture check they decide the publish button
     * colour.
     */
    private boolean isTitleEmpty = true;
    private boolean isTextEmpty = true;
    /**
     * Request code constants; only TAG_PICKER is matched in onActivityResult, where it takes no
     * action.
     */
    public static final int PUBLISH = 100;
    public static final int TAG_PICKER = 300;
    public static final int TXT_EDIT = 400;

    /**
     * Deletes the cropped copies listed in mItemCropPath and skips paths whose file is already
     * gone; it runs on discard and after a publish without Weibo sync.
     */
    void deleteFiles() {
        if (mItemCropPath != null) {
            for (String path : mItemCropPath) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * For the back key the method returns true in every case, so the platform's default finish is
     * suppressed; the discard dialog is shown instead, but only when mDialogView is missing or not
     * visible. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDialogView == null || mDialogView.getVisibility() != View.VISIBLE) {
                back();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Asks for confirmation before leaving; the confirm action built in initPopWindow deletes
     * cropped files and finishes.
     */
    private void back() {
        mBackActionWindow.show();

    }

    /**
     * Central click handler for the views registered with this activity as their listener in
     * initPages.
     */
    @Override
    protected void onClickListener(int id) {
        switch (id) {
            case R.id.item_switch:
                checkBindWeibo();
                break;
            case R.id.social_label_btn:
                goEditTag();
                break;
            case R.id.social_publish_back:
                back();
                break;
            case R.id.social_publish_submit:
                publishAction();
                break;
            case R.id.user_attention_status:
                searchProduct();
                break;
        }
    }

    /**
     * Asks the server whether the user has a star shop and chooses the product search screen from
     * the answer; the ids of products already linked are passed along, and the result returns
     * through onActivityResult with request code 1000.
     */
    private void searchProduct() {

        SocialShowApi.loadStarShop(this, "", new FastJsonCommonHandler<>(StarShopRsp.class),
                new RspRequestListener() {
                    @Override
                    public void onFailed(RequestResult data) {
                        cancelProgressDialog();
                    }

                    @Override
                    public void onSuccess(RequestResult data) {
                        cancelProgressDialog();
                        StarShopRsp mRsp = (StarShopRsp) getRsp(data);
                        if (mRsp != null) {
                            Intent mIntent = null;
                            // A true starshop flag opens the host activity on its search view and
                            // asks it to return a result; otherwise the plain product search
                            // activity opens.
                            if (mRsp.starshop) {
                                //跳往真实的页面
                                mIntent = new Intent(mContext, HostXingDianActivity.class);
                                mIntent.putExtra("targetView", "searchView");
                                mIntent.putExtra("needReturn", true);
                            } else {
                                //跳转到搜索页面
                                mIntent = new Intent(mContext, SocialSearchProductActivity.class);
                            }
                            ArrayList<String> mAddProductIds = new ArrayList<>();
                            for (int i = 0; i < mProductList.size(); i++) {
                                BindProduct product = mProductList.get(i);
                                mAddProductIds.add(product.product_id);
                            }
                            mIntent.putStringArrayListExtra("add_product_ids", mAddProductIds);
                            startActivityForResult(mIntent, 1000);
                        }
                    }

                    @Override
                    public void onError(JMNewError error) {
                        cancelProgressDialog();
                    }
                });
    }

    /**
     * Flips the Weibo sync switch and stores the new state in SocialEntryManager as 1 (on) or 0
     * (off), which initPages reads to restore the switch next time.
     */
    private void checkBindWeibo() {
        if (mSwitchWeibo.isOpen()) {
            SocialEntryManager.getInstance()
                .setSynWeibo(0);
            mSwitchWeibo.setClose(true);
        } else {
            SocialEntryManager.getInstance()
                .setSynWeibo(1);
            mSwitchWeibo.setOpen(true);
        }
    }

    /**
     * Binds the views and watchers, seeds the state from intent extras (pictures, cropped paths, a
     * preset tag, start time, source page), sets up the picture grid, and finally applies any
     * saved draft. resetEditBlog runs last, so a draft replaces what the intent supplied.
     */
    @Override
    public void initPages() {
        if (mDialogView != null) {
            mDialogView.setClickable(true);
        }
        View postWeibo = findViewById(R.id.post_weibo_wrapper);
        // The Weibo row is hidden entirely when sharing is disabled; the switch is then only
        // turned on at startup if sharing is enabled.
        postWeibo.setVisibility(AppConstants.weiboShareEnabled ? View.VISIBLE : View.GONE);
        mTextNum = (findTextView(R.id.text_num));
        mTextAddProduct = findViewById(R.id.user_attention_status);
        mTextAddProduct.setOnClickListener(this);
        mLayout = ((LinearLayout) findViewById(R.id.product_container));
        mAddedTagView = ((FlowLayout) findViewById(R.id.social_added_tag));
        mBack = (findViewById(R.id.social_publish_back));
        mBack.setOnClickListener(this);
        mPublishBtn = (((TextView) findViewById(R.id.social_publish_submit)));
        mPublishBtn.setOnClickListener(this);
        mTag = (findViewById(R.id.social_label_btn));
        mTag.setOnClickListener(this);
        mGridView = (MGridView) findViewById(R.id.social_blog_add_more_pic);
        mInput = ((EditText) findViewById(R.id.social_input_txt));
        mTitile = ((EditText) findViewById(R.id.social_title));
        // Both watchers trim the text, so whitespace-only input counts as empty and keeps the
        // button in its inactive colour.
        mTitile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String result = s.toString();
                String ss = result.trim();
                isTitleEmpty = TextUtils.isEmpty(ss);
                publishButtonEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String result = s.toString();
                String ss = result.trim();
                isTextEmpty = TextUtils.isEmpty(ss);
                publishButtonEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSwitchWeibo = (SwitchButton) findViewById(R.id.item_switch);
        mSwitchWeibo.setOnClickListener(this);
        SocialEntryManager socialEntrance = SocialEntryManager.getInstance();

        if (socialEntrance.getSynWeibo() == 1 && AppConstants.weiboShareEnabled) {
            mSwitchWeibo.setOpen(true);
        }
        // When a common config is loaded and it carries a show_desc, that text becomes the body
        // hint.
        SocialConfigRsp socialCommonConfig = socialEntrance.getCommonConfig();
        if (socialCommonConfig != null) {
            if (socialCommonConfig.document.show_desc != null) {
                mInput.setHint(socialCommonConfig.document.show_desc);
            }
        }
        // Hides the keyboard as soon as the scroll view is dragged; it returns false so scrolling
        // itself is not consumed.
        findViewById(R.id.scrollview).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    SocialUtils.setSoftInputVisible(mContext, mInput, false);
                }
                return false;
            }
        });

        // The popups must exist before any grid click or back press, because both handlers use
        // them directly.
        initPopWindow();
        Intent entranceIntent = getIntent();
        // Every BlogMajor with a non-empty url becomes a picture, but product labels are harvested
        // from each non-null entry, even one without a url.
        ArrayList<BlogMajor> mBlogMajorMain = (ArrayList<BlogMajor>) entranceIntent.getSerializableExtra("BlogMajor");
        ArrayList<String> list = entranceIntent.getStringArrayListExtra("cropPath");
        if (list != null && !list.isEmpty())
            mItemCropPath.addAll(list);
        if (mBlogMajorMain != null) {
            for (BlogMajor blogMajor : mBlogMajorMain) {
                if (blogMajor == null) {
                    continue;
                }
                String aMainImagePath = blogMajor.url;
                if (!TextUtils.isEmpty(aMainImagePath)) {
                    mItemBlogMajors.add(blogMajor);
                    mItemImgsPath.add(aMainImagePath);
                }
                addProductFromLabel(blogMajor);
            }
            publishButtonEnable();
        }
        // A preset label from the entrance adds its name as the first tag chip.
        Serializable label = entranceIntent.getSerializableExtra("label");
        if (label != null) {
            SocialLabel mLabelInfo = (SocialLabel) label;
            mTagList.add(mLabelInfo.name);
            refreshAddedLayout();
        }

        // Adds the add-picture cell only while fewer than 9 pictures are present; with exactly 9
        // the grid shows no add cell.
        if (mItemImgsPath.size() < 9) {
            mItemImgsPath.add("special_item_social");
        }
        mGridViwAdapter = new ImageGridAdapter(mItemImgsPath, this, 22);
        mGridView.setAdapter(mGridViwAdapter);
        // Clicking a cell first asks for the storage permission; once it is granted, the
        // placeholder opens the picker and a real picture opens the view/delete popup for that
        // position.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                    long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                PermissionUtils.requestPermissions(PublishBlogActivity.this,
                        com.yanzhenjie.permission.runtime.Permission.Group.STORAGE, new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The position is read inside the permission callback, so it refers to the
                        // list as it stands when permission is granted.
                        if (mItemImgsPath.get(position)
                                .equals("special_item_social")) {
                            if (mItemImgsPath.size() > 9) {
                                ToastUtils.makeText(PublishBlogActivity.this,
                                        "图片最多选择9张", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            goImgPickAction();
                        } else {
                            imgPopwindowShow(position);
                        }
                    }
                });
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }
        });
        // A missing extra leaves the construction-time value in place.
        mStartTime = entranceIntent.getLongExtra(KEY_START_TIME, mStartTime);
        String fromPage = entranceIntent.getStringExtra(KEY_PAGE_NAME);
        if (!TextUtils.isEmpty(fromPage)) {
            mFromPage = fromPage;
        }
        resetEditBlog();
    }

    /**
     * Only recolours the publish button; validation is still done in publishAction. The active
     * colour needs a non-empty title, non-empty text and a real picture at index 0; an empty list
     * or a placeholder at index 0 counts as no picture.
     */
    private void publishButtonEnable() {
        boolean isImgEmpty = true;
        if (mItemImgsPath != null && mItemImgsPath.size() > 0) {
            isImgEmpty = "special_item_social".equals(mItemImgsPath.get(0));
        }
        boolean enable = !isTextEmpty && !isTitleEmpty && !isImgEmpty;
        mPublishBtn.setTextColor(enable ? 0xFFFE4070 : 0xFFFEB2C5);
    }

    /**
     * Builds both popups once: the per-picture menu (view large, delete, cancel) and the discard
     * confirmation used by back().
     */
    private void initPopWindow() {
        View.OnClickListener itemImgListener = new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                switch (v.getId()) {
                    case R.id.pop_1:
                        mItemImgPopWindow.dismiss();
                        Bundle bundle = new Bundle();
                        // Opens the large-image page with the local path, so is_url is false.
                        bundle.putString("img_path", mItemImgsPath.get(mToHandlePos));
                        bundle.putBoolean("is_url", false);
                        Router.create("jumeimall://page/social_img_look_big_activity")
                            .withExtras(bundle)
                            .start(PublishBlogActivity.this);
                        break;
                    case R.id.pop_2:
                        // The placeholder is appended at the end before the removal, so when the
                        // grid was full with 9 pictures the add cell returns, and the index
                        // mToHandlePos still points at the same picture because the append
                        // happened after it.
                        if (!mItemImgsPath.contains("special_item_social")) {
                            mItemImgsPath.add("special_item_social");
                        }
                        String path = mItemImgsPath.remove(mToHandlePos);
                        // Only files this screen cropped are deleted from disk; pictures picked
                        // from elsewhere keep their files.
                        if (mItemCropPath.contains(path)) {
                            mItemCropPath.remove(path);
                            File file = new File(path);
                            file.delete();
                        }
                        // Removes the metadata at the same position so mItemBlogMajors stays
                        // aligned with the picture list.
                        mItemBlogMajors.remove(mToHandlePos);
                        refreshItemImgs();
                        mItemImgPopWindow.dismiss();
                        break;
                    case R.id.pop_else:
                        mItemImgPopWindow.dismiss();
                        break;
                    default:
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        };
        String[] title = new String[]{"", "",
                ""};
        // The delete entry (item2) is coloured with the same accent used for the active publish
        // button.
        mItemImgPopWindow = new BottomMenuDialog(this, itemImgListener,
                R.layout.social_pop_window_layout, false, title, "");
        mItemImgPopWindow.item2Text.setTextColor(0xFFFE4070);

        // Confirming the discard deletes cropped files, clears the saved body text preference,
        // dismisses the dialog and finishes the activity.
        mBackActionWindow = new SelreLorDialog(this, "",
                "确认放弃编辑么？", "", new SelreLorDialog.OnClickListener() {
            @Override
            public void onClick() {
                deleteFiles();
                SelreLorPreference.getInstance(mContext)
                        .clearSocialBlogText();
                mBackActionWindow.dismiss();
                finish();
            }
        }, "", null);
    }

    /**
     * A new adapter is created over the same list on every change instead of notifying the old
     * one, and the button colour is recomputed first.
     */
    void refreshItemImgs() {
        publishButtonEnable();
        mGridViwAdapter = new ImageGridAdapter(mItemImgsPath, this, 22);
        mGridView.setAdapter(mGridViwAdapter);
    }

    /**
     * Remembers which cell was tapped so the popup actions know which picture to act on.
     */
    void imgPopwindowShow(int pos) {
        mToHandlePos = pos;
        mItemImgPopWindow.show();
    }

    /**
     * Uploads the secondary pictures after the main one has succeeded.
     */
    void uploadItemImgAction() {
        List<String> tempList = new ArrayList<String>();
        // Index 0 is skipped because uploadMainImg already sent it to the showlive endpoint; the
        // placeholder is then removed. Example: [main, b, c, placeholder] uploads [b, c] and sets
        // mPicCount to 2.
        if (mItemImgsPath.size() > 0) {
            //此处跳过了主图片
            tempList.addAll(mItemImgsPath.subList(1, mItemImgsPath.size()));
        }
        tempList.remove("special_item_social");
        // The signature is URL-encoded into the query string; mSignHandler must already hold the
        // response from loadUploadSign.
        String postUrl = mSignHandler.post_url + "?sign="
                + URLEncoder.encode(mSignHandler.post_sign);
        Map<String, String> params = new HashMap<String, String>();
        ImageUploader.uploadImages(this, mUploadItemListener, postUrl, params, tempList);
        mPicCount = tempList.size();
    }

    /**
     * Uploads only the main picture, using the showlive URL and sign; on success its id becomes
     * the first entry of mItemImgsId, which later becomes firstPic.
     */
    private void uploadMainImg() {
        if (mItemImgsPath != null && mItemImgsPath.size() > 0) {
            String main = mItemImgsPath.get(0);
            List<String> tempList = new ArrayList<String>();
            tempList.add(main);
            String postUrl = mSignHandler.showlive_url + "?sign="
                    + URLEncoder.encode(mSignHandler.showlive_sign);
            Map<String, String> params = new HashMap<String, String>();
            ImageUploader.uploadImages(this, new LoadCallback() {
                @Override
                public void loadSuccess(Object data) {
                    @SuppressWarnings("unchecked")
                    List<JMUploadImageResponse> mainImgs = (List<JMUploadImageResponse>) data;
                    // The main id is added before any secondary upload starts, which keeps the
                    // main picture at index 0. If the list is exactly [main, placeholder] there is
                    // nothing more to upload and publishing starts directly; otherwise the
                    // secondary upload follows.
                    for (JMUploadImageResponse item : mainImgs) {
                        mItemImgsId.add(item.fileid);
                    }
                    // 处理可能的辅助图片
                    if (mItemImgsPath.size() == 2 && mItemImgsPath.get(1)
                            .equals("special_item_social")) {
                        publishBlogAction();
                    } else {
                        uploadItemImgAction();
                    }

                }

                @Override
                public void loadFailure(Object data) {
                    publishError();
                }
            }, postUrl, params, tempList);
        }
    }

    /**
     * Completion handler of the secondary upload: its ids are appended after the main id and the
     * publish request follows, so the full id list is ready before publishBlogAction reads it.
     */
    LoadCallback mUploadItemListener = new LoadCallback() {

        @Override
        public void loadSuccess(Object data) {
            mUploadItemImgs = (List<JMUploadImageResponse>) data;
            for (JMUploadImageResponse item : mUploadItemImgs) {
                mItemImgsId.add(item.fileid);
            }
            publishBlogAction();
        }

        @Override
        public void loadFailure(Object data) {
            // Failure handling is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    publishError();
                }
            });
        }
    };

    /**
     * Shows a sliding banner on the first main activity in the stack that is not finishing;
     * tapping it opens the detail page of the published post by show_id.
     */
    private void showSyncOverToast() {
        AppContextHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Returns without doing anything when the activity stack is empty or missing; when
                // no main activity is found, no banner appears.
                List<Activity> activityList = ActivityStackManager.getInstance().getActivityStack();
                if (activityList == null || activityList.isEmpty()) {
                    return;
                }
                for (int i = 0; i < activityList.size(); i++) {
                    final Activity activity = activityList.get(i);
                    if (activity != null && (activity instanceof AppMainActivity) && !activity.isFinishing()) {
                        final FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);
                        final View view = LayoutInflater.from(activity).inflate(R.layout.toast_weibo_sync_over, null);
                        // The banner is 70dp high and starts fully hidden above the screen: its
                        // top margin is minus the banner height plus the status bar height.
                        FrameLayout.LayoutParams params =
                                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UiUtils.dpToPx(70.0F));
                        final int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
                        // Example: with 70dp = 210px and a 72px status bar, start = -282; the
                        // animation moves y from -282 to 72, and at fraction 0.5 y = -282 + (72 +
                        // 282) × 0.5 = -105.
                        final int start = -(UiUtils.dpToPx(70.0F) + statusBarHeight);
                        params.topMargin = start;
                        contentView.addView(view, params);
                        ValueAnimator startAnimator = ValueAnimator.ofFloat(0, 1.0f);
                        startAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Interpolates y linearly from start at fraction 0 to just below
                                // the status bar at fraction 1.
                                view.setY((int) (start + (statusBarHeight - start) * (Float) animation.getAnimatedValue()));
                            }
                        });
                        startAnimator.setDuration(500);
                        startAnimator.start();
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                Router.create("jumeimall://page/starpost_detail?show_id=" + mPublishResponse.show_id).start(activity);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        // After 2000ms the same formula runs from 1 back to 0, sliding the banner
                        // out over 500ms; the view is then removed from its parent if it still has
                        // one.
                        AppContextHolder.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ValueAnimator endAnimator = ValueAnimator.ofFloat(1.0f, 0);
                                endAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        view.setY((int) (start + (statusBarHeight - start) * (Float) animation.getAnimatedValue()));
                                    }
                                });
                                endAnimator.setDuration(500);
                                endAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        ViewGroup parent = ((ViewGroup) view.getParent());
                                        if (parent != null) {
                                            parent.removeView(view);
                                        }
                                    }
                                });
                                endAnimator.start();
                            }
                        }, 2000);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Builds and sends the publish request from the uploaded ids, the picture metadata, tags,
     * products, title and body. mItemImgsId must already hold the main id followed by the
     * secondary ids, in the same order as mItemBlogMajors.
     */
    void publishBlogAction() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetworkHint(this);
        } else {
            String firstPic = "";
            PicSize firstPicSize = null;
            HashMap<String, BlogMajor> mark = new HashMap<>();
            HashMap<String, PicSize> size = new HashMap<>();
            // The main picture's id and its pixel size are sent separately as
            // firstPic/firstPicSize; the size is read from the local file at
            // mItemBlogMajors[0].url.
            if (mItemImgsId.size() > 0 && mItemBlogMajors.size() > 0) {
                firstPic = mItemImgsId.get(0);
                BlogMajor blogMajor = mItemBlogMajors.get(0);
                int[] bimapSize = SocialUtils.getImageSize(blogMajor.url);
                firstPicSize = new PicSize(String.valueOf(bimapSize[0]), String.valueOf(bimapSize[1]));
            }
            // Maps each picture id to its metadata, but only when the picture has labels, and maps
            // each id to its size when the url is non-empty. Index 0 uses firstPic, which stays
            // empty when no id or metadata exists.
            for (int n = 0; n < mItemBlogMajors.size(); n++) {
                String s1 = n == 0 ? firstPic : mItemImgsId.get(n);
                BlogMajor blogMajor = mItemBlogMajors.get(n);
                if (blogMajor.getLabels()
                    .size() > 0) {
                    mark.put(s1, blogMajor);
                }

                if (!TextUtils.isEmpty(blogMajor.url)) {
                    int[] ret = SocialUtils.getImageSize(blogMajor.url);
                    size.put(s1, new PicSize(String.valueOf(ret[0]), String.valueOf(ret[1])));
                }
            }

            // Secondary ids are every id after the first. Example: ids [i0, i1, i2] give items
            // ["i1","i2"]; with a single id the list is empty and items is sent as "".
            List<String> auxiliaryImg = Collections.emptyList();
            if (mItemImgsId.size() > 0) {
                auxiliaryImg = mItemImgsId.subList(1, mItemImgsId.size());
            }

            // Empty tag and product lists are sent as empty strings, not as "[]".
            String tags;
            if (mTagList.isEmpty()) {
                tags = "";
            } else {
                tags = JSON.toJSONString(mTagList);
            }

            String items;
            if (auxiliaryImg.isEmpty()) {
                items = "";
            } else {
                items = JSON.toJSONString(auxiliaryImg);
            }

            String productIds = "";
            if (mProductList.size() > 0) {
                ArrayList<String> strings = new ArrayList<>(mProductList.size());
                for (BindProduct product : mProductList) {
                    strings.add(product.product_id);
                }

                productIds = JSON.toJSONString(strings);
            }

            // The title is trimmed, matching the trim used in validation.
            String title = mTitile.getText()
                    .toString()
                    .trim();
            RspRequestListener mPublishResponseListener = new RspRequestListener() {

                @Override
                public void onFailed(RequestResult data) {
                    publishError();
                }

                @Override
                public void onSuccess(RequestResult data) {
                    // Continues only when the response parses into a SocialPublishRsp; otherwise
                    // nothing else happens after a successful request.
                    mPublishResponse = (SocialPublishRsp) getRsp(data);
                    if (mPublishResponse != null) {
                        String userInfo = mPublishResponse.user_info;
                        String publishUserId = "";
                        // user_info is a JSON string inside the response; parse errors are caught
                        // so that a bad user_info only leaves publishUserId empty.
                        try {
                            if (!TextUtils.isEmpty(userInfo)) {
                                SocialPublishUserInfoBean publishUserInfo = JSON.parseObject(userInfo,
                                        SocialPublishUserInfoBean.class);
                                if (publishUserInfo != null) {
                                    publishUserId = publishUserInfo.uid;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Debug logging happens only when ServerUrls.flagCh is set.
                        if (isLogin(mContext)) {
                            String loginUserId = SocialEntryManager.getInstance().getUserInfo(mContext).uid;
                            if (ServerUrls.flagCh) {
                                Log.i("publishLog", "publishUserId: " + publishUserId + "; loginUserId: " + loginUserId);
                            }
                            // The snapshot screen opens only when the server switch is "open", the
                            // returned uid equals the logged-in uid, the room state exceeds 2 and
                            // the app is in the foreground.
                            if ("open".equals(mPublishResponse.snaps_switch) && TextUtils.equals(loginUserId, publishUserId)) {
                                if (JavRoom.getRoomState() > 2 && SelreLorApplication.isAppForeground()) {
                                    SimpleDateFormat formatter = new SimpleDateFormat("", Locale.getDefault());
                                    String time = formatter.format(new Date(mStartTime));
                                    SocialGoodsSnapShotActivity
                                        .startActivity(mContext, mPublishResponse.product_url, time, mPublishResponse.img_url,
                                            mInputString, mPublishResponse.show_id, 0, "");

                                }
                            }
                        }


                        //-----------处理是否还有图片缓存---------
                        if (!mSwitchWeibo.isOpen()) {
                            // Without Weibo sync the cropped files are deleted now; with sync they
                            // are handed to the sync controller through mItemCropPath.
                            deleteFiles();
                        } else {
                            // The sync gets a copy of the picture paths without the placeholder,
                            // and the text has runs of two or more spaces and all line breaks
                            // removed.
                            ArrayList<String> tempList = new ArrayList<>();
                            tempList.addAll(mItemImgsPath);
                            tempList.remove("special_item_social");
                            //---------与微博的同步写在下面
                            SynWeiboController.SynWeiBoBean synWeiBoBean = new SynWeiboController.SynWeiBoBean();
                            synWeiBoBean.mInputString = mInputString.replaceAll("  +", "").replaceAll("\r|\n", "");
                            synWeiBoBean.mItemImgsPath = tempList;
                            synWeiBoBean.mItemCropPath = mItemCropPath;
                            synWeiBoBean.showId = mPublishResponse.show_id;
                            new SynWeiboController(synWeiBoBean).startSync();
                        }

                        // The saved body text preference is cleared only if it holds a non-empty
                        // value.
                        if (!"".equals(SelreLorPreference.getInstance(mContext)
                                .getSocialBlogText())) {
                            SelreLorPreference.getInstance(mContext)
                                    .clearSocialBlogText();
                        }

                        // Sends one statistics event with the start and end times, post id,
                        // secondary picture count, text length, tag count and product count.
                        Statistics.sendEagleEyeEvent("c_event_post",
                                mFromPage, System.currentTimeMillis(),
                                "start_time=" + mStartTime + "&end_time=" + System.currentTimeMillis()
                                        + "&post_id=" + mPublishResponse.show_id
                                        + "&pic_count=" + mPicCount
                                        + "&text_len=" + mTextLen
                                        + "&label_count=" + mLabelCount
                                        + "&products=" + mProductList.size(), "");

                        // A successful publish removes the draft saved by saveEditBlog, so the
                        // next visit starts empty.
                        clearSaveEditBlog();
                        // A reward toast appears only for a positive copper value; its label comes
                        // from the common config document.
                        if (mPublishResponse.copper > 0) {
                            PraiseToast.showPraiseToast(PublishBlogActivity.this,
                                    SocialEntryManager.getInstance().getCommonConfig().document.copper, "" + mPublishResponse.copper);
                        }

                        showSyncOverToast();
                    }
                }

                @Override
                public void onError(JMNewError error) {
                    publishError();
                }
            };
            SocialShowApi
                    .publishBlog(title, items, tags, mInputString, productIds, mark, size,
                            new FastJsonCommonHandler(SocialPublishRsp.class), mPublishResponseListener, firstPic,
                            firstPicSize);
        }
    }

    void publishError() {
    }

    /**
     * Validates the form in order (network, title non-empty, title at most 50 trimmed characters,
     * body non-empty after trim, body at most 5000 characters, a real main picture), stopping at
     * the first failure with a toast.
     */
    private void publishAction() {
        //判断网络的情况
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetworkHint(mContext);
        } else {
            //所要执行的发布动作******************************************
            mInputString = mInput.getText()
                    .toString();
            if (TextUtils.isEmpty(mTitile.getText()
                    .toString()
                    .trim())) {
                ToastUtils.makeText(this, "", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // Example: a 51-character title is rejected, while surrounding spaces do not count
            // because the text is trimmed first.
            if (mTitile.getText().toString().trim().length() > 50) {
                ToastUtils.makeText(this, "标题字数过长~", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if (TextUtils.isEmpty(mInputString.trim())) {
                ToastUtils.makeText(this, "", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // The 5000 limit is checked on the untrimmed body, so leading and trailing spaces
            // count toward it.
            if (mInputString.length() > 5000) {
                ToastUtils.makeText(this, "内容字符不能超过5000哦~", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // A placeholder at index 0 means no picture has been chosen.
            if (mItemImgsPath != null && mItemImgsPath.size() > 0
                    && "special_item_social".equals(mItemImgsPath.get(0))) {
                ToastUtils.makeText(this, "", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // These statistics are taken at validation time, before any upload.
            mTextLen = mInputString.length();
            mLabelCount = mTagList.size();
            SocialUtils.setSoftInputVisible(this, mInput, false);

            // The draft is saved before the network chain starts.
            saveEditBlog();
            // With sync on, publishing waits for the Weibo authorisation result; init only closes
            // the progress dialog, so publishing continues only through onResult.
            if (mSwitchWeibo.isOpen()) {
                SinaWeiboUtil.getInstance(mContext)
                        .auth(new WeiboListener() {

                            @Override
                            public void onResult(String code, String info) {
                                cancelProgressDialog();
                                _publishBlog();
                            }

                            @Override
                            public void init(boolean isValid) {
                                cancelProgressDialog();
                            }
                        });
            } else {
                _publishBlog();
            }
        }
    }

    /**
     * Starts the upload chain when the list holds more than one entry, otherwise it publishes
     * directly. It then hides the keyboard, clears the saved body text and finishes the activity
     * right away, so the callbacks complete after the screen has closed.
     */
    private void _publishBlog() {
        if (mItemImgsPath.size() > 1) {
            RspRequestListener mSignListener = new RspRequestListener() {

                @Override
                public void onFailed(RequestResult data) {
                    publishError();
                }

                @Override
                public void onSuccess(RequestResult data) {
                    // The sign response replaces mSignHandler; the main upload starts only when it
                    // parsed.
                    mSignHandler = (SocialUploadPathAndSign) getRsp(data);
                    if (mSignHandler != null) {
                        uploadMainImg();
                    }
                }

                @Override
                public void onError(JMNewError error) {
                    publishError();
                }
            };
            SocialShowApi.loadUploadSign(mSignListener);
        } else {
            publishBlogAction();
        }
        SocialUtils.setSoftInputVisible(this, mInput, false);
        SelreLorPreference.getInstance(this)
                .clearSocialBlogText();

        finish();
    }

    /**
     * Rebuilds every tag chip from mTagList; with an empty or null list the container is just
     * cleared.
     */
    private void refreshAddedLayout() {
        mAddedTagView.removeAllViews();
        if (mTagList == null || mTagList.isEmpty()) {
            return;
        }
        for (final String item : mTagList) {
            final View tempV = mInflater.inflate(
                    R.layout.social_flowlayout_item_dialog, null);
            TextView tv = (TextView) tempV.findViewById(R.id.social_tag_item_txt);
            ImageView view = (ImageView) tempV.findViewById(R.id.social_tag_close_iv);
            tv.setText("" + item);
            if (SocialDetailActivity.tagColors.length == 0) {
            }
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(26.0F));
            params.setMargins(0, 0, DensityUtils.dpToPx(6.0F), DensityUtils.dpToPx(6.0F));
            tempV.setLayoutParams(params);
            //监听事件写在最后面
            tempV.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Removing a chip removes its view and the first tag equal to its text; the
                    // other chips are not rebuilt.
                    mAddedTagView.removeView(tempV);
                    mTagList.remove(item);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mAddedTagView.addView(tempV);
        }
    }

    /**
     * Appends a product row and updates the counter; at exactly 9 products the add-product entry
     * is hidden. A null product is ignored.
     */
    private void addProduct(final BindProduct bindProduct) {
        if (bindProduct != null) {
            mProductList.add(bindProduct);
            mTextNum.setText(mProductList.size() == 0 ? "" :
                    String.format("", mProductList.size()));
            if (mProductList.size() == 9) {
                mTextAddProduct.setVisibility(View.GONE);
            }
            final View convertView = mInflater.inflate(R.layout.item_listview_social_detail_recommend_goods,
                    null);
            ImageView productImg = (ImageView) convertView.findViewById(R.id.iv_goods_icon);
            TextView productName = (TextView) convertView.findViewById(R.id.tv_goods_description);
            TextView productPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
            convertView.findViewById(R.id.tv_goods_buy)
                    .setVisibility(View.INVISIBLE);
            TextView textDelete = (TextView) convertView.findViewById(R.id.text_delete);
            textDelete.setVisibility(View.VISIBLE);
            // Without an image URL the row's image is cleared with resource 0.
            if (!TextUtils.isEmpty(bindProduct.img_url)) {
                Picasso.with(mContext)
                        .load(bindProduct.img_url)
                        .into(productImg);
            } else {
                productImg.setImageResource(0);
            }
            productName.setText(bindProduct.name);
            if (!TextUtils.isEmpty(bindProduct.price)) {
                productPrice.setText(UiUtils.priceWithYuanSign(bindProduct.price));
            }
            // Deleting a row removes the product and its view, shows the add entry again below 9,
            // and refreshes the counter.
            textDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    mProductList.remove(bindProduct);
                    mLayout.removeView(convertView);
                    if (mProductList.size() < 9) {
                        mTextAddProduct.setVisibility(View.VISIBLE);
                    }
                    mTextNum.setText(mProductList.size() == 0 ? "" :
                            String.format("", mProductList.size()));
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mLayout.addView(convertView);
        }
    }

    /**
     * Opens the tag dialog with the current tags as a JSON array; the chosen set comes back as
     * JSON and replaces mTagList as a new list.
     */
    private void goEditTag() {
        final TagListDialog dialog = new TagListDialog(this,
                JSON.toJSONString(mTagList), this);
        dialog.setItemClickListener(new TagListDialog.ItemClickListener() {

            @Override
            public void onItemClick(String jsonTag) {
                mTagList = JSON.parseArray(jsonTag, String.class);
                refreshAddedLayout();
            }
        });
        dialog.show();
    }

    /**
     * Opens the multi-picker and limits its selection so the grid can reach 9 pictures. Example: 3
     * pictures plus the placeholder make a size of 4, so max_select = 10 - 4 = 6, and 3 + 6 = 9.
     */
    void goImgPickAction() {

        Bundle bundle = new Bundle();
        bundle.putInt("max_select", 10 - mItemImgsPath.size());
        Router.create("jumeimall://page/multi_img_picker")
                .withExtras(bundle)
                .start(this);
    }

    /**
     * Receives pictures chosen in the picker; they are inserted before the placeholder so the add
     * cell stays last.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ArrayList<BlogMajor> list = (ArrayList<BlogMajor>) intent.getSerializableExtra("BlogMajor");
        if (list != null) {
            List<String> dataList = intent.getStringArrayListExtra("cropPath");
            if (dataList != null && !dataList.isEmpty()) {
                mItemCropPath.addAll(dataList);
            }
            for (BlogMajor blogMajor : list) {
                // Entries without a url are skipped entirely; the others are recorded in
                // mItemBlogMajors before their path is added.
                if (TextUtils.isEmpty(blogMajor.url)) {
                    continue;
                }
                mItemBlogMajors.add(blogMajor);
                // Reaching 9 entries means 8 pictures plus the placeholder, so the placeholder is
                // dropped, the ninth picture is appended and the loop stops; any further picked
                // pictures are ignored. Example: 7 pictures + placeholder → one insert makes 9
                // entries → the next picture replaces the placeholder.
                if (mItemImgsPath.size() >= 9) {
                    mItemImgsPath.remove("special_item_social");
                    mItemImgsPath.add(blogMajor.url);
                    addProductFromLabel(blogMajor);
                    break;
                }
                // Inserting at size - 1 keeps the placeholder at the end: [a, placeholder] becomes
                // [a, b, placeholder].
                mItemImgsPath.add(mItemImgsPath.size() - 1, blogMajor.url);
                addProductFromLabel(blogMajor);
            }
            refreshItemImgs();
        }
    }

    /**
     * Turns product labels on a picture into linked products: only type-1 labels with a product id
     * are used, ids already linked are skipped, and it stops once 9 products are linked.
     */
    private void addProductFromLabel(BlogMajor blogMajor) {
        if (blogMajor.getLabels() == null || blogMajor.getLabels()
                .size() <= 0 || mProductList.size() >= 9) {
            return;
        }

        for (BlogLabel blogLabel : blogMajor.getLabels()) {
            if (blogLabel.type != 1 || TextUtils.isEmpty(blogLabel.product_id)) {
                continue;
            }
            boolean hasSame = false;
            for (int i = 0; i < mProductList.size(); i++) {
                BindProduct bindProduct = mProductList.get(i);
                if (TextUtils.equals(blogLabel.product_id, bindProduct.product_id)) {
                    hasSame = true;
                    break;
                }
            }
            if (!hasSame) {
                BindProduct bindProduct = new BindProduct();
                bindProduct.img_url = blogLabel.image;
                bindProduct.product_id = blogLabel.product_id;
                bindProduct.name = blogLabel.product_name;
                bindProduct.price = blogLabel.realPrice;

                addProduct(bindProduct);
                // Stops as soon as the cap is reached, so later labels on the same picture are not
                // added.
                if (mProductList.size() >= 9) {
                    return;
                }
            }
        }
    }


    /**
     * Routes results: request code 32973 goes to the Weibo authorisation callback whatever the
     * result code; other codes are handled only for RESULT_OK with data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 32973) {
            SinaWeiboUtil.getInstance(this).authCallBack(requestCode, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case TAG_PICKER:
                    break;
                // Result of searchProduct: it confirms with a toast and links the returned
                // product.
                case 1000:
                    ToastUtils.show(this, "已成功关联到帖子");
                    String name = data.getStringExtra("name");
                    String id = data.getStringExtra("");
                    String url = data.getStringExtra("url");
                    String price = data.getStringExtra("price");

                    BindProduct bindProduct = new BindProduct();
                    bindProduct.name = name;
                    bindProduct.price = price;
                    bindProduct.product_id = id;
                    bindProduct.img_url = url;
                    addProduct(bindProduct);
                    break;
            }
        }
    }

    /**
     * Product linked to the post; it is serialised as part of the draft.
     */
    private static class BindProduct implements Serializable {
        private static final long serialVersionUID = -8958632522666503898L;
        public String img_url;
        public String product_id;
        public String name;
        public String price;
    }

    /**
     * Layout inflated by the base activity for this screen.
     */
    @Override
    public int setLayoutId() {
        return R.layout.social_publish_blog_layout;
    }

    /**
     * Cancelling the Weibo dialog turns sync off and runs the normal publish flow again, then
     * finishes.
     */
    @Override
    public void onWeiboDialogCancel() {

        //不同步，不开启主开关
        mSwitchWeibo.setClose(true);
        publishAction();
        finish();
    }

    public void onWeiboDialogComplete() {

    }

    /**
     * Restores a saved draft into the form and then deletes it. Text, title, cropped paths, tags
     * and products are restored when present; pictures are restored only when both the path list
     * and the metadata list are non-empty.
     */
    private void resetEditBlog() {
        EditBlogBean bean = getSaveEditBlog();
        if (bean != null) {
            mInput.setText(bean.content);
            if (!TextUtils.isEmpty(bean.title)) {
                mTitile.setText(bean.title);
                mTitile.requestFocus();
                mTitile.setSelection(bean.title.length());
            }
            // Cropped paths from the draft replace, not extend, the list taken from the intent.
            if (bean.cropImgsPath != null && bean.cropImgsPath.size() > 0) {
                mItemCropPath.clear();
                mItemCropPath.addAll(bean.cropImgsPath);
            }

            if (bean.imgsPath != null && bean.imgsPath.size() > 0
                    && bean.itemBlogMajors != null && bean.itemBlogMajors.size() > 0) {
                mItemImgsPath.clear();
                mItemBlogMajors.clear();

                // Only paths that name an existing regular file are kept. The metadata at the same
                // draft index is kept with its url rewritten to that path, so a missing file drops
                // both entries together.
                int size = bean.imgsPath.size();
                for (int i = 0; i < size; i++) {
                    String path = bean.imgsPath.get(i);
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        mItemImgsPath.add(path);
                        if (i < bean.itemBlogMajors.size()) {
                            BlogMajor blogMajor = bean.itemBlogMajors.get(i);
                            blogMajor.url = path;
                            mItemBlogMajors.add(blogMajor);
                        }
                    }
                }
                // Also prunes the draft bean's own path list of entries that no longer exist as
                // files.
                for (Iterator<String> iterator = bean.imgsPath.iterator(); iterator.hasNext(); ) {
                    String path = iterator.next();
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        continue;
                    }
                    iterator.remove();
                }
                // The placeholder is appended again when fewer than 9 pictures remain.
                if (mItemImgsPath.size() < 9) {
                    mItemImgsPath.add("special_item_social");
                }
                if (mItemImgsPath.size() > 1) {
                    publishButtonEnable();
                }
                mGridViwAdapter = new ImageGridAdapter(mItemImgsPath, this, 22);
                mGridView.setAdapter(mGridViwAdapter);
            }

            if (bean.tags != null && bean.tags.size() > 0) {
                mTagList.clear();
                mTagList.addAll(bean.tags);

                refreshAddedLayout();
            }

            // addProduct re-applies the counter and the 9-item cap for each restored product.
            if (bean.productList != null && bean.productList.size() > 0) {
                mProductList.clear();
                for (BindProduct product : bean.productList) {
                    addProduct(product);
                }
            }

            // The draft is deleted right after it is applied, so it is restored at most once.
            clearSaveEditBlog();
        }
    }

    /**
     * Reads the draft for the current uid; the stored value is "" after a clear, and that maps to
     * null, meaning no draft.
     */
    private EditBlogBean getSaveEditBlog() {

        // The uid comes from the HTTPHEAD settings database, defaulting to "", and keys the draft
        // per user.
        String uid = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.HTTPHEAD)
                .getString("uid", "");
        SharedPreferences sharedPreferences = PrefsChangeDispatcher.getInstance(this)
                .getPrefs();
        String json = sharedPreferences.getString(SP_EDIT_BLOG_DTAG + uid, "");
        if (!TextUtils.isEmpty(json)) {
            return JSON.parseObject(json, EditBlogBean.class);
        }
        return null;
    }

    /**
     * Serialises the current form to JSON under the per-user key; apply() writes asynchronously.
     */
    private void saveEditBlog() {
        EditBlogBean bean = new EditBlogBean();
        bean.content = mInputString;
        bean.title = mTitile.getText().toString().trim();
        // The lists are stored by reference inside the bean and serialised at once, so later edits
        // do not change the saved JSON.
        bean.cropImgsPath = mItemCropPath;
        bean.imgsPath = mItemImgsPath;
        bean.tags = mTagList;
        bean.itemBlogMajors = mItemBlogMajors;
        bean.productList = mProductList;

        String uid = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.HTTPHEAD)
                .getString("uid", "");

        SharedPreferences sharedPreferences = PrefsChangeDispatcher.getInstance(this)
                .getPrefs();
        String value = JSON.toJSONString(bean);

        sharedPreferences.edit()
                .putString(SP_EDIT_BLOG_DTAG + uid, value)
                .apply();
    }

    /**
     * Writes an empty string instead of removing the key; getSaveEditBlog treats that as no draft.
     */
    private void clearSaveEditBlog() {
        String uid = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.HTTPHEAD)
                .getString("uid", "");
        SharedPreferences sharedPreferences = PrefsChangeDispatcher.getInstance(this)
                .getPrefs();
        sharedPreferences.edit()
                .putString(SP_EDIT_BLOG_DTAG + uid, "")
                .apply();
    }

    /**
     * Draft snapshot as JSON; imgsPath and itemBlogMajors are stored by position and restored
     * together in resetEditBlog.
     */
    private static class EditBlogBean implements Serializable {
        private static final long serialVersionUID = -2605175403115024362L;
        public String title;
        public String content;
        public List<String> cropImgsPath;
        public List<String> imgsPath;
        public List<String> tags;
        public List<BlogMajor> itemBlogMajors;
        public List<BindProduct> productList;
    }


    /**
     * The lifecycle overrides only wrap the superclass calls with performance-tracing hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
