/*
 * Shows the trust entries of a product detail entity as RecyclerView rows with a title, an
 * optional description and a divider between rows. The adapter reads the entity's trustInfoArray
 * list directly, without copying it, and getItemCount reports that list's size. A row whose entry
 * carries a URL tag gets an arrow and a click handler. The handler first notifies the
 * OnTrustClickListener, then opens an app scheme URL through URLSchemeEngine, a network URL in
 * ProductUsageShowActivity, or any other tag in ProductDetailsHelp2Activity.
 */
package com.jm.android.selrelor.detail.product.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.ProductDetailsHelp2Activity;
import com.jm.android.selrelor.ProductUsageShowActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.model.ProductDetailsTrustEntity;
import com.jm.android.selrelor.detail.product.model.ProductDetailsTrustItemEntity;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.selrelor.tools.URLSchemeEngine;

import java.util.List;

public class TrustListAdapter extends RecyclerView.Adapter{

    /**
     * Same list object as trustEntity.trustInfoArray, so changes to one are seen through the
     * other.
     */
    private List<ProductDetailsTrustItemEntity> trustItems;
    private ProductDetailsTrustEntity trustEntity;
    /**
     * Used to inflate rows, launch activities and construct the URLSchemeEngine.
     */
    public SelreLorBaseActivity activity;
    private OnTrustClickListener listener;

    public TrustListAdapter(SelreLorBaseActivity context, ProductDetailsTrustEntity trustEntity) {
        this.trustEntity = trustEntity;
        this.trustItems = trustEntity.trustInfoArray;
        activity  = context;
    }

    @Override
    public TrustViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createTrustViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTrustViewHolder((TrustViewHolder) holder, position);
    }

    /**
     * Inflates item_trust_list without attaching it to the parent; viewType is ignored.
     */
    public TrustViewHolder createTrustViewHolder(ViewGroup viewGroup, int viewType) {
        TrustViewHolder holder = new TrustViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_trust_list, viewGroup, false));
        return holder;
    }

    /**
     * Visibility and the click listener are set in every branch because a recycled holder keeps
     * the state of its previous row.
     */
    public void bindTrustViewHolder(final TrustViewHolder viewHolder, int position) {

        if (trustEntity != null && trustItems != null && trustItems.size() > 0) {
            // An entry without a name hides its whole container and skips the description, link
            // and divider handling.
            if (TextUtils.isEmpty(trustItems.get(position).mTrustName)) {
                viewHolder.container.setVisibility(View.GONE);
            } else {
                viewHolder.container.setVisibility(View.VISIBLE);
                viewHolder.titleText.setText(trustItems.get(position).mTrustName);
                if (!TextUtils.isEmpty(trustItems.get(position).mTrustContent)) {
                    viewHolder.descText.setVisibility(View.VISIBLE);
                    viewHolder.descText.setText(trustItems.get(position).mTrustContent);
                } else {
                    viewHolder.descText.setVisibility(View.GONE);
                }
                // 信任区域
                if (!TextUtils.isEmpty(trustItems.get(position).mTrustUrlTag)) {
                    // Copied into final locals so the anonymous click listener can capture the
                    // values read at bind time.
                    final String url = trustItems.get(position).mTrustUrlTag;
                    final String title = trustItems.get(position).mTrustName;
                    viewHolder.clickFlag.setVisibility(View.VISIBLE);
                    viewHolder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is notified before routing, so it hears every click on
                            // a linked row, including one whose scheme URL then fails to parse.
                            if (listener != null) {
                                listener.onTrustClick();
                            }
                            // Scheme URLs are checked before URLUtil.isNetworkUrl, which accepts
                            // http and https addresses, and anything else is treated as a help
                            // label. For example, an https address opens ProductUsageShowActivity
                            // with key_nret 1, while a plain keyword tag goes to
                            // ProductDetailsHelp2Activity as key_lable.
                            if (URLSchemeEngine.isSchemeUrl(url)){
                                URLSchemeEngine.URLSchemeEntity urlSchemeEntity = URLSchemeEngine.parseUrlToSchemeEntity2(url);
                                if (urlSchemeEntity != null){
                                    URLSchemeEngine urlSchemeEngine = new URLSchemeEngine(activity);
                                    urlSchemeEngine.jumpWithFromUrl(urlSchemeEntity, "");
                                }else {
                                    // A scheme URL that cannot be parsed into an entity shows a
                                    // long toast instead of navigating.
                                    ToastHelper.makeToast(activity, "此链接无效或当前版本较低，请访问d.store.example下载最新版本！", Toast.LENGTH_LONG).show();
                                }
                            }else if (URLUtil.isNetworkUrl(url)){
                                Intent it = new Intent(activity, ProductUsageShowActivity.class);
                                it.putExtra("key_title", title);
                                it.putExtra("key_lable", "");
                                it.putExtra("key_url", url);
                                it.putExtra("key_message", "详情页-信任区域-弹窗");
                                it.putExtra("key_nret", 1);
                                activity.startActivity(it);
                            }else {
                                Intent it = new Intent(activity, ProductDetailsHelp2Activity.class);
                                it.putExtra("key_title", title);
                                it.putExtra("key_lable", url);
                                activity.startActivity(it);
                            }
                        }
                    });
                } else {
                    // Clearing the listener keeps a recycled holder from opening the previous
                    // row's link.
                    viewHolder.clickFlag.setVisibility(View.GONE);
                    viewHolder.container.setOnClickListener(null);
                }
                // 最后一条隐藏分割线
                if (position == trustItems.size() - 1) {
                    viewHolder.divider.setVisibility(View.GONE);
                } else {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }

            }
        } else {
            viewHolder.container.setVisibility(View.GONE);
            trustItems.remove(position);
        }
    }

    @Override
    public int getItemCount() {
        return trustItems.size();
    }

    /**
     * Read at click time, so it may be set before or after rows are bound.
     */
    public void setOnTrustClickListener(OnTrustClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * Holds the row's views; the casts assume these ids have these types in item_trust_list.
     */
    class TrustViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        View divider;
        ImageView leftIcon;
        ImageView clickFlag;
        TextView titleText;
        TextView descText;
        LinearLayout desc2Layout;

        public TrustViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_item);
            divider = itemView.findViewById(R.id.v_divider);
            leftIcon =(ImageView)itemView.findViewById(R.id.iv_left_icon);
            clickFlag =(ImageView)itemView.findViewById(R.id.iv_click_flag);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            descText = (TextView) itemView.findViewById(R.id.tv_desc);
            desc2Layout = (LinearLayout) itemView.findViewById(R.id.ll_desc2);
        }
    }

    /**
     * Called with no arguments before the adapter does its own navigation.
     */
    public interface OnTrustClickListener {
        void onTrustClick();
    }
}
