/*
 * Builds the shop's product tabs for a ViewPager: one ShoppeProductFragment per product info
 * entry, each given that entry's product URL and type, the shop id, and the bundle set through
 * setParams.
 */
package com.selrelor.list.shoppe.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.selrelor.list.shoppe.fragment.ShoppeProductFragment;
import com.selrelor.list.shoppe.model.ShoppeDetail;

import java.util.List;

public class ShoppePageAdapter extends FragmentPagerAdapter {
    private List<ShoppeDetail.ShoppeProductInfoBean> _mData;
    private Bundle params;
    private String shoppe_id;

    public ShoppePageAdapter(FragmentManager fm, List<ShoppeDetail.ShoppeProductInfoBean> mData, String shoppe_id) {
        super(fm);
        this._mData = mData;
        this.shoppe_id = shoppe_id;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    /**
     * FragmentPagerAdapter only calls this when the FragmentManager holds no fragment for the
     * position yet, so a bundle set through setParams later does not reach fragments that already
     * exist.
     */
    @Override
    public Fragment getItem(int position) {
        ShoppeProductFragment fragment = new ShoppeProductFragment();
        Bundle args = new Bundle();
        args.putString("params", _mData.get(position).getProduct_url());
        args.putString("shoppe_id",shoppe_id);
        args.putString("type",_mData.get(position).getType());
        // Stored under "transmission"; it may be null if setParams was never called.
        args.putBundle("transmission", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null product list gives zero pages rather than throwing.
        return _mData == null ? 0 : _mData.size();
    }
}
