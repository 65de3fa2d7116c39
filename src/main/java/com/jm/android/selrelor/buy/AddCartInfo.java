/*
 * Plain holder that groups a cart listener, a wish listener, an action listener, an image view and
 * a label text, and exposes each one through a getter.
 */
package com.jm.android.selrelor.buy;

import android.widget.ImageView;

import com.jm.android.selrelor.buy.listener.AddShopcarListener;
import com.jm.android.selrelor.buy.listener.AddWishListener;
import com.jm.android.selrelor.buy.presenter.callback.ActionListener;

public class AddCartInfo {

    private AddShopcarListener shopCartInfo;
    private AddWishListener productInfo;
    private ActionListener payInfo;
    private ImageView imageView;
    private String labelText;

    public AddShopcarListener getShopCartInfo() {
        return shopCartInfo;
    }

    public AddWishListener getProductInfo() {
        return productInfo;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ActionListener getPayInfo() {
        return payInfo;
    }

    public String getLabelText() {
        return labelText;
    }

}
