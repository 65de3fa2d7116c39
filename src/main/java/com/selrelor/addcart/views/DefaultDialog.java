/*
 * A builder, Set, inflates a layout with a title, a message and buttons, and lets callers chain
 * text, color, size, custom-content and listener settings. set() then wraps that layout in a new
 * DefaultDialog. The dialog keeps a reference back to its Set, and the Set keeps the last dialog
 * it built so that a tap on the root view can dismiss it. Button visibility follows which
 * listeners have been supplied.
 */
package com.selrelor.addcart.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrelor.addcart.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DefaultDialog extends Dialog {


    protected DefaultDialog(Context context) {
        super(context);
    }

    protected DefaultDialog(Context context, int theme) {
        super(context, theme);
    }

    protected DefaultDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Assigned only by Set.set(), so it is null for a dialog made directly through a constructor.
     */
    private Set setting;

    public Set getSetting() {
        return setting;
    }

    /**
     * Every setter changes the inflated views at once and returns this for chaining. Settings made
     * after set() still change what the dialog shows, because the dialog uses the same root view.
     */
    @NBSInstrumented
    public static class Set implements View.OnClickListener {

        /**
         * Null until set() is called; after that it holds only the most recently built dialog.
         */
        DefaultDialog defaultDialog;

        Context context;

        FrameLayout content;

        TextView title;

        TextView message;

        View buttonContainer;

        Button cancel;

        Button commit;

        View rootView;

        View userView;

        CommitListener commitListener;

        CancelListener cancelListener;

        public Set(Context context) {
            this.context = context;
            // Inflated with no parent, so the root element's own layout attributes are not applied
            // at this point.
            rootView = LayoutInflater.from(context).inflate(R.layout.add_default_dialog, null);


            content = (FrameLayout) rootView.findViewById(R.id.content);

            title = (TextView) rootView.findViewById(R.id.title);

            message = (TextView) rootView.findViewById(R.id.message);

            buttonContainer = rootView.findViewById(R.id.button_container);

            cancel = (Button) rootView.findViewById(R.id.cancel);

            commit = (Button) rootView.findViewById(R.id.commit);


            cancel.setOnClickListener(this);

            commit.setOnClickListener(this);

            // A tap anywhere on the root view that no child handles dismisses the dialog. Before
            // set() there is no dialog, so the tap does nothing.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (defaultDialog != null) {
                        defaultDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


        }

        public Set title(String title) {
            // A null or empty title hides the title view instead of leaving blank space.
            this.title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            this.title.setText(title);
            return this;
        }

        public Set titleColor(int color) {
            this.title.setTextColor(color);
            return this;
        }

        public Set titleSize(int size) {
            this.title.setTextSize(size);
            return this;
        }

        public Set message(String message) {
            this.message.setText(message);
            return this;
        }

        public Set messageColor(int color) {
            this.message.setTextColor(color);
            return this;
        }

        public Set messageSize(int size) {
            this.message.setTextSize(size);
            return this;
        }

        public Set commitText(String text) {
            this.commit.setText(text);
            return this;
        }

        public Set cancelText(String text) {
            this.cancel.setText(text);
            return this;
        }





        /**
         * A non-null view replaces whatever the content frame held; null keeps the current
         * content.
         */
        public Set userView(View view) {
            this.userView = view;
            if (userView != null) {
                content.removeAllViews();
                content.addView(this.userView);
            }
            return this;
        }

        public Set commitListener(CommitListener listener) {
            this.commitListener = listener;
            updataButtonUI();
            return this;
        }

        public Set cancelListener(CancelListener listener) {
            this.cancelListener = listener;
            updataButtonUI();
            return this;
        }

        public DefaultDialog set() {
            // Each call creates a fresh dialog around the same root view and links it to this Set
            // in both directions.
            defaultDialog = new DefaultDialog(context, R.style.add_default_dialog);
            defaultDialog.setContentView(rootView);
            defaultDialog.setting = this;
            return defaultDialog;
        }

        public View getRootView() {
            return rootView;
        }

        /**
         * With neither listener set, the whole button row is hidden. With only one set, the other
         * button becomes INVISIBLE, so it keeps its space; for example, a commit listener alone
         * shows commit next to an empty slot where cancel was.
         */
        private void updataButtonUI() {
            if (commitListener == null && cancelListener == null) {
                buttonContainer.setVisibility(View.GONE);
            } else {
                buttonContainer.setVisibility(View.VISIBLE);
                cancel.setVisibility(cancelListener == null ? View.INVISIBLE : View.VISIBLE);
                commit.setVisibility(commitListener != null ? View.VISIBLE : View.INVISIBLE);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface CommitListener {
        public void commit();
    }

    public interface CancelListener {
        public void cancel();
    }

}
