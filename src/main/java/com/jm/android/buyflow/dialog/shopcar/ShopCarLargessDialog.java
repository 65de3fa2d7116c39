/*
 * Shows a dialog that lists the gift items for a promotion rule, loading them each time it is
 * shown. show() calls loadGifts, which puts a progress overlay over the content and sends
 * getGivingList the unselected value, rule id and rule item id. On success, the shared giftList is
 * refilled and GiftAdapter redraws. On failure or error, a toast may appear and the dialog closes
 * itself. dismiss() cancels a request still in flight, tracked through requestFinished. For each
 * row, GiftAdapter works out whether the gift is sold out or not given from the bean's string
 * fields. It keeps that result in two dialog-level flags, recomputed in every getView call.
 */
package com.jm.android.buyflow.dialog.shopcar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.SaleGiftsBean;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.buyflow.network.ShopCarNetwork;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ShopCarLargessDialog extends Dialog {
    ListView listView;
    LinearLayout emptyView;
    private List<SaleGiftsBean> giftList = new ArrayList<>();
    private GiftAdapter adapter;
    /**
     * isSoldOut and isNotGiving are only meaningful within one getView call; every path through it
     * assigns both before they are read, so no value carries over between rows.
     */
    private boolean isSoldOut = false;
    private boolean isNotGiving = false;
    private View progressView;
    /**
     * Passed unchanged to getGivingList on each load.
     */
    private String unselected;
    private String ruleId;
    private String ruleItemId;
    /**
     * False while a gift-list request is outstanding; dismiss() uses it to cancel that request
     * once and then sets it true.
     */
    private boolean requestFinished;

    public ShopCarLargessDialog(Context context, String un_select, String ruleId, String ruleItemId) {
        super(context, R.style.bf_invoice_selrelor_dialog);
        unselected = un_select;
        this.ruleId = ruleId;
        this.ruleItemId = ruleItemId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.bf_dialog_list, null);
        setContentView(layout);

        initViews();
    }

    @Override
    public void dismiss() {
        // Cancels only an outstanding request; the failure paths set the flag before calling
        // dismiss(), so their own dismiss cancels nothing.
        if (!requestFinished){
            requestFinished = true;
            ShopCarNetwork.cancelGivingList(getContext());
        }
        try {
            // progressView is null if the dialog is dismissed before it was ever shown; the
            // resulting exception is logged and swallowed, and super.dismiss() is skipped in that
            // case.
            progressView.setVisibility(View.GONE);
            super.dismiss();
        }catch (Exception e) {
            LogManager.getInstance().logInfo("ShopCartLargessDialog","关闭dialog错误");
        }
    }


    /**
     * Must run after setContentView, since it looks up the views in the dialog's content. It hides
     * both divider lines, sets the title, and gives the list a bottom margin of 8 dp converted to
     * pixels.
     */
    public void initViews() {
        TextView titleTextView = (TextView) findViewById(R.id.title);
        findViewById(R.id.view_dialog_list_line).setVisibility(View.GONE);
        titleTextView.setText("赠品");
        findViewById(R.id.view_list_line).setVisibility(View.GONE);

        ImageView closeImageView = (ImageView) findViewById(R.id.close);

        closeImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The adapter shares giftList by reference, so loads refill that list in place.
        adapter = new GiftAdapter(giftList);
        listView = (ListView) findViewById(R.id.listview);
        emptyView = (LinearLayout) findViewById(R.id.ll_empty);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.bottomMargin = ScreenUtils.dpToPx(8.0F);
        listView.setAdapter(adapter);
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on first show, so the views exist before the load's callbacks
        // use them.
        loadGifts(getContext(), unselected, ruleId, ruleItemId);
    }

    private void loadGifts(final Context mContext, String un_select, String ruleid, String ruleitemid) {
        requestFinished = false;
        showProgress(mContext);
        ShopCarNetwork.getGivingList(mContext, un_select, ruleid, ruleitemid, new ResponseListener<ApiResponseData<SaleGiftsBean>>() {
            @Override
            public void onSuccess(ApiResponseData<SaleGiftsBean> saleGiftsBeanApiResponseData) {
                requestFinished = true;
                // Progress is hidden and the request marked done before the isShowing check, so a
                // reply after dismissal changes nothing else.
                progressView.setVisibility(View.GONE);
                if (!isShowing()) {
                    return;
                }
                // A null response or null data shows the empty view. giftList keeps any earlier
                // rows, but the list is hidden, so they aren't seen.
                if (saleGiftsBeanApiResponseData == null || saleGiftsBeanApiResponseData.data == null) {
                    setEmptyVisible(true);
                    return;
                }
                // An empty or missing items list is treated the same as a missing response.
                if (saleGiftsBeanApiResponseData.data.items == null || saleGiftsBeanApiResponseData.data.items.size() == 0) {
                    setEmptyVisible(true);
                    return;
                }
                // Shows the list before refilling it; notifyDataSetChanged then redraws the rows
                // from the new items.
                setEmptyVisible(false);
                giftList.clear();
                giftList.addAll(saleGiftsBeanApiResponseData.data.items);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiResponseData<SaleGiftsBean> saleGiftsBeanApiResponseData) {
                requestFinished = true;
                // A null response gets a generic toast; a response with an empty message gets no
                // toast. The dialog closes either way, and dismiss() hides the progress view.
                if (saleGiftsBeanApiResponseData == null){
                    Toast.makeText(mContext, "请求失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }else if (!TextUtils.isEmpty(saleGiftsBeanApiResponseData.message)){
                    Toast.makeText(mContext, saleGiftsBeanApiResponseData.message, Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }

            @Override
            public void onError(ErrorInfo error) {
                requestFinished = true;
                // Same rule for network errors: a null error gets the generic toast, an empty
                // message gets none, and the dialog closes.
                if (error == null){
                    Toast.makeText(mContext, "请求失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }else if (!TextUtils.isEmpty(error.errorMessage)){
                    Toast.makeText(mContext, error.errorMessage, Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
        });
    }

    /**
     * Reads the dialog's giftList directly. The dialog's own isSoldOut and isNotGiving fields act
     * as scratch state while a row is drawn.
     */
    private class GiftAdapter extends BaseAdapter {
        LayoutInflater inflater;
        public List<SaleGiftsBean> gifts;

        public GiftAdapter(List<SaleGiftsBean> list) {
            this.gifts = list;
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return gifts != null ? gifts.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, since the beans carry no id that the
            // adapter uses.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // With zero rows, getCount returns 0, so this null return is only reached if the list
            // empties between the count and the draw.
            if (gifts == null || gifts.size() == 0) {
                return null;
            }

            GiftViewHolder holder;
            // A new row inflates its layout and caches its child views in a holder stored as the
            // tag; a recycled row reuses that holder.
            if (convertView == null) {
                holder = new GiftViewHolder();
                convertView = inflater.inflate(R.layout.bf_shopcart_gift_dialog_item, null);
                holder.icon = (CompactImageView) convertView.findViewById(R.id.goods_icon);
                holder.nameView = (TextView) convertView.findViewById(R.id.iv_gift_name);
                holder.styleView = (TextView) convertView.findViewById(R.id.tv_gift_style);
                holder.numView = (TextView) convertView.findViewById(R.id.tv_gift_num);
                holder.finishedView = (TextView) convertView.findViewById(R.id.tv_gift_finished);
                holder.statusView = (TextView) convertView.findViewById(R.id.status_desc);
                holder.modelView = (TextView) convertView.findViewById(R.id.tv_gift_model);
                convertView.setTag(holder);
            } else {
                holder = (GiftViewHolder) convertView.getTag();
            }

            SaleGiftsBean saleGiftsBean = gifts.get(position);
            // A missing image clears the drawable, so a recycled row doesn't keep the previous
            // gift's icon.
            if (!TextUtils.isEmpty(saleGiftsBean.image)) {
                ImageLoader2.getInstance().displayImage(saleGiftsBean.image, holder.icon);
            } else {
                holder.icon.setImageDrawable(null);
            }
            //处理status_desc
            if (!TextUtils.isEmpty(saleGiftsBean.tip)) {
                // A non-empty tip shows the status label; the sale status then decides its
                // colours.
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(saleGiftsBean.tip);
                // sale_status "0" marks the gift sold out and uses a translucent grey label with
                // white text; any other value uses the pink style and clears the flag.
                if (!TextUtils.isEmpty(saleGiftsBean.sale_status) && "0".equals(saleGiftsBean.sale_status)) {
                    isSoldOut = true;
                    holder.statusView.setBackgroundColor(Color.parseColor("#40000000"));
                    holder.statusView.setTextColor(0xffffffff);
                } else {
                    holder.statusView.setBackgroundColor(Color.parseColor("#1AFE4070"));
                    holder.statusView.setTextColor(Color.parseColor("#fe4070"));
                    isSoldOut = false;
                }
                // A non-empty is_no_giving other than "0" marks the gift as not given, but only
                // when it is not sold out. The finished label then shows the tip and the status
                // label is hidden. With sale_status "0" and is_no_giving "1", the row stays sold
                // out with the grey status label.
                if (!TextUtils.isEmpty(saleGiftsBean.is_no_giving) && !"0".equals(saleGiftsBean.is_no_giving) && !isSoldOut) {
                    isNotGiving = true;
                    holder.finishedView.setVisibility(View.VISIBLE);
                    holder.finishedView.setText(saleGiftsBean.tip);
                    holder.statusView.setVisibility(View.GONE);
                } else {
                    isNotGiving = false;
                    holder.finishedView.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.VISIBLE);
                }
            } else {
                // Without a tip, both flags are cleared and both labels hidden.
                isNotGiving = false;
                isSoldOut = false;
                holder.finishedView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
            }

            //设置促销文案
            if (!TextUtils.isEmpty(saleGiftsBean.promo_desc) && !isNotGiving && !isSoldOut) {
                // Promo text shows only for a gift that is neither sold out nor not given.
                // is_get_giving "1" uses the gotten drawable as background; anything else uses
                // solid pink.
                holder.styleView.setVisibility(View.VISIBLE);
                holder.styleView.setText(saleGiftsBean.promo_desc);
                if (!TextUtils.isEmpty(saleGiftsBean.is_get_giving) && "1".equals(saleGiftsBean.is_get_giving)) {
                    holder.styleView.setBackgroundResource(R.drawable.bf_shopcart_gift_gotten);
                } else {
                    holder.styleView.setBackgroundColor(Color.parseColor("#fe4070"));
                }
            } else {
                holder.styleView.setVisibility(View.GONE);
            }

            //设置商品标题
            holder.nameView.setText(saleGiftsBean.item_short_name);
            // The name turns grey for a sold-out or not-given gift and dark otherwise.
            if (isSoldOut || isNotGiving) {
                holder.nameView.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.nameView.setTextColor(Color.parseColor("#333333"));
            }

            //设置型号
            holder.modelView.setText(saleGiftsBean.attr_desc);

            //设置数量
            if (!TextUtils.isEmpty(saleGiftsBean.quantity)) {
                // quantity is a string shown with an "x" prefix, so "2" appears as "x2"; an empty
                // value hides the label.
                holder.numView.setVisibility(View.VISIBLE);
                holder.numView.setText("x" + saleGiftsBean.quantity);
            } else {
                holder.numView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches one row's child views so getView needs no lookups on recycled rows.
     */
    class GiftViewHolder {
        private CompactImageView icon;
        private TextView nameView;
        private TextView styleView;
        private TextView numView;
        private TextView finishedView;
        private TextView statusView;
        private TextView modelView;
    }

    /**
     * Removes any earlier overlay before adding a new one, so repeated loads don't stack progress
     * views on the content.
     */
    private void showProgress(Context mContext) {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        if (progressView != null) {
            rootView.removeView(progressView);
        }
        progressView = LayoutInflater.from(mContext).inflate(R.layout.bf_dialog_circle_progress, null);
        ProgressBar progressBar = (ProgressBar) progressView.findViewById(R.id.progressBar);
        progressBar.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(mContext));
        rootView.addView(progressView);
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * The empty view and the list are shown exclusively; passing true hides the list.
     */
    public void setEmptyVisible(boolean isShow) {
        emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        listView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }
}
