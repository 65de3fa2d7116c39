/*
 * Shows a small cancelable dialog with a single delete action that calls the registered
 * OnDialogDeleteListener and then closes. The view is built in onCreate, so createView inflates
 * with the context stored by the constructor.
 */
package com.jm.android.selrelor.social.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DeleteChatDialog extends Dialog {

    private Context context;


    public interface OnDialogDeleteListener{
        public void onDelete();
    }
    
    private OnDialogDeleteListener deleteListener;

    public DeleteChatDialog(Context context) {
        super(context, R.style.Dialog_No_Border);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView below, because window features must be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
        // Back or a tap outside closes the dialog without calling the delete listener.
        this.setCanceledOnTouchOutside(true);

        setContentView(createView());
    }

    public View createView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_social_index_chat_delete, null);

        final TextView tvDelete = (TextView) view
                .findViewById(R.id.tv_delete_chat);

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener runs before dismiss, and with no listener set the tap still closes
                // the dialog.
                if (deleteListener != null) deleteListener.onDelete();
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }
    
    /**
     * Can be set before or after the dialog is shown, because the click handler reads the field
     * when the tap happens.
     */
    public void setOnDialogDeleteListener(OnDialogDeleteListener listener){
        this.deleteListener = listener;
    }
}
