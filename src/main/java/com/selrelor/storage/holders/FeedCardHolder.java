/*
 * Shows one product card: an image, a name, a price, a struck-through second price, a sold-out
 * overlay and an add button. The caller attaches an ActionListener with the chainable
 * bindActionListener. bindData first notifies that listener and then fills the views from the
 * item. Taps on the card and on the add button both reach the one onClick, which passes the
 * currently bound data to onItemClick or onAddClick.
 */
package com.selrelor.storage.holders;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.selrelor.storage.R;
import com.selrelor.storage.datas.StorageData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class FeedCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private StorageData data;
    private CompactImageView iv_img;
    private TextView tv_name;
    private TextView tv_red_price;
    private TextView tv_gray_price;
    private View v_add;
    private View v_sell_out;
    /**
     * May be null; every callback checks for it before use.
     */
    private ActionListener actionListener;

    public FeedCardHolder(ViewGroup container) {
        super(LayoutInflater.from(container.getContext()).inflate(R.layout.st_holder_feed_card, container, false));

        iv_img = (CompactImageView) itemView.findViewById(R.id.iv_img);
        v_sell_out = itemView.findViewById(R.id.v_sell_out);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_red_price = (TextView) itemView.findViewById(R.id.tv_red_price);
        tv_gray_price = (TextView) itemView.findViewById(R.id.tv_gray_price);
        v_add = itemView.findViewById(R.id.v_add);

        // The holder handles both clicks itself; onClick tells them apart by comparing view
        // identity.
        itemView.setOnClickListener(this);
        v_add.setOnClickListener(this);
    }

    public void bindData(StorageData data) {
        this.data = data;

        // The listener hears about every bind before any view changes, including a bind with null
        // data.
        if (actionListener != null) {
            actionListener.onBindData(data);
        }

        if (data == null) {
            // INVISIBLE rather than GONE, so an empty slot keeps its space in the grid.
            itemView.setVisibility(View.INVISIBLE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            StorageData.Title mainTitle = data.mainTitle;
            // A missing mainTitle sets an empty name, which clears the text left by a recycled
            // binding.
            String name = mainTitle != null ? mainTitle.description : "";
            tv_name.setText(name);
            // jmPrice and its price must be non-null. For example, a desc of 99 is shown as ¥99.
            tv_red_price.setText(String.format("¥%s", data.jmPrice.price.desc));
            // The second price is hidden when it is empty or contains -1. For example, -1 is
            // hidden, while 129 is shown as a struck-through ¥129.
            if (TextUtils.isEmpty(data.mkPrice.price.desc) || data.mkPrice.price.desc.contains("-1")) {
                tv_gray_price.setVisibility(View.GONE);
            } else {
                tv_gray_price.setVisibility(View.VISIBLE);
                // The strike flag is ORed in, so the paint's existing flags are kept.
                tv_gray_price.getPaint().setFlags(tv_gray_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_gray_price.setText(String.format("¥%s", data.mkPrice.price.desc));
            }

            // The overlay shows only for the exact, case-sensitive value soldout.
            if (!TextUtils.isEmpty(data.tiezi_product_status) && data.tiezi_product_status.equals("soldout")) {
                v_sell_out.setVisibility(View.VISIBLE);
            } else {
                v_sell_out.setVisibility(View.GONE);
            }

            // The add button shows only when show_addcart equals 1. TextUtils.equals treats a null
            // value as not equal, but actionIcon itself must be non-null.
            v_add.setVisibility(TextUtils.equals(data.actionIcon.show_addcart, "1") ? View.VISIBLE : View.GONE);

            showIcon(data.img);
        }
    }

    private void showIcon(StorageData.Img img) {
        // singleUrl takes priority over dxImage, and each uses its own placeholder. When both are
        // empty, only the placeholder is changed.
        if (img != null) {
            String dxUrl = img.dxImage;
            String singleUrl = img.singleUrl;
            if (!TextUtils.isEmpty(singleUrl)) {
                iv_img.setPlaceholderId(R.drawable.ls_zhanweitu);
                iv_img.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(singleUrl, iv_img);
            } else if (!TextUtils.isEmpty(dxUrl)) {
                iv_img.setPlaceholderId(R.drawable.zhanweitu_white);
                iv_img.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(dxUrl, iv_img);
            } else {
                iv_img.setPlaceholderId(R.drawable.zhanweitu_white);
            }
        } else {
            // A null img hides the image but keeps its space.
            iv_img.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This is the same view that onAddClick receives.
     */
    public ImageView getImageView() {
        return iv_img;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public FeedCardHolder bindActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;

        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == itemView) {
            if (actionListener != null) {
                actionListener.onItemClick(data);
            }
        } else if (v == v_add) {
            if (actionListener != null) {
                actionListener.onAddClick(data, iv_img);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Callbacks from the card: a bind notice, a tap on the card, and a tap on the add button that
     * also carries the image view.
     */
    public interface ActionListener {
        void onBindData(StorageData data);

        void onItemClick(StorageData data);

        void onAddClick(StorageData data, ImageView imageView);
    }
}
