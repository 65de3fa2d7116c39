/*
 * A single payment-method row. It inflates its layout into itself, binds the child views, draws a
 * PayMethodItemBean (name, description, icons, checkbox, enabled look) and passes taps on the row
 * to a PayItemListener.
 */
package com.jm.android.selrelor.buyflow.wight;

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
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMethod;
import com.jm.android.selrelor.pojo.PAYMENT;

public class PayMethodItemWight extends BaseItemWight {

    /**********************************************************************************************/
    /** --------------------------------------〉UIElements    */
    /**********************************************************************************************/
    @BindView(R.id.payment_item_vg)
    ViewGroup mPayItemVg;

    @BindView(R.id.payment_icon)
    CompactImageView mPayLeftIv;

    @BindView(R.id.payment_name)
    TextView mPayNameTv;

    @BindView(R.id.payment_description)
    TextView mPayDesTv;

    @BindView(R.id.payment_img_icon)
    CompactImageView mPayRightIv;

    @BindView(R.id.payment_cod_btn)
    CheckBox mPayCb;

    /**********************************************************************************************/
    /** --------------------------------------〉Data    */
    /**********************************************************************************************/
    private Context context;
    /**
     * Receives every row tap, even on disabled rows; the listener decides whether to act.
     */
    private PayItemListener listener;
    private PayMethod.PayMethodItemBean payItem;

    public PayMethodItemWight(Context context) {
        this(context, null);
    }

    public PayMethodItemWight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayMethodItemWight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater =  LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to the widget and returns the widget
        // itself.
        View wrap = inflater.inflate(R.layout.buyflow_ft_cashier_pay_way_item, this);
        // Binding on this widget fills the annotated fields and wires the row click to onClick.
        ButterKnife.bind(wrap);
        // Hidden until setPayItem runs and refresh decides visibility from fold.
        setVisibility(GONE);
    }

    public PayMethod.PayMethodItemBean getPayItem() {
        return payItem;
    }

    public void setPayItem(PayMethod.PayMethodItemBean payItem) {
        // A null item is ignored and the previous item stays shown.
        if (payItem != null) {
            this.payItem = payItem;
            refresh();
        }
    }

    @Override
    protected void refresh() {
        if (payItem != null) {
            // fold 1 hides the row; any other value shows it.
            setVisibility(payItem.fold == 1 ? GONE : VISIBLE);

            if (!TextUtils.isEmpty(payItem.icon)) {
                ImageLoader.getInstance().loadImage(context, payItem.icon, mPayLeftIv);
            }

            mPayNameTv.setText(payItem.name);
            // Grayed when either flag is 0.
            mPayNameTv.setTextColor(payItem.allow_choose == 0 || payItem.isLocalAllowChoose == 0 ?
                    context.getResources().getColor(R.color.selrelor_gray_9) : context.getResources().getColor(R.color.selrelor_black_3));

            //设置描述
            if (isAntPayItem(payItem) && payItem.isLocalAllowChoose == 0) {
                // A locally disabled ant pay shows its own disable tip, a locally disabled COD
                // shows a fixed string, and anything else shows the server tip.
                mPayDesTv.setText(payItem.antHbDisableTip);
            } else if (isCodItem(payItem) && payItem.isLocalAllowChoose == 0) {
                mPayDesTv.setText(context.getString(R.string.format_cod_cant_use));
            } else {
                mPayDesTv.setText(payItem.tip);
            }

            if (!TextUtils.isEmpty(payItem.img_url)) {
                ImageLoader.getInstance().loadImage(context, payItem.img_url, mPayRightIv);
            }

            // The checkbox needs both flags to be exactly 1, while the name color grays only on 0,
            // so a flag of 2 gives a black name with a hidden, disabled checkbox.
            mPayCb.setEnabled(payItem.allow_choose == 1 && payItem.isLocalAllowChoose == 1);
            mPayCb.setVisibility(payItem.allow_choose == 1 && payItem.isLocalAllowChoose == 1 ? VISIBLE : INVISIBLE);
            mPayLeftIv.setAlpha(payItem.allow_choose == 1 && payItem.isLocalAllowChoose == 1 ? 1f : 0.5f);
            // Checked only for a selectable item whose is_default is 1.
            mPayCb.setChecked(payItem.allow_choose == 1 && payItem.isLocalAllowChoose == 1 && payItem.is_default == 1);
        }
    }

    private boolean isCodItem(PayMethod.PayMethodItemBean item) {
        // Compares the PAYMENT text with item.id; a null id gives false.
        return item != null && PAYMENT.COD.getText().equals(item.id);
    }

    private boolean isAntPayItem(PayMethod.PayMethodItemBean item) {
        return item != null && PAYMENT.ANT_PAY.getText().equals(item.id);
    }

    public void setListener(PayItemListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.payment_item_vg)
    public void onClick() {
        // Sends the current item even if it is disabled or already default.
        notifyChosen(payItem);
    }

    private void notifyChosen(PayMethod.PayMethodItemBean targetPayItem) {
        if (listener != null) {
            listener.findPaymentFor(targetPayItem);
        }
    }

    public interface PayItemListener {
        void findPaymentFor(PayMethod.PayMethodItemBean targetPayItem);
    }
}
