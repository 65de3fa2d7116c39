/*
 * Builds a grid of recommended products, two cells per row, and rebuilds it each time setSources
 * is called. Each row is a horizontal LinearLayout of inflated item views added to this view.
 * OrderRecommendHelper fills each cell's title mark, prices, promotion layout and buy-count text.
 * Each populated cell sends a view event through MaterialEvent. Clicks go to the listener from
 * setOnItemClickListener, which is read at click time, so it may be set before or after
 * setSources.
 */
package com.selrelor.usercenter.component.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.sasdk.track.MaterialEvent;
import com.selrelor.uiwidget.MixTextView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.order.OrderRecommendHelper;
import com.selrelor.usercenter.component.pojo.OrderRecommendItemBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class OrderRecommendView extends LinearLayout {

    /**
     * Computed once, in pixels, and applied to all four sides of every cell.
     */
    private static final int itemViewMargin = ScreenUtils.dpToPx(2.0f);
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private OrderRecommendHelper orderRecommendHelper;
    private boolean showAddCar = false;

    public OrderRecommendView(Context context) {
        super(context);
        init(context,null);
    }

    public OrderRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public OrderRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }


    /**
     * All three constructors end here, so the context, inflater and helper exist before setSources
     * runs.
     */
    private void init(Context context, AttributeSet attrs){
        mContext = context;
        inflater = LayoutInflater.from(context);
        orderRecommendHelper = new OrderRecommendHelper(context);
    }

    /**
     * A null list returns early and keeps the current rows. An empty list clears them and adds
     * none. materialPage is sent with every view and click event.
     */
    public void setSources(final List<OrderRecommendItemBean.ItemListBean> itemList, final String materialPage) {
        if(itemList == null) return;
        removeAllViews();
        // One LayoutParams instance is shared by all cells. Width 0 with weight 1 splits each row
        // evenly between its two cells.
        LayoutParams layoutParamsItem = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParamsItem.weight = 1;
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // Two items per row; an odd last item gets an empty placeholder beside it
        for (int i = 0; i < (itemList.size() + 1) / 2; i++) {
            // For 5 items, (5 + 1) / 2 gives 3 rows. In the last row, cell j = 1 has index 5,
            // which is past the list, so it becomes the empty cell.
            LinearLayout lineLayout = new LinearLayout(mContext);
            lineLayout.setOrientation(HORIZONTAL);
            for (int j = 0; j < 2; j++) {
                final View itemView = inflater.inflate(R.layout.uc_layout_order_recommend_item, null);
                layoutParamsItem.setMargins(itemViewMargin, itemViewMargin, itemViewMargin, itemViewMargin);
                itemView.setLayoutParams(layoutParamsItem);

                if ((i * 2 + j) < itemList.size()) {
                    // Stores the item's absolute list index, which the click handler reads back.
                    itemView.setTag(i * 2 + j);
                    CompactImageView img = (CompactImageView) itemView.findViewById(R.id.product_img);
                    LinearLayout.LayoutParams imageParams = (LayoutParams) img.getLayoutParams();
                    // Each of the two cells has a left and a right margin, hence four margins.
                    // With a 1080 px screen and 6 px margins, the width is (1080 - 24) / 2 = 528
                    // and the height is 528 * 4 / 3 = 704.
                    imageParams.width = (((screenWidth - itemViewMargin * 4) / 2));
                    imageParams.height = imageParams.width * 4 / 3;
                    img.setLayoutParams(imageParams);
                    MixTextView tvProductTitle = (MixTextView) itemView.findViewById(R.id.product_title);
                    TextView tvGoodsStatusDesc = (TextView) itemView.findViewById(R.id.tv_goods_status_desc);
                    TextView tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                    TextView tvMarketPrice = (TextView) itemView.findViewById(R.id.tv_market_price);
                    LinearLayout llGoodsPromoteLayout = (LinearLayout) itemView.findViewById(R.id.ll_goods_promote_layout);
                    TextView tvBottomHole = (TextView) itemView.findViewById(R.id.bottom_hole);
                    final OrderRecommendItemBean.ItemListBean itemBean = itemList.get(i * 2 + j);
                    ImageLoader2.getInstance().display(itemBean.image_url_set.single.url.value480,img);
                    orderRecommendHelper.setMark(tvProductTitle,itemBean);
                    // Shows only the first tip_desc entry, so the list must hold at least one.
                    tvGoodsStatusDesc.setText(itemBean.tip_desc.get(0));
                    orderRecommendHelper.setPromotionRules(itemBean,tvGoodsPrice, tvMarketPrice,llGoodsPromoteLayout,showAddCar);
                    orderRecommendHelper.setBuyNumDesc(itemBean, tvBottomHole);
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // With no listener, a click runs only the instrumentation hooks and
                            // sends no click event.
                            if(onItemClickListener != null){
                                // The item is fetched again from the captured list by the tagged
                                // index, not taken from itemBean.
                                onItemClickListener.onItemClick(itemList.get((int) itemView.getTag()), (int) itemView.getTag());
                                MaterialEvent.clickMaterial(getContext()).setType("recommended_product")
                                        .setId(itemBean.product_id).setName("product_recommend")
                                        .setPage(materialPage)
                                        .send();
                            }
                            // Pairs with the enter hook above and runs whether or not a listener
                            // is set.
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // Sent once per populated cell on each rebuild, so calling setSources again
                    // sends these events again.
                    MaterialEvent.viewMaterial(getContext()).setType("recommended_product")
                            .setId(itemBean.product_id).setName("product_recommend")
                            .setPage(materialPage)
                            .send();
                } else {
                    // The empty cell keeps its weight, so a lone last item still takes only half
                    // the row.
                    itemView.setBackgroundColor(Color.TRANSPARENT);
                }
                lineLayout.addView(itemView);
            }
            addView(lineLayout);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the clicked item and its index in the list passed to setSources.
     */
    public interface OnItemClickListener {
        void onItemClick(OrderRecommendItemBean.ItemListBean itemList, int pos);
    }
}
