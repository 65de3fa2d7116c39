/*
 * Builds and controls a tips dialog through the nested Set builder: its constructor inflates the
 * layout and finds the title, message, content slot and two buttons, the chained setters fill them
 * in, and set() creates the TipsDialog and links it back to the builder. show and dismiss act only
 * after set() has run. Set is also the click listener for both buttons; cancel runs its listener
 * and then closes, while commit closes only when autoHide is true.
 */
package com.selrelor.list.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrelor.list.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TipsDialog extends Dialog{

    /**
     * Constructors are private, so Set.set() is the way to create this dialog.
     */
    private TipsDialog(@NonNull Context context) {
        super(context);
    }

    private TipsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private TipsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The builder that created this dialog, assigned in Set.set().
     */
    private Set setting;

    public Set getSetting() {
        return setting;
    }

    @NBSInstrumented
    public static class Set implements View.OnClickListener{

        Context context;
        TipsDialog dialog;

        View rootView;
        View contentView;

        View close;
        FrameLayout content;

        TextView title;
        TextView message;
        Button cancel;
        Button commit;

        CancelListener cancelListener;
        CommitListener commitListener;

        /**
         * Applies only to the commit button; cancel closes the dialog in any case.
         */
        boolean autoHide = true;

        public Set(Context context){
            this.context = context;
            // The same root view is reused by the dialog that set() creates.
            rootView = LayoutInflater.from(context).inflate(R.layout.ls_dialog_tips,null);

            content = (FrameLayout) rootView.findViewById(R.id.content);

            title = (TextView) rootView.findViewById(R.id.title);
            message = (TextView) rootView.findViewById(R.id.message);
            cancel = (Button) rootView.findViewById(R.id.cancel);
            commit = (Button) rootView.findViewById(R.id.commit);
        }

        public Set title(String text){
            title.setText(text);
            return this;
        }

        public Set titleSize(int size){
            title.setTextSize(size);
            return this;
        }

        public Set titleColor(@ColorInt int color){
            title.setTextColor(color);
            return this;
        }

        public Set message(String text){
            message.setText(text);
            return this;
        }

        public Set messageSize(int size){
            message.setTextSize(size);
            return this;
        }

        public Set messageColor(@ColorInt int color){
            message.setTextColor(color);
            return this;
        }

        public Set cancelText(String text){
            // An empty or null text keeps the label the layout already has.
            if (!TextUtils.isEmpty(text)){
                cancel.setText(text);
            }
            return this;
        }

        public Set cancelTextColor(@ColorInt int color){
            cancel.setTextColor(color);
            return this;
        }

        public Set commitText(String text){
            if (!TextUtils.isEmpty(text)){
                commit.setText(text);
            }
            return this;
        }

        public Set commitTextColor(@ColorInt int color){
            commit.setTextColor(color);
            return this;
        }

        /**
         * Also shows the button and routes its clicks to onClick; the commit setter below does the
         * same for its button.
         */
        public Set cancelListener(CancelListener cancelListener){
            this.cancelListener = cancelListener;
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(this);
            return this;
        }

        public Set commitListener(CommitListener commitListener){
            this.commitListener = commitListener;
            commit.setVisibility(View.VISIBLE);
            commit.setOnClickListener(this);
            return this;
        }

        public Set contentView(View contentView){
            this.contentView = contentView;
            // A null view is stored but leaves any previously added content in place.
            if (contentView != null){
                content.removeAllViews();
                content.addView(contentView);
            }

            return this;
        }

        public View getContentView(){
            return this.contentView;
        }

        public View getRootView(){
            return this.rootView;
        }

        public Set autoHide(boolean autoHide){
            this.autoHide = autoHide;
            return this;
        }
        
        /**
         * Each call creates a new dialog and points the builder's dialog field at it, using the
         * default dialog style.
         */
        public TipsDialog set(){
            dialog = new TipsDialog(context, R.style.ls_default_dialog);
            dialog.setContentView(rootView);
            dialog.setting = this;
            return dialog;
        }

        /**
         * Does nothing before set() has been called or while the dialog is already showing.
         */
        public void show(){
            if (dialog != null && !dialog.isShowing()){
                dialog.show();
            }
        }

        public void dismiss(){
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            // Buttons are told apart by id, since one listener serves both.
            if (id == R.id.cancel) {
                if (cancelListener != null){
                    cancelListener.cancel();
                }
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            } else if (id == R.id.commit) {
                if (commitListener != null){
                    commitListener.commit();
                }
                // With autoHide false the commit listener runs and the dialog stays open, so the
                // caller must close it.
                if (dialog != null && dialog.isShowing() && autoHide){
                    dialog.dismiss();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
    
    /**
     * Callback run when the cancel button is tapped, before the dialog closes.
     */
    public interface CancelListener{
        void cancel();
    }
    
    /**
     * Callback run when the commit button is tapped, before the autoHide check.
     */
    public interface CommitListener{
        void commit();
    }

}
