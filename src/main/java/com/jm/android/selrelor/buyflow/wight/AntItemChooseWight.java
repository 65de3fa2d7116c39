/*
 * Shows one installment choice as a principal line and a fee line, and reports clicks on its row
 * to a listener. It starts hidden; setItem stores the item, and refresh shows the row only when
 * the item's isVisiable flag is 1. Any later call to refresh re-reads the stored item, so the text
 * follows changes made to that item's fields.
 */
package com.jm.android.selrelor.buyflow.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMatrix;

public class AntItemChooseWight extends BaseItemWight {

    @BindView(R.id.ant_pay_stage_vg)
    ViewGroup antPayStageVg;
    @BindView(R.id.ant_pay_stage)
    TextView antPayStage;
    @BindView(R.id.ant_pay_tax)
    TextView antPayTax;

    private PayMatrix.HbItemsBean selectedItem;
    private HbItemClickListener listener;
    private Context context;

    public AntItemChooseWight(Context context) {
        this(context, null);
    }

    public AntItemChooseWight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AntItemChooseWight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View itemRoot = LayoutInflater.from(this.context)
                .inflate(R.layout.buyflow_ft_cashier_pay_way_ant_pay_stage, this);
        // Inflating with this as root returns this view, so the bind fills this widget's own
        // @BindView fields and click handler.
        ButterKnife.bind(itemRoot);
        // The row stays hidden until an item with isVisiable 1 arrives through setItem.
        setVisibility(GONE);
    }

    /*################################################################
                                 data
    ################################################################*/

    public void setItem(PayMatrix.HbItemsBean item) {
        // A null item is ignored, leaving the previous item and its display unchanged.
        if (item != null) {
            this.selectedItem = item;
            refresh();
        }
    }

    @Override
    protected void refresh() {
        if (selectedItem != null) {
            setVisibility(selectedItem.isVisiable == 1 ? VISIBLE : GONE);
            antPayStage.setText(selectedItem.each_principal);
            // each_fee is inserted into the format string resource; the fee wording itself comes
            // from that resource.
            antPayTax.setText(context.getString(
                    R.string.format_ant_pay_fenqi_tax, selectedItem.each_fee));
        }
    }

    /*################################################################
                                 action
    ################################################################*/

    @OnClick(R.id.ant_pay_stage_vg)
    public void onClick() {
        // Clicks that arrive before any item is set are dropped.
        if (selectedItem != null) {
            notifyListener(selectedItem);
        }
    }

    /*################################################################
                          listener for external use
    ################################################################*/

    public void setListener(HbItemClickListener listener) {
        this.listener = listener;
    }

    private void notifyListener(PayMatrix.HbItemsBean item) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    public interface HbItemClickListener {

        void onItemClick(PayMatrix.HbItemsBean item);

    }

}
