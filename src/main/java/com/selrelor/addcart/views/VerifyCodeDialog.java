/*
 * Shows an image captcha and checks what the user types against it, handing back a server token on
 * success. Construction inflates the views, wires the three buttons and immediately requests an
 * image, and the dialog calls show() on itself once the first image arrives. Each successful image
 * request stores the verifyID that checkVerifyCode later sends with the typed code. A check that
 * returns a token is passed to the VerifyListener and closes the dialog. A failure with a non-zero
 * code shows the server message and fetches a fresh image, replacing verifyID.
 */
package com.selrelor.addcart.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.verifycode.api.VerifyCodeApi;
import com.jm.android.verifycode.bean.CheckVerifyCodeBean;
import com.jm.android.verifycode.bean.GetVerifyCodeBean;
import com.jm.android.verifycode.util.DimensionUtils;
import com.selrelor.addcart.R;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 图形验证码的dialog
 *  1000 成功，1001请求失败 1002请求错误  1003效验成功   1004效验失败 1005效验错误
 */
@NBSInstrumented
public class VerifyCodeDialog extends Dialog implements View.OnClickListener{

    public static final int REQUEST_SUCCESS = 1000;
    public static final int REQUEST_FAILE = 1001;
    public static final int REQUEST_ERROR = 1002;
    public static final int CHECK_SUCCESS = 1003;
    public static final int CHECK_FAILE = 1004;
    public static final int CHECK_ERROR = 1005;


    private ImageView imgCode;
    private EditText inputCode;
    private View cancel , commit ,  changeCode ;
    private VerifyListener listener ;
    /**
     * Identifier of the image currently shown; null until the first image request succeeds, and
     * replaced by every later success.
     */
    private String verifyID ;

    /**
     * Spinner shown while an image request is in flight.
     */
    private ProgressBar mLoadingView;

    public VerifyCodeDialog(Context context) {
        super(context , R.style.add_default_dialog);
        initDialog(context);
    }

    public VerifyCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    @SuppressLint("HandlerLeak")
    private void initDialog(Context cxt) {
        View root = LayoutInflater.from(cxt).inflate(R.layout.add_verify_code_dialog , null);
        setContentView(root);
        inputCode = (EditText) root.findViewById(R.id.input_code) ;
        imgCode = (ImageView) root.findViewById(R.id.img_code);
        cancel = root.findViewById(R.id.cancel);
        commit = root.findViewById(R.id.commit);
        changeCode = root.findViewById(R.id.change_code) ;
        // Looked up on the dialog rather than on root; this works only because setContentView ran
        // above.
        mLoadingView = (ProgressBar)findViewById(R.id.progressBar);
        mLoadingView.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(getContext()));
        cancel.setOnClickListener(this);
        commit.setOnClickListener(this);
        changeCode.setOnClickListener(this);

        // Must come last, because the response callbacks write to imgCode and mLoadingView, which
        // are found above.
        requestVerifyCode() ;
    }

    /**
     * The image size is 91 by 33 dp, converted to pixels for the current context before the
     * request is sent.
     */
    private void requestVerifyCode(){
        showProgressDialog();
        VerifyCodeApi.getVerifyCode(
                getContext() ,
                DimensionUtils.dipToPx(getContext() ,  91) ,
                DimensionUtils.dipToPx(getContext() ,  33) ,
                new ResponseListener<ApiResponseData<GetVerifyCodeBean>>() {
                    @Override
                    public void onSuccess(ApiResponseData<GetVerifyCodeBean> responseData) {
                        // A success with no body only hides the spinner, so the previous image and
                        // verifyID stay in place.
                        if(null == responseData || null == responseData.data){
                            cancelProgressDialog();
                            return ;
                        }
                        // The first image makes the dialog visible, so a caller does not need to
                        // call show(); refreshes find it already showing.
                        if( !isShowing() ){
                            show() ;
                        }
                        GetVerifyCodeBean gData = responseData.data ;
                        // Without a bitmap the old picture stays on screen, but verifyID is still
                        // replaced by the new one.
                        if( null != gData.verifyImgBitmap ) {
                            imgCode.setImageBitmap(gData.verifyImgBitmap);
                        }
                        verifyID = gData.verifyId;
                        cancelProgressDialog();
                    }

                    @Override
                    public void onFail(ApiResponseData<GetVerifyCodeBean> responseData) {
                        showToast("获取数据失败");
                        cancelProgressDialog();
                    }

                    @Override
                    public void onError(ResponseListener.ErrorInfo error) {
                        showToast("获取数据失败");
                        cancelProgressDialog();
                    }
                }
        );
    }

    /**
     * Sends the typed code with the verifyID from the last image request.
     */
    private void checkVerifyCode(String code){
        VerifyCodeApi.checkVerifyCode(
                getContext() ,
                verifyID ,
                code,
                new ResponseListener<ApiResponseData<CheckVerifyCodeBean>>() {
                    @Override
                    public void onSuccess(ApiResponseData<CheckVerifyCodeBean> responseData) {
                        // A null body is routed into onFail, which returns silently on a null
                        // response but shows the message when only data is null and the code is
                        // non-zero.
                        if(null == responseData || null == responseData.data ){
                            onFail(responseData);
                            return ;
                        }
                        if(TextUtils.isEmpty(responseData.data.token)){
                            onFail(responseData);
                        }else {
                            if (null != listener){
                                listener.checkPass(responseData.data.token);
                            }
                            dismiss() ;
                        }
                        // Only the token branch closes the dialog. The empty-token branch and a
                        // null body keep it open.
                    }

                    @Override
                    public void onFail(ApiResponseData<CheckVerifyCodeBean> responseData) {
                        // A null response or code 0 ends here with no message and no new image.
                        if(null == responseData || 0 == responseData.code ){
                            return ;
                        }
                        showToast(responseData.message);
                        // A fresh image replaces the one just failed, along with its verifyID.
                        requestVerifyCode();
                    }

                    @Override
                    public void onError(ResponseListener.ErrorInfo error) {
                        // A network error only notifies the listener and shows a toast; the
                        // current image and verifyID are kept.
                        if (null != listener){
                            listener.checkFail();
                        }
                        showToast("验证接口出错");
                    }
                }
        );
    }

    /**
     * 绑定回调接口
     * @param listener 回调接口
     */
    public void setVerifyListener(VerifyListener listener){
        this.listener = listener ;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dispatches on view id between the instrumentation enter and exit calls.
        int id = v.getId();
        if (id == R.id.commit) {
            onClickCommit();
        } else if (id == R.id.cancel) {
            onClickCancel() ;
        } else if (id == R.id.change_code) {
            onClickChange();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 点击了取消
     */
    private void onClickCancel(){
        if( null != listener) {
            listener.onCancel();
        }
        dismiss();
    }

    /**
     * 点击了更換圖片
     */
    private void onClickChange(){
        // Listener first, then a new image with a new verifyID.
        if( null != listener) {
            listener.onChanged();
        }
        requestVerifyCode() ;
    }

    /**
     * 点击了提交
     */
    private void onClickCommit(){
        Editable codeDate =  inputCode.getText() ;
        // An empty field stops here, so neither the check nor onCommit runs.
        if(TextUtils.isEmpty(codeDate)){
            showToast("请输入图片验证码");
            return ;
        }
        // The check is asynchronous, so onCommit below runs before any checkPass or checkFail.
        checkVerifyCode(codeDate.toString());
        if( null != listener){
            listener.onCommit(codeDate.toString());
        }
    }

    private void showToast(String txt){
        ToastUtils.show2(txt);
    }

    public interface VerifyListener{
        /** 点击了提交 */
        void onCommit(String code);

        /**
         * 点击了取消
         */
        void onCancel() ;

        /**
         * 点击了改变
         */
        void onChanged() ;

        /** 验证成功 */
        void checkPass(String token);

        /** 验证失败 */
        void checkFail();
    }

    private void showProgressDialog(){
        // Sets visibility only when the spinner is not already visible; cancelProgressDialog hides
        // it with GONE so it takes no layout space.
        if(null != mLoadingView && mLoadingView.getVisibility() != View.VISIBLE){
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }
    private void cancelProgressDialog(){
        if(null != mLoadingView){
            mLoadingView.setVisibility(View.GONE);
        }
    }
    
}
