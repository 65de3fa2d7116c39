/*
 * Converts a user-center address record into the pay-center address info used on the order
 * confirmation, copying the id, receiver, mobile and ID-card number and joining the address text.
 */
package com.jm.android.buyflow.bean.usercenter;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class UCAddress extends BaseRsp {
    //userCenter数据结构转化
    public static ConfirmationShowBean.Address.AddressInfo newUserCenterAddr2payCenterAddr(AddressItem userCenterAddr){
        // A null record gives null, so callers must handle a missing address.
        if(userCenterAddr==null){
            return null;
        }else {
            ConfirmationShowBean.Address.AddressInfo payCenterAddr = new ConfirmationShowBean.Address.AddressInfo();
            payCenterAddr.address_id=userCenterAddr.address_id;
            payCenterAddr.receiver_name=userCenterAddr.receiver_name;
            payCenterAddr.hp=userCenterAddr.hp;
            payCenterAddr.id_num=userCenterAddr.id_card_num;
            // Region text and detail are joined by one space, e.g. "Region X" and "Room 1" give
            // "Region X Room 1".
            payCenterAddr.structured_address=userCenterAddr.structured_address+" "+userCenterAddr.address;
            return payCenterAddr;
        }
    }
}
