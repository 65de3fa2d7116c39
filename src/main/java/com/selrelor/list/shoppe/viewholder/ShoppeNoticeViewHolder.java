/*
 * Renders a rolling notice card from the first material of a card list. Each text entry becomes an
 * inflated row in a ViewFlipper, and the header is an image, a title or nothing. The dp sizes
 * differ between the single-line style and the two-column style. During bind, a shared params map
 * collects analytics fields. onClick adds the tapped link and sends a click event, and a runnable
 * posted two seconds after attach removes the link and sends a view event. The card collapses to
 * zero height when there is nothing to show.
 */
package com.selrelor.list.shoppe.viewholder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.list.R;
import com.selrelor.list.shoppe.interfaces.IShoppeActivity;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.shoppe.model.NavTop;
import com.selrelor.list.statistics.IntentParams;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class ShoppeNoticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ViewFlipper mFlipperNotice;
    private final ImageView mIcon;
    private final CompactImageView mImg;
    private final TextView mTitle;
    /**
     * Shared by bind, the delayed view runnable and onClick, and kept for the life of the holder,
     * so each bind overwrites its keys in place.
     */
    private Map<String, String> params = new HashMap<>();
    private static final String SINGLE_LINE = "1";
    private final View rn_separator;
    //延迟通知客户端 该view出现
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Removes a link an earlier click left in the shared map, so the view event carries
            // only the fields set during bind.
            params.remove("material_link");
            AnalyticsTracker.trackSensorsEvent(IntentParams.TYPE_VIEW_MATERIAL, params, itemView.getContext());
        }
    };


    public ShoppeNoticeViewHolder(View itemView) {
        super(itemView);
        mFlipperNotice = (ViewFlipper) itemView.findViewById(R.id.flipper_notice);
        mIcon = (ImageView) itemView.findViewById(R.id.single_rollnotice_icon);
        mImg = (CompactImageView) itemView.findViewById(R.id.rn_img);
        mTitle = (TextView) itemView.findViewById(R.id.rn_title);
        rn_separator = itemView.findViewById(R.id.rn_separator);
    }

    public void onBindViewHolder(NavPage.CardList cardList) {
        // Cleared first so a recycled holder does not keep the rows of an earlier card beside the
        // new ones.
        mFlipperNotice.removeAllViews();
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Needs a first material with at least one text entry; only materials.get(0) is ever shown
        // and any further materials are ignored.
        if (cardList != null && cardList.materials != null && cardList.materials.size() != 0 && cardList.materials.get(0).text != null && cardList.materials.get(0).text.size() != 0) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(layoutParams);
            NavPage.Material material = cardList.materials.get(0);
            // The check is called on the constant, so a null style gives false and selects the
            // two-column rows.
            boolean isSingleLine = SINGLE_LINE.equals(material.style);
            mIcon.setVisibility(isSingleLine ? View.VISIBLE : View.GONE);
            //下面就是一堆尺寸的约定
            ViewParams viewParams = new ViewParams();

            // Sizes are in dp and the ViewParams setters turn them into pixels. Single-line gives
            // a 78 x 30 header with 6 dp above and below and 2 dp on the right. Two-column gives
            // 75 x 32 with 12, 12 and 10.
            viewParams.setWidth(isSingleLine ? 78 : 75);
            if (isSingleLine) {
                viewParams.setHeight(30);
            } else {
                viewParams.setHeight(32);
            }

            viewParams.setTop(isSingleLine ? 6 : 12);
            viewParams.setBottom(isSingleLine ? 6 : 12);
            viewParams.setRight(isSingleLine ? 2 : 10);
            viewParams.setLeft(0);
            itemView.setBackgroundColor(getColor(cardList.cardBgColor));
            // rollTime is read as seconds, so a value of 3 gives 3000 ms between rows.
            mFlipperNotice.setFlipInterval(material.rollTime * 1000);
            rn_separator.setVisibility(View.VISIBLE);

            // An image header takes precedence over a title. The separator is hidden only when
            // there is neither.
            if (TextUtils.isEmpty(material.titleImg)) {
                mImg.setVisibility(View.GONE);
                if (TextUtils.isEmpty(material.title)) {
                    mTitle.setVisibility(View.GONE);
                    rn_separator.setVisibility(View.GONE);
                } else {
                    mTitle.setVisibility(View.VISIBLE);
                    adjustView(mTitle, viewParams);
                    mTitle.setText(material.title);
                    // With no title color, the TextView keeps the color it already had, including
                    // one set by an earlier bind.
                    if (!TextUtils.isEmpty(material.title_color)) {
                        mTitle.setTextColor(getColor(material.title_color));
                    }
                }
            } else {
                mTitle.setVisibility(View.GONE);
                mImg.setVisibility(View.VISIBLE);
                adjustView(mImg, viewParams);
                ImageLoader2.getInstance().load(material.titleImg, mImg, true);
            }

            int count = material.text.size();
            for (int i = 0; i < count; i++) {
                NavPage.Text info = material.text.get(i);
                // Inflated with a null parent, so the root's layout_ attributes in the row layout
                // are ignored and the flipper supplies default params on addView.
                View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.ls_roll_notice_item_layout, null);
                if (isSingleLine) {
                    setSingleText(view, info);
                } else {
                    setDoubleText(view, info);

                }
                mFlipperNotice.addView(view);
                // onClick reads this tag back; a row whose url is null still gets the listener but
                // opens nothing.
                view.setTag(info.url);
                view.setOnClickListener(this);
            }
            //如果轮播只有一条,让它不要自动动起来
            if (count == 1) {
                mFlipperNotice.stopFlipping();
            } else {
                mFlipperNotice.startFlipping();
            }
            //构造神策参数
            params.put("material_id", material.id);
            params.put("card_type", cardList.type);
            params.put(IntentParams.KEY_MATERIAL_NAME, cardList.name);
            params.put("material_position", cardList.id);
            // getAdapterPosition can be RecyclerView.NO_POSITION while a layout is pending, and
            // that is sent as "-1".
            params.put("material_order", "" + getAdapterPosition());
            if (itemView.getContext() instanceof IShoppeActivity) {
                IShoppeActivity context = (IShoppeActivity) itemView. getContext();

                // material_page is added only when the activity reports a selected category item.
                NavTop.Material item = context. getSelectCategoryItem();
                if (item != null) {
                    params.put("material_page", item.getPageFlag());
                }
            }
        } else {
            layoutParams.height = 0;
            itemView.setLayoutParams(layoutParams);
        }
    }

    //单条文本
    private void setSingleText(View view, NavPage.Text info) {
        view.findViewById(R.id.double_text_layout).setVisibility(View.GONE);
        TextView textView = (TextView) view.findViewById(R.id.single_text);
        textView.setVisibility(View.VISIBLE);
        textView.setText(info.title);
        if (!TextUtils.isEmpty(info.color)) {
            textView.setTextColor(getColor(info.color));
        }
    }

    //双条文本
    private void setDoubleText(View view, NavPage.Text info) {
        // Shows the two-column block and hides the single text. The title goes on the left and
        // sub_title on the right, each with its own optional color.
        view.findViewById(R.id.double_text_layout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.single_text).setVisibility(View.GONE);
        TextView left = (TextView) view.findViewById(R.id.rn_item_view_1);
        TextView right = (TextView) view.findViewById(R.id.rn_item_view_2);
        left.setText(info.title);

        if (!TextUtils.isEmpty(info.color)) {
            left.setTextColor(getColor(info.color));
        }
        right.setText(info.sub_title);

        if (!TextUtils.isEmpty(info.sub_color)) {
            right.setTextColor(getColor(info.sub_color));
        }
    }


    /**
     * Adds a missing leading '#', so "FF3366" is parsed as "#FF3366". Color.parseColor throws
     * IllegalArgumentException for a string it cannot read, and null returns 0, which is
     * transparent.
     */
    private int getColor(String cardBgColor) {
        if (cardBgColor == null) return 0;
        if (!cardBgColor.startsWith("#")) {
            cardBgColor = "#" + cardBgColor;
        }
        return Color.parseColor(cardBgColor);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Object url = v.getTag();
        if (url != null && url instanceof String) {
            String link = (String) url;
            // Opens the link first, then stores it in the shared params and sends a click event
            // that also carries the fields gathered at bind.
            Router.create(link).start(itemView.getContext());
            params.put("material_link", link);
            AnalyticsTracker.trackSensorsEvent(IntentParams.TYPE_CLICK_MATERIAL, params, itemView.getContext());
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The view event fires 2000 ms later unless onViewDetachedFromWindow cancels it, so only a
     * card that stays attached for two seconds is reported.
     */
    public void onViewAttachedToWindow() {
        //延迟两秒同志已展示
        itemView.postDelayed(runnable, 2000);
    }

    public void onViewDetachedFromWindow() {
        itemView.removeCallbacks(runnable);
    }

    /**
     * Casts to LinearLayout.LayoutParams, so the header views must sit directly in a LinearLayout,
     * or this throws ClassCastException.
     */
    private void adjustView(View v, ViewParams viewParams) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        layoutParams.width = viewParams.width;
        layoutParams.height = viewParams.height;
        layoutParams.setMargins(viewParams.left, viewParams.top, viewParams.right, viewParams.bottom);
        v.setLayoutParams(layoutParams);
    }

    /**
     * Header size and margins in pixels. Each setter takes dp and converts it with UIUtils.dip2px;
     * writing the public fields directly skips that conversion.
     */
    public static class ViewParams {
        public int width;
        public int height;
        public int top, left, right, bottom;

        public void setRight(int right) {
            this.right = UIUtils.dip2px(right);
        }

        public void setLeft(int left) {
            this.left = UIUtils.dip2px(left);
        }

        public void setTop(int top) {
            this.top = UIUtils.dip2px(top);
        }

        public void setBottom(int bottom) {
            this.bottom = UIUtils.dip2px(bottom);
        }

        public void setWidth(int width) {
            this.width = UIUtils.dip2px(width);
        }

        public void setHeight(int height) {
            this.height = UIUtils.dip2px(height);
        }
    }
}
