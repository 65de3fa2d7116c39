/*
 * Shows a confirmation dialog with a checkbox whose state is saved under FLAG_REMIND in a settings
 * store. show() reads that flag and, while it is true, skips the dialog and calls noShow instead.
 * Checkbox taps, close and confirm are reported through an optional ActionListener.
 */
package com.selrelor.addcart.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.addcart.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class RefundDialog extends Dialog implements View.OnClickListener {
    public static final String FLAG_REMIND = "is_no_more_remind";

    private Context context;
    private CheckBox cbNoWarn;
    private ActionListener actionListener;
    private SettingManager pref;

    public RefundDialog(Context context) {
        super(context, R.style.add_default_dialog);
        this.context = context;
        // The flag lives in the USER settings database rather than in this object, so it carries
        // over to later instances of the dialog.
        pref = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_refund_dialog);
        // The height is fixed at 203dp and the width at 80% of the screen width; for example, a
        // screen 1080 pixels wide gives 864.
        updateLayout(NetworkUtils2.dpToPx(context, 203.0F));
        setCanceledOnTouchOutside(true);

        cbNoWarn = (CheckBox) findViewById(R.id.cb_no_warn);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        // Saves the checkbox's starting state as soon as the dialog is created, replacing any
        // earlier value with whatever state the layout gives the box.
        pref.putBoolean(FLAG_REMIND, cbNoWarn.isChecked());
        Drawable drawable = context.getResources().getDrawable(R.drawable.add_selector_refund_dialog_check);
        // setCompoundDrawables needs explicit bounds, so the check image is sized to 15dp square,
        // with 5dp of padding before the text.
        drawable.setBounds(0, 0, ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(15.0F));
        cbNoWarn.setCompoundDrawablePadding(ScreenUtils.dpToPx(5.0F));
        cbNoWarn.setCompoundDrawables(drawable, null, null, null);
        cbNoWarn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each tap saves the new checked state before the listener is told.
                pref.putBoolean(FLAG_REMIND, cbNoWarn.isChecked());
                if (actionListener != null) {
                    actionListener.onChecked(cbNoWarn.isChecked());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void updateLayout(int contentHeight) {
        Window window = getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int wid = (int) (displayMetrics.widthPixels * 0.8f);
        window.setLayout(wid, contentHeight);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (actionListener != null) {
                actionListener.onClose();
            }
            // Closing always clears the flag, so the dialog shows again next time even if the box
            // was ticked. Confirm keeps whatever the checkbox last saved.
            if (pref != null) {
                pref.putBoolean(FLAG_REMIND, false);
            }
            dismiss();
        } else if (id == R.id.tv_confirm) {
            if (actionListener != null) {
                actionListener.onConfirm();
            }
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show() {
        // While the flag is true, the dialog is never shown and noShow runs instead; with no
        // listener set, nothing happens.
        boolean aBoolean = pref.getBoolean(FLAG_REMIND, false);
        if (!aBoolean) {
            super.show();
        } else {
            if (actionListener != null) actionListener.noShow();
        }
    }

    public interface ActionListener {
        void onChecked(boolean isCheck);

        void onClose();

        void onConfirm();

        void noShow();
    }
}
