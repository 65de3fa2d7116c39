/*
 * Shows a permission prompt that back presses and outside touches can't close, in one of two
 * layouts chosen by mode. Mode 0 shows the allow section and refusal text with allowTip and a
 * "去允许" button. Any other mode shows the settings icon and refuseTip with a "去设置" button, and when
 * mode is 1, highlightText is styled inside refuseTip. onCreate inflates the layout, finds the
 * views and fills them through refreshContent. The button closes the dialog and then calls
 * listener if one is set.
 */
package com.jm.android.selrelor.baselib.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.R;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * mode, allowTip, refuseTip and highlightText must be set before show, since onCreate reads
 * them.
 */
public class PermissionTipDialog extends Dialog {
    ImageView settingIcon;
    LinearLayout allowLayout;
    TextView contentText,refuseText;
    Button commitButton;
    /**
     * Used for inflation, width conversion and the highlight span style.
     */
    Context context;

    ConfirmListener listener;

    public int mode ;//0 权限提示 1 去设置
    public String allowTip;
    public String refuseTip;
    public String highlightText;

    public interface ConfirmListener {
        void onConfirm();
    }

    protected PermissionTipDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_permission_tip, null);
        setContentView(layout);
        // With these two calls the commit button is the only way this class closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window dialogWindow = this.getWindow();
        if (dialogWindow == null) {
            dismiss();
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A fixed width of 290 dp converted to pixels, whatever the screen size.
        lp.width = DisplayUtils.dipToPx(context, 290.0F);
        dialogWindow.setAttributes(lp);

        settingIcon = (ImageView) layout.findViewById(R.id.iv_setting);
        allowLayout = (LinearLayout) layout.findViewById(R.id.ll_allow);
        contentText = (TextView) layout.findViewById(R.id.tv_content_tip);
        refuseText = (TextView) layout.findViewById(R.id.tv_refuse_tip);
        commitButton = (Button) layout.findViewById(R.id.btn_commit);

        settingIcon.setVisibility(mode==0 ? View.GONE : View.VISIBLE);
        allowLayout.setVisibility(mode==0 ? View.VISIBLE : View.GONE);
        refuseText.setVisibility(mode==0 ? View.VISIBLE : View.GONE);
        commitButton.setText(mode==0 ? "去允许" : "去设置");

        refreshContent();

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The dialog is closed before onConfirm runs.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void dismiss() {
        // Any exception from the base dismiss is discarded, so callers, including the button
        // handler, never see it.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }
    
    /**
     * Needs onCreate to have run, since it writes to views found there; it can be called again
     * after mode or the texts change.
     */
    public void refreshContent(){
        contentText.setText(mode==0 ? allowTip : refuseTip);
        // Mode 0 text is drawn in a darker gray than text in other modes.
        contentText.setTextColor(mode==0  ? Color.parseColor("#ff444444") : Color.parseColor("#ff777777"));
        if(mode==1) {
            // Only the first occurrence is styled. Example: refuseTip "请在设置中开启" with highlightText
            // "设置" gives start 2 and a span over positions 2 to 4; if the text isn't found, the
            // plain text set above stays.
            int start  = refuseTip.indexOf(highlightText);
            if(start != -1) {
                SpannableStringBuilder builder = new SpannableStringBuilder(refuseTip);
                TextAppearanceSpan span = new TextAppearanceSpan(context,R.style.text_permission_context_style);
                builder.setSpan(span,start,start + highlightText.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                contentText.setText(builder); 
            }
        }
    }
}
