/*
 * Serializable search suggestion with a search value, a related count and optional extra
 * properties that carry a link each.
 */
package com.selrelor.list.model;

import java.io.Serializable;
import java.util.List;

public class SearchSuggestEntity implements Serializable {

    public String search_value;// "华为荣耀",
    public String related_count;// "100" ,

    //是否有推荐品牌扩展字段
    public List<Property> properties = null;

    /**
     * 用于获取跳转链接
     * @param index 根据下标增加扩展
     * @return
     */
    public String getPropertyScheme(int index) {
        // Null is returned when properties is null or empty, or when the index is out of range,
        // since the thrown exception is swallowed. Example: with two properties, index 1 gives the
        // second scheme and index 5 gives null.
        String scheme = null ;
        if (properties != null && properties.size() != 0){
            try {
                scheme = properties.get(index).scheme;
            }catch (Exception e){
            }
        }
        return scheme;
    }


    public static class Property implements Serializable {
        public String property;// "推荐品牌" ,
        public String scheme;//"h5://close...",//值为scheme链接或者为品牌场名
        public String searchValue;//"华为": 值为品牌的关键字
    }

}
