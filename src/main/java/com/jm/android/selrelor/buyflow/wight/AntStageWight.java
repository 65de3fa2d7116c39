/*
 * Shows the installment options of a PayMatrix.AlipayHb in a horizontal RecyclerView and keeps the
 * chosen one marked. setData stores the data and updates visibility; when there are items and the
 * data is enabled, it also reconciles the selection and hands the items to the adapter. The
 * checked state lives in each item's isChecked field, which the adapter reads, so changing those
 * fields and notifying the adapter redraws the choice. A click marks the clicked item, records its
 * fenqi as defaultChose, and reports it to the StageSelectListener.
 */
package com.jm.android.selrelor.buyflow.wight;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.adapter.payprocess.ApAntHbNew;
import com.jm.android.selrelor.buyflow.adapter.payprocess.ItemEvents;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMatrix;
import com.jm.android.selrelor.buyflow.views.ColorDividerDecoration;
import com.jm.android.selrelor.tools.DensityUtil2;

public class AntStageWight extends BaseItemWight implements ItemEvents.ItemClickListener {

    @BindView(R.id.ant_pay_stage_rv)
    RecyclerView mRv;
    private ApAntHbNew adapter;

    private Context context;
    private ColorDividerDecoration divider;
    private StageSelectListener listener;

    /**
     * The current AlipayHb; when it is null the widget is hidden and item operations do nothing.
     */
    private PayMatrix.AlipayHb data;
    /**
     * The chosen item, kept across setData calls and matched into a new item list by its fenqi.
     */
    private PayMatrix.HbItemsBean selectedItem;

    public AntStageWight(Context context) {
        this(context, null);
    }

    public AntStageWight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AntStageWight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View itemRoot = LayoutInflater.from(this.context)
                .inflate(R.layout.buyflow_ant_pay_layout, this);
        // This must run before initRecyclerView, which uses the bound mRv.
        ButterKnife.bind(itemRoot);
        setVisibility(GONE);
        initRecyclerView();
    }

    /*################################################################
                                initRecyclerView
    ################################################################*/

    public void initRecyclerView() {
        divider = new ColorDividerDecoration(context, 1, R.color.selrelor_gray_f5, DensityUtil2.dpToPx(0f));
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRv.setLayoutManager(manager);
        mRv.removeItemDecoration(divider);
        mRv.addItemDecoration(divider);

        adapter = new ApAntHbNew(getContext());
        adapter.setOnItemClickListener(this);

        mRv.setAdapter(adapter);
    }

    /*################################################################
                                data
    ################################################################*/

    public void setData(PayMatrix.AlipayHb data) {
        this.data = data;
        updateVisibility();
        updateItems();
    }

    public PayMatrix.AlipayHb getData() {
        return data;
    }

    public PayMatrix.HbItemsBean getSelectedItem() {
        return selectedItem;
    }

    /**
     * When data.enable is 0, the adapter keeps whatever items it already had.
     */
    public void updateItems() {
        if (isEmpty() || data.enable == 0) return;
        syncSelection();
        adapter.setData(data.items);
    }

    private void syncSelection() {
        // With no earlier choice, the default from data is applied; otherwise the earlier choice
        // is carried over to the new items.
        if (selectedItem == null) {
            selectDefault();
        } else {
            updateSelection();
        }
    }

    private void selectDefault() {
        for (PayMatrix.HbItemsBean item : data.items) {
            if (item == null) continue;
            // Every item whose fenqi equals defaultChose is checked, and the last such item
            // becomes selectedItem. If none matches, all items are unchecked and selectedItem
            // stays null. For example, defaultChose 6 over fenqi 3, 6 and 12 checks only the 6
            // item.
            if (item.fenqi == data.defaultChose) {
                item.isChecked = 1;
                selectedItem = item;
            } else {
                item.isChecked = 0;
            }
        }
    }

    private void updateSelection() {
        if (selectedItem == null) return;
        for (PayMatrix.HbItemsBean item : data.items) {
            if (item == null) continue;
            // selectedItem is swapped for the new list's object with the same fenqi, so later
            // reads refer to current data. If no item matches, the old object stays and every item
            // ends up unchecked.
            if (item.fenqi == selectedItem.fenqi) {
                selectedItem = item;
            }
            item.isChecked = item.fenqi == selectedItem.fenqi ? 1 : 0;
        }
    }

    @Override
    protected void refresh() {
        updateVisibility();
        adapter.notifyDataSetChanged();
    }

    /*################################################################
                                 action
    ################################################################*/

    @Override
    public void onItemClick(Object data, int position) {
        // position indexes data.items as handed to the adapter; the loop checks the item at
        // position and unchecks all the others.
        if (isEmpty()) return;
        PayMatrix.HbItemsBean item;
        for (int i = 0; i < this.data.items.size(); i++) {
            item = this.data.items.get(i);
            item.isChecked = i == position ? 1 : 0;
            /* if item checked, notify outside */
            if (item.isChecked == 1) {
                // Recording fenqi as defaultChose means a later selectDefault on this same data
                // picks this item again.
                this.data.defaultChose = item.fenqi;
                selectedItem = item;
                notifyListener(item);
            }
        }
        // A single notify after the loop redraws both the old and the new checked items.
        adapter.notifyDataSetChanged();
    }

    /*################################################################
                                 helpers
    ################################################################*/

    private boolean isEmpty() {
        return data == null || data.items == null || data.items.size() == 0;
    }

    private void updateVisibility() {
        setVisibility(data != null && data.isVisiable == 1 ? VISIBLE : GONE);
    }

    /*################################################################
                          listener for external use
    ################################################################*/

    public void setListener(StageSelectListener listener) {
        this.listener = listener;
    }

    private void notifyListener(PayMatrix.HbItemsBean itemBean) {
        if (listener != null && itemBean != null) {
            listener.onStageSelected(itemBean);
        }
    }

    public interface StageSelectListener {

        void onStageSelected(PayMatrix.HbItemsBean itemBean);

    }

}
