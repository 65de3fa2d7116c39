/*
 * Vertical list adapter holding one row per RecommendUserWithScheme group, bound by
 * RecommendUserHolder, plus a footer that is always the last position. setData replaces the
 * groups, and addData appends them with a range insert. setFooterStatus switches what the footer
 * shows. The single FooterHolder is created up front and returned whenever the footer type is
 * requested, so status changes apply to the one instance on screen.
 */
package com.selrelor.tiezi.fragment.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.storage.holders.FooterHolder;
import com.selrelor.tiezi.data.RecommendUserContent;
import com.selrelor.tiezi.data.RecommendUserWithScheme;
import com.selrelor.tiezi.fragment.recommend.holder.RecommendUserHolder;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final int TYPE_FOOTER = 1;//FooterView的Type
    private final int TYPE_TIEZI = 2;
    private Context context;
    private List<RecommendUserWithScheme> data;
    private FooterHolder footer;
    private int footerStatus = 0;
    public  RecommendUserAdapter(RecyclerView rv ,Context context){
        this.context=context;
        data = new ArrayList<RecommendUserWithScheme>();
        footer = new FooterHolder(rv);
    }

    @Override
    public int getItemViewType(int position) {
        //最后一个item设置为footerView
        if(position + 1 == getItemCount()){
            return TYPE_FOOTER;
        }else{
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_FOOTER){
            return footer;
        }
        return new RecommendUserHolder(context,parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is not bound here; its content comes only from setFooterStatus.
        if(holder instanceof RecommendUserHolder){
            ((RecommendUserHolder)holder).bindData(getItem(position));
        }

    }

    public RecommendUserWithScheme getItem(int postion){
        return data.get(postion);
    }

    @Override
    public int getItemCount() {
        int i = data.size();
        return i+1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(holder instanceof RecommendUserHolder){
            ((RecommendUserHolder)holder).onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if(holder instanceof RecommendUserHolder){
            ((RecommendUserHolder)holder).onViewDetachedFromWindow();
        }
    }

    public void setFooterStatus(int status){
        footerStatus = status;
        if(footer!=null){
            // Status 0 and 1 show fixed texts, 2 shows the load-end state, 3 hides the footer
            // view, and any other value shows loading.
            switch (status){
                case 0:
                    footer.showYours("查看更多");
                    break;
                case 1:
                    footer.showYours("没有更多了~");
                    break;
                case 2:
                    footer.showLoadEnd();
                    break;
                case 3:
                    footer.itemView.setVisibility(View.GONE);
                    break;
                default:

                    footer.showLoading();

                    break;
            }
        }

    }

    public void addData(RecommendUserContent data) {
        // A null content or an empty list changes nothing and sends no notification. Otherwise the
        // insert starts at the old size: 10 existing groups plus 5 new ones notifies positions 10
        // to 14, which keeps the footer last.
        if(data!=null && data.recommendUserOuterList.size() > 0) {
            int start = this.data.size();
            this.data.addAll(data.recommendUserOuterList);
            notifyItemRangeInserted(start, this.data.size() - start);  // 追加的新数据
        }
    }

    public void setData(RecommendUserContent data) {
        // Replaces everything and redraws the whole list, so an empty result leaves only the
        // footer.
        this.data.clear();
        this.data.addAll(data.recommendUserOuterList);
        notifyDataSetChanged();
    }
}
