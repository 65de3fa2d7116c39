/*
 * Hosts a vertical popup that opens as a dropdown under an anchor and marks one SelectableTextItem
 * as selected by index. Closing is reported to an optional PopupWindow.OnDismissListener through a
 * callback registered once when the popup is built.
 */
package com.jm.android.selrelor.home.view.bubble;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.ui.widget.JMPopWindow;

import java.util.ArrayList;
import java.util.List;

public class NewHomeMiddleBubble extends LinearLayout {
    private JMPopWindow popWindow;
    private boolean showing;
    /**
     * Stored even when no items exist; it is not reapplied when items change.
     */
    private int selectIndex = 0;
    private ItemClickListener itemClickListener;
    private PopupWindow.OnDismissListener dismissListener;
    private List<SelectableTextItem> items;

    public interface ItemClickListener {
    }

    public NewHomeMiddleBubble(Context context) {
        super(context);
        init();
    }

    public NewHomeMiddleBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewHomeMiddleBubble(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        items = new ArrayList<>();
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.open_middle_bubble_bg);
        setMinimumWidth(ScreenUtils.dpToPx(110));
        createPopWindow();
    }

    private void createPopWindow() {
        if (popWindow == null) {
            JMPopWindow.PopBuilder builder = new JMPopWindow.PopBuilder(getContext());
            builder.setView(this);
            // The callback reads the dismissListener field when the popup closes, so a listener
            // set after construction still takes effect.
            builder.setOnDissmissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });
            popWindow = builder.create();
        }
    }

    /**
     * Only the item at the given position is selected and all others are cleared; an index outside
     * the list, such as -1, clears every item.
     */
    public void setSelectIndex(int index) {
        selectIndex = index;
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                SelectableTextItem textItem = items.get(i);
                textItem.setSelected(i == index);
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void show(ViewGroup anchor, int xoff) {
        if (popWindow != null && anchor != null) {
            showing = true;
            // The offset overload needs API 19; below it, xoff is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                popWindow.showAsDropDown(anchor, xoff, 0, 0);
            } else {
                popWindow.showAsDropDown(anchor);
            }

        }
    }

    public void dismiss() {
        if (popWindow != null && showing) {
            showing = false;
            popWindow.dismiss();
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

}
