/*
 * Lets the user edit the invoice details of an order and hands the edited invoice back to the
 * screen that opened it. initViews reads the incoming invoice, the list of invoice mediums, a
 * notice text and a hide flag from the launch extras, snapshots the invoice into originalInvoice,
 * fills the form and builds one selectable view per medium. The person and company radio buttons
 * and the medium views write their choice straight into lastInvoice and re-run
 * updateInputVisibility. Submitting validates the inputs that apply, copies them into lastInvoice
 * and returns it as RESULT_OK. Pressing back compares the form with the snapshot and asks before
 * leaving with edits.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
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

import com.alibaba.fastjson.TypeReference;
import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.callback2.Refreshable;
import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.lzh.compiler.parceler.Parceler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发票编辑页面
 */
@NBSInstrumented
public class PayCenterInvoiceSettingActivity extends BuyFlowBaseActivity {
    /**
     * The person and company buttons are kept mutually exclusive by checkChanged, which unchecks
     * the other button by hand.
     */
    @BindView(R2.id.invoice_person_btn)
    RadioButton mPersonCheckBox;

    @BindView(R2.id.invoice_company_btn)
    RadioButton mCompanyCheckBox;

    @BindView(R2.id.edit_invoice_email)
    EditText editInvoiceEmail;

    @BindView(R2.id.edit_invoice_company)
    EditText editInvoiceCompany;

    @BindView(R2.id.edit_invoice_identifier)
    EditText editInvoiceIdentifier;

    @BindView(R2.id.input_invoice_company_layout)
    LinearLayout inputInvoiceCompanyLayout;
    @BindView(R2.id.input_invoice_email_layout)
    LinearLayout inputInvoiceEmailLayout;
    @BindView(R2.id.input_invoice_identifier_layout)
    LinearLayout inputInvoiceIdentifierLayout;
    @BindView(R2.id.invoice_top_layout)
    LinearLayout invoiceTopLayout;
    @BindView(R2.id.invoice_medium_layout)
    LinearLayout invoiceMediumLayout;

    @BindView(R2.id.invoice_company_layout)
    LinearLayout mCompanyLayout;
    @BindView(R2.id.invoice_person_layout)
    LinearLayout mPersonLayout;
    @BindView(R2.id.invoice_notice)
    TextView invoiceNotice;

    @BindView(R2.id.scrollView)
    ScrollView scrollView;

    @BindView(R2.id.identifier_divider)
    View identifierDivider;
    @BindView(R2.id.email_divider)
    View emailDivider;

    /**
     * Working copy that the form edits and submitInvoice returns; initViews replaces a missing one
     * with an empty instance, so later handlers dereference it without checks.
     */
    protected ConfirmationShowBean.Invoice.LastInvoice lastInvoice;
    /**
     * Snapshot taken by copyInvoice before any edits; stays null when no invoice came in, which
     * makes hasUnsavedChanges report no changes.
     */
    private ConfirmationShowBean.Invoice.LastInvoice originalInvoice;
    private ArrayList<ConfirmationShowBean.Invoice.InvoiceMedium> invoiceMediums;
    private String notice;
    /**
     * When true, the medium chooser row is hidden; initViews also forces it to true when no
     * mediums were passed.
     */
    private boolean hideInvoiceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing call is made before super.onCreate so that the whole creation is measured;
        // the matching end call follows the layout setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setupCommonLayout(R.layout.bf_invoice_setting_layout, "发票信息", true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initViews() {
        // Without extras nothing is filled in and lastInvoice starts blank.
        if (getIntent() == null || getIntent().getExtras() == null) {
            lastInvoice = new ConfirmationShowBean.Invoice.LastInvoice();
            return;
        }
        Bundle extras = getIntent().getExtras();
        lastInvoice = Parceler.a(extras).a("INVOICE", ConfirmationShowBean.Invoice.LastInvoice.class);
        copyInvoice();
        // The anonymous TypeReference subclass keeps the generic element type, so the list can be
        // read back as InvoiceMedium items rather than untyped objects.
        invoiceMediums = Parceler.a(extras).a("INVOICE_MEDIUM", new TypeReference<ArrayList<ConfirmationShowBean.Invoice.InvoiceMedium>>() {
        }.getType());
        // getBoolean returns false when the key is absent, so the medium row is shown unless the
        // caller asks otherwise.
        hideInvoiceType = extras.getBoolean("HIDE_INVOICE_TYPE");
        notice = Parceler.a(extras).a("NOTICE", String.class);

        if (lastInvoice != null) {
            editInvoiceCompany.setText(lastInvoice.invoice_company_name);
            editInvoiceEmail.setText(lastInvoice.invoice_email);
            editInvoiceIdentifier.setText(lastInvoice.invoice_code);
            // Type 1 checks the person button and type 2 the company button; any other value
            // leaves both unchecked, and submitInvoice then asks the user to pick a type.
            mPersonCheckBox.setChecked(lastInvoice.invoice_type == 1);
            mCompanyCheckBox.setChecked(lastInvoice.invoice_type == 2);
            updateInputVisibility(mPersonCheckBox.isChecked(), lastInvoice.invoice_medium);
        } else {
            // A blank invoice here has no snapshot, so backing out of this page never asks for
            // confirmation.
            lastInvoice = new ConfirmationShowBean.Invoice.LastInvoice();
        }

        if (!TextUtils.isEmpty(notice))
            invoiceNotice.setText(notice);

        // 根据传入的发票种类，设置发票种类选择 UI
        if (invoiceMediums != null && invoiceMediums.size() > 0) {
            for (ConfirmationShowBean.Invoice.InvoiceMedium medium : invoiceMediums) {
                if (medium == null)
                    continue;
                boolean selected = false;
                // The medium that matches the incoming invoice is marked selected, and its
                // need_verify value decides whether the detail inputs are shown at all.
                if (lastInvoice != null && lastInvoice.invoice_medium != null && lastInvoice.invoice_medium.equals(medium.invoice_medium)) {
                    selected = true;
                    lastInvoice.is_need_invoice = medium.need_verify;
                }

                if (!hideInvoiceType) {
                    TextView typeView = new TextView(this);
                    if (medium.name != null)
                        typeView.setText(medium.name);
                    // A medium whose useable is "0" is disabled, so the user cannot tap it, but it
                    // is still listed.
                    if (medium.useable.equals("0"))
                        typeView.setEnabled(false);
                    typeView.setBackgroundResource(R.drawable.bf_invoice_medium_item_bg);
                    // The medium object is stored as the view's tag; the click listener reads it
                    // back from there, so every child added to invoiceMediumLayout needs such a
                    // tag.
                    typeView.setTag(medium);
                    typeView.setOnClickListener(invoiceMediumClickListener);
                    typeView.setTextColor(getResources().getColorStateList(R.color.bf_invoice_medium_color));
                    typeView.setGravity(Gravity.CENTER);
                    typeView.setSelected(selected);
                    // Each medium view is 100 by 36 dp with a 12 dp left margin, converted to
                    // pixels for the current screen density.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dipToPx(this, 100.0F), DisplayUtils.dipToPx(this, 36.0F));
                    params.setMargins(DisplayUtils.dipToPx(this, 12.0F), 0, 0, 0);
                    typeView.setLayoutParams(params);
                    invoiceMediumLayout.addView(typeView);
                }
            }
        } else {
            // With no mediums to choose from, the chooser is hidden and the detail inputs are
            // always required.
            hideInvoiceType = true;
            lastInvoice.is_need_invoice = "1";
        }

        //如要填写发票信息时才显示发票顶部view
        if ("1".equals(lastInvoice.is_need_invoice)) {
            invoiceTopLayout.setVisibility(View.VISIBLE);
        } else {
            invoiceTopLayout.setVisibility(View.GONE);
        }
        if (hideInvoiceType) {
            // These two views are looked up by id because they have no bound fields.
            findViewById(R.id.invoice_medium_tips).setVisibility(View.GONE);
            findViewById(R.id.invoice_medium_divider).setVisibility(View.GONE);
            invoiceMediumLayout.setVisibility(View.GONE);
        }

        bindInputListeners();
    }

    /**
     * 备份的发票信息：如选择电子、纸质、其他，开票信息，是否勾选过；
     * 快照一份数据，用以比较，判定用户是否已经干预过本页。
     */
    private void copyInvoice() {
        if (lastInvoice != null) {
            originalInvoice = new ConfirmationShowBean.Invoice.LastInvoice();
            originalInvoice.invoice_code = lastInvoice.invoice_code;
            originalInvoice.invoice_email = lastInvoice.invoice_email;
            originalInvoice.invoice_company_name = lastInvoice.invoice_company_name;
            originalInvoice.invoice_type = lastInvoice.invoice_type;
            originalInvoice.invoice_medium = lastInvoice.invoice_medium;
            originalInvoice.is_choosed = lastInvoice.is_choosed;
            originalInvoice.is_need_invoice = lastInvoice.is_need_invoice;
        }
    }

    /**
     * Handles a tap on a medium view: stores the tagged medium and its need_verify flag in
     * lastInvoice, shows or hides the input block, then re-marks the selection.
     */
    View.OnClickListener invoiceMediumClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            ConfirmationShowBean.Invoice.InvoiceMedium medium = (ConfirmationShowBean.Invoice.InvoiceMedium) v.getTag();
            lastInvoice.invoice_medium = medium.invoice_medium;
            //是否需要填写发票信息
            lastInvoice.is_need_invoice = medium.need_verify;
            if ("1".equals(lastInvoice.is_need_invoice)) {
                invoiceTopLayout.setVisibility(View.VISIBLE);
                // Visibility is refreshed only when inputs are needed; a hidden block keeps
                // whatever inputs were last visible until it is shown again.
                updateInputVisibility(mPersonCheckBox.isChecked(), lastInvoice.invoice_medium);
            } else {
                invoiceTopLayout.setVisibility(View.GONE);
            }
            // Walks every child and selects only the one whose medium value equals the new choice,
            // so exactly one view looks selected, or none if the value is null.
            for (int i = 0; i < invoiceMediumLayout.getChildCount(); i++) {
                ConfirmationShowBean.Invoice.InvoiceMedium medium1 = (ConfirmationShowBean.Invoice.InvoiceMedium) invoiceMediumLayout.getChildAt(i).getTag();
                if (medium1.invoice_medium != null && medium1.invoice_medium.equals(lastInvoice.invoice_medium)) {
                    invoiceMediumLayout.getChildAt(i).setSelected(true);
                } else {
                    invoiceMediumLayout.getChildAt(i).setSelected(false);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Each input scrolls the page to its bottom when it gains focus or is clicked; focus changes
     * call editInvoiceCompany.performClick, whose click listener does the scroll.
     */
    private void bindInputListeners() {
        editInvoiceCompany.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    editInvoiceCompany.performClick();
            }
        });
        editInvoiceIdentifier.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    editInvoiceCompany.performClick();
            }
        });
        editInvoiceEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    editInvoiceCompany.performClick();
            }
        });
        editInvoiceCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The scroll waits 400 ms, so it runs after the view has finished its own response
                // to the tap; the content child may be missing, hence the null check.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollView.getChildAt(0) != null)
                            scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
                    }
                }, 400);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        editInvoiceIdentifier.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollView.getChildAt(0) != null)
                            scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
                    }
                }, 400);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        editInvoiceEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollView.getChildAt(0) != null)
                            scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
                    }
                }, 400);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @OnClick({R2.id.invoice_person_layout, R2.id.invoice_company_layout})
    public void clickLayout(View v) {
        int id = v.getId();
        if (id == R.id.invoice_person_layout) {
            mPersonCheckBox.setChecked(true);
        } else if (id == R.id.invoice_company_layout) {
            mCompanyCheckBox.setChecked(true);
        }
    }

    @OnCheckedChanged({R2.id.invoice_person_btn, R2.id.invoice_company_btn})
    public void checkChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.invoice_company_btn) {
            if (lastInvoice != null) {
                updateInputVisibility(isChecked ? false : true, lastInvoice.invoice_medium);
            }
            if (isChecked) {
                // Setting the type before unchecking the other button matters, because that call
                // re-enters this method with isChecked false and changes nothing more.
                lastInvoice.invoice_type = 2;
                mPersonCheckBox.setChecked(false);
            }
        } else if (buttonView.getId() == R.id.invoice_person_btn) {
            if (isChecked) {
                lastInvoice.invoice_type = 1;
                mCompanyCheckBox.setChecked(false);
            }
        }
    }

    /**
     * 根据选择的开票类型（个人，电子，填企业信息、邮箱信息等），来
     * 动态决定显示或隐藏某些输入组件。
     *
     * @param isPerson      开票对象是个人或单位
     * @param invoice_medium 开票媒介
     */
    private void updateInputVisibility(boolean isPerson, String invoice_medium) {
        setEmailInputVisible("2".equals(invoice_medium));
        setCompanyInputVisible(!isPerson);
        setIdentifierInputVisible(!isPerson);
    }

    private void setCompanyInputVisible(boolean visible) {
        inputInvoiceCompanyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setIdentifierInputVisible(boolean visible) {
        // Each row and its divider are toggled together so no stray line is left when an input is
        // hidden.
        inputInvoiceIdentifierLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        identifierDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setEmailInputVisible(boolean visible) {
        inputInvoiceEmailLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        emailDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bf_menu_paycenter_invoice, menu);
        // Returning true makes the menu with the submit action visible.
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        int id = item.getItemId();

        // submitInvoice may finish the activity, but the item is still passed to super and to the
        // tracking hooks afterwards.
        if (id == R.id.action_submit) {
            submitInvoice();
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    /**
     * 检查开票信息是否完整, 不完整给出提示。
     *
     * @param isPerson      开票对象是否个人
     * @param invoice_medium 开票媒介
     * @return 开票信息是否完整
     */
    private boolean validateInvoiceInput(boolean isPerson, String invoice_medium) {
        // Runs only the checks that match the chosen type and medium, and writes valid values into
        // lastInvoice as it goes. A person with medium "2" needs only a valid or empty email; a
        // company needs a name and a tax number, plus a valid or empty email for medium "2".
        boolean result = true;
        if (isPerson) {
            if ("2".equals(invoice_medium)) {
                // 要的是个人的电子发票
                if (validateEmail())
                    resetToPersonalInvoice(false);
                else
                    result = false;
            } else {
                // 个人的, 非电子发票
                resetToPersonalInvoice(true);
            }
        } else {
            // 公司的,
            if ("2".equals(invoice_medium)) {
                // 电子发票
                if (validateCompany() && validateIdentifier() && validateEmail())
                    ;
                else
                    result = false;
            } else {
                // 非电子发票
                if (validateCompany() && validateIdentifier())
                    lastInvoice.invoice_email = null;
                else
                    result = false;
            }
        }

        return result;
    }

    /**
     * Clears the company fields and forces type 1; the email is kept when resetEmail is false, as
     * for a personal electronic invoice.
     */
    private void resetToPersonalInvoice(boolean resetEmail) {
        lastInvoice.invoice_company_name = null;
        lastInvoice.invoice_code = null;
        lastInvoice.invoice_type = 1;
        if (resetEmail)
            lastInvoice.invoice_email = null;
    }


    private boolean validateEmail() {
        String emailStr = getTrimmedText(editInvoiceEmail);
        if (TextUtils.isEmpty(emailStr)) {
            lastInvoice.invoice_email = null;
            return true;
        } else {
            // The pattern is compiled on each call; it is only used when submitting.
            String regex = "^\\S+@\\S+\\.\\S+$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(emailStr);
            if (m.matches()) {
                lastInvoice.invoice_email = emailStr;
                return true;
            } else
                showToast("邮箱格式错误");
            return false;
        }
    }

    /**
     * The tax number is required and may hold only ASCII letters, digits, spaces, underscores and
     * hyphens: "91-AB_1 2" passes, while any other character fails with a toast.
     */
    private boolean validateIdentifier() {
        String identifier = getTrimmedText(editInvoiceIdentifier);
        if (TextUtils.isEmpty(identifier)) {
            showToast("请填写纳税人识别号");
            return false;
        } else {
            String regex = "^[A-Za-z0-9 _-]+$";//由字母、数字、空格、下划线或连字符组成的字符串
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(identifier);
            if (matcher.matches()) {
                lastInvoice.invoice_code = identifier;
                return true;
            } else {
                showToast("纳税人识别号错误");
                return false;
            }
        }
    }

    /**
     * Any non-empty trimmed name is accepted and stored.
     */
    private boolean validateCompany() {
        String companyName = getTrimmedText(editInvoiceCompany);
        if (TextUtils.isEmpty(companyName)) {
            showToast("请填写公司名称");
            return false;
        } else {
            lastInvoice.invoice_company_name = companyName;
            return true;
        }
    }

    /**
     * Checks run in order: a type must be chosen, then a medium, then the inputs if they are
     * required. The first failure shows a toast and keeps the page open.
     */
    protected void submitInvoice() {
        // 检查用户的填写是否完整
        if (!mPersonCheckBox.isChecked() && !mCompanyCheckBox.isChecked()) {
            showToast("请选择发票类型");
        } else if (TextUtils.isEmpty(lastInvoice.invoice_medium)) {
            showToast("请选择发票种类");
        } else {
            if ("1".equals(lastInvoice.is_need_invoice)) {
                if (!validateInvoiceInput(mPersonCheckBox.isChecked(), lastInvoice.invoice_medium)) {
                    return;
                }
            } else {
                //不需要填写发票信息，默认为个人发票
                resetToPersonalInvoice(true);
            }
            // Marking the invoice as chosen happens only after validation succeeds, just before
            // the result is sent.
            lastInvoice.is_choosed = 1;
            returnInvoiceResult();
        }
    }

    /**
     * lastInvoice is handed to Parceler under the key INVOICE, which is the same key initViews
     * reads, and the resulting bundle is set as the RESULT_OK data before the page closes.
     */
    protected void returnInvoiceResult() {
        Intent intent = new Intent();
        Bundle bundle = Parceler.a(new Bundle())
                .a("INVOICE", lastInvoice)
                .a();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    // 离开前提示用户保存。
    @Override
    public void onBackPressed() {
        // 用户的提交未保存，弹框提示
        if (hasUnsavedChanges()) {
            showAlertFull(AppConstants.tipTitle, "您的修改还未保存，确定退出该页面?", "取消", "确定", null, new Refreshable() {
                @Override
                public void refresh() {
                    finish();
                }
            }, null);
        } else {
            super.onBackPressed();
        }
    }

    private String getTrimmedText(EditText editText) {
        // Trims both ends and then removes any newline inside: " ab\ncd " becomes "abcd". The
        // result is never null.
        return editText.getText().toString().trim().replace("\n", "");
    }

    /**
     * A change of type or medium counts at once; otherwise only the inputs visible for the current
     * type and medium are compared, after trimming, with the snapshot.
     */
    private boolean hasUnsavedChanges() {
        if (lastInvoice == null || originalInvoice == null)
            return false;

        boolean isModifyInvoicePerson
                = originalInvoice.invoice_type != lastInvoice.invoice_type;

        boolean isModifyInvoiceMedium = false;
        String originalMedium = originalInvoice.invoice_medium;
        // Mediums are compared with empty and null treated alike: "1" to "2" is a change, empty to
        // "2" is a change, and null to empty is not.
        if (!TextUtils.isEmpty(originalMedium) && !TextUtils.isEmpty(lastInvoice.invoice_medium)) {
            isModifyInvoiceMedium = !originalMedium.equals(lastInvoice.invoice_medium);
        } else if (TextUtils.isEmpty(originalMedium) && !TextUtils.isEmpty(lastInvoice.invoice_medium)) {
            isModifyInvoiceMedium = true;
        } else if (!TextUtils.isEmpty(originalMedium) && TextUtils.isEmpty(lastInvoice.invoice_medium)) {
            isModifyInvoiceMedium = true;
        }

        if (isModifyInvoiceMedium || isModifyInvoicePerson) return true;
        // A personal invoice compares only the email, and only for medium "2"; a personal paper
        // invoice never counts as changed once type and medium match.
        if (1 == lastInvoice.invoice_type) {
            if ("2".equals(lastInvoice.invoice_medium)) {
                // 修改邮箱地址
                String email = getTrimmedText(editInvoiceEmail);
                // A null original email counts as "", so an empty field over a null snapshot is
                // not a change, but any typed address is.
                return email == null ? originalInvoice.invoice_email != null : !email.equals(originalInvoice.invoice_email == null ? "" : originalInvoice.invoice_email);
            } else {
                return false;
            }
        } else {
            //公司的,公司名或税号变动，则表示用户修改过
            boolean companyModify = false;
            // Company name and tax number are compared the same way, null original as "", and the
            // first difference returns true.
            companyModify = getTrimmedText(editInvoiceCompany) == null ? originalInvoice.invoice_company_name != null : !getTrimmedText(editInvoiceCompany).equals(originalInvoice.invoice_company_name == null ? "" : originalInvoice.invoice_company_name);
            if (companyModify) {
                return true;
            }

            companyModify = getTrimmedText(editInvoiceIdentifier) == null ? originalInvoice.invoice_code != null : !getTrimmedText(editInvoiceIdentifier).equals(originalInvoice.invoice_code == null ? "" : originalInvoice.invoice_code);
            if (companyModify) {
                return true;
            }

            //公司的电子发票,须比较邮箱地址
            if ("2".equals(lastInvoice.invoice_medium)) {
                // The email is compared only for a company electronic invoice, matching the inputs
                // shown for that case.
                companyModify = getTrimmedText(editInvoiceEmail) == null ? originalInvoice.invoice_email != null : !getTrimmedText(editInvoiceEmail).equals(originalInvoice.invoice_email == null ? "" : originalInvoice.invoice_email);
                return companyModify;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is reported to the tracing hook before the normal key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    protected void onStop() {NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
