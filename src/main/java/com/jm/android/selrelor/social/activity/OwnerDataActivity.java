/*
 * Lets a signed-in user view and edit their social profile: avatar, nickname, signature, gender,
 * birthday, region and linked WeChat and Weibo accounts. After the social module reports it is
 * ready, the profile is fetched and drawn. Each edit is added to the shared params map and sent
 * through updateUserInfo, whose reply is copied back into mUserInfo. Avatar changes go camera or
 * album, then crop, then a multipart upload on a worker thread, then a profile reload. Network and
 * thread results come back through mThreadHandler, which hides the progress dialog and dispatches
 * by message code.
 */
package com.jm.android.selrelor.social.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.social.FinishCallbacks;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.BlurTransformation;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmav.util.ClickGuard;
import com.jm.android.jmvideo.views.GenderDialog;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.social.api.SocialUserRequests;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.social.views.MaskLayerView;
import com.jm.android.selrelor.statistics.NetworkErrorReporter;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ImageUploader;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.JmHttpClient;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.jm.android.jumeisdk.request.JsonParser;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.share.WBSdkUtil;
import com.selrelor.share.listener.WeiboListener;
import com.selrelor.usercenter.component.activities.croppicture.CropPictureActivity;
import com.selrelor.usercenter.component.activities.setting.fragment.LocalSelectDialogFragment;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.AddressResp;
import com.selrelor.usercenter.component.widget.InputDialog;
import com.selrelor.usercenter.component.widget.SelectItemPopupWindow;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tracing hooks in the lifecycle overrides at the bottom of the class report timings and state
 * changes; they do not change screen behaviour.
 */
@NBSInstrumented
public class OwnerDataActivity extends SelreLorBaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Codes posted to mThreadHandler. Any code without a case in handleMessage, such as
     * LOAD_USERINFO_FAIL, still hides the progress dialog, because the handler callback does that
     * before dispatching.
     */
    private final int REST_ICON_SUCCESS = 1;
    private final int REST_ICON_FAILED = 2;
    private final int REST_ICON_ERROR = 3;
    private final int USER_CHANGE_SUCCESS = 4;
    private final int USER_CHANGE_FAILED = 5;

    private final int LOAD_USERINFO_SUCCESS = 6;
    private final int LOAD_USERINFO_FAIL = 7;
    private final int LOAD_USERINFO_ERROR = 8;
    private final int WEIBO_AUTO_SUCCESS = 9;

    /**
     * Gender codes as stored on the server; setGenderShow turns any other value, including null,
     * into the "secret" label.
     */
    private final String GENDER_MAN = "1";
    private final String GENDER_WOMAN = "2";
    private final String GENDER_SECRIT = "0";
    /**
     * The camera writes to this single file name under mUploadfilePath, the crop screen overwrites
     * it, and the upload reads it, so a new pick always replaces the last image.
     */
    private final String mUploadfileName = "uploadImage.jpg";
    /**
     * Request codes that route activity results back into onActivityResult. The signature editor
     * uses the literal 10.
     */
    private final int CROP_ALBUM = 0x1;
    private final int CROP = 0x2;
    private final int CROP_PICTURE = 0x3;
    /**
     * Accepts only ASCII letters, digits and CJK unified ideographs (U+4E00 to U+9FA5), one or
     * more of them.
     */
    private final String mRegex = "^[a-z0-9A-Z\\u4e00-\\u9fa5]+$";
    /**
     * Matches text made wholly of bracketed tokens, such as "[a][b]", with no brackets nested
     * inside a token.
     */
    private final String mEmojiRegex = "^(?:\\[[^\\[\\]]+\\])+$";
    /**
     * valideStr also accepts an inserted string that is a substring of this set, except the single
     * space, which it checks and rejects first.
     */
    private final String mSpecialChars = " %,*\"<>&'\\@_";
    public static final String TAG = "OwnerDataActivity";
    public static final String EXTRA_SHOW_GUIDE = "extra_show_guide";
    /**
     * Set once in initData. The picture selector refuses to work while it is still empty.
     */
    private String mUploadfilePath = "";
    private PopupWindow mPopSelector;

    /**
     * mIsUpdateIcon lets setFinish treat the avatar step as done after an upload in this session.
     * mIsUpdateNick lets a nickname be sent only by the confirm that set it.
     */
    private boolean mIsUpdateIcon = false;
    private boolean mIsUpdateNick = false;

    private Toast mToast;
    /**
     * Depth of the region picker: 0 for province, then one more for each level opened.
     * requestLocalData reads it when the reply arrives.
     */
    private int localType;
    /**
     * URL of the avatar last handed to Picasso, so a redraw with the same URL does not load the
     * image again.
     */
    private String userIcon;
    /**
     * Province name chosen at the first level, kept until a city or district finishes the pick.
     */
    private String province;


    public static final String EXTRA_IS_GUIDE = "extra_is_guide";
    private View mFinishSetting;

    private ImageView mTvBack;
    private TextView mTvContent;
    private ImageView mIvSelectPic;
    private ImageView mIvHead;
    private EditText mSexText;

    private ImageView mIvHeadBg;
    private TextView mTvNickname;
    private EditText mTvSig;
    private TextView mTvWeiChart;
    private TextView mTvWeiBo;
    private TextView mTvLocal;
    private TextView mTvBirth;

    /**
     * mUserInfoHandler holds the raw result of the latest load. It only becomes mUserInfo, the
     * profile the screen draws from, once it carries a non-empty uid.
     */
    private SocialUserRsp mUserInfoHandler;
    private SocialUserRsp mUserInfo;
    /**
     * Edits pile up in this map and are never cleared, so each update sends every field changed so
     * far. After a gender change and then a birthday change, the second request carries both.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Worker threads and network callbacks post here instead of touching views themselves. Every
     * message first hides the progress dialog.
     */
    private LeakSafeHandler mThreadHandler = new LeakSafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            cancelProgressDialog();
            OwnerDataActivity.this.handleMessage(msg);
            return false;
        }
    });
    private Pattern pattern = Pattern.compile(mEmojiRegex);
    /**
     * Text last accepted by checkInput. Typing mode compares against it to tell whether the new
     * text grew.
     */
    private String mLastInpustContent = "";

    private View mWeixinContainer;
    private View mWeiboContainer;
    private View mOwnerHeadLayout;

    MaskLayerView guideView;
    private RelativeLayout guideViewHeadLayout;

    private LocalSelectDialogFragment mLocalDialog;

    /**
     * Runs on mThreadHandler's callback. A successful avatar upload leads to a full profile
     * reload, so the new avatar URL comes from the server.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case REST_ICON_SUCCESS:
                mIsUpdateIcon = true;
                getUserInfoData();
                break;
            case REST_ICON_FAILED:
            case REST_ICON_ERROR:
                // m_sMessage is set by the upload thread just before it posts either of these
                // codes.
                alertDialog(m_sMessage);
                break;

            case USER_CHANGE_SUCCESS:
                // The handler callback has already hidden the dialog; this redraws every field
                // from the updated mUserInfo.
                cancelProgressDialog();
                setUserInfoData();
                break;

            case USER_CHANGE_FAILED:
                // An edited nickname is shown before the server answers, so on failure the text
                // goes back to the last known profile. Other fields edited the same way are left
                // as they are.
                if (mUserInfo != null) {
                    mTvNickname.setText(mUserInfo.nickname);
                }
                break;
            case LOAD_USERINFO_SUCCESS:
                // A reply with no uid is dropped, so mUserInfo and the screen keep their previous
                // values.
                if (mUserInfoHandler != null && !TextUtils.isEmpty(mUserInfoHandler.uid)) {
                    mUserInfo = mUserInfoHandler;
                    setUserInfoData();
                }
                break;
            case WEIBO_AUTO_SUCCESS:
                // mUserInfo.weibo_account was set in the Weibo auth callback before this message
                // was posted.
                mTvWeiBo.setText(mUserInfo.weibo_account);
                break;
        }
    }

    /**
     * Supplies the layout the base activity inflates before initPages runs.
     */
    @Override
    public int setLayoutId() {
        return R.layout.social_activity_owner_data;
    }

    /**
     * Views must be found before initData and setListener use them. The guide overlay is set up
     * only when the caller passed EXTRA_SHOW_GUIDE. The profile is not loaded here;
     * mSocialInitFinishedListener loads it once the social module finishes entering.
     */
    @Override
    public void initPages() {
        initView();
        initData();
        setListener();
        if (getIntent().hasExtra(EXTRA_SHOW_GUIDE)) {
            initGuideDialog();
        }
        SocialEntryManager.getInstance().registerListener(mSocialInitFinishedListener, TAG);
        SocialEntryManager.getInstance().enter(this);
    }

    private void initView() {
        mTvBack = (ImageView) findViewById(R.id.tv_title_bar_back);
        mTvContent = (TextView) findViewById(R.id.tv_title_bar_content);
        mFinishSetting = findViewById(R.id.finish_setting);
        mSexText = (EditText) findViewById(R.id.sex_text);

        mOwnerHeadLayout = findViewById(R.id.owner_data_head_layout);
        guideView = (MaskLayerView) findViewById(R.id.guide_view);
        mIvHeadBg = (ImageView) findViewById(R.id.iv_userdetail_iamge_bg);
        mIvHead = (ImageView) findViewById(R.id.iv_ownerdata_head);
        mIvSelectPic = (ImageView) findViewById(R.id.iv_ownerdata_select_head);
        mTvNickname = (TextView) findViewById(R.id.tv_act_owner_data_nickname_content);
        mTvSig = (EditText) findViewById(R.id.tv_act_owner_data_sign_content);
        mTvWeiChart = (TextView) findViewById(R.id.tv_weichart);
        mTvWeiBo = (TextView) findViewById(R.id.tv_weibo);
        mTvLocal = (TextView) findViewById(R.id.tv_local);
        mTvBirth = (TextView) findViewById(R.id.tv_birth);

        mWeixinContainer = findViewById(R.id.ll_weixin_container);
        mWeiboContainer = findViewById(R.id.ll_weibo_container);

        // Both account rows stay hidden until setUserInfoData sees the server's edit switch set to
        // "true".
        mWeixinContainer.setVisibility(View.GONE);
        mWeiboContainer.setVisibility(View.GONE);
    }

    private void initData() {
        // getFileStreamPath gives a path inside the app's private files directory. "owner" is then
        // used as the folder for the upload file.
        mUploadfilePath = getFileStreamPath("owner").getAbsolutePath();
        mTvContent.setText("修改资料");
    }

    private void setListener() {
        mTvBack.setOnClickListener(this);
        mFinishSetting.setOnClickListener(this);
        mTvNickname.setOnClickListener(this);
        mTvSig.setOnClickListener(this);
        mSexText.setOnClickListener(this);
        mOwnerHeadLayout.setOnClickListener(this);
        mTvWeiChart.setOnClickListener(this);
        mTvWeiBo.setOnClickListener(this);
        mTvLocal.setOnClickListener(this);
        mTvBirth.setOnClickListener(this);

    }
    /**
     * Shows the first-run overlay that points at the avatar and hides it when the OK button is
     * tapped.
     */
    private void initGuideDialog(){
        guideView.findViewById(R.id.user_guide_ok).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        guideView.setVisibility(View.GONE);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
        );
        guideViewHeadLayout = (RelativeLayout) guideView.findViewById(R.id.head_image_layout);
        // Places the guide's highlight over the avatar once the layout is measured
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Screen coordinates are only valid after layout. The top margin drops the status
                // bar height while the hole gets the raw values: a head at (40, 300) with a 60 px
                // bar gives margins (40, 240) and a hole at (40, 300).
                int[] lo = new int[2];
                mOwnerHeadLayout.getLocationOnScreen(lo);
                int x = lo[0];
                int y = lo[1];
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guideViewHeadLayout.getLayoutParams();
                layoutParams.setMargins(x,y-DisplayUtils.getStatusBarHeight(getApplicationContext()),0,0);
                guideView.setHolePosition(x,y);
                // Removed after the first pass so later layout passes do not move the overlay
                // again.
                mOwnerHeadLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        mOwnerHeadLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        guideView.setVisibility(View.VISIBLE);



    }

    /**
     * The empty SocialUserRsp exists first so its class can tell FastJsonCommonHandler which type
     * to parse. onSuccess then swaps in the parsed reply, and a null reply posts nothing.
     */
    private void getUserInfoData() {
        mUserInfoHandler = new SocialUserRsp();
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                mThreadHandler.sendEmptyMessage(LOAD_USERINFO_FAIL);
            }

            @Override
            public void onSuccess(RequestResult data) {
                mUserInfoHandler = (SocialUserRsp) getRsp(data);
                if (mUserInfoHandler != null) {
                    mThreadHandler.sendEmptyMessage(LOAD_USERINFO_SUCCESS);
                }
            }

            @Override
            public void onError(JMNewError error) {
                mThreadHandler.sendEmptyMessage(LOAD_USERINFO_ERROR);
            }
        };
        SocialUserRequests.loadUserInfo(this, new FastJsonCommonHandler(mUserInfoHandler.getClass()), "", listener);
    }

    /**
     * Draws the whole screen from mUserInfo, which must be non-null here. Both callers set it just
     * before calling.
     */
    private void setUserInfoData() {
        // The avatar is the first non-empty of large, normal and small. With avatar_large empty
        // and avatar "u.jpg", iconText becomes "u.jpg".
        String iconText = "";
        if (TextUtils.isEmpty(mUserInfo.avatar_large)) {
            if (TextUtils.isEmpty(mUserInfo.avatar)) {
                iconText = mUserInfo.avatar_small;
            } else {
                iconText = mUserInfo.avatar;
            }

        } else {
            iconText = mUserInfo.avatar_large;
        }
        if (!TextUtils.isEmpty(iconText) && !TextUtils.equals(iconText, userIcon)) {
            userIcon = iconText;

            // The same image is loaded twice: cropped to a circle for the head, and blurred at a
            // larger size for the header background.
            Picasso.with(this).load(iconText).config(SocialConstants.bitmapConfig).resize(SocialConstants.largeImageSize, SocialConstants.largeImageSize).transform(new CircleTransform()).into(mIvHead);
            Picasso.with(this).load(iconText).config(SocialConstants.bitmapConfig).resize(SocialConstants.maxImageSize, SocialConstants.maxImageSize).transform(new BlurTransformation(this)).into(mIvHeadBg);
        }
        setGenderShow(mUserInfo.gender);
        mTvNickname.setText(mUserInfo.nickname);

        if (TextUtils.isEmpty(mUserInfo.signature)) {
            // An empty signature shows the default text from the social module's common config
            // instead of a blank field.
            mTvSig.setText(SocialEntryManager.getInstance().getCommonConfig().document.signature);
        } else {
            mTvSig.setText(mUserInfo.signature);
        }
        mTvBirth.setText(mUserInfo.birthday);
        // Shows "province-city", or just the province when the city is empty. With no province the
        // previous text stays.
        if (!TextUtils.isEmpty(mUserInfo.province)) {
            String local = mUserInfo.province;
            if (!TextUtils.isEmpty(mUserInfo.city)) {
                local = local + "-" + mUserInfo.city;
            }
            mTvLocal.setText(local);
        }

        if ("true".equals(mUserInfo.weixinAndWeiBoEditSwitch)) {
            mWeixinContainer.setVisibility(View.VISIBLE);
            mWeiboContainer.setVisibility(View.VISIBLE);
            mTvWeiChart.setText(mUserInfo.weixin_account);
            mTvWeiBo.setText(mUserInfo.weibo_link_desc);
        }
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED. deletePhotoAtPathAndName skips all
     * deletion otherwise.
     */
    public boolean checkSDCardAvailable() {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    private void setGenderShow(String gender) {
        if (TextUtils.isEmpty(gender)) {
            gender = "";
        }
        if (gender.equals(GENDER_MAN)) {
            mSexText.setText("男");
        } else if (gender.equals(GENDER_WOMAN)) {
            mSexText.setText("女");
        } else {
            mSexText.setText("保密");
        }
    }

    /**
     * Opens a full-screen chooser with take-photo and pick-photo buttons. Each path deletes the
     * old upload file first, so a cancelled pick can't leave an old image to be cropped.
     */
    public void showPictureSelector() {
        View.OnClickListener itemsOnClick = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                mPopSelector.dismiss();

                if (TextUtils.isEmpty(mUploadfilePath)) {
                    ToastUtils.makeText(OwnerDataActivity.this, "SD卡不能使用，不能修改头像哦..", Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                switch (view.getId()) {
                    case R.id.btn_take_photo:
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        deletePhotoAtPathAndName(mUploadfilePath, mUploadfileName);
                        // The camera saves its picture straight into the upload file. The CROP
                        // result then crops from that same file.
                        Uri imageUri = AndPermission.getFileUri(OwnerDataActivity.this, new File(mUploadfilePath, mUploadfileName));
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(openCameraIntent, CROP);
                        break;
                    case R.id.btn_pick_photo:
                        deletePhotoAtPathAndName(mUploadfilePath, mUploadfileName);
                        Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // Checking for a handler first avoids starting an intent that no installed
                        // app can resolve; the user gets a toast instead.
                        if (isActivityExist(openAlbumIntent)) {
                            startActivityForResult(openAlbumIntent, CROP_ALBUM);
                        } else {
                            Toast.makeText(OwnerDataActivity.this, "无法找到系统相册", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

        mPopSelector = new SelectItemPopupWindow(OwnerDataActivity.this, itemsOnClick);
        mPopSelector.setWidth(DensityUtils.getScreenWidth(this));
        mPopSelector.setHeight(DensityUtils.getScreenHeight());
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.social_activity_owner_data, null);
        mPopSelector.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * True when at least one activity can handle the intent.
     */
    public boolean isActivityExist(Intent intent) {
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        if (list.size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Deletes every entry in the folder named fileName. listFiles returns null for a missing
     * folder, and then nothing happens.
     */
    public void deletePhotoAtPathAndName(String path, String fileName) {
        if (checkSDCardAvailable()) {
            File folder = new File(path);
            File[] files = folder.listFiles();
            int i = 0;
            while (files != null && i < files.length) {
                if (files[i].getName().equals(fileName)) {
                    files[i].delete();
                }
                i++;
            }
        }
    }

    /**
     * Sends the image to CropPictureActivity along with the upload folder and file name, so the
     * cropped result lands in the file that the CROP_PICTURE result uploads.
     */
    public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        Intent i = new Intent(OwnerDataActivity.this, CropPictureActivity.class);
        i.putExtra("Pic_Uri", uri.toString());
        i.putExtra("Upload_file_Path", mUploadfilePath);
        i.putExtra("Upload_file_Name", mUploadfileName);
        startActivityForResult(i, CROP_PICTURE);
    }

    public void cropImageByDefault(Uri uri, int outputX, int outputY, int requestCode) {
        ClickGuard.startCrop(this, uri, new File(mUploadfilePath, mUploadfileName), requestCode, true, outputX, outputY);
    }

    /**
     * Drives the avatar chain: album or camera leads to crop, and crop leads to upload. It also
     * takes the signature editor's answer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CROP_ALBUM:
                    if (data != null && data.getData() != null) {
                        Uri uri1 = data.getData();
                        cropImage(uri1, 1024, 1024, CROP_PICTURE);
                    }
                    break;
                case CROP:
                    Uri uri = Uri.fromFile(new File(mUploadfilePath, mUploadfileName));
                    cropImage(uri, 1024, 1024, CROP_PICTURE);
                    break;
                case CROP_PICTURE:
                    // The crop screen has written its output here, so this path is what gets
                    // uploaded.
                    String photoPath = new File(mUploadfilePath, mUploadfileName).getAbsolutePath();
                    Log.i("testff", "上传时本地图片的地址" + photoPath);
                    requestResetHeadIcon(photoPath, mUploadfileName);
                    break;
            }
        } else if (requestCode == 10 && resultCode == 11) {
            if (data != null) {
                String sign = data.getStringExtra("sign");
                if (!TextUtils.isEmpty(sign)) {

                    mTvSig.setText(sign);
                    params.put("signature", sign);
                    updateUserInfo();

                }
            }
        }
    }

    /**
     * Sends the accumulated params. userInfo goes to the request as the response object, and
     * onSuccess reads the fields UpdateOwnerInfo.parse takes from the reply's data object.
     */
    private void updateUserInfo() {
        // Logs the outgoing map as "{ key=value; ... }".
        StringBuilder logMessage = new StringBuilder();
        Set<String> logSet = params.keySet();
        logMessage.append("{ ");
        for (String aLogSet : logSet) {
            logMessage.append(aLogSet).append("=").append(params.get(aLogSet)).append("; ");
        }
        logMessage.append("}");

        Log.i(TAG, "updateUserInfo: 更新个人中心用户信息:" + logMessage.toString());

        final UpdateOwnerInfo userInfo = new UpdateOwnerInfo();
        // A nickname left over from an earlier confirm is dropped unless this call comes from a
        // fresh nickname confirm. Every callback below clears the flag again.
        if (!mIsUpdateNick) {
            params.remove("nickname");
        }
        RspRequestListener listener = new RspRequestListener() {

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                mIsUpdateNick = false;
                mThreadHandler.sendEmptyMessage(USER_CHANGE_FAILED);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                mIsUpdateNick = false;
                // Stores the server's flag for suggesting a nickname change. setFinish later reads
                // that status to decide if the profile is complete.
                SocialEntryManager.getInstance().setSuggestChangeNickname(userInfo.mIsSuggest);
                // An update that succeeds before the profile is loaded starts from an empty profile.
                if (mUserInfo == null) {
                    mUserInfo = new SocialUserRsp();
                }
                // The reply's avatar_large becomes the first choice in setUserInfoData, so a
                // server-side avatar change shows on the next draw.
                mUserInfo.avatar_large = userInfo.avatar;
                mUserInfo.birthday = userInfo.birthday;
                mUserInfo.constellation = userInfo.constellation;
                mUserInfo.nickname = userInfo.nickName;
                mUserInfo.weibo_link_desc = userInfo.weiboLinkDesc;
                mUserInfo.weibo_link = userInfo.weiboLink;
                mUserInfo.city = userInfo.city;
                mUserInfo.province = userInfo.province;
                mUserInfo.age = userInfo.age;
                mUserInfo.gender = userInfo.gender;
                mUserInfo.signature = userInfo.signature;
                mUserInfo.weixin_account = userInfo.weixinAccount;
                mUserInfo.weixin_account_desc = userInfo.weixinAccountDesc;
                mThreadHandler.sendEmptyMessage(USER_CHANGE_SUCCESS);
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                mIsUpdateNick = false;
                mThreadHandler.sendEmptyMessage(USER_CHANGE_FAILED);
            }
        };

        SocialUserRequests.updateUserInfo(OwnerDataActivity.this, userInfo, params, listener);
    }

    /**
     * Uploads the cropped file as form field "avatar" on a worker thread, because the uploader
     * blocks until the server answers. The progress dialog stays up until mThreadHandler gets a
     * result code.
     */
    private void requestResetHeadIcon(final String photoPath, String photoName) {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNoNetworkTip(this, false);
        }
        showProgressDialog("正在上传..");
        LogManager.getInstance().logInfo("cxtest", "loaded");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = ServerUrls.socialDefaultUrl + "show/api/user/avatar";
                Map<String, String> params = new HashMap<String, String>();
                Map<String, String> paramsPic = new HashMap<String, String>();
                paramsPic.put("avatar", photoPath);
                HttpPostHandler httpPostHandler = new HttpPostHandler();
                // A return of 1 means the transfer worked and the reply was parsed into
                // httpPostHandler. Any other value is an error code for
                // JmHttpClient.getErrorMessage.
                int nRet = ImageUploader.uploadAndParse(url, params, paramsPic, httpPostHandler);
                // Once the activity is finishing, no result is posted, so no dialog is shown on a
                // closing screen.
                if (null == mThreadHandler || null == this || isFinishing()) {
                    return;
                }
                Log.i("social", "nRet=" + nRet + ", code= " + httpPostHandler.code + ", message=" + httpPostHandler.message);
                if (nRet == 1) {
                    // Server code "0" means the avatar was accepted. Otherwise the server's
                    // message is shown, or a default text when it is empty.
                    if (httpPostHandler.code.equals("0")) {
                        m_sMessage = TextUtils.isEmpty(httpPostHandler.message) ? "上传成功" : httpPostHandler.message;
                        mThreadHandler.sendEmptyMessage(REST_ICON_SUCCESS);
                    } else {
                        m_sMessage = TextUtils.isEmpty(httpPostHandler.message) ? "上传失败" : httpPostHandler.message;
                        mThreadHandler.sendEmptyMessage(REST_ICON_FAILED);
                    }
                } else {
                    m_sMessage = JmHttpClient.getErrorMessage(nRet, new NetworkErrorReporter(OwnerDataActivity.this, nRet, url));
                    mThreadHandler.sendEmptyMessage(REST_ICON_ERROR);
                }
            }
        }).start();
    }


    /**
     * Fires once after SocialEntryManager.enter completes and unregisters itself under TAG. Any
     * result code other than 3 triggers the first profile load.
     */
    FinishCallbacks.OnFinishedListener mSocialInitFinishedListener = new FinishCallbacks.OnFinishedListener() {
        @Override
        public void onFinished(int resCode) {
            SocialEntryManager.getInstance().unregisterListener(TAG);
            if (resCode != 3) {
                getUserInfoData();
            }
        }
    };


    /**
     * Goes through setFinish, so back sets the same result and guide handling as the close
     * buttons.
     */
    @Override
    public void onBackPressed() {
        setFinish();
    }

    /**
     * type 0 checks text while it is typed, type 1 checks a finished nickname.
     */
    private boolean checkInput(String content, int start, int before, int count, int type) {
        // In typing mode (type 0), only text that grew is checked, and only the inserted piece,
        // content[start, start+count). A first character gets the leading-digit rule, and later
        // inserts get the 16-byte GBK limit. Confirm mode (type 1) needs 2 to 16 GBK bytes; ASCII
        // takes 1 byte and a Chinese character 2, so "ab" passes and nine Chinese characters (18
        // bytes) fail.
        boolean isCanInput;
        switch (type) {
            case 0:
                if (content.length() > 0 && mLastInpustContent.length() < content.length()) {
                    String inputStr = content.toString().substring(start, start + count);
                    if (start == 0) {
                        isCanInput = valideStr(inputStr, 0);
                        if (!isCanInput) {
                            return false;
                        }
                    } else {
                        byte[] nameBytes = null;
                        try {
                            nameBytes = content.getBytes("gbk");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (nameBytes != null && nameBytes.length > 16) {
                            showToast("太长了哦，昵称不能超出16个字符哦");
                            return false;
                        }
                        isCanInput = valideStr(inputStr, 1);
                        if (!isCanInput) {
                            return false;
                        }
                    }
                }
                break;
            case 1:
                if (TextUtils.isEmpty(content)) {
                    showToast("昵称不能为空哦");
                    return false;
                } else {
                    byte[] nameBytes = null;
                    try {
                        nameBytes = content.getBytes("gbk");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (nameBytes != null && nameBytes.length < 2) {
                        showToast("太短了哦，昵称至少需要2个字符哦");
                        return false;
                    }
                    if (nameBytes != null && nameBytes.length > 16) {
                        showToast("太长了哦，昵称不能超出16个字符哦");
                        return false;
                    }
                }
                break;
        }
        // Reached only when the input is accepted, so a rejected insert does not become the
        // baseline for the next comparison.
        mLastInpustContent = content;
        return true;
    }

    /**
     * Type 0 also rejects a lone leading digit. " " is checked first because the special-character
     * set contains a space. An insert of exactly two chars passes, which covers one character
     * outside the Basic Multilingual Plane, since it takes two UTF-16 units.
     */
    private boolean valideStr(String inputStr, int type) {
        if (type == 0 && inputStr.length() == 1) {
            char pos1 = inputStr.charAt(0);
            if (pos1 >= '0' && pos1 <= '9') {
                showToast("第一个字符不能是数字哦");
                return false;
            }
        }
        if (inputStr.equals(" ")) {
            showToast("这个字符太神秘了，我不认识呀");
        } else if (inputStr.matches(mRegex) || mSpecialChars.contains(inputStr) || inputStr.length() == 2) {
            return true;
        } else {
            showToast("这个字符太神秘了，我不认识呀");
        }
        return false;
    }

    /**
     * Hides the soft keyboard for the window that holds the given field.
     */
    public void hideInputMethod(EditText edittext) {
        InputMethodManager im = (InputMethodManager) edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    }

    /**
     * Handles a click by view id. Each edit shows its new value right away where the code sets the
     * text, then puts the field in params and calls updateUserInfo.
     */
    @Override
    protected void onClickListener(int viewId) {
        switch (viewId) {
            case R.id.finish_setting:
            case R.id.tv_title_bar_back:
                setFinish();
                break;
            case R.id.owner_data_head_layout:
                showPictureSelector();
                break;
            case R.id.sex_text:
                final GenderDialog genderDialog = new GenderDialog(this);
                genderDialog.setListener(new GenderDialog.GenderDialogListener() {
                    @Override
                    public void onGenderClick(String gender) {
                        genderDialog.dismiss();
                        // The code from the dialog is stored as sent; setGenderShow maps it to a
                        // label for display.
                        params.put("gender", gender);
                        setGenderShow(gender);
                        updateUserInfo();
                    }
                });
                genderDialog.show();

                break;
            case R.id.tv_act_owner_data_nickname_content:
                final InputDialog dialogNickName = new InputDialog(this);
                dialogNickName.setHint("请输入昵称");
                dialogNickName.setTips("使用中英文、数字和下划线，昵称在4~16个字符之间。1个汉字是2个字符哦~");
                dialogNickName.setTitle("设置昵称");
                dialogNickName.setOnConfirmListener(new InputDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        String nick = dialogNickName.getInput();
                        // The dialog closes only when the nickname passes, so on rejection the
                        // user can correct the text in place.
                        boolean isCanInput = checkInput(nick, 0, 0, 0, 1);
                        if (isCanInput) {
                            mIsUpdateNick = true;
                            dialogNickName.dismiss();
                            mTvNickname.setText(nick);
                            params.put("nickname", nick);
                            updateUserInfo();
                        }
                    }

                });
                dialogNickName.show();
                break;
            case R.id.tv_act_owner_data_sign_content:
                // The keyboard is hidden before the full-screen editor opens. Its answer comes
                // back under request code 10.
                SocialUtils.setSoftInputVisible(OwnerDataActivity.this, mTvSig, false);
                Intent intent = new Intent(OwnerDataActivity.this, SocialTxtContentActivity.class);
                intent.putExtra("owner_sign", mTvSig.getText().toString());
                intent.putExtra("owner_edit", "owner_edit");
                intent.putExtra("key_need_save_text", false);
                startActivityForResult(intent, 10);
                break;
            case R.id.tv_birth:
                showDateDialog();
                break;
            case R.id.tv_local:
                // Each region pick starts at the province level, which the list request asks for
                // with code "0".
                localType = 0;
                requestLocalData("0");
                break;
            case R.id.tv_weibo:
                final WBSdkUtil sdkUtil = WBSdkUtil.getChecker().check(OwnerDataActivity.this);
                sdkUtil.addAuth(new WeiboListener() {
                    @Override
                    public void init(boolean isValid) {

                    }

                    @Override
                    public void onResult(String siteName, String extInfo) {
                        // The Weibo auth flow has stored the account id and name in shared prefs.
                        // The name is shown, and only the uid is sent to the server.
                        SharedPrefsManager preferenceUtil = SharedPrefsManager.getInstance(mContext);
                        String sinaUid = preferenceUtil.getString("SINA_UID", "");
                        String sinaName = preferenceUtil.getString("SINA_USER_NAME", "");

                        mUserInfo.weibo_account = sinaName;
                        mThreadHandler.sendEmptyMessage(WEIBO_AUTO_SUCCESS);
                        params.put("weibo_uid", sinaUid);
                        updateUserInfo();
                    }
                });

                break;
            case R.id.tv_weichart:
                final InputDialog dialogWeiXin = new InputDialog(this);
                dialogWeiXin.setHint("请输入微信号");
                dialogWeiXin.setTips("请正确输入您的微信账号~");
                dialogWeiXin.setTitle("设置微信号");
                dialogWeiXin.setOnConfirmListener(new InputDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The WeChat account is sent as typed, with no format check.
                        String nick = dialogWeiXin.getInput();
                        dialogWeiXin.dismiss();
                        mTvWeiChart.setText(nick);
                        params.put("weixin_account", nick);
                        updateUserInfo();
                    }

                });
                dialogWeiXin.show();
                break;
        }

    }


    /**
     * Reads the upload reply's code and message. Both stay "" if no object is parsed, so the
     * equals("0") check cannot hit null.
     */
    class HttpPostHandler implements JsonParser {
        String code = "";
        String message = "";

        public void parse(JSONArray array) {
        }

        public void parse(JSONObject object) {
            code = object.optString("code");
            message = object.optString("message");
        }
    }

    /**
     * Reply model for profile updates. optString gives "" for missing keys, so after a parse every
     * field is non-null. Fields stay at their defaults when the reply has no data object.
     */
    private class UpdateOwnerInfo extends BaseJsonData {
        public String mIsSuggest = "0";
        public String uid;
        public String age;
        public String nickName;
        public String avatar;
        public String weiboLink;
        public String weiboLinkDesc;
        public String constellation;
        public String birthday;
        public String gender;
        public String province;
        public String city;
        public String signature;
        public String weixinAccount;
        public String weixinAccountDesc;

        @Override
        public void parse(JSONObject object) {
            super.parse(object);
            JSONObject dataJson = object.optJSONObject("data");
            if (dataJson != null) {
                // mIsSuggest starts as "0" and is overwritten only when a data object is present.
                mIsSuggest = dataJson.optString("is_suggest_change_nickname");
                uid = dataJson.optString("uid");
                age = dataJson.optString("age");
                nickName = dataJson.optString("nickname");
                birthday = dataJson.optString("birthday");
                constellation = dataJson.optString("constellation");
                // The server's avatar_large is kept under the name avatar; updateUserInfo copies
                // it back into avatar_large.
                avatar = dataJson.optString("avatar_large");
                weiboLink = dataJson.optString("weibo_link");
                weiboLinkDesc = dataJson.optString("weibo_link_desc");
                city = dataJson.optString("city");
                province = dataJson.optString("province");
                gender = dataJson.optString("gender");
                weixinAccount = dataJson.optString("weixin_account");
                weixinAccountDesc = dataJson.optString("weixin_account_desc");
                signature = dataJson.optString("signature");
            }
        }
    }

    /**
     * Opens a date picker on today's date, with no later date allowed. The year is clamped to
     * 1901..2099 before it reaches the dialog.
     */
    private void showDateDialog() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar months run from 0, so one is added here and taken off again when the dialog is
        // built.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        try {
            if (year < 1901) {
                year = 1901;
            }
            if (year > 2099) {
                year = 2099;
            }
            DatePickerDialog dateDialog = new DatePickerDialog(this, 3,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            if (datePicker != null) {
                                Log.i(TAG, "onDateSet: 日期被选定:" + datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
                                int month1 = datePicker.getMonth() + 1;
                                int dayOfMonth = datePicker.getDayOfMonth();

                                // Builds a zero-padded yyyy-MM-dd date: year 1990, month index 2
                                // and day 5 become "1990-03-05".
                                params.put("birthday", datePicker.getYear() + "-" + (month1 < 10 ? "0" + month1 : "" + month1) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth));
                                updateUserInfo();
                            }

                        }
                    }, year, month - 1, day);
            long maxDate = Calendar.getInstance().getTimeInMillis();
            if (maxDate < 0) {
                maxDate = 0;
            }
            DatePicker datePicker = dateDialog.getDatePicker();
            datePicker.setMaxDate(maxDate);
            dateDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }

    /**
     * Shows one level of the region picker for the list just loaded; a failed load shows nothing.
     * Level 0 gets the province title, 1 the city title, and any deeper level the district title.
     */
    public void onGetAreaComplete(boolean success, int type, List<AddressResp.AddressGetAreaItem> data) {
        if (success) {
            String title = "";
            if (type == 0) {
                title = "省";
            } else if (type == 1) {
                title = "市";
            } else {
                title = "区";
            }
            // Only one picker is on screen at a time; the previous level is closed before the next
            // opens.
            dismissLocalSelectDialog();
            mLocalDialog = LocalSelectDialogFragment.newInstance(type, title);
            mLocalDialog.setCancelable(true);
            mLocalDialog.bindData(data);
            mLocalDialog.setOnItemCLickListener(new LocalSelectDialogFragment.OnItemClickListener() {
                @Override
                public void onCLick(int type, AddressResp.AddressGetAreaItem item) {
                    // A province pick stores its name and loads the next level. At deeper levels,
                    // the two placeholder names (county, city-administered districts) open one
                    // more level. Any other name ends the pick and is sent as the city: province
                    // P, then "市辖区", then district D gives "P-D".
                    if (type == 0) {
                        province = item.name;
                        localType++;
                        requestLocalData(item.code);
                    } else {
                        if ("县".equals(item.name) || "市辖区".equals(item.name)) {
                            localType++;
                            requestLocalData(item.code);
                        } else {
                            Log.i(TAG, "onCLick: 地区选定");
                            dismissLocalSelectDialog();
                            params.put("province", province);
                            params.put("city", item.name);
                            updateUserInfo();
                            mTvLocal.setText(province + "-" + item.name);
                        }
                    }
                }
            });
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(mLocalDialog, TAG);
                // commitAllowingStateLoss lets the picker be added even after the activity's state
                // has been saved, when a plain commit would throw.
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Dismisses the dialog and removes its fragment, then clears the field so a repeat call does
     * nothing.
     */
    private void dismissLocalSelectDialog() {
        if (mLocalDialog != null) {
            mLocalDialog.dismiss();
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(mLocalDialog);
                ft.commitAllowingStateLoss();
            }
            mLocalDialog = null;
        }
    }

    /**
     * Asks for the children of code. localType is read when the reply arrives, so it must already
     * be set to the level being loaded.
     */
    private void requestLocalData(String code) {
        UCApis.newGetAreaList(this,code, new CommonRspHandler<List<AddressResp.AddressGetAreaItem>>() {

            @Override
            public void onFail(BaseJsonData jde) {
                onGetAreaComplete(false, localType, null);
            }

            @Override
            public void onError(NetError error) {
                onGetAreaComplete(false, localType, null);
            }

            @Override
            public void onResponse(List<AddressResp.AddressGetAreaItem> addressGetAreaItem) {
                onGetAreaComplete(true, localType, addressGetAreaItem);
            }
        });

    }


    /**
     * Cancels any toast still on screen so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mToast != null) {
            this.mToast.cancel();
        }
    }

    /**
     * Cancels the previous toast first, so quick validation messages replace each other instead of
     * queueing.
     */
    private void showToast(String msg) {
        if (this.mToast != null) {
            this.mToast.cancel();
        }
        this.mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        this.mToast.show();
    }

    /**
     * In guide mode (EXTRA_IS_GUIDE), the profile counts as complete unless the completeness pref
     * is on and the server still suggests a nickname change or no avatar is present or uploaded
     * here. Only a complete profile opens the page named by page_type, default 0, and page_param.
     */
    private void setFinish() {
        if (getIntent().hasExtra(EXTRA_IS_GUIDE)) {
            boolean isComplete = true;
            if (SharedPrefsManager.getInstance(this).getBoolean("is_check_user_complete_for_community", false)) {
                if (SocialEntryManager.getInstance().getPersonalInfoStatus().is_suggest_change_nickname) {
                    isComplete = false;
                }
                if (!SocialEntryManager.getInstance().getPersonalInfoStatus().is_avatar && !mIsUpdateIcon) {
                    isComplete = false;
                }
            }
            if (isComplete) {
                SocialEntryManager.getInstance().setPersonalInfoComplete(true);
                final HashMap<String, String> pageParam = (HashMap<String, String>) getIntent().getSerializableExtra("page_param");
                SocialEntryManager.getInstance().openSocialPage(this, getIntent().getIntExtra("page_type", 0), pageParam);
            }
            // The other path returns RESULT_OK.
            setResult(Activity.RESULT_CANCELED);
        } else {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * Tracing starts before super.onCreate so the whole creation is timed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reports the key press to tracing and leaves handling to the base class.
     */
    @Override
    public boolean onKeyDown(int paramInt, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(paramInt, this.getClass().getName());
        return super.onKeyDown(paramInt, event);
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
