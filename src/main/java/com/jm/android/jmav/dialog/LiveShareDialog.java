/*
 * Presents a share dialog with a cancel entry and a Weibo entry. Cancel closes the dialog and logs
 * a cancel event. The Weibo entry logs its own event and calls the ShareListener given through
 * setShareListener, so a listener must be set before the user taps it. Each call to show sizes the
 * window to 80% of the display width.
 */
package com.jm.android.jmav.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.Statistics;

/**
 * 分享对话框
 */
public class LiveShareDialog extends Dialog {

    private TextView cancelView;
    private TextView weiboView;
    private Context context;
    private ShareListener shareListener;

    public LiveShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_live_token_dialog_layout);
        cancelView = (TextView) findViewById(com.selrelor.web.R.id.tv_cancel);
        weiboView = (TextView) findViewById(R.id.tv_sso);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                    // Both click events carry the c_page_anchor_create_live page name and an empty
                    // user_id value.
                    Statistics.sendEagleEyeEvent("c_event_live_share_cancel", "c_page_anchor_create_live",
                            System.currentTimeMillis(), "user_id=", "");
            }
        });

        weiboView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Statistics.sendEagleEyeEvent("c_event_live_share_weibo", "c_page_anchor_create_live",
                            System.currentTimeMillis(), "user_id=", "");
                // The dialog is not dismissed here; it stays open after the listener runs.
                shareListener.onShare();
            }
        });

    }

    @Override
    public void show() {
        super.show();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is 80% of the display width; for example, 1080 px gives (int) 864.0 = 864 px.
        // It is applied after super.show and repeated on every show.
        lp.width = (int) (width * 0.8f);
        getWindow().setAttributes(lp);
    }

    public void dismissDialog() {
        super.dismiss();
    }

    public void setShareListener(ShareListener onTokenListener) {
        this.shareListener = onTokenListener;
    }

    /**
     * Callback fired by the Weibo entry.
     */
    public interface ShareListener {
        void onShare();
    }
}
