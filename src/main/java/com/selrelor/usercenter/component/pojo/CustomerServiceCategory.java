/*
 * Category entry with an id, a title and a material string map.
 */
package com.selrelor.usercenter.component.pojo;

import java.util.Map;

public class CustomerServiceCategory{
        public String id;
        public String title;
        /**
         * 材料
         */
        public Map<String, String> material;


        /**
         * Prints only id and title under the label DetailCategory, leaving material out.
         */
        @Override
        public String toString() {
            return "DetailCategory{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
