package com.selrelor.list.active.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrelor.list.active.model.PriceSearchFilter;
import com.selrelor.list.model.Option;
import com.selrelor.list.model.SearchFilter;
import com.selrelor.list.tools.UIUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Filter panel that slides over the right of the screen: the single-choice filter, the grouped
 * filters, the whole-category filter and a price range, with reset and confirm. What confirm
 * takes (grouped options, single options, whole-category options, price range) stays readable
 * until the next confirm; the grouped options taken are also the filter record shown under the
 * sort bar.
 */
public class FilterViewPopupWindow extends PopupWindow {
    private final Context context;
    private final LinearLayout filterLayout;
    private final EditText minPriceView;
    private final EditText maxPriceView;
    private final TextView priceTitleView;
    private FilterGroupView specialGroup;
    private FilterGroupView normalGroup;
    private FilterGroupView allGroup;
    private int attachCount = 9;
    private PriceSearchFilter priceSearchFilter = new PriceSearchFilter();
    private final Map<String, List<Option>> confirmSelectMap = new LinkedHashMap<>();
    private final List<Option> singleFilterOptions = new ArrayList<>();
    private final List<Option> allFilterOptions = new ArrayList<>();
    private FilterViewListener filterViewListener;
    private String moduleId;

    public FilterViewPopupWindow(Context context) {
        super(context);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        ScrollView scrollView = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = UIUtils.dip2px(15);
        content.setPadding(padding, padding, padding, padding);
        filterLayout = new LinearLayout(context);
        filterLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(filterLayout);

        priceTitleView = new TextView(context);
        priceTitleView.setTextColor(Color.parseColor("#333333"));
        priceTitleView.setVisibility(View.GONE);
        content.addView(priceTitleView);
        LinearLayout priceRow = new LinearLayout(context);
        priceRow.setOrientation(LinearLayout.HORIZONTAL);
        minPriceView = priceInput("最低价");
        maxPriceView = priceInput("最高价");
        priceRow.addView(minPriceView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView dash = new TextView(context);
        dash.setText(" - ");
        priceRow.addView(dash);
        priceRow.addView(maxPriceView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(priceRow);
        scrollView.addView(content);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView reset = button("重置", Color.parseColor("#333333"), Color.parseColor("#f5f5f5"));
        TextView confirm = button("确定", Color.WHITE, Color.parseColor("#fe4070"));
        buttons.addView(reset, new LinearLayout.LayoutParams(0, UIUtils.dip2px(45), 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, UIUtils.dip2px(45), 1));
        root.addView(buttons);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        setContentView(root);
        setWidth(UIUtils.getScreenWidthAndHeight(context)[0] * 4 / 5);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private EditText priceInput(String hint) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setGravity(Gravity.CENTER);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        return input;
    }

    private TextView button(String text, int textColor, int background) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(textColor);
        button.setBackgroundColor(background);
        return button;
    }

    public void setAttechCount(int attachCount) {
        this.attachCount = attachCount;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setFilterViewListener(FilterViewListener filterViewListener) {
        this.filterViewListener = filterViewListener;
    }

    /**
     * Grouped filters and price range only.
     */
    public void initData(Map<String, SearchFilter> filterMap, PriceSearchFilter priceSearchFilter) {
        initData(null, filterMap, priceSearchFilter, null);
    }

    /**
     * @param specialFilter single-choice filter shown first, or null
     * @param filterMap     grouped filters by field
     * @param priceFilter   price range, or null
     * @param allFilter     whole-category filter shown last, or null
     */
    public void initData(SearchFilter specialFilter, Map<String, SearchFilter> filterMap,
                         PriceSearchFilter priceFilter, SearchFilter allFilter) {
        filterLayout.removeAllViews();
        specialGroup = null;
        allGroup = null;
        if (specialFilter != null) {
            specialGroup = newGroup();
            specialGroup.initData(specialFilter, true);
        }
        normalGroup = newGroup();
        normalGroup.initData(filterMap);
        if (allFilter != null) {
            allGroup = newGroup();
            allGroup.initData(allFilter, true);
        }
        if (priceFilter != null) {
            priceSearchFilter = priceFilter;
        }
        if (!TextUtils.isEmpty(priceSearchFilter.title)) {
            priceTitleView.setText(priceSearchFilter.title);
            priceTitleView.setVisibility(View.VISIBLE);
        }
    }

    private FilterGroupView newGroup() {
        FilterGroupView group = new FilterGroupView(context, filterLayout);
        group.setAttachCount(attachCount);
        return group;
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.END | Gravity.TOP, 0, 0);
    }

    private void confirm() {
        confirmSelectMap.clear();
        if (normalGroup != null) {
            for (Map.Entry<String, List<Option>> entry : normalGroup.getSelectOptions().entrySet()) {
                confirmSelectMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
        singleFilterOptions.clear();
        if (specialGroup != null) {
            singleFilterOptions.addAll(specialGroup.getSingleOptions());
        }
        allFilterOptions.clear();
        if (allGroup != null) {
            allFilterOptions.addAll(allGroup.getSingleOptions());
        }
        priceSearchFilter.selectedMinPrice = readPrice(minPriceView);
        priceSearchFilter.selectedMaxPrice = readPrice(maxPriceView);
        dismiss();
        if (filterViewListener != null) {
            filterViewListener.onConfirm();
        }
    }

    private void reset() {
        if (normalGroup != null) {
            normalGroup.clearAllSelectData();
        }
        if (specialGroup != null) {
            specialGroup.clearSingleSelectData();
        }
        if (allGroup != null) {
            allGroup.clearSingleSelectData();
        }
        minPriceView.setText("");
        maxPriceView.setText("");
        if (filterViewListener != null) {
            filterViewListener.onReset();
        }
    }

    /**
     * An empty or unreadable price is -1, no bound.
     */
    private static int readPrice(EditText input) {
        try {
            return Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public Map<String, List<Option>> getConfirmSelectMap() {
        return confirmSelectMap;
    }

    public List<Option> getSingleFilterOptions() {
        return singleFilterOptions;
    }

    public List<Option> getAllFilterOptions() {
        return allFilterOptions;
    }

    public PriceSearchFilter getPriceRange() {
        return priceSearchFilter;
    }

    public PriceSearchFilter getMinAndMaxPrice() {
        return priceSearchFilter;
    }

    /**
     * Shows the given grouped selection, as chosen elsewhere (the filter bar).
     */
    public void notifyItemStatus(Map<String, List<Option>> selectMap) {
        if (normalGroup != null && selectMap != null) {
            normalGroup.notifyItemStatus(selectMap);
        }
    }

    public void notifySingleItemStatus(List<Option> selected) {
        if (specialGroup != null) {
            specialGroup.ontifySingleItemStatus(selected);
        }
    }

    /**
     * The grouped options taken by the last confirm, in group order.
     */
    public List<Option> getSelectOptions() {
        List<Option> options = new ArrayList<>();
        for (List<Option> list : confirmSelectMap.values()) {
            options.addAll(list);
        }
        return options;
    }

    public boolean hasFilterHistoryRecord() {
        return !getSelectOptions().isEmpty();
    }

    public void clearAllFilterRecord() {
        confirmSelectMap.clear();
        if (normalGroup != null) {
            normalGroup.clearAllSelectData();
        }
    }

    public void removeFilterRecordItem(Option option) {
        for (List<Option> list : confirmSelectMap.values()) {
            list.remove(option);
        }
        if (normalGroup != null) {
            normalGroup.removeOptionItem(option);
        }
    }

    public interface FilterViewListener {
        void onConfirm();

        void onReset();
    }
}
