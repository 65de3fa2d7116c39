package com.jm.android.selrelor.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.event.FilterEvent;
import com.jm.android.selrelor.handler.FilterHandler;
import com.jm.android.selrelor.pojo.SearchParams;
import com.jm.android.selrelor.pojo.SorterTypeInfo;
import com.jm.android.selrelor.tools.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The search result header: the corrected-word line and a bar of sort, filter, promo and
 * self-run tabs. A sort or filter choice is posted as a {@link FilterEvent}; the list searches
 * again with it.
 */
public class FilterHeaderBar {
    public interface OnHeaderClickListener {
        void onHeaderClick(View v);
    }

    public interface OnFilterChangeListener {
        void onFilterChanged(FilterEvent event);
    }

    private static final float HEIGHT_DP = 40.0F;
    private static final String[] GROUPS = {"brand_info", "category_info", "function_info"};

    private final Activity activity;
    private final LinearLayout root;
    public LinearLayout correctionLayout;
    public TextView correctedWordView, originalWordView;
    public TextView sortView, filterView, promoView, storeView;
    private FilterHandler filterHandler;
    private SearchParams searchParams;
    private OnHeaderClickListener headerClickListener;
    private OnFilterChangeListener filterChangeListener;
    private AlertDialog dialog;
    private int sortIndex = -1;

    public FilterHeaderBar(Activity activity) {
        this.activity = activity;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        correctionLayout = new LinearLayout(activity);
        correctionLayout.setGravity(Gravity.CENTER_VERTICAL);
        correctionLayout.setVisibility(View.GONE);
        correctedWordView = addText(correctionLayout, "");
        addText(correctionLayout, "的结果，仍然搜索");
        originalWordView = addText(correctionLayout, "");
        originalWordView.setId(R.id.tv_original);
        originalWordView.setTextColor(Color.parseColor("#e50150"));
        root.addView(correctionLayout);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(HEIGHT_DP)));
        sortView = addTab(bar, "综合");
        filterView = addTab(bar, "筛选");
        promoView = addTab(bar, "促销");
        storeView = addTab(bar, "自营");
        View.OnClickListener tabClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerClickListener != null) {
                    headerClickListener.onHeaderClick(v);
                }
                if (v == sortView) {
                    nextSort();
                } else if (v == filterView) {
                    showFilterDialog();
                } else if (v == storeView && searchParams != null) {
                    post(searchParams.getBrand_id(), searchParams.getCategory_id(), searchParams.getFunction_id(),
                            searchParams.getOnly_self() == 1 ? 0 : 1, searchParams.getSortType());
                }
            }
        };
        sortView.setOnClickListener(tabClick);
        filterView.setOnClickListener(tabClick);
        storeView.setOnClickListener(tabClick);
    }

    private TextView addText(LinearLayout parent, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        parent.addView(view);
        return view;
    }

    private TextView addTab(LinearLayout parent, String text) {
        TextView tab = addText(parent, text);
        tab.setGravity(Gravity.CENTER);
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return tab;
    }

    public View getView() {
        return root;
    }

    public float getHeightDp() {
        return HEIGHT_DP;
    }

    /** mode 0 is the sticky copy above the list, 2 the one inside it; both read the same result. */
    public void bind(FilterHandler handler, int mode) {
        filterHandler = handler;
        reset();
    }

    public void setSearchParams(SearchParams params) {
        searchParams = params;
        storeView.setSelected(params != null && params.getOnly_self() == 1);
    }

    public void setHeaderClickListener(OnHeaderClickListener l) {
        headerClickListener = l;
    }

    public void setFilterChangeListener(OnFilterChangeListener l) {
        filterChangeListener = l;
    }

    /** Shows the sort of the params in force (or the default one) again. */
    public void reset() {
        sortIndex = -1;
        sortView.setText("综合");
        if (filterHandler == null) {
            return;
        }
        for (int i = 0; i < filterHandler.sorters.size(); i++) {
            SorterTypeInfo sorter = filterHandler.sorters.get(i);
            String type = sortType(sorter);
            if (searchParams != null ? type.equals(searchParams.getSortType()) : "1".equals(sorter.getDefaultFlag())) {
                sortIndex = i;
                sortView.setText(sorter.getSortTitle());
            }
        }
    }

    public void setOffset(float offset) {
        root.setTranslationY(offset);
    }

    public void onStart() {
        reset();
    }

    public void onStop() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static String sortType(SorterTypeInfo sorter) {
        String order = sorter.getSortOrder();
        if (order != null && order.contains(",")) {
            order = order.substring(0, order.indexOf(','));
        }
        return TextUtils.isEmpty(order) ? sorter.getSortField() : sorter.getSortField() + "_" + order;
    }

    private void nextSort() {
        if (filterHandler == null || filterHandler.sorters.isEmpty() || searchParams == null) {
            return;
        }
        sortIndex = (sortIndex + 1) % filterHandler.sorters.size();
        SorterTypeInfo sorter = filterHandler.sorters.get(sortIndex);
        sortView.setText(sorter.getSortTitle());
        post(searchParams.getBrand_id(), searchParams.getCategory_id(), searchParams.getFunction_id(),
                searchParams.getOnly_self(), sortType(sorter));
    }

    private void showFilterDialog() {
        if (filterHandler == null || searchParams == null) {
            return;
        }
        final List<String> groups = new ArrayList<String>();
        final List<FilterHandler.FilterEntity> entities = new ArrayList<FilterHandler.FilterEntity>();
        List<String> names = new ArrayList<String>();
        for (String group : GROUPS) {
            List<FilterHandler.FilterEntity> list = filterHandler.filterGroups.get(group);
            if (list == null) {
                continue;
            }
            for (FilterHandler.FilterEntity entity : list) {
                groups.add(group);
                entities.add(entity);
                names.add(entity.name);
            }
        }
        if (names.isEmpty()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity).setItems(names.toArray(new String[names.size()]),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String value = entities.get(which).value;
                        String group = groups.get(which);
                        post(GROUPS[0].equals(group) ? value : searchParams.getBrand_id(),
                                GROUPS[1].equals(group) ? value : searchParams.getCategory_id(),
                                GROUPS[2].equals(group) ? value : searchParams.getFunction_id(),
                                searchParams.getOnly_self(), searchParams.getSortType());
                    }
                }).show();
    }

    private void post(String brandId, String categoryId, String functionId, int onlySelf, String sortType) {
        FilterEvent event = new FilterEvent(brandId, categoryId, functionId, onlySelf, sortType, 0);
        if (filterChangeListener != null) {
            filterChangeListener.onFilterChanged(event);
        }
        EventBus.getDefault().post(event);
    }
}
