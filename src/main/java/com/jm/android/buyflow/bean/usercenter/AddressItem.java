/*
 * One recipient address record: user and address ids, a default flag, the receiver's name, mobile
 * and phone, postal code, structured region codes from province down to street, structured,
 * detailed and unstructured address text, coordinates and ID-card number. Each sensitive value is
 * paired with a separate ciphertext id field. The UCAddress converter reads only address_id,
 * receiver_name, hp, id_card_num, structured_address and address.
 */
package com.jm.android.buyflow.bean.usercenter;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class AddressItem extends BaseRsp {
    /**
     * 用户id
     */
    public String uid;
    /**
     * 地址id
     */
    public String address_id;

    /**
     * 是否为默认地址 true-是；false-不是
     */
    public boolean is_default;

    /**
     * 收件人
     */
    public String receiver_name;
    /**
     * 收件人 密文ID
     */
    public String receiver_name_trusteeship_id;

    /**
     * 手机号码
     */
    public String hp;
    public String hp7;
    /**
     * 收件手机 密文ID
     */
    public String hp_trusteeship_id;
    /**
     * 电话号码
     */
    public String phone;
    /**
     * 电话号码 密文ID
     */
    public String phone_trusteeship_id;
    /**
     * 邮政编码
     */
    public String postalcode;
    /**
     * 结构化编码
     */
    public String structured_code;
    /**
     * 结构化省编码
     */
    public String province_code;
    /**
     * 结构化市编码
     */
    public String city_code;
    /**
     * 结构化（区）镇 编码
     */
    public String district_code;
    /**
     * 结构化部分 编码
     */
    public String street_code;

    /**
     * 结构化地址集
     */
    public String structured_address;

    public String structured_address_new;

    /**
     * 详细结构化地址
     */
    public String address;
    /**
     * 身份证号码
     */
    public String id_card_num;
    /**
     * 身份证号码 密文ID
     */
    public String id_card_num_trusteeship_id;

    /**
     * 经度
     */
    public String locx;

    /**
     * 纬度
     */
    public String locy;
    /**
     * 保存非结构化地址
     */
    public String unstructured_address;

    /**
     * 失效的结构化编码
     */
    public String invalid_structure_code;

    /**
     * status, is_removed and date_added are held as strings, so a reader must parse any numeric or
     * flag meaning itself.
     */
    public String status;

    public String is_removed;

    public String date_added;
    /**
     * checked and correct are primitive booleans, so they read false until set.
     */
    public boolean checked;

    public String app;
    public boolean correct;

    public String message;
}
