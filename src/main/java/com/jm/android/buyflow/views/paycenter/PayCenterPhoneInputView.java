/*
 * Phone number input for the pay center, with a modify/complete button that toggles edit mode.
 * Edits flow from the SeparatorEditText through its text-change callback to the PayCenterView
 * listener. Focus changes drive setEditMode, which switches the button's text and visibility.
 * bindMobileInfo loads the title, hint, number and editability from server data and always leaves
 * the view out of edit mode.
 */
package com.jm.android.buyflow.views.paycenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.callback2.PayCenterView;
import com.jm.android.buyflow.wight.SeparatorEditText;
import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PayCenterPhoneInputView extends RelativeLayout {

    @BindView(R.id.edt_notify_mobile)
    SeparatorEditText editText;
    @BindView(R.id.tv_notify_mobile_desc)
    TextView tvDesc;
    @BindView(R.id.tv_modify_phone)
    TextView modifyBtn;
    /**
     * Receives every separated-text change; it is read on each change, so setListener must be
     * called before the user types.
     */
    PayCenterView listener;
    /**
     * Follows the edit field's focus: true while it has focus. The button uses it to decide
     * between dropping focus and taking focus.
     */
    private boolean isEditMode;


    public PayCenterPhoneInputView(Context context) {
        this(context, null);
    }

    public PayCenterPhoneInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayCenterPhoneInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.bf_layout_paycenter_order_phone_input, this);
        ButterKnife.bind(this, view);

        editText.setCondition(new SeparatorEditText.SeparatorCondition() {
            @Override
            public boolean isSeparatorPosition(int position) {
                // Positions 2 and 6 are reported as separator positions, and every other position
                // is not; where the separators appear is decided by SeparatorEditText.
                return position == 2 || position == 6;
            }
        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A return value of false lets every other key, and a delete on text without an
                // asterisk, reach the edit text's normal handling.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String replaceContent = editText.getText().toString();
                    // A masked number is cleared as a whole on delete
                    if (!TextUtils.isEmpty(replaceContent) && replaceContent.contains("*")) {
                        editText.setText("");
                        return true;
                    }
                }
                return false;
            }
        });
        editText.setTextChangedListener(new SeparatorEditText.OnTextChangeListener() {
            @Override
            public void onSeparatedTextChanged(String separatedNumber) {
                // Forwards the separated text as SeparatorEditText passes it, not the raw digits.
                listener.onMobileChanged(separatedNumber);
            }
        });


        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus enters edit mode and losing it leaves, so focus stays the single
                // source of the mode.
                if (hasFocus)
                    setEditMode(true);
                else
                    setEditMode(false);
            }
        });

        modifyBtn.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // In edit mode the button clears focus, and the focus listener then leaves edit
                // mode. Otherwise it requests focus and puts the cursor after the last character.
                if (isEditMode)
                    editText.clearFocus();
                else {
                    editText.requestFocus();
                    int len = editText.getText().toString().length();
                    editText.setSelection(len);
                }
                InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard, so it shows on entering edit mode and hides on
                // leaving, as long as its state still matches the mode.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Outside edit mode the button is hidden only when the field is empty, so an empty number
     * offers no modify action. In edit mode the button is always shown with the complete text.
     */
    private void setEditMode(boolean editMode) {
        isEditMode = editMode;
        if (editMode) {
            modifyBtn.setVisibility(View.VISIBLE);
            modifyBtn.setText(R.string.bf_edit_phone_complete);
        } else {
            if (TextUtils.isEmpty(editText.getText().toString()))
                modifyBtn.setVisibility(View.GONE);
            else
                modifyBtn.setVisibility(View.VISIBLE);
            modifyBtn.setText(R.string.bf_edit_phone_modify);
        }
    }

    public void setListener(PayCenterView paycenterView) {
        listener = paycenterView;
    }

    public void bindMobileInfo(ConfirmationShowBean.MobileInfo mobileInfo) {
        if (mobileInfo == null)
            return;
        tvDesc.setText(mobileInfo.title);
        editText.setHint(mobileInfo.desc);
        // An empty server mobile clears a non-empty field. A non-empty mobile is written only when
        // it differs from the shown text, so an equal value leaves the field and its cursor
        // untouched.
        if (TextUtils.isEmpty(mobileInfo.mobile) && !TextUtils.isEmpty(editText.getText().toString())) {
            editText.setText("");
        } else {
            if (!TextUtils.isEmpty(mobileInfo.mobile) && !mobileInfo.mobile.equals(editText.getText().toString()))
                editText.setText(mobileInfo.mobile);
        }
        // An is_disable_edit value of 0 enables editing, and any other value disables it.
        editText.setEnabled(mobileInfo.is_disable_edit == 0);
        // Resets the button for the text now shown, for example hiding it when the server sent no
        // mobile and the field was just cleared.
        setEditMode(false);

    }
}
