/*
 * Shows shop items in a RecyclerView, with a footer row after them. The footer shows loading text
 * or "没有更多了" depending on hasMore. Items are replaced with setData or appended with addData, and
 * both refresh the whole list. setHasMore updates the footer at once through the last footer
 * holder that was bound, and onBindViewHolder applies the same flag whenever the footer is bound
 * again. Attach and detach callbacks are passed on to shop item holders only.
 */
package com.selrelor.list.listhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.R;
import com.selrelor.list.handler.ShopHandler;
import com.selrelor.list.viewholder.FooterViewHolder;
import com.selrelor.list.viewholder.ShopItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表的Adapter
 *
 */
public class ShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private LayoutInflater inflater;
	/**
	 * Stays true inside this class, so getItemCount always reserves one extra position for the
	 * footer.
	 */
	private boolean hasFooter = true;
	private boolean hasMore = true;
	/**
	 * Holds the last footer holder that was bound, so setHasMore can change its text without
	 * rebinding.
	 */
	private FooterViewHolder footerViewHolder;
	private List<ShopHandler.ShopItem> shopItems = new ArrayList<>();

	public ShopListAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}

	public void setData( List<ShopHandler.ShopItem> data){
		// Clears first and then reuses addData, which sends the change notification when the data
		// is not null.
		shopItems.clear();
		addData(data);
	}

	public void addData(List<ShopHandler.ShopItem> data){
		if(data != null){
			shopItems.addAll(data);
			notifyDataSetChanged();
		}
	}

	// 最后一项为底部加载视图(1)，其余为店铺项(2)
	@Override
	public int getItemViewType(int position) {
		// Example: with 3 items the count is 4, so position 3 is the footer. With no items,
		// position 0 is the footer.
		return position == getItemCount() - 1 ? 1 : 2;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		switch (viewType) {
			case 1:
				View footerView = inflater.inflate(R.layout.ls_footer_view, parent, false);
				viewHolder = new FooterViewHolder(footerView);
				break;
			case 2:
				View itemView = inflater.inflate(R.layout.ls_search_shop_item, parent, false);
				viewHolder = new ShopItemHolder(itemView);
				break;
			default:
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// 绑定Holder
		if (holder instanceof FooterViewHolder) {
			footerViewHolder = (FooterViewHolder)holder;
			if(hasMore){
				footerViewHolder.setLoadingText();
			}else{
				footerViewHolder.setFooterViewText("没有更多了");
			}
		}else if( holder instanceof ShopItemHolder ){
			ShopItemHolder itemHolder = (ShopItemHolder)holder;
			itemHolder.bindViewData(getNormalItem(position));
		}
	}

	@Override
	public int getItemCount() {
		int normalItem = 0;
		// The count is the number of items plus one for the footer.
		if (hasFooter) {
			normalItem = 1;
		}
		if(shopItems != null ){
			normalItem += shopItems.size();
		}
		return normalItem;
	}

	public ShopHandler.ShopItem getNormalItem(int position){
		// The footer position is past the last item, so this returns null for it.
		return position > shopItems.size()-1 ? null : shopItems.get(position);
	}


	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		// If no footer has been bound yet, the new flag is applied when the footer is next bound.
		if(footerViewHolder != null){
			if(hasMore){
				footerViewHolder.setLoadingText();
			}else{
				footerViewHolder.setFooterViewText("没有更多了");
			}
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);

		LogManager.getInstance().logInfo("listdev", "onViewAttachedToWindow方法调用了:" + holder.getClass().getSimpleName() + ",holder="+holder.getPosition());

		// The footer holder gets no attach or detach forwarding.
		if(holder != null && holder instanceof ShopItemHolder){
			((ShopItemHolder)holder).onViewAttachedToWindow();
		}
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);

		LogManager.getInstance().logInfo("listdev", "onViewDetachedFromWindow方法调用了:" + holder.getClass().getSimpleName() + ",holder="+holder);

		if(holder != null && holder instanceof ShopItemHolder){
			((ShopItemHolder)holder).onViewDetachedFromWindow();
		}
	}
}
