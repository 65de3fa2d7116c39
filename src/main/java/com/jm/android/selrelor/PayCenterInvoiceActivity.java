/*
 * Lets the user pick a personal or company invoice and a title, then returns that choice to the
 * calling screen. initPages makes each radio button's listener uncheck the other button, then
 * pre-fills the screen from a LastInvoice passed in the "INVOICE" extra. Taps on the surrounding
 * rows check a button. Submit validates the choice and sends the same LastInvoice, or a new one,
 * back as the result under the same "INVOICE" key before finishing.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import android.widget.CompoundButton;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean.Invoice.LastInvoice;
import com.jm.android.selrelor.tools.ToastUtil;

public class PayCenterInvoiceActivity extends SelreLorBaseActivity {

    private EditText titleEdit;
    /**
     * Holds the invoice received from the caller, or null when none was passed. submitInvoice
     * updates this same object, so any fields it does not set go back unchanged.
     */
    private LastInvoice lastInvoice;
    RadioButton invoicePersonButton;
    RadioButton invoiceUnitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPages() {
        invoicePersonButton = (RadioButton) findViewById(R.id.invoice_person_btn);
        invoiceUnitButton = (RadioButton) findViewById(R.id.invoice_unit_btn);
        titleEdit = (EditText) findViewById(R.id.input_invoice_title);
        // The listeners are attached before the pre-fill below, so restoring the saved type
        // already runs the mutual unchecking.
        invoicePersonButton.setOnCheckedChangeListener(new PersonCheckListener());
        invoiceUnitButton.setOnCheckedChangeListener(new UnitCheckListener());

        lastInvoice=(LastInvoice)getIntent().getSerializableExtra("INVOICE");
        if(lastInvoice!=null){
            titleEdit.setText(lastInvoice.invoice_company_name);
            // Type 1 checks the person button and type 2 checks the unit button. Any other value
            // leaves both unchecked, and submitInvoice then rejects the form with a toast.
            invoicePersonButton.setChecked(lastInvoice.invoice_type==1);
            invoiceUnitButton.setChecked(lastInvoice.invoice_type==2);

        }
    }

    /** The person and unit buttons exclude each other: checking one unchecks the other. */
    final class PersonCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a check reacts here. The resulting setChecked(false) reaches the other listener
            // with false and stops there, so the two listeners never loop.
            if (isChecked) {
                invoiceUnitButton.setChecked(false);
            }
        }
    }

    final class UnitCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                invoicePersonButton.setChecked(false);
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.invoice_new_layout;
    }

    @Override
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.submit:
                submitInvoice();
                break;
            case R.id.invoice_person_layout:
                // Tapping either row checks its button, and that button's listener clears the
                // other one.
                invoicePersonButton.setChecked(true);
                break;
            case R.id.invoice_unit_layout:
                invoiceUnitButton.setChecked(true);
                break;
            default:
                super.onClickListener(v);
                break;

        }

    }

    /**
     * 提交发票信息
     */
    private void submitInvoice(){
        // Submission is blocked when neither button is checked, for example on a fresh screen or
        // after a saved type other than 1 or 2.
        if(!invoicePersonButton.isChecked()&&!invoiceUnitButton.isChecked()){
            ToastUtil.showToast(PayCenterInvoiceActivity.this,"请选择发票类型");
            return;
        }else{
            String title=titleEdit.getText().toString();
            // A title is required only for the unit type; a personal invoice may go back with an
            // empty title.
            if(invoiceUnitButton.isChecked()&&TextUtils.isEmpty(title)){
                ToastUtil.showToast(PayCenterInvoiceActivity.this,"请输入发票抬头");
                return;
            }else{
                if(lastInvoice==null){
                    lastInvoice=new LastInvoice();
                }
                lastInvoice.is_need_invoice="0";
                // At least one button is checked by this point, so "not person" means unit: person
                // gives 1 and unit gives 2.
                lastInvoice.invoice_type=invoicePersonButton.isChecked()?1:2;
                lastInvoice.invoice_company_name=title;
                Intent intent=new Intent();
                intent.putExtra("INVOICE",lastInvoice);
                // The caller reads the invoice back from this intent.
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        }
    }
}
