/*
 * Builds a tips dialog from a layout meant to appear without a title, configured through the
 * fluent Set builder. Set inflates the layout and holds its child views, setters change them and
 * return the builder, and set() wraps the inflated root in a new dialog and links both objects.
 * show and dismiss act only once set() has run. Neither button reacts to clicks until its listener
 * is registered, after which Set.onClick calls that listener and then dismisses.
 */
package com.selrelor.uiwidget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TipsDialogNoTitle extends Dialog {

    /**
     * Filled in by Set.set(), the only place that constructs this dialog, since the constructors
     * are private.
     */
    private Set setting;

    private TipsDialogNoTitle(Context context) {
        super(context);
    }

    private TipsDialogNoTitle(Context context, int themeResId) {
        super(context, themeResId);
    }

    private TipsDialogNoTitle(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public Set getSetting() {
        return setting;
    }


    @NBSInstrumented
    public static class Set implements View.OnClickListener {

        /**
         * Null until set(); show and dismiss check for that.
         */
        TipsDialogNoTitle dialog;
        Context context;
        View rootView;
        View contentView;
        FrameLayout content;
        TextView title;
        View view_line;
        TextView message;
        Button cancel;
        Button commit;
        View close;
        boolean autoHide = true;

        public Set(Context context) {
            this.context = context;
            this.rootView = LayoutInflater.from(context).inflate(R.layout.jmwidget_dialog_tips_no_title, null);
            this.content = (FrameLayout) rootView.findViewById(R.id.content);
            this.title = (TextView) rootView.findViewById(R.id.title);
            this.view_line = rootView.findViewById(R.id.view_line);
            this.message = (TextView) rootView.findViewById(R.id.message);
            this.cancel = (Button) rootView.findViewById(R.id.cancel);
            // No click listener is set here; cancelListener and commitListener each attach this
            // builder to their button, so a button without a listener ignores clicks.
            this.commit = (Button) rootView.findViewById(R.id.commit);
        }

        public Set title(String title) {
            this.title.setText(title);


            return this;
        }

        /**
         * Despite the parameter name, setTextSize(int) reads the value as scaled pixels.
         */
        public Set titleSize(int dip) {
            this.title.setTextSize(dip);


            return this;
        }

        public Set titleColor(int color) {
            this.title.setTextColor(color);


            return this;
        }

        public Set message(String message) {
            this.message.setText(message);
            return this;
        }

        /**
         * Also scaled pixels, the default unit of the one-argument setTextSize.
         */
        public Set messageSize(float dip) {
            this.message.setTextSize(dip);
            return this;
        }

        public Set messageColor(int color) {
            this.message.setTextColor(color);
            return this;
        }

        /**
         * Null or empty text leaves the layout's button text in place.
         */
        public Set cancelText(String text) {
            if (!TextUtils.isEmpty(text))
                this.cancel.setText(text);
            return this;
        }

        public Set cancelTextColor(int color) {
            this.cancel.setTextColor(color);
            return this;
        }

        public Set commitText(String text) {
            if (!TextUtils.isEmpty(text))
                this.commit.setText(text);
            return this;
        }

        /**
         * Hides title and divider together, and only when both views were found.
         */
        public Set hideTitle() {
            if (title != null && view_line != null) {
                title.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            }
            return this;
        }

        public Set commitTextColor(int color) {
            this.commit.setTextColor(color);
            return this;
        }

        /**
         * The listener may be null: the button then shows and a click only dismisses the dialog.
         */
        public Set cancelListener(CancelListener listener) {

            this.cancelListener = listener;
            this.cancel.setVisibility(View.VISIBLE);
            this.cancel.setOnClickListener(this);
            return this;
        }

        public Set commitListener(CommitListener listener) {
            this.commitListener = listener;
            this.commit.setVisibility(View.VISIBLE);
            this.commit.setOnClickListener(this);
            return this;
        }

        /**
         * A null view is stored, but the content frame keeps its current children.
         */
        public Set contentView(View view) {
            this.contentView = view;
            if (view != null) {
                this.content.removeAllViews();
                this.content.addView(view);
            }
            return this;
        }

        public View getContentView() {
            return contentView;
        }

        public View getRootView() {
            return rootView;
        }

        public Set autoHide(boolean hide) {
            autoHide = hide;
            return this;
        }

        /**
         * Every call creates a fresh dialog with the sr_default_dialog style and makes it the one
         * show and dismiss act on.
         */
        public TipsDialogNoTitle set() {
            dialog = new TipsDialogNoTitle(context, R.style.sr_default_dialog);
            dialog.setContentView(rootView);
            dialog.setting = this;
            return dialog;
        }

        /**
         * Skipped when the dialog is missing or already visible, so repeated calls show it only
         * once.
         */
        public void show() {
            if (dialog != null && !dialog.isShowing()) {

                dialog.show();
            }
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        CommitListener commitListener;
        CancelListener cancelListener;

        /**
         * Cancel always dismisses after its listener; commit dismisses after its listener only
         * while autoHide is true, so with autoHide(false) the caller must dismiss the dialog
         * itself.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.cancel) {
                if (this.cancelListener != null) {
                    this.cancelListener.cancel();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else if (id == R.id.commit) {
                if (this.commitListener != null) {
                    this.commitListener.commit();
                }
                if (dialog != null && dialog.isShowing() && autoHide) {
                    dialog.dismiss();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface CancelListener {
        void cancel();
    }

    public interface CommitListener {
        void commit();
    }
}
