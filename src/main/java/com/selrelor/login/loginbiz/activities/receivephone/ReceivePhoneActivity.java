package com.selrelor.login.loginbiz.activities.receivephone;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.activities.userverify.FlexBoxAdapter;
import com.selrelor.login.loginbiz.activities.userverify.UserVerityActivity;
import com.selrelor.login.loginbiz.widget.FlexLayout;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects up to three receiving phone numbers for the user verification page. The numbers come
 * in under UserVerityActivity.KEY_TO_ADD_PHONE and go back under "result_phones"; tapping a number
 * removes it.
 */
public class ReceivePhoneActivity extends UserCenterBaseActivity<ReceivePhonePresenter> implements ReceivePhoneView {
    static final int MAX_PHONES = 3;

    SelreLorCompoundEditText inputPhone;
    Button addPhone;
    FlexLayout phones;

    private FlexBoxAdapter phoneAdapter;
    private final ArrayList<String> phoneList = new ArrayList<>();

    @Override
    public ReceivePhonePresenter createPresenter() {
        return new ReceivePhonePresenter();
    }

    @Override
    public int setLayoutId() {
        return R.layout.lg_activity_receive_phone;
    }

    @Override
    public void initPages() {
        phoneAdapter = new FlexBoxAdapter(this, phoneList);
        phoneAdapter.setListener(new FlexLayout.OnFlexItemClickListener() {
            @Override
            public void onFlexItemClick(int position) {
                removePhoneFromFlexLayout(phoneList.get(position));
            }
        });
        phones.setAdapter(phoneAdapter);
        List<String> given = getIntent().getStringArrayListExtra(UserVerityActivity.KEY_TO_ADD_PHONE);
        setPhonesToFlexLayout(given);
    }

    void onAddClick() {
        String phone = inputPhone.getText() == null ? "" : inputPhone.getText().toString().trim();
        if (phone.length() != 11) {
            showMessage(R.string.lg_bind_phone_tip_invalid_phone_format);
        } else if (phoneList.size() >= MAX_PHONES) {
            showMessage(R.string.lg_toast_max_select_phone_verify);
        } else if (!phoneList.contains(phone)) {
            addPhoneToFlexLayout(phone);
            inputPhone.setText("");
        }
    }

    @Override
    public void setPhonesToFlexLayout(List<String> list) {
        phoneList.clear();
        if (list != null) {
            phoneList.addAll(list);
        }
        phoneAdapter.setList(phoneList);
    }

    @Override
    public void addPhoneToFlexLayout(String phone) {
        phoneList.add(phone);
        phoneAdapter.setList(phoneList);
    }

    @Override
    public void removePhoneFromFlexLayout(String phone) {
        phoneList.remove(phone);
        phoneAdapter.setList(phoneList);
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putStringArrayListExtra("result_phones", phoneList);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }
}
