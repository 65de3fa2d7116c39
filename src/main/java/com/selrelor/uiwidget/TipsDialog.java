/*
 * Builds a tips dialog with a title, a message, an optional custom content view and cancel and
 * commit buttons through the fluent Set builder. Set inflates the layout and keeps its child
 * views; its setters change those views and return the builder so calls chain. set() then creates
 * the dialog around the inflated root and links the two both ways, and show and dismiss act only
 * after that. Button clicks go to Set.onClick, which calls the matching listener before
 * dismissing. The dialog constructors are private, so Set.set() is the only way to obtain one.
 */
package com.selrelor.uiwidget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TipsDialog extends Dialog {

    /**
     * Assigned by Set.set() right after construction, so getSetting returns the builder that made
     * this dialog.
     */
    private  Set setting;

    private TipsDialog(Context context) {
        super(context);
    }

    private TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private TipsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public Set getSetting() {
        return setting;
    }


    @NBSInstrumented
    public static class Set implements View.OnClickListener{

         /**
          * Null until set() runs; show and dismiss do nothing before then.
          */
         TipsDialog dialog;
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
         /**
          * Only affects the commit button; a cancel click always dismisses.
          */
         boolean autoHide = true;

        public Set(Context context){
            this.context = context;
            this.rootView = LayoutInflater.from(context).inflate(R.layout.jmwidget_dialog_tips,null);
            this.content = (FrameLayout) rootView.findViewById(R.id.content);
            this.title = (TextView) rootView.findViewById(R.id.title);
            this.view_line = rootView.findViewById(R.id.view_line);
            this.message = (TextView)rootView.findViewById(R.id.message);
            this.cancel = (Button) rootView.findViewById(R.id.cancel);
            this.commit = (Button) rootView.findViewById(R.id.commit);
            // The cancel button is wired here at build time, while the commit button only gets a
            // click listener in commitListener.
            this.cancel.setOnClickListener(this);
        }

        public Set title(String title){
            this.title.setText(title);


            return this;
        }
        /**
         * The int goes to setTextSize, which reads it as scaled pixels, not raw pixels.
         */
        public Set titleSize(int px){
            this.title.setTextSize(px);


            return this;
        }
        public Set titleColor(int color){
            this.title.setTextColor(color);


            return this;
        }
        public Set message(String message){
            this.message.setText(message);
            return this;
        }

        public Set messageGravity(int gravity){
            this.message.setGravity(gravity);
            return this;
        }
        /**
         * Also scaled pixels through the one-argument setTextSize; messageSizeDIP below uses
         * density-independent pixels instead.
         */
        public Set messageSize(float px){
            this.message.setTextSize(px);
            return this;
        }
        public Set messageSizeDIP(float dip){
            this.message.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dip);
            return this;
        }
        public Set messageColor(int color){
            this.message.setTextColor(color);
            return this;
        }
        /**
         * A null or empty text keeps the button text from the layout; commitText follows the same
         * rule.
         */
        public Set cancelText(String text){
            if (!TextUtils.isEmpty(text))
            this.cancel.setText(text);
            return this;
        }
         public Set cancelTextColor(int color){
            this.cancel.setTextColor(color);
            return this;
        }
        public Set commitText(String text){
            if (!TextUtils.isEmpty(text))
                this.commit.setText(text);
            return this;
        }
        /**
         * Title and divider are hidden together, and only when both were found in the layout.
         */
        public Set hideTitle(){
            if(title!=null && view_line!=null){
                title.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            }
            return this;
        }
        public Set commitTextColor(int color){
            this.commit.setTextColor(color);
            return this;
        }

        /**
         * A null listener is accepted; the button still shows and a click still dismisses the
         * dialog.
         */
        public Set cancelListener(CancelListener listener){

            this.cancelListener = listener;
            this.cancel.setVisibility(View.VISIBLE);
            return this;
        }
        public Set commitListener(CommitListener listener){
            this.commitListener = listener;
            this.commit.setVisibility(View.VISIBLE);
            this.commit.setOnClickListener(this);
            return this;
        }
        /**
         * Passing null records null but keeps whatever the content frame already holds.
         */
        public Set contentView(View view){
            this.contentView = view;
            if(view!=null){
                this.content.removeAllViews();
                this.content.addView(view);
            }
            return this;
        }
        public View getContentView(){
            return contentView;
        }
        public View getRootView(){
            return rootView;
        }

        public Set autoHide(boolean hide){
            autoHide = hide;
            return this;
        }

        /**
         * Each call builds a new dialog with the sr_default_dialog style and replaces the one this
         * builder refers to.
         */
        public TipsDialog set(){
            dialog = new TipsDialog(context,R.style.sr_default_dialog);
            dialog.setContentView(rootView);
            dialog.setting = this;
            return dialog;
        }

        public void show(){
            if(dialog!=null && !dialog.isShowing()){

                dialog.show();
            }
        }

        public void dismiss(){
            if(dialog!=null && dialog.isShowing()){
                dialog.dismiss();
            }
        }

        CommitListener commitListener;
        CancelListener cancelListener;

        /**
         * The listener runs before dismissal, so it still sees the dialog showing. A commit click
         * dismisses only when autoHide is true, so with autoHide(false) the dialog stays open
         * after commit.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            if(id == R.id.cancel){
                if(this.cancelListener!=null){
                    this.cancelListener.cancel();
                }
                if(dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
            else if(id == R.id.commit){
                if(this.commitListener!=null){
                    this.commitListener.commit();
                }
                if(dialog!=null && dialog.isShowing() && autoHide){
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
