/*
 * Builds and shows the combination-product SKU dialog and sizes its product list. The show call
 * first records two show-count statistics. It then fills the title, tips and optional combined
 * price from the model and attaches a CombinationAdapter whose price callback rewrites the title.
 * The list height is then fitted to its rows, capped at two fifths of the screen. Finally the
 * confirm and close listeners are wired up before the dialog shows.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.CombinationAdapter;
import com.jm.android.selrelor.handler.CombinationSkuInfoHandler;
import com.jm.android.selrelor.listener.CombinationWishCallback;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.views.SafeDialog;

public class CombinationSkuDialog {

    public static CombinationWishCallback listener = null;

    /**
     * 设置弹出框配套商品listview显示的高度
     *
     * @param context
     * @param listView
     * @param adapter
     */
    public static void fitListViewHeight(Activity context, ListView listView, CombinationAdapter adapter) {
        if (adapter == null) {
            return;
        }
        // Each row is built and measured unattached, with MATCH_PARENT/WRAP_CONTENT params and an
        // unspecified measure spec, and its height summed.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            if (listItem != null) {
                listItem.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows plus vertical padding: 3 rows of 100 px, a 2
        // px divider and 10 px padding each side give 300 + 4 + 20 = 324.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1) + listView.getPaddingTop() + listView.getPaddingBottom();


        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;        // 屏幕宽度（像素）
        int screenHeight = dm.heightPixels;        // 屏幕高度（像素）

        //调整
        if (params.height > ((screenHeight / 5) * 2)) {
            // Caps the list at two fifths of screen height: a 1920 px screen gives 1920/5*2 = 768
            // px, beyond which the list scrolls.
            params.height = (screenHeight / 5) * 2;
        }


        listView.setLayoutParams(params);
    }

    /**
     * Delegates with an empty sourcePage and no price.
     */
    public static void showCombinationSkuDialogSimple(SelreLorBaseActivity activity, final CombinationSkuInfoHandler model, String showMin, String source, String sourceValue) {
        showCombinationSkuDialog(activity, model, showMin, source, sourceValue, "");
    }


    public static void showCombinationSkuDialog(final SelreLorBaseActivity activity, final CombinationSkuInfoHandler model, final String showMin, String source, String sourceValue, String sourcePage, String... price) {

        // With no model or product list, nothing is shown and no statistics are sent.
        if (model == null || model.combinationProductList == null)
            return;

        // Both stat calls count one dialog show with showMin as the value, before the dialog is
        // built.
        StatUtils.trackWithValue(activity, showMin, "组合商品SKU弹框弹出次数");
        //统计组合商品弹出次数
        StatUtils.sendEventWithValue(activity, showMin, "组合商品SKU弹框弹出次数");

        final Dialog dialog = new SafeDialog(activity, R.style.pop_sku_dialog);
        dialog.setContentView(R.layout.combination_sku_layout);

        ListView listInfo = (ListView) dialog.findViewById(R.id.products_listview);
        TextView priceTile = (TextView) dialog.findViewById(R.id.conbination_price);
        LinearLayout conbinationAllPriceLayout = (LinearLayout) dialog.findViewById(R.id.conbination_all_price_layout);
        TextView conbinationAllPriceTxt = (TextView) dialog.findViewById(R.id.conbination_all_price);
        TextView conbinationTips = (TextView) dialog.findViewById(R.id.conbination_buy_tips);

        priceTile.setText(model.combination_price_text);
        conbinationTips.setText(model.combination_return_text);
        TextView sure = (TextView) dialog.findViewById(R.id.add_to_shopcar);
        TextView cancel = (TextView) dialog.findViewById(R.id.dialog_sku_colse);
        // A "wish" source relabels the confirm button with the wish-list text.
        if (source != null && source.equals("wish")) {
            TextView addToShopCar = (TextView) dialog.findViewById(R.id.add_to_shopcar);
            addToShopCar.setText("加入心愿单");
        }
        // Only the first price argument is used; if it is missing or empty, the combined price
        // text is left as the layout sets it.
        if (price != null && price.length > 0 && !TextUtils.isEmpty(price[0])) {
            conbinationAllPriceTxt.setText("组合价: " + price[0]);
        }

        // model.sellForm must be non-null here for the pre-sell flag.
        final CombinationAdapter combinationAdapter = new CombinationAdapter(activity, source,
                model.combinationProductList, new PriceUpdateCallback(priceTile, model), model.sellForm.isPreSell());
        listInfo.setAdapter(combinationAdapter);
        // Runs after setAdapter so the height is measured from the same adapter the list shows.
        fitListViewHeight(activity, listInfo, combinationAdapter);

        sure.setOnClickListener(new SkuBuyClickListener(combinationAdapter, activity, showMin, model, source, sourceValue, sourcePage, dialog));

        cancel.setOnClickListener(new SkuCloseClickListener(activity, showMin, dialog));
        dialog.show();
    }
}
