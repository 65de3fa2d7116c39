package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

/**
 * Brand search result. Each item carries an id, a name, an English name and a small logo.
 */
public class BrandSearchRsp extends BaseRsp implements Serializable{

    public List<ItemsEntity> items;

    public static class ItemsEntity implements Serializable{

        public String id;

        public String name;
        public String nameEN;
        public String logoSmall;
        /** Set on product results: the product picture and price the product edit screen keeps. */
        public String image;
        public String price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
