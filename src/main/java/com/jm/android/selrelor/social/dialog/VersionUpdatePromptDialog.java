/*
 * Shows a borderless, title-less prompt with a cancel button and an attention button, building its
 * content view when the dialog is created. Both buttons dismiss the dialog first; the attention
 * button then passes the click to the stored listener if one exists, otherwise it starts
 * HelpActivity from the constructor's context. Each click body is bracketed by instrumentation
 * enter and exit calls and reported to CrashTracker.
 */
package com.jm.android.selrelor.social.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.usercenter.component.activities.help.HelpActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class VersionUpdatePromptDialog extends Dialog {

    /**
     * Optional handler for the attention button; while it is null, that button falls back to
     * launching HelpActivity.
     */
    private View.OnClickListener attentionListener;
    /**
     * Used both to inflate the layout and to start HelpActivity.
     */
    private Context context;

    public VersionUpdatePromptDialog(Context context) {
        super(context, R.style.Dialog_No_Border);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(createContentView());
    }
    public View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_version_update_prompt, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_attention = (TextView) view.findViewById(R.id.tv_attention);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the whole handler body, so instrumentation sees
                // the dismiss as part of this click.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CrashTracker.onClick(v);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CrashTracker.onClick(v);
                // Dismissing comes before either branch, so the dialog is already closing when the
                // listener runs or the activity starts.
                dismiss();
                if(attentionListener != null)
                    attentionListener.onClick(v);
                else{
                    Intent i = new Intent(context,HelpActivity.class);
                    context.startActivity(i);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return view;
    }



}
