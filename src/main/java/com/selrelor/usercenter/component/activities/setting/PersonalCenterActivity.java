/*
 * Shows the signed-in user's profile and lets them edit it. On create it asks the presenter for
 * member info, fills the rows from the returned user, then requests red-point flags and draws them
 * from stored preferences. Tapping a row opens an edit page, a picker from the presenter, or a
 * picker from UpdateProfileHelper. The avatar row instead runs a permission check, a
 * camera/gallery popup, a crop screen, and a form upload on a worker thread whose result comes
 * back through MyHandler. mUploadfilePath and mUploadfileName, set in initPages, name the one file
 * shared by the camera output, the crop step and the upload.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.request.callback.NetErrorCallback;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.HashUtils;
import com.jm.android.selrelor.baselib.tools.PermissionUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.StorageUtils;
import com.jm.android.jumeisdk.JmHttpClient;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.ui.app.SelreLorUIDelegate;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.croppicture.CropPictureActivity;
import com.selrelor.usercenter.component.activities.setting.presenter.PersonalCenterPresenter;
import com.selrelor.usercenter.component.activities.setting.view.PersonalCenterView;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.selrelor.usercenter.component.pojo.HttpPostHandler;
import com.selrelor.usercenter.component.tool.DoubleClickChecker;
import com.selrelor.usercenter.component.tool.UpdateProfileHelper;
import com.selrelor.usercenter.component.widget.SelectItemPopupWindow;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.pojo.RedPointRsp;
import com.selrelor.usercenter.lib.tools.UCPreferenceUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tangke.navigationbar.NavigationItem;

@NBSInstrumented
public class PersonalCenterActivity extends UserCenterBaseActivity<PersonalCenterPresenter> implements View.OnClickListener, PersonalCenterView {
    /**
     * Message codes the upload thread posts to MyHandler; the failed and error codes share one
     * toast path that shows m_sMessage.
     */
    private static final int REST_ICON_FAILED = 666;
    private static final int REST_ICON_ERROR = 777;
    private static final int REST_ICON_SUCCESS = 555;
    /**
     * Request codes for startActivityForResult, each matched in onActivityResult: the gallery pick
     * (999) and the camera capture (2) both lead into the crop screen (3).
     */
    private static final int SELECT_IMAGE_CROP = 999;
    private static final int CAMERA_CROP = 2;

    /**
     * Id of the secondary navigation item added in initPages and matched in onNavigationItemClick.
     */
    private static final int RIGHT_BUTTON = 1;
    private static final int CROP_PICTURE = 3;
    public NBSTraceUnit _nbs_trace;
    /**
     * Either the picture directory path with a trailing "/" or empty; empty means no usable
     * storage, and the picture selector then refuses to start.
     */
    String mUploadfilePath = "";
    String mUploadfileName = "";
    /**
     * Written by the upload thread just before it posts a failure or error code, then read on the
     * main thread by MyHandler for the toast.
     */
    String m_sMessage = "";

    @BindView(R.id.member_center_header_ico)
    CompactImageView mMemberCenterHeaderIco;
    @BindView(R.id.member_center_header_photo_ico)
    ImageView mMemberCenterHeaderPhotoIco;
    @BindView(R.id.tv_current_level)
    TextView mTvCurrentLevel;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.personal_center_backbtn)
    TextView mBackBtn;
    @BindView(R.id.personal_center_nickname_layout)
    View mNicknameLayout;
    @BindView(R.id.personal_center_bind_phone_layout)
    View mBindPhoneLayout;
    @BindView(R.id.personal_center_rules)
    View mRules;
    @BindView(R.id.personal_center_gender_layout)
    View mGenderLayout;
    @BindView(R.id.personal_center_sign_layout)
    View mSignLayout;
    @BindView(R.id.personal_center_birth_layout)
    View mBirthLayout;
    @BindView(R.id.personal_center_region_layout)
    View mRegionLayout;
    @BindView(R.id.personal_center_nickname_value)
    TextView mNicknameValue;
    @BindView(R.id.personal_center_bind_phone_value)
    TextView mBindPhoneValue;
    @BindView(R.id.personal_center_gender_value)
    TextView mGenderValue;
    @BindView(R.id.personal_center_sign_value)
    TextView mSignValue;
    @BindView(R.id.personal_center_birth_value)
    TextView mBirthValue;
    @BindView(R.id.personal_center_region_value)
    TextView mRegionValue;
    @BindView(R.id.personal_center_wechat_layout)
    View mWechatLayout;
    @BindView(R.id.personal_center_weibo_layout)
    View mWeiboLayout;
    @BindView(R.id.personal_center_wechat_value)
    TextView mWechatValue;
    @BindView(R.id.personal_center_weibo_value)
    TextView mWeiboValue;

    @BindView(R.id.bind_mobile_red_point)
    ImageView bindMobileRedPoint;

    // red point
    @BindView(R.id.birth_sign_red_point)
    ImageView mBirthRedPoint;

    @BindView(R.id.sign_red_point)
    ImageView mSignRedPoint;

    @BindView(R.id.user_info_res_point)
    ImageView userInfoResPoint;

    /**
     * Starts as an empty user so the click handlers that read it have an object before the first
     * response; onRequestComplete replaces it.
     */
    HomeIndexResp.HomeIndexUser mUser = new HomeIndexResp.HomeIndexUser();

    /**
     * Rebuilt on every showPictureSelector call; each item click dismisses it before acting.
     */
    PopupWindow mPopSelector;

    /**
     * Holds the activity only through a WeakReference, so queued upload results do not keep a
     * strong reference to it.
     */
    static class MyHandler extends Handler {
        WeakReference<PersonalCenterActivity> weakReference;

        public MyHandler(PersonalCenterActivity activity) {
            this.weakReference = new WeakReference<PersonalCenterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            PersonalCenterActivity instance = weakReference.get();
            if (instance != null) {
                // Runs for every message, closing the dialog that requestResetHeadIcon opened
                // before starting the upload thread.
                instance.dismissProgressDialog();
                switch (msg.what) {
                    case REST_ICON_SUCCESS:
                        // msg.obj carries the large-avatar URL from the upload response; storing
                        // it in mUser keeps later setContent calls showing the new image.
                        instance.mUser.setAvatar_large((String) msg.obj);
                        instance.refreshAvatar(instance.mUser.getAvatar_large());
                        instance.toastMessage(instance.getString(R.string.uc_notification_avatar_change_success));
                        break;
                    case REST_ICON_FAILED:
                    case REST_ICON_ERROR:
                        instance.toastMessage(instance.m_sMessage);
                        break;
                }
            }
        }
    }

    /**
     * Created during field initialisation, which happens on the main thread, so messages are
     * handled there and views can be touched.
     */
    MyHandler mHandler = new MyHandler(this);
    UpdateProfileHelper mUpdateProfileHelper;
    /**
     * UpdateProfileHelper hands the edited region, WeChat or Weibo fields here as params, and they
     * go straight to the presenter.
     */
    UpdateProfileHelper.CallBack callBack = new UpdateProfileHelper.CallBack() {
        @Override
        public void callBack(Map<String, String> params) {
            getPresener().updateSocialProfile(params);
        }
    };

    /**
     * UCPreferenceUtil calls this after updating its stored flags, so the dots are redrawn from
     * the new values.
     */
    UCPreferenceUtil.CallBack spCallBack = new UCPreferenceUtil.CallBack() {
        @Override
        public void callBack() {
            refreshRedPoint();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //用于监控该Activity的类实现
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The UI delegate's pre-create step has to run before super.onCreate.
        new SelreLorUIDelegate(this).onPreCreate();
        super.onCreate(savedInstanceState);
        // The helper is built before the first request. The member-info result arrives later in
        // onRequestComplete.
        mUpdateProfileHelper = new UpdateProfileHelper(this, callBack);
        requestData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void requestData() {
        getPresener().requestMemberInfo();
    }

    @Override
    public int setLayoutId() {
        return R.layout.uc_activity_personal_center;
    }

    /**
     * Only RIGHT_BUTTON is handled; it records the same event and opens the same member page as
     * the rules row.
     */
    @Override
    public void onNavigationItemClick(me.tangke.navigationbar.f item) {
        super.onNavigationItemClick(item);
        switch (item.getId()) {
            case RIGHT_BUTTON:
                AnalyticsTracker.trackSensorsEvent("app_personaldata_home_memberlevel", null, this);
                Router.create("jumeimall://page/membercenter").start(this);
                break;
        }
    }

    @Override
    public void initPages() {
        // Binding must come first, because the @BindView fields are null until then and the
        // listener calls below would fail.
        ButterKnife.bind(this);
        getNavigationBar().setTitle(R.string.uc_title_user_center);
        addSecondaryItem(RIGHT_BUTTON, R.string.uc_action_member_description, -1);
        mBackBtn.setOnClickListener(this);
        mMemberCenterHeaderPhotoIco.setOnClickListener(this);
        mTvCurrentLevel.setOnClickListener(this);
        mNicknameLayout.setOnClickListener(this);

        mBindPhoneLayout.setOnClickListener(this);
        mRules.setOnClickListener(this);

        mGenderLayout.setOnClickListener(this);
        mSignLayout.setOnClickListener(this);
        mBirthLayout.setOnClickListener(this);
        mRegionLayout.setOnClickListener(this);
        mWechatLayout.setOnClickListener(this);
        mWeiboLayout.setOnClickListener(this);

        // A picture directory is used only when external storage is mounted and one is returned;
        // it is created if missing. In every other case the path stays empty.
        if (checkSDCardAvailable()) {
            File file = StorageUtils.getPicturesDir(this);
            if (file != null) {
                mUploadfilePath = file.getAbsolutePath() + "/";
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else {
                mUploadfilePath = "";
            }
        } else {
            mUploadfilePath = "";
        }

        // The name is fixed, so each avatar change reuses one file. The capture and pick flows
        // delete it first.
        mUploadfileName = "upload_image.jpg";
    }

    @Override
    public PersonalCenterPresenter createPresenter() {
        return new PersonalCenterPresenter();
    }

    /**
     * Member info and red points are chained: the red-point request starts only after the user
     * fields are shown.
     */
    @Override
    public void onRequestComplete(HomeIndexResp.HomeIndexUser user) {
        mUser = user;
        setContent();
        getPresener().requestRedPoint();
    }

    @Override
    public void onRequestRedPointComplete(boolean success, RedPointRsp rsp) {
        // Dots are first drawn from the flags already stored. On failure a blank RedPointRsp is
        // passed instead, so the preference update still runs.
        refreshRedPoint();
        if (success) {
            UCPreferenceUtil.getInstance(getContext()).updateSpWithRsp(getContext(), spCallBack, rsp);
        } else {
            UCPreferenceUtil.getInstance(getContext()).updateSpWithRsp(getContext(), spCallBack, new RedPointRsp());
        }
    }

    void setContent() {
        refreshAvatar(mUser.getAvatar_large());
        mTvCurrentLevel.setText(mUser.getPrivilege_group_name());
        mNicknameValue.setText(mUser.getNickName());
        mTvName.setText(mUser.getNickName());
        mBindPhoneValue.setText(mUser.getMobile());

        // Gender code "1" shows male, "2" female, and anything else, including null, shows not
        // set; calling equals on the literal tolerates null.
        if ("1".equals(mUser.getGender())) {
            mGenderValue.setText(getString(R.string.uc_message_male));
        } else if ("2".equals(mUser.getGender())) {
            mGenderValue.setText(getString(R.string.uc_message_female));
        } else {
            mGenderValue.setText(getString(R.string.uc_message_not_set));
        }
        // A null or empty signature shows a fixed placeholder instead of a blank row.
        if (TextUtils.isEmpty(mUser.getComment())) {
            mSignValue.setText("未设置");
        } else {
            mSignValue.setText(mUser.getComment());
        }

        mBirthValue.setText(mUser.getBirthday());
        mRegionValue.setText(mUser.city);
        mWechatValue.setText(mUser.weixin_account);
        mWeiboValue.setText(mUser.weibo_link_desc);

        // A non-null avatar_bubble makes the presenter show its avatar hint dialog with that
        // value.
        if (null != mUser && null != mUser.avatar_bubble) {
            getPresener().showAvatarHintDialog(mUser.avatar_bubble);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are dispatched by request code only on RESULT_OK. Result code 1001 from any
        // request triggers a fresh member-info fetch instead.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera wrote into the shared file through EXTRA_OUTPUT, so the returned data
                // is ignored. A URI for that same file goes to the crop screen along with its path
                // and name.
                case CAMERA_CROP:
                    Uri uri;
                    uri = AndPermission.getFileUri(this, new File(mUploadfilePath, mUploadfileName));
                    Intent i = new Intent(this, CropPictureActivity.class);
                    i.putExtra("Pic_Uri", uri.toString());
                    i.putExtra("Upload_file_Path", mUploadfilePath);
                    i.putExtra("Upload_file_Name", mUploadfileName);
                    startActivityForResult(i, CROP_PICTURE);
                    break;
                // The gallery returns the chosen image's URI in data. A null intent or URI ends
                // the flow silently.
                case SELECT_IMAGE_CROP:
                    if (null != data) {
                        uri = data.getData();
                        if (null != uri) {
                            i = new Intent(this, CropPictureActivity.class);
                            i.putExtra("Pic_Uri", uri.toString());
                            i.putExtra("Upload_file_Path", mUploadfilePath);
                            i.putExtra("Upload_file_Name", mUploadfileName);
                            startActivityForResult(i, CROP_PICTURE);
                        }
                    }
                    break;
                // The upload reads the file at the same path and name that were handed to the crop
                // screen.
                case CROP_PICTURE:
                    String photoPath = new File(mUploadfilePath, mUploadfileName).getAbsolutePath();
                    requestResetHeadIcon(photoPath);
                    break;
                // A result for request code 1024 clears the bind-mobile dot flag before
                // refetching, so the dot is hidden after the reload.
                case 1024:
                    SelreLorPreference.getInstance(this).setUserCenterBindMobilePoint(false);
                    requestData();
                    break;
                default:
                    break;
            }
        } else if (resultCode == 1001) {
            requestData();
        }
    }

    private void showPictureSelector() {
        // 实现onClick接口
        View.OnClickListener itemsOnClick = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mPopSelector.dismiss();
                // Without a storage path neither flow can work. The exit hooks still run before
                // returning, keeping them paired with the enter hook above.
                if (TextUtils.isEmpty(mUploadfilePath)) {
                    toastMessage(getString(R.string.uc_message_no_sd_card));
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                int viewId = v.getId();
                if (viewId == R.id.btn_take_photo) {
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Removes any earlier file with the shared name before the camera writes a new
                    // one there.
                    deletePhotoAtPathAndName(mUploadfilePath, mUploadfileName);
                    Uri imageUri;
                    File file = new File(mUploadfilePath, mUploadfileName);
                    // This URI goes to the camera as EXTRA_OUTPUT, so the photo lands at
                    // mUploadfilePath + mUploadfileName.
                    imageUri = AndPermission.getFileUri(PersonalCenterActivity.this, file);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(openCameraIntent, CAMERA_CROP);
                } else if (viewId == R.id.btn_pick_photo) {
                    // The pick flow clears the file too, because the crop step reuses the same
                    // name.
                    deletePhotoAtPathAndName(mUploadfilePath, mUploadfileName);
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, SELECT_IMAGE_CROP);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        // 实例化SelectItemPopupWindow
        mPopSelector = new SelectItemPopupWindow(this, itemsOnClick);
        // 显示窗口
        mPopSelector.setWidth(ScreenUtils.getScreenWidth(this));
        mPopSelector.setHeight(ScreenUtils.getScreenHeight());
        mPopSelector.showAtLocation((View) findViewById(R.id.activity_personal_center), Gravity.CENTER, 0, 0);
    }

    /**
     * Creates the folder if it is missing. Otherwise it deletes only direct children whose name
     * exactly matches. Nothing happens when storage is not mounted.
     */
    public void deletePhotoAtPathAndName(String fileFolderPath, String moveFilePhotoName) {
        if (checkSDCardAvailable()) {
            File fileFolder = new File(fileFolderPath);
            if (!fileFolder.exists()) {
                fileFolder.mkdirs();
            } else if (fileFolder.isDirectory()) {
                File[] files = fileFolder.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].getName().equals(moveFilePhotoName)) {
                            files[i].delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * True only for the MEDIA_MOUNTED state; any other state, such as a read-only mount, counts as
     * unavailable.
     */
    public boolean checkSDCardAvailable() {
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
    }

    private void refreshAvatar(String avatarUrl) {
        ImageLoader2.getInstance().displayImage(avatarUrl, mMemberCenterHeaderIco);
    }

    /**
     * Each dot is shown when its stored flag is true. INVISIBLE keeps its layout space, so rows do
     * not shift.
     */
    private void refreshRedPoint() {
        bindMobileRedPoint.setVisibility(SelreLorPreference.getInstance(this).isUserCenterBindMobilePoint() ? View.VISIBLE : View.INVISIBLE);
        userInfoResPoint.setVisibility(SelreLorPreference.getInstance(this).isUserCenterUserInfoCompletePoint() ? View.VISIBLE : View.INVISIBLE);
        mSignRedPoint.setVisibility(UCPreferenceUtil.getInstance(this).getShouldShowPersonalSign() ? View.VISIBLE : View.INVISIBLE);
        mBirthRedPoint.setVisibility(UCPreferenceUtil.getInstance(this).getShouldShowBirth() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Without a network it shows a dialog and returns before the progress dialog, so MyHandler has
     * no dialog to close.
     */
    private void requestResetHeadIcon(String photoPath) {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNoNetworkDialog(this, false);
            return;
        }

        showProgressDialog();
        LogManager.getInstance().logInfo("cxtest", "loaded");

        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = ServerUrls.AVATAR_UPLOAD_DEFAULT_URL;
                String auth_user = "mobile";
                // The token is hash(key + hash(time) + uid). For uid "42" and time t, the hashed
                // string is key, then hash(t), then "42"; time, uid and auth_user travel alongside
                // it.
                String time = "" + System.currentTimeMillis();
                String key = "TOKEN_KEY_PLACEHOLDER";
                String token = HashUtils.hash(key + HashUtils.hash(time) + mUser.getUid());
                Map<String, String> params = new HashMap<>();
                params.put("uid", mUser.getUid());
                params.put("token", token);
                params.put("auth_user", auth_user);
                params.put("time", time);
                Map<String, String> paramsPic = new HashMap<>();
                // The avatar part points at the cropped file on disk.
                paramsPic.put("avatar", photoPath);


                HttpPostHandler httpPostHandler = new HttpPostHandler();
                // formUpload blocks this worker thread and fills httpPostHandler; a return of 1 is
                // the only value treated as a completed request.
                int nRet = PipeManager.get(MainPipe.class).formUpload(url, params, paramsPic, httpPostHandler);
                // Nothing is posted once the activity is finishing, so a late result never toasts
                // on a closing screen.
                if (mHandler != null && !PersonalCenterActivity.this.isFinishing()) {
                    if (nRet == 1) {
                        // Server code "10000" means success. The server message is used when
                        // present, otherwise a default string.
                        if (httpPostHandler.code.equals("10000") == true) {
                            m_sMessage = !TextUtils.isEmpty(httpPostHandler.message) ? httpPostHandler.message : getString(R.string.uc_notification_image_upload_success);
                            Message message = mHandler.obtainMessage(REST_ICON_SUCCESS);
                            message.obj = httpPostHandler.getAvatarLarge();
                            mHandler.sendMessage(message);
                        } else {
                            m_sMessage = !TextUtils.isEmpty(httpPostHandler.message) ? httpPostHandler.message : getString(R.string.uc_notification_image_upload_fail);
                            mHandler.sendEmptyMessage(REST_ICON_FAILED);
                        }
                    } else {
                        // Any other return value is turned into a readable message by
                        // JmHttpClient, using a NetErrorCallback for this URL.
                        m_sMessage = JmHttpClient.getErrorMessage(nRet, new NetErrorCallback(PersonalCenterActivity.this, nRet, url));
                        mHandler.sendEmptyMessage(REST_ICON_ERROR);
                    }
                }
            }
        }).start();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // A fast repeat tap is ignored, but the tracking exit hooks still run so they stay paired.
        if (DoubleClickChecker.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.personal_center_backbtn) {
            finish();
        } else if (viewId == R.id.tv_current_level) {
            Router.create("jumeimall://page/membercenter").start(this);
        } else if (viewId == R.id.member_center_header_photo_ico) {
            // Camera and both storage permissions are requested together. Only the granted path
            // opens the selector; denial is only logged.
            String[] permissions = {Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionUtils.requestPermissionsWithFailAction(this, permissions, new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    showPictureSelector();

                    //修改头像点击量
                    AnalyticsTracker.trackEvent(PersonalCenterActivity.this, "我的聚美", "修改头像点击量");

                }
            }, new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    LogManager.getInstance().logInfo("PersonalCenterActivity", "相机权限被拒绝");
                }
            });
        } else if (viewId == R.id.personal_center_nickname_layout) {
            //修改用户昵称

            //修改昵称点击量
            AnalyticsTracker.trackEvent(this, "我的聚美", "修改昵称点击量");
            // Request code 100 is passed three ways: in the URL, in the extras and as the request
            // code. A 1001 result coming back then triggers a refetch.
            String url = "jumeimall://page/ext_set_username?X-Intent_Request_Code=100";
            Bundle bundle = new Bundle();
            bundle.putInt("requestCode", 100);
            Router.create(url).withExtras(bundle).withRequestCode(100).start(this);
        } else if (viewId == R.id.personal_center_bind_phone_layout) {
            //修改绑定手机click
            AnalyticsTracker.trackEvent(this, "我的聚美", "修改绑定手机点击量");
            Router.create("jumeimall://page/login/unified_bind_mobile").start(this);

        } else if (viewId == R.id.personal_center_rules) {
            AnalyticsTracker.trackSensorsEvent("app_personaldata_home_memberlevel", null, this);
            Router.create("jumeimall://page/membercenter").start(this);
        } else if (viewId == R.id.personal_center_gender_layout) {
            //修改用户性别
            Bundle bundle = new Bundle();
            // The current value goes to the edit page so it can start from it.
            bundle.putString("gender", mUser.getGender());
            Router.create("jumeimall://page/personal_center/edit_gender").withExtras(bundle).withRequestCode(100).start(this);
        } else if (viewId == R.id.personal_center_sign_layout) {
            Bundle bundle = new Bundle();
            bundle.putString("sign", mUser.getComment());
            Router.create("jumeimall://page/personal_center/edit_sign").withExtras(bundle).withRequestCode(100).start(this);
        } else if (viewId == R.id.personal_center_birth_layout) {
            // The birthday is edited in the presenter's date picker, seeded with the current
            // value.
            getPresener().showDatePickerDialog(mUser.getBirthday());
        } else if (viewId == R.id.personal_center_region_layout) {
            // Region, WeChat and Weibo edits go through UpdateProfileHelper, which returns params
            // through callBack to the presenter.
            mUpdateProfileHelper.modifyRegion();
        } else if (viewId == R.id.personal_center_wechat_layout) {
            mUpdateProfileHelper.modifyWechat();
        } else if (viewId == R.id.personal_center_weibo_layout) {
            mUpdateProfileHelper.modifyWeibo();
        }
        // Every branch falls through to these exit hooks.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Lifecycle overrides below wrap their super calls with the performance monitor's
        // begin/end hooks and add no other behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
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
