/*
 * Adapter for a post's product list that builds one card per product with its image, name, price
 * and struck-through market price. Tapping a card routes to the product's scheme and sends a click
 * event. The cart button can link a start view and an end view through the cart checker when the
 * float tab bar is visible, and it routes to the add scheme with the product scheme attached. Each
 * card refills a shared analytics map on bind and sends a view event after one second attached.
 * The adapter keeps a list of the holders that are currently attached.
 */
package com.selrelor.girls.multcomment.holder;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.girls.R;
import com.selrelor.girls.multcomment.MultiPostActivity;
import com.selrelor.girls.multcomment.data.Product;
import com.selrelor.uiwidget.FloatTabBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductMultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Product> mData = new ArrayList<>();
    private FloatTabBar mFtbView;
    MultiPostActivity mContext;
    private int TYPE_NORMAL = 1;
    boolean mWillShowProduct;
    /**
     * Holders currently on screen: added on attach and removed on detach.
     */
    private List<ProductMultiItemHolder> holders;

    public ProductMultiAdapter(List<Product> data, MultiPostActivity context, FloatTabBar ftb_view, boolean willShowProduct) {
        mFtbView = ftb_view;
        mContext = context;

        mWillShowProduct = willShowProduct;
        {
            holders = new ArrayList<>();
        }
        if (data != null) {
            mData.addAll(data);
        }
    }

    /**
     * Replaces the contents: clears them, then appends through addData.
     */
    public void setData(List<Product> data) {
        LogManager.getInstance().logInfo("bro", "NotesAdapter setData");
        mData.clear();
        addData(data);
    }

    /**
     * Appends the products (null adds nothing), then redraws the whole list with
     * notifyDataSetChanged.
     */
    public void addData(List<Product> data) {
        if (data != null) {
            mData.addAll(data);
        }
        LogManager.getInstance().logInfo("bro", "NotesAdapter addData");
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row is a ProductMultiItemHolder.
        return new ProductMultiItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductMultiItemHolder) {
            LogManager.getInstance().logInfo("bro", "NotesAdapter onBindViewHolder");
            ((ProductMultiItemHolder) holder).bindData(getItem(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof ProductMultiItemHolder) {
            holders.add((ProductMultiItemHolder) holder);
            ((ProductMultiItemHolder) holder).onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof ProductMultiItemHolder) {
            holders.remove(holder);
            ((ProductMultiItemHolder) holder).onViewDetachedFromWindow();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        LogManager.getInstance().logInfo("bro", "getItemCount: " + mData.size());
        return mData.size();
    }

    public Product getItem(int position) {
        // Has no bounds check, so position must lie in [0, getItemCount()).
        return mData.get(position);
    }


    public class ProductMultiItemHolder extends RecyclerView.ViewHolder {
        private CompactImageView goods_icon, add_cart_iv_product;
        private TextView goods_name, selrelor_price, market_price;

        private final String TAG = "ProductMultiItemHolder";

        public ProductMultiItemHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_multi_post_activity_product_multi, parent, false));
            LogManager.getInstance().logInfo("bro", "NotesItemHolder initView");

            goods_icon = (CompactImageView) ViewUtils.findView(itemView, R.id.goods_icon);
            goods_name = (TextView) ViewUtils.findView(itemView, R.id.goods_name);
            selrelor_price = (TextView) ViewUtils.findView(itemView, R.id.selrelor_price);
            market_price = (TextView) ViewUtils.findView(itemView, R.id.market_price);
            // A bitwise OR adds the strike-through flag and keeps the flags already set on the
            // paint.
            market_price.getPaint().setFlags(market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            add_cart_iv_product = (CompactImageView) ViewUtils.findView(itemView, R.id.add_cart_iv_product);
        }

        /*
         * 要加上判空和空的填充
         * **/
        void bindData(final Product mData) {
            // One map per holder, refilled on every bind; the delayed view event reads whatever
            // the latest bind put here.
            if (paramsForSA == null){
                paramsForSA = new HashMap<>();
            }else {
                paramsForSA.clear();
            }
            paramsForSA.put("material_id", mContext.getShowId());
            paramsForSA.put("material_name", "post_product_zone");
            if (mData != null && mData.scheme != null) {
                paramsForSA.put("material_link", mData.scheme);
            }
            paramsForSA.put("material_page", "picture_post_detail");
            // The position at bind time as text, such as "3" for the fourth row; it is "-1" when
            // the holder has no adapter position.
            paramsForSA.put("material_position", getAdapterPosition() + "");
            // For show id 12 this gives "sell_type=picture_post_detail|sell_label=12".
            paramsForSA.put("params",String.format("%s=%s|%s=%s", "sell_type","picture_post_detail","sell_label" , mContext.getShowId()));
            if (mData != null) {
                // Both click listeners are set only for a non-null product and capture it for use
                // when tapped.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (mData != null) {
                            Router.create(mData.scheme).start(mContext);
                            //SA
                            staticProduct(mData);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                add_cart_iv_product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (mData != null) {
                            // The cart checker is bound with goods_icon as start view and the tab
                            // bar as end view only when the tab bar exists and is visible; the
                            // routing below runs either way.
                            if (mFtbView != null && mFtbView.getVisibility() == View.VISIBLE) {
                                AddCartManager.getChecker().check(mContext).bindStartView(goods_icon).bindEndView(mFtbView);
                            }
                            // The product's own scheme is passed along as an extra for the
                            // add-to-cart route.
                            Bundle bundle = new Bundle();
                            bundle.putString("product_scheme", mData.scheme);
                            Router.create(mData.addScheme).withExtras(bundle).start(mContext);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // showKankan takes precedence: with showAdd true and showKankan true the button
                // still ends up GONE.
                if (mData.showAdd) {
                    add_cart_iv_product.setVisibility(View.VISIBLE);
                } else {
                    add_cart_iv_product.setVisibility(View.GONE);
                }
                if (mData.showKankan) {
                    add_cart_iv_product.setVisibility(View.GONE);
                }

                Glide.with(mContext).load(mData.image).placeholder(R.drawable.zhanweitu).centerCrop().into(goods_icon);
                goods_name.setText(mData.productName);
                selrelor_price.setText(mData.price);
                market_price.setText(mData.priceStrike);
            } else {
                reset();
            }
        }

        void reset() {
            goods_name.setText("");
            selrelor_price.setText("");
            market_price.setText("");
        }

        /*
         * SA点击埋点
         * */
        private void staticProduct(Product product) {
            Map<String,String> params=new HashMap<>();
            // material_id is left out when itemId is null or empty.
            if (!TextUtils.isEmpty(product.itemId)){
                params.put("material_id",product.itemId);
            }
            params.put("material_name","post_product_zone");
            params.put("material_page","picture_post_detail");
            params.put("material_link",product.scheme);
            // For show id 12 this gives "post_id=12|sell_type=picture_post_detail|sell_label=12".
            params.put("params",String.format("%s=%s|%s=%s|%s=%s","post_id",mContext.getShowId(),"sell_type","picture_post_detail","sell_label",mContext.getShowId()));

            AnalyticsTracker.trackSensorsEvent("click_material",params,mContext);
        }

        //SA埋点
        private Map<String,String> paramsForSA;
        private Runnable runnableForSA;

        public void onViewAttachedToWindow() {
            // The view event is sent only if the card stays attached for 1000 ms; the runnable is
            // kept so that a detach can cancel it.
            itemView.postDelayed(runnableForSA = new Runnable() {
                @Override
                public void run() {
                    AnalyticsTracker.trackSensorsEvent("view_material", paramsForSA, mContext);
                }
            }, 1000);
        }

        public void onViewDetachedFromWindow() {
            // Cancels a view event that is still pending; nulling the field makes a repeated
            // detach do nothing.
            if (runnableForSA != null) {
                itemView.removeCallbacks(runnableForSA);
                runnableForSA = null;
            }
        }

    }
}
