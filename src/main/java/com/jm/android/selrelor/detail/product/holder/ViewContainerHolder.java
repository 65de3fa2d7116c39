/*
 * Mutable holder bundling a ViewGroup with text, url and tag strings and a selected flag, all
 * public fields.
 */
package com.jm.android.selrelor.detail.product.holder;

import android.view.ViewGroup;

public class ViewContainerHolder {

    public  ViewGroup container;
    public  String text;
    public  String url;
    public  boolean selected;
    public  String tag;
}
