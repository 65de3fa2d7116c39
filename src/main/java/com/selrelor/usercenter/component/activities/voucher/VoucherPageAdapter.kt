/*
 * Supplies one VoucherFragment per nav item to the voucher pager, caching each fragment in an
 * array after it is first created.
 */
package com.selrelor.usercenter.component.activities.voucher

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.selrelor.usercenter.component.activities.voucher.fragment.VoucherFragment
import com.selrelor.usercenter.component.pojo.VoucherNavigation

class VoucherPageAdapter(manager: FragmentManager,
                         val navs: List<VoucherNavigation.Nav>,
                         val type: String?
) : FragmentPagerAdapter(manager) {

    /**
     * Holds one slot per nav item, and each slot stays null until getItem fills it.
     */
    val fragments = arrayOfNulls<VoucherFragment>(navs.size)

    override fun getItem(position: Int): Fragment {
        if (fragments[position] == null) {
            // A missing nav type becomes "unused" and a missing page type becomes "all".
            fragments[position] = VoucherFragment.Companion.newInstance(navs[position].type ?: "unused", type ?: "all")
        }

        return fragments[position]!!
    }

    override fun getCount(): Int {
        return navs.size
    }
}
