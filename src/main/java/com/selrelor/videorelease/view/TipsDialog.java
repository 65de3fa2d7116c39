/*
 * Builds and shows a tip dialog with a title, a message, an optional custom content area and
 * cancel/commit buttons. The nested Set inflates the layout at once and its chained setters style
 * those views directly; set() then wraps that root view in a new TipsDialog and links the two, and
 * show and dismiss act only after set() has run. Clicks on both buttons go to Set.onClick, which
 * calls the matching listener and then dismisses, unless autoHide is off for a commit click.
 */
package com.selrelor.videorelease.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.videorelease.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class TipsDialog extends Dialog {

    private Set setting;

    /**
     * Constructors are private, so instances come only from Set.set().
     */
    private TipsDialog(Context context) {
        super(context);
    }

    private TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private TipsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Returns the Set that built this dialog, giving access to its views and listeners.
     */
    public Set getSetting() {
        return setting;
    }


    @NBSInstrumented
    public static class Set implements View.OnClickListener {

        Context context;
        TipsDialog dialog;
        View rootView, close, contentView;
        TextView title, message;
        FrameLayout content;
        Button cancel, commit;
        CancelListener cancelListener;
        CommitListener commitListener;


        /**
         * When false, a commit click leaves the dialog open; cancel clicks dismiss regardless.
         */
        boolean autoHide = true;

        public Set(Context context) {
            this.context = context;
            // Inflated with no parent so the view can later become the dialog's content in set().
            rootView = LayoutInflater.from(context).inflate(R.layout.sr_dialog_tips, null);
            content = (FrameLayout) rootView.findViewById(R.id.content);
            title = (TextView) rootView.findViewById(R.id.title);
            message = (TextView) rootView.findViewById(R.id.message);
            cancel = (Button) rootView.findViewById(R.id.cancel);
            commit = (Button) rootView.findViewById(R.id.commit);
        }


        public Set title(String title) {
            this.title.setText(title);
            return this;
        }

        public Set titleSize(int size) {
            this.title.setTextSize(size);
            return this;
        }

        public Set titleColor(@ColorInt int color) {
            this.title.setTextColor(color);
            return this;
        }

        public Set message(String message) {
            this.message.setText(message);
            return this;
        }

        public Set messageSize(int size) {
            this.message.setTextSize(size);
            return this;
        }

        public Set messageColor(@ColorInt int color) {
            this.message.setTextColor(color);
            return this;
        }

        /**
         * Null or empty text keeps the button's current text from the layout.
         */
        public Set cancelText(String text) {
            if (!TextUtils.isEmpty(text)) {
                this.cancel.setText(text);
            }
            return this;
        }

        public Set cancelTextColor(@ColorInt int color) {
            this.cancel.setTextColor(color);
            return this;
        }

        /**
         * Same rule as cancelText: null or empty text leaves the layout's label.
         */
        public Set commitText(String text) {
            if (!TextUtils.isEmpty(text)) {
                this.commit.setText(text);
            }
            return this;
        }

        public Set commitTextColor(@ColorInt int color) {
            this.commit.setTextColor(color);
            return this;
        }


        /**
         * Setting a listener also makes the button visible and routes its clicks to onClick below;
         * without one the button keeps the visibility and click handling the layout gives it.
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
         * A null view is stored but leaves the content frame unchanged; a non-null view replaces
         * whatever the frame held.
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

        public Set autoHide(boolean autoHide) {
            this.autoHide = autoHide;
            return this;
        }


        /**
         * Each call builds a new dialog around the same root view and makes it the one show and
         * dismiss act on; setters may run before or after, since they change the views directly.
         */
        public TipsDialog set() {
            this.dialog = new TipsDialog(context, R.style.sr_default_dialog);
            this.dialog.setContentView(rootView);
            this.dialog.setting = this;

            return this.dialog;
        }

        /**
         * Does nothing before set() or while the dialog is already showing.
         */
        public void show() {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }

        /**
         * Does nothing before set() or when the dialog is already hidden.
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            CrashTracker.onClick(v);
            // Buttons are told apart by id, since this Set is the single click listener for both.
            int id = v.getId();
            if (id == R.id.cancel) {
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
                // Cancel always closes the dialog after its listener runs.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else if (id == R.id.commit) {
                if (commitListener != null) {
                    commitListener.commit();
                }
                // Commit closes only when autoHide is true, so with it off the listener decides
                // whether to dismiss.
                if (dialog != null && dialog.isShowing() && autoHide) {
                    dialog.dismiss();
                }
            }
            NBSActionInstrumentation.onClickEventExit();

        }
    }

    public interface CancelListener {
        void cancel();
    }

    public interface CommitListener {
        void commit();
    }


}
