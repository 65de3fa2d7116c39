/*
 * Supplies its superclass with pages from a list of fragments passed in together with the fragment
 * manager. b() reports the page count, which is 0 for a null list, and a(position) returns the
 * fragment stored at that index.
 */
package com.jm.android.selrelor.adapter;

import android.support.v4.app.Fragment;

import com.jm.android.selrelor.fragment.CatHotItemPageFragment;

import java.util.List;

public class CatHotPagerAdapter extends android.support.v4.app.af {
	
	private List<CatHotItemPageFragment> fragments;
	
	public CatHotPagerAdapter(android.support.v4.app.w fm,final List<CatHotItemPageFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int b() {
		return fragments==null?0:fragments.size();
	}

	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}
}
