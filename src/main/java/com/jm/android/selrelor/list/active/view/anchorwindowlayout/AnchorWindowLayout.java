/*
 * Builds a white strip that holds a row of tabs. When the show-more flag is on, it also holds a
 * right-aligned arrow with a thin shadow beside it, and the arrow opens a popup list of the same
 * items. setItems passes the titles to the tab row and, with the flag on, builds the popup.
 * Picking a popup entry selects the matching tab, closes the popup and hands the item to the
 * registered listener. The arrow's tag records whether the popup is open (R.id.open) or closed
 * (R.id.close), and dismissal resets it. setShowMore rebuilds every child view, so it belongs
 * before setItems.
 */
package com.jm.android.selrelor.list.active.view.anchorwindowlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.active.model.AnchorItem;
import com.jm.android.selrelor.list.active.view.indicator.TabLayout;
import com.jm.android.selrelor.tools.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 锚点导航布局，可展开导航弹出窗
 */
@NBSInstrumented
public class AnchorWindowLayout extends RelativeLayout implements View.OnClickListener {
    ImageView arrowIcon;
    TabLayout tabLayout;
    AnchorPopupWindow popup;
    /**
     * The list the current popup was built from; initPopup compares it by reference to decide
     * whether to rebuild.
     */
    private List<AnchorItem> popupItems;
    View shadowView;

    int[] screenSize;
    OnItemSelectListener listener;
    /**
     * Only initViews reads this, so a change takes effect through setShowMore, which rebuilds the
     * children.
     */
    private boolean showMore = false;

    public AnchorWindowLayout(Context context) {
        super(context);
        initViews();
    }

    public AnchorWindowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AnchorWindowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        // initViews runs again from setShowMore, so earlier children are dropped and arrowIcon is
        // cleared first. The shadow step below tests arrowIcon, and the new tab row starts with no
        // titles.
        removeAllViews();
        arrowIcon = null;
        //set its background
        setBackgroundColor(Color.WHITE);
        screenSize = DialogUtils.getScreenSize();
        //add up the open/close arrow
        if (showMore) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            layoutParams.addRule(CENTER_VERTICAL);
            arrowIcon = new ImageView(getContext());
            // The arrow's view id is what onClick switches on and what the tab row and shadow are
            // placed left of. Its tag starts as R.id.close, meaning the popup is closed.
            arrowIcon.setId(R.id.open);
            arrowIcon.setTag(R.id.close);
            arrowIcon.setImageResource(R.drawable.close_more);
            arrowIcon.setOnClickListener(this);
            addView(arrowIcon, layoutParams);
        }

        //add up the TabLayout
        LayoutParams tabLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabLayout = new TabLayout(getContext());
        tabLayout.d(0);
        tabLayout.b(3);
        tabLayout.a(getResources().getColor(R.color.selrelor_red_fe4070));
        tabLayout.a(getResources().getColor(R.color.selrelor_gray_6), getResources().getColor(R.color.selrelor_red_fe4070));
        if (showMore) {
            // Without the arrow, the tab row fills the whole width.
            tabLayoutParams.addRule(LEFT_OF, R.id.open);
        }
        tabLayout.setPadding(0, 0, DialogUtils.dp2px(4.0F), 0);
        tabLayout.a(new SpannableBuilder(this));
        addView(tabLayout, tabLayoutParams);

        //add up the shadow
        if (arrowIcon != null) {
            // arrowIcon is non-null only when showMore was true above, so the shadow exists only
            // next to the arrow. It sits just left of the arrow, inset 7dp at top and bottom and
            // 2dp from the arrow.
            LayoutParams shadowLayout = new LayoutParams(DialogUtils.dp2px(8.0F), LayoutParams.MATCH_PARENT);
            shadowView = new View(getContext());
            shadowView.setBackgroundColor(Color.TRANSPARENT);
            shadowView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_active_yinying2));
            shadowView.setId(R.id.close);
            shadowLayout.addRule(LEFT_OF, R.id.open);
            shadowLayout.addRule(CENTER_VERTICAL);
            shadowLayout.topMargin = DialogUtils.dp2px(7.0F);
            shadowLayout.bottomMargin = DialogUtils.dp2px(7.0F);
            shadowLayout.rightMargin = DialogUtils.dp2px(2.0F);
            addView(shadowView, shadowLayout);
        }
    }

    /**
     * 初始化展开导航时的弹出窗
     */
    private void initPopup(final List<AnchorItem> items) {
        // The popup is built on the first call and rebuilt for a different items list, which the
        // select callback below indexes into.
        if (popup == null || popupItems != items) {
            popupItems = items;
            popup = new AnchorPopupWindow(getContext(), items);
            popup.setOnItemSelectListener(new AnchorPopupWindow.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    // Tab row and popup highlight are moved to the chosen entry before closing.
                    // The dismiss listener below then restores the arrow.
                    selectTab(position);
                    togglePopup(false);
                    if (listener != null) {
                        // items is the list captured when this popup was built, so position
                        // indexes the same list the popup shows.
                        listener.onItemSelected(items.get(position));
                    }
                }
            });
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //还原展开导航箭头
                    arrowIcon.setImageResource(R.drawable.close_more);
                    // Resetting the tag here also covers dismissals made without the arrow, so the
                    // next arrow click opens the popup again.
                    arrowIcon.setTag(R.id.close);
                }
            });
        }
    }

    /**
     * 控制弹出窗开关
     */
    private void togglePopup(boolean isShow) {
        if (isShow) {
            // popup must already exist. onClick checks for null first, and initPopup only runs
            // with showMore on.
            popup.show(this);
        } else {
            popup.dismiss();
        }
    }

    /**
     * 隐藏popup
     */
    public void dismissPopup() {
        // Does nothing when no popup exists or it is closed. Otherwise it resets the arrow the
        // same way the dismiss listener does.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            arrowIcon.setImageResource(R.drawable.close_more);
            arrowIcon.setTag(R.id.close);
        }
    }

    /**
     * 设置数据
     */
    public void setItems(final List<AnchorItem> items) {
        if (items != null) {
            //添加事件监听
            tabLayout.a(new AnchorTabSelectedListener(this, items));
            // With the flag on, the popup is built from this list. If setShowMore(true) comes
            // after this call, no popup exists until setItems runs again.
            if (showMore) {
                initPopup(items);
            }
            //向TabLayout添加Title
            for (int i = 0; i < items.size(); i++) {
                tabLayout.a(tabLayout.a().a(items.get(i).getTitle()));
            }
        }
    }

    /**
     * 选中位置
     */
    public void selectTab(int position) {
        // Either part may be absent, hence the separate null checks. The popup is absent whenever
        // the flag was off during setItems.
        if (tabLayout != null) {
            tabLayout.a(position, 0f, true);
        }
        if (popup != null) {
            popup.setSelection(position);
        }
    }

    /**
     * 是否显示展开导航图标
     */
    public void setShowMore(boolean showMore) {
        // The popup is closed while the old arrow still exists to be reset. The popup object
        // itself is kept.
        dismissPopup();
        this.showMore = showMore;
        initViews();
    }

    /**
     * 添加事件监听
     */
    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.open:
                if (popup == null) {
                    break;
                }
                // The tag holds the current state. R.id.open means the popup is showing, so this
                // click closes it and flips icon and tag back; otherwise it opens it.
                if (((Integer) v.getTag()) == R.id.open) {
                    arrowIcon.setImageResource(R.drawable.close_more);
                    v.setTag(R.id.close);
                    togglePopup(false);
                } else {
                    arrowIcon.setImageResource(R.drawable.open_more);
                    v.setTag(R.id.open);
                    togglePopup(true);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface OnItemSelectListener {
        /**
         * 导航项选择监听事件
         */
        void onItemSelected(AnchorItem content);
    }

}
