/*
 * Turns the collected-product list into a keyword search screen. It reuses CollectProductFragment
 * with isInSearchMode set, hides the sticky header, filter header and bottom delete bar, and shows
 * a search bar. Starting a search clears mSourceMap and resets the paging cursor, then asks the
 * presenter for results matching the keyword. onGetListComlete merges the results into mSourceMap,
 * remembers the last shown item as mCurrentRefreshItem, and stores mFavoriteId and mSubscribeTime
 * for requestNextPage. requestCurPage reloads starting from mCurrentRefreshItem's ids. The sticky
 * header is hidden again after every list update and delete.
 */
package com.jm.android.selrelor.usercenter.fragment.collect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.log.JmLog;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.component.pojo.FavProductItemV2;
import com.selrelor.usercenter.component.pojo.FavProductRspV2;

import java.util.List;

/**
 * 搜索收藏的商品
 */

public class CollectProductSearchFragment extends CollectProductFragment {
    /**
     * Search bar views bound from this fragment's layout on top of the inherited bindings.
     */
    @BindView(R.id.ll_search)
    LinearLayout mSearchLayout;
    @BindView(R.id.product_search_edit)
    SelreLorCompoundEditText mSearchEditText;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.tv_search)
    TextView mTvSearch;

    /**
     * 搜索关键字，用于接口调用
     */
    private String searchKeyword="";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set in onCreate, so it already holds when the inherited view setup runs in
        // onViewCreated.
        isInSearchMode=true;
    }
    @Override
    protected void initPages() {
        super.initPages();
        vgStickyHeader.setVisibility(View.GONE);
        mLlFilterHeader.setVisibility(View.GONE);
        mFlBottomDelete.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchOnClick();
            }
        });

        //调整购物车按钮和底部视图的边距
        setShopcarMargin();

    }

    /**
     * 调整购物车按钮和底部视图的边距
     */
    private void setShopcarMargin(){
        // The cart button sits 50dp above the bottom and the end view 70dp, so the end view ends
        // up 20dp higher than the button's bottom edge.
        int shopCarMarginBottomPx = ScreenUtils.dpToPx(50);//购物车按钮距离屏幕底部距离（bottom）50dp
        int shopCarEndViewMarginBottomPx = ScreenUtils.dpToPx(70);//底部视图距离屏幕底部70dp
        // The cast assumes these views sit directly in a RelativeLayout. With any other parent it
        // throws ClassCastException.
        RelativeLayout.LayoutParams lps=(RelativeLayout.LayoutParams)mFlFloatingCart.getLayoutParams();
        lps.bottomMargin=shopCarMarginBottomPx;
        mFlFloatingCart.setLayoutParams(lps);

        RelativeLayout.LayoutParams lps2=(RelativeLayout.LayoutParams)shopCarEndView.getLayoutParams();
        lps2.bottomMargin=shopCarEndViewMarginBottomPx;
        shopCarEndView.setLayoutParams(lps2);

        RelativeLayout.LayoutParams lps3=(RelativeLayout.LayoutParams)mFlBottomDelete.getLayoutParams();
        // The hidden delete bar also loses its bottom margin.
        lps3.bottomMargin=0;
        mFlBottomDelete.setLayoutParams(lps3);
    }

    final void searchOnClick() {
        // The keyword is trimmed, so input of only spaces has length 0 and shows the prompt
        // instead of searching.
        searchKeyword = mSearchEditText.getText().toString().trim();
        if(searchKeyword.length()==0){
            showMessage("请先输入商品关键词~");
        }else{
            // The cursor is reset to "0" and the merged rows are cleared, so a new keyword starts
            // from an empty list. The request also passes "0" for both favorite id and subscribe
            // time.
            mFavoriteId = "0";
            mSourceMap.clear();
            //按关键字加载已收藏商品信息
            getPresenter().getFavProductListV2("search",0, searchKeyword, "0", "0", true, false);
        }
    }


    @Override
    public void onGetListComlete(boolean isByRefresh,FavProductRspV2 data,boolean isSuccess,boolean isShowProgress) {
        List<FavProductItemV2> list=null;
        int last=1;
        if(data!=null){
            // For a load where isShowProgress is false, the presenter's deleteCurrentData is given
            // the map and mCurrentRefreshItem before the new rows are deduplicated and merged.
            if(!isShowProgress){
                getPresenter().deleteCurrentData(mSourceMap,mCurrentRefreshItem);
            }
            getPresenter().deduplication(mSourceMap,data.list);
            mFavAdapter.mergeData(mSourceMap,data.list);
            list=getListByMap(mSourceMap);
            last=data.isLastPage;
            // The guard keeps list.get(-1) from running when the merged map is empty.
            if (!list.isEmpty()) {
                mCurrentRefreshItem = list.get(list.size() - 1);// 刷新最后一个被显示列表项的指针
            }
            // The response's favoriteId and subscribeTime become the cursor that requestNextPage
            // sends.
            mFavoriteId = data.favoriteId;// 记录分页标识(分页请求时需要)
            mSubscribeTime = data.subscribeTime;
        }
        // The page is passed as 0 because paging here follows the favoriteId/subscribeTime cursor,
        // not page numbers. When data is null, a null list is passed with a last-page flag of 1.
        getListComlete(isByRefresh,list,isSuccess,0,last);
    }


    @Override
    protected void requestCurPage(int listPage, boolean needIntercept, boolean isForce) {
        // With nothing loaded yet there is no anchor item, so the call only logs and returns.
        if (mCurrentRefreshItem == null) {
            JmLog.debug("### %s", "不应该走到这个分支，输出日志方便排除错误");
            return;
        }
        getPresenter().getFavProductListV2("search", 0, searchKeyword, mCurrentRefreshItem.favoriteId, mCurrentRefreshItem.subscribeTime, isForce, false);
    }

    @Override
    protected void requestNextPage(boolean isShowProgress) {
        // Without both cursor values the next page cannot be addressed, so the call only logs and
        // returns.
        if (TextUtils.isEmpty(mFavoriteId) || TextUtils.isEmpty(mSubscribeTime)) {
            JmLog.debug("### %s", "不应该走到这个分支，输出日志方便排除错误");
            return;
        }
        getPresenter().getFavProductListV2("search", 0, searchKeyword, mFavoriteId, mSubscribeTime, false, true);
    }

    /**
     * Left empty on purpose, so the parent's own view initialisation does not run on this screen.
     */
    @Override
    protected void initViewCreated() {
        //搜索页不执行父类的该初始化
    }

    @Override
    public void getListComlete(boolean isResetDta, List<FavProductItemV2> newList, boolean isSuccess, int currentPage, int isLastPage) {
        super.getListComlete(isResetDta, newList, isSuccess, currentPage, isLastPage);
        // Re-hidden after the base class finishes updating the list.
        vgStickyHeader.setVisibility(View.GONE);
    }

    @Override
    public void onDeleteItemComlete(List<String> list) {
        //搜索页不显示吸顶栏
        super.onDeleteItemComlete(list);
        // Re-hidden after the base class handles the deletion.
        vgStickyHeader.setVisibility(View.GONE);
    }


}
