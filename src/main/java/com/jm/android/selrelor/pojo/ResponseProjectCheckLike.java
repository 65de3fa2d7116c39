/*
 * Response body that adds a product id, a brand id and a FavInfo to the fields inherited from
 * BaseResponse, each reached through a plain getter and setter pair.
 */
package com.jm.android.selrelor.pojo;

import com.jm.android.selrelor.response.BaseResponse;

public class ResponseProjectCheckLike extends BaseResponse {
    private String product_id;
    /**
     * Null until setFavInfo is called; the getter does not create a default.
     */
    private FavInfo favInfo;
    private String brand_id;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }


    public FavInfo getFavInfo() {
        return favInfo;
    }

    public void setFavInfo(FavInfo favInfo) {
        this.favInfo = favInfo;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }
}
