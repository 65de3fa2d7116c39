/*
 * Renders the invoice section of a pay-center order from a ConfirmationShowBean.Invoice. With no
 * invoice the whole section is hidden; otherwise it shows an optional checkbox, a summary of the
 * last-used invoice, a tips line with icon, and remark lines. Taps on the tips text, the tips icon
 * and the invoice row reach the OrderActionListener through click. Checkbox changes go to an
 * InvoiceCheckChangeListener built from this view and the bound invoice on each bind. bindInvoice
 * may be called repeatedly, and branches that set nothing keep earlier view state.
 */
package com.jm.android.selrelor.buyflow.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.buyflow.listener.OrderActionListener;

/**
 * 发票
 */
public class PayCenterInvoiceView extends LinearLayout {


    @BindView(R.id.all_invoice_layout)
    LinearLayout mAll_invoice_layout;
    @BindView(R.id.invoice_checkbox)
    CheckBox mInvoice_Checkbox;
    @BindView(R.id.invoice_edittext)
    TextView invoice_edittext;
    @BindView(R.id.invoice_remark)
    TextView mInvoice_remark;
    @BindView(R.id.tv_invoice_tips)
    TextView invoice_Tips;
    @BindView(R.id.icon_invoice_tips)
    ImageView iconInvoiceTips;
    @BindView(R.id.invoice_detail_layout)
    LinearLayout mInvoice_detail_layout;
    OrderActionListener listener;

    public PayCenterInvoiceView(Context context) {
        this(context,null);
    }

    public PayCenterInvoiceView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PayCenterInvoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context){
        View contentView = View.inflate(context, R.layout.layout_paycenter_order_invoice, this);
        ButterKnife.bind(this, contentView);

    }

    /**
     * The tips text and tips icon share one callback; any other id does nothing.
     */
    @OnClick({R.id.tv_invoice_tips, R.id.icon_invoice_tips, R.id.invoice_layout})
    public void click(View view){
        // Clicks before setListener are dropped.
        if (listener == null){
            return;
        }
        switch (view.getId()){
            case R.id.tv_invoice_tips:
            case R.id.icon_invoice_tips:
                listener.onInvoiceTipsClick();
                break;
            case R.id.invoice_layout:
                listener.onInvoiceClick();
                break;
        }
    }

    public void setListener(OrderActionListener listener) {
        // Only the first non-null listener is kept; later calls are ignored.
        if(this.listener == null){
            this.listener = listener;
        }
    }

    public void bindInvoice(ConfirmationShowBean.Invoice invoice){
        // A null invoice hides the whole section, including the tips and remark, and nothing else
        // is updated.
        if (invoice == null ) {
            mAll_invoice_layout.setVisibility(View.GONE);
            return;
        }

        mAll_invoice_layout.setVisibility(View.VISIBLE);
        // Only allow_choose == 1 shows the checkbox; any other value hides both it and the detail
        // layout.
        if(invoice.allow_choose == 1){//发票复选框
            mInvoice_Checkbox.setVisibility(View.VISIBLE);
            mInvoice_Checkbox.setClickable(true);
            // With no last_invoice, the checkbox is visible but its checked state, change
            // listener, detail visibility and summary text stay as an earlier bind left them.
            if(invoice.last_invoice != null){
                mInvoice_Checkbox.setChecked(invoice.last_invoice.is_choosed == 1);
                // The checked state is set before this new listener is attached, so that
                // programmatic change reaches only a listener left from an earlier bind, if any.
                mInvoice_Checkbox.setOnCheckedChangeListener(new InvoiceCheckChangeListener(this, invoice));
                mInvoice_detail_layout.setVisibility(invoice.last_invoice.is_choosed == 1 ? VISIBLE : GONE);
                ConfirmationShowBean.Invoice.LastInvoice lastInvoice = invoice.last_invoice;
                if(lastInvoice != null){
                    TextView invoice_edittext = this.invoice_edittext;
                    // The summary text is written only when medium_map has entries; otherwise
                    // invoice_edittext keeps its previous text.
                    if (invoice.medium_map != null && invoice.medium_map.size() > 0) {
                        String invoiceWay = "";
                        for (ConfirmationShowBean.Invoice.InvoiceMedium invoiceMedium : invoice.medium_map) {
                            // The last medium whose code matches wins. Its name is cut before
                            // "发票", so "电子发票" gives "电子"; a name without it is used whole, and a
                            // null name gives "".
                            if (lastInvoice.invoice_medium != null && lastInvoice.invoice_medium.equals(invoiceMedium.invoice_medium)) {
                                int end = invoiceMedium.name == null ? -1 : invoiceMedium.name.indexOf("发票");
                                invoiceWay = end >= 0 ? invoiceMedium.name.substring(0, end) : (invoiceMedium.name == null ? "" : invoiceMedium.name);
                            }
                        }
                        // A non-empty medium gets a dash: "电子" becomes "-电子", so type 1 shows
                        // "个人-电子", while an empty medium leaves just "个人".
                        if (!TextUtils.isEmpty(invoiceWay)) {
                            invoiceWay = "-" + invoiceWay;
                        }
                        // Type 1 is shown as personal and type 2 as a company. A company with no
                        // name shows the prompt "请输入发票抬头" and drops the medium; otherwise it shows
                        // "单位-电子(name)". Other types leave the text unchanged.
                        if (lastInvoice.invoice_type == 1) {
                            invoice_edittext.setText("个人" + invoiceWay);
                        } else if (lastInvoice.invoice_type == 2) {
                            invoice_edittext.setText(TextUtils.isEmpty(lastInvoice.invoice_company_name) ? "请输入发票抬头" : "单位"+invoiceWay+"(" + lastInvoice.invoice_company_name + ")");
                        }
                    }
                }
            }
        }else{//隐藏复选框
            mInvoice_Checkbox.setVisibility(View.GONE);
            mInvoice_Checkbox.setClickable(false);
            mInvoice_detail_layout.setVisibility(View.GONE);
        }

        //提示
        if (invoice.tips != null && invoice.tips.show_type != 0) {
            // Reached only when tips exist with a non-zero show_type; the icon is shown even if
            // the message is empty, in which case only the text line is hidden.
            if (!TextUtils.isEmpty(invoice.tips.message)) {
                invoice_Tips.setText(invoice.tips.message);
                invoice_Tips.setVisibility(View.VISIBLE);
            }else {
                invoice_Tips.setVisibility(View.GONE);
            }
            iconInvoiceTips.setVisibility(View.VISIBLE);
        } else {
            // Missing tips or show_type 0 hide both the text and the icon.
            invoice_Tips.setVisibility(View.GONE);
            iconInvoiceTips.setVisibility(View.GONE);

        }


        StringBuffer remark = new StringBuffer("");
        if(invoice.message != null && invoice.message.size() > 0){
            // Messages are joined with CRLF between entries and none before the first, so ["a",
            // "b"] gives "a\r\nb".
            for(int index = 0,len = invoice.message.size();index < len;index++){
                String msg = invoice.message.get(index);
                if(index != 0){
                    msg= "\r\n" + msg;
                }
                remark.append(msg);
            }
        }

        // remark is never null here; the remark line is hidden when there are no messages or they
        // all append nothing.
        if(remark == null || TextUtils.isEmpty(remark.toString())){
            mInvoice_remark.setVisibility(View.GONE);
        }else{
            mInvoice_remark.setVisibility(View.VISIBLE);
            mInvoice_remark.setText(remark);
        }

    }

}
