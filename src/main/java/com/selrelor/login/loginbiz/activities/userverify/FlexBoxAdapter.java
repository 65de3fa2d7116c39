package com.selrelor.login.loginbiz.activities.userverify;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrelor.login.loginbiz.widget.FlexLayout;
import com.selrelor.usercenter.lib.widget.BaseListAdapter;

import java.util.List;

/**
 * The entries (phone numbers, addresses) the user has added on the verify page, one tag each;
 * tapping a tag hands its position to the listener, which removes it.
 */
public class FlexBoxAdapter extends BaseListAdapter<String> {

    private final Context context;
    private FlexLayout.OnFlexItemClickListener listener;

    public FlexBoxAdapter(Context context, List<String> list) {
        super(context, list);
        this.context = context;
    }

    public void setListener(FlexLayout.OnFlexItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView tag = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, pad, pad);
        tag.setLayoutParams(lp);
        tag.setPadding(2 * pad, pad, 2 * pad, pad);
        tag.setGravity(Gravity.CENTER);
        tag.setText(getItem(position));
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onFlexItemClick(position);
            }
        });
        return tag;
    }
}
