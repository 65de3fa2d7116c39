/*
 * Drives a RecyclerView that lists a product's questions: an optional product header row, the
 * question rows and a load-more footer after them. setHeader only stores the header; on the first
 * load, appendQuestions puts it at index 0, and every call appends a page of QuestionItem rows.
 * updateReply edits one question's reply preview in place when a reply change arrives. insertItem
 * lets callers place single rows. getItemCount and getItemViewType derive the footer slot from the
 * stored rows.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.qstanswer.bean.QAHeaderItem;
import com.jm.android.selrelor.detail.qstanswer.bean.QAItemData;
import com.jm.android.selrelor.detail.qstanswer.bean.QuestionItem;
import com.jm.android.selrelor.detail.qstanswer.bean.ReplyNotifyData;
import com.jm.android.selrelor.detail.qstanswer.callback.StringCallback;
import com.jm.android.selrelor.detail.qstanswer.viewholder.FooterViewHolder2;
import com.jm.android.selrelor.detail.qstanswer.viewholder.PlaceholderViewHolder;
import com.jm.android.selrelor.detail.qstanswer.viewholder.ProductHeaderViewHolder;
import com.jm.android.selrelor.detail.qstanswer.viewholder.QstAnswerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header (when present) and question rows in display order; the footer slot is not stored.
     */
    private List<QAItemData> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private StringCallback itemClickListener;
    /**
     * Read by the footer binding to choose between load-more and the no-more-questions text.
     */
    private boolean hasMore;
    private QAHeaderItem headerItem;

    public QuestionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // 2003: load-more footer, 2000: product header, 2001: question item
        if(viewType == 2003){
            holder = new FooterViewHolder2(inflater.inflate(R.layout.ls_layout_load_more, parent, false));
        }else if(viewType == 2000){
            View itemView = inflater.inflate(R.layout.qstanswer_list_header,parent,false);
            holder = new ProductHeaderViewHolder(context,itemView);
        }else if(viewType == 2001){
            View itemView = inflater.inflate(R.layout.qstanswer_list_item,parent,false);
            holder = new QstAnswerViewHolder(context,itemView);
        }else {
            // Unknown itemType values fall back to an empty placeholder row.
            holder = new PlaceholderViewHolder(inflater.inflate(R.layout.item_empty_view, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder2) {
            FooterViewHolder2 footerViewHolder = (FooterViewHolder2) holder;
            // The footer also receives items.size() as the row count.
            footerViewHolder.bindFooter(hasMore, R.string.no_more_qustion, items.size());
        } else if (holder instanceof ProductHeaderViewHolder) {
            // Keeps items.get in range for any position past the stored rows.
            if (position < items.size()) {
                ProductHeaderViewHolder headerHolder = (ProductHeaderViewHolder) holder;
                headerHolder.bindProduct(items.get(position));
            }
        } else if (holder instanceof QstAnswerViewHolder) { //問答列表
            if (position < items.size()) {
                QstAnswerViewHolder qustHolder = (QstAnswerViewHolder) holder;
                qustHolder.bindData(items.get(position), itemClickListener);
            }
        }
    }

    /**
     * Finds the first QuestionItem whose questionId equals replyData's and updates it. Flag 1: the
     * reply text becomes the preview only when the old replyCount is below 1, and answerAuth is
     * cleared. Flag 2: if the preview equals replyData.replyContent it is swapped for bestReply,
     * and answerAuth is set. Any other flag changes only replyCount.
     */
    public void updateReply(ReplyNotifyData replyData){
        if(replyData != null){
            for (int i = 0; i < items.size(); i++) {
                QAItemData qaItemData = items.get(i);
                if(qaItemData instanceof QuestionItem){
                    QuestionItem listItem = (QuestionItem) qaItemData;
                    if(replyData.questionId.equals(listItem.questionId)){

                        if(1 == replyData.flag){
                            if(listItem.replyCount < 1){
                                listItem.answerText = replyData.replyContent;
                            }
                            listItem.answerAuth = false;

                        }else if(2 == replyData.flag){
                            // An empty or null replyContent never matches, so an empty preview is
                            // not replaced.
                            if(!TextUtils.isEmpty(replyData.replyContent) && replyData.replyContent.equals(listItem.answerText)){
                                listItem.answerText = replyData.bestReply;
                            }

                            listItem.answerAuth = true;
                        }

                        // Overwritten only after the flag branches, because the flag 1 check needs
                        // the count from before this reply. Example: old count 0, flag 1,
                        // replyData.replyCount 1 shows the reply text, then stores 1.
                        listItem.replyCount = replyData.replyCount;

                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * On the first load the header, if set, goes to index 0 ahead of the page; later loads only
     * append. The view redraws only when something was added: on the first load when the page or
     * the header is non-null, otherwise when the page is non-null. hasMore is stored in every
     * case.
     */
    public void appendQuestions(boolean isFirstLoad, List<QuestionItem> qaItemDatas, boolean hasMore) {
        this.hasMore = hasMore;
        if(isFirstLoad && headerItem != null){
            items.add(0, headerItem);
        }
        if(qaItemDatas != null){
            items.addAll(qaItemDatas);
        }
        if(isFirstLoad){
            if(qaItemDatas != null || headerItem != null){
                notifyDataSetChanged();
            }
        }else{
            if(qaItemDatas != null){
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Stores the header for the next first load; it adds no row and does not redraw. Null is
     * ignored.
     */
    public void setHeader(QAHeaderItem headerItem) {
        if (headerItem != null) {
            this.headerItem = headerItem;
        }
    }

    /**
     * Accepts positions 0 through items.size(), where items.size() appends at the end. An
     * out-of-range position or a null item leaves both the list and the view untouched.
     */
    public void insertItem(QAItemData qaItemData, int position){
        if(position < 0 || position > items.size()){
            return;
        }
        if(qaItemData != null){
            items.add(position,qaItemData);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 5 stored rows the count is 6, so position 5 maps
        // to 2003.
        return getItemCount() - 1 == position ? 2003 : items.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        // With no rows there is no footer either, so an empty list shows nothing.
        return (items != null && items.size() > 0) ? items.size() + 1 : 0;
    }

    public void setItemClickListener(StringCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Forwards attach to the header and question holders so they can resume their own work; other
     * holders get only the default behaviour.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof ProductHeaderViewHolder) {
            ProductHeaderViewHolder headerListViewHolder = (ProductHeaderViewHolder) holder;
            headerListViewHolder.onAttached();
        } else if (holder instanceof QstAnswerViewHolder) {
            QstAnswerViewHolder qustItemViewHolder = (QstAnswerViewHolder) holder;
            qustItemViewHolder.onAttached();
        }
    }

    /**
     * Counterpart of onViewAttachedToWindow, forwarding detach to the same two holder types.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof ProductHeaderViewHolder) {
            ProductHeaderViewHolder headerListViewHolder = (ProductHeaderViewHolder) holder;
            headerListViewHolder.onDetached();
        } else if (holder instanceof QstAnswerViewHolder) {
            QstAnswerViewHolder qustItemViewHolder = (QstAnswerViewHolder) holder;
            qustItemViewHolder.onDetached();
        }
    }

}
