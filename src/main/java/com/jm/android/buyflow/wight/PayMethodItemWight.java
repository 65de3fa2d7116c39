/*
 * One payment-method row: it inflates its layout into itself, binds the child views, and on
 * setData renders name, description, icons and a check box from a PayMethodItemBean. Taps on the
 * row go, with the bound bean, to the registered OnPayMethodItemClickListener.
 */
package com.jm.android.buyflow.wight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;
import com.jm.android.selrelor.paylib.PAYMENT;
import com.jm.android.selrelor.paylib.entity.sub.PayMethod;

public class PayMethodItemWight extends BaseItemWight {
    private PayMethod.PayMethodItemBean data;
    private Context context;

    @BindView(R2.id.payment_item_vg)
    ViewGroup mPayItemVg;
    @BindView(R2.id.payment_icon)
    CompactImageView mPayLeftIv;
    @BindView(R2.id.payment_name)
    TextView mPayNameTv;
    @BindView(R2.id.payment_description)
    TextView mPayDesTv;
    @BindView(R2.id.payment_img_icon)
    CompactImageView mPayRightIv;
    @BindView(R2.id.payment_cod_btn)
    CheckBox mPayCb;

    public PayMethodItemWight(Context context) {
        this(context, null);
    }

    public PayMethodItemWight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayMethodItemWight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Inflating with this as the root attaches the layout to this view and returns it, so
        // ButterKnife binds the annotated fields on this instance.
        View v = LayoutInflater.from(this.context).inflate(R.layout.bf_ft_cashier_pay_way_item, this);

        ButterKnife.bind(v);

        // The row stays hidden until setData renders a bean, because refresh is what makes it
        // visible.
        setVisibility(View.GONE);
    }

    public PayMethod.PayMethodItemBean getData() {
        return data;
    }

    public void setData(PayMethod.PayMethodItemBean data) {
        // A null bean is ignored, so the previous data and rendering stay.
        if (data != null) {
            this.data = data;
            refresh();
        }
    }


    @Override
    protected void refresh() {
        if (data != null) {
            // fold == 1 hides the row; any other value shows it.
            setVisibility(data.fold == 1 ? View.GONE : View.VISIBLE);

            if (!TextUtils.isEmpty(data.icon)) {
                ImageLoader2.getInstance().displayImage(context, data.icon, mPayLeftIv);
            }

            mPayNameTv.setText(data.name);
            // Gray text whenever allow_choose or isLocalAllowChoose is 0; any pair of non-zero
            // values gives black.
            mPayNameTv.setTextColor(data.allow_choose != 0 && data.isLocalAllowChoose != 0 ?
                    context.getResources().getColor(R.color.bf_jumeiblack) : context.getResources().getColor(R.color.selrelor_gray_9));

            // Description priority: the ant-pay disabled tip, then the fixed COD-unavailable text,
            // each only when the local flag is 0; otherwise the server tip.
            if (isAntPay(data) && data.isLocalAllowChoose == 0) {
                mPayDesTv.setText(data.antHbDisableTip);
            } else if (isCod(data) && data.isLocalAllowChoose == 0) {
                mPayDesTv.setText(context.getString(R.string.bf_format_cod_cant_use));
            } else {
                mPayDesTv.setText(data.tip);
            }

            if (!TextUtils.isEmpty(data.img_url)) {
                ImageLoader2.getInstance().displayImage(context, data.img_url, mPayRightIv);
            }

            // The check box is enabled and visible only when both flags are exactly 1; INVISIBLE
            // rather than GONE keeps its space in the layout.
            mPayCb.setEnabled(data.allow_choose == 1 && data.isLocalAllowChoose == 1);
            mPayCb.setVisibility(data.allow_choose == 1 && data.isLocalAllowChoose == 1 ? VISIBLE : INVISIBLE);
            // Rows that cannot be chosen get a half-transparent left icon.
            mPayLeftIv.setAlpha(data.allow_choose == 1 && data.isLocalAllowChoose == 1 ? 1f : 0.5f);

            // Checked needs both flags at 1 and is_default == 1, so a default row that cannot be
            // chosen shows unchecked.
            mPayCb.setChecked(data.allow_choose == 1 && data.isLocalAllowChoose == 1 && data.is_default == 1);
        }
    }

    @OnClick(R2.id.payment_item_vg)
    public void onClick() {
        // Sends the bean as it is, null before any setData; the listener decides whether the click
        // counts.
        notifyClick(data);
    }

    /**
     * Both checks compare the PAYMENT constant's text with the bean id, so a null id gives false.
     */
    private boolean isCod(PayMethod.PayMethodItemBean data) {
        return data != null && PAYMENT.COD.getText().equals(data.id);
    }

    private boolean isAntPay(PayMethod.PayMethodItemBean data) {
        return data != null && PAYMENT.ANT_PAY.getText().equals(data.id);
    }


    /**
     * Only one listener is held; setting another replaces it, and null stops click reporting.
     */
    private OnPayMethodItemClickListener listener;


    public void setOnPayMethodItemClickListener(OnPayMethodItemClickListener listener) {
        this.listener = listener;
    }

    private void notifyClick(PayMethod.PayMethodItemBean data) {
        if (listener != null) {
            listener.onPayMethodItemClick(data);
        }

    }

    public interface OnPayMethodItemClickListener {


        void onPayMethodItemClick(PayMethod.PayMethodItemBean data);

    }


}
