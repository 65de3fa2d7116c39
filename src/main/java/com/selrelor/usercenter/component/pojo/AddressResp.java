/*
 * Groups address response beans as nested classes: area items, the address list with counts,
 * single address items, edit, set-default and delete results. Apart from AddressInfo, each is a
 * BaseRsp. AddressInfo is Serializable instead. newUserCenterAddr2payCenterAddr builds an
 * AddressInfo from an AddressItem, copying id, receiver, mobile and id-card number, and joining
 * structured and detailed address into one string.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class AddressResp extends BaseRsp {
	/** Description:区域数据 */
	public static class AddressGetAreaItem extends BaseRsp{
		public String code;
		public String parent_code;
		public String name;
	}
	
	
	/** Description:获取用户地址列表 */
	public static class AddressGetListResp extends BaseRsp {

			public int addressCount;
			public int modifyCount;
			public String default_address_id;
			/**
			 * Entries are the AddressItem type that newUserCenterAddr2payCenterAddr accepts.
			 */
			public List<AddressItem> addressList;
			
			public boolean isHaitao;
			public boolean needSetDefault;
	}

	public static class AddressItem extends BaseRsp{
		public String receiver_name;//收件人	
		public String phone;//座机号	
		public String hp;//手机号	
		public boolean is_default;//是否为默认地址	
		public String province_code;//省代号	
		public String city_code;//市代号	
		public String district_code;//区县代号	
		public String street_code;//街道代号	
		public String postalcode;//地址邮编号码	
		public String structured_address;//结构化地址
		public String structured_address_new;//新版结构化地址
		public String address;//详细地址	
		public String unstructured_address;//未结构化地址
		/**
		 * A String here, but an int in AddressEditAreaResp.
		 */
		public String is_removed;	
		public String date_added;//增加的时间	
		public String receiver_name_trusteeship_id;
		public String phone_trusteeship_id;
		public String hp_trusteeship_id;
		public String id_card_num_trusteeship_id;
		public String status;
		public String message;
		public String invalid_structure_code;
		public String structured_code;
		public String uid;
		public String address_id;
		public String locx;//经度坐标
		public String locy;//纬度坐标
		public String hp7;
		public String id_card_num;//身份证号
		public boolean correct;
		public String app;
		public boolean checked;

	}
	/** Description:编辑地址 */
	public static class AddressEditAreaResp extends BaseRsp {
		public String province_code;//省代号
		public String city_code;//市代号
		public String district_code;//区县代号
		public String street_code;//街道代号
		public String address;//详细地址
		/**
		 * An int here, unlike the String is_removed in AddressItem.
		 */
		public int is_removed;
		public String unstructured_address;//未结构化地址
		public String receiver_name_trusteeship_id;
		public String hp_trusteeship_id;
		public String id_card_num_trusteeship_id;
		public String phone_trusteeship_id;
		public String structured_code;
		public String structured_address;
		public String uid;
		public String address_id;
		public String hp7;
	}
	
	/** Description:设置默认地址 */
	public static class AddressSetDefaultResp extends BaseRsp {
		public List<AddressItem> addressList;//返回信息
	}
	
	/** Description:删除地址返回信息 */ 
	public static class AddressDeleteRsp extends BaseRsp{
		/**
		 * addressSum is a String while verifiedAddressSum is an int.
		 */
		public String addressSum;
		public int verifiedAddressSum;
	}

    /**
     * Serializable and not a BaseRsp, unlike the other nested types, so Java serialization can
     * write it.
     */
    public static class AddressInfo implements Serializable {
        /**
         * An int here, while AddressItem.is_default is a boolean; the converter does not copy it,
         * so it stays 0.
         */
        public int is_default;//是否为默认地址

        public String receiver_name;//收件人
        public String hp;//手机号
        public String structured_address;//结构化地址
        public String address_id;//地址id

        public String id_num;//身份证号码
        /**
         * Not filled by the converter, so it stays 0.
         */
        public int id_num_checked;//身份证是否可用
    }

    public static AddressInfo newUserCenterAddr2payCenterAddr(AddressItem userCenterAddrItem) {
        // A null item gives null, not an empty AddressInfo.
        if (userCenterAddrItem == null) return null;
        AddressInfo addressInfo = new AddressInfo();

        addressInfo.address_id = userCenterAddrItem.address_id;
        addressInfo.receiver_name = userCenterAddrItem.receiver_name;
        addressInfo.hp = userCenterAddrItem.hp;
        addressInfo.id_num = userCenterAddrItem.id_card_num;

        // Joins with one space, e.g. "A City" and "Room 1" give "A City Room 1"; a null part is
        // written as the text null through string concatenation.
        addressInfo.structured_address = userCenterAddrItem.structured_address + ' ' + userCenterAddrItem.address;
        return addressInfo;
    }
}
