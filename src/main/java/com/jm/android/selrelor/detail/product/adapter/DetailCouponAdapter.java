/*
 * Feeds a coupon list that may start with one advert header row. getItemViewType types the rows: 0
 * for the header when adverts exist, 3 for coupons whose style is "bigsale" and 2 for the rest.
 * onCreateViewHolder maps these types to AdvertViewHolder, CouponPriceViewHolder and
 * CouponViewHolder. getItemCount and getCouponItem both shift coupon positions by one while the
 * header is shown. CouponViewHolder rows call back into onReceiveClick, which asks CouponPresenter
 * to send the coupon for a logged-in user and then lets the CouponRefreshListener reload.
 */
package com.jm.android.selrelor.detail.product.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.detail.product.coupon.AdvertViewHolder;
import com.jm.android.selrelor.detail.product.coupon.CouponPriceViewHolder;
import com.jm.android.selrelor.detail.product.coupon.CouponViewHolder;
import com.jm.android.selrelor.detail.product.model.DetailConpon;
import com.jm.android.selrelor.detail.product.model.ReceiveConponRsp;
import com.jm.android.selrelor.detail.product.presenter.CouponPresenter;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.ArrayList;
import java.util.List;

public class DetailCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CouponViewHolder.ReceiveListener {

    private Activity activity;
    private List<DetailConpon.ConponItem> couponItems;
    private List<DetailConpon.AdvertList> advertList;
    private LayoutInflater inflater;

    /**
     * Becomes true once addAdvertList leaves at least one advert in advertList; it decides whether
     * position 0 is the header.
     */
    private boolean hasAdvert;
    private boolean hasMore ;
    private DetailConpon.DealInfo dealInfo;

    private CouponRefreshListener refreshListener;

    public DetailCouponAdapter(Activity context) {
        hasAdvert = false;
        hasMore = true;
        activity = context;
        couponItems = new ArrayList<>();
        advertList = new ArrayList<>();
        inflater = LayoutInflater.from(context);

    }

    /**
     * Replaces the coupons by clearing the list and appending through addCouponItems, which calls
     * notifyDataSetChanged for a non-null list.
     */
    public void setCouponItems(List<DetailConpon.ConponItem> conponItems) {
        couponItems.clear();
        addCouponItems(conponItems);
    }

    public void addCouponItems(List<DetailConpon.ConponItem> conponItems) {
        if (conponItems != null) {
            couponItems.addAll(conponItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends rather than replaces, so a second call keeps the earlier adverts; hasAdvert is
     * recomputed from the combined size.
     */
    public void addAdvertList(List<DetailConpon.AdvertList> advertList) {
        if (this.advertList != null) {
            this.advertList.addAll(advertList);
            if (this.advertList != null && this.advertList.size() > 0) {
                hasAdvert = true;
            } else {
                hasAdvert = false;
            }
            notifyDataSetChanged();
        }
    }

    public void setDealInfo(DetailConpon.DealInfo dealInfo) {
        this.dealInfo = dealInfo;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with adverts and coupons [normal, bigsale]: position 0 gives 0, position 1 reads
        // coupon 0 and gives 2, and position 2 reads coupon 1 and gives 3. Without adverts,
        // position 0 reads coupon 0.
        return (position == 0 && hasAdvert) ? 0 : TextUtils.equals(getCouponItem(position).style,"bigsale") ? 3 : 2;//有广告并且是广告
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // Any view type other than 0, 2 or 3 leaves the holder null; getItemViewType returns only
        // these three.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.detail_conpon_header, parent, false);
                viewHolder = new AdvertViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.detail_coupon_item_2, parent, false);
                viewHolder = new CouponPriceViewHolder(view);
                break;
            case 3://bigsale等新模板的类型
                view = inflater.inflate(R.layout.detail_coupon_item, parent, false);
                viewHolder = new CouponViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponViewHolder){
            CouponViewHolder couponItemViewHolder = (CouponViewHolder) holder;
            // dealInfo supplies the item id passed with each coupon, so setDealInfo has to run
            // before coupon rows bind.
            couponItemViewHolder.bind(getCouponItem(position),dealInfo.item_id);
            // The adapter itself is the receive listener, so a tap on a coupon's receive control
            // ends in onReceiveClick.
            couponItemViewHolder.setReceiveListener(this);
        }else if(holder instanceof AdvertViewHolder){
            AdvertViewHolder advertViewHolder = (AdvertViewHolder) holder;
            // The header binds the whole advert list at once rather than one advert.
            advertViewHolder.bind(advertList);
        }
    }

    @Override
    public int getItemCount() {
        // Example: a header plus 4 coupons gives 5 rows; no adverts and no coupons gives 0.
        int size = 0;
        if (hasAdvert) {
            size ++;
        }
        if (couponItems != null) {
            size += couponItems.size();
        }
        return size;
    }

    private DetailConpon.ConponItem getCouponItem(int position) {
        // Tests advertList directly instead of hasAdvert; addAdvertList sets hasAdvert exactly
        // when this list is non-empty, so the offset matches the header row. With a header,
        // position 1 reads coupon 0.
        if (advertList != null && advertList.size() > 0) {
            return couponItems.get(position - 1);
        }
        return couponItems.get(position);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        LogManager.getInstance().logInfo("viewlog","onViewAttachedToWindow方法调用了:"+holder.getClass().getSimpleName()+",holder="+holder.getPosition());
        // Attach and detach are forwarded only to CouponPriceViewHolder, with detach going to its
        // onViewRecycled hook; other holder types are only logged.
        if(null != holder && holder instanceof CouponPriceViewHolder){
            ((CouponPriceViewHolder)holder).onViewAttached();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogManager.getInstance().logInfo("viewlog","onViewDetachedFromWindow方法调用了:"+holder.getClass().getSimpleName()+",holder="+holder);
        if (null != holder && holder instanceof CouponPriceViewHolder){
            ((CouponPriceViewHolder)holder).onViewRecycled();
        }
    }


    public interface CouponRefreshListener{
        void onRefresh();
    }

    @Override
    public void onReceiveClick(DetailConpon.ConponItem conponitem, final int position) {
        // A user who is not logged in skips the request and only triggers a refresh. For a
        // logged-in user, the tapped coupon's plan and pool ids identify what to send. A success
        // or a failure response triggers the refresh, while a network error is only logged.
        if (SelreLorBaseActivity.isLogin(activity)) {
            CouponPresenter.sendPromoCards(activity,conponitem.plan_id, conponitem.pool_id, new CommonRspHandler<ReceiveConponRsp>() {
                @Override
                public void onResponse(ReceiveConponRsp mReceiveConponRsp) {
                    if(refreshListener !=null){
                        refreshListener.onRefresh();
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    LogManager.getInstance().logInfo("couponlog", "领券失败");
                    if (response != null) {
                        if (response.getCode() == 80052) {

                        }
                    }
                    if(refreshListener !=null){
                        refreshListener.onRefresh();
                    }
                }

                @Override
                public void onError(NetError error) {
                    LogManager.getInstance().logInfo("couponlog", "领券错误");
                }
            });
        }else{
            if(refreshListener !=null){
                refreshListener.onRefresh();
            }
        }
    }

    /**
     * Without a listener, the receive flow still sends its request but nothing reloads afterward.
     */
    public void setRefreshListener(CouponRefreshListener onRefreshListener){
        this.refreshListener = onRefreshListener;
    }

}
