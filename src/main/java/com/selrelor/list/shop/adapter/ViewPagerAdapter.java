/*
 * Supplies the shop screen's tab pages from a list of TabInfo and creates one fragment per tab. A
 * tab with an H5 page, or with an unrecognised name, becomes a WebViewFragment, while the names
 * "all_product", "new_product" and "activity_list" get their own product and activity fragments.
 * getItem reads both the tab list and the store id, so callers set them before the pager asks for
 * pages. The adapter keeps the latest fragment of each kind, the web fragments not yet destroyed,
 * a position-to-fragment map and the page last made primary, so the hosting screen can reach them.
 */
package com.selrelor.list.shop.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.selrelor.list.shop.fragment.AllProductFragment;
import com.selrelor.list.shop.fragment.NewProductFragment;
import com.selrelor.list.shop.fragment.ShopActivityFragment;
import com.selrelor.list.shop.fragment.WebViewFragment;
import com.selrelor.list.shop.listener.RecyclerViewScrollListener;
import com.selrelor.list.shop.model.TabInfo;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private ShopActivityFragment shopActivityFragment;
    private NewProductFragment newProductFragment;
    private AllProductFragment allProductFragment;
    /**
     * Every WebViewFragment built by getItem is added here, and destroyItem removes it, so the
     * list holds only web pages the pager has not yet torn down.
     */
    private List<WebViewFragment> webViewFragmentList = new ArrayList<>();
    private List<TabInfo> tabInfoList;
    /**
     * getItem copies this value into each new fragment's arguments at creation time, so a later
     * setStoreId does not reach pages that are already built.
     */
    private String storeId = "";
    /**
     * Keyed by pager position; an entry is overwritten when that position is built again, and
     * destroyItem does not remove it.
     */
    private SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();
    private Fragment currFragment;

    private RecyclerViewScrollListener recyclerViewScrollListener;

    /**
     * The scroll listener is passed on to the web, all-product and new-product pages, but not to
     * the activity page or the fallback web page.
     */
    public ViewPagerAdapter(RecyclerViewScrollListener recyclerViewScrollListener, FragmentManager fm) {
        super(fm);
        this.recyclerViewScrollListener = recyclerViewScrollListener;
        tabInfoList = new ArrayList<>();
    }

    public List<WebViewFragment> getWebViewFragment() {
        return webViewFragmentList;
    }

    public AllProductFragment getAllProductFragment() {
        return allProductFragment;
    }

    public NewProductFragment getNewProductFragment() {
        return newProductFragment;
    }

    public ShopActivityFragment getShopActivityFragment() {
        return shopActivityFragment;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Only the list's contents are replaced, so tabInfoList is never null after construction;
     * getItem and getPageTitle index into it by position.
     */
    public void addData(List<TabInfo> data) {
        tabInfoList.clear();
        tabInfoList.addAll(data);
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo tabInfo = getTabInfo(position);
        WebViewFragment webViewFragment;
        Fragment fragment;
        Bundle args = new Bundle();

        // The H5 flag is checked before the name, so an H5 tab named "all_product" still becomes a
        // web page.
        if (tabInfo.isExistH5()) {
            String url = tabInfo.getUrl();
            webViewFragment = new WebViewFragment();
            webViewFragment.setRecyclerViewScrollListener(recyclerViewScrollListener);
            fragment = webViewFragment;
            // Only H5 pages receive "tabName" and "web_url"; the fallback web page below gets just
            // "store_id" and no scroll listener.
            args.putString("tabName", tabInfo.getTabName());
            webViewFragmentList.add(webViewFragment);
            args.putString("web_url", url);
        } else if ("all_product".equals(tabInfo.getTabName())) {
            allProductFragment = new AllProductFragment();
            fragment = allProductFragment;
            allProductFragment.setRecyclerViewScrollListener(recyclerViewScrollListener);
        } else if ("new_product".equals(tabInfo.getTabName())) {
            newProductFragment = new NewProductFragment();
            fragment = newProductFragment;
            newProductFragment.setRecyclerViewScrollListener(recyclerViewScrollListener);
        } else if ("activity_list".equals(tabInfo.getTabName())) {
            shopActivityFragment = new ShopActivityFragment();
            fragment = shopActivityFragment;
        } else {
            webViewFragment = new WebViewFragment();
            fragment = webViewFragment;
            webViewFragmentList.add(webViewFragment);
        }
        // Every branch ends here, so each page, whatever its kind, receives "store_id".
        args.putString("store_id", storeId);
        fragment.setArguments(args);

        fragmentSparseArray.put(position, fragment);
        return fragment;
    }

    private TabInfo getTabInfo(int position) {
        return tabInfoList.get(position);
    }

    @Override
    public int getCount() {
        return tabInfoList == null ? 0 : tabInfoList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated on notifyDataSetChanged
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TabInfo tabInfo = getTabInfo(position);
        return tabInfo.getName();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this for the page being shown; the cast holds because getItem only
        // returns fragments.
        currFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // remove matches by equals, so for pages that are not web fragments this does nothing.
        webViewFragmentList.remove(object);
        super.destroyItem(container, position, object);
    }

    public Fragment getCurrFragment() {
        return currFragment;
    }

    /**
     * Returns null for a position that getItem has never built.
     */
    public Fragment getFragmentByPos(int pos) {
        return fragmentSparseArray.get(pos);
    }
}
