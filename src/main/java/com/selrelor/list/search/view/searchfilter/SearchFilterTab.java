/*
 * Draws one tab of the filter bar, which setStyle makes either a dropdown toggle with an arrow or
 * a checkable chip. A click first passes a gate: the promo controller when the tag is "bigpromo",
 * otherwise the filter listener. It then flips isOpen or isSelected and reports the new value to
 * the matching listener. The label switches between titleText and titleContent, and padding,
 * colour and background change with it. After each attach it posts a view_material analytics event
 * two seconds later and cancels it on detach.
 */
package com.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.R;
import com.selrelor.list.search.view.ISearchFilter;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.baseview.JMImageView;
import com.selrelor.list.view.baseview.JMRelativeLayout;
import com.selrelor.list.view.baseview.JMTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * Description :
 * 搜索过滤页 title
 */
@NBSInstrumented
public class SearchFilterTab extends JMRelativeLayout implements View.OnClickListener {
    /**
     * Values for setStyle; any other value is stored but changes no layout, and clicks then do
     * nothing after the gate.
     */
    private static final int TAB_BUTTON = 0;
    private static final int TAB_CHECKED = 1;
    private JMImageView arrow;
    private JMTextView title;
    private JMTextView temp;
    private View open;
    private int style = TAB_BUTTON;
    private String titleText;
    private boolean isOpen = false;
    private boolean isSelected = false;//可以理解为是否添加筛选条件
    private OpenListener openListener;
    private SelectListener selectListener;
    /**
     * Summary of the chosen filter, shown instead of titleText when non-empty; notifyClose uses it
     * to pick which look to restore.
     */
    private String titleContent;
    /**
     * The temp view's inflated padding, read once so styles can switch between the original
     * padding and a form that uses the left value on both sides.
     */
    private int paddingTop, paddingBottom, paddingLeft, paddingRight;
    private String field;
    private String value;
    /**
     * Pending delayed analytics task; set on attach and cleared on detach.
     */
    protected Runnable saRunnable;
    private ISearchFilter.ISearchFilterData mFilterListener;

    public SearchFilterTab(Context context) {
        this(context, null);
    }

    public SearchFilterTab(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * initView must run after bindLayout so the child ids resolve; the whole tab handles its own
     * clicks.
     */
    public SearchFilterTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        UIUtils.bindLayout(this, R.layout.ls_search_filter_tab);
        setOnClickListener(this);
        initView();
    }

    public String getTitle() {
        return titleText;
    }

    private void initView() {
        arrow = UIUtils.find(this, R.id.arrow);
        temp = UIUtils.find(this, R.id.temp);
        title = UIUtils.find(this, R.id.title);
        open = UIUtils.find(this, R.id.open);
        //获取出原始的padding
        paddingTop = temp.getPaddingTop();
        paddingBottom = temp.getPaddingBottom();
        paddingLeft = temp.getPaddingLeft();
        paddingRight = temp.getPaddingRight();
    }

    /**
     * 控制是箭头还是选中
     *
     * @param style 0为箭头 1为选中
     */
    @SuppressWarnings("unused")
    public void setStyle(int style) {
        this.style = style;
        if (style == TAB_BUTTON) {
            temp.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            title.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            arrow.setVisibility(true);
        } else if (style == TAB_CHECKED) {
            // With the arrow gone, the right padding takes the left value so both sides match.
            temp.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
            title.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
            arrow.setGone();
        }
    }

    @SuppressWarnings("unused")
    public int getStyle() {
        return this.style;
    }

    /**
     * Stores the default label that notifyOpen and notifyClose fall back to, and shows it at once.
     */
    public void setTitle(String title) {
        titleText = title;
        this.title.setText(title);
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new task is built on every attach and reads titleText, field and value when it runs,
        // not when posted. With field "brand" and value "x" the params are "field=brand&value=x";
        // an empty value leaves "field=brand".
        saRunnable = new Runnable() {
            @Override
            public void run() {
                Map<String, String> sensorsParams = new HashMap<>();
                sensorsParams.put("material_name", titleText);
                StringBuilder params = new StringBuilder("field=" + field);
                if (!TextUtils.isEmpty(value)) {
                    params.append("&value=" + value);
                }
                sensorsParams.put("params", params.toString());
                AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", sensorsParams, getContext());
            }
        };
        // If the tab detaches before the 2000 ms pass, the task is removed, so the event fires
        // only when the tab stays attached that long.
        postDelayed(saRunnable, 2000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (saRunnable != null) {
            removeCallbacks(saRunnable);
            saRunnable = null;
        }
    }

    /**
     * Maps View.setSelected onto the tab's own flag, colour and background; super is not called.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            notifySelected();
        } else {
            notifyUnselected();
        }
    }

    /**
     * Restyles at once: non-empty text hides the arrow, uses matching side padding and the
     * highlighted look; null or empty restores the arrow, original padding, titleText and the grey
     * look. notifyClose repeats these same two branches.
     */
    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
        LogManager.getInstance().logInfo("SearchFilterTab --> ", " titleContent = " + titleContent);
        if (!TextUtils.isEmpty(titleContent)) {
            arrow.setGone();
            temp.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
            title.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
            title.setText(titleContent);
            title.setTextColor(getResources().getColor(R.color.ls_fe4070));
            temp.setBackgroundDrawable(getResources().getDrawable(R.drawable.ls_filter_close_selected));
        } else {
            temp.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            title.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            arrow.setVisibility(true);
            title.setText(titleText);
            title.setTextColor(getResources().getColor(R.color.ls_999999));
            temp.setBackgroundDrawable(getResources().getDrawable(R.drawable.ls_filter_close_normal));
        }
    }

    public void setField(String field) {
        this.field = field;
    }

    @SuppressWarnings("unused")
    public String getField() {
        return this.field;
    }

    public String getTitleContent() {
        return titleContent;
    }

    /**
     * Unlike setTitleContent, notifyUnselected and notifySelected change only colour and
     * background, never text, padding or the arrow.
     */
    public void notifyUnselected() {
        isSelected = false;
        temp.setBackgroundDrawable(getResources().getDrawable(R.drawable.ls_filter_close_normal));
        title.setTextColor(getResources().getColor(R.color.ls_999999));
    }

    public void notifySelected() {
        isSelected = true;
        temp.setBackgroundDrawable(getResources().getDrawable(R.drawable.ls_filter_close_selected));
        title.setTextColor(getResources().getColor(R.color.ls_fe4070));
    }

    public void setOpen(boolean open) {
        if (open) {
            notifyOpen();
        } else {
            notifyClose();
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Opening always shows titleText in the highlight colour with the normal background, even when
     * titleContent is set, shows the open view and swaps the arrow image; notifyClose restores the
     * look from titleContent.
     */
    public void notifyOpen() {
        isOpen = true;
        title.setText(titleText);
        title.setTextColor(getResources().getColor(R.color.ls_fe4070));
        temp.setBackgroundDrawable(getResources().getDrawable(R.drawable.ls_filter_close_normal));
        open.setVisibility(VISIBLE);
        arrow.setImageResource(R.drawable.ls_filter_arrow_close);
    }

    public void notifyClose() {
        isOpen = false;
        if (!TextUtils.isEmpty(titleContent)) {
            arrow.setGone();
            temp.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
            title.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
            title.setText(titleContent);
            title.setTextColor(getResources().getColor(R.color.ls_fe4070));
            temp.setBackgroundDrawable(getResources().getDrawable(R.drawable.ls_filter_close_selected));
        } else {
            temp.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            title.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            arrow.setVisibility(true);
            title.setText(titleText);
            title.setTextColor(getResources().getColor(R.color.ls_999999));
            temp.setBackgroundDrawable(getResources().getDrawable(R.drawable.ls_filter_close_normal));
        }
        open.setVisibility(GONE);
        arrow.setImageResource(R.drawable.ls_filter_arrow_open);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Bigpromo tabs ask the shared promo controller, other tabs ask the filter listener, and
        // with no listener the click is allowed. A refused click returns after the instrumentation
        // calls.
        if (isBigPromo()) {
            if (!FilterDataPromoController.getController().canClick()) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        } else {
            if (mFilterListener != null && !mFilterListener.canClickListener()) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }

        // The flag is flipped first, setOpen or setSelected redraws from it, and the listener then
        // receives the new value; for example, a closed button tab reports openAction(true).
        if (style == TAB_BUTTON) {
            isOpen = !isOpen;
            setOpen(isOpen);
            if (openListener != null) {
                openListener.openAction(isOpen);
            }
        } else if (style == TAB_CHECKED) {
            isSelected = !isSelected;
            setSelected(isSelected);
            if (selectListener != null) {
                selectListener.selectAction(isSelected);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOpenListener(OpenListener listener) {
        this.openListener = listener;
    }

    public void setSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    public interface OpenListener {
        void openAction(boolean open);
    }

    public interface SelectListener {
        void selectAction(boolean select);
    }

    /**
     * Only a String tag equal to "bigpromo" counts; a null tag, another type or another string
     * gives false.
     */
    public boolean isBigPromo() {
        Object object = this.getTag();
        if (object == null || !(object instanceof String)) {
            return false;
        }
        String type = (String) object;
        return "bigpromo".equals(type);
    }

    /**
     * onClick consults this listener only for tabs that are not bigpromo.
     */
    public void setFilterListener(ISearchFilter.ISearchFilterData listener) {
        this.mFilterListener = listener;
    }

}
