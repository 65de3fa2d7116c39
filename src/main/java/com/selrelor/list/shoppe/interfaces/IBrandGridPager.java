/*
 * Gives access to the page-index-to-brand-items map that BrandPagerAdapter builds.
 */
package com.selrelor.list.shoppe.interfaces;

import android.util.SparseArray;

import com.selrelor.list.shoppe.model.BrandItem;

import java.util.List;

public interface IBrandGridPager {

    SparseArray<List<BrandItem>> getAllBrandArray();
}
