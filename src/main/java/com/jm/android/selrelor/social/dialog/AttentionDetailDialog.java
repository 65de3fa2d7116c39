/*
 * Shows a borderless, untitled dialog with a cancel control and a confirm control. Both controls
 * close the dialog, and confirm then passes the click on to the listener stored through
 * setConfirmListener. The click handler reads that field at tap time, so the listener may be set
 * at any point before confirm is tapped.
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

public class AttentionDetailDialog extends Dialog {
    public Context context;
    public View.OnClickListener confirmListener;

    public AttentionDetailDialog(Context context) {
        super(context, R.style.Dialog_No_Border);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The feature has to be requested before setContentView, because Android throws if a
        // window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(createView());
    }

    public View createView() {
        // The view is inflated with a null parent, so the root's layout_* attributes from the XML
        // have no parent to apply to.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_attention_social_detail, null);
        TextView cancelView = (TextView) rootView.findViewById(R.id.tv_cancel);
        TextView confirmView = (TextView) rootView.findViewById(R.id.tv_attention);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttentionDetailDialog.this.dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying the listener; with no listener set, confirm just
                // closes like cancel.
                AttentionDetailDialog.this.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });

        return rootView;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
