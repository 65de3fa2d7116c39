/*
 * Shows the user's collected shops as a paged list on top of BaseListFragment. The presenter
 * fetches a page, onGetListComlete unpacks the response into items and paging values for the base
 * list, and tapping a row sends the shop's URL through dealWithUrl. That URL opens either through
 * the in-app scheme engine or in ImgURLActivity. When the hosting activity implements
 * UserCenterHost, it handles progress dialogs and the navigation item; otherwise the base class
 * shows the dialogs and the navigation item is left alone.
 */
package com.jm.android.selrelor.usercenter.fragment.collect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.presenter.usercenter.collect.CollectShopPresenter;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.usercenter.bean.CollectShopRsp;
import com.jm.android.selrelor.usercenter.fragment.BaseListFragment;
import com.jm.android.selrelor.usercenter.viewholder.CollectShopHolder;
import com.jm.android.selrelor.view.usercenter.collect.CollectShopView;
import com.jm.android.selrelor.view.usercenter.collect.UserCenterHost;

import java.util.List;

public class CollectShopFragment extends BaseListFragment<CollectShopRsp.ItemEntity, CollectShopPresenter>
        implements CollectShopView {
    private static final int REQUEST_H5 = 1001;

    /**
     * Each row tap hands the row's jumeimall_url to dealWithUrl; empty URLs are dropped there.
     */
    private CollectShopHolder.OnCollectClickListener mHolderListener = new CollectShopHolder.OnCollectClickListener() {
        @Override
        public void onItemEvent(CollectShopRsp.ItemEntity item) {
            dealWithUrl(item.jumeimall_url);
        }
    };

    @BindView(R.id.uc_fav_fl_empty_stub)
    FrameLayout frameEmptyStub;

    public static CollectShopFragment newInstance() {
        Bundle args = new Bundle();
        // The arguments bundle is empty; nothing in this class reads arguments back.
        CollectShopFragment fragment = new CollectShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CollectShopPresenter createPresenter() {
        return new CollectShopPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_collect_shop;
    }

    @Override
    protected FrameLayout getEmptyFrameStub() {
        return frameEmptyStub;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is set up with the row holder and tap listener before refreshAllDatas asks
        // for the first page. Pull-down refresh is then turned off, and the list shows
        // uc_list_no_more when it resets with nothing further.
        setAdapter(CollectShopHolder.class, mHolderListener);
        refreshAllDatas();
        pageInit();
        mRefreshGroup.setPullDownEnabled(false);
        mRefreshGroup.setResetWithNoneText(getString(R.string.uc_list_no_more));
    }

    /**
     * Left empty: page setup here is done by pageInit, from onViewCreated and onPageSelected.
     */
    @Override
    protected void initPages() {
    }

    @Override
    public void dismissProgressDialog() {
        if (getUserCenterActivity() instanceof UserCenterHost) {
            ((UserCenterHost) getUserCenterActivity()).dismissProgressDialog(this);
        } else {
            super.dismissProgressDialog();
        }
    }

    @Override
    public void showProgressDialog() {
        if (getUserCenterActivity() instanceof UserCenterHost) {
            ((UserCenterHost) getUserCenterActivity()).showProgressDialog(this);
        } else {
            super.showProgressDialog();
        }
    }

    @Override
    protected void requestCurPage(int page, boolean isPullUpToRefresh, boolean showDialog) {
        // The page number goes to the presenter as a string; both flags are passed on unchanged.
        getPresenter().getList(String.valueOf(page), isPullUpToRefresh, showDialog);
    }

    @Override
    protected boolean isItemsEqual(CollectShopRsp.ItemEntity item1, CollectShopRsp.ItemEntity item2) {
        // An item with an empty shop_id never equals anything, itself included, so such items are
        // never matched as the same shop.
        if ((TextUtils.isEmpty(item1.shop_id)) || (TextUtils.isEmpty(item2.shop_id))) {
            return false;
        }
        return item1.shop_id.equals(item2.shop_id);
    }

    @Override
    protected int getItemPageNum(CollectShopRsp.ItemEntity item) {
        return item.page_number;
    }

    @Override
    public void onPageSelected() {
        // Runs each time this page is selected, so the host's navigation item is hidden again
        // after another page showed it.
        pageInit();
    }

    private void pageInit() {
        // Only a UserCenterHost context hides its navigation item; any other context, or none,
        // leaves it as it is.
        if (getContext() != null && getContext() instanceof UserCenterHost) {
            ((UserCenterHost) getContext()).setNavigationItemVisible(false);
        }
    }

    final void dealWithUrl(String url) {
        // A null or empty URL does nothing. URLs the dispatcher recognises as app schemes go to
        // URLSchemeEngine. Any other URL opens in ImgURLActivity, started for result under
        // REQUEST_H5.
        if (!TextUtils.isEmpty(url)) {
            Activity activity = getUserCenterActivity();
            //take care of app urls
            if (URLSchemeEventDispatcher.schemeContains(url)) {
                URLSchemeEngine.openScheme(activity, url);
            } else {
                Intent intent = new Intent(activity, ImgURLActivity.class);
                intent.putExtra(ImgURLActivity.urlExtraKey, url);
                activity.startActivityForResult(intent, REQUEST_H5);
            }
        }
    }

    @Override
    public void onGetListComlete(boolean isOK, CollectShopRsp resultRsp, boolean isPullUpToRefresh) {
        // A null response still reaches getListComlete with no items, current page 1 and
        // is_last_page 1, so the base list is always told the request ended.
        List<CollectShopRsp.ItemEntity> items = null;
        int curPage = 1;
        int isLastPage = 1;
        if (resultRsp != null) {
            items = resultRsp.list;
            curPage = resultRsp.cur_page;
            isLastPage = resultRsp.is_last_page;
        }
        getListComlete(isOK, items, isPullUpToRefresh, curPage, isLastPage);
    }

    /**
     * The results of adding and deleting items are not acted on here.
     */
    @Override
    public void onAddItemComlete(boolean isOK) {
    }

    @Override
    public void onDeleteItemComlete(boolean isOK) {
    }
}
