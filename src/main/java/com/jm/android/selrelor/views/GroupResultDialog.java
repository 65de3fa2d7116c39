/*
 * Dialog that reports a group join result with a message, a plain text link and one action button.
 * onCreate inflates the content and binds the three text views. It also sizes the window to 90% of
 * the screen width and routes both clickable texts to onClick. onClick dismisses the dialog and
 * calls the host's listener. The text setters use fields bound in onCreate, which a Dialog runs on
 * its first show, so they must be called after show.
 */
package com.jm.android.selrelor.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class GroupResultDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.tv_group_des)
    TextView tvGroupDes;
    @BindView(R.id.tv_display_text)
    TextView tvDisplayText;
    @BindView(R.id.tv_action_text)
    TextView tvActionText;

    private Context context;

    public GroupResultDialog(Context context) {
        // The style resource supplies the dialog window's theme.
        super(context, R.style.check_shopcar_dialog);
        this.context = context;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.buttonClickListener = onButtonClickListener;
    }

    /**
     * May stay null. The action button then does not close the dialog, while the text link still
     * does.
     */
    private OnButtonClickListener buttonClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(context, R.layout.dialog_group_join_result, null);
        setContentView(inflate);
        // Binding follows setContentView, so the inflated views are looked up in the content that
        // was just set.
        ButterKnife.bind(this, inflate);
        Window window = getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Example: a 1080-pixel-wide display gives 972, with the cast dropping any fraction.
        // Height wraps the content.
        int wid = (int) (displayMetrics.widthPixels * 0.9f);
        window.setLayout(wid, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tapping outside the window closes it without calling the listener.
        setCanceledOnTouchOutside(true);

        tvActionText.setOnClickListener(this);
        tvDisplayText.setOnClickListener(this);

    }

    /**
     * 设置提示内容
     *
     * @param tvGroupDesStr
     */
    public void setGroupDes(String tvGroupDesStr) {
        // Null or empty input keeps the current text, which is the layout's own until it is first
        // set. The two setters below follow the same rule.
        if (!TextUtils.isEmpty(tvGroupDesStr)) {
            tvGroupDes.setText(tvGroupDesStr);

        }
    }

    /**
     * 普通点击文字
     *
     * @param tvDisplayTextStr
     */
    public void setDisplayText(String tvDisplayTextStr) {
        if (!TextUtils.isEmpty(tvDisplayTextStr)) {
            tvDisplayText.setText(tvDisplayTextStr);
        }
    }

    /**
     * 设置唯一按钮文字
     *
     * @param tvActionTextStr
     */
    public void setActionText(String tvActionTextStr) {
        if (!TextUtils.isEmpty(tvActionTextStr)) {
            tvActionText.setText(tvActionTextStr);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_action_text:
                // Dismissal happens after the callback, and only when a listener exists.
                if (null != buttonClickListener) {
                    buttonClickListener.onActionClick();
                    GroupResultDialog.this.dismiss();
                }
                break;
            case R.id.tv_display_text:
                // Dismissed before the callback, and even without a listener.
                GroupResultDialog.this.dismiss();
                if (null != buttonClickListener) {
                    buttonClickListener.onDisplayTextClick();
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Set through setOnButtonClickListener. onClick dismisses the dialog after onActionClick and
     * before onDisplayTextClick.
     */
    public interface OnButtonClickListener {
        /**
         * 唯一按钮，点击回调
         */
        void onActionClick();

        /**
         * 文字点击
         */
        void onDisplayTextClick();

    }
}
