/*
 * Shows the user's favorited brands as a paged list inside the collect screen. The list base class
 * asks for pages through requestCurPage. The presenter fetches them, and the result comes back
 * through onGetListComlete, which unpacks it into getListComlete. Taps on a row open its link
 * through the router. Cancel taps hand the item to the presenter, and a successful delete reloads
 * the page the item came from. Progress dialogs and the navigation item are delegated to the host
 * when it implements CollectListView.
 */
package com.selrelor.usercenter.component.activities.collect.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.base.business.BaseListFragment;
import com.selrelor.usercenter.component.activities.collect.holder.CollectBrandHolder;
import com.selrelor.usercenter.component.activities.collect.presenter.CollectBrandPresenter;
import com.selrelor.usercenter.component.activities.collect.view.CollectBrandView;
import com.selrelor.usercenter.component.activities.collect.view.CollectListView;
import com.selrelor.usercenter.component.pojo.CollectBrandRsp;

import com.jm.android.selrelor.baselib.router.Router;

import java.util.List;

public class CollectBrandFragment extends BaseListFragment<CollectBrandRsp.ItemEntity, CollectBrandPresenter> implements CollectBrandView {

    @BindView(R.id.uc_fav_fl_empty_stub)
    FrameLayout         frameEmptyStub;
    private static final int REQUEST_H5 = 0x3e9;

    /**
     * Row callbacks passed to each brand holder through setAdapter in onViewCreated.
     */
    private CollectBrandHolder.OnCollectClickListener mHolderListener = new CollectBrandHolder.OnCollectClickListener() {
        @Override
        public void onItemEvent(CollectBrandRsp.ItemEntity item) {
            // open the brand's mall link
            Router.create(item.jumeimall_link).start(getUserCenterActivity());
        }

        @Override
        public void onCancelEvent(CollectBrandRsp.ItemEntity item) {
            // The presenter owns the delete request, and its outcome arrives in
            // onDeleteItemComlete.
            getPresenter().deleteItem(item);
        }
    };

    /**
     * The bundle starts empty, and the fragment reads no arguments from it.
     */
    public static CollectBrandFragment newInstance() {
        CollectBrandFragment fragment = new CollectBrandFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CollectBrandPresenter createPresenter() {
        return new CollectBrandPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_frag_collect_brand;
    }

    @Override
    protected FrameLayout getEmptyFrameStub() {
        return frameEmptyStub;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is attached before refreshAllDatas, so the first page has somewhere to land.
        setAdapter(CollectBrandHolder.class, mHolderListener);
        refreshAllDatas();
        pageInit();
        // Pull-down refresh is turned off for this tab, and the end-of-list text comes from
        // uc_list_no_more.
        mRefreshGroup.setPullDownEnabled(false);
        mRefreshGroup.setResetWithNoneText(getString(R.string.uc_list_no_more));
    }

    @Override
    protected void initPages() {

    }

    @Override
    public void dismissProgressDialog() {
        // When the host activity coordinates dialogs for all its tabs, it gets this fragment as
        // the requester; otherwise the base dialog is used.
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

    @Override
    protected void requestCurPage(int curPage, boolean showProgress, boolean isScrollEnable) {
        // The presenter takes the page as a string, so page 2 is sent as "2".
        getPresenter().getList(String.valueOf(curPage), showProgress, isScrollEnable);
    }

    @Override
    protected boolean isItemsEqual(CollectBrandRsp.ItemEntity item0, CollectBrandRsp.ItemEntity item1) {
        // Two items match only when both brand_ids are non-empty and equal, so two items with
        // empty ids are never treated as the same brand.
        return !TextUtils.isEmpty(item0.brand_id) && !TextUtils.isEmpty(item1.brand_id) && item0.brand_id.equals(item1.brand_id);
    }

    @Override
    protected int getItemPageNum(CollectBrandRsp.ItemEntity item) {
        return item.page_number;
    }

    @Override
    public void onPageSelected() {
        // Each time this tab becomes current, the host's navigation item is hidden again.
        pageInit();
    }

    private void pageInit() {
        // The instanceof check already rejects null, and only a host that implements
        // CollectListView is touched.
        if (getContext() != null && getContext() instanceof CollectListView) {
            ((CollectListView) getContext()).setNavigationItemVisible(false);
        }
    }

    @Override
    public void onGetListComlete(boolean success, CollectBrandRsp rsp, boolean scrollEnable) {
        // A null response is reported as page 1 with the last-page flag set to 1, with a null
        // list, so the base treats it as a single, final page.
        List<CollectBrandRsp.ItemEntity> rspList = null;
        int curPage = 1;
        int isLastPage = 1;
        if (rsp != null) {
            rspList = rsp.list;
            curPage = rsp.cur_page;
            isLastPage = rsp.is_last_page;
        }
        getListComlete(success, rspList, scrollEnable, curPage, isLastPage);
    }

    @Override
    public void onAddItemComlete(boolean success) {

    }

    @Override
    public void onDeleteItemComlete(boolean success, CollectBrandRsp.ItemEntity item) {
        if (success) {
            // Reloads the deleted item's own page with progress shown and scrolling off, so an
            // item with page_number 3 leads to getList("3", true, false).
            requestCurPage(item.page_number, true, false);
        }
    }
}
