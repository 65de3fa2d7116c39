/*
 * Shows the user's favourite shops as a paged list on BaseListFragment, with CollectShopPresenter
 * doing the requests. onViewCreated sets the adapter and click listener, loads all data, turns off
 * pull-down refresh and hides the host's navigation item. Tapping a shop opens its jumeimall_url
 * and remembers that item. onResume then reloads the remembered item's page. Responses go to
 * getListComlete with the server's page number and last-page flag. When the host activity is a
 * CollectListView, progress dialogs are handled by that activity.
 */
package com.selrelor.usercenter.component.activities.collect.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.base.business.BaseListFragment;
import com.selrelor.usercenter.component.activities.collect.holder.CollectShopHolder;
import com.selrelor.usercenter.component.activities.collect.presenter.CollectShopPresenter;
import com.selrelor.usercenter.component.activities.collect.view.CollectListView;
import com.selrelor.usercenter.component.activities.collect.view.CollectShopView;
import com.selrelor.usercenter.component.pojo.CollectShopRsp;

import java.util.List;

public class CollectShopFragment extends BaseListFragment<CollectShopRsp.ItemEntity, CollectShopPresenter> implements CollectShopView{

    @BindView(R.id.uc_fav_fl_empty_stub)
    FrameLayout frameEmptyStub;

    /**
     * Null until a shop is tapped. After that, every onResume reloads the page this item came
     * from.
     */
    private CollectShopRsp.ItemEntity currentRefreshItem = null;


    public static CollectShopFragment newInstance() {
        CollectShopFragment fragment = new CollectShopFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CollectShopPresenter createPresenter() {
        return new CollectShopPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_frag_collect_shop;
    }

    @Override
    protected FrameLayout getEmptyFrameStub() {
        return frameEmptyStub;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAdapter(CollectShopHolder.class, mHolderListener);
        refreshAllDatas();
        pageInit();
        // Only loading more at the bottom stays on.
        mRefreshGroup.setPullDownEnabled(false);//关闭下拉刷新功能
        mRefreshGroup.setResetWithNoneText(getString(R.string.uc_list_no_more));
    }

    @Override protected void initPages() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentRefreshItem != null) {
            // The item's page_number is passed as the first argument, so only the page holding the
            // tapped shop is re-requested, with a progress bar and no scroll to the top.
            requestCurPage(currentRefreshItem.page_number, true,false);
        }
    }

    private CollectShopHolder.OnCollectClickListener mHolderListener = new CollectShopHolder.OnCollectClickListener() {
        @Override
        public void onItemEvent(CollectShopRsp.ItemEntity item) {
            Router.create(item.jumeimall_url).start(getUserCenterActivity());
            // Set after the route starts, so onResume on return reloads this item's page.
            currentRefreshItem = item;
        }
    };

    @Override
    public void dismissProgressDialog() {
        // The host activity gets this fragment as an argument, so it knows which page is showing
        // the dialog.
        if (getUserCenterActivity() instanceof CollectListView) {
            ((CollectListView) getUserCenterActivity()).dismissProgressDialog(this);
        } else {
            super.dismissProgressDialog();
        }

    }

    @Override
    public void showProgressDialog() {
        if (getUserCenterActivity() instanceof CollectListView) {
            ((CollectListView) getUserCenterActivity()).showProgressDialog(this);
        } else {
            super.showProgressDialog();
        }
    }

    @Override protected void requestCurPage(int favType, boolean showPB, boolean scrollToFirsh) {
        // The int is turned into a String for the presenter.
        getPresenter().getList(String.valueOf(favType), showPB, scrollToFirsh);
    }

    @Override protected boolean isItemsEqual(CollectShopRsp.ItemEntity item1, CollectShopRsp.ItemEntity item2) {
        // A blank shop_id on either side gives false, even when both items are the same object;
        // two items with shop_id "12" are equal.
        if (TextUtils.isEmpty(item1.shop_id) || TextUtils.isEmpty(item2.shop_id)) {
            return false;
        }
        return item1.shop_id.equals(item2.shop_id);
    }

    @Override protected int getItemPageNum(CollectShopRsp.ItemEntity item) {
        return item.page_number;
    }

    @Override
    public void onPageSelected() {
        pageInit();
    }

    /**
     * Hides the host's navigation item when the host is a CollectListView. onPageSelected calls
     * this again each time this tab is selected.
     */
    private void pageInit() {
        if (getContext() != null && getContext() instanceof CollectListView) {
            ((CollectListView) getContext()).setNavigationItemVisible(false);
        }
    }


    /**
     * Left empty: adding a shop needs no list update here.
     */
    @Override
    public void onAddItemComlete(boolean success) {

    }

    /**
     * Left empty: no list update runs after a delete.
     */
    @Override
    public void onDeleteItemComlete(boolean success) {

    }


    @Override
    public void onGetListComlete(boolean success, CollectShopRsp rsp, boolean scrollToStart) {
        List<CollectShopRsp.ItemEntity> rspList = null;
        // Both default to 1 when the response is null, so a failed request counts as the last
        // page.
        int curPage = 1;
        int isLastPage = 1;
        if (rsp != null) {
            rspList = rsp.list;
            curPage = rsp.cur_page;
            isLastPage = rsp.is_last_page;
        }
        getListComlete(success, rspList, scrollToStart, curPage, isLastPage);
    }
}
