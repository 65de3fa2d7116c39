/*
 * Edits one existing address by reusing the parent's add-address form and filling it from
 * addrConfig.resourceInfo when the page is shown. The province text is rebuilt from the
 * dash-separated structured_address and kept as initialProvence for later comparisons. A
 * navigation item click runs saveEdit, which validates in a fixed order and passes the fields to
 * presenter.editAddr. The delete entry asks for confirmation and calls presenter.deleteAddr, whose
 * outcome arrives in onDeleteAddrComplete. needAlert and checkModifyBtnEnable compare current
 * input with the loaded item.
 */
package com.selrelor.usercenter.component.activities.setting.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.setting.presenter.EditItemPresenter;
import com.selrelor.usercenter.component.pojo.AddressResp;
import com.selrelor.usercenter.component.tool.UCSAConstantUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

import me.tangke.navigationbar.f;
import me.tangke.navigationbar.i;

public class AddrDetailFragment extends AddNewItemFragment {

    private static final String TAG = AddrDetailFragment.class.getSimpleName();
    private AddressResp.AddressItem itemInfo;
    /**
     * Province, city and county as first shown, joined without separators. It stays empty until
     * structured_address is parsed and is the baseline for spotting location edits.
     */
    private String initialProvence = "";

    public AddrDetailFragment() {

    }

    /**
     * The arguments bundle is empty. The item to edit comes from addrConfig when the page is
     * shown.
     */
    public static AddrDetailFragment newInstance() {
        AddrDetailFragment fragment = new AddrDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initPages() {
        super.initPages();
        // Marks the page as the editor. onShown passes this value to the browse event.
        type = "editor";
    }

    @Override
    protected void onShown() {
        // Loaded before super.onShown runs, so any override here that reads itemInfo during that
        // call already sees the item.
        itemInfo = addrConfig.resourceInfo;
        super.onShown();
        editAddress.setVisibility(View.VISIBLE);
        if (itemInfo != null) {
            itemSwitch.setChecked(itemInfo.is_default);
        }
        enablePhoneInput = true;
        enableIndetityInput = true;
        editAddress.setText(getString(R.string.uc_address_delete));
        if (itemInfo != null) {
            try {
                // Only a non-empty structured_address fills the province and street fields.
                // getCityStr also sets strProvince, strCity and strCounty, which saveEdit checks.
                if (!TextUtils.isEmpty(itemInfo.structured_address)) {
                    initialProvence = getCityStr(itemInfo.structured_address);
                    provinceValue.setText(initialProvence);
                    streetValue.setText(itemInfo.address);
                }
            } catch (Exception e) {

            }
            receiveValue.setText(itemInfo.receiver_name);
            // The cursor is moved to the end of the prefilled name.
            String name = getTextViewString(receiveValue.getEditText());
            if (!TextUtils.isEmpty(name)) {
                receiveValue.getEditText().setSelection(name.length());
            }
            phoneValue.setText(itemInfo.hp);
            // parentIdString is the location code that saveEdit sends.
            parentIdString = itemInfo.structured_code;
            // The identity row shows only when editIdCard is set. While it is hidden,
            // checkModifyBtnEnable ignores identity changes.
            if (addrConfig.editIdCard) {
                identityLayout.setVisibility(View.VISIBLE);
                identityValue.setText(itemInfo.id_card_num);
            } else {
                identityLayout.setVisibility(View.GONE);
            }
        }

        if (getContext() != null) {
            getContext().getNext().b(false);
            // Clicking the navigation item registered here runs saveEdit.
            getContext().getNext().a(new i() {
                @Override
                public void onNavigationItemClick(f item) {
                    saveEdit();
                }
            });
            receiveValue.refreshState();
            identityValue.refreshState();
            phoneValue.refreshState();
            streetValue.refreshState();
            if (!getContext().isFromUCPage) {
                // identityFlag is "1" only when the loaded item has an id card number. It is sent
                // only for isHaitao addresses; otherwise an empty string is sent.
                String identityFlag = "0";
                if (itemInfo != null && !TextUtils.isEmpty(itemInfo.id_card_num)) {
                    identityFlag = "1";
                }
                Map<String, String> param = UCSAConstantUtil.buildAddressDetailBrowse(type, addrConfig.isHaitao ? identityFlag : "", addrConfig.isHaitao ? "1" : "0", getContext().fromPage);
                AnalyticsTracker.trackSensorsEvent("app_address_detail", param, getContext());
            }
        }
    }

    @OnClick(R.id.edit_address)
    protected void onEditAddrClick() {
        // Deletion needs confirming. Cancel passes a null listener, so it only closes the dialog.
        showJMDialog(R.string.uc_errorTitle, R.string.uc_address_delete_confirm, R.string.uc_confirm, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                deleteAddr();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }, R.string.uc_cancel, null);
    }

    /**
     * 删除地址
     */
    private void deleteAddr() {
        // Nothing is deleted when no item was loaded.
        if (itemInfo != null)
            presenter.deleteAddr(itemInfo.address_id);
    }

    private void saveEdit() {
        // Checks run in order: name, province, city, county, street (only while visible), phone,
        // then phone format and id card. Only the first failure becomes the toast.
        String msg = "";
        String mobile = getTextViewString(phoneValue.getEditText());
        String strStreet = getTextViewString(streetValue.getEditText());
        int isDefault;
        if (itemSwitch.isChecked())
            isDefault = 1;
        else
            isDefault = 0;
        String identityContent = getTextViewString(identityValue.getEditText());
        String receiver_name = getTextViewString(receiveValue.getEditText());
        if ("".equals(receiver_name)) {
            msg = getString(R.string.uc_address_name_null);
        } else if ("".equals(strProvince)) {
            msg = msg + getString(R.string.uc_address_province_null);
        } else if ("".equals(strCity)) {
            msg = msg + getString(R.string.uc_address_city_null);
        } else if ("".equals(strCounty)) {
            msg = msg + getString(R.string.uc_address_area_null);
        } else if (TextUtils.isEmpty(strStreet) && streetValue.getVisibility() == View.VISIBLE) {
            msg = msg + getString(R.string.uc_address_detail_null);
        } else if ("".equals(mobile)) {
            msg = msg + getString(R.string.uc_address_phone_null);
        } else {
            // only a changed number is validated
            boolean phoneValid = true;
            if (!mobile.equals(itemInfo.hp)) {
                getPresenter();
                phoneValid = EditItemPresenter.isCellPhone(mobile);
            }
            if (!phoneValid) {
                msg = msg + getString(R.string.uc_address_phone_error);
            } else if ("".equals(identityContent) && addrConfig.editIdCard) {
                msg = msg + getString(R.string.uc_address_id_error);
            }
        }
        if ("".equals(msg)) {
            // The switch is sent as 1 when checked and 0 otherwise.
            presenter.editAddr(receiver_name, strStreet, mobile, parentIdString
                    , itemInfo.address_id, identityContent, addrConfig.isHaitao, isDefault);
        } else {
            toastMessage(msg);
        }

    }


    /**
     * 删除地址完成后的回调实现
     */
    @Override
    public void onDeleteAddrComplete(boolean success, AddressResp.AddressDeleteRsp rsp) {
        // The progress dialog is dismissed on failure too, but only success leaves the page.
        dismissProgressDialog();
        if (success) {
            // needFinishAfterDelete closes the host. Otherwise switchFragment is asked for page
            // 16.
            if (addrConfig.needFinishAfterDelete) {
                getContext().finish();
            } else {
                getContext();
                switchFragment(16);
            }
        }
    }

    /**
     * 是否需要弹窗提示是否丢弃编辑
     */
    @Override
    public boolean needAlert() {
        // Without editIdCard, the id card never counts as changed.
        boolean idFlag = true;
        if (addrConfig.editIdCard)
            idFlag = checkTvWithStr(identityValue.getEditText(), itemInfo.id_card_num);
        // True when any field differs from the loaded item, meaning leaving would discard edits.
        return itemSwitch.isChecked() != itemInfo.is_default
                || !provinceValue.getText().toString().equals(initialProvence)
                || !checkTvWithStr(streetValue.getEditText(), itemInfo.address)
                || !checkTvWithStr(receiveValue.getEditText(), itemInfo.receiver_name)
                || !checkTvWithStr(phoneValue.getEditText(), itemInfo.hp)
                || !idFlag;
    }

    /**
     * A null view counts as different. Otherwise it needs an exact match, so a null stored value
     * never matches any text.
     */
    private boolean checkTvWithStr(TextView tv, String str) {
        if (tv == null) {
            return false;
        } else {
            String str2 = getTextViewString(tv);
            return str2.equals(str);
        }
    }

    /**
     * Splits on "-" and takes up to three parts as province, city and county, with missing parts
     * set to empty. For example, "A-B-C-D" sets A, B and C and returns "ABC", while "A-B" returns
     * "AB". String.split drops trailing empty parts, so "A--" sets only the province. A string
     * made only of dashes yields no parts and returns "" without touching the fields.
     */
    private String getCityStr(String structured_address) {
        String result = "";
        if (!TextUtils.isEmpty(structured_address)) {
            String temporyArr[] = structured_address.split("-");
            int len = temporyArr.length;
            if (len <= 0) {
                return "";
            }
            strProvince = temporyArr[0];
            if (len == 1) {
                strCity = "";
                strCounty = "";
            } else if (len == 2) {
                strCity = temporyArr[1];
                strCounty = "";
            } else {
                strCity = temporyArr[1];
                strCounty = temporyArr[2];
            }
            result = strProvince + strCity + strCounty;
        }
        return result;
    }

    @Override
    protected boolean canShowDefaultSwitch() {
        // The default switch is offered only when no item is loaded or the item is not already the
        // default.
        return itemInfo == null || !itemInfo.is_default;
    }

    /**
     * 检测地理位置修改后的回调
     */
    @Override
    protected void checkLocationChange(String province, String city, String county) {
        super.checkLocationChange(province, city, county);
        // Only a location that differs from the initial one triggers a re-check.
        if (!(province + city + county).equals(initialProvence)) {
            checkModifyBtnEnable();
        }
    }

    /**
     * 根据是否改动了信息检测是否需要可用保存按钮
     */
    @Override
    protected void checkModifyBtnEnable() {
        // Compares trimmed current values with the loaded item. For isHaitao addresses, a change
        // also needs a non-empty id card for b to receive true. For example, a changed name with
        // an empty id card gives false.
        if (itemInfo != null) {
            String receiver_name = getTextViewString(receiveValue.getEditText()).trim();
            boolean receiver_name_changed = !TextUtils.equals(itemInfo.receiver_name, receiver_name);
            String mobile = getTextViewString(phoneValue.getEditText()).trim();
            boolean mobile_changed = !TextUtils.equals(itemInfo.hp, mobile);
            String strProvince = getTextViewString(provinceValue).trim();
            boolean provicen_changed = !TextUtils.equals(initialProvence, strProvince);
            String strStreet = getTextViewString(streetValue.getEditText()).trim();
            boolean street_changed = !TextUtils.equals(itemInfo.address, strStreet);
            String identityValue_str = getTextViewString(identityValue.getEditText()).trim();
            boolean id_changed = !TextUtils.equals(itemInfo.id_card_num, identityValue_str);
            // A hidden identity row never counts as changed.
            if (identityLayout.getVisibility() == View.INVISIBLE || identityLayout.getVisibility() == View.GONE) {
                id_changed = false;
            }
            boolean is_default_changed = false;
            if (itemInfo != null) {
                is_default_changed = itemSwitch.isChecked() != itemInfo.is_default;
            }
            if (receiver_name_changed || mobile_changed || provicen_changed || street_changed || id_changed || is_default_changed) {
                getContext().getNext().b(!addrConfig.isHaitao || !TextUtils.isEmpty(identityValue_str));
            } else {
                getContext().getNext().b(false);
            }
        }
    }

}
