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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
