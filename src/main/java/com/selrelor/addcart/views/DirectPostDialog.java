/*
 * Shows a notice dialog whose title, link URL and up to two message lines are read from
 * preferences when the dialog is created. Its buttons either open the URL in the in-app web page,
 * or dismiss the dialog and report "know" or "no tip" through an optional listener. Acting on
 * those two choices is left to the listener.
 */
package com.selrelor.addcart.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.addcart.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 直邮提示框
 */
@NBSInstrumented
public class DirectPostDialog extends Dialog implements View.OnClickListener {
    private DirectPostClickListener mDirectPostClickListener;
    private TextView mTvTitle;
    private TextView mTvShip;
    private TextView mTvTaxes;
    private TextView mTvDetail;
    private TextView mTvKnow;
    private TextView mTvNoTips;
    private String mTitle;
    private String mUrl;

    public DirectPostDialog(Context context) {
        super(context, R.style.add_direct_dialog);

        //获得dialog的window窗口
        Window window = getWindow();
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();

        DisplayMetrics metrics = new DisplayMetrics();
        // Only an Activity context fills the metrics; any other context leaves them at zero, which
        // gives the window a width and height of 0.
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }

        // The window is 60% of the screen width and 40% of its height; for example, 1080x1920
        // pixels gives 648x768.
        lp.width = (int) (metrics.widthPixels * 0.6);
        lp.height = (int) ((metrics.heightPixels * 0.4));
        //将设置好的属性set回去
        window.setAttributes(lp);

    }

    public void setDirectPostClickListener(DirectPostClickListener directPostClickListener) {
        mDirectPostClickListener = directPostClickListener;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_direct_post_dialog);//设置dialog的布局,这里自定义了布局
        // Outside taps are ignored, so the dialog closes through its buttons or the back key.
        setCanceledOnTouchOutside(false);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvShip = (TextView) findViewById(R.id.tv_ship);
        mTvTaxes = (TextView) findViewById(R.id.tv_taxes);
        mTvDetail = (TextView) findViewById(R.id.tv_detail);
        mTvKnow = (TextView) findViewById(R.id.tv_know);
        mTvNoTips = (TextView) findViewById(R.id.tv_notip);
        SharedPrefsManager preferenceUtil = SharedPrefsManager.getInstance(getContext());
        // The url, title, length and message keys read below come from this manager after init
        // with the name "showDirectPayInfo"; absent keys fall back to "" or 0.
        preferenceUtil.init(getContext(), "showDirectPayInfo");
        mUrl = preferenceUtil.getString("url", "");
        mTvTitle.setText(preferenceUtil.getString("title", ""));
        // Without a URL the detail link is hidden and the lin_all container's layout height is
        // reduced by 21dp.
        if (!TextUtils.isEmpty(mUrl)) {
            mTvDetail.setVisibility(View.VISIBLE);
        } else {
            mTvDetail.setVisibility(View.GONE);
            LinearLayout lin_all = (LinearLayout) findViewById(R.id.lin_all);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lin_all.getLayoutParams();
            layoutParams.height -= ScreenUtils.dpToPx(21.0F);
            lin_all.setLayoutParams(layoutParams);
        }
        // Only the first two messages are shown: message0 goes to mTvShip and message1 to
        // mTvTaxes. Higher indexes are read but not used, and with a length of 0 both views keep
        // their layout text.
        final int length = preferenceUtil.getInt("length", 0);
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                String temp = preferenceUtil.getString("message" + i, "");
                if (i == 0) {
                    mTvShip.setText(temp);
                } else if (i == 1) {
                    mTvTaxes.setText(temp);
                }
            }
        }
        mTvDetail.setOnClickListener(this);
        mTvKnow.setOnClickListener(this);
        mTvNoTips.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The detail link opens the stored URL in the web page but leaves the dialog open. Know
        // and no-tip both dismiss the dialog first and then notify the listener if one is set.
        if (id == R.id.tv_detail) {
            Bundle bundle = new Bundle();
            bundle.putString("webview_url", mUrl);
            Router.create("jumeimall://page/web").withExtras(bundle).start(getContext());
        } else if (id == R.id.tv_know) {
            dismiss();
            if (null != mDirectPostClickListener) {
                mDirectPostClickListener.onKnowClick();
            }
        } else if (id == R.id.tv_notip) {
            dismiss();
            if (null != mDirectPostClickListener) {
                mDirectPostClickListener.onNoTipClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show() {
        super.show();
    }

    /***
     * 按钮点击监听器
     *
     */
    public interface DirectPostClickListener {
        /**
         * 知道了
         */
        void onKnowClick();

        /**
         * 不再提示
         */
        void onNoTipClick();
    }
}
