/*
 * Shows one app-wide overlay dialog as a full-screen window added through the system
 * WindowManager. Builder.create inflates the dialog layout, fills in its texts, wires both
 * clickable views and stores the result in the shared instance. show and hide then add or remove
 * that stored view, so create must run before show. Both click handlers hide the window first and
 * then call the caller's listener.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.business.SingleContainer;
import com.jm.android.selrelor.tools.DensityUtils;

public class DialogManager {

    /**
     * Created lazily by newInstance and held in a static field, so every Builder and every click
     * handler works on the same view and parameters.
     */
    private static DialogManager sInstance;
    WindowManager windowManager;
    WindowManager.LayoutParams params;
    View view;

    private DialogManager() {
        windowManager = (WindowManager) SingleContainer.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        //浮窗窗体大小
        params.width = DensityUtils.getScreenWidth();
        params.height = DensityUtils.getScreenHeight();
        // TYPE_PHONE places the view in a system-level window above applications, not inside an
        // activity's window.
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.gravity = Gravity.CENTER | Gravity.CENTER_HORIZONTAL;

        // TRANSLUCENT lets the layout's transparent areas show what lies beneath.
        params.format = PixelFormat.TRANSLUCENT;
    }

    public static DialogManager newInstance() {
        if (sInstance == null) {
            sInstance = new DialogManager();
        }
        return sInstance;
    }

    public void show() {
        // If create has not run yet, there is nothing to add and show does nothing; any exception
        // from addView is swallowed.
        if (view != null) {
            try {
                windowManager.addView(view, params);
            } catch (Exception e) {
                //ignore
            }
        }

    }

    private void setView(View view) {
        this.view = view;
    }

    public void hide() {
        // Removes whichever view create stored most recently.
        if (view != null) {
            windowManager.removeView(view);
        }
    }

    public static class Builder {

        private String pageText;
        private String content;
        private View.OnClickListener clickListener;
        String pageUrl;
        DialogListener   serviceClickListener;


        public Builder setPageText(String pageText) {
            this.pageText = pageText;
            return this;
        }

        public Builder setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.clickListener = onClickListener;
            return this;
        }

        public Builder setServiceClickListener(DialogListener listener){
            this.serviceClickListener = listener;
            return this;
        }

        /**
         * Displays nothing itself; it only replaces the view held by the singleton, which show
         * then adds.
         */
        public void create() {
            final View rootview = LayoutInflater.from(SingleContainer.getApplicationContext()).inflate(R.layout.lg_dialog_account, null, true);
            TextView pageTV = (TextView) rootview.findViewById(R.id.text);
            TextView customerView = (TextView) rootview.findViewById(R.id.page_text);
            final Button button = (Button) rootview.findViewById(R.id.confirm);
            pageTV.setText(this.content);
            customerView.setText(this.pageText);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window is removed before the caller's listener runs, and that listener
                    // receives the confirm button as its view.
                    DialogManager.newInstance().hide();
                    if (clickListener!=null){
                        clickListener.onClick(button);
                    }
                }
            });

            customerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.newInstance().hide();
                    if (serviceClickListener!=null){
                        // Passes on the URL given to setPageUrl; it is null when setPageUrl was
                        // never called.
                        serviceClickListener.onServiceClicked(pageUrl);
                    }
                }
            });
            DialogManager.newInstance().setView(rootview);
        }

    }

    public static interface DialogListener{
        void onServiceClicked(String pageUrl);
    }
}
