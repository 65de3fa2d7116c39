/*
 * Lets the user edit invoice details and hands them back to the calling screen as an activity
 * result. initPages reads the incoming invoice, the medium options and a notice from the Intent,
 * snapshots the invoice into mOldInvoice, fills the inputs and builds one selectable button per
 * medium. Radio-button, medium-button and save events all write into the shared mLastInvoice and
 * re-run handleInputVisible to show or hide the company, identifier and email inputs. submit
 * validates, then handleJump returns mLastInvoice with RESULT_OK. onBackPressed compares the
 * current state with mOldInvoice and asks before dropping unsaved edits.
 */
package com.jm.android.selrelor.buyflow.activity.paycenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.views.UnableQuickClickButton;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class PayCenterInvoiceSettingActivity extends BuyFlowBaseActivity {

    @BindView(R.id.company_divider)
    View companyDivider;
    @BindView(R.id.concise_tv_save)
    UnableQuickClickButton conciseSave;
    @BindView(R.id.concise_tv_save_layout)
    LinearLayout conciseSaveLayout;
    @BindView(R.id.edit_invoice_company)
    EditText editInvoiceCompany;
    @BindView(R.id.edit_invoice_email)
    EditText editInvoiceEmail;
    @BindView(R.id.edit_invoice_identifier)
    EditText editInvoiceIdentifier;
    @BindView(R.id.email_divider)
    View emailDivider;
    @BindView(R.id.identifier_divider)
    View identifierDivider;
    @BindView(R.id.input_invoice_company_layout)
    LinearLayout inputInvoiceCompanyLayout;
    @BindView(R.id.input_invoice_email_layout)
    LinearLayout inputInvoiceEmailLayout;
    @BindView(R.id.input_invoice_identifier_layout)
    LinearLayout inputInvoiceIdentifierLayout;
    /**
     * Medium options received as INVOICE_MEDIUM. submit also reads them to check that the chosen
     * medium is one of them. Stays null when the extra is absent.
     */
    private ArrayList<ConfirmationShowBean.Invoice.InvoiceMedium> invoiceMediumArrayList;
    @BindView(R.id.invoice_medium_layout)
    LinearLayout invoiceMediumLayout;
    @BindView(R.id.invoice_notice)
    TextView invoiceNotice;
    @BindView(R.id.invoice_top_layout)
    LinearLayout invoiceTopLayout;
    @BindView(R.id.invoice_company_btn)
    RadioButton mCompanyCheckBox;
    @BindView(R.id.invoice_company_layout)
    LinearLayout mCompanyLayout;
    /**
     * Working invoice that every handler edits and that handleJump returns. initPages replaces a
     * missing one with an empty instance, so later handlers treat it as non-null.
     */
    protected ConfirmationShowBean.Invoice.LastInvoice mLastInvoice;
    /**
     * Field-by-field snapshot of the incoming invoice, taken by saveInvoice and read only by
     * checkDataChange. It stays null when no INVOICE extra was passed, and then back never
     * prompts.
     */
    private ConfirmationShowBean.Invoice.LastInvoice mOldInvoice;
    @BindView(R.id.invoice_person_btn)
    RadioButton mPersonCheckBox;
    @BindView(R.id.invoice_person_layout)
    LinearLayout mPersonLayout;
    private String notice;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindCommonLayoutWithToolBar(R.layout.invoice_setting_layout, "发票信息", true);
    }

    @Override
    protected void initPages() {
        // 初始化发票信息的bean
        mLastInvoice = (ConfirmationShowBean.Invoice.LastInvoice) getIntent().getSerializableExtra("INVOICE");
        // The snapshot must be taken before the steps below change mLastInvoice (the medium loop
        // overwrites is_need_invoice), so it holds exactly what the caller sent.
        saveInvoice();
        // 初始化需要展示的数据
        invoiceMediumArrayList = (ArrayList<ConfirmationShowBean.Invoice.InvoiceMedium>) getIntent().getSerializableExtra("INVOICE_MEDIUM");
        notice = (String) getIntent().getSerializableExtra("NOTICE");
        if (mLastInvoice != null) {
            editInvoiceCompany.setText(mLastInvoice.invoice_company_name);
            editInvoiceEmail.setText(mLastInvoice.invoice_email);
            editInvoiceIdentifier.setText(mLastInvoice.invoice_code);
            // invoice_type 1 checks the person option and 2 the company option. Any other value
            // leaves both unchecked, which submit later rejects with 请选择发票类型.
            mPersonCheckBox.setChecked(mLastInvoice.invoice_type == 1);
            mCompanyCheckBox.setChecked(mLastInvoice.invoice_type == 2);
            // Passing the person state as the first argument hides the company and identifier
            // inputs for a personal invoice.
            handleInputVisible(mPersonCheckBox.isChecked(), mLastInvoice.invoice_medium);
        } else {
            mLastInvoice = new ConfirmationShowBean.Invoice.LastInvoice();
        }
        if (!TextUtils.isEmpty(notice)) {
            invoiceNotice.setText(notice);
        }
        // When getBuyFlowFlag() returns 1 the in-page save button is shown. Otherwise
        // onCreateOptionsMenu adds a toolbar submit item, so exactly one save control is offered.
        if (getBuyFlowFlag() == 1) {
            conciseSaveLayout.setVisibility(View.VISIBLE);
        } else {
            conciseSaveLayout.setVisibility(View.GONE);
        }
        // 增加发票种类按钮的布局
        if (invoiceMediumArrayList != null) {
            for (ConfirmationShowBean.Invoice.InvoiceMedium invoiceMedium : invoiceMediumArrayList) {
                if (invoiceMedium != null) {
                    TextView invoiceMediumBtn = new TextView(this);
                    if (invoiceMedium.name != null) {
                        invoiceMediumBtn.setText(invoiceMedium.name);
                    }
                    // Options whose useable is "0" are still added but disabled, so they appear
                    // without being tappable.
                    if (invoiceMedium.useable.equals("0")) {
                        invoiceMediumBtn.setEnabled(false);
                    }
                    invoiceMediumBtn.setBackgroundResource(R.drawable.invoice_medium_item_bg);
                    // The tag carries the option itself. InvoiceMediumClickListener reads it back
                    // to learn the tapped medium and its need_verify value.
                    invoiceMediumBtn.setTag(invoiceMedium);
                    invoiceMediumBtn.setOnClickListener(onClickListener);
                    invoiceMediumBtn.setTextColor(getResources().getColorStateList(R.color.invoice_medium_color));
                    invoiceMediumBtn.setGravity(Gravity.CENTER);
                    // The button matching the saved medium starts selected. Its need_verify
                    // overwrites is_need_invoice, which decides both whether the top section is
                    // shown and whether submit validates the inputs.
                    if (mLastInvoice != null && mLastInvoice.invoice_medium != null && mLastInvoice.invoice_medium.equals(invoiceMedium.invoice_medium)) {
                        mLastInvoice.invoice_medium = invoiceMedium.invoice_medium;
                        mLastInvoice.is_need_invoice = invoiceMedium.need_verify;
                        invoiceMediumBtn.setSelected(true);
                        if ("1".equals(mLastInvoice.is_need_invoice)) {
                            invoiceTopLayout.setVisibility(View.VISIBLE);
                        } else {
                            invoiceTopLayout.setVisibility(View.GONE);
                        }
                    } else {
                        invoiceMediumBtn.setSelected(false);
                    }
                    // Each button is 100x36 dp with a 12 dp left gap, and all of them are added to
                    // invoiceMediumLayout.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(100F), ScreenUtils.dpToPx(36F));
                    lp.setMargins(ScreenUtils.dpToPx(12F), 0, 0, 0);
                    invoiceMediumBtn.setLayoutParams(lp);
                    invoiceMediumLayout.addView(invoiceMediumBtn);
                }
            }
        }
        setEditListener();
    }

    /**
     * 备份发票的bean
     */
    private void saveInvoice() {
        // Each field is copied rather than the reference, because the handlers mutate mLastInvoice
        // in place. A shared object would stop checkDataChange from ever seeing a difference.
        if (mLastInvoice != null) {
            mOldInvoice = new ConfirmationShowBean.Invoice.LastInvoice();
            mOldInvoice.invoice_code = mLastInvoice.invoice_code;
            mOldInvoice.invoice_email = mLastInvoice.invoice_email;
            mOldInvoice.invoice_company_name = mLastInvoice.invoice_company_name;
            mOldInvoice.invoice_type = mLastInvoice.invoice_type;
            mOldInvoice.invoice_medium = mLastInvoice.invoice_medium;
            mOldInvoice.is_choosed = mLastInvoice.is_choosed;
            mOldInvoice.is_need_invoice = mLastInvoice.is_need_invoice;
        }
    }

    private void setEditListener() {
        editInvoiceCompany.setOnFocusChangeListener(new CompanyFocusListener());
        editInvoiceIdentifier.setOnFocusChangeListener(new IdentifierFocusListener());
        editInvoiceEmail.setOnFocusChangeListener(new EmailFocusListener());
        // Click listeners cover taps on a field that already has focus, where no focus change
        // fires. Both paths scroll the form to its bottom.
        editInvoiceCompany.setOnClickListener(new CompanyEditClickListener());
        editInvoiceIdentifier.setOnClickListener(new IdentifierEditClickListener());
        editInvoiceEmail.setOnClickListener(new EmailEditClickListener());
    }

    @OnClick({R.id.invoice_person_layout, R.id.invoice_company_layout, R.id.concise_tv_save})
    public void clickLayout(View v) {
        // The two layouts only check their radio button. That fires checkChanged, which does the
        // actual state update.
        switch (v.getId()) {
            case R.id.invoice_person_layout:
                mPersonCheckBox.setChecked(true);
                break;
            case R.id.invoice_company_layout:
                mCompanyCheckBox.setChecked(true);
                break;
            case R.id.concise_tv_save:
                submit();
                break;
        }
    }

    @OnCheckedChanged({R.id.invoice_person_btn, R.id.invoice_company_btn})
    public void checkChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the company branch re-runs handleInputVisible. Checking person unchecks a checked
        // company button, whose callback then runs with isChecked false and hides the company
        // inputs. This manual unchecking keeps the two options exclusive.
        if (buttonView.getId() == R.id.invoice_company_btn) {
            if (mLastInvoice != null) {
                handleInputVisible(!isChecked, mLastInvoice.invoice_medium);
            }
            if (isChecked) {
                mLastInvoice.invoice_type = 2;
                mPersonCheckBox.setChecked(false);
            }
        } else if (buttonView.getId() == R.id.invoice_person_btn) {
            if (isChecked) {
                mLastInvoice.invoice_type = 1;
                mCompanyCheckBox.setChecked(false);
            }
        }
    }

    /**
     * hasSelectCompany is true when the person option is checked. The company and identifier
     * inputs show only when it is false, while the email input depends only on the medium and
     * shows for "2". Example: company checked with medium "2" shows all three inputs.
     */
    final void handleInputVisible(boolean hasSelectCompany, String invoice_medium) {
        boolean emailFlag = "2".equals(invoice_medium);
        showEmailInputLayout(emailFlag);
        showCompanyInputLayout(!hasSelectCompany);
        showIdentifierInputLayout(!hasSelectCompany);
    }

    private void showCompanyInputLayout(boolean show) {
        inputInvoiceCompanyLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        companyDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showIdentifierInputLayout(boolean show) {
        inputInvoiceIdentifierLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        identifierDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showEmailInputLayout(boolean show) {
        inputInvoiceEmailLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        emailDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getBuyFlowFlag() != 1) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_paycenter_invoice, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit:
                submit();
                break;
        }
        // The super call runs for every item, including after submit.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 个人：[email]
     * 单位：[公司，Identifier，email]
     */
    private boolean checkSubmitParamValid(boolean isPersonalNo, String medium) {
        // Checks only the inputs that apply to the current type and medium, writes valid values
        // into mLastInvoice and clears the rest. Example: person with medium "1" skips every check
        // and clears company, code and email. Company with medium "2" requires a company name, an
        // identifier, and an email that is empty or well-formed.
        boolean valid = true;
        if (isPersonalNo) {
            if ("2".equals(medium)) {
                valid = checkEmailValid();
                if (valid) {
                    clearInput(false);
                }
            } else {
                clearInput(true);
            }
        } else {
            if ("2".equals(medium)) {
                // && stops at the first failing check, so only that field's toast is shown and
                // later fields are not copied.
                valid = checkCompanyValid() && checkIdentifierValid() && checkEmailValid();
            } else {
                valid = checkCompanyValid() && checkIdentifierValid();
                if (valid) {
                    // Email only applies with medium "2", so it is dropped once company and
                    // identifier pass.
                    mLastInvoice.invoice_email = null;
                }
            }
        }
        return valid;
    }

    private void clearInput(boolean clearEmail) {
        // Company name and code are always removed. Email is removed only when clearEmail is true,
        // which lets a personal invoice with medium "2" keep it.
        mLastInvoice.invoice_company_name = null;
        mLastInvoice.invoice_code = null;
        if (clearEmail) {
            mLastInvoice.invoice_email = null;
        }
    }

    private boolean checkEmailValid() {
        boolean valid = true;

        String email = getInputFilterText(editInvoiceEmail);
        // Email is optional: an empty field clears it and still counts as valid.
        if (TextUtils.isEmpty(email)) {
            mLastInvoice.invoice_email = null;
        } else if (Pattern.compile("^\\S+@\\S+\\.\\S+$").matcher(email).matches()) {
            mLastInvoice.invoice_email = email;
        } else {
            toast("邮箱格式错误");
            valid = false;
        }
        return valid;
    }

    private boolean checkIdentifierValid() {
        boolean identifierValid = false;
        String identifier = getInputFilterText(editInvoiceIdentifier);
        // An identifier is required and may contain only ASCII letters, digits, spaces,
        // underscores and hyphens. "91A-B 2" passes and "91#2" fails.
        if (TextUtils.isEmpty(identifier)) {
            toast("请填写纳税人识别号");
        } else if (!Pattern.compile("^[A-Za-z0-9 _-]+$").matcher(identifier).matches()) {//纳税人识别号 数字加字母
            toast("纳税人识别号错误");
        } else {
            mLastInvoice.invoice_code = identifier;
            identifierValid = true;
        }
        return identifierValid;
    }

    private boolean checkCompanyValid() {
        boolean companyValid;
        String company = getInputFilterText(editInvoiceCompany);
        // Only emptiness is checked for the company name, after trimming and newline removal.
        if (TextUtils.isEmpty(company)) {
            toast("请填写公司名称");
            companyValid = false;
        } else {
            mLastInvoice.invoice_company_name = company;
            companyValid = true;
        }
        return companyValid;
    }

    protected void submit() {
        // Checks run in order: first a type must be chosen, then the stored medium must be
        // non-empty and equal to one of the received options, and only then are the inputs
        // checked. An empty or missing option list rejects every submit with 请选择发票种类.
        if (mPersonCheckBox.isChecked() || mCompanyCheckBox.isChecked()) {
            if (!TextUtils.isEmpty(mLastInvoice.invoice_medium)) {
                boolean mediumValid = false;
                if (invoiceMediumArrayList != null && invoiceMediumArrayList.size() > 0) {
                    for (ConfirmationShowBean.Invoice.InvoiceMedium invoiceMedium : invoiceMediumArrayList) {
                        if (mLastInvoice.invoice_medium.equals(invoiceMedium.invoice_medium)) {
                            mediumValid = true;
                            break;
                        }
                    }
                }
                if (!mediumValid) {
                    toast("请选择发票种类");
                    return;
                }
            } else {
                toast("请选择发票种类");
                return;
            }
        } else {
            toast("请选择发票类型");
            return;
        }

        if (mLastInvoice == null) {
            mLastInvoice = new ConfirmationShowBean.Invoice.LastInvoice();
        }
        // Inputs are validated only when the chosen medium set is_need_invoice to "1". Otherwise
        // all company, code and email values are dropped from the result.
        if ("1".equals(mLastInvoice.is_need_invoice)) { // 需要发票
            // 校验参数
            if (!checkSubmitParamValid(mPersonCheckBox.isChecked(), mLastInvoice.invoice_medium)) {
                return;
            }
        } else {    // 不需要发票
            clearInput(true);
        }

        // Marks the invoice as chosen before it is returned.
        mLastInvoice.is_choosed = 1;

        handleJump();
    }

    protected void handleJump() {
        Intent intent = new Intent();
        // The caller receives the edited invoice under the same INVOICE key it passed in.
        intent.putExtra("INVOICE", mLastInvoice);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * One listener instance is shared by every medium button built in initPages.
     */
    View.OnClickListener onClickListener = new InvoiceMediumClickListener();

    class InvoiceMediumClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ConfirmationShowBean.Invoice.InvoiceMedium invoiceMediumSelected;
            // Every child is deselected first so only the tapped one ends up selected. The top
            // section's visibility is then reset below from the tapped option.
            for (int i = 0; i < invoiceMediumLayout.getChildCount(); i++) {
                TextView button = (TextView) invoiceMediumLayout.getChildAt(i);
                button.setSelected(false);

                invoiceMediumSelected = (ConfirmationShowBean.Invoice.InvoiceMedium) button.getTag();
                if ("1".equals(invoiceMediumSelected.need_verify)) {
                    if (!button.isSelected()) {
                        invoiceTopLayout.setVisibility(View.GONE);
                    }
                }
            }
            ConfirmationShowBean.Invoice.InvoiceMedium currentInvoiceMedium = (ConfirmationShowBean.Invoice.InvoiceMedium) v.getTag();
            v.setSelected(true);
            // The tapped option's medium and need_verify replace the saved ones. The inputs are
            // then laid out again for the current type.
            mLastInvoice.invoice_medium = currentInvoiceMedium.invoice_medium;
            mLastInvoice.is_need_invoice = currentInvoiceMedium.need_verify;

            if ("1".equals(mLastInvoice.is_need_invoice)) {
                invoiceTopLayout.setVisibility(View.VISIBLE);
            } else {
                invoiceTopLayout.setVisibility(View.GONE);
            }
            handleInputVisible(mPersonCheckBox.isChecked(), mLastInvoice.invoice_medium);
        }
    }

    /**
     * This and the following listener classes all scroll the form to its bottom when a field is
     * entered or tapped, keeping the lower inputs in view.
     */
    class CompanyFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }
    }

    class IdentifierFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }
    }

    class EmailFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }
    }

    class CompanyEditClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    class IdentifierEditClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    class EmailEditClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    @Override
    public void onBackPressed() {
        // Back prompts only when a difference from the snapshot is found. Otherwise it closes
        // without setting a result.
        if (checkDataChange()) {
            // DiscardChangesListener is passed for one of the buttons. It finishes the activity
            // without calling setResult, so the caller gets no invoice.
            showMessageWithDoubleButton(SdkConfig.DIALOG_TITLE, "您的修改还未保存，确定退出该页面?", "取消", "确定", null, new DiscardChangesListener(), null);
        } else {
            super.onBackPressed();
        }
    }

    private String getInputFilterText(EditText editText) {
        // Trims the text and removes newlines, so " a\nb " becomes "ab". Validation and change
        // detection use the same filter, so they agree on what was typed.
        return editText.getText().toString().trim().replace("\n", "");
    }

    private boolean checkDataChange() {
        boolean flag = false;
        if (mLastInvoice != null && mOldInvoice != null) {
            // Type and medium are compared first. Any difference there counts as a change before
            // the inputs are looked at.
            boolean diffInvoiceType = mOldInvoice.invoice_type != mLastInvoice.invoice_type;

            String medium = mOldInvoice.invoice_medium;
            boolean diffMedium;
            // Empty and null media are treated alike. Both empty means no change, exactly one
            // empty means a change, and two set values are compared by content.
            if (!TextUtils.isEmpty(medium) && !TextUtils.isEmpty(mLastInvoice.invoice_medium)) {
                diffMedium = !medium.equals(mLastInvoice.invoice_medium);
            } else {
                if (TextUtils.isEmpty(medium) && !TextUtils.isEmpty(mLastInvoice.invoice_medium)) {
                    diffMedium = true;
                } else {
                    diffMedium = !TextUtils.isEmpty(medium) && TextUtils.isEmpty(mLastInvoice.invoice_medium);
                }
            }
            if (diffMedium || diffInvoiceType) {
                return true;
            }
            // For a personal invoice only the email is compared, and only for medium "2", because
            // the other inputs are hidden in that case.
            if (1 == mLastInvoice.invoice_type) {
                if ("2".equals(mLastInvoice.invoice_medium)) {

                    String old = mOldInvoice.invoice_email;
                    String update = getInputFilterText(editInvoiceEmail);

                    if (update == null) {
                        flag = old != null;
                    } else {
                        // A null old value is compared as "", so an untouched empty field does not
                        // count as a change.
                        flag = !update.equals(old == null ? "" : old);
                    }
                }
            } else {
                // For a company invoice the name is compared, then the identifier, then the email
                // for medium "2", returning at the first difference.
                String oldCompany = mOldInvoice.invoice_company_name;
                String updateCompany = getInputFilterText(editInvoiceCompany);

                if (updateCompany == null) {
                    flag = oldCompany != null;
                } else {
                    flag = !updateCompany.equals(oldCompany == null ? "" : oldCompany);
                }

                if (flag) {
                    return flag;
                } else {
                    String oldIdentifier = mOldInvoice.invoice_code;
                    String updateIdentifier = getInputFilterText(editInvoiceIdentifier);

                    if (updateIdentifier == null) {
                        flag = oldIdentifier != null;
                    } else {
                        flag = !updateIdentifier.equals(oldIdentifier == null ? "" : oldIdentifier);
                    }
                    if (flag) {
                        return flag;
                    } else {
                        if ("2".equals(mLastInvoice.invoice_medium)) {

                            String old = mOldInvoice.invoice_email;
                            String update = getInputFilterText(editInvoiceEmail);

                            if (update == null) {
                                flag = old != null;
                            } else {
                                flag = !update.equals(old == null ? "" : old);
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

    class DiscardChangesListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            finish();
        }
    }
}
