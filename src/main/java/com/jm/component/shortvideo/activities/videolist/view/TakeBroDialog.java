/*
 * A styled dialog shows a title, a message and two buttons whose texts come from setContent. The
 * OK button clears LocalJMCommand, dismisses and routes to a given URL. The cancel button
 * dismisses and notifies an optional TakeBroDialogListener. Each click is wrapped in NBS and
 * Sensors instrumentation calls.
 */
package com.jm.component.shortvideo.activities.videolist.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.parceler.LocalJMCommand;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.component.shortvideo.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TakeBroDialog extends Dialog {
    private String tag = "TakeBroDialog";
    private Button okButton;
    private Button cancelButton;
    private TextView contentView;
    private TextView titleView;
    private TakeBroDialogListener listener;

    /**
     * Binds the layout views once. No click listeners exist until setContent runs, so the buttons
     * do nothing before that.
     */
    public TakeBroDialog(Context context) {
        super(context, R.style.sv_default_dialog);
        setContentView(R.layout.sv_video_take_bro_dialog);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelButton = findViewById(R.id.btn_cancel);
        okButton = findViewById(R.id.btn_ok);

    }

    /**
     * Null or empty arguments leave the layout's default text in place. Calling this again
     * replaces both click listeners.
     */
    public void setContent(String title, String content, String canelText, String okText, final String url) {
        if (!TextUtils.isEmpty(title)) titleView.setText("" + title);
        if (!TextUtils.isEmpty(content)) contentView.setText("" + content);
        if (!TextUtils.isEmpty(canelText)) cancelButton.setText("" + canelText);
        if (!TextUtils.isEmpty(okText)) okButton.setText("" + okText);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With an empty url the OK click neither dismisses nor routes, so the dialog stays
                // open.
                if (!TextUtils.isEmpty(url)) {
                    // Clears the command state and dismisses before routing, so the dialog is gone
                    // when the target page starts.
                    LocalJMCommand.clear();
                    dismiss();
                    Router.create(url).start(getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Dismisses first, then calls onCancel only when a listener is present.
                dismiss();
                if (listener != null) listener.onCancel();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public interface TakeBroDialogListener {
        void onCancel();
    }
}
