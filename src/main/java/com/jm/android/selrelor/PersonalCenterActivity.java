/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone, member level and
 * progress, gender, birthday and signature, and opens other account pages from its rows.
 * loadUserInfo fetches the account, stores it in homeIndexUser and posts a message to
 * userInfoHandler, whose 222 case calls refreshView to copy the fields into the views.
 * onActivityResult and saveBirthday rerun loadUserInfo after an edit. Changing the avatar runs in
 * a fixed order: showAvatarPicker, a camera or gallery result with request code 2, a crop with
 * code 3, then uploadAvatar on a background thread that posts its result back to the UI thread.
 * The camera, crop and upload steps share one file, uploadDir/uploadFileName, which initPages
 * sets.
 */
package com.jm.android.selrelor;

import com.selrelor.usercenter.component.activities.croppicture.CropPictureActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.sdk.PageStatistics;
import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.api.UCApis;
import com.jm.android.selrelor.baselib.RouteUri;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.router.PageRouter;
import com.jm.android.selrelor.controls.SelectItemPopupWindow;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.usercenter.AddressActivity;
import com.jm.android.selrelor.usercenter.EditGenderActivity;
import com.selrelor.usercenter.component.activities.setting.EditSignActivity;
import com.jm.android.selrelor.usercenter.MineActivity;
import com.jm.android.selrelor.usercenter.SetUserNameActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.usercenter.util.UCPreferenceUtil;
import com.jm.android.selrelor.usercenter.util.UcSchemes;
import com.jm.android.jumeisdk.AccountPrefs;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.JsonParser;
import com.selrelor.ui.app.SelreLorUIDelegate;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.tangke.navigationbar.f;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initPages wires every clickable row to this activity as the single click listener; onClick calls
 * the click-tracing hooks at its start and end.
 */
@NBSInstrumented
public class PersonalCenterActivity extends UserCenterBaseActivity implements View.OnClickListener {
    /**
     * Set from the loaded account in refreshView and sent as uid in the avatar upload and inside
     * its token; it stays empty until a load succeeds.
     */
    String uid = "";
    String avatarLarge = "";
    String extraText = "";
    /**
     * Held here so AvatarPickListener can dismiss it after a choice; each showAvatarPicker call
     * replaces it with a new popup.
     */
    PopupWindow popupWindow;
    @BindView(R.id.personal_center_header_ico) CompactImageView mHeaderIco;
    @BindView(R.id.member_center_header_photo_ico) ImageView mMemberCenterHeaderPhotoIco;
    @BindView(R.id.member_center_header_ico) CompactImageView mMemberCenterHeaderIco;
    @BindView(R.id.personal_center_level_value) TextView mPersonalCenterLevelValue;
    @BindView(R.id.personal_center_level_layout) RelativeLayout mPersonalCenterLevelLayout;
    @BindView(R.id.personal_center_buy_like_layout) RelativeLayout mPersonalCenterBuyLikeLayout;
    @BindView(R.id.tv_current_level) TextView mTvCurrentLevel;
    @BindView(R.id.personal_center_nickname_value) TextView mNicknameValue;
    @BindView(R.id.personal_center_nickname_layout) View mNicknameLayout;
    @BindView(R.id.personal_center_bind_phone_value) TextView mBindPhoneValue;
    @BindView(R.id.personal_center_bind_phone_layout) View mBindPhoneLayout;
    @BindView(R.id.personal_center_reset_pass_layout) View mResetPassLayout;
    @BindView(R.id.personal_center_member_grade_now) TextView mGradeNow;
    @BindView(R.id.personal_center_member_grade_next) TextView mGradeNext;
    @BindView(R.id.personal_center_member_grade_progress) ProgressBar mGradeProgressBar;
    @BindView(R.id.personal_center_upgrade_rules_tip) TextView mTips;
    @BindView(R.id.personal_center_shopped_tip) TextView mShopedInfo;
    @BindView(R.id.personal_center_upgrage_tip) TextView mUpgradeInfo;
    @BindView(R.id.personal_center_rules) View mRules;
    @BindView(R.id.personal_center_backbtn) TextView mBackBtn;
    @BindView(R.id.tv_name) TextView mTvName;
    @BindView(R.id.personal_center_current_level) TextView mCurrentLevel;
    @BindView(R.id.myjumei_record) View mMyjumeiRecord;
    @BindView(R.id.address_settings) View mAddressSetting;
    @BindView(R.id.personal_center_gender_layout) View mGenderLayout;
    @BindView(R.id.personal_center_gender_value) TextView mGenderValue;
    @BindView(R.id.personal_center_birth_layout) View mBirthLayout;
    @BindView(R.id.personal_center_birth_value) TextView mBirthValue;
    @BindView(R.id.personal_center_sign_value) TextView mSignValue;
    @BindView(R.id.personal_center_sign_layout) View mSignLayout;
    @BindView(R.id.personal_center_sign_red_point) ImageView mSignRedPoint;
    @BindView(R.id.personal_center_more_layout) View mMoreLayout;
    @BindView(R.id.personal_center_more_red_point) ImageView mMoreRedPoint;
    @BindView(R.id.personal_center_more_value) TextView mMoreValue;
    @BindView(R.id.userinfo_red_point) ImageView userInfoResPoint;

    /**
     * Directory for the camera output, the crop output and the upload source. initPages leaves it
     * empty when external storage is not mounted, and AvatarPickListener then refuses to change
     * the avatar.
     */
    String uploadDir = "";
    String uploadFileName = "";
    /**
     * Created on the thread that builds the activity, so the messages sent from the request
     * callbacks are handled on that thread's looper, where the views may be touched.
     */
    Handler userInfoHandler = new UserInfoHandler(this);
    /**
     * Latest account from newAccountInfo; it is written in onResponse before message 222 is sent,
     * and refreshView reads it.
     */
    HomeIndexResp.HomeIndexUser homeIndexUser;
    private String nickName = "";
    private String upgradeInfo = "";
    private String tips = "";
    private String nowMonthPaid = "";
    private String mobile = "";
    private String rules = "";
    private String gender = "";
    /**
     * Starts as null, unlike the other strings, so showBirthPicker falls into its catch block when
     * no birthday has been loaded.
     */
    private String birthday ;
    private String buyLikeUrl = "";
    private String comment = "";//个人签名
    private String privilegeGroupName;
    private String nextGroupLevelName;
    private String orderAmount;
    private String targetAmount;
    /**
     * Secondary navigation item that initPages adds with id 1.
     */
    private f memberDescItem;
    @BindView(R.id.bind_mobile_red_point) ImageView bindMobileRedPoint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The UI delegate runs its pre-create step before the base class creates the screen.
        new SelreLorUIDelegate(this).onPreCreate();
        super.onCreate(savedInstanceState);
        // The first fetch starts at once; its result is drawn later through userInfoHandler.
        loadUserInfo();
    }

    @Override
    public void onClick(View v) {
        // Every branch falls through to onClickEventExit at the end, so the enter and exit trace
        // calls stay paired; an early return in a branch would skip the exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.personal_center_backbtn) {
            finish();
        } else if (id == R.id.tv_current_level) {
            URLSchemeEngine.openScheme(this, "examplemall://page/membercenter");
        } else if (id == R.id.personal_center_level_layout) {
            com.jm.android.selrelor.baselib.statistics.StatisticsTracker.trackEvent("app_personaldata_home_membership", null, this);
            URLSchemeEngine.openScheme(this, "examplemall://page/membercenter");
        } else if (id == R.id.personal_center_buy_like_layout) {
            // The link comes from the account data, so until a load has filled it the row does
            // nothing.
            if (!TextUtils.isEmpty(buyLikeUrl)) {
                URLSchemeEngine.openScheme(this, buyLikeUrl);
            }
        } else if (id == R.id.member_center_header_photo_ico) {
            showAvatarPicker();
            StatisticsTracker.onClickEvent(this, "我的商城", "修改头像点击量");
        } else if (id == R.id.personal_center_header_ico) {
            showAvatarPicker();
            StatisticsTracker.onClickEvent(this, "我的商城", "修改头像点击量");
        } else if (id == R.id.personal_center_nickname_layout) {
            // The nickname red point is switched off in preferences before leaving, so it stays
            // off after the next read of that flag.
            AccountPrefs.getInstance(this).setShowNicknameRedPoint(false);
            StatisticsTracker.onClickEvent(this, "我的商城", "修改昵称点击量");
            URLSchemeEngine.openScheme(this, UcSchemes.getSelrelorMallLink(UrlSchemeRouter.SchemeEntity.PageType.LOGIN_SET_USERNAME, 100, "requestCode", SetUserNameActivity.CODE_REQEUST_USER_CENTER));
        } else if (id == R.id.personal_center_bind_phone_layout) {
            StatisticsTracker.onClickEvent(this, "我的商城", "修改绑定手机点击量");
            URLSchemeEngine.openScheme(this, UcSchemes.getSelrelorMallLink(UrlSchemeRouter.SchemeEntity.PageType.LOGIN_BIND_PHONE));
        } else if (id == R.id.personal_center_reset_pass_layout) {
            StatisticsTracker.onClickEvent(this, "我的商城", "修改密码点击量");
            URLSchemeEngine.openScheme(this, UcSchemes.getSelrelorMallLink(UrlSchemeRouter.SchemeEntity.PageType.LOGIN_RETRIEVE_PASSWORD, 0, "is_from_modify_password", Boolean.valueOf(true)));
        } else if (id == R.id.personal_center_rules) {
            com.jm.android.selrelor.baselib.statistics.StatisticsTracker.trackEvent("app_personaldata_home_memberlevel", null, this);
            URLSchemeEngine.openScheme(this, "examplemall://page/membercenter");
        } else if (id == R.id.myjumei_record) {
            // Opened with request code 1000, which the onActivityResult switch has no case for, so
            // its result is ignored.
            PageRouter.with(RouteUri.parse("examplemall://page/uc/scan")).requestCode(1000).open(this);
            StatisticsTracker.onClickEvent(this, "我的商城", "浏览记录点击量");
        } else if (id == R.id.address_settings) {
            StatisticsTracker.onClickEvent(this, "设置", "收货地址管理点击量");
            AddressActivity.AddrConfig config = new AddressActivity.AddrConfig();
            config.showEditMode = false;
            config.defaultEditMode = true;
            config.editIdCard = false;
            AddressActivity.toAddrActivity(this, config, AddressActivity.AddressFromPage.UC, -1);
        } else if (id == R.id.personal_center_gender_layout) {
            // The currently loaded gender code goes along to the edit page.
            EditGenderActivity.start(this, gender);
        } else if (id == R.id.personal_center_sign_layout) {
            // The sign page reads its text from the "sign" extra and answers 1001 once saved.
            Intent signIntent = new Intent(this, EditSignActivity.class);
            signIntent.putExtra("sign", comment);
            // Request code 100 matches no case in the RESULT_OK switch; a saved signature is
            // picked up by the resultCode 1001 check at the end of onActivityResult.
            startActivityForResult(signIntent, 100);
        } else if (id == R.id.personal_center_more_layout) {
            // The "more" entry has no action.
        } else if (id == R.id.personal_center_birth_layout) {
            showBirthPicker();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Opens a date picker seeded with the stored birthday, read as year-month-day, or with today
     * when it has fewer than three parts. A null birthday or a non-numeric part throws, and the
     * catch block shows the same picker seeded with today. Example: "1990-7-15" gives year 1990,
     * month index 6 and day 15.
     */
    private void showBirthPicker() {
        try {
            String[] strArray = birthday.split("-");
            int year, month, day;
            // A string such as "" splits into one part and so falls back to today.
            if (strArray.length < 3) {
                Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
            } else {
                year = Integer.valueOf(strArray[0]);
                month = Integer.valueOf(strArray[1]);
                day = Integer.valueOf(strArray[2]);
            }
            // The year is clamped to 1900..2100 before the dialog gets it; for example 1850
            // becomes 1900.
            year = year < 1900 ? 1900 : year;
            year = year > 2100 ? 2100 : year;
            // The stored month is 1-based while DatePickerDialog counts months from 0, so July (7)
            // becomes 6.
            month = month - 1;
            DatePickerDialog datePicker = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, birthdaySetListener, year, month, day);
            // Dates after the current moment cannot be picked.
            datePicker.getDatePicker().setMaxDate(new Date().getTime());
            datePicker.show();
        } catch (Exception e) {
            // Same picker seeded with today; reached for a null birthday or for a part such as
            // "abc" that Integer.valueOf rejects.
            Calendar calendar = Calendar.getInstance();

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            year = year < 1900 ? 1900 : year;
            year = year > 2100 ? 2100 : year;
            month = month - 1;
            DatePickerDialog datePicker = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, birthdaySetListener, year, month, day);
            datePicker.getDatePicker().setMaxDate(new Date().getTime());
            datePicker.show();
        }
    }

    /**
     * Picked dates reach saveBirthday through this listener.
     */
    DatePickerDialog.OnDateSetListener birthdaySetListener = new BirthdaySetListener(this);

    /**
     * Sends the picked date as the birthday field and, on success, reloads the account so the
     * label shows the server's value. The month arrives 0-based from the picker, hence the +1, and
     * the parts are not zero-padded: 1990, 6, 5 gives "1990-7-5". Every callback checks
     * isFinishing before touching the dialog or showing a toast.
     */
    final void saveBirthday(final int year, final int monthOfYear, final int dayOfMonth) {
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("birthday", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        UCApis.uploadInfo(this, params, new CommonRspHandler<BaseRsp>() {
            @Override
            public void onFail(BaseJsonData failure) {
                // Failure and error both end the spinner and show the same message.
                if (!isFinishing()) {
                    dismissProgressDialog();
                    toastMessage(getString(R.string.message_edit_birth_failed));
                }
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                if (!isFinishing()) {
                    dismissProgressDialog();
                    toastMessage(getString(R.string.message_edit_birth_failed));
                }
            }

            @Override
            public void onResponse(BaseRsp rsp) {
                if (!isFinishing()) {
                    dismissProgressDialog();
                    // The new date is not stored locally. loadUserInfo shows the progress dialog
                    // again, so the spinner ends only when the reload answers.
                    loadUserInfo();
                }
            }
        });
    }

    /**
     * Reads the upload reply's top-level code, message and data. optString turns a missing key
     * into an empty string, so AvatarUploadRunnable can compare code against "10000" without null
     * checks.
     */
    @NBSInstrumented
    class AvatarParser implements JsonParser {
        String code = "";
        String message = "";
        String data = "";

        AvatarParser() {
        }

        @Override
        public void parse(JSONObject jsonObject) {
            this.code = jsonObject.optString("code");
            this.message = jsonObject.optString("message");
            this.data = jsonObject.optString("data");
        }

        @Override
        public void parse(JSONArray jsonArray) {
        }

        /**
         * data holds a JSON object as text, so it is parsed a second time to read avatar_large.
         * Returns null when data is empty or is not valid JSON, and the caller then leaves the
         * shown avatar as it is.
         */
        final String getAvatarLarge() {
            if (!TextUtils.isEmpty(this.data)) {
                try {
                    return NBSJSONObjectInstrumentation.init(this.data).optString("avatar_large");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void onNavigationItemClick(f navigationItem) {
        super.onNavigationItemClick(navigationItem);
        switch (navigationItem.b()) {
            case 1:
                com.jm.android.selrelor.baselib.statistics.StatisticsTracker.trackEvent("app_personaldata_home_memberlevel", null, this);
                URLSchemeEngine.openScheme(this, "examplemall://page/membercenter");
                break;
            default:
                break;
        }
    }

    @Override
    public void initPages() {
        // Binds the @BindView fields first, because every line after it uses them. It then wires
        // all clickable rows to onClick and chooses where the avatar file lives.
        ButterKnife.bind(this);
        getNavigationBar().a(R.string.title_user_center);
        memberDescItem = addSecondaryItem(1, R.string.action_member_description, -1);
        mBackBtn.setOnClickListener(this);
        mHeaderIco.setOnClickListener(this);
        mMemberCenterHeaderPhotoIco.setOnClickListener(this);
        mPersonalCenterLevelLayout.setOnClickListener(this);
        mPersonalCenterBuyLikeLayout.setOnClickListener(this);
        mTvCurrentLevel.setOnClickListener(this);
        mNicknameLayout.setOnClickListener(this);
        mBindPhoneLayout.setOnClickListener(this);
        mResetPassLayout.setOnClickListener(this);
        mRules.setOnClickListener(this);
        mMyjumeiRecord.setOnClickListener(this);
        mAddressSetting.setOnClickListener(this);
        mGenderLayout.setOnClickListener(this);
        mSignLayout.setOnClickListener(this);
        mMoreLayout.setOnClickListener(this);
        mBirthLayout.setOnClickListener(this);
        // Without mounted external storage uploadDir stays empty, and AvatarPickListener treats
        // that as avatar editing being unavailable.
        if (isExternalStorageMounted()) {
            uploadDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            uploadDir = "";
        }
        // The camera, the crop page and the upload all use this same name.
        uploadFileName = "uploadImage.jpg";
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        // This screen uses no presenter. It calls UCApis directly.
        return null;
    }

    /**
     * Fetches the account and hands the outcome to userInfoHandler: 222 after storing the reply,
     * 333 on any failure. The handler dismisses the progress dialog shown here for either message.
     */
    final void loadUserInfo() {
        showProgressDialog();
        UCApis.newAccountInfo(this, new CommonRspHandler<HomeIndexResp.HomeIndexUser>() {

            @Override
            public void onFail(BaseJsonData failure) {
                // A fail reply is turned into an error so that both failure paths share onError.
                onError(new ApiRequest.JMError(failure.getCode(), failure.getMessage()));
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                // Once the screen is finishing, nothing is posted.
                if (!isFinishing() && isHandlerValid(userInfoHandler)) {
                    userInfoHandler.sendEmptyMessage(333);
                }
            }

            @Override
            public void onResponse(HomeIndexResp.HomeIndexUser rsp) {
                if (!isFinishing()) {
                    // Stored before 222 is sent so that refreshView reads this reply.
                    homeIndexUser = rsp;
                    if (isHandlerValid(userInfoHandler)) {
                        userInfoHandler.sendEmptyMessage(222);
                    }
                }
            }
        });
    }

    /**
     * 刷新个人中心页面所有的view信息
     */
    final void refreshView() {
        // Without a loaded account the fields keep their earlier values, and the views are redrawn
        // from those.
        if (homeIndexUser != null) {
            uid = homeIndexUser.getUid();
            nickName = homeIndexUser.getNickName();
            avatarLarge = homeIndexUser.getAvatar_large();
            privilegeGroupName = homeIndexUser.getPrivilege_group_name();
            nextGroupLevelName = homeIndexUser.getNext_group_level_name();
            upgradeInfo = homeIndexUser.getUpgrade_info();
            tips = homeIndexUser.getTips();
            nowMonthPaid = homeIndexUser.getNow_month_paid();
            orderAmount = homeIndexUser.getOrder_amount();
            targetAmount = homeIndexUser.getTarget_amount();
            mobile = homeIndexUser.getMobile();
            rules = homeIndexUser.getRules();
            gender = homeIndexUser.getGender();   //开始获取性别
            buyLikeUrl = homeIndexUser.getQrenqmian_url();
            comment = homeIndexUser.getComment(); //个人签名
            birthday = homeIndexUser.getBirthday();
        }
        loadAvatar(avatarLarge);
        //设置等级
        mCurrentLevel.setText(getLevelLabel(privilegeGroupName));
        mGradeNow.setText(privilegeGroupName);
        mGradeNext.setText(nextGroupLevelName);
        mTvCurrentLevel.setText(privilegeGroupName);
        mPersonalCenterLevelValue.setText(privilegeGroupName);
        // Progress bar value in percent. An order amount above 9999, or above the target, fills
        // the bar; zero leaves it empty; otherwise the ratio is held between 30 and 70. Example
        // with a target of 1000: an order of 500 gives 50, 200 gives 30, 900 gives 70 and 1200
        // gives 100.
        double orderAM = 0;
        double targetAM = 0;
        // An unparseable or null order amount stays 0.
        try {
            orderAM = Double.parseDouble(orderAmount);
        } catch (Exception e) {
        }
        try {
            targetAM = Double.parseDouble(targetAmount);
        } catch (Exception e) {
            // An unparseable or null target resets the bar. The order amount is then treated as
            // 0, so the bar stays at 0 and the views below are still filled.
            mGradeProgressBar.setProgress(0);
            orderAM = 0;
        }
        // A target of 0 with a positive order gives an infinite ratio and so 100. An order of 0
        // against a target of 0 gives NaN, which fails this test and lands in the zero case.
        if (orderAM > 9999 || orderAM / targetAM > 1) {
            mGradeProgressBar.setProgress(100);
        } else if (orderAM == 0) {
            mGradeProgressBar.setProgress(0);
        } else {
            // The cast truncates, so 30.5 percent of the target gives 30, not 31.
            int a = (int) (orderAM / targetAM * 100);
            if (a > 30 && a <= 70) {
                mGradeProgressBar.setProgress(a);
            } else if (a <= 30) {
                mGradeProgressBar.setProgress(30);
            } else if (a > 70) {
                mGradeProgressBar.setProgress(70);
            }
        }
        // The monthly paid amount and the order amount fill the month-total label.
        mShopedInfo.setText(getString(R.string.label_total_cost_month, nowMonthPaid, orderAmount));
        mUpgradeInfo.setText(upgradeInfo);
        mTips.setText(tips);
        mNicknameValue.setText(nickName);
        mTvName.setText(nickName);
        mBindPhoneValue.setText(mobile);
        //设置性别信息
        if ("1".equals(gender)) {
            // Gender codes "1" and "2" show as male and female; any other value, including null,
            // shows as not set.
            mGenderValue.setText(getString(R.string.message_male));
        } else if ("2".equals(gender)) {
            mGenderValue.setText(getString(R.string.message_female));
        } else {
            mGenderValue.setText(getString(R.string.message_not_set));
        }

        // A null birthday sets empty text.
        mBirthValue.setText(birthday);
    }

    /**
     * Prefixes one of the four known member group names with V0 to V3; for example "黄金会员" becomes
     * "V1 黄金会员". Any other name, or null, gives an empty label.
     */
    private String getLevelLabel(String privilegeGroupName) {
        if (privilegeGroupName == null) {
            return "";
        }
        String s;
        if ((s = privilegeGroupName).equals("普通会员")) {
            s = "V0 " + privilegeGroupName;
        } else if ((s = privilegeGroupName).equals("黄金会员")) {
            s = "V1 " + privilegeGroupName;
        } else if ((s = privilegeGroupName).equals("白金会员")) {
            s = "V2 " + privilegeGroupName;
        } else if ((s = privilegeGroupName).equals("钻石会员")) {
            s = "V3 " + privilegeGroupName;
        } else {
            s = "";
        }
        return s;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK runs the request-code switch, and every case returns; other result codes
        // go on to the 1001 check below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Step 2 of the avatar flow: the picked image, or else the captured image at
                    // uploadDir/uploadFileName, goes to cropping, which is told to write to
                    // uploadDir/uploadFileName and answers with request code 3.
                    Uri uri = (data != null && data.getData() != null) ? data.getData() : Uri.fromFile(new File(uploadDir, uploadFileName));
                    Intent intent = new Intent(this, CropPictureActivity.class);
                    intent.putExtra("Pic_Uri", uri.toString());
                    intent.putExtra("Upload_file_Path", uploadDir);
                    intent.putExtra("Upload_file_Name", uploadFileName);
                    startActivityForResult(intent, 3);
                    return;
                case 3:
                    // The crop page was told in step 2 to write to this path, and that file is
                    // uploaded now.
                    String filePath = new File(uploadDir, uploadFileName).getAbsolutePath();
                    Log.i("testff", "上传时本地图片的地址" + filePath);
                    uploadAvatar(filePath);
                    return;
                case 1024:
                    // Request 1024 tells the mine page to refresh its account info, clears the
                    // account red point and reloads this page.
                    MineActivity.setNeedRefreshAcoountInfo(true);
                    AccountPrefs.getInstance(PersonalCenterActivity.this).setShowAccountRedPoint(false);
                    loadUserInfo();
                    return;
                default:
                    return;
            }
        }

        // The sign page answers 1001 after saving; the mine page is told to refresh and this page
        // reloads.
        if (resultCode == 1001) {
            MineActivity.setNeedRefreshAcoountInfo(true);
            loadUserInfo();
        }
    }

    /**
     * Opens a popup the size of the screen, centred on the root layout; AvatarPickListener handles
     * its two buttons.
     */
    public void showAvatarPicker() {
        AvatarPickListener itemsOnClick = new AvatarPickListener(this);
        popupWindow = new SelectItemPopupWindow(this, itemsOnClick);
        popupWindow.setWidth(DensityUtil2.getScreenWidth());
        popupWindow.setHeight(DensityUtil2.getScreenHeight());
        popupWindow.showAtLocation((View) findViewById(R.id.activity_personal_center), Gravity.CENTER, 0, 0);
    }

    /**
     * Deletes every entry in dir whose name equals fileName. It does nothing when storage is not
     * mounted, when dir is not a directory or when it has no entries.
     */
    public void deleteFileNamed(String dir, String fileName) {
        if (isExternalStorageMounted()) {
            File file = new File(dir);
            if (file != null && file.isDirectory()) {
                File[] fileArray = file.listFiles();
                if (fileArray != null && fileArray.length > 0) {
                    for (int j = 0; j < fileArray.length; j++) {
                        if (fileArray[j].getName().equals(fileName)) {
                            fileArray[j].delete();
                        }
                    }
                }
            }
        }
    }

    public boolean isExternalStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onResume(this);
        // The red points are read again on each resume, so flags that other pages changed take
        // effect on return.
        refreshRedPoints();
    }

    final void loadAvatar(String url) {
        // Loads the image into the member-center header icon only; the personal-center header icon
        // is not changed here.
        ImageLoader2.getInstance().displayImage(url, mMemberCenterHeaderIco);
    }

    private void refreshRedPoints() {
        bindMobileRedPoint.setVisibility(AccountPrefs.getInstance(this).isShowBindMobileRedPoint() ? View.VISIBLE : View.GONE);
        userInfoResPoint.setVisibility(AccountPrefs.getInstance(this).isShowUserInfoRedPoint() ? View.VISIBLE : View.GONE);
        mSignRedPoint.setVisibility(UCPreferenceUtil.getInstance(this).getShouldShowPersonalSign()? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPause(this);
    }

    /**
     * Checks the network on the calling thread, shows the progress dialog, then uploads on a new
     * thread; AvatarUploadRunnable dismisses the dialog when it is done.
     */
    private void uploadAvatar(final String avatarPath) {
        // A missing network only shows a tip, and nothing is uploaded.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkTip(this, false);
            return;
        }
        showProgressDialog();
        Logger.getInstance().log("cxtest", "loaded");
        new Thread(new AvatarUploadRunnable(this,avatarPath)).start();
    }

    protected void hideProgressBar() {
        dismissProgressDialog();
    }

    /** A handler is used only while it exists and the screen is not finishing. */
    boolean isHandlerValid(Handler handler) {
        return handler != null && !isFinishing();
    }

    /** 222: the user info arrived and the page is redrawn; 333: the request failed. */
    static class UserInfoHandler extends Handler {
        final PersonalCenterActivity activity;

        UserInfoHandler(PersonalCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // The dialog ends for both messages. 333 does nothing more, so the views keep their
            // previous values.
            activity.dismissProgressDialog();
            if (msg.what == 222) {
                activity.refreshView();
            }
        }
    }

    /** The picked date is saved as the birthday. */
    static class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
        final PersonalCenterActivity activity;

        BirthdaySetListener(PersonalCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            activity.saveBirthday(year, monthOfYear, dayOfMonth);
        }
    }

    /** The avatar popup: take a photo into uploadDir/uploadFileName, or pick one; both answer with 2. */
    static class AvatarPickListener implements View.OnClickListener {
        final PersonalCenterActivity activity;

        AvatarPickListener(PersonalCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Dismissed before any check, so an empty uploadDir also closes the popup.
            activity.popupWindow.dismiss();
            if (TextUtils.isEmpty(activity.uploadDir)) {
                activity.toastMessage("SD卡不能使用，不能修改头像哦..");
                return;
            }
            int id = v.getId();
            if (id == R.id.btn_take_photo) {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // An old file with the same name is removed before the camera is asked to write
                // there.
                activity.deleteFileNamed(activity.uploadDir, activity.uploadFileName);
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(activity.uploadDir, activity.uploadFileName)));
                activity.startActivityForResult(intent, 2);
            } else if (id == R.id.btn_pick_photo) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Offers only gallery images; the chosen image comes back as the result data for
                // request code 2.
                intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, 2);
            }
        }
    }

    /**
     * Uploads the cropped avatar the way the other avatar screens do (AvatarUploader's task); on
     * code 10000 the new large avatar is shown, otherwise the server's message.
     */
    static class AvatarUploadRunnable implements Runnable {
        final PersonalCenterActivity activity;
        final String avatarPath;

        AvatarUploadRunnable(PersonalCenterActivity activity, String avatarPath) {
            this.activity = activity;
            this.avatarPath = avatarPath;
        }

        @Override
        public void run() {
            // The same millisecond string is sent as time and hashed into the token, so both must
            // come from this one value.
            String time = System.currentTimeMillis() + "";
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", activity.uid);
            // The token is the MD5 hex of the fixed salt, the MD5 hex of time and uid, joined in
            // that order.
            params.put("token", com.jm.android.selrelor.digest.Md5Util.md5Hex("YOUR_UPLOAD_TOKEN_SALT"
                    + com.jm.android.selrelor.digest.Md5Util.md5Hex(time) + activity.uid));
            params.put("auth_user", "mobile");
            params.put("time", time);
            Map<String, String> files = new HashMap<String, String>();
            files.put("avatar", avatarPath);
            final AvatarParser parser = activity.new AvatarParser();
            // Blocks this worker thread for the request while the parser is filled with the
            // reply's fields.
            final int responseCode = com.jm.android.selrelor.tools.MultipartUploadHelper.postAndParse(
                    com.jm.android.jumeisdk.AppConfig.AVATAR_UPLOAD_URL, params, files, parser);
            // Once the screen is finishing nothing is posted, so the dialog dismissal and the
            // toasts are skipped.
            if (activity.isFinishing()) {
                return;
            }
            // Views and toasts are touched only on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.dismissProgressDialog();
                    // Success needs both a response code of 1 from the helper and a reply code of
                    // "10000". In either outcome the server's message is shown in place of the
                    // default text when it is not empty.
                    if (responseCode == 1 && "10000".equals(parser.code)) {
                        activity.toastMessage(TextUtils.isEmpty(parser.message) ? "上传成功" : parser.message);
                        String avatar = parser.getAvatarLarge();
                        if (!TextUtils.isEmpty(avatar)) {
                            activity.loadAvatar(avatar);
                        }
                    } else {
                        activity.toastMessage(TextUtils.isEmpty(parser.message) ? "上传失败" : parser.message);
                    }
                }
            });
        }
    }
}
