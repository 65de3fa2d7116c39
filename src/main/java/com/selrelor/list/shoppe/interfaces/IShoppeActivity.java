/*
 * Methods an activity host exposes to the code it hosts. Getters give the brand selection state
 * and its styling: the selected items, the category, an image, colours, font size and two limits.
 * Callbacks report a change in selection, page scrolling and the idle scroll state, play a video
 * into a given ViewGroup, and report a follow result with a message and a number.
 */
package com.selrelor.list.shoppe.interfaces;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selrelor.list.shoppe.model.BrandItem;
import com.selrelor.list.shoppe.model.NavTop;

import java.util.ArrayList;

public interface IShoppeActivity {

    void setItemNavTopContainer(FrameLayout frameLayout);

    void enterMoreBrandView();

    ArrayList<BrandItem> getSelectBrandItemList();

    NavTop.Material getSelectCategoryItem();

    String getMoreBrandImg();

    String getSelectBrandFontColor();

    int getSelectMaxNum();

    double getSelectBrandFontSize();

    String getBrandColorSelect();

    int getMaxNum();

    void onSelectBrandItemChanged();

    void onPageScrolled();

    void playVideo(String url,ViewGroup viewGroup);

    void onPageScrollStateIdle();

    void toFollow(String msg, int num, boolean isFollow);
}
