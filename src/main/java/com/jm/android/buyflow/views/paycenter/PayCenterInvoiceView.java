/*
 * Renders the invoice section of the pay center from a ConfirmationShowBean.Invoice. bindInvoice
 * shows or hides the whole block, the opt-in checkbox, the detail line, a tips row and a remark.
 * click forwards taps on the tips and the invoice row to the PayCenterView listener. Checkbox
 * changes reach that listener only through setLoading, and only when they differ from the bean's
 * is_choosed.
 */
package com.jm.android.buyflow.views.paycenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.callback2.PayCenterView;
import com.jm.android.buyflowbiz.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PayCenterInvoiceView extends LinearLayout {
    @BindView(R.id.icon_invoice_tips)
    ImageView iconInvoiceTips;
    @BindView(R.id.tv_invoice_tips)
    TextView invoice_Tips;
    @BindView(R.id.invoice_edittext)
    TextView invoice_edittext;
    PayCenterView listener;
    @BindView(R.id.all_invoice_layout)
    LinearLayout mAll_invoice_layout;
    @BindView(R.id.invoice_checkbox)
    CheckBox mInvoice_Checkbox;
    @BindView(R.id.invoice_detail_layout)
    LinearLayout mInvoice_detail_layout;
    @BindView(R.id.invoice_remark)
    TextView mInvoice_remark;

    public PayCenterInvoiceView(Context context) {
        this(context, null);
    }

    public PayCenterInvoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayCenterInvoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ButterKnife.bind(this, View.inflate(context, R.layout.bf_layout_paycenter_order_invoice, this));
    }

    @OnClick({R.id.icon_invoice_tips, R.id.invoice_layout, R.id.tv_invoice_tips})
    public void click(View v) {
        if (this.listener != null) {
            // Both tips views call showProgress and the invoice row calls hideEmpty; with no
            // listener a tap does nothing.
            if (v.getId() == R.id.tv_invoice_tips || v.getId() == R.id.icon_invoice_tips) {
                this.listener.showProgress();
            } else if (v.getId() == R.id.invoice_layout) {
                this.listener.hideEmpty();
            }
        }
    }

    public void setListener(PayCenterView listener) {
        // The first non-null listener wins and later calls are ignored.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public void bindInvoice(final ConfirmationShowBean.Invoice mInvoiceInfo) {
        // A null bean skips everything below and reaches the hide at the end of the method.
        if (mInvoiceInfo != null) {
            this.mAll_invoice_layout.setVisibility(View.VISIBLE);
            if (mInvoiceInfo.allow_choose == 1) {
                this.mInvoice_Checkbox.setVisibility(View.VISIBLE);
                // Visibility and clickability change together in both branches, so rebinding with
                // allow_choose other than 1 also disables the checkbox.
                this.mInvoice_Checkbox.setClickable(true);
                if (mInvoiceInfo.last_invoice != null) {
                    // setChecked runs before the listener below is registered, so setting the
                    // initial state from is_choosed does not reach that listener.
                    this.mInvoice_Checkbox.setChecked(mInvoiceInfo.last_invoice.is_choosed == 1);
                    this.mInvoice_Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Reports only a change away from is_choosed: with is_choosed 1,
                            // unchecking calls setLoading(false) and checking again calls nothing.
                            if ((mInvoiceInfo.last_invoice.is_choosed == 1) != isChecked && PayCenterInvoiceView.this.listener != null) {
                                PayCenterInvoiceView.this.listener.setLoading(isChecked);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                        }
                    });
                    // The detail line follows the bean's flag, not later checkbox taps, until the
                    // next bind.
                    this.mInvoice_detail_layout.setVisibility(mInvoiceInfo.last_invoice.is_choosed == 1 ? View.VISIBLE : View.GONE);
                    ConfirmationShowBean.Invoice.LastInvoice mLastInvoice = mInvoiceInfo.last_invoice;
                    if (mLastInvoice != null && mInvoiceInfo.medium_map != null && mInvoiceInfo.medium_map.size() > 0) {
                        String invoice_medium_name = "";
                        // When invoice_mix is 1 the name stays empty, so the text is just the type
                        // label.
                        if (mInvoiceInfo.invoice_mix != 1) {
                            for (ConfirmationShowBean.Invoice.InvoiceMedium invoiceMedium : mInvoiceInfo.medium_map) {
                                if (mLastInvoice.invoice_medium != null && mLastInvoice.invoice_medium.equals(invoiceMedium.invoice_medium)) {
                                    // The name is cut before the first "发票" if present and used
                                    // whole otherwise, and a null name gives an empty string; if
                                    // several entries match the last one wins, and no match leaves
                                    // the name empty.
                                    int end = invoiceMedium.name == null ? -1 : invoiceMedium.name.indexOf("发票");
                                    invoice_medium_name = end >= 0 ? invoiceMedium.name.substring(0, end) : (invoiceMedium.name == null ? "" : invoiceMedium.name);
                                }
                            }
                            // A medium named "ABC发票" gives "ABC", prefixed here to "-ABC", so a
                            // type 1 invoice reads "个人-ABC"; an empty name gets no dash.
                            if (!TextUtils.isEmpty(invoice_medium_name)) {
                                invoice_medium_name = "-" + invoice_medium_name;
                            }
                        }
                        // Only types 1 and 2 are handled, so any other type leaves
                        // invoice_edittext as it was; for type 2 an empty company name shows the
                        // fixed prompt without the medium name.
                        if (mLastInvoice.invoice_type == 1) {
                            this.invoice_edittext.setText("个人" + invoice_medium_name);
                        } else if (mLastInvoice.invoice_type == 2) {
                            this.invoice_edittext.setText(TextUtils.isEmpty(mLastInvoice.invoice_company_name) ? "请输入发票抬头" : "单位" + invoice_medium_name + "(" + mLastInvoice.invoice_company_name + ")");
                        }
                    }
                }
            } else {
                this.mInvoice_Checkbox.setVisibility(View.GONE);
                this.mInvoice_Checkbox.setClickable(false);
                this.mInvoice_detail_layout.setVisibility(View.GONE);
            }
            // A null tips object or show_type 0 hides both the text and the icon; otherwise the
            // icon shows and the text shows only when message is non-empty.
            if (mInvoiceInfo.tips == null || mInvoiceInfo.tips.show_type == 0) {
                this.invoice_Tips.setVisibility(View.GONE);
                this.iconInvoiceTips.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(mInvoiceInfo.tips.message)) {
                    this.invoice_Tips.setText(mInvoiceInfo.tips.message);
                    this.invoice_Tips.setVisibility(View.VISIBLE);
                } else {
                    this.invoice_Tips.setVisibility(View.GONE);
                }
                this.iconInvoiceTips.setVisibility(View.VISIBLE);
            }
            StringBuffer tips_text = new StringBuffer();
            if (mInvoiceInfo.message != null && mInvoiceInfo.message.size() > 0) {
                // Items are joined with CRLF between them and none before the first: ["a","b"]
                // becomes "a\r\nb".
                for (int i = 0; i < mInvoiceInfo.message.size(); i++) {
                    String tips_text_item = mInvoiceInfo.message.get(i);
                    if (i != 0) {
                        tips_text_item = "\r\n" + tips_text_item;
                    }
                    tips_text.append(tips_text_item);
                }
            }
            // An empty or missing message list hides the remark; both returns end the method here,
            // so the hide at the bottom runs only for a null bean.
            if (tips_text == null || TextUtils.isEmpty(tips_text.toString())) {
                this.mInvoice_remark.setVisibility(View.GONE);
                return;
            }
            this.mInvoice_remark.setVisibility(View.VISIBLE);
            this.mInvoice_remark.setText(tips_text);
            return;
        }
        this.mAll_invoice_layout.setVisibility(View.GONE);
    }
}
