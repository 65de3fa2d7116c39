/*
 * Delivery-fee row placed under a group, with item type 6 and a link to that group.
 */
package com.jm.android.buyflow.bean.shopcar;

public class PostageBean extends ShopCarBaseBean {

    public String desc;
    public String url;
    public String fee_status; //1：有欠额，0：无欠额
    public GroupsBean parent;

    @Override
    public int getItemType() {
        return 6;
    }
}
