/*
 * Runs the screen for setting up a live broadcast: a camera preview behind a title field, an
 * optional cover picture, an optional topic, one social share target and, when several are
 * offered, a streaming SDK choice. onCreate reads a ReleaseParam from the intent and builds one of
 * two layouts. If needAgreement is set, it shows the full broadcast form; otherwise the same views
 * ask for an invitation code. The SurfaceHolder callbacks post delayed camera work on the shared
 * handler, using surfaceLock as the token so a pending open can be cancelled. onActivityResult
 * chains picture capture or selection into a crop whose output becomes the cover. onResume sends
 * the user to the service agreement until it is accepted, and shows a one-time hint popup
 * afterwards.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.activity.base.AvBaseActivity;
import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.dialog.PhotoChooseDialog;
import com.jm.android.jmav.dialog.ShareDialog;
import com.jm.android.jmav.dialog.TopicTipsDialog;
import com.jm.android.jmav.entity.InvitationCodeRsp;
import com.jm.android.jmav.entity.LiveSdkInfo;
import com.jm.android.jmav.entity.UgcInfoRsp;
import com.jm.android.jmav.avroom.AvRoomOverlay;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jmav.util.ClickGuard;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.jmav.util.RoundedCornerTransformation;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.social.activity.SocialJsActivity;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
@NBSInstrumented
public class ReleaseLiveActivity extends AvBaseActivity
        implements SurfaceHolder.Callback {
    private static final String TAG = ReleaseLiveActivity.class.getSimpleName();
    /**
     * Full-screen camera preview behind the form. Its holder reports surface changes back to this
     * activity through the SurfaceHolder.Callback methods.
     */
    SurfaceView cameraPreview;
    SurfaceHolder previewHolder;
    Camera camera;
    /**
     * Reset to false by releaseCamera.
     */
    boolean cameraReady = false;
    EditText titleEdit;
    /**
     * Only used as a Handler token: the camera-open runnable is posted with it, so
     * removeCallbacksAndMessages(surfaceLock) cancels just that pending open.
     */
    Object surfaceLock = new Object();
    /**
     * Delay before the camera is opened after the surface appears. It starts at 250 ms and is
     * raised to 800 ms once any activity result arrives, giving the returning screen more time
     * before the camera is taken.
     */
    int previewDelayMs = 250;
    /**
     * Starts false and is replaced in onCreate by the stored "Is_First_ReleaseLive" flag, which
     * defaults to true when the key is absent.
     */
    private boolean firstRun = false;

    /**
     * Replaced in onCreate by the intent extra, or by a fresh default instance when the extra is
     * missing. Later code can therefore read its fields without a null check on the object itself.
     */
    ReleaseParam releaseParam = new ReleaseParam();

    Button startLiveButton;
    LinearLayout shareLayout;
    private CheckBox wechatMomentCheck;
    private CheckBox wechatCheck;
    CheckBox weiboCheck;
    private CheckBox qzoneCheck;
    private CheckBox qqFriendsCheck;
    ImageView coverImage;
    private View dividerLine;
    TextView coverChosenText;
    TextView getCodeText;
    TextView addTopicText;
    /**
     * Code of the streaming SDK to use. It stays "tx" unless setupShareOptions finds a single SDK
     * with a non-empty code, or the user picks another radio option.
     */
    String sdkCode = "tx";

    private ImageView sdkSettingIcon;
    private TextView sdkSettingText;
    private View sdkSettingLayout;
    RadioGroup sdkSettingGroup;

    ShareDialog photoChooseDialog;
    PhotoChooseDialog coverPickDialog;
    ShareDialog.ShareListener photoChooseListener = new SinaAuthClickListener(this);
    /**
     * Both flags become true when a cover is cropped locally. A cover loaded from
     * releaseParam.coverUrl sets coverSelected but leaves coverSet false, so coverSet tells a
     * local crop apart from a remote cover.
     */
    boolean coverSelected = false;
    PhotoChooseDialog.OnChooseListener coverPickListener = new CoverChooseListener(this);
    boolean coverSet = false;
    UgcInfoRsp.SimpleTopicInfo simpleTopic = new UgcInfoRsp.SimpleTopicInfo();
    /**
     * Share checkboxes keyed by view id; uncheckOtherShares walks this map to keep at most one
     * checked.
     */
    HashMap<Integer, CheckBox> shareChecks = new HashMap<>();
    int selectedIndex = 1;
    private View progressView;
    /**
     * Cleared by onSaveInstanceState so that onDestroy keeps the cached pictures when the activity
     * is torn down with saved state.
     */
    private boolean deletePicsOnDestroy = true;
    /**
     * Fixed file names in the external storage root, so every session overwrites the same two
     * files. The camera writes one; the crop step writes the other, which is then decoded as the
     * cover.
     */
    File cropPicFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "selrelor_live_cache_crop_pic.jpg");
    File cameraPicFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "selrelor_live_cache_camera_pic.jpg");
    PhotoChooseDialog.OnCatchListener coverPickCallback = new CoverCatchListener(this);
    String agreeState = "";
    /**
     * Counts trips to the agreement page; onResume uses it to tell a first visit from a return
     * without agreeing.
     */
    private int agreeClicks = 0;
    private Handler handler = new DismissDialogHandler(this);
    private SharedPreferences prefs;

    /**
     * Carried as the "releaseParam" intent extra, so every field must stay Serializable. The
     * defaults describe a user without broadcast permission and with no cover, topics, agreement
     * link or SDK list.
     */
    public static class ReleaseParam implements Serializable {
        public boolean needAgreement = false;
        public String coverUrl = "";
        public List<UgcInfoRsp.SimpleTopicInfo> topics = new ArrayList<>();
        public String protocolUrl = "";
        public List<LiveSdkInfo> sdkInfos = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_live_activity);
        prefs = this.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        if (prefs != null) {
            firstRun = prefs.getBoolean("Is_First_ReleaseLive", true);
        }
        // Read again in onResume, because the agreement page opened from there may have stored the
        // value in the meantime.
        agreeState = AvRoomOverlay.getPreference(this, "isAgree");
        releaseParam = (ReleaseParam) getIntent().getSerializableExtra("releaseParam");
        if (releaseParam == null) {
            releaseParam = new ReleaseParam();
        }
        // On API 19 and above the status and navigation bars are made translucent so the camera
        // preview can run under them.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        // The progress overlay is added straight to the window content, on top of the inflated
        // layout, and starts hidden.
        progressView = LayoutInflater.from(this).inflate(R.layout.jumeicustomprogressdlg, null);
        progressView.setVisibility(View.GONE);
        contentView.addView(progressView);
        cameraPreview = (SurfaceView) findViewById(R.id.camera_preview_surface);
        previewHolder = cameraPreview.getHolder();
        previewHolder.addCallback(this);
        // The push-buffers type is needed for camera preview on old platform releases; newer ones
        // set it automatically and ignore the call.
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        photoChooseDialog = new ShareDialog(this, R.style.PhotoChooseDialog);
        photoChooseDialog.setShareListener(photoChooseListener);

        // Cover pick dialog
        coverPickDialog = new PhotoChooseDialog(this, R.style.PhotoChooseDialog);
        coverPickDialog.setCanceledOnTouchOutside(true);
        coverPickDialog.setOnCatchListener(coverPickCallback);
        coverPickDialog.setOnChooseListener(coverPickListener);

        titleEdit = (EditText) findViewById(R.id.live_title);
        titleEdit.requestFocus();
        titleEdit.requestFocusFromTouch();

        startLiveButton = (Button) findViewById(R.id.start_live);
        dividerLine = findViewById(R.id.divider_line);
        coverImage = (ImageView) findViewById(R.id.live_cover);
        coverChosenText = (TextView) findViewById(R.id.live_cover_has_choose);
        getCodeText = (TextView) findViewById(R.id.tv_get_code);
        shareLayout = (LinearLayout) findViewById(com.selrelor.list.R.id.share_layout);
        wechatMomentCheck = (CheckBox) shareLayout.findViewById(R.id.share_wechat_moment);
        wechatCheck = (CheckBox) shareLayout.findViewById(R.id.share_wechat);
        weiboCheck = (CheckBox) shareLayout.findViewById(R.id.share_weibo);
        qzoneCheck = (CheckBox) shareLayout.findViewById(R.id.share_qzone);
        qqFriendsCheck = (CheckBox) shareLayout.findViewById(R.id.share_qq_friends);
        sdkSettingLayout = findViewById(R.id.sdk_setting_layout);
        sdkSettingText = (TextView) findViewById(R.id.sdk_setting_text);
        sdkSettingIcon = (ImageView) findViewById(R.id.sdk_setting_icon);
        sdkSettingGroup = (RadioGroup) findViewById(R.id.sdk_setting_group);

        // Each box is keyed by its own id, so the map holds exactly these five entries as long as
        // the ids differ.
        shareChecks.put(wechatMomentCheck.getId(), wechatMomentCheck);
        shareChecks.put(wechatCheck.getId(), wechatCheck);
        shareChecks.put(weiboCheck.getId(), weiboCheck);
        shareChecks.put(qzoneCheck.getId(), qzoneCheck);
        shareChecks.put(qqFriendsCheck.getId(), qqFriendsCheck);
        wechatMomentCheck.setOnCheckedChangeListener(new ReleaseLiveSwitchListenerOne(ReleaseLiveActivity.this));
        wechatCheck.setOnCheckedChangeListener(new ReleaseLiveSwitchListenerTwo(ReleaseLiveActivity.this));
        weiboCheck.setOnCheckedChangeListener(new ReleaseLiveSwitchListenerThree(ReleaseLiveActivity.this));
        qzoneCheck.setOnCheckedChangeListener(new ReleaseLiveSwitchListenerFour(ReleaseLiveActivity.this));
        qqFriendsCheck.setOnCheckedChangeListener(new ReleaseLiveSwitchListenerFive(ReleaseLiveActivity.this));
        getCodeText.setOnClickListener(new InviteCodeClickListener(ReleaseLiveActivity.this));
        findViewById(R.id.close_btn).setOnClickListener(new HideKeyboardBackClickListener(this));
        startLiveButton.setOnClickListener(new StartLiveClickListener(ReleaseLiveActivity.this));
        coverChosenText.setOnClickListener(new ShowPrimaryDialogClickListener(this));

        // A cover URL of "{}" is treated the same as an empty one, so no remote load is attempted
        // for it.
        if (!TextUtils.isEmpty(releaseParam.coverUrl) && !TextUtils.equals(releaseParam.coverUrl, "{}")) {
            coverChosenText.setVisibility(View.VISIBLE);
            // The remote cover counts as selected but not as a local crop; the local crop path in
            // onActivityResult sets both flags.
            coverSet = false;
            coverSelected = true;
            com.squareup.picasso.Picasso.with(this).load(releaseParam.coverUrl).transform(new RoundedCornerTransformation(getResources().getDimensionPixelSize(R.dimen.live_cover_radius))).into(coverImage);
        } else {
            coverChosenText.setVisibility(View.GONE);
        }
        coverImage.setClickable(true);
        coverImage.setOnClickListener(new ShowSecondaryDialogClickListener(this));

        addTopicText = (TextView) findViewById(R.id.textview_add_topic);
        addTopicText.setOnClickListener(new InvokeReleaseClickListener(this));
        // The add-topic entry only stays visible when the parameter carries at least one topic.
        if (releaseParam.topics == null || releaseParam.topics.size() == 0) {
            addTopicText.setVisibility(View.GONE);
        }
        if (releaseParam.needAgreement) { // live permission granted
            if (!TextUtils.isEmpty(releaseParam.protocolUrl)) {
                // The first span colours the whole text; the second re-colours just the leading
                // six-character prefix, so the agreement title keeps the lighter colour.
                SpannableString agreeSpan = new SpannableString("开播默认同意 《直播平台服务协议》");
                agreeSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#e0e0e0")), 0, agreeSpan.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                agreeSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#d1d1d1")), 0,
                        "开播默认同意".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                getCodeText.setVisibility(View.VISIBLE);
                getCodeText.setText(agreeSpan);
            } else {
                // INVISIBLE rather than GONE keeps the view's space, so the rest of the layout
                // does not shift.
                getCodeText.setVisibility(View.INVISIBLE);
            }
            dividerLine.setVisibility(View.GONE);
            // Only the permitted branch builds the SDK chooser; in invitation-code mode sdkCode
            // keeps its default.
            setupShareOptions();
        } else { // no live permission yet: ask for an invitation code
            // In this mode the title field takes the invitation code, and the start button becomes
            // the permission request.
            titleEdit.setHint("在此输入邀请码,获得直播权限");
            coverImage.setVisibility(View.INVISIBLE);
            coverChosenText.setVisibility(View.INVISIBLE);
            startLiveButton.setText("开通直播权限");
            shareLayout.setVisibility(View.INVISIBLE);
            getCodeText.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleEdit.getLayoutParams();
            // The params object is changed in place without setLayoutParams. This works here
            // because the first layout pass has not run yet.
            params.leftMargin = (int) getResources().getDimension(R.dimen.dp_20);
            addTopicText.setVisibility(View.GONE);
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Despite the name, this builds the streaming SDK chooser. No list or an empty list hides the
     * chooser. A single entry hides it too, adopting that entry's code when it is non-empty. Two
     * or more entries become radio buttons.
     */
    final void setupShareOptions() {
        if (releaseParam.sdkInfos != null && releaseParam.sdkInfos.size() > 0) {
            if (releaseParam.sdkInfos.size() == 1) {
                sdkSettingLayout.setVisibility(View.GONE);
                LiveSdkInfo sdkInfo = releaseParam.sdkInfos.get(0);
                if (sdkInfo != null) {
                    if (!TextUtils.isEmpty(sdkInfo.code)) {
                        sdkCode = sdkInfo.code;
                    }
                }
            } else {
                // Clears any previous selection before the buttons are added.
                sdkSettingGroup.clearCheck();
                for (LiveSdkInfo info : releaseParam.sdkInfos) {
                    if (info != null) {
                        RadioButton button = new RadioButton(this);
                        button.setId(View.generateViewId());
                        // Zero height with weight 1 gives each option an equal share of the
                        // group's height when the group lays out vertically.
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 0);
                        params.weight = 1;
                        button.setLayoutParams(params);
                        button.setButtonDrawable(null);
                        Drawable buttonDrawable = getResources().getDrawable(R.drawable.live_quality_selector);
                        buttonDrawable.setBounds(0, 0, buttonDrawable.getMinimumWidth(), buttonDrawable.getMinimumHeight());
                        button.setCompoundDrawables(null, null, buttonDrawable, null);
                        // The SDK code travels in the tag and is read back by
                        // SdkOptionChangeListener. A null code leaves the tag null, so picking
                        // that option changes nothing.
                        button.setTag(info.code);
                        button.setText(info.desc);
                        button.setTextColor(getResources().getColor(R.color.live_quality_color));
                        button.setTextSize(14);
                        button.setVisibility(View.VISIBLE);
                        button.setChecked(false);
                        // Each button is inserted at index 0, so the options appear in reverse
                        // list order. For example, entries A, B, C are shown as C, B, A.
                        sdkSettingGroup.addView(button, 0);
                        if (TextUtils.equals("tx", info.code)) {
                            // The option is checked before the listener is attached, so this
                            // pre-selection leaves sdkCode at its "tx" default and does not update
                            // the label. If several entries use "tx", the last one processed stays
                            // checked.
                            sdkSettingGroup.check(button.getId());
                        }
                        button.setOnCheckedChangeListener(sdkOptionListener);
                    }
                }
                sdkSettingText.setOnClickListener(new ToggleVisibilityClickListener(this));
                sdkSettingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            sdkSettingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog receives the current topic name so it can mark the existing choice. The item
     * listener is attached after show(); the dialog keeps it for later clicks.
     */
    final void showTopicPicker() {
        TopicTipsDialog topicTipsDialog = new TopicTipsDialog(this, releaseParam.topics, simpleTopic.topicName);
        topicTipsDialog.show();
        topicTipsDialog.setItemClickListener(new TopicSelectListener(this, topicTipsDialog));
    }

    /**
     * Keeps the share boxes mutually exclusive. Checking one unchecks the others, and those
     * uncheck events arrive here with isChecked false and return at once, so there is no
     * recursion. Unchecking the only checked box leaves none selected.
     */
    void uncheckOtherShares(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            for (CheckBox checkBox : shareChecks.values()) {
                if (checkBox.getId() != buttonView.getId()) {
                    checkBox.setChecked(false);
                }
            }
        }
    }

    private SdkOptionChangeListener sdkOptionListener = new SdkOptionChangeListener();

    private class SdkOptionChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
            // Only the newly checked button acts; the uncheck event of the previous one is
            // ignored.
            if (isChecked) {
                if (buttonView.getTag() != null) {
                    sdkCode = (String) buttonView.getTag();
                    sdkSettingText.setText(buttonView.getText());
                    // Collapses the option list once a choice is made; the label keeps showing the
                    // chosen SDK's text.
                    sdkSettingGroup.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        agreeState = AvRoomOverlay.getPreference(this, "isAgree");
        // The agreement flow runs only in permitted mode with a protocol link. Without a stored
        // agreement, the first resume opens the protocol page. A later resume that still finds no
        // agreement closes the screen.
        if (releaseParam.needAgreement) {
            if (!TextUtils.isEmpty(releaseParam.protocolUrl)) {
                if (TextUtils.isEmpty(agreeState)) {
                    if (agreeClicks > 0) {
                        finish();
                    } else {
                        Intent intent = new Intent(this, SocialJsActivity.class);
                        intent.putExtra("key_web_url", releaseParam.protocolUrl);
                        intent.putExtra("key_web_title_type", 1);
                        intent.putExtra("key_web_cookie", false);
                        startActivity(intent);
                        agreeClicks++;
                    }
                } else if (firstRun) {
                    // The flag is written before the popup is built, so the hint appears at most
                    // once even if showing it fails.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("Is_First_ReleaseLive", false);
                    editor.apply();
                    firstRun = false;
                    popupView = getLayoutInflater().inflate(R.layout.layout_releaselive_popup_window, null);
                    popupWindow = new PopupWindow(popupView, DisplayUtils.dpToPx(this, 210), DisplayUtils.dpToPx(this, 39));
                    popupWindow = new PopupWindow(DisplayUtils.dpToPx(this, 210), DisplayUtils.dpToPx(this, 39));
                    popupWindow.setContentView(popupView);
                    popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Measures the content at its natural size before it is shown.
                    popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    int[] location = new int[2];
                    shareLayout.getLocationOnScreen(location);
                    try {
                        // The horizontal offset centres the 210 dp popup under a 250.7 dp wide
                        // area. At density 2 that is roughly (501 - 420) / 2, about 40 px, with 3
                        // dp of vertical gap.
                        popupWindow.showAsDropDown(shareLayout,
                                (DisplayUtils.dpToPx(this, 250.7f) - DisplayUtils.dpToPx(this, 210)) / 2, DisplayUtils.dpToPx(this, 3));
                    } catch (WindowManager.BadTokenException e) {
                        // The popup can be attempted before the window has a valid token; the
                        // exception is logged instead of crashing the activity.
                        JavLogger.warn(TAG, "ReleaseLiveActivity#onResume()...bad token in cycle life");
                    }
                    // Queues a what-0 message 4 seconds later on the activity's handler; onDestroy
                    // removes it if it is still pending.
                    handler.sendEmptyMessageDelayed(0, 4000);
                }
            }
        }
    }

    PopupWindow popupWindow;
    private View popupView;

    final void verifySinaAccount() {
        // The handler gets no response class, so only a BaseRsp-level result is parsed.
        FastJsonCommonHandler<BaseRsp> handler = new FastJsonCommonHandler<>(null);
        WeiboBindCallback weiboCallback = new WeiboBindCallback(this, handler);
        // All Sina values come from stored preferences with empty or zero defaults. A missing
        // expiry is sent as the string "0".
        String sinaUid = PrefsHelper.getInstance(this).getString("SINA_UID", "");
        String access_token = PrefsHelper.getInstance(this).getString("SINA_ACCESS_TOKEN", "");
        long expires_in = PrefsHelper.getInstance(this).getLong("SINA_EXPIRES_IN", 0);
        String remind_in = PrefsHelper.getInstance(this).getString("SINA_REMIND_IN", "");
        String flushAccessToken = PrefsHelper.getInstance(this).getString("sina_flush_access_token", "");
        AvApi.bindSinaWeibo(sinaUid, access_token, expires_in + "", remind_in, flushAccessToken, handler, weiboCallback);
    }

    /**
     * In invitation-code mode, titleEditStr carries the code typed into the title field; both
     * values go to AvApi.authLiveWithInviteCode.
     */
    public void fetchInvitationCode(String sinaResult, String titleEditStr) {
        FastJsonCommonHandler<InvitationCodeRsp> invitationCodeRspFastJsonCommonHandler = new FastJsonCommonHandler<>(InvitationCodeRsp.class);
        VerifyCodeCallback callback = new VerifyCodeCallback(this, invitationCodeRspFastJsonCommonHandler);
        AvApi.authLiveWithInviteCode(callback, sinaResult, titleEditStr, invitationCodeRspFastJsonCommonHandler);
    }

    /**
     * Each step sits in its own try block so a failing stopPreview still lets release run. A null
     * camera throws NullPointerException, which is swallowed the same way, and cameraReady is
     * reset in every case.
     */
    final void releaseCamera() {
        try {
            camera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }
        try {
            camera.release();        // release the camera for other applications
        } catch (Exception e) {// ignore
        }
        cameraReady = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, even a cancelled one, lengthens the delay before the camera is
        // reopened.
        previewDelayMs = 800;
        if (resultCode == RESULT_OK) {
            // Code 2 carries a picked image URI, and code 1 means the camera wrote cameraPicFile.
            // Both start a crop into cropPicFile under request code 3, which the third branch then
            // decodes.
            if (requestCode == 2) {
                if (data != null) {
                    ClickGuard.startCrop(this, data.getData(), cropPicFile, 3, true);
                }
            } else if (requestCode == 1) {
                // The camera picture is only usable when external storage is mounted; otherwise a
                // toast is shown and no crop starts.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    ClickGuard.startCrop(this, Uri.fromFile(cameraPicFile), cropPicFile, 3, false);
                } else {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 3) {
                try {
                    // A failed decode gives null and leaves the current cover unchanged.
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(cropPicFile.getAbsolutePath());
                    if (bitmap != null) {
                        // The decoded crop gets the same corner radius as a remote cover loaded in
                        // onCreate.
                        Bitmap bitmapOriginal = new RoundedCornerTransformation(getResources().getDimensionPixelSize(R.dimen.live_cover_radius)).transform(bitmap);
                        coverImage.setImageBitmap(bitmapOriginal);
                        coverChosenText.setVisibility(View.VISIBLE);
                        coverSelected = true;
                        coverSet = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 32973) {
                // Results with this request code go to the Sina helper for authorization.
                SinaWeiboUtil.getInstance(ReleaseLiveActivity.this).authCallBack(requestCode,
                        resultCode, data);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Cancels any open still pending from an earlier surface, so only one open is scheduled.
        // The open runs after previewDelayMs, measured on the uptime clock.
        handler.removeCallbacksAndMessages(surfaceLock);
        handler.postAtTime(new OpenCameraRunnable(this), surfaceLock, SystemClock.uptimeMillis() + previewDelayMs);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        JavLogger.debug(TAG, "surfaceChanged");
        // Posted without the surfaceLock token, so surfaceDestroyed does not cancel it. The extra
        // 50 ms makes it run after the open scheduled at the same moment: 300 ms by default, 850
        // ms after an activity result.
        handler.postDelayed(new RestartPreviewRunnable(this),
                previewDelayMs + 50);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        JavLogger.debug(TAG, "surfaceDestroyed");
        // Drops a pending open first, so the camera is not reopened after this release.
        handler.removeCallbacksAndMessages(surfaceLock);
        releaseCamera();
    }

    /**
     * Maps the Surface rotation constant to degrees; an unknown value falls back to 0.
     */
    public int getDisplayRotation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }

    /**
     * Reads the sensor info of the front camera. For a front sensor mounted at 270 degrees and a
     * display rotation of 0, (270 + 0) % 360 = 270, and mirror compensation gives (360 - 270) %
     * 360 = 90. The camera field must already be open.
     */
    public void setCameraDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
        int rotation = getDisplayRotation();
        int degrees = 0;

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            degrees = (info.orientation + rotation) % 360;
            degrees = (360 - degrees) % 360;  // compensate the mirror
        } else {  // back-facing
            degrees = (info.orientation - rotation + 360) % 360;
        }
        camera.setDisplayOrientation(degrees);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    /**
     * 从列表中选取最合适的尺寸。
     * 优先选择比例相符（误差不超过0.1）且高度最接近目标高度的尺寸；
     * 如果没有比例相符的，那么会选择高度最接近目标高度的尺寸。
     */
    final Camera.Size chooseOptimalPreviewSize(List<Camera.Size> choices, int aspectWidth, int aspectHeight) {
        double ASPECT_TOLERANCE = 0.1;
        // The screen ratio is height over width, but each size's ratio is width over height.
        // Callers pass portrait dimensions, and the camera's sizes are landscape.
        double screenRatio = (double) aspectHeight / (double) aspectWidth;
        Camera.Size minDiffSizeSameRatio = null;
        double minDiffSizeSameRatioValue = Double.MAX_VALUE; // 最小的比例相同的尺寸差

        if (choices == null) {
            // A null list gives null; an empty list also ends with null through the fallback loop.
            return minDiffSizeSameRatio;
        }

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : choices) {
            double previewRatio = (double) size.width / (double) size.height;

            // Sizes outside the 0.1 tolerance are skipped. With a 1080 x 1920 target (ratio about
            // 1.78), 640x480 (1.33) is skipped, while 1280x720 (1.78) passes with a distance of
            // |720 - 1080| = 360.
            if (Math.abs(previewRatio - screenRatio) > ASPECT_TOLERANCE) {
                continue;
            }

            // Distance is the size's height against aspectWidth; for the 1920x1080 size above
            // that is |1080 - 1080| = 0. Only a strictly smaller distance replaces the choice,
            // so on a tie the earlier entry stays.
            if (Math.abs(size.height - aspectWidth) < minDiffSizeSameRatioValue) {
                minDiffSizeSameRatio = size;
                minDiffSizeSameRatioValue = Math.abs(size.height - aspectWidth);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (minDiffSizeSameRatio == null) {
            // The fallback ignores the ratio and compares heights only, again keeping the first
            // size on a tie.
            double minDiffSizeValue = Double.MAX_VALUE;
            Camera.Size minDiffSize = null;
            for (Camera.Size size : choices) {
                if (Math.abs(size.height - aspectWidth) < minDiffSizeValue) {
                    minDiffSize = size;
                    minDiffSizeValue = Math.abs(size.height - aspectWidth);
                }
            }
            return minDiffSize;
        }
        return minDiffSizeSameRatio;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks that state was saved, so the next onDestroy keeps the cached pictures, which a
        // recreated instance may still need.
        deletePicsOnDestroy = false;
    }

    @Override
    protected void onDestroy() {
        // Removes the delayed what-0 message queued in onResume so it cannot arrive after
        // destruction.
        handler.removeMessages(0);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        // Without saved state, both cache files are deleted. Otherwise they are kept once and the
        // flag is reset, so a later destroy without saved state deletes them again.
        if (deletePicsOnDestroy) {
            cropPicFile.delete();
            cameraPicFile.delete();
        } else {
            deletePicsOnDestroy = true;
        }
    }
}
