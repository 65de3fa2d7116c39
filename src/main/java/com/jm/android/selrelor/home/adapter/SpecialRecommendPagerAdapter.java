/*
 * Pages one SpecialRecommendFragment per material. The constructor builds every fragment up front
 * and gives each the list identifier, its material and the sellparams string as arguments.
 * instantiateItem sets those arguments again on whichever fragment the base FragmentPagerAdapter
 * returns: either one it finds already in the FragmentManager, or one from getItem. destroyItem is
 * empty, so pages are never detached. clearFragments empties the prebuilt list, after which
 * getItem yields null.
 */
package com.jm.android.selrelor.home.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.jm.android.selrelor.home.bean.SpecialNavBean;
import com.jm.android.selrelor.home.fragment.SpecialRecommendFragment;
import com.jm.android.jumeisdk.LogManager;

import java.util.ArrayList;
import java.util.List;

public class SpecialRecommendPagerAdapter extends FragmentPagerAdapter {
    private final String logTag = "SpecialRecommendPagerAdapter";
    public List<SpecialNavBean.Material> materials;
    private FragmentManager fragmentManager;
    private String position;//列表标识
    private String sellParams;
    private List<SpecialRecommendFragment> fragments;

    /**
     * materials must be non-null here because the loop reads its size, even though getCount
     * tolerates null later.
     */
    public SpecialRecommendPagerAdapter(FragmentManager fm, List<SpecialNavBean.Material> materials, String position, String sellParams) {
        super(fm);
        this.fragmentManager = fm;
        this.materials = materials;
        this.position = position;
        this.sellParams = sellParams;
        fragments = new ArrayList<>();
        SpecialRecommendFragment fragment;
        Bundle bundle;
        for (int i = 0; i < materials.size(); i++) {
            fragment = new SpecialRecommendFragment();
            bundle = new Bundle();
            bundle.putString("position", this.position);
            bundle.putSerializable("material", materials.get(i));
            bundle.putString("sellparams", this.sellParams);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogManager.getInstance().logWarn(logTag, "instantiateItem position = " + position);
        // The base class reuses a fragment already added under this page's tag before it calls
        // getItem, so the result may not be the instance from the prebuilt list.
        SpecialRecommendFragment fragment = (SpecialRecommendFragment) super.instantiateItem(container, position);
        Bundle bundle = new Bundle();
        bundle.putString("position", this.position);
        bundle.putSerializable("material", materials.get(position));
        bundle.putString("sellparams", sellParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Skipping super leaves fragments attached when they scroll out of the offscreen page range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Do nothing!!!
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for positions past the list, for example after clearFragments.
        return fragments == null || position >= fragments.size() ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows materials, not the fragment list, so it is unchanged by
        // clearFragments.
        return materials == null ? 0 : materials.size();
    }

    public void clearFragments(){
        if(fragments != null){
            fragments.clear();
        }
    }
}
