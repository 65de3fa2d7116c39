/*
 * Supplies three titled fragment pages to a view pager. The page count comes from TITLES, and the
 * fragments come from setFragments.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ProductPagerAdapter extends FragmentPagerAdapter {
	
	private static final String[] TITLES = new String[] { "\u54c1\u724c", "\u5206\u7c7b","\u529f\u6548" };
	private ArrayList fragments = new ArrayList();
	
	public ProductPagerAdapter(FragmentManager fm) {
		super(fm);
		fragments.clear();
	}

	/**
	 * Replaces the current list rather than copying into it. The new list must hold at least
	 * TITLES.length Fragment entries before the pager asks for pages.
	 */
	public void setFragments(ArrayList fragments){
		this.fragments = fragments;
	}
	
	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public Fragment getItem(final int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		// Positions run from 0 to 2, so the modulo leaves the index unchanged; for example,
		// position 2 gives TITLES[2].
		return TITLES[position % TITLES.length].toUpperCase();
	}

}
