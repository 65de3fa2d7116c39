/*
 * Pages two fragments under fixed titles. The page count comes from the title array, not from the
 * fragment list, so setFragments must supply at least two fragments before the pager asks for
 * items.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CategoryPricePagerAdapter extends FragmentPagerAdapter {
    private static final String[] titles = new String[] { "分类", "价格" };
    private ArrayList fragments = new ArrayList();

    public CategoryPricePagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.clear();
    }
    
    public void setFragments(ArrayList fragments) {
		this.fragments = fragments;
	}
    
    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
    	return (Fragment) fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps any position within the two titles.
        return titles[position % titles.length].toUpperCase();
    }
}
