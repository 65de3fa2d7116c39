/*
 * Binds one shop card in the shoppe list. initData fills the card from a ShoppeItem: promo line,
 * word tags, name, logo with a drawn circular frame, location, clickable text tags, follow badge
 * and the nested ShoppeItemListView, and it keeps the item for later clicks. The holder handles
 * clicks on the follow badge and the search area, either routing to the item's link or asking the
 * hosting IShoppeActivity to flip the follow state. A per-holder map collects analytics keys
 * during binding. It is sent as a view_material event two seconds after attach unless the row
 * detaches first, and as a click_material event on a search click. Attach and detach are also
 * forwarded to the nested list.
 */
package com.selrelor.list.shoppe.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.list.R;
import com.selrelor.list.shoppe.ShoppeActivity;
import com.selrelor.list.shoppe.interfaces.IShoppeActivity;
import com.selrelor.list.shoppe.model.NavTop;
import com.selrelor.list.shoppe.model.ShoppeItem;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.ShoppeItemListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class ShoppeItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final View fLayoutLogo;
    private CompactImageView shoppeBrandLogo;
    private TextView tv_shoppe_name;
    /**
     * Last item passed to initData; onClick does nothing while it is null.
     */
    private ShoppeItem shoppeItem;
    private RelativeLayout rl_shoppe_search;
    private TextView tv_promo;
    private ImageView shoppe_promo_logo;
    private ImageView iv_search;
    private LinearLayout ll_tags;
    /**
     * Circle-frame drawable built once per holder and reused on every bind.
     */
    private BitmapDrawable logoBaqckground;
    private final LinearLayout lLayoutTextTag;
    private final ShoppeItemListView listShoppeView;
    private final TextView txtFollow;
    private LinearLayout ll_location;
    private TextView tv_location;
    /**
     * Reused across binds. Keys a later bind does not rewrite, such as material_page when no
     * category is selected, keep their earlier values.
     */
    private Map<String, String> params = new HashMap<>();

    private LayoutInflater layoutInflater;


    public ShoppeItemHolder(View itemView) {
        super(itemView);
        layoutInflater = LayoutInflater.from(itemView.getContext());
        shoppe_promo_logo = (ImageView) UIUtils.find(itemView, R.id.shoppe_promo_logo);
        tv_promo = (TextView) UIUtils.find(itemView, R.id.tv_promo);
        ll_tags = (LinearLayout) UIUtils.find(itemView, R.id.ll_tags);
        fLayoutLogo = UIUtils.find(itemView, R.id.flayout_logo);
        shoppeBrandLogo = (CompactImageView) UIUtils.find(itemView, R.id.shoppe_logo);
        tv_shoppe_name = (TextView) UIUtils.find(itemView, R.id.tv_shoppe_name);
        rl_shoppe_search = (RelativeLayout) UIUtils.find(itemView, R.id.rl_shoppe_search);
        iv_search = (ImageView) UIUtils.find(itemView, R.id.iv_search);
        lLayoutTextTag = (LinearLayout) UIUtils.find(itemView, R.id.llyout_text_tag);
        ll_location = (LinearLayout) UIUtils.find(itemView, R.id.ll_location);
        tv_location = (TextView) UIUtils.find(itemView, R.id.tv_location);
        listShoppeView = (ShoppeItemListView) UIUtils.find(itemView, R.id.list_shoppe);
        txtFollow = (TextView) UIUtils.find(itemView, R.id.txt_follow);
        setListener();
    }

    private void setListener() {
        txtFollow.setOnClickListener(this);
        rl_shoppe_search.setOnClickListener(this);
    }

    public void initData(ShoppeItem shoppeItem) {
        // A null item leaves every view as it was from the previous bind.
        if (shoppeItem != null) {
            this.shoppeItem = shoppeItem;
            setPromo(shoppeItem.promo);
            setTags(shoppeItem.tags);
            // The search icon follows the search link, whether or not a title is shown.
            iv_search.setVisibility(TextUtils.isEmpty(shoppeItem.top_left_text_url) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(shoppeItem.bottom_title)) {
                tv_shoppe_name.setVisibility(View.GONE);
            } else {
                tv_shoppe_name.setVisibility(View.VISIBLE);
                tv_shoppe_name.setText(shoppeItem.bottom_title);
            }
            setLogoBackground();
            // Without an image URL the logo view gets a fallback background resource instead.
            if (!TextUtils.isEmpty(shoppeItem.brand_img)) {
                ImageLoader2.getInstance().loadImage(shoppeItem.brand_img, shoppeBrandLogo, true);
            } else {
                shoppeBrandLogo.setBackgroundResource(R.drawable.location_gray);
            }
            // An empty location hides the whole location container, not just the text.
            if (!TextUtils.isEmpty(shoppeItem.location)) {
                ll_location.setVisibility(View.VISIBLE);
                tv_location.setText(shoppeItem.location);
            } else {
                ll_location.setVisibility(View.GONE);
            }
            Context context = itemView.getContext();

            if (context instanceof IShoppeActivity) {
                IShoppeActivity iShoppeActivity = (IShoppeActivity) context;
                // The nested list's cap comes from the activity; with any other context the list
                // keeps whatever cap it already had.
                listShoppeView.setMaxNum(iShoppeActivity.getMaxNum());
            }
            listShoppeView.setData(shoppeItem, shoppeItem.shoppe_list, getAdapterPosition());

            // material_link records the same search URL that a search click routes to.
            params.put("material_id", shoppeItem.shoppe_id);
            params.put("material_link", shoppeItem.top_left_text_url);
            if (itemView.getContext() instanceof IShoppeActivity) {
                IShoppeActivity iShoppeActivity = (IShoppeActivity) itemView.getContext();
                NavTop.Material selectCategoryItem = iShoppeActivity.getSelectCategoryItem();
                if (selectCategoryItem != null) {
                    params.put("material_page", selectCategoryItem.getPageFlag());
                }
            }
            params.put("card_type", "shoppe");
            params.put("material_position", getAdapterPosition() + "");
            lLayoutTextTag.setVisibility((shoppeItem.textTags != null && shoppeItem.textTags.size() > 0) ? View.VISIBLE : View.GONE);
            setTextTag(shoppeItem.textTags);
            setFollow(shoppeItem.isFollow);
            // The follow badge is shown only under a ShoppeActivity with isOpenFollow set. In that
            // case the logo frame's bottom margin becomes 8 dp instead of 0.
            if (context instanceof ShoppeActivity) {
                ShoppeActivity shoppeActivity = (ShoppeActivity) context;
                txtFollow.setVisibility(shoppeActivity.isOpenFollow ? View.VISIBLE : View.GONE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fLayoutLogo.getLayoutParams();
                layoutParams.bottomMargin = UIUtils.dip2px(shoppeActivity.isOpenFollow ? 8 : 0);
                fLayoutLogo.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Only updates the badge text and background; it does not write shoppeItem.isFollow.
     */
    public void setFollow(boolean isFollow) {
        if (isFollow) {
            txtFollow.setText("已关注");
            txtFollow.setBackgroundResource(R.drawable.shoppe_follow);
        } else {
            txtFollow.setText("");
            txtFollow.setBackgroundResource(R.drawable.shoppe_unfollow);
        }
    }

    /**
     * Lays tags out against a pixel budget equal to the screen width minus the container's side
     * padding. Each tag subtracts its measured text width, its own horizontal padding, the
     * drawable padding and 14 dp. The first tag that would drive the budget below zero ends the
     * loop, so it and all later tags are dropped. For example, with a 1080 px budget and tags
     * costing 500 and 600 px, the first leaves 580 and the second would leave -20, so only the
     * first is shown.
     */
    private void setTextTag(List<ShoppeItem.TextTag> textTag) {
        lLayoutTextTag.removeAllViews();
        lLayoutTextTag.setVisibility((textTag != null && textTag.size() > 0) ? View.VISIBLE : View.GONE);
        if (textTag == null || textTag.size() == 0) {
            return;
        }
        // Every tag shares one arrow drawable. It is given explicit bounds because
        // setCompoundDrawables draws using those bounds.
        Drawable rightArrow = UIUtils.getDrawable(R.drawable.icon_red_right_arrow);
        rightArrow.setBounds(0, 0, UIUtils.dip2px(4), UIUtils.dip2px(7));
        int remainLength = CommonUtils2.getScreenWidth(itemView.getContext()) - lLayoutTextTag.getPaddingLeft() - lLayoutTextTag.getPaddingRight();
        for (int i = 0; i < textTag.size(); i++) {
            ShoppeItem.TextTag tag = textTag.get(i);

            View tagView = layoutInflater.inflate(R.layout.ls_shoppe_item_text_tag, null);
            TextView txtView = (TextView) tagView.findViewById(R.id.txt);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = UIUtils.dip2px(10);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            float bodyWidth = txtView.getPaint().measureText(tag.title);
            remainLength = (int) (remainLength - bodyWidth - txtView.getPaddingLeft() - txtView.getPaddingRight() - txtView.getCompoundDrawablePadding() - UIUtils.dip2px(14));
            if (remainLength < 0) {
                return;
            }

            txtView.setText(tag.title);
            txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A tag without a scheme is clickable but opens nothing.
                    if (!TextUtils.isEmpty(tag.scheme)) {

                        Router.create(tag.scheme).start(itemView.getContext());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            txtView.setCompoundDrawables(null, null, rightArrow, null);
            lLayoutTextTag.addView(txtView, layoutParams);
        }
    }

    /**
     * Draws a gray 0.5 dp outline circle of radius 23 dp, centred in a 46 dp square bitmap, and
     * sets it as the logo frame's background.
     */
    private void setLogoBackground() {
        if (logoBaqckground == null) {
            Bitmap loc = Bitmap.createBitmap(UIUtils.dip2px(46), UIUtils.dip2px(46), Bitmap.Config.ARGB_4444);
            // new一个Canvas，在loc上画图
            Canvas canvas = new Canvas(loc);
            // 设置画笔
            Paint p = new Paint();
            p.setAntiAlias(true);// 设置画笔的锯齿效果
            p.setColor(Color.parseColor("#c2c2c2"));
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(UIUtils.dip2px(0.5f));
            canvas.drawCircle(UIUtils.dip2px(23), UIUtils.dip2px(23), UIUtils.dip2px(23), p);
            logoBaqckground = new BitmapDrawable(itemView.getContext().getResources(), loc);
        }
        fLayoutLogo.setBackground(logoBaqckground);
    }

    /**
     * Shows at most the first two promos, reading element 1 of each array and joining them with
     * two spaces. For two promos whose second elements are "A" and "B" the text is "A  B", and any
     * third promo is ignored. A null or empty list hides both the promo icon and the text.
     */
    private void setPromo(ArrayList<String[]> promos) {
        if (promos != null && promos.size() > 0) {
            shoppe_promo_logo.setVisibility(View.VISIBLE);
            tv_promo.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(promos.get(0)[1]);
            sb.append("  ");
            if (promos.size() > 1) {
                sb.append(promos.get(1)[1]);
            }
            tv_promo.setText(sb.toString());
        } else {
            shoppe_promo_logo.setVisibility(View.GONE);
            tv_promo.setVisibility(View.GONE);
        }

    }

    /**
     * Tags are placed against a budget of the screen width minus 60 dp; fontSize holds that
     * remaining width, not a font size. Each tag subtracts its text width plus horizontal padding,
     * and any tag whose subtraction leaves zero or less is still added but hidden. For example,
     * with a 900 px budget and tags of 400, 400 and 200 px, the remainders are 500, 100 and -100,
     * so the third is added as GONE.
     */
    private void setTags(String[] tags) {
        ll_tags.removeAllViews();
        if (tags != null) {
            ll_tags.setVisibility(View.VISIBLE);
            int fontSize = CommonUtils2.getScreenWidth(itemView.getContext()) - CommonUtils2.dipToPx(itemView.getContext(), 60);
            for (int i = 0; i < tags.length; i++) {
                TextView textView = (TextView) layoutInflater.inflate(R.layout.ls_layout_shoppe_tag, null);
                float width = textView.getPaint().measureText(tags[i]);
                int itemWidth = (int) (width + textView.getPaddingLeft() + textView.getPaddingRight());
                fontSize -= itemWidth;
                if (fontSize > 0) {
                    textView.setText(tags[i]);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils2.dipToPx(itemView.getContext(), 15));
                // Only tags after the first get the 5 dp gap.
                if (i > 0) {
                    params.leftMargin = CommonUtils2.dipToPx(itemView.getContext(), 5);
                }
                ll_tags.addView(textView, params);

            }
        } else {
            ll_tags.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the params key that a search click may have added, so a later exposure event does
     * not carry the click's item_type.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            params.remove("params");
            AnalyticsTracker.trackSensorsEvent("view_material", params, itemView.getContext());
        }
    };

    public void onViewAttachedToWindow() {
        // The exposure fires only after the row has stayed attached for 2000 ms; removing the
        // callback on detach cancels it.
        itemView.postDelayed(runnable, 2000);
        listShoppeView.onViewAttachedToWindow();
    }

    public void onViewDetachedFromWindow() {
        itemView.removeCallbacks(runnable);
        listShoppeView.onViewDetachedFromWindow();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The early return still makes the exit calls, so the instrumentation enter and exit calls
        // stay paired.
        if (shoppeItem == null) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.rl_shoppe_search) {

            Router.create(shoppeItem.top_left_text_url).start(itemView.getContext());
            // This key stays in the map until the exposure task removes it.
            params.put("params", "item_type:button");
            AnalyticsTracker.trackSensorsEvent("click_material", params, itemView.getContext());
        } else if (v.getId() == R.id.txt_follow) {
            Context context = itemView.getContext();
            if (context instanceof IShoppeActivity) {
                IShoppeActivity shoppeActivity = (IShoppeActivity) context;
                // Asks the activity to set the opposite of the current state; this holder does not
                // redraw the badge itself.
                shoppeActivity.toFollow(shoppeItem.shoppe_id, getAdapterPosition(), !shoppeItem.isFollow);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
