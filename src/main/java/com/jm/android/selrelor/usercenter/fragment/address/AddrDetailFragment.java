/*
 * Shows a saved address for editing. It builds on the add-address screen, whose input fields and
 * presenter it inherits. onShown copies the stored item from addrConfig into the inputs and splits
 * its structured address into province, city and county. saveEdit validates the inputs and passes
 * them to the presenter. The delete button asks for confirmation before deleteAddr sends the
 * removal request, and the presenter reports back through onDeleteAddrComplete. needAlert and
 * checkModifyBtnEnable compare the inputs against itemInfo and initialProvence, both captured in
 * onShown, so onShown must run before them.
 */
package com.jm.android.selrelor.usercenter.fragment.address;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.util.UCSAConstantUtil;

import me.tangke.navigationbar.f_2;
import me.tangke.navigationbar.i;

public class AddrDetailFragment extends AddNewItemFragment {
    private static final String TAG = AddrDetailFragment.class.getSimpleName();
    /**
     * The stored address being edited, taken from addrConfig in onShown; it is null when no item
     * was supplied.
     */
    private AddressResp.AddressItem itemInfo;
    /**
     * Province, city and county text as first shown, the baseline that needAlert,
     * checkModifyBtnEnable and checkLocationChange compare against.
     */
    private String initialProvence = "";

    public static AddrDetailFragment newInstance() {
        AddrDetailFragment fragment = new AddrDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initPages() {
        super.initPages();
        // Set after the parent's setup, so this value is the one later sent with the browse
        // statistics in onShown.
        type = "editor";

    }

    @Override
    protected void onShown() {
        super.onShown();
        itemInfo = addrConfig.resourceInfo;
        // The default-address row is hidden when the item is already the default, and shown in
        // every other case, including a null item.
        if (null != itemInfo && itemInfo.is_default) {
            mDefaultAddr.setVisibility(View.GONE);
        } else {
            mDefaultAddr.setVisibility(View.VISIBLE);
        }

        editAddress.setVisibility(View.VISIBLE);
        if (null != itemInfo) {
            itemSwitch.setChecked(itemInfo.is_default);
        }
        enablePhoneInput = true;
        enableIndetityInput = true;
        editAddress.setText(getString(R.string.str_uc_address_delete));
        if (null != itemInfo) {
            // Any exception while parsing is swallowed, leaving the province and street inputs as
            // they were; the name, phone and ID fields below are still filled.
            try {
                if (!TextUtils.isEmpty(itemInfo.structured_address)) {
                    // getCityStr also sets strProvince, strCity and strCounty, which saveEdit
                    // later validates.
                    initialProvence = getCityStr(itemInfo.structured_address);
                    provinceValue.setText(initialProvence);
                    streetValue.setText(itemInfo.address);
                }
            } catch (Exception e) {
            }

            receiveValue.setText(itemInfo.receiver_name);
            String tempString = getTextViewString(receiveValue.getEditText());
            // Moves the cursor to the end of the prefilled name.
            if (!TextUtils.isEmpty(tempString)) {
                receiveValue.getEditText().setSelection(tempString.length());
            }
            phoneValue.setText(itemInfo.hp);
            // The stored region code becomes the parent id sent with the edit unless another
            // region is picked later.
            parentIdString = itemInfo.structured_code;
            if (addrConfig.editIdCard) {
                identityLayout.setVisibility(View.VISIBLE);
                identityValue.setText(itemInfo.id_card_num);
            } else {

                identityLayout.setVisibility(View.GONE);
            }

        }
        if (null != getContext()) {
            getContext().getNext().b(false);
            getContext().getNext().a(new i() {
                @Override
                public void onNavigationItemClick(f_2 item) {
                    saveEdit();
                }
            });

            receiveValue.refreshState();
            identityValue.refreshState();
            phoneValue.refreshState();
            streetValue.refreshState();
            if (!getContext().isFromUCPage) {
                // Sends "1" when the stored item has an ID number and "0" otherwise; for
                // non-overseas addresses an empty string is sent instead.
                String strIsId = itemInfo!=null&&!TextUtils.isEmpty(itemInfo.id_card_num)?"1":"0" ;
                java.util.Map<String, String> strEdit = UCSAConstantUtil.buildAddressDetailBrowse(type, addrConfig.isHaitao ? strIsId : "", addrConfig.isHaitao ? "1" : "0", getContext().fromPage);
                StatisticsTracker.trackEvent("app_address_detail", strEdit, getContext());
            }
        }
    }

    @OnClick(R.id.edit_address)
    protected void onEditAddrClick() {
        // Deletion waits for the confirm button; the cancel button gets a null listener.
        showJMDialog(R.string.errorTitle, R.string.str_uc_address_delete_confirm, R.string.str_uc_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAddr();
            }
        }, R.string.str_uc_cancel, null);

    }


    final void deleteAddr() {

        // Nothing happens without a loaded item; the progress dialog shown here is dismissed in
        // onDeleteAddrComplete.
        if (null != itemInfo) {
            showProgressDialog();
            presenter.deleteAddr(itemInfo.address_id);
        }
    }

    final void saveEdit() {
        String alert = "";
        String strPhone = getTextViewString(phoneValue.getEditText());
        String strStreet = getTextViewString(streetValue.getEditText());
        boolean isDefault = itemSwitch.isChecked();
        String identity = getTextViewString(identityValue.getEditText());
        String receiver = getTextViewString(receiveValue.getEditText());
        // The checks run in order and stop at the first failure, so at most one message is shown
        // even though alert is appended to.
        if ("".equals(receiver)) {
            alert = getString(R.string.str_uc_address_name_null);
        } else {
            if ("".equals(strProvince)) {
                alert += getString(R.string.str_uc_address_province_null);
            } else if ("".equals(strCity)) {
                alert += getString(R.string.str_uc_address_city_null);
            } else if ("".equals(strCounty)) {
                alert += getString(R.string.str_uc_address_area_null);
            } else if (TextUtils.isEmpty(strStreet) && streetValue.getVisibility() == View.VISIBLE) {
                alert += getString(R.string.str_uc_address_detail_null);
            } else if ("".equals(strPhone)) {
                alert += getString(R.string.str_uc_address_phone_null);
            } else if (!(strPhone.equals(itemInfo.hp) || getPresenter().isCellPhone(strPhone))) {
                alert += getString(R.string.str_uc_address_phone_error);
            } else if ("".equals(identity) && addrConfig.editIdCard) {
                alert += getString(R.string.str_uc_address_id_error);
            }
        }

        if ("".equals(alert)) {
            // The default flag is sent as 1 or 0.
            this.presenter.editAddr(receiver, strStreet, strPhone, parentIdString, itemInfo.address_id, identity, addrConfig.isHaitao, isDefault ? 1 : 0);
        } else {
            toastMessage(alert);
        }
    }

    @Override
    public void onDeleteAddrComplete(boolean isSuccess, AddressResp.AddressDeleteRsp rsp) {
        dismissProgressDialog();
        if (isSuccess) {
            // Closes the host when the config asks for it or when it came from the concise flow;
            // otherwise switches the host to the screen with index 16. On failure only the
            // progress dialog is dismissed.
            if (addrConfig.needFinishAfterDelete) {
                getContext().finish();
            } else if (getContext().getConfig().isFromConcise) {
                getContext().finish();
            } else {
                getContext().switchFragment(16);
            }

        }
    }

    @Override
    public boolean needAlert() {
        // When the ID cannot be edited, the ID comparison counts as unchanged.
        boolean checkorNot = true;
        if (addrConfig.editIdCard) {
            checkorNot = checkTvWithStr(identityValue.getEditText(), itemInfo.id_card_num);
        }
        // Unlike checkModifyBtnEnable, these comparisons use untrimmed text, so added spaces count
        // as a change.
        return itemSwitch.isChecked() != (itemInfo.is_default)
                || !provinceValue.getText().toString().equals(initialProvence)
                || !checkTvWithStr(streetValue.getEditText(), itemInfo.address)
                || !checkTvWithStr(receiveValue.getEditText(), itemInfo.receiver_name)
                || !checkTvWithStr(phoneValue.getEditText(), itemInfo.hp)
                || !checkorNot;
    }

    private boolean checkTvWithStr(TextView textView, String str) {
        // A missing view counts as a difference, and so does a null stored string, because
        // equals(null) is false.
        if (null == textView) {
            return false;
        }
        String value = getTextViewString(textView);
        return value.equals(str);
    }

    private String getCityStr(String structured_address) {
        String cityStr = "";
        if (!TextUtils.isEmpty(structured_address)) {
            // Splits on dashes: "A-B-C" sets province A, city B and county C and returns "ABC",
            // while "A-B" returns "AB" with an empty county. A string made only of dashes splits
            // into zero parts and returns "" without touching the fields.
            String[] proCityArray = structured_address.split("-");
            int count = proCityArray.length;

            if (count <= 0) {
                return cityStr;
            } else {
                strProvince = proCityArray[0];
            }

            switch (count) {
                case 3:
                    strCounty = proCityArray[2];
                    strCity = proCityArray[1];
                    break;
                case 2:
                    strCity = proCityArray[1];
                    strCounty = "";
                    break;
                case 1:
                    strCity = "";
                    strCounty = "";
                    break;
                // With more than three parts, only the first three are used.
                default:
                    strCity = proCityArray[1];
                    strCounty = proCityArray[2];
                    break;
            }

            cityStr = strProvince + strCity + strCounty;
        }
        return cityStr;
    }

    @Override
    protected void checkLocationChange(String provence, String city, String region) {
        super.checkLocationChange(provence, city, region);
        // The modify check runs again only when the combined region differs from the initial one;
        // picking the original region again skips it.
        String str = provence + city + region;

        if (!str.equals(initialProvence)) {
            checkModifyBtnEnable();
        }
    }

    @Override
    protected void checkModifyBtnEnable() {
        // Without a loaded item the button state is left untouched.
        if (null == itemInfo) {
            return;
        }
            boolean isNameChange;
            boolean isNumberChange;
            boolean isLocationChange;
            boolean isStreetChange;
            boolean isCertNumChange;
            boolean isDefaultChange = false;

            String value = getTextViewString(receiveValue.getEditText()).trim();
            isNameChange = !TextUtils.equals(itemInfo.receiver_name, value);

            value = getTextViewString(phoneValue.getEditText()).trim();
            isNumberChange = !TextUtils.equals(itemInfo.hp, value);

            value = getTextViewString(provinceValue).trim();
            isLocationChange = !TextUtils.equals(initialProvence, value);

        value = getTextViewString(streetValue.getEditText()).trim();
        isStreetChange = !TextUtils.equals(itemInfo.address, value);

            value = getTextViewString(identityValue.getEditText()).trim();
            isCertNumChange = !TextUtils.equals(itemInfo.id_card_num, value);

            // When the ID row is hidden, edits to the ID number are ignored.
            if (identityLayout.getVisibility() == View.INVISIBLE || identityLayout.getVisibility() == View.GONE) {
                isCertNumChange = false;
            }

            if (null != itemInfo) {
                isDefaultChange = itemSwitch.isChecked() != itemInfo.is_default;
            }

            // If nothing differs from the stored item, b receives false. Otherwise it receives
            // true, or, for overseas addresses, whether value is non-empty.
            if (!(isNameChange || isNumberChange || isLocationChange || isStreetChange || isCertNumChange || isDefaultChange)) {
                getContext().getNext().b(false);
            } else {
                // overseas orders need an ID number before saving
                if (addrConfig.isHaitao) {
                    // value still holds the trimmed ID number read last above, so this check
                    // depends on it.
                    getContext().getNext().b(!TextUtils.isEmpty(value));
                } else {
                    getContext().getNext().b(true);
                }
            }
    }
}
