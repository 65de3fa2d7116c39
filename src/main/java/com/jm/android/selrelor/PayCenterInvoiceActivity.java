package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import com.jm.android.selrelor.tools.ToastUtil;

/**
 * Lets the user pick an invoice type and title, then returns the result to the caller under the
 * same "INVOICE" extra it was opened with.
 */
public class PayCenterInvoiceActivity extends SelreLorBaseActivity {

    private EditText titleEdit;
    private ShopCarSubmitHandler.LastInvoice lastInvoice;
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
        invoicePersonButton.setOnCheckedChangeListener(new PersonCheckListener(this));
        invoiceUnitButton.setOnCheckedChangeListener(new UnitCheckListener(this));

        // Prefill from an earlier invoice if one was passed in. Type 1 checks the person button
        // and type 2 the unit button; any other value leaves both unchecked.
        lastInvoice=(ShopCarSubmitHandler.LastInvoice)getIntent().getSerializableExtra("INVOICE");
        if(lastInvoice!=null){
            titleEdit.setText(lastInvoice.title);
            invoicePersonButton.setChecked(lastInvoice.type==1);
            invoiceUnitButton.setChecked(lastInvoice.type==2);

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
        // A type must be chosen before anything is stored or returned.
        if(!invoicePersonButton.isChecked()&&!invoiceUnitButton.isChecked()){
            ToastUtil.showToast(PayCenterInvoiceActivity.this,"请选择发票类型");
            return;
        }else{
            String title=titleEdit.getText().toString();
            // A title is required only for the unit type; the person type may be submitted with an
            // empty title.
            if(invoiceUnitButton.isChecked()&&TextUtils.isEmpty(title)){
                ToastUtil.showToast(PayCenterInvoiceActivity.this,"请输入发票抬头");
                return;
            }else{
                // Reuse the passed-in object, so any fields not set below keep their incoming
                // values.
                if(lastInvoice==null){
                    lastInvoice=new ShopCarSubmitHandler.LastInvoice();
                }
                lastInvoice.status="0";
                lastInvoice.type=invoicePersonButton.isChecked()?1:2;
                lastInvoice.title=title;
                Intent intent=new Intent();
                intent.putExtra("INVOICE",lastInvoice);
                // -1 is Activity.RESULT_OK. The caller reads the invoice back from this intent.
                setResult(-1,intent);
                finish();
            }
        }
    }
}
