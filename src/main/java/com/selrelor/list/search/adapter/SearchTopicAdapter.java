/*
 * Shows recommend entities as topic rows followed by one extra footer row, which reflects a
 * numeric loading status. appendData adds or replaces rows. setFooterStatus stores the status and
 * applies it at once if a footer holder exists; otherwise the status is applied when the footer is
 * next bound. Each topic row gets the current search word at bind time, and attach and detach
 * events are passed on to topic holders along with this adapter.
 */
package com.selrelor.list.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.listhome.model.RecommendUserRsp;
import com.selrelor.storage.holders.FooterHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecommendUserRsp.RecommendEntity> mList = new ArrayList<>();
    private static final int TYPE_FOOTER = -1;
    private FooterHolder mFooter;
    /**
     * Kept separately from the footer view so a status set before the footer exists still takes
     * effect on bind.
     */
    int mFooterStatus = 0;
    private String mSearchWord;

    public SearchTopicAdapter(String searchWord) {

        this.mSearchWord = searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.mSearchWord = searchWord;
    }

    /**
     * The list must be non-null. With clear false, rows are appended, as for loading the next
     * page.
     */
    public void appendData(List<RecommendUserRsp.RecommendEntity> list, boolean clear) {
        if (clear) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    // The last position is the footer, with view type 400
    @Override
    public int getItemViewType(int position) {
        // For 5 entities the count is 6, and position 5 is the footer. With an empty list the
        // footer is position 0. Topic rows get the default type from super, which is 0.
        if (position == mList.size()) {
            return 400;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 400) {
            // Keeps a reference so setFooterStatus can update the footer later without a rebind.
            mFooter = new FooterHolder(parent);
            return mFooter;
        }
        return new TopicViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ls_fragment_search_topic_item, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicViewHolder) {
            if (mList.size() > 0)
                ((TopicViewHolder) holder).bindView(mList.get(position), mSearchWord);
        } else if (holder instanceof FooterHolder) {
            // Makes the footer span every column in a staggered grid. Other layout managers are
            // left unchanged.
            setFullSpan(holder);
            mFooter = (FooterHolder) holder;
            // Shown before the stored status is reapplied, so status 3 can hide it again while any
            // other status undoes an earlier hide.
            mFooter.itemView.setVisibility(View.VISIBLE);
            mFooter.showTempHeight(true);
            setFooterStatus(mFooterStatus);
        }
    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            params.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the data size, so the footer is present even when the list is
        // empty.
        return mList.size() + 1;
    }

    public void setFooterStatus(int status) {
        mFooterStatus = status;

        // Without a footer only the status is stored, and onBindViewHolder applies it later.
        // Statuses: 0 loading, 1 load done, 2 load end, 3 hidden, 4 no more, and any other value
        // shows loading.
        if (mFooter == null) return;
        switch (mFooterStatus) {
            case 0:
                mFooter.showLoading();
                break;
            case 1:
                mFooter.showLoadDone();
                break;
            case 2:
                mFooter.showLoadEnd();
                break;
            case 3:
                mFooter.itemView.setVisibility(View.GONE);
                break;
            case 4:
                mFooter.showNoMore();
                break;
            default:
                mFooter.showLoading();
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof TopicViewHolder) {
            ((TopicViewHolder) holder).onViewAttachToWindow(SearchTopicAdapter.this);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof TopicViewHolder) {
            ((TopicViewHolder) holder).onViewDettachFromWindow();
        }
    }
}
