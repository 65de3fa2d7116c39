/*
 * Carries a follower count, kept as a string, through a getter and setter.
 */
package com.selrelor.list.shoppe.model;

public class FansNum {
    private String fav_num;

    public String getFav_num() {
        return fav_num;
    }

    public void setFav_num(String fav_num) {
        this.fav_num = fav_num;
    }


}
