/*
 * Connects the invoice settings layout to PayCenterInvoiceSettingActivity. The constructor looks
 * up each view by id in source, stores it in the matching activity field and attaches listeners
 * that forward to checkChanged or clickLayout. Views that get listeners are also kept here so
 * unbind can detach them. unbind clears the activity's fields and listeners and may run once; a
 * second call throws IllegalStateException.
 */
package com.jm.android.selrelor.buyflow.activity.paycenter;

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

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.UnableQuickClickButton;

public class PayCenterInvoiceSettingActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as already cleared.
     */
    private PayCenterInvoiceSettingActivity target;

    /**
     * Views that received listeners. They are held so unbind can remove those listeners after the
     * activity's fields are nulled.
     */
    private View personCheckBoxView;
    private View companyCheckBoxView;
    private View personLayoutView;
    private View companyLayoutView;
    private View conciseSaveView;

    public PayCenterInvoiceSettingActivity_ViewBinding(final PayCenterInvoiceSettingActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredView fails with the given description when the id is missing from
        // source, so a layout lacking any of these views stops binding at once.
        view = Utils.findRequiredView(source, R.id.invoice_person_btn, "field 'mPersonCheckBox' and method 'checkChanged'");
        target.mPersonCheckBox = Utils.castView(view, R.id.invoice_person_btn, "field 'mPersonCheckBox'", RadioButton.class);
        personCheckBoxView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.checkChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.invoice_company_btn, "field 'mCompanyCheckBox' and method 'checkChanged'");
        target.mCompanyCheckBox = Utils.castView(view, R.id.invoice_company_btn, "field 'mCompanyCheckBox'", RadioButton.class);
        companyCheckBoxView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.checkChanged(buttonView, isChecked);
            }
        });
        // Views without handlers are only looked up and cast to their field type.
        target.inputInvoiceCompanyLayout = Utils.findRequiredViewAsType(source, R.id.input_invoice_company_layout, "field 'inputInvoiceCompanyLayout'", LinearLayout.class);
        target.editInvoiceCompany = Utils.findRequiredViewAsType(source, R.id.edit_invoice_company, "field 'editInvoiceCompany'", EditText.class);
        target.companyDivider = Utils.findRequiredView(source, R.id.company_divider, "field 'companyDivider'");
        target.inputInvoiceIdentifierLayout = Utils.findRequiredViewAsType(source, R.id.input_invoice_identifier_layout, "field 'inputInvoiceIdentifierLayout'", LinearLayout.class);
        target.editInvoiceIdentifier = Utils.findRequiredViewAsType(source, R.id.edit_invoice_identifier, "field 'editInvoiceIdentifier'", EditText.class);
        target.identifierDivider = Utils.findRequiredView(source, R.id.identifier_divider, "field 'identifierDivider'");
        target.inputInvoiceEmailLayout = Utils.findRequiredViewAsType(source, R.id.input_invoice_email_layout, "field 'inputInvoiceEmailLayout'", LinearLayout.class);
        target.editInvoiceEmail = Utils.findRequiredViewAsType(source, R.id.edit_invoice_email, "field 'editInvoiceEmail'", EditText.class);
        target.emailDivider = Utils.findRequiredView(source, R.id.email_divider, "field 'emailDivider'");
        target.invoiceMediumLayout = Utils.findRequiredViewAsType(source, R.id.invoice_medium_layout, "field 'invoiceMediumLayout'", LinearLayout.class);
        target.invoiceNotice = Utils.findRequiredViewAsType(source, R.id.invoice_notice, "field 'invoiceNotice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.invoice_person_layout, "field 'mPersonLayout' and method 'clickLayout'");
        target.mPersonLayout = Utils.castView(view, R.id.invoice_person_layout, "field 'mPersonLayout'", LinearLayout.class);
        personLayoutView = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a fast double tap on a
        // layout does not run clickLayout twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLayout(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.invoice_company_layout, "field 'mCompanyLayout' and method 'clickLayout'");
        target.mCompanyLayout = Utils.castView(view, R.id.invoice_company_layout, "field 'mCompanyLayout'", LinearLayout.class);
        companyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLayout(v);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.conciseSaveLayout = Utils.findRequiredViewAsType(source, R.id.concise_tv_save_layout, "field 'conciseSaveLayout'", LinearLayout.class);
        // The save button also routes to clickLayout, which dispatches on the view id to submit.
        view = Utils.findRequiredView(source, R.id.concise_tv_save, "field 'conciseSave' and method 'clickLayout'");
        target.conciseSave = Utils.castView(view, R.id.concise_tv_save, "field 'conciseSave'", UnableQuickClickButton.class);
        conciseSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLayout(v);
            }
        });
        target.invoiceTopLayout = Utils.findRequiredViewAsType(source, R.id.invoice_top_layout, "field 'invoiceTopLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PayCenterInvoiceSettingActivity target = this.target;
        // Reading target into a local first lets this check reject a second unbind before anything
        // is changed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the view tree.
        target.mPersonCheckBox = null;
        target.mCompanyCheckBox = null;
        target.inputInvoiceCompanyLayout = null;
        target.editInvoiceCompany = null;
        target.companyDivider = null;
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
        target.conciseSaveLayout = null;
        target.conciseSave = null;
        target.invoiceTopLayout = null;

        ((CompoundButton) personCheckBoxView).setOnCheckedChangeListener(null);
        personCheckBoxView = null;
        ((CompoundButton) companyCheckBoxView).setOnCheckedChangeListener(null);
        companyCheckBoxView = null;
        personLayoutView.setOnClickListener(null);
        personLayoutView = null;
        companyLayoutView.setOnClickListener(null);
        companyLayoutView = null;
        conciseSaveView.setOnClickListener(null);
        conciseSaveView = null;
    }
}
