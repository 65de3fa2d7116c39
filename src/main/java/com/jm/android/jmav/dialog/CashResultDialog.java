/*
 * Shows the dialog_cash_result layout in a dialog styled with cash_coupons_dialog, and tapping the
 * confirm view dismisses it.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.tracking.DisplayUtils;

public class CashResultDialog extends AvBaseDialog {
    public CashResultDialog(Context context) {
        super(context, R.style.cash_coupons_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cash_result);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width target is the screen's short side minus 30 dp; for example, a 1080 px short
        // side at 3x density gives 1080 - 90 = 990 px.
        lp.width = DisplayUtils.getShortSide(getContext()) - DisplayUtils.dipToPx(getContext(), 30);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
