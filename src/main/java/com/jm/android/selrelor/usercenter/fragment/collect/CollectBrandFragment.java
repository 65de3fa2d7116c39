/*
 * Shows the user's collected brands as a paged list on top of BaseListFragment, with
 * CollectBrandPresenter doing the fetching and deleting. onViewCreated attaches the row adapter
 * and starts the first load. The presenter reports back through onGetListComlete, which unpacks
 * the response into the list, the current page and the last-page flag for the base class. Tapping
 * a row opens the brand link through the URL scheme engine or in ImgURLActivity. Cancelling a row
 * asks the presenter to delete it, and a successful delete reloads only the page that item came
 * from.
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
import com.jm.android.selrelor.presenter.usercenter.collect.CollectBrandPresenter;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.usercenter.bean.CollectBrandRsp;
import com.jm.android.selrelor.usercenter.bean.CollectBrandRsp.ItemEntity;
import com.jm.android.selrelor.usercenter.fragment.BaseListFragment;
import com.jm.android.selrelor.usercenter.viewholder.CollectBrandHolder;
import com.jm.android.selrelor.view.usercenter.collect.UserCenterHost;
import com.jm.android.selrelor.view.usercenter.collect.CollectListView;

import java.util.List;

/**
 * 收藏-品牌
 */
public class CollectBrandFragment extends BaseListFragment<ItemEntity,CollectBrandPresenter> implements CollectListView{

    /**
     * Request code used only when a non-scheme link is opened in ImgURLActivity.
     */
    private static final int REQUEST_H5 = 1001;
    /**
     * Container for the empty-state view, handed to the base class through getEmptyFrameStub.
     */
    @BindView(R.id.uc_fav_fl_empty_stub)
    FrameLayout frameEmptyStub;

    @Override
    public CollectBrandPresenter createPresenter() {
        return new CollectBrandPresenter();
    }

    public static CollectBrandFragment newInstance() {
        // The arguments bundle stays empty, so the fragment carries no start parameters.
        CollectBrandFragment collectBrandFragment=new CollectBrandFragment();
        Bundle args=new Bundle();
        collectBrandFragment.setArguments(args);
        return collectBrandFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_collect_brand;
    }

    @Override
    protected FrameLayout getEmptyFrameStub() {
        return frameEmptyStub;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Row clicks from every CollectBrandHolder are routed to mHolderListener.
        setAdapter(CollectBrandHolder.class,mHolderListener);
        refreshAllDatas();
        pageInit();
        // Pull-down refresh is switched off. After this first refreshAllDatas, the list changes
        // only through paging and the per-page reload after a delete.
        mRefreshGroup.setPullDownEnabled(false);
        mRefreshGroup.setResetWithNoneText(getString(R.string.uc_list_no_more));

    }

    @Override
    protected void initPages() {

    }

    /**
     * 宿主Activity支持时由其统一管理ProgressDialog
     */
    @Override
    public void dismissProgressDialog() {
        // When the host activity implements UserCenterHost, it owns the dialog and is told which
        // fragment asked. Otherwise the base class shows the dialog itself.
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
    protected void requestCurPage(int listPage, boolean needIntercept, boolean isForce) {
        // The presenter takes the page number as a string, so page 3 is sent as "3".
        getPresenter().getList(String.valueOf(listPage), needIntercept, isForce);
    }

    /**
     * 判断item相等
     */
    @Override
    protected boolean isItemsEqual(ItemEntity o1, ItemEntity o2) {
        // An item with a null or empty brand_id never equals anything, not even an item with the
        // same empty id. Such rows are never treated as the same item.
        if (TextUtils.isEmpty(o1.brand_id) || TextUtils.isEmpty(o2.brand_id)) {
            return false;
        }
        return o1.brand_id.equals(o2.brand_id);
    }

    /**
     * 获取数据列表中item的分页索引
     */
    @Override
    protected int getItemPageNum(ItemEntity data) {
        // The page each item was loaded on. onDeleteItemComlete uses it to reload only that page.
        return data.page_number;
    }

    @Override
    public void onPageSelected() {
        pageInit();
    }

    /**
     * 初始化
     */
    private void pageInit() {
        // Hides the host's navigation item. This runs when the view is created and again each time
        // this page is selected.
        if (getContext() != null && getContext() instanceof UserCenterHost) {
            ((UserCenterHost) getContext()).setNavigationItemVisible(false);
        }
    }

    /**
     * item点击响应
     */
    private CollectBrandHolder.OnCollectClickListener mHolderListener = new CollectBrandHolder.OnCollectClickListener() {
        @Override
        public void onItemEvent(ItemEntity data) {
            dealWithUrl(data.jumeimall_link);
        }

        @Override
        public void onCancelEvent(ItemEntity data) {
            getPresenter().deleteItem(data);
        }
    };

    /**
     * 处理Url
     */
    final void dealWithUrl(String url){
        // A null or empty link does nothing.
        if (TextUtils.isEmpty(url)) {
            return ;
        }

        Activity activity = getUserCenterActivity();
        // Links the dispatcher recognises go to the scheme engine. Every other link opens in
        // ImgURLActivity.
        if (URLSchemeEventDispatcher.schemeContains(url)) {
            URLSchemeEngine.openScheme(activity, url);
        } else {
            Intent intent = new Intent(activity, ImgURLActivity.class);
            intent.putExtra(ImgURLActivity.urlExtraKey, url);
            // The activity starts the request, so its own onActivityResult receives REQUEST_H5,
            // not this fragment.
            activity.startActivityForResult(intent, REQUEST_H5);
        }
    }

    @Override
    public void onGetListComlete(boolean isResetDta, CollectBrandRsp result, boolean loadSuccess) {
        List<ItemEntity> list=null;
        // When result is null, a null list is passed with page 1 and a last-page flag of 1.
        int curPage=1;
        int last=1;
        if(result!=null){
            list=result.list;
            curPage=result.cur_page;//当前页
            last=result.is_last_page;//是否为最后一页

        }
        getListComlete(isResetDta,list,loadSuccess,curPage,last);
    }

    @Override
    public void onAddItemComlete(boolean loadSuccess) {
    }

    @Override
    public void onDeleteItemComlete(boolean loadSuccess, ItemEntity itemEntity) {
        if(loadSuccess){
            // The reload is re-requested with needIntercept true and isForce false, so the list
            // reflects the removal.
            requestCurPage(itemEntity.page_number,true,false);
        }
    }
}
