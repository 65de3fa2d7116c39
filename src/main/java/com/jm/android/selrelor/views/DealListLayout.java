/*
 * Builds a vertical list of deal rows straight from an adapter's views, without recycling, and
 * turns each row tap into a product-detail scheme launch plus click tracking. setData reads the
 * deal list from the adapter, gives the adapter a sell-statistics label chosen from the host
 * activity's type, adds one view per deal and then tells the adapter its holders changed. Each
 * click listener keeps its own position and reads the deals field at tap time.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.adapter.SpecialTimeItemAdapter;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.home.activity.CardBaseActivity;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.SellStatistics;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.TrackManager;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.jm.android.selrelor.widget.CardContainer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class DealListLayout extends LinearLayout implements CardContainer {

    private SelreLorBaseActivity activity;
    /**
     * Taken from the adapter in setData; click handlers index into it by position, so it must
     * still hold at least as many entries as there are rows.
     */
    private List<ActiveDealsEntity> deals;

    String logTag = "SpecialTimeItemAdapter";
    String pageTitle = "";
    int columnCount = 1;

    public int selectedIndex = -1;
    public String selectedId = "";

    public DealListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DealListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }


    /**
     * Rows are appended without removing existing children, so each call adds to what is already
     * shown.
     */
    public void setData(final SelreLorBaseActivity context, final SpecialTimeItemAdapter adapter, final String fromPage, final String fromId,final String fromPageAttri) {
        activity = context;
        deals = adapter.getDealList();

        // The adapter must return a non-null list; its size decides how many rows are built.
        int size = countDeals(deals);
        String seltype = null;

        // 在首页中添加 统计数据
        if (context instanceof AppMainActivity) {
            seltype = "home";
        } else if (context instanceof CardBaseActivity) {
            seltype = ((CardBaseActivity) context).currentTab;
        }

        if (!TextUtils.isEmpty(seltype)) {
            SellStatistics statistics = new SellStatistics("deallist", seltype);
            adapter.sellStatistics = statistics;
        }
        for (int i = 0; i < size; i++) {

            // Each row is a fresh view from the adapter with no convertView, using this layout as
            // its parent.
            View adapterView = adapter.getView(i, null, this);
            // Copied into a final local so each listener keeps its own index.
            final int position = i;
            adapterView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ActiveDealsEntity deal = deals.get(position);

                    // Position is 1-based in the log: the third row with card id 12 and item 88
                    // logs cardId=12&position=3&itemid=88.
                    String logPosition = "cardId=" + fromId + "&position=" + (position + 1) + "&itemid=" + deal.item_id;
                    // 统计
                    Statistics.trackPageEvent("click_card", fromPage, System.currentTimeMillis(), logPosition, "pageflag="+fromPageAttri);
                    TrackManager.getInstance().track("/JMMobile/andorid/deal-detail");

                    JmSchemeProductDetailsIntent goodsInfoIntent = new JmSchemeProductDetailsIntent(context);

                    ArrayList<String> itemidList = new ArrayList<>();
                    ArrayList<String> typeList = new ArrayList<>();
                    typeList.add(deal.type);
                    itemidList.add(deal.item_id);
                    // The deal's own type and id always go in; combination deals add their
                    // combination id and type under separate keys.
                    goodsInfoIntent.putTypeAndId(typeList, itemidList);

                    ArrayList<String> idList = new ArrayList<>();
                    ArrayList<String> typeStringList = new ArrayList<>();

                    // Only is_combination equal to "1" adds the combination extras and sourcetype,
                    // which joins fromPage and fromPageAttri with no separator.
                    if ("1".equals(deal.is_combination)) {
                        idList.add(deal.combination_id);
                        typeStringList.add(deal.combination_type);

                        goodsInfoIntent.putExtra("idList", idList);
                        goodsInfoIntent.putExtra("type", typeStringList);// 组合商品type
                        // 组合商品 设置current item id
                        goodsInfoIntent.putExtra("currentitemid", itemidList);
                        goodsInfoIntent.putExtra("currentitemtype", typeList);// 非组合商品type

                        goodsInfoIntent.putExtra("sourcetype", fromPage + fromPageAttri);
                    }
                    goodsInfoIntent.putExtra("fromPage", fromPage);
                    goodsInfoIntent.putExtra("fromType", "card");
                    goodsInfoIntent.putExtra("fromId", fromId);
                    // An empty attribute sends an empty string; otherwise it gets the pageflag=
                    // prefix.
                    goodsInfoIntent.putExtra("fromPageAttri", TextUtils.isEmpty(fromPageAttri)?"":"pageflag="+fromPageAttri);

                    goodsInfoIntent.putExtra("selltype", "deallist");

                    // Recomputed at tap time; a CardBaseActivity host's tab takes precedence over
                    // "home", and a host of neither type sends "other".
                    String seltype = null;
                    if (context instanceof AppMainActivity) {
                        seltype = "home";
                    }
                    if (context instanceof CardBaseActivity) {
                        seltype = ((CardBaseActivity) context).currentTab;
                    }
                    if (!TextUtils.isEmpty(seltype)) {
                        goodsInfoIntent.putExtra("selllabel", seltype);
                    } else {
                        goodsInfoIntent.putExtra("selllabel", "other");
                    }

                    goodsInfoIntent.openScheme(context);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            addView(adapterView);
        }

        // Called once, after all rows are added.
        adapter.notifyHolderChanged();
    }


    /**
     * Returns 0 for an empty list, which builds no rows.
     */
    private int countDeals(List<ActiveDealsEntity> deals) {
        return deals.size();
    }

}
