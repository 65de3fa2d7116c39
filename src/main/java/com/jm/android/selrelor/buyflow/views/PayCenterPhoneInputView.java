/*
 * Shows and edits the mobile number used for the order. The constructor inflates the layout, binds
 * the edit field, description and button, and attaches listeners that each receive this view.
 * bindMobileInfo loads the title, hint, number and edit permission from the bean, then returns the
 * view to the non-editing state, where setEditing sets the button's label and visibility.
 */
package com.jm.android.selrelor.buyflow.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.buyflow.listener.OrderActionListener;
import com.jm.android.selrelor.buyflow.wight.SeparatorEditText;

public class PayCenterPhoneInputView extends RelativeLayout {

    @BindView(R.id.edt_notify_mobile)
    SeparatorEditText editText;

    @BindView(R.id.tv_notify_mobile_desc)
    TextView tvDesc;

    @BindView(R.id.tv_modify_phone)
    TextView modifyBtn;

    /**
     * Stored by setPhoneInputListener and null until that method is called.
     */
    OrderActionListener listener;

    /**
     * Mirrors the last value passed to setEditing.
     */
    boolean editing;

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
        View view = View.inflate(context, R.layout.layout_paycenter_order_phone_input, this);
        ButterKnife.bind(this, view);
        editText.setTextListener(new PhoneTextChangeListener(this));
        editText.setOnKeyListener(new PhoneKeyListener(this));
        editText.setInputWatcher(new PhoneInputWatcher(this));
        editText.setOnFocusChangeListener(new PhoneFocusListener(this));
        modifyBtn.setOnClickListener(new ModifyClickListener(this));

    }

    /**
     * In editing mode the button is shown with the complete label. Otherwise it gets the modify
     * label and is hidden only while the field text is empty.
     */
    private void setEditing(boolean editing) {
        this.editing = editing;
        if (editing) {
            modifyBtn.setVisibility(VISIBLE);
           modifyBtn.setText(R.string.edit_phone_complete);
        } else {
            String text = editText.getText().toString();
            if (TextUtils.isEmpty(text)){
                modifyBtn.setVisibility( GONE);
            } else {
                modifyBtn.setVisibility( VISIBLE);
            }
            modifyBtn.setText(R.string.edit_phone_modify);
        }
    }

    public void setPhoneInputListener(OrderActionListener listener) {
        this.listener = listener;
    }

    public void bindMobileInfo(ConfirmationShowBean.MobileInfo mobileInfo) {
        if (mobileInfo != null) {
            tvDesc.setText(mobileInfo.title);
            editText.setHint(mobileInfo.desc);
            //设置历史输入的手机号码
            String originMobile = editText.getText().toString();
            // The field is written only when it differs: an empty server number clears existing
            // text, a different non-empty number replaces it, and equal or both-empty values leave
            // the field untouched.
            if (TextUtils.isEmpty(mobileInfo.mobile) && !TextUtils.isEmpty(originMobile)) {
                editText.setText("");
            } else if (!TextUtils.isEmpty(mobileInfo.mobile) && !mobileInfo.mobile.equals(originMobile) ) {
                editText.setText(mobileInfo.mobile);
            }
            // Only an is_disable_edit value of 0 allows editing; any other value disables the
            // field.
            editText.setEnabled(mobileInfo.is_disable_edit == 0 ? true : false);
            // Runs after the text update, so the button's visibility reflects the new number.
            setEditing(false);
        }
    }

}
