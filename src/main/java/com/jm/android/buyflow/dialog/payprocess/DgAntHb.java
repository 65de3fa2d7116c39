/*
 * Bottom sheet that lists Alipay Huabei instalment options in a RecyclerView and records which
 * option is checked. bindData stores the data and calls refreshItems. On the first bind,
 * refreshItems checks the item matching defaultChose. After that, it carries the previous choice
 * over by its fenqi value. A tap checks that row, writes its fenqi back into defaultChose,
 * notifies the listener and closes the sheet. getSelectedItem returns the item that is checked at
 * that moment.
 */
package com.jm.android.buyflow.dialog.payprocess;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.buyflow.adapter.payprocess.ApAntHb;
import com.jm.android.buyflow.adapter.payprocess.BaseRecyclerAdapter2;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;
import com.selrelor.list.common.title.view.DividerItemDecoration;

public class DgAntHb extends BaseTranslucentDialog implements BaseRecyclerAdapter2.OnItemClickListener {

    private ApAntHb adapter;
    private Context context;
    private PayMatrix.AlipayHb hbData;
    /**
     * Decoration added in canShowDialog; it is removed before being added again so the list never
     * holds two copies.
     */
    private DividerItemDecoration divider;

    @BindView(R.id.ant_pay_stage_detail_close_btn)
    ImageButton antPayStageDetailCloseBtn;
    @BindView(R.id.ant_pay_stage_lv)
    RecyclerView mRv;

    /**
     * 保存选中选中项
     */
    private PayMatrix.HbItemsBean selectedItem;
    private OnItemSelectedListener listener;

    public DgAntHb(Context context) {
        super(context);
        this.context = context;
        canShowDialog();
    }

    /**
     * Runs from the constructor and uses mRv, so the RecyclerView must already be bound by then.
     * The divider height is turned from pixels back to dp, by dividing by density, before it goes
     * to ScreenUtils.dpToPx.
     */
    public void canShowDialog() {
        divider = new DividerItemDecoration(context,
            0,
            R.color.bf_selrelor_gray_f5,
            ScreenUtils.dpToPx(context.getResources().getDimension(R.dimen.bf_divider_height)
            / context.getResources().getDisplayMetrics().density));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.removeItemDecoration(divider);
        mRv.addItemDecoration(divider);
        adapter = new ApAntHb(getContext());
        adapter.setOnItemClickListener(this);
        mRv.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bf_dialog_ant_pay_stage;
    }

    /**
     * 设置Dialog显示的位置及相关属性
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(layoutParams);
    }

    public PayMatrix.HbItemsBean getSelectedItem() {
        return selectedItem;
    }

    public void bindData(PayMatrix.AlipayHb alipayHb) {
        hbData = alipayHb;
        refreshItems();
    }

    /**
     * Does nothing when the data is empty or enable is 0, so the adapter keeps its old items.
     * Otherwise the check flags are settled before the items reach the adapter.
     */
    public void refreshItems() {
        if (isDataEmpty() || hbData.enable == 0) {
            return;
        }
        resolveSelection();
        adapter.setItems(hbData.items);
    }

    private void resolveSelection() {
        if (selectedItem == null) {
            //第一次则默认配置的期数
            selectDefaultItem();
        } else {
            keepSelection();
        }
    }

    /**
     * Checks every item whose fenqi equals defaultChose and keeps the last one as selectedItem.
     * For example, with defaultChose 6 and items of 3, 6 and 12, only the 6 row is checked. If
     * nothing matches, all rows are unchecked and selectedItem stays null.
     */
    private void selectDefaultItem() {
        for (PayMatrix.HbItemsBean item : hbData.items) {
            if (item == null) {
                continue;
            }
            if (item.fenqi == hbData.defaultChose) {
                item.isChecked = 1;
                selectedItem = item;
            } else {
                item.isChecked = 0;
            }
        }
    }

    /**
     * Carries the earlier choice into freshly bound data by matching on fenqi rather than on
     * object identity.
     */
    private void keepSelection() {
        if (selectedItem == null) {
            return;
        }
        int chosen = selectedItem.fenqi;
        selectedItem = null;
        for (PayMatrix.HbItemsBean item : hbData.items) {
            if (item == null) {
                continue;
            }
            // Rebinds selectedItem to the object in the new list so later reads see fresh data. If
            // no item has the same fenqi, all items are unchecked and selectedItem is cleared.
            if (item.fenqi == chosen) {
                selectedItem = item;
            }
            item.isChecked = item.fenqi == chosen ? 1 : 0;
        }
    }

    /**
     * True for a null bean, a null list or an empty list; the methods that read items check this
     * first.
     */
    private boolean isDataEmpty() {
        return hbData == null
            || hbData.items == null
            || hbData.items.size() == 0;
    }

    @OnClick(R.id.ant_pay_stage_detail_close_btn)
    public void onClick() {
        dismiss();
    }

    @Override
    public void onItemClick(Object data, int position) {
        if (isDataEmpty()) {
            return;
        }
        for (int index = 0; index < hbData.items.size(); index++) {
            PayMatrix.HbItemsBean item = hbData.items.get(index);
            item.isChecked = index == position ? 1 : 0;
            if (item.isChecked == 1) {
                hbData.defaultChose = item.fenqi;
                selectedItem = item;
                notifyListener(item);
            }
        }
        adapter.notifyDataSetChanged();
        dismiss();
    }

    /**
     * Skips silently when no listener is set.
     */
    private void notifyListener(PayMatrix.HbItemsBean item) {
        if (listener == null || item == null) {
            return;
        }
        listener.onItemSelected(item);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(PayMatrix.HbItemsBean item);
    }
}
