/*
 * Response listing currencies, each item an id with a display name, on top of the base response.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class CurrencyTypeRsp extends BaseRsp {

    public List<ItemsEntity> items;

    public static class ItemsEntity {

        public String id;

        public String name;
    }
}
