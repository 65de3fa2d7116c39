/*
 * Shows an image captcha for a mobile number in a non-cancelable dialog and passes the typed code
 * to a listener. newInstance puts the mobile number, the source and two ints into the arguments
 * Bundle, and onCreate reads them back. onViewCreated binds the views, keeps the clear icon and
 * the confirm button in step with the text, and loads the first image. Each image load builds a
 * URL from the arguments and the stored header settings, then empties the input. The cancel,
 * confirm and image clicks each log a statistics event when the page type has a tag. dismiss sets
 * hasDissmiss, which stops refreshImageCode from loading again.
 */
package com.jm.android.selrelor.usercenter.fragment;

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

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.ImageLoader;
import com.jm.android.selrelor.tools.SelreLorLog;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.settings.SettingsConst;
import com.jm.android.jumeisdk.settings.SpannableBuilder;
import com.k.a.y;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * A simple {@link DialogFragment} subclass.
 * Use the {@link ImageVerifyDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 * 用户中心--图片验证码
 */
public class ImageVerifyDialogFragment extends DialogFragment {
    private static final String TAG = ImageVerifyDialogFragment.class.getSimpleName();


    /**
     * Bundle keys that newInstance writes and onCreate reads, so the two sides must use the same
     * constants.
     */
    private static final String PARAM_FROM = "param_from";
    private static final String PARAM_MOBILE = "params_mobile";
    private static final String PARAM_LOCAL_FROM = "param_local_from";
    private static final String PARAM_PRE_PAGE_TYPE = "param_pre_page_type";

    /**
     * Sent as the "from" query value of the captcha URL.
     */
    private String mFrom;
    //mobile
    private String mMobile;

    //确认时随验证码一起回传给监听者
    private int mLocalFrom;

    //调起验证码对话框的页面类型，用于统计
    private int mPrePageType;

    @BindView(R.id.code)
    EditText mEtCode;

    @BindView(R.id.clear_code)
    View codeClear;

    @BindView(R.id.img_code)
    ImageView mUrlImageView;//验证码图片

    @BindView(R.id.confirm)
    Button mConfirmButton;

    /**
     * May stay null; confirm then only tracks the click and does nothing with the code.
     */
    private ImageVerifyListener listener;

    /**
     * Set only in dismiss and never reset, so after dismissal refreshImageCode does nothing.
     */
    private boolean hasDissmiss;

    /**
     * Values go into the arguments Bundle rather than fields, so the framework restores them when
     * it recreates the fragment.
     */
    public static ImageVerifyDialogFragment newInstance( String mobile,String from,int localFrom,int prePageType) {
        ImageVerifyDialogFragment fragment = new ImageVerifyDialogFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_FROM, from);
        args.putString(PARAM_MOBILE,  mobile);
        args.putInt(PARAM_LOCAL_FROM,localFrom);
        args.putInt(PARAM_PRE_PAGE_TYPE,prePageType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A plain field outside the Bundle, so a fragment the system recreates starts with no listener
     * until this is called again.
     */
    public void setImageVerifyListener(ImageVerifyListener listener) {
        this.listener = listener;
    }

    /**
     * The framework uses this no-arg constructor to recreate the fragment, with arguments restored
     * from the Bundle.
     */
    public ImageVerifyDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title area is removed.
        setStyle(STYLE_NO_TITLE,0);
        Bundle bundle = getArguments();
        // With no arguments, the strings stay null and the ints stay 0, so getStatisticTag returns
        // "" and no events are tracked.
        if (bundle != null) {
            mMobile = bundle.getString(PARAM_MOBILE);
            mFrom = bundle.getString(PARAM_FROM);
            mLocalFrom = bundle.getInt(PARAM_LOCAL_FROM);
            mPrePageType = bundle.getInt(PARAM_PRE_PAGE_TYPE);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Runs in onStart, when the dialog window exists. Width is 85% of the screen (1080 px
        // gives 918), and the current height is kept.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.85), getDialog().getWindow().getAttributes().height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.dialog_image_verify, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any use of mEtCode, codeClear or the button, which are null until
        // bound.
        ButterKnife.bind(this, view);

        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background lets the layout's own background and shape show.
            getDialog().getWindow().setBackgroundDrawable(
                    new ColorDrawable(0));
        }
        mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On a focus change, the clear icon shows only if the field has focus and holds
                // text.
                if(TextUtils.isEmpty(mEtCode.getText().toString()) || !hasFocus){
                    codeClear.setVisibility(View.INVISIBLE);
                }else{
                    codeClear.setVisibility(View.VISIBLE);
                }

            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // On an edit, the clear icon follows the text alone, whatever the focus. The
                // confirm state is then recomputed.
                if(!TextUtils.isEmpty(s.toString())){
                    codeClear.setVisibility(View.VISIBLE);
                }else{
                    codeClear.setVisibility(View.INVISIBLE);
                }
                checkVerifyEnable();
            }
        });
        // The first load also empties the field, which runs afterTextChanged and leaves confirm
        // disabled.
        getDefaultVerifyCode();
        // Back presses and outside touches no longer close the dialog, so it closes through the
        // cancel button or a call to dismiss.
        setCancelable(false);
    }

    /**
     * 检查是否可以提交 验证信息了
     */
     final void checkVerifyEnable() {
        // Confirm is enabled exactly when the field holds at least one character.
        if (mEtCode.getText()==null || TextUtils.isEmpty(mEtCode.getText().toString())
                || mEtCode.getText().toString().length() < 1) {
            mConfirmButton.setEnabled(false);
        } else {
            mConfirmButton.setEnabled(true);
        }
    }

    @OnClick(R.id.clear_code)
    void clearCode(){
        // Emptying the field fires the TextWatcher, which hides this icon and disables confirm.
        mEtCode.setText("");
    }

    @OnClick(R.id.cancel)
    void cancelClicked() {

        String prePageTypeString = getStatisticTag();

        if(!TextUtils.isEmpty(prePageTypeString)) {

            StatisticsTracker.trackEvent(getActivity(), prePageTypeString,"弹层图片验证码的取消按钮点击量",true);
        }

        // Goes through the overridden dismiss, so hasDissmiss is set.
        dismiss();
    }

    //根据调起页面的类型返回统计标签
    private String getStatisticTag() {
        String prePageTypeString = "";
        // Page types 18, 17 and 16 map to labels. Any other value, including the default 0,
        // returns "" and the callers skip tracking.
        switch (mPrePageType) {
            case 18:
                prePageTypeString = "注册页面";
                break;
            case 17:
                prePageTypeString = "手机短信码登录页面";
                break;
            case 16:
                prePageTypeString = "账号密码登录页面";
                break;
        }
        return prePageTypeString;
    }

    @OnClick(R.id.confirm)
    void confirmClicked() {

        String prePageTypeString = getStatisticTag();

        if(!TextUtils.isEmpty(prePageTypeString)) {

            StatisticsTracker.trackEvent(getActivity(), prePageTypeString,"弹层图片验证码的确认按钮点击量",true);
        }
        // An empty code shows a toast. Otherwise the listener gets the code and mLocalFrom. Either
        // way the dialog stays open.
        String code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_LONG).show();
        } else {
            if (listener != null) {
                listener.onGetImageCode(code,mLocalFrom);
            }
        }
    }

    @OnClick(R.id.img_code)
    void imageCodeClicked() {

        String prePageTypeString = getStatisticTag();

        if(!TextUtils.isEmpty(prePageTypeString)) {

            StatisticsTracker.trackEvent(getActivity(), prePageTypeString,"图片验证码图片换一张点击量",true);
        }
        //当切换图片时，需要将原先的码清空
        getDefaultVerifyCode();
    }

    /**
     * Skipped once detached (no activity) or dismissed, because loading needs the activity and the
     * bound views.
     */
    public void refreshImageCode() {
        if (getActivity() != null && !hasDissmiss) {
            getDefaultVerifyCode();
        }
    }

    @Override
    public void dismiss() {
        hasDissmiss = true;
        super.dismiss();
    }

    /**
     * Builds the captcha URL, sends it to the image loader, and empties the input so an old code
     * is never submitted against a new image.
     */
    private void getDefaultVerifyCode() {
        //get platform site version source
        Map<String, String> config_map = new HashMap<String, String>();
        config_map.put("platform","android");
        SpannableBuilder builder = new SpannableBuilder(getActivity()).withType(SettingsConst.FileType.HTTPHEAD);
        config_map.put("client_v", builder.getString("client_v",ApiConfig2.CLIENT_VERSION));
        config_map.put("source", ApiConfig2.SOURCE);
        config_map.put("site", builder.getString("site","site"));

        StringBuilder param = new StringBuilder();
        // HashMap order is not fixed, so these four pairs may appear in any order. Each starts
        // with "&", so they can follow "from". Unlike mobile and from, these values are not
        // URL-encoded.
        for (Map.Entry<String, String> e : config_map.entrySet()) {//遍历map
            param.append("&" + e.getKey() + "=" + e.getValue());
        }

        // The fields stay raw, so each refresh encodes them once. If encoding throws (e.g. a null
        // value), the error is only logged, and any value not yet encoded is used as is.
        String mobile = mMobile;
        String from = mFrom;
        try{
            mobile = URLEncoder.encode(mMobile, "utf-8");
            from = URLEncoder.encode(mFrom, "utf-8");
        }catch (Exception e){
            SelreLorLog.d(TAG,e.getMessage());
        }

        // For example, mobile "123" and from "reg" give BASE_URL +
        // "VerifyCode/Show?mobile=123&from=reg&platform=android&..." with the other pairs in map
        // order.
        String verifyUrl = ApiConfig2.BASE_URL+ "VerifyCode/Show?mobile="+mobile+"&from="+from+param.toString();

        // A new loader is built from the current activity on every load.
        ImageLoader mImageLoader = new ImageLoader(getActivity());
        mImageLoader.getLoader().getClient().b(verifyUrl);
        mImageLoader.getLoader().getClient().a(verifyUrl)
                .a(y.NO_CACHE,y.NO_STORE)
                .a(com.k.a.z.NO_CACHE,com.k.a.z.NO_STORE)
                .a(mUrlImageView);
        // Runs the TextWatcher, which hides the clear icon and disables confirm.
        mEtCode.setText("");
    }
    /***
     * 确认输入的验证码后回调接口
     */
    public interface ImageVerifyListener {
        /**
         * code is never empty when called from confirmClicked; from carries the mLocalFrom value
         * given to newInstance.
         */
        void onGetImageCode(String code,int from);
    }

}
