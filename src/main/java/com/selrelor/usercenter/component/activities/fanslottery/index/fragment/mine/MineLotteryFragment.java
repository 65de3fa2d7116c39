/*
 * Lists the user's lottery records page by page, using the presenter's last-row cursor rather than
 * the base page counter, and shows an empty view when the first page has no rows. Clicking an item
 * stores its position and data. On the next onResume, only that record's status is fetched again,
 * and its header and bottom entries are rewritten in place. The presenter reports back through the
 * MineLotteryView methods. The list-filling callbacks read the presenter's last-page flag to set
 * the load-more state.
 */
package com.selrelor.usercenter.component.activities.fanslottery.index.fragment.mine;

import android.text.TextUtils;
import android.util.Pair;

import com.jm.android.jumeisdk.entity.BaseRsp;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.fanslottery.index.fragment.LotteryIndexItemViewHolder;
import com.selrelor.usercenter.component.activities.fanslottery.index.fragment.LotteryListFragment;
import com.selrelor.usercenter.component.activities.fanslottery.index.fragment.OnLocalRefresh;
import com.selrelor.usercenter.component.pojo.LotteryRecordListRsp;
import com.selrelor.usercenter.component.pojo.SingleLotteryMineRsp;
import com.selrelor.usercenter.component.widget.LotteryEmptyView;

import java.util.List;

public class MineLotteryFragment extends LotteryListFragment<LotteryRecordListRsp.RowlistBean, MineLotteryPresenter> implements MineLotteryView {

    /**
     * Position and row data of the last clicked item, set by the click listener and read by
     * refreshLocalView.
     */
    private Pair<PositionInfo, BaseRsp> pair;
    /**
     * Id of the clicked record; a non-empty value means onResume still owes a single-record
     * refresh.
     */
    private String id;

    @Override
    public MineLotteryPresenter createPresenter() {
        return new MineLotteryPresenter();
    }

    @Override
    public void addMoreDatas(int pageIndex) {
        // The base page number is ignored. The next request is keyed by the last row the presenter
        // received, and nothing is requested once the last page has been reported.
        if (!getPresenter().isIs_last_page()) {
            getPresenter().getLotteryRecordList(getPresenter().getLastRow());
        }
    }

    @Override
    protected void initPages() {
        super.initPages();
        // The first load starts as soon as the base class has wired the list.
        doRefreshList();
    }

    @Override
    public void doRefreshList() {
        // The empty view is hidden before reloading so an earlier empty state does not stay on
        // screen; "0" selects the first page in the presenter.
        showLotteryEmptyView(false);
        getPresenter().getLotteryRecordList("0");
    }


    @Override
    public void setItems(List<LotteryRecordListRsp.RowlistBean> lotteryData) {
        // The has-more flag is the inverse of the presenter's last-page flag, which the presenter
        // updates before calling this.
        this.setListItems(lotteryData, true, !getPresenter().isIs_last_page());
    }

    @Override
    public void addItems(List<LotteryRecordListRsp.RowlistBean> lotteryData) {
        this.addListItems(lotteryData, !getPresenter().isIs_last_page());
    }


    @Override
    public void showNoMoreDatra() {
        // Passing null adds no rows; it only ends the refresh and marks the end of data, because
        // the presenter calls this when the last page arrives.
        this.addListItems(null, !getPresenter().isIs_last_page());
    }

    @Override
    public void showLotteryEmptyView(boolean isShow) {
        showEmptyView(isShow);
    }

    @Override
    public Class<? extends ItemViewHolder> getItemViewHolder() {
        return LotteryIndexItemViewHolder.class;
    }

    @Override
    public Object getListner() {
        return new OnLocalRefresh() {
            @Override
            public void onItemClick(String id, PositionInfo positionInfo, BaseRsp baseRsp) {
                // These are kept until a later onResume; pair.first supplies the position the
                // refreshed row is written back to.
                pair = new Pair<>(positionInfo, baseRsp);
                MineLotteryFragment.this.id = id;
            }
        };
    }

    @Override
    public void refreshLocalView(SingleLotteryMineRsp singleLotteryMineRsp) {
        // The stored data must be a list row; anything else is ignored.
        if (pair != null && pair.second instanceof LotteryRecordListRsp.RowlistBean) {
            LotteryRecordListRsp.RowlistBean rowlistBean = (LotteryRecordListRsp.RowlistBean) pair.second;
            LotteryRecordListRsp.RowlistBean.HeaderBean.LeftBean leftBean = new LotteryRecordListRsp.RowlistBean.HeaderBean.LeftBean();
            leftBean.setTxt(singleLotteryMineRsp.getHeader_panel().getTxt());
            leftBean.setColor(singleLotteryMineRsp.getHeader_panel().getColor());
            rowlistBean.getHeader().setLeft(leftBean);
            // The row's bottom list is cleared and refilled from the single-record response. For
            // example, two bottom panels give two bottom entries, each with its text and jump url.
            List<LotteryRecordListRsp.RowlistBean.BottomBean> bottomBeans = rowlistBean.getBottom();
            bottomBeans.clear();
            List<SingleLotteryMineRsp.BottomPanelBean> bottomPanel = singleLotteryMineRsp.getBottom_panel();
            for (SingleLotteryMineRsp.BottomPanelBean bottomPanelBean : bottomPanel) {
                LotteryRecordListRsp.RowlistBean.BottomBean bottomBean = new LotteryRecordListRsp.RowlistBean.BottomBean();
                bottomBean.setJump_url(bottomPanelBean.getJump_url());
                bottomBean.setTxt(bottomPanelBean.getTxt());
                bottomBeans.add(bottomBean);
            }
            rowlistBean.setBottom(bottomBeans);
            // The position captured at click time is used, so the row must still be at that index.
            updateItem(pair.first.getPosition(), rowlistBean);
        }
    }

    @Override
    public void initEmptyView(LotteryEmptyView lotteryEmptyView) {
        super.initEmptyView(lotteryEmptyView);
        lotteryEmptyView.setDrawable(R.drawable.ic_no_lottery);
        lotteryEmptyView.setText(R.string.uc_no_lottery);
    }

    @Override
    public void onResume() {
        super.onResume();
        //只刷新从列表点开的那一项
        if (!TextUtils.isEmpty(id)) {
            getPresenter().getLocalRefreshRecordList(id);
            this.id = null;
        }
    }
}
