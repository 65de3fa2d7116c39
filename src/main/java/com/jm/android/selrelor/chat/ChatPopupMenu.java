package com.jm.android.selrelor.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of menu entries popped up where a chat message was long-pressed.
 */
public class ChatPopupMenu {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem item);
    }

    private final Context context;
    private final List<MenuItem> items = new ArrayList<MenuItem>();
    private OnMenuItemClickListener listener;
    private PopupWindow window;

    public ChatPopupMenu(Context context) {
        this.context = context;
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the entries above the touch point (raw screen x, y).
     */
    public void show(View anchor, float[] rawXY) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(0xE0333333);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        for (final MenuItem item : items) {
            TextView text = new TextView(context);
            text.setText(item.getTitle());
            text.setTextColor(Color.WHITE);
            text.setPadding(padding, padding, padding, padding);
            text.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onMenuItemClick(item);
                    }
                }
            });
            row.addView(text);
        }
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        window = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        int x = (int) rawXY[0] - row.getMeasuredWidth() / 2;
        int y = (int) rawXY[1] - row.getMeasuredHeight() - padding;
        window.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, Math.max(x, 0), Math.max(y, 0));
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
