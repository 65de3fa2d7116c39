/*
 * Handles the "bigShelf" row, a category tab header whose products sit in the shared list as
 * separate rows below it. On bind it either initialises the tab holder from loaded BigShelfContent
 * or, if none is there yet, asks its own presenter for it. The presenter answers through one of
 * the two notifyBigShelfModelData overloads. These store the content on the header row, splice new
 * product rows in after it and drop the old ones. They then post messages 0, 1 and 2 to the
 * controller's handler. The last holder and its position are kept in fields for outside callers.
 */
package com.selrelor.list.active.adapter.adapterdelegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.active.adapter.SpecialAdapterDelegateController;
import com.selrelor.list.active.interfaces.ISpecialModelContent;
import com.selrelor.list.active.listener.BigShelfDataListener;
import com.selrelor.list.active.model.AsyncRequestParams;
import com.selrelor.list.active.model.BigShelfContent;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.active.presenter.SpecialListAsyncPresenter;
import com.selrelor.list.active.viewholder.SpecialSortHolderLogic;
import com.selrelor.list.active.viewholder.SpecialSortViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * des:分类tab代理
 */


public class SortViewAdapterDelegate extends SpecialAdapterDelegate implements ISpecialModelContent.IBigShelfModelContent, BigShelfDataListener {

    /**
     * Overwritten by each create and bind, so with several bigShelf rows it refers to the last one
     * touched; the first callback initialises this holder.
     */
    private SpecialSortViewHolder specialSortViewHolder;
    /**
     * Stays -1 until the first bind; it is the value sent with handler message 1.
     */
    private int sortViewHolderPosition = -1;
    /**
     * Made once per delegate and given to every holder this delegate creates, so all its holders
     * share one identifier.
     */
    private String sortHolderCurrHashCode;

    public SortViewAdapterDelegate(SpecialAdapterDelegateController controller) {
        super(controller);
        sortHolderCurrHashCode = UUID.randomUUID().toString();
        // Creating the presenter here makes getPresenter non-null, and the presenter reports back
        // through the interfaces this class implements.
        presenter = new SpecialListAsyncPresenter(this);
        presenter.setContext(controller.getContext());
    }

    public SpecialSortViewHolder getSpecialSortViewHolder() {
        return specialSortViewHolder;
    }

    public int getSortViewHolderPosition() {
        return sortViewHolderPosition;
    }

    @Override
    protected SpecialListAsyncPresenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean isExistViewType(ModelInfo data, int position) {
        return data != null && TextUtils.equals(data.getModel_type(), "bigShelf");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.ls_layout_special_sort_tab, parent, false);
        specialSortViewHolder = new SpecialSortViewHolder(itemView);
        specialSortViewHolder.setCurrHashCode(sortHolderCurrHashCode);
        return specialSortViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ModelInfo item, int position) {
        // The statistics model type is set again on each bind.
        controller.setStatisticsModelType("bigShelf");
        sortViewHolderPosition = position;
        specialSortViewHolder = (SpecialSortViewHolder) holder;
        //初始化分类
        BigShelfContent shelfContent = (BigShelfContent) item.getModelContent();
        if (shelfContent.isHaveBigShelfData()) {
            specialSortViewHolder.initData(shelfContent, controller.getLabel(), this);
            // Hands the holder's handler to the singleton logic object, so it can reach the tab
            // view that is currently bound.
            SpecialSortHolderLogic.getInstance().setAdapterHandler(specialSortViewHolder.getNotifyHandler());
        } else {
            asyncLoadShelvesData(item.getPage_id());
        }
    }

    /**
     * 继续异步获取分类下商品数据
     *
     * @param childPageId
     */
    private void asyncLoadShelvesData(String childPageId) {
        // Removing the entry makes the request one-shot per page id: binds made before the data
        // arrive find nothing and send nothing.
        ModelInfo loadObj = getModelInfoMap().remove(childPageId);
        if (loadObj != null) {
            AsyncRequestParams params = new AsyncRequestParams();
            params.setPageId(childPageId);
            // The shelf type for this request is fixed to "square_image".
            params.setShelfType("square_image");
            params.setModelType(loadObj.getModel_type());
            params.setHost(loadObj.getCustom_request_domain());
            params.setPath(loadObj.getCustom_request_url());
            presenter.requestByParams(params);
        }
    }

    @Override
    public void notifyBigShelfModelData(BigShelfContent bigShelfContent, List<ModelInfo> shelvesModelInfoList) {
        boolean hasMore = false;
        if (bigShelfContent != null) {
            // The holder is initialised only if it exists and is still empty, so a holder that
            // already shows tabs is not reset.
            if (specialSortViewHolder != null && !specialSortViewHolder.isHaveData()) {
                specialSortViewHolder.initData(bigShelfContent, controller.getLabel(), this);
                SpecialSortHolderLogic.getInstance().setAdapterHandler(specialSortViewHolder.getNotifyHandler());
            }
            bigShelfContent.setHaveBigShelfData(true);
            // Page 1 of page_count 3 gives hasMore true; page 3 of 3 gives false.
            hasMore = bigShelfContent.getPage() < bigShelfContent.getPage_count();
            controller.setHasMore(hasMore);
            // Message 0, which refreshes the tabs, is posted before the list is rebuilt, and
            // message 2 after it.
            notifyActivityRefreshSort(bigShelfContent);
            refreshBigShelfData(bigShelfContent, shelvesModelInfoList);
            notifyActivityRecyclerStatus(hasMore);
        }
    }


    @Override
    public void notifyBigShelfModelData(boolean isLodeMore, boolean hasMore, BigShelfContent bigShelfContent, List<ModelInfo> shelvesModelInfoList) {
        if (bigShelfContent != null) {
            controller.setStatisticsModelType("bigShelf");
            bigShelfContent.setHaveBigShelfData(true);
            controller.setHasMore(hasMore);
            if (isLodeMore) {
                // Appended rows go to the very end of the shared list, not directly after the
                // header.
                controller.getModelInfos().addAll(shelvesModelInfoList);
                controller.refreshAdapter();
            } else {
                // A null or empty result sets the "no data" footer text, and any other result sets
                // the "load end" text.
                if (shelvesModelInfoList == null || shelvesModelInfoList.size() == 0) {
                    controller.setFooterViewTextId(R.string.ls_txt_s_no_data);
                } else {
                    controller.setFooterViewTextId(R.string.ls_txt_load_end);
                }
                refreshBigShelfData(bigShelfContent, shelvesModelInfoList);
                notifyActivityScrollSort();
            }
            notifyActivityRecyclerStatus(hasMore);

        }
    }

    /**
     * 界面发生切换时
     */
    private void notifyActivityScrollSort() {
        if (controller.getNotifyHandler() != null) {
            // Message 1 carries the header position, which is -1 if no header was ever bound.
            controller.getNotifyHandler().obtainMessage(1, sortViewHolderPosition).sendToTarget();
        }
    }

    /**
     * 刷新分类的初始化位置等数据
     */
    private void notifyActivityRefreshSort(BigShelfContent bigShelfContent) {
        if (controller.getNotifyHandler() != null) {
            controller.getNotifyHandler().obtainMessage(0, bigShelfContent).sendToTarget();
        }
    }

    /**
     * 刷新分类下的数据
     *
     * @param bigShelfContent
     * @param shelvesModelInfoList
     */
    private void refreshBigShelfData(BigShelfContent bigShelfContent, List<ModelInfo> shelvesModelInfoList) {
        // Matching rows are gathered first and removed after the loop, so the list is not changed
        // while it is being walked.
        List<ModelInfo> modelInfos = controller.getModelInfos();
        List<ModelInfo> deleteModelInfoList = new ArrayList<>();
        int index = -1;
        for (int i = 0; i < modelInfos.size(); i++) {
            ModelInfo modelInfo = modelInfos.get(i);
            // With page_id "p" and list_type "single", the header id is "p_bigShelf" and old
            // product rows are "p_singleShelfPlace"; any other list_type gives
            // "p_doubleShelfPlace".
            String parent = bigShelfContent.getPage_id() + "_bigShelf";
            String child = bigShelfContent.getPage_id() + "_";
            if (TextUtils.equals(bigShelfContent.getList_type(), "single")) {
                child += "singleShelfPlace";
            } else {
                child += "doubleShelfPlace";
            }
            if (TextUtils.equals(modelInfo.getUniqueId(), parent)) {
                index = i;
                modelInfo.setModelContent(bigShelfContent);
            } else if (TextUtils.equals(modelInfo.getUniqueId(), child)) {
                deleteModelInfoList.add(modelInfo);
            }
        }
        if (shelvesModelInfoList != null) {
            // New rows go right after the header; if no header matched, index stays -1 and they
            // are inserted at position 0.
            modelInfos.addAll(index + 1, shelvesModelInfoList);
        }
        modelInfos.removeAll(deleteModelInfoList);
        controller.refreshAdapter();
    }

    /**
     * 通知界面刷新
     *
     * @param isHaveMore
     */
    private void notifyActivityRecyclerStatus(boolean isHaveMore) {
        if (controller.getNotifyHandler() != null) {
            // Message 2 carries the boolean hasMore flag.
            controller.getNotifyHandler().obtainMessage(2, isHaveMore).sendToTarget();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void requestAsyncFail() {

    }

    @Override
    public void requestAsyncError() {

    }
}
