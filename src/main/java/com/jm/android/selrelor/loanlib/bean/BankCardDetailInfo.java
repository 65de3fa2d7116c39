/*
 * Serializable bank card details, extending BaseRsp, with an id, name, type, card name and card
 * number.
 */
package com.jm.android.selrelor.loanlib.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;

public class BankCardDetailInfo extends BaseRsp implements Serializable {

    public String id;
    public String name;
    public String type;
    public String cardName;
    public String cardNumber;
}
