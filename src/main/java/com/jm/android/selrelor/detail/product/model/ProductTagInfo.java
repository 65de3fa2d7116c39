/*
 * Serializable holder for a product tag: its image, link, title, subtitle, a selected flag that
 * starts false, and a list of items that starts empty.
 */
package com.jm.android.selrelor.detail.product.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品tag信息类
 *
 */

public class ProductTagInfo implements Serializable {
    public String imageUrl;
    public String linkUrl;
    public String title;
    public String subtitle;
    public boolean selected = false;

    public List<ProductTagItem> items = new ArrayList<>();
}
