/*
 * Generic confirm dialog with a title and up to two text buttons, both hidden at start. Callers
 * reveal and label buttons with showLeftButton and showRightButton, attach listeners through
 * getLeftButton and getRightButton, then call createDialog to set the title and show it. The root
 * view is at least 80% of the screen width.
 */
package com.jm.android.selrelor.social.customerservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jm.android.selrelor.R;

public class CustomerServiceBaseDialog extends Dialog {

    private View mDialogRoot;
    private TextView mDialogTitle;
    private TextView mDialogCSLeft;
    private TextView mDialogCSRight;

    private Context mContext;

    private int mMinDialogWidth;

    public CustomerServiceBaseDialog(Context context) {
        super(context, R.style.CustomerServiceCategorySelect);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cs_base_layout);
        // On a 1080-pixel-wide screen this gives 864 pixels; the width is read once, at
        // construction.
        mMinDialogWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        initView();
    }

    private void initView() {
        mDialogRoot = findViewById(R.id.dialog_root);
        mDialogTitle = (TextView) findViewById(R.id.dialog_title);
        mDialogCSLeft = (TextView) findViewById(R.id.dialog_cs_left);
        mDialogCSRight = (TextView) findViewById(R.id.dialog_cs_right);

        mDialogRoot.setMinimumWidth(mMinDialogWidth);

        // Both buttons start hidden, so a dialog whose caller configures no button shows none.
        mDialogCSLeft.setVisibility(View.GONE);
        mDialogCSRight.setVisibility(View.GONE);
    }

    public void showLeftButton(String dialogLeftLabel) {

        mDialogCSLeft.setText(dialogLeftLabel);
        mDialogCSLeft.setVisibility(View.VISIBLE);
    }

    public void showRightButton(String dialogRightLabel) {

        mDialogCSRight.setText(dialogRightLabel);
        mDialogCSRight.setVisibility(View.VISIBLE);
    }

    /**
     * Despite its name this shows the dialog, so configure buttons before calling it.
     */
    public void createDialog(String dialogTitle) {

        mDialogTitle.setText(dialogTitle);

        this.show();
    }

    /**
     * The dialog sets no click listener of its own, so the caller's listener must dismiss it if
     * that is wanted.
     */
    public TextView getLeftButton() {
        return mDialogCSLeft;
    }

    public TextView getRightButton() {
        return mDialogCSRight;
    }
}
