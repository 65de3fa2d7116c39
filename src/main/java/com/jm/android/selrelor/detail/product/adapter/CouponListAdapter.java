/*
 * Backs a RecyclerView that lists coupons, with an optional advert header row at position 0, one
 * coupon row per item and a footer row at the end. Callers fill it through setCoupons, addCoupons
 * and addAdverts. getItemViewType and getItemCount turn those lists and flags into row types, and
 * onBindViewHolder fills each row. Coupon rows report taps back to onReceive, which asks the
 * ConponPresenter to claim the coupon. On a response it updates that row and calls the registered
 * OnRefreshListener. The constructor casts its Activity to ConponView, so the host activity must
 * implement that interface.
 */
package com.jm.android.selrelor.detail.product.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.detail.product.model.DetailConpon.AdvertList;
import com.jm.android.selrelor.detail.product.model.DetailConpon.ConponItem;
import com.jm.android.selrelor.detail.product.model.DetailConpon.DealInfo;
import com.jm.android.selrelor.detail.product.model.ReceiveConponRsp;
import com.jm.android.selrelor.detail.product.presenter.ConponPresenter;
import com.jm.android.selrelor.detail.product.view.ConponView;
import com.jm.android.selrelor.detail.product.viewholder.AdvertViewHolder;
import com.jm.android.selrelor.detail.product.viewholder.ConponViewHolder;
import com.jm.android.jumeisdk.SelreLorLogManager;
import com.jm.android.jumeisdk.newrequest.ResponseError;
import com.selrelor.list.viewholder.FooterViewHolder;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:领券页adapter
 */

public class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ConponViewHolder.OnReceiveListener {

    /**
     * Holders are kept from the most recent bind of each row type; updateFooter relies on
     * footerHolder being set here.
     */
    private LayoutInflater inflater;
    private ConponViewHolder itemHolder;
    private AdvertViewHolder headerHolder;
    private FooterViewHolder footerHolder;

    private List<ConponItem> couponItems;
    private List<AdvertList> advertList;
    /**
     * Whether row 0 is the advert header; addAdverts sets it from the size of advertList.
     */
    private boolean hasAdvert = false;
    private Activity activity;
    /**
     * Adds one footer row to getItemCount while true.
     */
    private boolean showFooter = true;
    /**
     * When false, the footer gets its end-of-list text on bind.
     */
    private boolean hasMore = true;
    private DealInfo dealInfo;

    private ConponPresenter couponReceiver;
    private OnRefreshListener refreshListener;


    public CouponListAdapter(Activity context) {
        super();
        activity = context;
        couponItems = new ArrayList<>();
        advertList = new ArrayList<>();
        // Throws ClassCastException if the activity does not implement ConponView.
        couponReceiver = new ConponPresenter((ConponView) context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the coupon list; a null argument still leaves the list empty, but
     * notifyDataSetChanged is then skipped.
     */
    public void setCoupons(List<ConponItem> conponItems) {
        couponItems.clear();
        addCoupons(conponItems);
    }

    public void addCoupons(List<ConponItem> conponItems) {
        if (conponItems != null) {
            couponItems.addAll(conponItems);
            notifyDataSetChanged();
        }
    }


    /**
     * Appends adverts to the ones already held, so hasAdvert stays true once any advert has been
     * added.
     */
    public void addAdverts(List<AdvertList> advertList) {
        if (advertList != null) {
            this.advertList.addAll(advertList);
            if (this.advertList.size() > 0) {
                hasAdvert = true;
            } else {
                hasAdvert = false;
            }
            notifyDataSetChanged();
        }
    }


    public void setDealInfo(DealInfo dealInfo) {
        this.dealInfo = dealInfo;
    }

    /**
     * Row types are 0 for the header, 1 for the footer and 2 for a coupon. Example: with adverts
     * and 3 coupons the count is 5, so position 0 is the header, 4 is the footer and 1 to 3 are
     * coupons.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasAdvert) {
            return 0;
        } else if (position == getItemCount() - 1) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Each case must match a type from getItemViewType; any other value returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View view1 = inflater.inflate(R.layout.detail_conpon_header, parent, false);
                holder = new AdvertViewHolder(view1);
                break;
            case 1:
                View view3 = inflater.inflate(R.layout.ls_footer_view, parent, false);
                holder = new FooterViewHolder(view3);
                break;
            case 2:
                View view2 = inflater.inflate(R.layout.detail_conpon_item, parent, false);
                holder = new ConponViewHolder(view2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            footerHolder = (FooterViewHolder) holder;
            // The footer is hidden on each bind and is shown again only through updateFooter.
            footerHolder.itemView.setVisibility(View.GONE);
            if (!hasMore) {
                footerHolder.setFooterViewText("没有更多了");
            }

        } else if (holder instanceof ConponViewHolder) {
            itemHolder = (ConponViewHolder) holder;
            // Binds the coupon together with the current dealInfo, so setDealInfo should come
            // before the rows are bound.
            itemHolder.bind(getCoupon(position), dealInfo);
            itemHolder.setOnUseListener(new ConponViewHolder.OnUseListener() {
                @Override
                public void onClick() {
                    // Using a coupon closes the host activity.
                    activity.finish();
                }
            });
            itemHolder.setOnReceiveListener(this);
        } else if (holder instanceof AdvertViewHolder) {
            headerHolder = (AdvertViewHolder) holder;
            headerHolder.bind(advertList);
        }

    }

    /**
     * The count is the header (if present), plus the footer (if shown), plus one per coupon.
     */
    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (hasAdvert) {
            itemCount++;
        }
        if (showFooter) {
            itemCount++;
        }
        if (couponItems != null) {
            itemCount += couponItems.size();
        }
        return itemCount;
    }

    /**
     * Shifts the adapter position past the header row when adverts exist. With adverts, position 1
     * maps to coupon index 0; without them, position 0 does.
     */
    public ConponItem getCoupon(int position) {
        if (advertList == null || advertList.size() <= 0) {
            return couponItems.get(position);
        }
        return couponItems.get(position - 1);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Shows the footer with loading text when isRefresh is true, and with the end-of-list text
     * otherwise.
     */
    public void updateFooter(boolean isRefresh) {
        footerHolder.itemView.setVisibility(View.VISIBLE);
        if (isRefresh) {
            footerHolder.setLoadingText();
        } else {
            footerHolder.setFooterViewText("没有更多了");
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        SelreLorLogManager.getInstance().logInfo("jdoe", "onViewAttachedToWindow方法调用了:" + holder.getClass().getSimpleName()
                + ",holder=" + holder.getPosition());
        // Coupon rows are told when they enter and leave the window through onShown and onHidden.
        if (holder != null && holder instanceof ConponViewHolder) {
            ((ConponViewHolder) holder).onShown();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        SelreLorLogManager.getInstance().logInfo("jdoe", "onViewDetachedFromWindow方法调用了:" + holder.getClass().getSimpleName() + ",holder=" + holder);
        if (holder != null && holder instanceof ConponViewHolder) {
            ((ConponViewHolder) holder).onHidden();
        }
    }

    /**
     * Only logged-in users send a claim request. Otherwise the listener is asked to refresh.
     */
    @Override
    public void onReceive(ConponItem conponitem, final int position) {
        if (SelreLorBaseActivity.isLogin(activity)) {
            couponReceiver.receiveCoupon(activity, conponitem.plan_id, conponitem.pool_id, new CommonRspHandler<ReceiveConponRsp>() {
                @Override
                public void onResponse(ReceiveConponRsp mReceiveConponRsp) {
                    Log.d("asm", "领券成功");
                    // Copies the server's new button status and text into the item so the rebind
                    // at this position shows the claimed state.
                    conponitem.icon_status = mReceiveConponRsp.button_status;
                    conponitem.icon_des = mReceiveConponRsp.button_text;
                    notifyItemChanged(position);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }

                @Override
                public void onFail(ResponseError response) {
                    Log.d("asm", "领券失败");
                    if (response != null && response.getCode() == 80052) {
                    }
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }

                // Network errors are only logged; the row is not updated and no refresh is
                // requested.
                @Override
                public void onError(NetError error) {
                    Log.d("asm", "领券错误");
                }
            });
        } else {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    public void setRefreshListener(OnRefreshListener onRefreshListener) {
        this.refreshListener = onRefreshListener;
    }

    /**
     * Implemented by the host to reload the page after a claim attempt or when the user is not
     * logged in.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
