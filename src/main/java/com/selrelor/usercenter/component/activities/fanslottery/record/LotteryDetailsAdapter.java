/*
 * Renders the flat PrizeItem list built by LotteryDetailsPresenter and picks a row layout from
 * each item's type. The types are 0 title header, 1 short line, 2 middle line, 3 text and value
 * row, and 4 empty filler. getItemViewType returns the item's type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills in text only for types 0 and 3. The list is held
 * by reference, so the owner must change it in place and then notify.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrelor.usercenter.component.R;

import java.util.List;

/**
 * lottery details 的 adapter
 */
class LotteryDetailsAdapter extends RecyclerView.Adapter {
    private Context _context;
    private List<PrizeItem> _awardDetails;

    /**
     * Stores the caller's list reference. Changes the caller makes to that list show up here after
     * notifyDataSetChanged.
     */
    public LotteryDetailsAdapter(Context context, List<PrizeItem> awardDetails) {
        _context = context;
        this._awardDetails = awardDetails;
    }

    /**
     * Any viewType other than 1, 2, 3 or 4 falls through to the header layout. Because
     * onBindViewHolder binds text only for 0, an unknown type shows an empty header.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        //注释 3 说明holder是 ItemViewHolder，填充对应的view
        if (viewType == 3) {
            View _view = LayoutInflater.from(_context).inflate(R.layout.uc_lottery_award_info_item, parent, false);
            holder = new ItemViewHolder(_view);
        } else if (viewType == 1) {
            View _tinyView = LayoutInflater.from(_context).inflate(R.layout.uc_line_margin_left, parent, false);
            holder = new TinyViewHolder(_tinyView);
        } else if (viewType == 2) {
            View _middleView = LayoutInflater.from(_context).inflate(R.layout.uc_middle_line, parent, false);
            holder = new MiddleViewHolder(_middleView);
        } else if (viewType == 4) {
            View _fillEmptyView = LayoutInflater.from(_context).inflate(R.layout.uc_us_fille_empty, parent, false);
            holder = new FillEmptyViewHolder(_fillEmptyView);
        } else {
            //注释 0 说明holder是 HeaderViewHolder，填充对应的view
            View _viewHead = LayoutInflater.from(_context).inflate(R.layout.uc_lottery_item_of_info, parent, false);
            holder = new HeaderViewHolder(_viewHead);
        }
        return holder;
    }

    /**
     * The view type is the item's own type, so the type codes must match the branches in
     * onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        PrizeItem item = _awardDetails.get(position);
        return item.getType();
    }

    /**
     * Types 1, 2 and 4 are lines or filler with nothing to bind. The casts rely on this method and
     * getItemViewType reading the same type for a position, which holds while the list is only
     * changed before a notify.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = _awardDetails.get(position).getType();
        if (type == 0) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            onBindHeaderViewHolder(headerViewHolder, position);
        } else if (type == 1) {

        } else if (type == 2) {

        } else if (type == 3) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            onBindItemViewHolder(itemViewHolder, position);
        }

    }

    /**
     * Title comes from getText and value from getVal of the same item.
     */
    private void onBindItemViewHolder(ItemViewHolder itemViewHolder, int position) {
        //显示内容
        itemViewHolder._itemTitleView.setText(_awardDetails.get(position).getText());
        itemViewHolder._itemValueView.setText(_awardDetails.get(position).getVal());
    }

    //显示大标题
    private void onBindHeaderViewHolder(HeaderViewHolder headerViewHolder, int position) {
        // Header rows use only the item's title.
        headerViewHolder._headTitleView.setText(_awardDetails.get(position).getTitle());
    }

    //防止有毛病的状况
    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return _awardDetails == null ? 0 : _awardDetails.size();
    }

    //大标题的holder
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView _headTitleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            _headTitleView = itemView.findViewById(R.id.uc_lottery_info_title);
        }
    }

    private class TinyViewHolder extends RecyclerView.ViewHolder {
        private View _tinyLine;

        public TinyViewHolder(View itemView) {
            super(itemView);
            _tinyLine = itemView.findViewById(R.id.uc_view);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView _itemTitleView;
        private TextView _itemValueView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            _itemTitleView = itemView.findViewById(R.id.uc_lottery_award_info_title);
            _itemValueView = itemView.findViewById(R.id.uc_lottery_award_info_value);
        }
    }

    //每组填充
    private class MiddleViewHolder extends RecyclerView.ViewHolder {
        public MiddleViewHolder(View itemView) {
            super(itemView);
        }
    }

    //每组填充
    private class FillEmptyViewHolder extends RecyclerView.ViewHolder {
        public FillEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
