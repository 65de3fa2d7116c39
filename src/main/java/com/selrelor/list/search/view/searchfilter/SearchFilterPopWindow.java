/*
 * Shows a full-screen popup with a two-column grid of filter options, reset and confirm buttons,
 * and a shadow view that closes it. changData hands in the option list, the caller's selected list
 * and a title. They are stored by reference, and the adapter reads them on every bind. Taps on an
 * option, on reset or on confirm all go through updataListener, which picks the ActionListener
 * callback from whether an Option was passed and from clickId. Every dismissal is forwarded to the
 * listener's onDismiss.
 */
package com.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.R;
import com.selrelor.list.model.Option;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.baseview.JMImageView;
import com.selrelor.list.view.baseview.JMTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Description :
 * 搜索过滤的 popwidow
 */
@SuppressWarnings("unused")
@NBSInstrumented
public class SearchFilterPopWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * Options shown in the grid; a null or empty list switches the popup to the tips view instead.
     */
    private List<Option> datalist;
    private FilterAdapter filterAdapter;
    private AutoHeightGridLayoutManager layoutManager;
    private View reset;
    private View confirm;
    private ActionListener actionListener;
    /**
     * Id of the last tapped button; updataListener compares it with the reset and confirm ids, and
     * row taps set it to 0 so neither matches.
     */
    private int clickId;
    private View tips;
    private RecyclerView recyclerView;
    /**
     * Selection supplied by the caller; this class only reads it for checkmarks and the five-item
     * limit, and clears it on reset.
     */
    private List<Option> selectedList;
    /**
     * Filter group name, appended to the over-limit toast.
     */
    private String titleText;

    private Context context;

    public SearchFilterPopWindow(Context context) {
        this(context, null);
    }

    public SearchFilterPopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors end here with null attrs and -1 as defStyleAttr; init builds the
     * whole view before any data exists, so changData can be called right after construction.
     */
    public SearchFilterPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init(context);
    }

    private void init(Context context) {
        LogManager.getInstance().logInfo("SearchFilterPopWindow --> ", "初始化 SearchFilterPopWindow");
        View rootView = UIUtils.bindLayout(context, R.layout.ls_layout_search_filter_pop);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.ls_transparent)));
        setAnimationStyle(android.R.style.Animation_Dialog);
        setOnDismissListener(this);
        recyclerView = UIUtils.find(rootView, R.id.rv_filter_data);
        tips = UIUtils.find(rootView, R.id.temp_tips);
        reset = UIUtils.find(rootView, R.id.tv_reset);
        confirm = UIUtils.find(rootView, R.id.tv_confirm);
        // Tapping the shadow view dismisses the popup, which then reaches onDismiss below and the
        // listener's onDismiss.
        UIUtils.find(rootView, R.id.shadow_view).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // NBS enter and exit calls wrap each click handler body, followed by the Sensors
                // tracking call; in every handler here with an early return, exit and tracking are
                // repeated before it.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        reset.setOnClickListener(this);
        confirm.setOnClickListener(this);

        filterAdapter = new FilterAdapter();
        // Two columns per row; the adapter is attached once here and later refreshed only through
        // notifyDataSetChanged.
        layoutManager = new AutoHeightGridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(filterAdapter);

    }

    /**
     * Replaces list, selection and title by reference. For a null or empty list the tips view
     * shows, the grid hides and the adapter is not refreshed. Otherwise the layout manager gets
     * the item count (for 7 options, 7) before every row rebinds against the new selection.
     */
    public void changData(List<Option> datalist, List<Option> selectedList, String titleText) {
        this.datalist = datalist;
        this.selectedList = selectedList;
        this.titleText = titleText;
        if (datalist == null || datalist.size() == 0) {
            tips.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tips.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            layoutManager.setCount(datalist.size());
            filterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only reset and confirm use this handler, so clickId records which of them was tapped
        // before updataListener runs with no item.
        clickId = v.getId();
        updataListener(null);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A non-null item always goes to onItemClick; otherwise clickId picks reset or confirm, and
     * any other id does nothing. With no listener set nothing is sent, although a tapped row has
     * already toggled its own checkmark by then.
     */
    private void updataListener(Option item) {
        LogManager.getInstance().logInfo("SearchFilterPopWindow --> ", "popwidow 点击 按钮");
        if (actionListener != null) {
            if (item != null) {
                actionListener.onItemClick(item);
            } else if (clickId == R.id.tv_reset) {
                LogManager.getInstance().logInfo("SearchFilterPopWindow --> ", "重置 点击");
                // Clearing the shared list first makes the rebind draw every row unchecked before
                // the listener gets onReset and then onConfirm, so a reset applies the empty
                // filter at once.
                if (selectedList != null) {
                    selectedList.clear();
                }
                filterAdapter.notifyDataSetChanged();
                actionListener.onReset();
                actionListener.onConfirm();
            } else if (clickId == R.id.tv_confirm) {
                LogManager.getInstance().logInfo("SearchFilterPopWindow --> ", "确认 点击");
                actionListener.onConfirm();
            }
        }
    }

    @Override
    public void onDismiss() {
        if (actionListener != null) {
            actionListener.onDismiss();
        }
    }

    public void setActionListener(SearchFilterPopWindow.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    class FilterAdapter extends RecyclerView.Adapter<FilterHolder> {
        @Override
        public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = UIUtils.bindLayout(parent.getContext(), R.layout.ls_layout_filter_item);
            return new FilterHolder(view);
        }

        @Override
        public void onBindViewHolder(final FilterHolder holder, int position) {
            // The checked state comes from selectedList.contains, so it depends on Option
            // equality; without a selected list every row binds unchecked.
            Option data = getItem(position);
            if (selectedList != null) {
                holder.bindData(data, selectedList.contains(data));
            } else {
                holder.bindData(data, false);
            }
        }

        @Override
        public int getItemCount() {
            return datalist == null ? 0 : datalist.size();
        }


        /**
         * Returns null for a null or empty list, but getItemCount is 0 then, so rows are never
         * bound in that case.
         */
        public Option getItem(int position) {
            if (datalist == null || datalist.size() == 0) {
                return null;
            } else {
                return datalist.get(position);
            }
        }
    }

    @NBSInstrumented
    class FilterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Row state: the bound option and its shown checked state, kept so a click can toggle
         * without consulting selectedList.
         */
        public Option data;
        public JMImageView checked;
        public JMTextView title;
        public boolean isChecked;

        FilterHolder(View itemView) {
            super(itemView);
            checked = UIUtils.find(itemView, R.id.iv_checked);
            title = UIUtils.find(itemView, R.id.tv_item_name);
            itemView.setOnClickListener(this);
        }

        /**
         * A null option blanks the title; the checkmark and text colour still follow isChecked
         * below.
         */
        public void bindData(Option data, boolean isChecked) {
            this.data = data;
            this.isChecked = isChecked;
            if (data != null) {
                title.setText(data.name);
            } else {
                checked.setVisibility(View.INVISIBLE);
                title.setText("");
            }
            if (isChecked) {
                title.setTextColor(UIUtils.getColor(itemView.getContext(), R.color.ls_fe4070));
                checked.setVisibility(View.VISIBLE);
            } else {
                title.setTextColor(UIUtils.getColor(itemView.getContext(), R.color.ls_a9a9a9));
                checked.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Five-item cap: when five or more options are already selected, tapping an unchecked
            // row only shows the toast ending in titleText. A checked row still gets through so it
            // can be unchecked. Rows never add to selectedList, so the count rises only if the
            // listener changes it.
            if (selectedList != null && selectedList.size() >= 5 && !isChecked) {
                // 提示
                UIUtils.toast(context, "最多只能选择五个" + titleText);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The row flips its own look at once rather than waiting for a rebind.
            isChecked = !isChecked;
            if (isChecked) {
                title.setTextColor(UIUtils.getColor(itemView.getContext(), R.color.ls_fe4070));
                checked.setVisibility(true);
            } else {
                title.setTextColor(UIUtils.getColor(itemView.getContext(), R.color.ls_a9a9a9));
                checked.setGone();
            }
            // Setting clickId to 0 means that if data is null, updataListener matches neither
            // reset nor confirm and sends nothing.
            clickId = 0;
            updataListener(data);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Callbacks: onItemClick for each row tap, onReset followed by onConfirm for reset, onConfirm
     * alone for confirm, and onDismiss whenever the popup closes.
     */
    public interface ActionListener {
        void onReset();

        void onConfirm();

        void onItemClick(Option item);

        void onDismiss();
    }

}
