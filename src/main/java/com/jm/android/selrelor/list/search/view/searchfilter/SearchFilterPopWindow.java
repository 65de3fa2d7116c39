/*
 * Shows a full-width popup with a two-column grid of filter options plus reset and confirm
 * buttons, and passes every user action to one FilterActionListener. setData keeps the option list
 * and the selected list by reference. The adapter reads both on every bind, so whatever the
 * listener adds to or removes from that selected list is what the check marks and the five-item
 * limit see. Item taps reach handleAction with the tapped option. Button taps reach it with null
 * plus the remembered view id. Any dismissal is reported as onDismissed. Nothing is forwarded
 * until setListener has been called, because handleAction returns early without a listener.
 */
package com.jm.android.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.view.baseview.JMImageView;
import com.jm.android.selrelor.list.view.baseview.JMTextView;
import com.jm.android.selrelor.pojo.Option;
import com.jm.android.selrelor.tools.DialogUtils;
import com.jm.android.selrelor.widget.AutoHeightGridLayoutManager;
import com.jm.android.jumeisdk.Logger;

import java.util.List;

public class SearchFilterPopWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private FilterActionListener listener;
    private Context context;

    private FilterAdapter adapter;
    private AutoHeightGridLayoutManager layoutManager;

    private RecyclerView recyclerView;
    private View tipsView;
    private View resetView;
    private View confirmView;
    private List<Option> options;
    private List<Option> selectedOptions;
    //点击事件产生的viewId
    private int clickedId;

    private String filterTitle;

    public SearchFilterPopWindow(Context context) {
        this(context, null);
    }

    public SearchFilterPopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchFilterPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        Logger.getInstance().log("SearchFilterPopWindow --> ", "初始化 SearchFilterPopWindow");
        View view = DialogUtils.inflate(context, R.layout.layout_list_filter);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //以24为分界线，24以前的需要做特殊处理
        if (Build.VERSION.SDK_INT > 24) {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // API 24 and below, 24 included, fill the parent. Only on exactly 24 does a tap on the
            // shadow view close the popup, as the listener below shows.
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setAnimationStyle(android.R.style.Animation_Dialog);
        // Registering itself as the dismiss listener turns every dismissal, whatever its cause,
        // into listener.onDismissed.
        setOnDismissListener(this);

        recyclerView = (RecyclerView) DialogUtils.findView(view, R.id.rv_filter_data);
        tipsView = DialogUtils.findView(view, R.id.temp_tips);
        resetView = DialogUtils.findView(view, R.id.tv_reset);
        confirmView = DialogUtils.findView(view, R.id.tv_confirm);
        View shadowView = DialogUtils.findView(view, R.id.shadow_view);

        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On other API levels the shadow view still takes the click but ignores it.
                if (Build.VERSION.SDK_INT == 24) {
                    dismiss();
                }
            }
        });
        resetView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        adapter = new FilterAdapter();
        // setData updates this manager's item count before each refresh, so the manager and the
        // adapter agree on the number of rows.
        layoutManager = new AutoHeightGridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<Option> data, List<Option> selected, String filterTitle) {
        //保存数据的引用
        this.options = data;
        this.selectedOptions = selected;
        this.filterTitle = filterTitle;
        // Null or empty data shows the tips view instead of the grid and skips the refresh. The
        // references are still replaced, so the adapter then reports zero items.
        if (options == null || data.size() == 0) {
            tipsView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        tipsView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        layoutManager.setItemCount(options.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the reset and confirm buttons use this listener, so clickedId holds one of their
        // ids here. Item taps set it to 0 themselves before calling handleAction.
        clickedId = v.getId();
        //点击的是重置或者确认按钮
        handleAction(null);
    }

    /**
     * A non-null option means an item tap and goes straight to onOptionClicked. Otherwise
     * clickedId chooses reset or confirm. Any other id, such as the 0 left by an item whose option
     * is null, does nothing.
     */
    private void handleAction(Option option) {
        Logger.getInstance().log("SearchFilterPopWindow --> ", "popwidow 点击 按钮");
        if (listener == null) {
            return;
        }
        //点击的选择的选项
        if (option != null) {
            listener.onOptionClicked(option);
            return;
        }
        //点击的是重置按钮
        if (clickedId == R.id.tv_reset) {
            Logger.getInstance().log("SearchFilterPopWindow --> ", "重置 点击");
            // Clearing the shared list in place also empties the listener's own pending list, and
            // the refresh removes every check mark. onReset runs before onConfirm, so its effects
            // are in place when onConfirm commits the empty selection.
            if (selectedOptions != null) {
                selectedOptions.clear();
            }
            adapter.notifyDataSetChanged();
            listener.onReset();
            //重置默认为确认
            listener.onConfirm();
        }
        //点击的是确认按钮
        else if (clickedId == R.id.tv_confirm) {
            Logger.getInstance().log("SearchFilterPopWindow --> ", "确认 点击");
            listener.onConfirm();
        }
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public void setListener(FilterActionListener listener) {
        this.listener = listener;
    }

    /**
     * Single-type adapter: every row is a FilterItemHolder. A row is checked when List.contains,
     * that is Option.equals, finds its option in the selected list.
     */
    class FilterAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FilterItemHolder fHolder = (FilterItemHolder) holder;
            bindItem(fHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FilterItemHolder shopHolder = createItemHolder(parent, viewType);
            return shopHolder;
        }

        public FilterItemHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = DialogUtils.inflate(parent.getContext(), R.layout.layout_filter_item);
            FilterItemHolder holder = new FilterItemHolder(view);
            return holder;
        }

        public void bindItem(FilterItemHolder holder, int position) {
            Option option = getItem(position);
            // Without a selected list, every row binds unchecked.
            if (selectedOptions != null) {
                holder.bind(option, selectedOptions.contains(option));
            } else {
                holder.bind(option, false);
            }
        }

        @Override
        public int getItemCount() {
            return options == null ? 0 : options.size();
        }

        public Option getItem(int position) {
            // Returns null for an empty list instead of indexing into it. getItemCount is 0 then,
            // and the holder still blanks the row if it ever gets a null option.
            return (options == null || options.size() == 0) ? null : options.get(position);
        }
    }

    /**
     * Keeps the bound option and its own checked flag, and a tap flips both the flag and the
     * visuals at once. The holder never edits the shared selected list; that list changes only if
     * the listener does so in onOptionClicked.
     */
    class FilterItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public JMImageView checkIcon;
        public JMTextView nameView;
        public Option option;
        public boolean checked;

        FilterItemHolder(View itemView) {
            super(itemView);
            checkIcon = (JMImageView) DialogUtils.findView(itemView, R.id.iv_checked);
            nameView = (JMTextView) DialogUtils.findView(itemView, R.id.tv_item_name);
            itemView.setOnClickListener(this);
        }

        public void bind(Option option, boolean checked) {
            this.option = option;
            this.checked = checked;
            if (option != null) {
                nameView.setSafeText(option.name);
            } else {
                // A null option hides the icon and clears the text; the checked branch below can
                // still show the icon again.
                checkIcon.makeInvisible();
                nameView.setSafeText("");
            }
            if (checked) {
                nameView.setTextColor(DialogUtils.getColor(itemView.getContext(), R.color.color_fe4070));
                checkIcon.show();
            } else {
                nameView.setTextColor(DialogUtils.getColor(itemView.getContext(), R.color.color_a9a9a9));
                checkIcon.makeInvisible();
            }
        }

        /**
         * Limit example: with five options already selected, tapping a sixth unchecked row shows
         * the toast and changes nothing. Tapping one of the five checked rows still unchecks it.
         * The toast text ends with filterTitle from the last setData.
         */
        @Override
        public void onClick(View v) {
            //判断当前选择项 是否过多
            //如果当前选择项已经大于等于5个 并且选择某项不是已经被选中的项 则提示让用户懂得
            if(selectedOptions!=null&&selectedOptions.size()>=5&&!checked){
                DialogUtils.showToast(context, "最多只能选择五个" + filterTitle);
                return;
            }
            checked = !checked;
            if (checked) {
                nameView.setTextColor(DialogUtils.getColor(itemView.getContext(), R.color.color_fe4070));
                checkIcon.show();
            } else {
                nameView.setTextColor(DialogUtils.getColor(itemView.getContext(), R.color.color_a9a9a9));
                checkIcon.hide();
            }
            //点击的是某个选项
            clickedId = 0;
            // Setting clickedId to 0 first means a null option falls through handleAction as a
            // no-op, rather than repeating the last reset or confirm.
            handleAction(option);
        }
    }

    /**
     * Raised as follows: onOptionClicked for each accepted item tap; onReset followed at once by
     * onConfirm for the reset button; onConfirm alone for the confirm button; onDismissed whenever
     * the window closes.
     */
    public interface FilterActionListener {
        void onOptionClicked(Option option);

        void onDismissed();

        void onConfirm();

        void onReset();
    }

}
