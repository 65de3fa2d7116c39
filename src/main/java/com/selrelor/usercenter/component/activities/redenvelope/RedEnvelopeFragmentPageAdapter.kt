/*
 * Backs a ViewPager with a list of titles and a list of fragments that setData replaces together
 * before calling notifyDataSetChanged. Position i maps to titles[i] and fragments[i], and the
 * count comes from fragments alone, so titles must be at least as long.
 */
package com.selrelor.usercenter.component.activities.redenvelope

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class RedEnvelopeFragmentPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    val titles: MutableList<String> = ArrayList()
    val fragments: MutableList<Fragment> = ArrayList()

    fun setData(titles: List<String>, fragments: List<Fragment>) {
        this.titles.clear()
        this.titles.addAll(titles)

        this.fragments.clear()
        this.fragments.addAll(fragments)

        notifyDataSetChanged()
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
