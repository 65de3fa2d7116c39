/*
 * Serializable record of one promotional sale, with public string fields for image, link, type,
 * names, sale id and salability; show_coudan starts false.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class PromoSaleEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public String image;
    public String url;
    public String type;
    public String show_name;
    public String type_name;
    public String sale_id;
    public boolean show_coudan = false;
    public String salable;

}
