/*
 * Binds a one-line divider label whose text size drops from 12 to 10 dip when the title would not
 * fit the screen width minus 82 dip.
 */
package com.selrelor.list.shoppe.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.list.R;
import com.selrelor.list.tools.UIUtils;

public class ShoppeSplitLineHolder extends RecyclerView.ViewHolder {
    private TextView tv_content;
    public ShoppeSplitLineHolder(View itemView) {
        super(itemView);
        tv_content = UIUtils.find(itemView, R.id.tv_content);
    }

    public void setContent(String title) {
        // Example: a 1080 px screen at density 3 gives 1080 − 246 = 834 px. The title is measured
        // at the paint's current size, which a recycled holder may already have set to 10.
        int textMaxWidth = CommonUtils2.getScreenWidth(itemView.getContext()) - CommonUtils2.dipToPx(itemView.getContext(), 82f);

        tv_content.setMaxWidth(textMaxWidth);
        float textWidth = tv_content.getPaint().measureText(title);

        // A width exactly equal to the limit also takes the smaller size.
        if (textWidth >= textMaxWidth) {
            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else {
            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        tv_content.setText(title);
    }
}
