/*
 * Renders one product as a row card and reports analytics for it. bindData stores the item and
 * fills the image, name, prices, sold-out mark, tip and buttons. It also builds paramsForSA from
 * the id, page, name and labelId set beforehand. onClick serves the card and its two buttons: it
 * forwards to the ActionListener, then sends click_material with a position naming the part
 * tapped. Attaching posts a delayed view_material event from the same map, and detaching cancels
 * it.
 */
package com.selrelor.storage.views;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.storage.R;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.tools.SAConstant;

import java.util.HashMap;
import java.util.Map;

public class FeedSingleCardView extends RelativeLayout implements View.OnClickListener {

    private CompactImageView iv_img;
    private View v_sell_out;
    private TextView tv_name;
    private TextView tv_add;
    private TextView tv_dir;
    private TextView tv_red_price;
    private TextView tv_gray_price;
    private TextView tv_tips;
    private View v_right_bg;

    /**
     * Holds the outside click listener; setOnClickListener is overridden to store it here while
     * the card itself stays registered as its own listener.
     */
    private OnClickListener onClickListener;
    private StorageData data;
    private String id;
    private String name;
    private String labelId;
    /**
     * Built by bindData and shared by clicks and the view event; each click writes its own
     * material_position before sending, and the view event removes that key again.
     */
    private Map<String, String> paramsForSA;
    private String page;

    public FeedSingleCardView(Context context) {
        this(context, null);
    }

    public FeedSingleCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FeedSingleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.st_feed_single_card_view,this);
        iv_img = (CompactImageView) view.findViewById(R.id.iv_img);
        v_sell_out = view.findViewById(R.id.v_sell_out);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_add = (TextView) view.findViewById(R.id.tv_add);
        tv_dir = (TextView) view.findViewById(R.id.tv_dir);
        v_right_bg = view.findViewById(R.id.v_right_bg);
        tv_red_price = (TextView) view.findViewById(R.id.tv_red_price);
        tv_gray_price = (TextView) view.findViewById(R.id.tv_gray_price);
        tv_tips = (TextView) view.findViewById(R.id.tv_tips);

        tv_add.setOnClickListener(this);
        tv_dir.setOnClickListener(this);
        // Calls the framework setter directly, since the override only stores the listener; this
        // routes taps on the card into onClick.
        super.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickListener = l;
    }

    public void setMaterialPage(String page){
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // A tap on the card itself runs the outside listener first, then the ActionListener, then
        // tracking.
        if (v == this) {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            if (actionListener != null) {
                actionListener.onItemClick(data);
            }
            if (paramsForSA != null) {
                paramsForSA.put("material_position", "post_product_zone");
                AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, getContext());
            }
        } else if (v == tv_add) {
            if (actionListener != null) {
                actionListener.onAddClick(data, iv_img);
            }
            if (paramsForSA != null) {
                paramsForSA.put("material_position", "shopcart");
                AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, getContext());
            }
        } else if (v == tv_dir) {
            if (actionListener != null) {
                actionListener.onDirClick(data, iv_img);
            }
            if (paramsForSA != null) {
                paramsForSA.put("material_position", "submit");
                AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, getContext());
            }
        }
    }

    /**
     * The listener is told before the null check, so it also sees null; on null the card is hidden
     * and the map stays empty.
     */
    public void bindData(StorageData data) {
        this.data = data;
        if (paramsForSA == null) {
            paramsForSA = new HashMap<>();
        } else {
            paramsForSA.clear();
        }
        if (actionListener != null) {
            actionListener.onBindData(data);
        }
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        paramsForSA.put("material_id", id);
        paramsForSA.put("material_page", page);
        paramsForSA.put("material_name", name);
        paramsForSA.put("material_link", data.scheme);
        // With page "home", id "12" and labelId "7" this ends as
        // "sell_type=home|sell_label=12|label_id=7".
        paramsForSA.put("params", String.format("sell_type=%s|sell_label=%s", page, id));
        if (!TextUtils.isEmpty(labelId)) {
            paramsForSA.put("params", paramsForSA.get("params") + "|label_id=" + labelId);
        }

        setVisibility(VISIBLE);
        StorageData.Title mainTitle = data.mainTitle;
        String mainTitleStr = mainTitle != null ? mainTitle.description : "";
        tv_name.setText(mainTitleStr);
        tv_red_price.setText(String.format("¥%s", data.jmPrice.price.desc));
        // The original price is hidden when empty or when its text contains -1, so both "-1" and
        // "-15" hide it.
        if (TextUtils.isEmpty(data.mkPrice.price.desc) ||data.mkPrice.price.desc.contains("-1")) {
            tv_gray_price.setVisibility(GONE);
        } else {
            tv_gray_price.setVisibility(VISIBLE);
            // OR-ing adds strike-through while keeping the paint's other flags.
            tv_gray_price.getPaint().setFlags(tv_gray_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_gray_price.setText(String.format("¥%s",data.mkPrice.price.desc));
        }
        if (!TextUtils.isEmpty(data.tiezi_product_status) && data.tiezi_product_status.equals("soldout")) {
            v_sell_out.setVisibility(VISIBLE);
        } else {
            v_sell_out.setVisibility(GONE);
        }
        tv_tips.setText(data.singleLeft1Tip.description);
        // Each button shows only when its flag is the string "1".
        tv_add.setVisibility("1".equals(data.actionIcon.show_addcart) ? VISIBLE : GONE);
        tv_dir.setVisibility("1".equals(data.actionIcon.show_directpay) ? VISIBLE : GONE);
        // With neither flag set, the dir button stays visible as a plain 去看看 label. In Android,
        // setOnClickListener makes a view clickable, so setClickable(false) has to come after it.
        // The else branch restores the listener and text, which a recycled card needs after a
        // no-button bind.
        if (!"1".equals(data.actionIcon.show_addcart) && !"1".equals(data.actionIcon.show_directpay)) {
            tv_dir.setVisibility(VISIBLE);
            tv_dir.setOnClickListener(null);
            tv_dir.setClickable(false);
            tv_dir.setText("去看看");
        } else {
            tv_dir.setOnClickListener(this);
            tv_dir.setText("立即购买");

        }
        showIcon(data.img);
    }

    /**
     * Prefers singleUrl with its own placeholder, then dxImage with the white one. If both are
     * empty, only the placeholder changes and visibility stays as the last bind left it. A null
     * img hides the image but keeps its space.
     */
    private void showIcon(StorageData.Img img) {
        if (img != null) {
            String dx_image = img.dxImage;
            String single_url = img.singleUrl;
            if (!TextUtils.isEmpty(single_url)) {
                iv_img.setPlaceholderId(R.drawable.ls_zhanweitu);
                iv_img.setVisibility(VISIBLE);
                ImageLoader2.getInstance().load(single_url, iv_img);
            } else if (!TextUtils.isEmpty(dx_image)) {
                iv_img.setPlaceholderId(R.drawable.zhanweitu_white);
                iv_img.setVisibility(VISIBLE);
                ImageLoader2.getInstance().load(dx_image, iv_img);
            }else {
                iv_img.setPlaceholderId(R.drawable.zhanweitu_white);
            }
        } else {
            iv_img.setVisibility(INVISIBLE);
        }
    }



    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setMaterialID(String id) {
        this.id = id;
    }

    public void setMaterialName(String name) {
        this.name = name;
    }

    public interface ActionListener {
        void onItemClick(StorageData data);

        void onAddClick(StorageData data, ImageView imageView);

        void onBindData(StorageData data);

        void onDirClick(StorageData data, ImageView imageView);
    }

    public ImageView getImageView() {
        return iv_img;
    }

    /**
     * Goes through the overridden setter, so the listener lands in onClickListener.
     */
    public FeedSingleCardView bindOnClikcListener(OnClickListener clikcListener) {
        setOnClickListener(clikcListener);
        return this;
    }

    private ActionListener actionListener;
    public FeedSingleCardView bindActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    private Runnable runnableForSA;
    public void onViewAttachedToWindow() {
        // Skipped until bindData has built the map at least once.
        if (paramsForSA != null) {
            // After 2000/2 = 1000 ms; the map is read then, so a rebind before it fires reports
            // the new item.
            postDelayed(runnableForSA = new Runnable() {
                @Override
                public void run() {
                    // Drops the position left by any earlier click, so the view event carries
                    // none.
                    paramsForSA.remove("material_position");
                    AnalyticsTracker.trackSensorsEvent("view_material", paramsForSA, getContext());
                }
            }, SAConstant.DELAY_VIEW_EVENT/2);
        }
    }



    public void onViewDetachedFromWindow() {
        // Cancelling keeps a card that leaves the window within the delay from being reported as
        // viewed.
        if(runnableForSA !=null){
            removeCallbacks(runnableForSA);
            runnableForSA = null;
        }
    }
}
