/*
 * Dialog that shows a server-generated image code for a phone number and collects what the user
 * types. newInstance packs mobile, from, localFrom and prePageType into arguments, and onCreate
 * reads them back. onViewCreated binds the views, wires the clear button and confirm enabling, and
 * loads the first image. Each load builds a URL from the encoded mobile and from plus client
 * parameters, sends the cookie header and bypasses Glide's caches, so a new image is fetched and
 * the input is cleared. Confirm hands the code and localFrom to the listener without closing the
 * dialog, and the host decides when to dismiss or refresh it.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.log.JmLog;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.R2;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Cancelling by back press or an outside tap is turned off in onViewCreated, so the dialog closes
 * only through its cancel button or through the host.
 */
@NBSInstrumented
public class ImageVerifyDialogFragment extends DialogFragment {
    private static final String TAG = ImageVerifyDialogFragment.class.getSimpleName();
    private static final String PARAM_MOBILE = "params_mobile";
    private static final String PARAM_FROM = "param_from";
    private static final String PARAM_LOCAL_FROM = "param_local_from";
    private static final String PARAM_PRE_PAGE_TYPE = "param_pre_page_type";
    public NBSTraceUnit _nbs_trace;
    /**
     * May be null; confirm then does nothing beyond its empty-input check.
     */
    private ImageVerifyListener listener;
    private String mMobile;
    private String mFrom;
    private int mLocalFrom;
    /**
     * The values 0 and 1 select a statistics tag in getStatisticTag; any other value, such as the
     * -1 the retrieve flow passes, turns tap tracking off.
     */
    private int mPrePageType;
    //已关闭后不再刷新图片验证码
    private boolean hasDissmiss;

    @BindView(R2.id.et_code)
    EditText mEtCode;
    @BindView(R2.id.url_image_view)
    ImageView mUrlImageView;
    @BindView(R2.id.confirm)
    Button mConfirmButton;
    @BindView(R2.id.code_clear)
    View codeClear;

    /**
     * The values travel in the arguments Bundle rather than in fields, so they survive the
     * fragment being recreated.
     */
    public static ImageVerifyDialogFragment newInstance(String mobile, String from, int localFrom, int prePageType) {
        ImageVerifyDialogFragment fragment = new ImageVerifyDialogFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_FROM, from);
        args.putString(PARAM_MOBILE, mobile);
        args.putInt(PARAM_LOCAL_FROM, localFrom);
        args.putInt(PARAM_PRE_PAGE_TYPE, prePageType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setImageVerifyListener(ImageVerifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Removes the title bar; a theme of 0 keeps the default dialog theme.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle args = getArguments();
        if (args != null) {
            mMobile = args.getString(PARAM_MOBILE);
            mFrom = args.getString(PARAM_FROM);
            // Missing keys read as 0, and missing strings stay null.
            mLocalFrom = args.getInt(PARAM_LOCAL_FROM);
            mPrePageType = args.getInt(PARAM_PRE_PAGE_TYPE);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.selrelor.login.loginbiz.activities.retrievepassword.fragment.ImageVerifyDialogFragment");
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 85% of the screen, for example (int)(1080 * 0.85) = 918 px on a 1080 px wide
        // display; the height keeps the window's current value.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.85), getDialog()
                .getWindow().getAttributes().height);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selrelor.login.loginbiz.activities.retrievepassword.fragment.ImageVerifyDialogFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.selrelor.login.loginbiz.activities.retrievepassword.fragment.ImageVerifyDialogFragment", container);
        View view = inflater.inflate(R.layout.lg_dialog_image_verify, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.selrelor.login.loginbiz.activities.retrievepassword.fragment.ImageVerifyDialogFragment");
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // On focus changes, the clear button shows only while the field has focus and holds text.
        mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!TextUtils.isEmpty(mEtCode.getText().toString()) && hasFocus) {
                    codeClear.setVisibility(View.VISIBLE);
                } else {
                    codeClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // On text changes, the clear button shows whenever there is text, whatever the
                // focus, and then the confirm state is updated.
                if (!TextUtils.isEmpty(s.toString())) {
                    codeClear.setVisibility(View.VISIBLE);
                } else {
                    codeClear.setVisibility(View.INVISIBLE);
                }
                checkVerifyEnable();
            }
        });
        // First image load; it must come after binding because it writes into mUrlImageView and
        // mEtCode.
        getDefaultVerifyCode();
        setCancelable(false);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Enables confirm for any non-empty text; a single character is enough.
     */
    private void checkVerifyEnable() {
        boolean isEnable = false;
        if (mEtCode.getText() != null && !TextUtils.isEmpty(mEtCode.getText().toString())) {
            String accountString = mEtCode.getText().toString();
            isEnable = accountString.length() >= 1;
        }
        mConfirmButton.setEnabled(isEnable);
    }

    @OnClick(R2.id.code_clear)
    void clearCode() {
        mEtCode.setText("");
    }

    @OnClick(R2.id.cancel)
    void cancelClicked() {
        // Records the cancel tap only when the opening page type has a tag, then closes through
        // dismiss(), which marks the dialog as dismissed.
        String statisticTag = getStatisticTag();
        if (!TextUtils.isEmpty(statisticTag)) {
            AnalyticsTracker.trackPageView(getActivity(), statisticTag,
                    "弹层图片验证码的取消按钮点击量", true);
        }
        dismiss();
    }

    private String getStatisticTag() {
        String statisticTag = "";
        switch (mPrePageType) {
            case 0:
                statisticTag = "手机短信码登录页面";

                break;
            case 1:
                statisticTag = "账号密码登录页面";

            default:
                break;
        }
        return statisticTag;
    }

    @OnClick(R2.id.confirm)
    void confirmClicked() {
        String statisticTag = getStatisticTag();
        if (!TextUtils.isEmpty(statisticTag)) {
            AnalyticsTracker.trackPageView(getActivity(), statisticTag,
                    "弹层图片验证码的确认按钮点击量", true);
        }
        // Sends the raw, untrimmed text; the dialog and its input stay until the host refreshes or
        // dismisses it.
        String code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_LONG).show();
        } else if (listener != null) {
            listener.onGetImageCode(code, mLocalFrom);
        }
    }

    @OnClick(R2.id.url_image_view)
    void imageCodeClicked() {
        String statisticTag = getStatisticTag();
        if (!TextUtils.isEmpty(statisticTag))
            AnalyticsTracker.trackPageView(getActivity(), statisticTag,
                    "图片验证码图片换一张点击量", true);
        // Tapping the image loads a new one and empties the input.
        getDefaultVerifyCode();
    }

    public void refreshImageCode() {
        // Ignored when the fragment has no activity or when dismiss() has already run.
        if (getActivity() != null && !hasDissmiss) {
            getDefaultVerifyCode();
        }
    }

    @Override
    public void dismiss() {
        // Set before closing, so any later refreshImageCode call is ignored.
        hasDissmiss = true;
        super.dismiss();
    }

    private void getDefaultVerifyCode() {
        Map<String, String> params = new HashMap<>();
        // HashMap gives no fixed order, so these four pairs may appear in any order after from;
        // each is prefixed with '&'.
        params.put("platform", "android");
        SettingManager settinginfo = new SettingManager(getActivity()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        // Stored header values win; the app version and the literal "site" are used only when
        // nothing is stored.
        params.put("client_v", settinginfo.getString("client_v", ServerUrls.appVersion));
        params.put("source", ServerUrls.currentSourceKey);
        params.put("site", settinginfo.getString("site", "site"));
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append("&" + entry.getKey() + "=" + entry.getValue());
        }
        String mobile = mMobile;
        String from = mFrom;
        try {
            // If encoding throws, for instance on a null mobile or from, the unencoded values are
            // kept and only a verbose log is written.
            mobile = URLEncoder.encode(mMobile, "utf-8");
            from = URLEncoder.encode(mFrom, "utf-8");
        } catch (Exception e) {
            JmLog.verbose(e.getMessage());
        }
        // For example, mobile 13800000000 and from mobile_app_login give
        // VerifyCode/Show?mobile=13800000000&from=mobile_app_login followed by the four client
        // pairs.
        String url = ServerUrls.h2PsApiDefaultUrl + "VerifyCode/Show?mobile=" + mobile + "&from=" + from + builder.toString();
        // The current cookie string goes out as a Cookie header; getView() must be non-null, so
        // this runs only once the view exists.
        String cookie = HttpCookieManager.getCookieString(getView().getContext());
        GlideUrl gurl = new GlideUrl(url, new LazyHeaders.Builder().addHeader("Cookie", cookie).build());
        // Memory and disk caches are both skipped because the URL is the same on every load, and a
        // cache hit would show the old image again.
        Glide.with(getActivity()).load(gurl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mUrlImageView);
        // Each new image empties the input, and through the text watcher this hides the clear
        // button and disables confirm.
        mEtCode.setText("");
    }

    /**
     * Called on confirm with the non-empty text and the localFrom given to newInstance.
     */
    public interface ImageVerifyListener {
        void onGetImageCode(String code, int localFrom);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        // This and the remaining overrides report the fragment's lifecycle to tracing and
        // analytics helpers around the superclass call.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.selrelor.login.loginbiz.activities.retrievepassword.fragment.ImageVerifyDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.selrelor.login.loginbiz.activities.retrievepassword.fragment.ImageVerifyDialogFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
