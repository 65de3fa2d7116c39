/*
 * Drives a RecyclerView that shows one question's header, its answers and a load-more footer after
 * them. Once setQuestion runs, the shared QAHeaderItem sits at index 0, followed by answers from
 * appendAnswers or addAnswer; getItemCount adds one footer slot after the stored rows. setHeader
 * must run before setQuestion, addAnswer, appendAnswers or a matching removeAnswer, because those
 * dereference headerItem. Changes to answer counts and praise counts edit the stored objects in
 * place, then redraw the whole list with notifyDataSetChanged.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.qstanswer.bean.AnswerItem;
import com.jm.android.selrelor.detail.qstanswer.bean.QAHeaderItem;
import com.jm.android.selrelor.detail.qstanswer.bean.QAItemData;
import com.jm.android.selrelor.detail.qstanswer.bean.Question;
import com.jm.android.selrelor.detail.qstanswer.callback.AnswerCallback;
import com.jm.android.selrelor.detail.qstanswer.viewholder.AnswerViewHolder;
import com.jm.android.selrelor.detail.qstanswer.viewholder.FooterViewHolder2;
import com.jm.android.selrelor.detail.qstanswer.viewholder.PlaceholderViewHolder;
import com.jm.android.selrelor.detail.qstanswer.viewholder.QuestionHeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order; the footer is not stored here but derived from the list size.
     */
    private List<QAItemData> items = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    /**
     * Handed to the footer binding so it can choose between a load-more state and the
     * no-more-answers text.
     */
    private boolean hasMore;
    /**
     * setQuestion inserts this same instance as row 0, so edits to its totalAnswer show in the
     * header on the next rebind.
     */
    private QAHeaderItem headerItem;
    private AnswerCallback replyListener;

    public AnswerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // 2003: load-more footer, 2000: question header, 2002: answer item
        if (viewType == 2003) {
            holder = new FooterViewHolder2(inflater.inflate(R.layout.ls_layout_load_more, parent, false));
        } else if (viewType == 2000) {
            View itemView = inflater.inflate(R.layout.qstanswer_detail_header, parent, false);
            holder = new QuestionHeaderViewHolder(context, itemView);
        } else if (viewType == 2002) {
            View itemView = inflater.inflate(R.layout.qstanswer_answer_item, parent, false);
            holder = new AnswerViewHolder(itemView);
        } else {
            // Any other itemType gets an empty placeholder row instead of failing.
            holder = new PlaceholderViewHolder(
                    inflater.inflate(R.layout.item_empty_view, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder2) {
            FooterViewHolder2 footerViewHolder = (FooterViewHolder2) holder;
            // The footer also receives the stored row count, items.size().
            footerViewHolder.bindFooter(hasMore, R.string.no_more_answer, items.size());
        } else if (holder instanceof QuestionHeaderViewHolder) {
            // Keeps items.get in range for any position past the last stored row.
            if (position < items.size()) {
                QuestionHeaderViewHolder headerHolder = (QuestionHeaderViewHolder) holder;
                headerHolder.bindHeader(items.get(position));
            }
        } else if (holder instanceof AnswerViewHolder) {
            if (position < items.size()) {
                AnswerViewHolder answerHolder = (AnswerViewHolder) holder;
                answerHolder.bindAnswer(items.get(position), replyListener);
            }
        }

    }

    /**
     * Finds the first AnswerItem whose questionId and answerId both equal those of itemReply, then
     * removes only that row, lowers the header total by one and redraws. With no match or a null
     * argument nothing changes. The argument's ids are compared with equals, so they must be
     * non-null once the scan reaches an AnswerItem.
     */
    public void removeAnswer(AnswerItem itemReply){
        if(itemReply != null){
            for (int i = 0; i < items.size(); i++) {
                QAItemData qaItemData = items.get(i);
                if(qaItemData instanceof AnswerItem){
                    AnswerItem replyItem = (AnswerItem) qaItemData;
                    if(itemReply.questionId.equals(replyItem.questionId) && itemReply.answerId.equals(replyItem.answerId)){
                        items.remove(i);

                        headerItem.totalAnswer--;
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Counts the new answer on the header and puts it at index 1, directly under the header row,
     * so the newest answer shows first. Example: [header, a, b] becomes [header, new, a, b].
     */
    public void addAnswer(QAItemData qaItemData){
        if(qaItemData != null){
            headerItem.totalAnswer ++;
            insertItem(qaItemData,1);
        }
    }

    /**
     * Applies a praise toggle to the first answer with this id. Praising sets the flag and adds
     * one. Unpraising clears the flag and subtracts one but never goes below zero, so a count of 0
     * stays 0.
     */
    public void updatePraise(boolean praiseStatus,String answerId){
        if(!TextUtils.isEmpty(answerId)){
            for (int i = 0; i < items.size(); i++) {
                QAItemData qaItemData = items.get(i);
                if(qaItemData instanceof AnswerItem){
                    AnswerItem replyItem = (AnswerItem) qaItemData;
                    if(answerId.equals(replyItem.answerId)){
                        if(praiseStatus){
                            replyItem.praiseStatus = true;
                            replyItem.praiseNum ++;
                        }else{
                            replyItem.praiseStatus = false;
                            if(replyItem.praiseNum > 0){
                                replyItem.praiseNum --;
                            }
                        }
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Starts a fresh list by clearing all rows, but does not notify the view. The header becomes a
     * row only later, in setQuestion. A null argument leaves everything as it was.
     */
    public void setHeader(QAHeaderItem headerItem) {
        if (headerItem != null) {
            items.clear();
            this.headerItem = headerItem;
        }
    }

    /**
     * Copies the question's author, text and date onto the stored header and inserts that header
     * at index 0. It needs setHeader first and does not redraw by itself.
     */
    public void setQuestion(Question question){
        if(question != null){
            headerItem.userIcon = question.uicon;
            headerItem.userName = question.uname;
            headerItem.userQst = question.content;
            headerItem.dateLine = question.dateLine;
            items.add(0, headerItem);
        }
    }

    /**
     * Accepts positions 0 through items.size(), where items.size() appends at the end. An
     * out-of-range position returns without a redraw; a null item still triggers one.
     */
    private void insertItem(QAItemData qaItemData, int position){
        if(position < 0 || position > items.size()){
            return;
        }
        if(qaItemData != null){
            items.add(position,qaItemData);
        }
        notifyDataSetChanged();
    }



    /**
     * Replaces the header total with totalCount rather than adding to it. The page is appended
     * after the existing rows, and the view redraws even when the page is null.
     */
    public void appendAnswers( List<AnswerItem> qaItemDatas, int totalCount, boolean hasMore) {
        this.hasMore = hasMore;
        headerItem.totalAnswer = totalCount;
        if (qaItemDatas != null) {
            items.addAll(qaItemDatas);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. Example: 3 stored rows give a count of 4, so position 3
        // maps to 2003 and positions 0 to 2 use each item's itemType.
        return getItemCount() - 1 == position ? 2003 : items.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing at all, not even the footer.
        return (items != null && items.size() > 0) ? items.size() + 1 : 0;
    }

    public void setReplyItemClickListener(AnswerCallback replyItemClickListener) {
        this.replyListener = replyItemClickListener;
    }

    /**
     * Forwards detach to the header and answer holders so each can stop its own work; other
     * holders get only the default behaviour.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof QuestionHeaderViewHolder) {
            QuestionHeaderViewHolder headerDetailViewHolder = (QuestionHeaderViewHolder) holder;
            headerDetailViewHolder.onDetached();
        } else if (holder instanceof AnswerViewHolder) {
            AnswerViewHolder answerItemViewHolder = (AnswerViewHolder) holder;
            answerItemViewHolder.onDetached();
        }
    }

    /**
     * Counterpart of onViewDetachedFromWindow, forwarding attach to the same two holder types.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof QuestionHeaderViewHolder) {
            QuestionHeaderViewHolder headerDetailViewHolder = (QuestionHeaderViewHolder) holder;
            headerDetailViewHolder.onAttached();
        } else if (holder instanceof AnswerViewHolder) {
            AnswerViewHolder answerItemViewHolder = (AnswerViewHolder) holder;
            answerItemViewHolder.onAttached();
        }
    }
}
