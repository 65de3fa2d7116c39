/*
 * Shows a header row, then deal rows, then a load-more footer in a RecyclerView. Position 0 is the
 * header (type 0), the last position is the footer (type 1), and each position between is a deal
 * (type 2) read from dataList at position minus one. Deal rows use a double-column or
 * single-column holder chosen by show_columns, which setActiveListHandler takes from the handler.
 * The header holder is kept on bind so callers can read its sort layout location and destroy it.
 */
package com.selrelor.list.active.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.active.viewholder.HeaderViewHolder;
import com.selrelor.list.active.viewholder.SingleItemHolder;
import com.selrelor.list.handler.ActiveListHandler;
import com.selrelor.list.model.ActiveDealsEntity;
import com.selrelor.list.viewholder.DoubleItemViewHolder;
import com.selrelor.list.viewholder.FooterViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ActiveDealsEntity> dataList = new ArrayList<>();
    /**
     * Starts true, so the footer shows loading text until setHasMore(false) or clearData is
     * called.
     */
    private boolean hasMore = true;
    /**
     * Read only when hasMore is false; addData resets it, even for an empty list.
     */
    private boolean isNoData;
    private ActiveListHandler activeListHandler;
    private View fl_title_layout;
    private String labelDeal;
    private String show_columns = "0";//商品列数展现，1和2为双列，其他为单列，默认是单列

    private LayoutInflater layoutInflater;
    private HeaderViewHolder headerViewHolder;

    public ActiveListAdapter(Context context, String labelDeal) {
        layoutInflater = LayoutInflater.from(context);
        this.labelDeal = labelDeal;
    }

    public void setFlTitleLayout(View fl_title_layout) {
        this.fl_title_layout = fl_title_layout;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    public void setActiveListHandler(ActiveListHandler activeListHandler) {
        this.activeListHandler = activeListHandler;
        // The handler must not be null. show_columns is read only once, here. Both layouts share
        // view type 2, so holders already created keep their layout; call this before rows are
        // first laid out.
        this.show_columns = activeListHandler.shelf_show_type;
    }

    public void setData(List<ActiveDealsEntity> list) {
        // A null list changes nothing; an empty list clears the rows and notifies through addData.
        if (list != null) {
            dataList.clear();
            addData(list);
        }
    }

    public void addData(List<ActiveDealsEntity> list) {
        if (list != null) {
            isNoData = false;
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataList.clear();
        // Also ends paging, so the footer shows the no-data or load-end text.
        hasMore = false;
        notifyDataSetChanged();
    }

    private boolean isDoubleColumn() {
        // TextUtils.equals accepts null, so a null value means single column.
        return TextUtils.equals(show_columns, "1") || TextUtils.equals(show_columns, "2");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            View itemView = layoutInflater.inflate(R.layout.ls_layout_active_head, viewGroup, false);
            viewHolder = new HeaderViewHolder(itemView,labelDeal);
        } else if (viewType == 1) {
            View itemView = layoutInflater.inflate(R.layout.ls_layout_load_more, viewGroup, false);
            viewHolder = new FooterViewHolder(itemView);
        } else if (viewType == 2) {
            if (isDoubleColumn()) {//双列
                View itemView = layoutInflater.inflate(R.layout.ls_layout_active_list_double_item, viewGroup, false);
                viewHolder = new DoubleItemViewHolder(itemView, 1);
            } else {//单列
                //显示的是单列
                View itemView = layoutInflater.inflate(R.layout.ls_layout_active_single_item, viewGroup, false);
                viewHolder = new SingleItemHolder(itemView);
            }
        } else {
            // Fallback blank holder; getItemViewType only returns 0, 1 or 2.
            viewHolder = new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {
            };
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeaderViewHolder) {
            //头部数据
            headerViewHolder = (HeaderViewHolder) viewHolder;
            headerViewHolder.setFlTitleLayout(fl_title_layout);
            headerViewHolder.init(activeListHandler, labelDeal);
        } else if (viewHolder instanceof FooterViewHolder) {
            //加载更多
            FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
            footerViewHolder.itemView.setVisibility(View.VISIBLE);
            // hasMore wins over isNoData: loading text first, then the no-data text, otherwise
            // load end.
            if (hasMore) {
                footerViewHolder.setLoadingText();
            } else if (isNoData) {
                footerViewHolder.setFooterViewText(R.string.ls_txt_no_data);
            } else {
                footerViewHolder.setLoadEnd();
            }
        } else if (viewHolder instanceof SingleItemHolder) {
            //单列
            SingleItemHolder singleItemViewHolder = (SingleItemHolder) viewHolder;
            ActiveDealsEntity activeCategoryEntity = getItem(position);
            if (activeCategoryEntity != null) {
                singleItemViewHolder.onBindData(activeCategoryEntity);
            }
        } else if (viewHolder instanceof DoubleItemViewHolder) {
            //双列
            DoubleItemViewHolder doubleItemViewHolder = (DoubleItemViewHolder) viewHolder;
            ActiveDealsEntity activeCategoryEntity = getItem(position);
            if (activeCategoryEntity != null) {
                // Reached only in double-column mode, so show_columns is "1" or "2" and parses
                // cleanly.
                doubleItemViewHolder.init(activeCategoryEntity, Integer.parseInt(show_columns));
            }
        }
    }

    private ActiveDealsEntity getItem(int position) {
        // Maps adapter positions to list indexes past the header. With three deals, positions 1 to
        // 3 give indexes 0 to 2, while position 0 (header) and position 4 (footer) give null.
        return position >= 1 && position <= dataList.size() ? dataList.get(position - 1) : null;
    }


    @Override
    public int getItemCount() {
        //头部+数据+尾部
        int size = dataList == null ? 0 : dataList.size();
        // Never below 2, so the header and footer stay even when there is no data.
        return size + 1 + 1;
    }

    @Override
    public int getItemViewType(int position) {
        //0 头部
        //1LastView - 加载更多视图
        //2数据
        if (position == 0) {
            return 0;
        }
        // With no data the count is 2 and position 1 is the footer.
        if (getItemCount() - 1 == position) {
            return 1;
        }
        return 2;//数据
    }

    public HeaderViewHolder getHeaderViewHolder() {
        return this.headerViewHolder;
    }

    public int[] getSortLayoutLocation() {
        // Stays {0, 0} until a header has been bound.
        int[] pos = {0, 0};
        if (headerViewHolder != null) {
            pos = headerViewHolder.getSortLayoutLocation();
        }
        return pos;
    }

    public void onDestroy() {
        if (getHeaderViewHolder() != null) {
            getHeaderViewHolder().onDestroy();
        }
    }
}
