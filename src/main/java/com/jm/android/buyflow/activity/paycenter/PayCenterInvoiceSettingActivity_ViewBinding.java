/*
 * Binds the invoice settings layout to the activity's fields and sends its input events to the
 * activity. The constructor looks up each view by id in source, casts it and stores it on target.
 * For the two radio buttons and the two row layouts it also attaches listeners that call
 * target.checkChanged and target.clickLayout, wrapped in analytics and NBS tracing calls. Those
 * four views are also kept on this object so unbind can detach their listeners. unbind can run
 * once: it nulls every bound field on the activity, removes the four listeners and drops the
 * target, and a second call throws.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PayCenterInvoiceSettingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set to null by unbind; a null value is how a repeated unbind is
     * detected.
     */
    private PayCenterInvoiceSettingActivity target;
    /**
     * Only views that received a listener are kept here, because unbind has to reach them again to
     * remove it; views bound without listeners are not tracked.
     */
    private View personCheckBoxView;
    private View companyCheckBoxView;
    private View personLayoutView;
    private View companyLayoutView;

    public PayCenterInvoiceSettingActivity_ViewBinding(final PayCenterInvoiceSettingActivity target, View source) {
        this.target = target;
        // The description names both the field and the method, so the error raised when the id is
        // missing from source says what needed the view.
        View view = Utils.findRequiredView(source, R.id.invoice_person_btn, "field 'mPersonCheckBox' and method 'checkChanged'");
        target.mPersonCheckBox = Utils.castView(view, R.id.invoice_person_btn, "field 'mPersonCheckBox'", RadioButton.class);
        this.personCheckBoxView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The analytics call runs only after checkChanged has returned.
                target.checkChanged(button, isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(button);
            }
        });
        // Both radio buttons share checkChanged, so that method has to tell them apart by its
        // button argument.
        view = Utils.findRequiredView(source, R.id.invoice_company_btn, "field 'mCompanyCheckBox' and method 'checkChanged'");
        target.mCompanyCheckBox = Utils.castView(view, R.id.invoice_company_btn, "field 'mCompanyCheckBox'", RadioButton.class);
        this.companyCheckBoxView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.checkChanged(button, isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(button);
            }
        });
        // Views with no handler are bound by id and type in a single step and are not kept on this
        // object.
        target.inputInvoiceCompanyLayout = Utils.findRequiredViewAsType(source, R.id.input_invoice_company_layout, "field 'inputInvoiceCompanyLayout'", LinearLayout.class);
        target.editInvoiceCompany = Utils.findRequiredViewAsType(source, R.id.edit_invoice_company, "field 'editInvoiceCompany'", EditText.class);
        target.inputInvoiceIdentifierLayout = Utils.findRequiredViewAsType(source, R.id.input_invoice_identifier_layout, "field 'inputInvoiceIdentifierLayout'", LinearLayout.class);
        target.editInvoiceIdentifier = Utils.findRequiredViewAsType(source, R.id.edit_invoice_identifier, "field 'editInvoiceIdentifier'", EditText.class);
        // The dividers are bound as plain View, so no cast is applied.
        target.identifierDivider = Utils.findRequiredView(source, R.id.identifier_divider, "field 'identifierDivider'");
        target.inputInvoiceEmailLayout = Utils.findRequiredViewAsType(source, R.id.input_invoice_email_layout, "field 'inputInvoiceEmailLayout'", LinearLayout.class);
        target.editInvoiceEmail = Utils.findRequiredViewAsType(source, R.id.edit_invoice_email, "field 'editInvoiceEmail'", EditText.class);
        target.emailDivider = Utils.findRequiredView(source, R.id.email_divider, "field 'emailDivider'");
        target.invoiceMediumLayout = Utils.findRequiredViewAsType(source, R.id.invoice_medium_layout, "field 'invoiceMediumLayout'", LinearLayout.class);
        target.invoiceNotice = Utils.findRequiredViewAsType(source, R.id.invoice_notice, "field 'invoiceNotice'", TextView.class);
        // The person and company rows share clickLayout, which receives the clicked row as its
        // argument.
        view = Utils.findRequiredView(source, R.id.invoice_person_layout, "field 'mPersonLayout' and method 'clickLayout'");
        target.mPersonLayout = Utils.castView(view, R.id.invoice_person_layout, "field 'mPersonLayout'", LinearLayout.class);
        this.personLayoutView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // The enter and exit calls bracket clickLayout so NBS tracing records the click
                // handling.
                NBSActionInstrumentation.onClickEventEnter(p, this);
                target.clickLayout(p);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.invoice_company_layout, "field 'mCompanyLayout' and method 'clickLayout'");
        target.mCompanyLayout = Utils.castView(view, R.id.invoice_company_layout, "field 'mCompanyLayout'", LinearLayout.class);
        this.companyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                NBSActionInstrumentation.onClickEventEnter(p, this);
                target.clickLayout(p);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.invoiceTopLayout = Utils.findRequiredViewAsType(source, R.id.invoice_top_layout, "field 'invoiceTopLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The activity is copied to a local so its fields can still be cleared after this.target
        // is nulled.
        PayCenterInvoiceSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks this binder as spent, so a later unbind throws.
        this.target = null;
        target.mPersonCheckBox = null;
        target.mCompanyCheckBox = null;
        target.inputInvoiceCompanyLayout = null;
        target.editInvoiceCompany = null;
        target.inputInvoiceIdentifierLayout = null;
        target.editInvoiceIdentifier = null;
        target.identifierDivider = null;
        target.inputInvoiceEmailLayout = null;
        target.editInvoiceEmail = null;
        target.emailDivider = null;
        target.invoiceMediumLayout = null;
        target.invoiceNotice = null;
        target.mPersonLayout = null;
        target.mCompanyLayout = null;
        target.scrollView = null;
        target.invoiceTopLayout = null;
        ((CompoundButton) this.personCheckBoxView).setOnCheckedChangeListener(null);
        this.personCheckBoxView = null;
        ((CompoundButton) this.companyCheckBoxView).setOnCheckedChangeListener(null);
        this.companyCheckBoxView = null;
        this.personLayoutView.setOnClickListener(null);
        this.personLayoutView = null;
        this.companyLayoutView.setOnClickListener(null);
        this.companyLayoutView = null;
    }
}
