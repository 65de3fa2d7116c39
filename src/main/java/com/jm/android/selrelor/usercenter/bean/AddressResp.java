/*
 * Holds the user-center address response beans and static converters between the user-center
 * address item and two pay-center address types. The beans are plain public fields filled from
 * JSON. The converters copy fields one by one and return null for null input. Going to the
 * pay-center form joins structured_address and address with a single space. The reverse conversion
 * splits that joined text at the last occurrence of the detail address.
 */
package com.jm.android.selrelor.usercenter.bean;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.TrackerHolder;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class AddressResp extends BaseRsp {


    /**
     * One saved address. The code fields carry the area codes, and structured_address holds the
     * region text that the converters join with address.
     */
    public static class AddressItem extends BaseRsp {
        public String app;
        public String address_id;
        public String uid;
        public String receiver_name; //收件人
        public String address; //详细地址
        public String unstructured_address;
        public String phone; //电话
        public String hp; //手机
        public String hp7;
        public String id_card_num; //身份证
        public String id_card_num_trusteeship_id;

        public String structured_code;
        public String structured_address;
        public String structured_address_new;
        public String province_code; //省份编码
        public String city_code; //城市编码
        public String district_code; //区域编码
        public String street_code; //街道编码

        public String invalid_structure_code;

        public String postalcode; //邮编
        public String locx;
        public String locy;
        public String date_added;
        public String status;
        public String phone_trusteeship_id;
        public String hp_trusteeship_id;
        public String receiver_name_trusteeship_id;
        public boolean is_default;
        public String is_removed;

        public String message;
        public boolean correct; //地址是否正确
        public boolean checked;

    }


    /**
     * Address list response with counts, the list itself and the id of the default address.
     */
    public static class AddressGetListResp extends BaseRsp {
        public int addressCount;
        public List<AddressItem> addressList;
        public String default_address_id;
        public int modifyCount;
        public boolean isHaitao;
        public boolean needSetDefault;
    }

    public static class AddressSetDefaultResp extends BaseRsp {
        public List<AddressItem> addressList;
    }

    /**
     * Counts returned after an address is deleted.
     */
    public static class AddressDeleteRsp extends BaseRsp {
        public String addressSum;
        public int verifiedAddressSum;
    }

    /**
     * One area entry, linked to its parent area by parent_code.
     */
    public static class AddressGetAreaItem extends BaseRsp {
        public String code;
        public String parent_code;
        public String name;
    }

    /**
     * Address data returned after an area edit. Here is_removed is an int, unlike the string in
     * AddressItem.
     */
    public static class AddressEditAreaResp extends BaseRsp {
        public String uid;
        public String structured_code;
        public String structured_address;
        public String unstructured_address;
        public String province_code;
        public String city_code;
        public String district_code;
        public String street_code;
        public String address;
        public int is_removed;
        public String address_id;
        public String phone_trusteeship_id;
        public String hp_trusteeship_id;
        public String receiver_name_trusteeship_id;
        public String hp7;
        public String id_card_num_trusteeship_id;

    }


    /**
     * Copies only the id, receiver, phone and id number into the pay-center confirmation form. A
     * null structured_address or address appears as the text null in the joined string.
     */
    public static ConfirmationShowBean.Address.AddressInfo newUserCenterAddr2payCenterAddr(AddressItem userCenterAddr){
        ConfirmationShowBean.Address.AddressInfo payCenterAddr;
        if (userCenterAddr == null) {
            payCenterAddr =  null;
        } else {
            payCenterAddr = new ConfirmationShowBean.Address.AddressInfo();
            payCenterAddr.address_id = userCenterAddr.address_id;
            payCenterAddr.receiver_name = userCenterAddr.receiver_name;
            payCenterAddr.hp = userCenterAddr.hp;
            payCenterAddr.id_num = userCenterAddr.id_card_num;
            payCenterAddr.structured_address =  userCenterAddr.structured_address + " " + userCenterAddr.address;
        }
        return payCenterAddr;
    }


    public static AddressListHandler.Adds userCenterAddr2payCenterAddr(AddressItem userCenterAddr){
        AddressListHandler.Adds payCenterAddr;
        if (userCenterAddr == null) {
            payCenterAddr =  null;
        } else {
            payCenterAddr = new AddressListHandler.Adds();
            payCenterAddr.app = userCenterAddr.app;
            payCenterAddr.address_id = userCenterAddr.address_id;
            payCenterAddr.uid = userCenterAddr.uid;
            payCenterAddr.receiver_name = userCenterAddr.receiver_name;
            payCenterAddr.detail_address = userCenterAddr.address;
            // The same hp value goes into both the mobile and the unmarskMobile fields.
            payCenterAddr.mobile = userCenterAddr.hp;
            payCenterAddr.unmarskMobile = userCenterAddr.hp;
            // Starts as the stored value. If decrypt throws, that raw value is masked for identity
            // and unmarskIdentity is left unset. Otherwise both use the decrypted value.
            String tmpIdStr = userCenterAddr.id_card_num;
            try{
                tmpIdStr = TrackerHolder.getTracker().decrypt(tmpIdStr);
                 payCenterAddr.unmarskIdentity = tmpIdStr;
            }catch (Exception e){}
            payCenterAddr.identity = DimenUtils.maskIdentity(tmpIdStr);
            // Always false here, since the user-center item has no verified flag to copy.
            payCenterAddr.isVerified = false;
            payCenterAddr.structured_code = userCenterAddr.structured_code;
            payCenterAddr.province_code = userCenterAddr.province_code;
            payCenterAddr.city_code = userCenterAddr.city_code;
            payCenterAddr.district_code = userCenterAddr.district_code;
            payCenterAddr.street_code = userCenterAddr.street_code;
            payCenterAddr.address =  userCenterAddr.structured_address + " " + userCenterAddr.address;
            payCenterAddr.postalcode = userCenterAddr.postalcode;
            payCenterAddr.locX = userCenterAddr.locx;
            payCenterAddr.locY = userCenterAddr.locy;
            payCenterAddr.added_date = userCenterAddr.date_added;
        }
        return payCenterAddr;
    }

    public static AddressItem payCenterAddr2UserCenterAddr(Context context,AddressListHandler.Adds payCenterAddr){
        AddressItem userCenterAddr ;
        if (payCenterAddr == null) {
            userCenterAddr =  null;
        } else {
            userCenterAddr = new AddressItem();
            userCenterAddr.app = payCenterAddr.app;
            userCenterAddr.address_id = payCenterAddr.address_id;
            userCenterAddr.uid = payCenterAddr.uid;
            userCenterAddr.receiver_name = payCenterAddr.receiver_name;
            userCenterAddr.address = payCenterAddr.detail_address;
            if(!TextUtils.isEmpty(payCenterAddr.unmarskMobile)){
                userCenterAddr.hp = payCenterAddr.unmarskMobile;
            } else {
                userCenterAddr.hp = payCenterAddr.mobile;
            }
            // Takes identity as given, not unmarskIdentity.
            userCenterAddr.id_card_num = payCenterAddr.identity;


            // So the item still gets a structured code when the pay-center side sent only a street
            // code.
            if (TextUtils.isEmpty(payCenterAddr.structured_code))
                userCenterAddr.structured_code = payCenterAddr.street_code;
            else
                userCenterAddr.structured_code = payCenterAddr.structured_code;
            userCenterAddr.province_code = payCenterAddr.province_code;
            userCenterAddr.city_code = payCenterAddr.city_code;
            userCenterAddr.district_code = payCenterAddr.district_code;
            userCenterAddr.street_code = payCenterAddr.street_code;

            userCenterAddr.postalcode = payCenterAddr.postalcode;
            userCenterAddr.locx = payCenterAddr.locX;
            userCenterAddr.locy = payCenterAddr.locY;
            userCenterAddr.date_added = payCenterAddr.added_date;
            userCenterAddr.is_default = payCenterAddr.is_default;

            // Undoes the join made by userCenterAddr2payCenterAddr. For address "Province City 12
            // Main St" and detail "12 Main St", the index is 14, and substring(0, 13) gives
            // "Province City" without the separating space. An index of 0 or -1 means the detail
            // is at the start or absent, and the whole address is kept.
            int tmpIndex = payCenterAddr.address.lastIndexOf(payCenterAddr.detail_address);
            if(tmpIndex > 0 )
                userCenterAddr.structured_address = payCenterAddr.address.substring(0,tmpIndex - 1);
            else  userCenterAddr.structured_address = payCenterAddr.address;
            userCenterAddr.address = payCenterAddr.detail_address;

        }
        return userCenterAddr;
    }

}
