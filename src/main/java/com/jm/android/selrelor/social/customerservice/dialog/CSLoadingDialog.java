/*
 * Modal loading spinner that the user cannot close. The constructor applies the shared dialog
 * style, inflates the layout and caches the window. initView then gives the progress bar an arc
 * drawable, turns off background dimming and consumes the back key. Because outside touches are
 * ignored and back is swallowed, the dialog goes away only when code dismisses it.
 */
package com.jm.android.selrelor.social.customerservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ProgressBar;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.loading.LoadingArcDrawable;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;

public class CSLoadingDialog extends Dialog {

    private static final String TAG = "CService.LoadingDialog";

    private ProgressBar mLoadingView;
    private Context mContext;
    private Window mWindow;

    public CSLoadingDialog(Context context) {
        super(context, R.style.CustomerServiceCategorySelect);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cs_loading);
        setCanceledOnTouchOutside(false);
        // getWindow is read after setContentView and may be null, which initView checks before
        // using it.
        mWindow = this.getWindow();
        initView();
    }

    private void initView() {
        mLoadingView = (ProgressBar) findViewById(R.id.cs_loading_view);
        mLoadingView.setIndeterminateDrawable(new LoadingArcDrawable(mContext));
        if (mWindow != null) {
            // A dim amount of zero keeps the screen behind the spinner at full brightness.
            mWindow.setDimAmount(0.0F);
        }
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key, on both its down and up events, stops the
                // dialog from being cancelled; any other key returns false and gets default
                // handling.
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    CSLog.i(TAG, "KEYCODE_BACK");
                    handled = true;
                }
                return handled;
            }
        });
    }
}
