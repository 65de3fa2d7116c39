package com.jm.android.selrelor.buyflow.dialog.payprocess;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.jm.android.buyflow.dialog.payprocess.BaseTranslucentDialog;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.adapter.payprocess.ApAntHbNew;
import com.jm.android.selrelor.buyflow.adapter.payprocess.ItemEvents;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMatrix;

/**
 * Bottom sheet of the Huabei instalment options. The chosen option is kept across rebinds by its
 * fenqi value, and each pick goes to the listener before the sheet closes.
 */
public class DgAntHb extends BaseTranslucentDialog implements ItemEvents.ItemClickListener {

    ImageButton antPayStageDetailCloseBtn;
    RecyclerView mRv;

    private final ApAntHbNew adapter;
    private PayMatrix.AlipayHb hbData;
    private PayMatrix.HbItemsBean selectedItem;
    private AntHbListener listener;

    public DgAntHb(Context context) {
        super(context);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ApAntHbNew(context);
        adapter.setOnItemClickListener(this);
        mRv.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bf_dialog_ant_pay_stage;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
    }

    public PayMatrix.HbItemsBean getSelectedItem() {
        return selectedItem;
    }

    public void setData(PayMatrix.AlipayHb alipayHb) {
        hbData = alipayHb;
        if (isDataEmpty() || hbData.enable == 0) {
            return;
        }
        // The first bind selects the server's default; later binds keep the fenqi chosen before.
        int chosen = selectedItem == null ? hbData.defaultChose : selectedItem.fenqi;
        selectedItem = null;
        for (PayMatrix.HbItemsBean item : hbData.items) {
            if (item == null) {
                continue;
            }
            if (item.fenqi == chosen) {
                item.isChecked = 1;
                selectedItem = item;
            } else {
                item.isChecked = 0;
            }
        }
        adapter.setData(hbData.items);
    }

    private boolean isDataEmpty() {
        return hbData == null || hbData.items == null || hbData.items.size() == 0;
    }

    public void onClick(View v) {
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
                if (listener != null) {
                    listener.onHbItemSelected(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
        dismiss();
    }

    public void setListener(AntHbListener listener) {
        this.listener = listener;
    }

    public interface AntHbListener {
        void onHbItemSelected(PayMatrix.HbItemsBean selectItem);
    }
}
