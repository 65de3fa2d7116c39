/*
 * Binds live-room recommendation entries to a ListView, choosing one of three row layouts from
 * each entry's type string: cash coupon, product or red envelope ("redEnv"). Whether the viewer is
 * the host is worked out once at construction by comparing the self and peer user ids in
 * VideoMemberRegistry. That flag switches product and coupon rows between host controls (menu,
 * sticky, resend, long-press delete, all routed to the panel) and audience controls (add to cart
 * through AddCarListener). Product rows post a per-position StatisticRunnable that reports a
 * view_material event after one second, and the RecyclerListener from getRecyclerListener cancels
 * that post when the row is scrapped. Actions such as adding to the star shop or grabbing a red
 * envelope change item fields in place and then call notifyDataSetChanged to rebind.
 */
package com.jm.android.jmav.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.activity.JavActivity;
import com.jm.android.jmav.dialog.MemberInfoDialog;
import com.jm.android.jmav.dialog.RedPacketDialog;
import com.jm.android.jmav.dialog.XingDianShopRecommendPanel;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.event.StarShopChangedEvent;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.track.MaterialParams;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 推荐列表的Adapter
 */
public class RecommendAdapter extends BaseAdapter {
    /**
     * Used for inflation, Picasso loads, toasts and activity starts. The head-image click in
     * reward rows casts it to AvActivity without a type check, so reward rows need an AvActivity
     * context.
     */
    public Context context;
    /**
     * Null when the second constructor is used; every host action that delegates here checks for
     * null first and then does nothing.
     */
    public XingDianShopRecommendPanel xinDianHolder;

    /**
     * Backing list held as passed in. getCount and getItem read it directly, and the bind and
     * click code writes into its entries.
     */
    public List<ListRecommendRsp.ListItem> items;

    public LayoutInflater inflater;

    /**
     * Only consulted for audience clicks; when it is null, the function button falls through to
     * addToStarShop.
     */
    public AddCarListener addCarListener;

    public String roomId;

    /**
     * Fixed for the adapter's lifetime. Layouts and holder branches depend on it, so recycled
     * views always match the branch that binds them.
     */
    public boolean isHost;

    /**
     * Created lazily by showToast and reused afterwards.
     */
    public Toast toast;
    /**
     * Stays null with the first constructor; it is only forwarded to each StatisticRunnable for
     * the tracking parameters.
     */
    private String shippingSystemId;
    /**
     * One runnable per adapter position, created on first bind. Nothing in this class removes
     * entries, so the cache grows with the number of distinct product positions shown; 20 is only
     * the initial capacity.
     */
    private SparseArray<StatisticRunnable> runnableCache = new SparseArray<>(20);
    /** 列表项被回收时移除尚未执行的统计任务 */
    private AbsListView.RecyclerListener recyclerListener;

    /**
     * Reads selfMemberInfo and peerMemberInfo from VideoMemberRegistry, so both must be set before
     * the adapter is built.
     */
    public RecommendAdapter(Context context, List<ListRecommendRsp.ListItem> productsEntityList, String roomId, XingDianShopRecommendPanel xinDianHolder) {
        this.context = context;
        this.items = productsEntityList;
        inflater = LayoutInflater.from(context);
        this.roomId = roomId;
        this.xinDianHolder = xinDianHolder;
        isHost = VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId());
        initRecyclerListener();
    }
    /**
     * Leaves xinDianHolder null, so sticky, resend, delete and long-press actions on host rows
     * have no effect.
     */
    public RecommendAdapter(Context context, List<ListRecommendRsp.ListItem> productsEntityList, String roomId, String shippingSystemId) {
        this.context = context;
        this.items = productsEntityList;
        inflater = LayoutInflater.from(context);
        this.roomId = roomId;
        isHost = VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId());
        this.shippingSystemId = shippingSystemId;
        initRecyclerListener();
    }
    /**
     * Builds the listener once; it finds the pending statistic task through the position tag that
     * getView stores on product rows.
     */
    private void initRecyclerListener() {
        recyclerListener=new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                if (view != null) {
                    // Only product rows carry this tag, so scrapped coupon and reward rows are
                    // skipped by the instanceof check.
                    Object positionTag=view.getTag(R.id.statistic_position);
                    if (null != positionTag && positionTag instanceof Integer) {
                        int position= (int) positionTag;
                        LogManager.getInstance().logInfo("RecommendAdapter", String.format("onMovedToScrapHeap,position=%d,view=%s", position, view));
                        // Peek rather than get, so scrapping a row never creates a new runnable.
                        StatisticRunnable statisticRunnable = peekStatisticRunnable(position);
                        if (null != statisticRunnable) {
                            // Cancels the post only if it has not run yet. A row shown for at
                            // least a second has already reported its event.
                            view.removeCallbacks(statisticRunnable);
                        }
                    }
                }
            }
        };
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must equal the number of distinct values from getItemViewType (0, 1, 2); ListView sizes its
     * recycle bins from it.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Unknown or null types fall back to the product layout. For example, type "video" gives
        // 1, and a null type also gives 1 because the equals calls are made on the literals.
        String type = items.get(position).type;
        if ("cashCoupon".equals(type)) {
            return 0;
        } else if ("product".equals(type)) {
            return 1;
        } else if ("redEnv".equals(type)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int type = getItemViewType(position);
        // A convertView is reused as is: ListView passes only views of the same view type, and
        // refreshItemAt passes the row already bound to that position, so the holder tag always
        // matches the layout.
        if (convertView == null) {
            if (type == 0) {
                // The host and audience coupon layouts differ, but both are read through the same
                // CashTicketHolder ids.
                view = inflater.inflate(isHost ? R.layout.item_recommend_cash_host : R.layout.item_recommend_cash_audience, null);
                view.setTag(new CashTicketHolder(view));
            } else if (type == 1) {
                view = inflater.inflate(R.layout.item_recommend_product_search, null);
                view.setTag(new ProductHolder(view));
            } else if (type == 2) {
                view = inflater.inflate(R.layout.item_recommend_reward, null);
                view.setTag(new RewardHolder(view));
            } else {
                view = inflater.inflate(R.layout.item_recommend_product_search, null);
                view.setTag(new ProductHolder(view));
            }
        } else {
            view = convertView;
        }

        ListRecommendRsp.ListItem productsEntity = (ListRecommendRsp.ListItem) getItem(position);
        if (type == 1) {
            bindProduct(productsEntity, (ProductHolder) view.getTag());
            // The same runnable object is reused for a position across rebinds; setData swaps in
            // the current item before the post.
            StatisticRunnable statisticRunnable=getStatisticRunnable(position);
            statisticRunnable.setData(productsEntity);
            // The one-second delay means only rows that stay on screen that long are reported,
            // since scrapping removes the pending post.
            view.postDelayed(statisticRunnable, 1000);
            //用于回收时找回对应的Runnable
            view.setTag(R.id.statistic_position, position);
        } else if (type == 2) {
            bindRewardHolder(productsEntity, (RewardHolder) view.getTag());
        } else if (type == 0) {
            bindCashHolder(productsEntity, (CashTicketHolder) view.getTag());
        }

        return view;
    }

    /**
     * Both the peer's anchor star-shop value and the item's flag must be set; showMenu uses this
     * only to colour the join entry.
     */
    private boolean canAddStarShop(ListRecommendRsp.ListItem productsEntity) {
        return !TextUtils.isEmpty(VideoMemberRegistry.peerMemberInfo.getAnchorStarShop()) && productsEntity.addStarShopBtnVisible;
    }

    private void bindProduct(final ListRecommendRsp.ListItem productsEntity, ProductHolder holder) {
        // The divide icon shows only when the peer has a star-shop value and divideFlag is "1".
        // With no URL it loads the bundled drawable; with a URL that drawable is the error
        // fallback.
        if(!TextUtils.isEmpty(VideoMemberRegistry.peerMemberInfo.getAnchorStarShop())&&TextUtils.equals(productsEntity.divideFlag,"1")){
            holder.divideIcon.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(productsEntity.divideIcon)){
                Picasso.with(context).load(com.selrelor.web.R.drawable.icon_divide).into(holder.divideIcon);
            }else{
                Picasso.with(context).load(productsEntity.divideIcon).error(com.selrelor.web.R.drawable.icon_divide).into(holder.divideIcon);
            }
        }else{
            holder.divideIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(productsEntity.image)) {
            holder.productImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(productsEntity.image).into(holder.productImage);
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so text alignment doesn't shift
            // between rows.
            holder.productImage.setVisibility(View.INVISIBLE);
        }
        // The status label shows for unsellable items ("0") unless the cart type is VirtualFilm.
        holder.statusText.setVisibility("0".equals(productsEntity.sellable) && !"VirtualFilm".equals(productsEntity.cartType) ? View.VISIBLE : View.GONE);

        // isHost never changes, so this branch and the audience branch don't need to reset each
        // other's views on recycled rows.
        if (isHost) {
            holder.buyNumText.setText(productsEntity.addCartNumberFormat);
            holder.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(v, productsEntity);
                }
            });
            holder.functionText.setVisibility(View.GONE);

            bindStickyButton(productsEntity, holder);
            holder.repushText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (xinDianHolder != null) {
                        xinDianHolder.resendItem(context, productsEntity);
                    }
                }
            });
            holder.functionLayout.setVisibility(View.VISIBLE);
            holder.containerView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClick(productsEntity);
                    // Returning false leaves the long press unconsumed, so the container's normal
                    // click handling can still follow it.
                    return false;
                }
            });
        } else {
            // Audience rows hide the buy count; the function button appears only when the item is
            // sellable and its cart button flag is set.
            holder.buyNumText.setVisibility(View.INVISIBLE);
            if (!"0".equals(productsEntity.sellable) && productsEntity.shoppingCartBtnVisible) {
                holder.functionText.setVisibility(View.VISIBLE);
                holder.functionText.setText("");
            } else {
                holder.functionText.setVisibility(View.GONE);
            }
        }

        //商品名前的标签
        String nBrandLabel = "", nBrandName = "",nextra="";
        if(!TextUtils.isEmpty(productsEntity.stickLabel)){
            nBrandLabel=productsEntity.stickLabel;
        }
        if(!TextUtils.isEmpty(productsEntity.productFlag)){
            nBrandName=productsEntity.productFlag;
        }
        // Depends on the divide icon visibility decided at the top of this method, so that block
        // must run first.
        if(holder.divideIcon.getVisibility()==View.VISIBLE){
            if(!TextUtils.isEmpty(productsEntity.divideLabel)){
                nextra=productsEntity.divideLabel;
            }
        }
        // The segments are joined in a fixed order so span offsets can be summed. Example: label
        // "A", flag "BC", no divide label; the spans cover [0,1) and [1,3), and the name starts at
        // index 3.
        SpannableString productName = new SpannableString(nBrandLabel + nBrandName+nextra + productsEntity.name);
        productName.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, nBrandLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        productName.setSpan(new ForegroundColorSpan(Color.parseColor("")), nBrandLabel.length(), nBrandLabel.length() + nBrandName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(holder.divideIcon.getVisibility()==View.VISIBLE) {
            // Only added when the icon is visible, which matches when nextra was filled in.
            productName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_fe4070)), nBrandLabel.length()+nBrandName.length(),nBrandLabel.length() + nBrandName.length()+nextra.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.productNameText.setText(productName);
        if (!TextUtils.isEmpty(productsEntity.sequence)) {
            holder.productIdText.setVisibility(View.VISIBLE);
            holder.productIdText.setText(productsEntity.sequence + "");
        } else {
            holder.productIdText.setVisibility(View.GONE);
        }
        // A market price of "-1" or an empty value hides the field; any other value is shown with
        // a strikethrough across its full length.
        if (!TextUtils.isEmpty(productsEntity.marketPrice) && !"-1".equalsIgnoreCase(productsEntity.marketPrice)) {
            String marketPrice = "" + productsEntity.marketPrice;
            holder.countPriceText.setVisibility(View.VISIBLE);
            SpannableString sp = new SpannableString(marketPrice);
            sp.setSpan(new StrikethroughSpan(), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.countPriceText.setText(sp);
        } else {
            holder.countPriceText.setVisibility(View.GONE);
        }
        holder.priceText.setText(TextUtils.isEmpty(productsEntity.price) ? "" : ("" + productsEntity.price));
        // An audience viewer with a listener set triggers onAddToCart. Every other case, including
        // a host or a missing listener, tries addToStarShop.
        holder.functionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isHost && addCarListener != null) {
                    addCarListener.onAddToCart(productsEntity);
                } else {
                    addToStarShop(productsEntity);
                }
            }
        });

        // Hidden when empty so recycled rows don't keep an older comment.
        if(!TextUtils.isEmpty(productsEntity.commentText)){
            holder.commentText.setText(productsEntity.commentText);
            holder.commentText.setVisibility(View.VISIBLE);
        }else{
            holder.commentText.setVisibility(View.GONE);
        }
    }


    /**
     * Deletes through the panel directly, without the confirmation that the menu's delete entry
     * uses.
     */
    void onItemLongClick(ListRecommendRsp.ListItem item) {
        if (xinDianHolder != null) {
            xinDianHolder.deleteItem(context, item);
        }
    }

    /**
     * sticky is compared case-insensitively against "1". The click only asks the panel to change
     * it; the local field isn't changed here, so the label updates only after the item data is
     * updated and rebound.
     */
    private void bindStickyButton(final ListRecommendRsp.ListItem productsEntity, ProductHolder holder) {
        if ("1".equalsIgnoreCase(productsEntity.sticky)) {
            holder.pushTopText.setText("");
        } else {
            holder.pushTopText.setText("");
        }

        holder.pushTopText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(xinDianHolder == null) {
                    return;
                }
                if ("1".equalsIgnoreCase(productsEntity.sticky)) {
                    xinDianHolder.unstickTop(context, productsEntity);
                } else {
                    xinDianHolder.stickTop(context, productsEntity);
                }
            }
        });
    }

    /**
     * Skips rapid repeat taps and shows the network error when offline. addStarShopBtnVisible
     * doubles as an in-flight flag: it is cleared before the request and restored on error or
     * failure, so a second call while a request is pending does nothing.
     */
    void addToStarShop(final ListRecommendRsp.ListItem productsEntity) {
        if (SocialUtils.isRapidClick()) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNetworkError(context);
        } else {
            if (productsEntity.addStarShopBtnVisible) {
                productsEntity.addStarShopBtnVisible = false;
                SocialLiveApi.addProductToShop(productsEntity.productId, new RspRequestListener() {
                    @Override
                    public void onError(JMNewError error) {
                        productsEntity.addStarShopBtnVisible = true;
                    }

                    @Override
                    public void onSuccess(RequestResult data) {
                        super.onSuccess(data);
                        productsEntity.addStarShopBtnVisible = false;
                        if (!TextUtils.isEmpty(productsEntity.productFlag)) {
                            productsEntity.productFlag = "" + productsEntity.productFlag;
                        } else {
                            productsEntity.productFlag = "";
                        }
                        // Rebinds all rows so the changed flags show, then posts
                        // StarShopChangedEvent on the default EventBus for other subscribers.
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new StarShopChangedEvent());
                    }

                    @Override
                    public void onFailed(RequestResult data) {
                        super.onFailed(data);
                        productsEntity.addStarShopBtnVisible = true;
                    }
                });
            }
        }
    }

    /**
     * Returns total minus remain, the number already taken. Example: total "10", remain "3" gives
     * 7. A non-numeric or null value makes parseInt throw NumberFormatException, and the method
     * returns 0.
     */
    private int getRemainingCount(ListRecommendRsp.ListItem entity) {
        int remainingNum = 0;
        try {
            int toatl = Integer.parseInt(entity.total);
            int remian = Integer.parseInt(entity.remain);
            remainingNum = toatl - remian;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return remainingNum;
    }

    /**
     * The popup size is fixed in pixels and used only to place it relative to the anchor, not to
     * size it.
     */
    void showMenu(View parentView, final ListRecommendRsp.ListItem item) {
        final int popWidth = 276;
        final int popHeight = 306;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_xindian_recommend_menu, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Example: anchor measured at 60 by 40 px gives popX = -30 - 138 - dp(1) and popY = -306 -
        // 40 = -346. The offsets apply from the anchor's bottom-left, so the popup sits above and
        // to the left of the anchor.
        int popX = -(parentView.getMeasuredWidth() / 2) + -popWidth / 2 - DensityUtils.dpToPx(1.0F);
        int popY = -popHeight - parentView.getMeasuredHeight();
        // On older Android versions, touching outside dismisses a PopupWindow only when a
        // background drawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(parentView, popX, popY);
        TextView tvXinDianJoin = (TextView) contentView.findViewById(R.id.tv_xindian_recommend_menu_join);
        // The text colour reflects canAddStarShop. The click below still goes through
        // addToStarShop, which checks addStarShopBtnVisible again.
        if (canAddStarShop(item)) {
            tvXinDianJoin.setClickable(true);
            tvXinDianJoin.setTextColor(Color.BLACK);
        } else {
            tvXinDianJoin.setClickable(false);
            tvXinDianJoin.setTextColor(Color.parseColor(""));
        }
        tvXinDianJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToStarShop(item);
                popupWindow.dismiss();
            }
        });
        // This delete goes through the panel's confirmDelete, unlike the long press, which calls
        // deleteItem.
        contentView.findViewById(R.id.tv_xindian_recommend_menu_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xinDianHolder != null) {
                    xinDianHolder.confirmDelete(context, item);
                }
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Assumes user_info is non-null for redEnv items; it is dereferenced without a check here and
     * in updateAttention.
     */
    private void bindRewardHolder(final ListRecommendRsp.ListItem productsEntity, RewardHolder holder) {
        final ListRecommendRsp.ListItem.UserInfoEntity userInfo = productsEntity.user_info;
        // Resets the colour on every bind because a recycled row may still carry the red used for
        // status "0".
        holder.rewardStateText.setTextColor(context.getResources().getColor(R.color.reward_rank_unselected));
        holder.rewardText.setText(productsEntity.description);
        holder.rewardNameText.setText(productsEntity.typeDescription);
        // Shows taken/total. Example: total "10", remain "3" gives "(7/10)".
        holder.rewardNumText.setText("(" + getRemainingCount(productsEntity) + "/" + productsEntity.total + ")");

        if ("0".equals(productsEntity.status)) {
            holder.rewardStateText.setText("");
            holder.rewardStateText.setTextColor(context.getResources().getColor(R.color.jm_red));
        } else if ("2".equals(productsEntity.status)) {
            holder.rewardStateText.setText("");
        } else if ("1".equals(productsEntity.status)) {
            holder.rewardStateText.setText("");
        } else {
            holder.rewardStateText.setText("");
        }

        holder.nicknameText.setText(userInfo.nickname);
        if (!TextUtils.isEmpty(userInfo.vip_logo)) {
            holder.vipImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(userInfo.vip_logo).into(holder.vipImage);
        } else {
            holder.vipImage.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(userInfo.avatar)) {
            holder.headImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(userInfo.avatar).transform(new CircleTransform()).into(holder.headImage);
            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a uid there is no member to show, so the tap is ignored.
                    if (TextUtils.isEmpty(userInfo.uid)) return;
                    MemberInfoDialog mMemberInfoDialog = new MemberInfoDialog(context, userInfo.uid, ((AvActivity) context).followListener);
                    mMemberInfoDialog.show();
                }
            });
        } else {
            holder.headImage.setVisibility(View.INVISIBLE);
        }
        holder.rewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounces taps so a double tap can't open two dialogs or send two grabs.
                if (DialogNetworkUtil.isFastClick()) {
                    return;
                }
                if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                }
                if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                }
                // Only status "0" opens the grab flow; "2" and "1" only show a toast.
                if ("2".equals(productsEntity.status)) {
                    showToast("");
                } else if ("1".equals(productsEntity.status)) {
                    showToast("红包已被抢光");
                } else if ("0".equals(productsEntity.status)) {
                    final RedPacketDialog acceptRedpacketDialog = new RedPacketDialog(context, userInfo.uid, userInfo.nickname, userInfo.avatar, userInfo.vip_logo, roomId, productsEntity.redEnvId);
                    acceptRedpacketDialog.setRedPacketListener(new RedPacketDialog.RedPacketListener() {
                        @Override
                        public void onRemainUpdated(String remains, String redAmount) {
                            // Marks the envelope as "2", stores the new remain count and rebinds
                            // so the count and state text update. It then makes sure the dialog is
                            // visible, which covers the direct-grab path where it was never shown.
                            productsEntity.status = "2";
                            productsEntity.remain = remains;
                            notifyDataSetChanged();
                            if (!acceptRedpacketDialog.isShowing()) {
                                acceptRedpacketDialog.show();
                            }
                        }

                        @Override
                        public void onStatus(int status) {
                            // Status 1 marks the envelope as "1" with nothing remaining; other
                            // status values leave the item unchanged.
                            if (status == 1) {
                                productsEntity.status = "1";
                                productsEntity.remain = "0";
                                notifyDataSetChanged();
                            }
                        }
                    });
                    // If the sender is the viewer, or isAttention is "1", the grab starts at once
                    // without first showing the dialog. isAttention is kept up to date by
                    // updateAttention.
                    if (userInfo.uid.equals(VideoMemberRegistry.selfMemberInfo.getUserId()) || "1".equals(productsEntity.isAttention)) {
                        acceptRedpacketDialog.grabRedPacket("");
                    } else {
                        acceptRedpacketDialog.show();
                    }
                }
            }
        });
    }

    /**
     * The status string is chosen from status "0", "2" or "1"; any other value leaves it at its
     * initial value.
     */
    private void bindCashHolder(final ListRecommendRsp.ListItem listItem, CashTicketHolder holder) {
        holder.descText.setText(listItem.denominationDesc);
        holder.cashTotal.setText(listItem.denominationFmt);
        holder.ruleText.setText(listItem.useScopeDesc);
        String statusStr = "";
        if ("0".equals(listItem.status)) {
            statusStr = "";
        } else if ("2".equals(listItem.status)) {
            statusStr = "";
        } else if ("1".equals(listItem.status)) {
            statusStr = "";
        }
        holder.numText.setText(String.format("", listItem.grabbedAmount, listItem.totalAmount));
        holder.statusText.setText(statusStr);
        // Resets to grey on every bind because recycled rows may keep the red set below for
        // another item.
        holder.statusText.setTextColor(0xffaaaaaa);

        if (isHost) {
            if ("".equals(statusStr)) {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.jm_red));
            }
        } else {
            // 颜色还原
            holder.cashTotal.setTextColor(0xffaaaaaa);
            holder.descText.setTextColor(0xffaaaaaa);

            holder.ticketBg.setBackgroundResource(com.selrelor.web.R.drawable.cash_ticket_disable);
            holder.limitText.setText(listItem.useLimitDesc);
            if ("".equals(statusStr)) {
                holder.ticketBg.setBackgroundResource(com.selrelor.web.R.drawable.cash_ticket);
                holder.cashTotal.setTextColor(0xfffc5c6c);
                holder.descText.setTextColor(0xff333333);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.jm_red));
            }
            // Requires a tip URL, an AvActivity context and the permission flag checked below. The
            // page opens only after checkPermissionAndShow calls onConfirm.
            holder.iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(listItem.tipUrl)) {
                        if (context instanceof AvActivity) {
                            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(8192L)) {
                                ((AvActivity) context).checkPermissionAndShow(true, new JavActivity.Callback2() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(context, ImgURLActivity.class);
                                        intent.putExtra(ImgURLActivity.urlExtraKey, listItem.tipUrl);
                                        context.startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Looked up once per inflation and kept in the view tag. limitText and iconImage are only
     * bound for audience rows.
     */
    protected class CashTicketHolder {
        private RelativeLayout ticketBg;
        private TextView cashTotal;
        private TextView limitText;
        private TextView descText;
        private TextView ruleText;
        private TextView numText;
        private TextView statusText;
        private ImageView iconImage;

        public CashTicketHolder(View root) {
            ticketBg = (RelativeLayout) root.findViewById(R.id.layout_ticket_bg);
            cashTotal = (TextView) root.findViewById(R.id.text_cash_total);
            limitText = (TextView) root.findViewById(R.id.text_limit);
            descText = (TextView) root.findViewById(R.id.text_cash_desc);
            ruleText = (TextView) root.findViewById(R.id.text_cash_rule);
            numText = (TextView) root.findViewById(R.id.text_cash_num);
            statusText = (TextView) root.findViewById(R.id.text_cash_status);
            iconImage = (ImageView) root.findViewById(R.id.image_icon);
        }
    }


    /**
     * Holds the reward row views found once at inflation; bindRewardHolder rewrites every field on
     * each bind.
     */
    protected class RewardHolder {
        private LinearLayout rewardLayout;
        private ImageView headImage;
        private ImageView vipImage;
        private TextView nicknameText;
        private TextView rewardText;
        private TextView rewardNameText;
        private TextView rewardNumText;
        private TextView rewardStateText;

        public RewardHolder(View root) {
            rewardLayout = (LinearLayout) root.findViewById(R.id.layout_get_reward);
            headImage = (ImageView) root.findViewById(R.id.image_head);
            vipImage = (ImageView) root.findViewById(R.id.image_vip);
            nicknameText = (TextView) root.findViewById(R.id.text_nickname);
            rewardText = (TextView) root.findViewById(R.id.text_reward);
            rewardNameText = (TextView) root.findViewById(R.id.reward_name);
            rewardNumText = (TextView) root.findViewById(R.id.reward_num);
            rewardStateText = (TextView) root.findViewById(R.id.reward_state);
        }
    }
    /**
     * Holds every product row view, including host-only controls that audience rows leave
     * untouched.
     */
    private class ProductHolder {
        private ImageView productImage;
        private TextView productNameText;
        private TextView priceText;
        private TextView functionText;
        private View functionLayout;
        private TextView statusText;
        private TextView buyNumText;
        private TextView productIdText;
        private TextView countPriceText;
        private TextView pushTopText;
        private TextView repushText;
        private View containerView;
        private ImageView divideIcon;
        private View menuButton;
        private TextView commentText;

        public ProductHolder(View root) {
            productImage = (ImageView) root.findViewById(R.id.image_product);
            productNameText = (TextView) root.findViewById(R.id.text_product_name);
            priceText = (TextView) root.findViewById(R.id.text_product_price);
            functionText = (TextView) root.findViewById(R.id.textview_product_function);
            functionLayout = root.findViewById(R.id.ly_recommend_function);
            statusText = (TextView) root.findViewById(R.id.text_product_status);
            buyNumText = (TextView) root.findViewById(R.id.text_buy_num);
            productIdText = (TextView) root.findViewById(R.id.textview_product_id);
            countPriceText = (TextView) root.findViewById(R.id.textview_product_countprice);
            pushTopText = (TextView) root.findViewById(R.id.textview_recommend_push_top);
            repushText = (TextView) root.findViewById(R.id.textview_recommend_repush);
            containerView = root.findViewById(R.id.ly_recommend_container);
            divideIcon=(ImageView) root.findViewById(R.id.icon_divide);
            menuButton = root.findViewById(R.id.btn_recommend_menu);
            commentText= (TextView) root.findViewById(R.id.text_comment);
        }
    }

    /**
     * 复用同一个Toast显示提示，避免重复弹出
     *
     * @param msg
     */
    void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * Only redEnv items are matched, by sender uid. It doesn't call notifyDataSetChanged, because
     * the value is only read when a red envelope is tapped.
     */
    public void updateAttention(String uid, String isAttention) {
        for (ListRecommendRsp.ListItem item : items) {
            if (!"redEnv".equals(item.type)) continue;
            if (item.user_info.uid.equals(uid)) {
                item.isAttention = isAttention;
            }
        }
    }

    public void setAddCarListener(AddCarListener addCarListener) {
        this.addCarListener = addCarListener;
    }

    /**
     * 刷新某一条item
     */
    public void refreshItemAt(ListView listView, int position) {
        // Rebinds in place only when the position is on screen. Example: first visible 5, last 9,
        // position 7 gives child index 2. Rebinding a product row also posts its statistic
        // runnable again.
        int firstVisible = listView.getFirstVisiblePosition();
        int lastVisible = listView.getLastVisiblePosition();
        if (position >= firstVisible && position <= lastVisible) {
            int childIndex = position - firstVisible;
            View child = listView.getChildAt(childIndex);
            getView(position, child, listView);
        }
    }

    /**
     * Implemented by the owner to handle add-to-cart for audience viewers; set through
     * setAddCarListener.
     */
    public interface AddCarListener {
        void onAddToCart(ListRecommendRsp.ListItem listItem);
    }
    /**
     * 列表项被回收时移除尚未执行的统计任务
     * @return
     */
    public AbsListView.RecyclerListener getRecyclerListener() {
        return recyclerListener;
    }

    /**
     * Creates and caches one runnable the first time a position is bound, then returns the same
     * one on later binds.
     */
    private StatisticRunnable getStatisticRunnable(int postion) {
        StatisticRunnable  cachedRunnable= peekStatisticRunnable(postion);
        if(null==cachedRunnable){
            cachedRunnable=new StatisticRunnable(postion,shippingSystemId,context);
            runnableCache.put(postion,cachedRunnable);
        }
        return cachedRunnable;
    }
    private StatisticRunnable peekStatisticRunnable(int postion) {
        StatisticRunnable cachedRunnable = runnableCache.get(postion);
        return cachedRunnable;
    }
    /**
     * Static and holding the context weakly, so a pending post doesn't keep the adapter or
     * activity reachable.
     */
    private static  class StatisticRunnable implements Runnable{
        private ListRecommendRsp.ListItem data;
        /**
         * Always replaced by the constructor value; it is logged and sent as the item position.
         */
        private int position=-1;
        private String shippingSystemId;
        private WeakReference<Context> contextRef;

        public StatisticRunnable(int position, String shippingSystemId, Context context) {
            this.position = position;
            this.shippingSystemId = shippingSystemId;
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void run() {
            LogManager.getInstance().logInfo("RecommendAdapter", String.format("statisticRunnable调用了:position=%d", position));
            Context context=contextRef.get();
            // Skips tracking if no item was set or the context has already been collected.
            if (null == data || null == context) {
                return;
            }
            // Builds the tracking parameters from the item, its position and the shipping system
            // id, then records a view_material event.
            Map<String, String> params = MaterialParams.buildItemParams(data, position, shippingSystemId);
            Statistics.trackEvent("view_material", params, context);
        }

        /**
         * Called just before each post so the event reports the item currently bound at this
         * position.
         */
        public void setData(ListRecommendRsp.ListItem data) {
            this.data = data;
        }
    }
}
