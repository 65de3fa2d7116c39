/*
 * Request body of plain strings for a credit verification call. It holds personal details, contact
 * fields, two ID image file fields and face verification fields.
 */
package com.jm.android.selrelor.loan.bean;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class CreditVerifyReq extends BaseReqBody {
    public String name;

    public String idCardNumber;

    public String birthday;

    public String address;

    public String sex;

    public String friendPeople;

    public String parentPeople;

    public String maritalStatus;

    public String education;

    public String profession;

    public String nation;

    public String id1File;

    public String id2File;

    public String veriface;

    public String verifaceFile;
}
