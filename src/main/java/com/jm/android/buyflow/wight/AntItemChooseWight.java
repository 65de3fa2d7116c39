/*
 * Shows one chosen instalment row for the ant-pay method: the per-period principal and a formatted
 * per-period fee, taken from a PayMatrix.HbItemsBean. The view starts hidden, and setData stores
 * the item and calls refresh, which applies the item's visibility flag and texts. A parent can run
 * refresh again after changing that flag. A tap on the row group is passed to the registered
 * listener together with the stored item.
 */
package com.jm.android.buyflow.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;

public class AntItemChooseWight extends BaseItemWight {
    @BindView(R2.id.ant_pay_stage_vg)
    ViewGroup antPayStageVg;
    @BindView(R2.id.ant_pay_stage)
    TextView antPayStage;
    @BindView(R2.id.ant_pay_tax)
    TextView antPayTax;
    private OnAntHbStageItemClickListener listener;
    private Context context;
    private PayMatrix.HbItemsBean hbItem;

    public AntItemChooseWight(Context context) {
        this(context, null);
    }

    public AntItemChooseWight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AntItemChooseWight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as root attaches the layout to this view and returns this, so the
        // bind call fills the @BindView fields from its children.
        final View rootView = LayoutInflater.from(this.context).inflate(R.layout.bf_ft_cashier_pay_way_ant_pay_stage, this);
        ButterKnife.bind(rootView);
        setVisibility(GONE);
    }

    public void setData(PayMatrix.HbItemsBean info) {
        // A null item is ignored, so the previous item and its texts stay on screen.
        if (info != null) {
            hbItem = info;
            refresh();
        }
    }

    @Override
    protected void refresh() {
        if (null != hbItem) {
            setVisibility(hbItem.isVisiable == 1 ? VISIBLE : GONE);
            antPayStage.setText(hbItem.each_principal);
            antPayTax.setText(context.getString(R.string.bf_format_ant_pay_fenqi_tax, hbItem.each_fee));
        }
    }

    /**
     * Taps before any item has been set do nothing.
     */
    @OnClick(R2.id.ant_pay_stage_vg)
    public void onClick() {
        if (null != hbItem) {
            dispatchItemClick(hbItem);
        }
    }

    public void setOnAntHbStageItemClickListener(OnAntHbStageItemClickListener listener) {
        this.listener = listener;
    }

    private void dispatchItemClick(PayMatrix.HbItemsBean bean) {
        if (null != listener) {
            listener.onItemClick(bean);
        }
    }

    public interface OnAntHbStageItemClickListener {
        void onItemClick(PayMatrix.HbItemsBean bean);
    }
}
