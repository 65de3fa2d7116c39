/*
 * Plain data holder for a cart add, built from an item string, goods type, presell flag and
 * labels; toString prints every field except extraLabel.
 */
package com.jm.android.selrelor.buy;

public class BuyEntity
{
    public String items;
    public String productType;   //商品类型
    public boolean isPresell;
    public String statisticsLabel;     //统计label
    public String extraLabel;


    @Override
    public String toString() {
        return "items:"+items + ", prodcutType:" +productType+ ", isPresell:" + isPresell + ", statistcsLabel" + statisticsLabel;
    }
}
