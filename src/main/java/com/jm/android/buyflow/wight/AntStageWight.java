/*
 * Horizontal list of instalment options for ant-pay, backed by a PayMatrix.AlipayHb and an
 * ApAntHbNew adapter. setData stores the model and sets visibility from its isVisiable flag. When
 * the list is non-empty and enabled, it also marks items checked before handing the list to the
 * adapter. The selection is kept in selectedItem across new data and matched by fenqi. A tap in
 * the adapter rechecks the items, writes the chosen fenqi back into defaultChose and notifies the
 * listener.
 */
package com.jm.android.buyflow.wight;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.buyflow.adapter.payprocess.ApAntHbNew;
import com.jm.android.buyflow.adapter.payprocess.BaseRecyclerAdapter2;
import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;
import com.selrelor.list.common.title.view.DividerItemDecoration;

public class AntStageWight extends BaseItemWight implements BaseRecyclerAdapter2.OnItemClickListener {
    @BindView(R2.id.ant_pay_stage_rv)
    RecyclerView mRv;
    private ApAntHbNew adapter;
    private DividerItemDecoration itemDecoration;
    private PayMatrix.AlipayHb data;
    private PayMatrix.HbItemsBean selectedItem;

    private OnHbItemClickListener listener;
    private Context context;

    public AntStageWight(Context context) {
        this(context, null);
    }

    public AntStageWight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AntStageWight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        final View rootView = LayoutInflater.from(this.context).inflate(R.layout.bf_ant_pay_layout, this);
        ButterKnife.bind(rootView);
        setVisibility(GONE);
        setupRecycler();
    }

    public void setupRecycler() {
        itemDecoration = new DividerItemDecoration(context, 0,
                R.color.bf_selrelor_gray_f5, ScreenUtils.dpToPx(0f));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRv.setLayoutManager(layoutManager);
        mRv.removeItemDecoration(itemDecoration);
        mRv.addItemDecoration(itemDecoration);
        adapter = new ApAntHbNew(getContext());
        adapter.setOnItemClickListener(this);
        mRv.setAdapter(adapter);
    }

    public void setData(PayMatrix.AlipayHb obj) {
        this.data = obj;
        updateVisibility();
        refreshItems();
    }

    public PayMatrix.AlipayHb getData() {
        return data;
    }

    public PayMatrix.HbItemsBean getSelectedItem() {
        return selectedItem;
    }

    public void refreshItems() {
        // With no items or enable == 0 the adapter keeps whatever list it had before; only
        // visibility was updated by setData.
        if (isEmpty() || data.enable == 0) return;
        initSelection();
        adapter.setItems(data.items);
    }

    private void initSelection() {
        // The first load picks the default, and later loads carry the earlier pick over to the new
        // item objects.
        if (null == selectedItem) {
            selectDefaultItem();
        } else {
            keepSelection();
        }
    }

    private void selectDefaultItem() {
        for (PayMatrix.HbItemsBean item : data.items) {
            if (null == item) {
                continue;
            }
            // Every item whose fenqi equals defaultChose is checked, and the last such item
            // becomes selectedItem. If none matches, selectedItem stays null and nothing is
            // checked.
            if (item.fenqi == data.defaultChose) {
                item.isChecked = 1;
                selectedItem = item;
            } else {
                item.isChecked = 0;
            }
        }
    }

    private void keepSelection() {
        if (null != selectedItem) {
            for (PayMatrix.HbItemsBean item : data.items) {
                if (null == item) {
                    continue;
                }
                // Swaps the stored selection for the matching object in the new list. Example: old
                // selection fenqi 6, new list fenqi 3, 6, 12, so the new 6 item is checked and
                // stored. With no 6 in the list the old object is kept and every item is
                // unchecked.
                if (item.fenqi == selectedItem.fenqi) {
                    selectedItem = item;
                }
                item.isChecked = item.fenqi == selectedItem.fenqi ? 1 : 0;
            }
        }
    }

    @Override
    protected void refresh() {
        updateVisibility();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChecked(Object holder, int position) {
        if (isEmpty()) return;
        // Only the tapped position ends up checked. Storing its fenqi in defaultChose keeps the
        // choice in the model, and the listener hears of it once per tap.
        for (int i = 0; i < data.items.size(); i++) {
            PayMatrix.HbItemsBean item = data.items.get(i);
            item.isChecked = i == position ? 1 : 0;
            if (item.isChecked == 1) {
                data.defaultChose = item.fenqi;
                selectedItem = item;
                dispatchItemSelected(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private boolean isEmpty() {
        return null == data || null == data.items || data.items.size() == 0;
    }

    private void updateVisibility() {
        setVisibility(null != data && data.isVisiable == 1 ? VISIBLE : GONE);
    }

    public void setOnHbItemClickListener(OnHbItemClickListener listener) {
        this.listener = listener;
    }

    private void dispatchItemSelected(PayMatrix.HbItemsBean bean) {
        if (null != listener && null != bean) {
            listener.onHbItemSelected(bean);
        }
    }

    public interface OnHbItemClickListener {
        void onHbItemSelected(PayMatrix.HbItemsBean bean);
    }
}
