/*
 * Captcha input row with a text field, the captcha image, a refresh text and a delete button.
 * initViews inflates the row into this layout and wires its listeners: the delete button shows
 * only while there is text, and a tap on the image or the refresh text calls refreshCaptcha.
 * refreshCaptcha checks the network and visibility, then loadCaptchaImage requests a new image.
 * When the request succeeds, the image becomes the image view's background.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.ImageCodeApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.handler.GetCodeImageHandler;
import com.jm.android.selrelor.handler.VerifyImageHandler;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 验证码验证组件
 */
@NBSInstrumented
public class CaptchaView extends LinearLayout implements View.OnClickListener {

    /**
     * Must be a SelreLorBaseActivity, because loadCaptchaImage casts it.
     */
    private Context context;

    private EditText captchaInput;
    /**
     * The refreshed captcha is set as this view's background, not its image source.
     */
    private ImageView captchaImage;
    private TextView changeButton;
    /**
     * Package-private, unlike the other views; both listeners below show or hide it.
     */
    TextView deleteButton;
    private VerifyImageHandler verifyImageHandler;
    private SelreLorBaseActivity activity;

    /**
     * Both constructors store the context before initViews, which inflates with it.
     */
    public CaptchaView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        verifyImageHandler = new VerifyImageHandler();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root adds the row to this LinearLayout, so the findViewById calls
        // below search it.
        inflater.inflate(R.layout.view_captcha, this);
        captchaInput = (EditText) findViewById(R.id.userCaptchaEditText);
        captchaImage = (ImageView) findViewById(R.id.userCaptchaEditTextImageView);
        changeButton = (TextView) findViewById(R.id.userCaptchaclickChangeTextView);
        deleteButton = (TextView) findViewById(R.id.edit_delete_captcha);
        captchaImage.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        captchaInput.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On a focus change the button shows only when the field is focused and not empty.
                if (TextUtils.isEmpty(captchaInput.getText().toString()) || !hasFocus) {
                    deleteButton.setVisibility(GONE);
                } else {
                    deleteButton.setVisibility(VISIBLE);
                }
            }
        });
        captchaInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text changes show the button for any non-empty text, even without focus, and
                // hide it once the text is cleared.
                String str = s.toString();
                if (str.length() > 0) {
                    deleteButton.setVisibility(VISIBLE);
                } else {
                    deleteButton.setVisibility(GONE);
                }
            }
        });


    }

    public EditText getCaptchaInput() {
        return captchaInput;
    }

    public void setSelrelorActivity(SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.edit_delete_captcha:
                // Clearing fires afterTextChanged, which hides the delete button again.
                captchaInput.setText("");
                break;
            case R.id.userCaptchaclickChangeTextView:
            case R.id.userCaptchaEditTextImageView:
                refreshCaptcha();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void refreshCaptcha() {
        // The network check runs first, so even a hidden view opens the network settings when
        // offline.
        if (!NetworkUtils2.isNetworkConnected(context)) {
            NetworkUtils2.showNetworkSettings(context);
            return;
        }
        // A GONE view skips the request; an INVISIBLE one still loads.
        if (getVisibility() == View.GONE)
            return;
        loadCaptchaImage(captchaImage);
    }

    public void loadCaptchaImage(final ImageView imgView) {
        // The activity set through setSelrelorActivity plays no part; the request and the dialog
        // dismissal both use this cast.
        final SelreLorBaseActivity cActivity = (SelreLorBaseActivity) context;
        // The request fills this handler, and onSuccess reads its drawable.
        final GetCodeImageHandler getCodeImageHandler = new GetCodeImageHandler();
        ImageCodeApi.loadVerifyImage(cActivity,getCodeImageHandler, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData response) {
                // Fail and error leave the old image in place, and all three paths dismiss the
                // progress dialog.
                imgView.setBackgroundDrawable(getCodeImageHandler.drawable);
                cActivity.cancelProgressDialog();

            }

            @Override
            public void onFail(BaseJsonData response) {
                cActivity.cancelProgressDialog();

            }

            @Override
            public void onError(NetError error) {
                cActivity.cancelProgressDialog();

            }
        });


    }
}
