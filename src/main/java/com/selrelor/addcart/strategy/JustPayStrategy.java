/*
 * Opens the direct-pay page through the router and then logs a statistics event. Callers fill the
 * fields through the setters and then call operate(). operate() first checks canGo(), may take the
 * buy type from a context that implements IVideoTaskAddCart, and builds a Bundle of extras. It
 * then routes to the built-in direct-pay scheme or to a supplied default scheme, calls finishThis
 * on the listener and sends the tracking map. The listener also gets finishThis when the context
 * can no longer be used.
 */
package com.selrelor.addcart.strategy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.addcart.statistics.AddCartStatistics;

import java.util.HashMap;
import java.util.Map;

public class JustPayStrategy extends AbsAddStrategy {
    private Context mContext;
    private String defaultScheme;
    private String type;
    private boolean isVideoBuy;//视频任务购买类型
    private boolean isPresell;
    private String itemId;
    private String sellType;
    private String sellLabel;
    private String sellParams;
    private String sku;
    private String addressId;
    /**
     * This is the quantity in the items extra, and it stays "1" unless setCount is called.
     */
    private String count = "1";
    /**
     * Instalment count. Only values above zero are sent, and they set you_fenqi to "1".
     */
    private int fenqi;
    private String status;//传给神策的状态显示
    private String productId;//服务产品Id
    private String productScheme;//服务的链接
    private String counterId;
    private String yuanjia;



    public JustPayStrategy(Context context) {
        super(context);
        mContext = context;
    }


    public void setType(String type) {
        this.type = type;
    }

    public void setIsVideoBuy(boolean isVideoBuy) {
        this.isVideoBuy = isVideoBuy;
    }

    public void setIsPresell(boolean presell) {
        isPresell = presell;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setSellType(String sellType) {
        this.sellType = sellType;
    }

    public void setSellLabel(String sellLabel) {
        this.sellLabel = sellLabel;
    }

    public void setSellParams(String sellParams) {
        this.sellParams = sellParams;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setFenqi(int fenqi) {
        this.fenqi = fenqi;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setCounterId(String counterId) {
        this.counterId = counterId;
    }

    /**
     * When the context implements IVideoTaskAddCart, operate() replaces the value stored here.
     */
    public void setIsYuanJiaBuy(String is_yuanjia_buy) {
        this.yuanjia = is_yuanjia_buy;
        Log.d("JustPayStrategy", "yuanjia===" + this.yuanjia);
    }

    public void setDefaultScheme(String defaultScheme) {
        this.defaultScheme = defaultScheme;
    }

    public void setProductScheme(String productScheme) {
        this.productScheme = productScheme;
    }

    @Override
    public void operate() {
        super.operate();

        if (!canGo()) {
            if (listener != null)
                listener.finishThis();
            return;
        }
        // A context that implements IVideoTaskAddCart overrides both yuanjia and isVideoBuy. Buy
        // type "1" sets isVideoBuy to true. Any other value, including null or empty, sets it to
        // false, even if setIsVideoBuy(true) was called.
        if (context instanceof IVideoTaskAddCart) {
            IVideoTaskAddCart videoTaskAddCart = (IVideoTaskAddCart) context;
            this.yuanjia = videoTaskAddCart.getBuyType();
            if (!TextUtils.isEmpty(this.yuanjia) && this.yuanjia.equals("1")) {
                this.isVideoBuy = true;
            } else {
                this.isVideoBuy = false;
            }
            Log.d("JustPayStrategy", "yuanjia===" + this.yuanjia);
        }

        StringBuilder realScheme = new StringBuilder();

        Bundle bundle = new Bundle();
        // With no default scheme, the built-in page is used and an items extra of sku, item id and
        // count is added. For example, sku 12, item 34 and count 1 give "12,34,1", and a null
        // field prints as "null". When a default scheme is set, no items extra is sent.
        if (TextUtils.isEmpty(defaultScheme)) {
            realScheme.append("jumeimall://page/paycenter/directpay");
            String items = sku + "," + itemId + "," + count;
            bundle.putString("items", items);
        } else {
            realScheme.append(defaultScheme);
        }

        if (this.isVideoBuy) {
            bundle.putString("buy_type", "1");
        }

        bundle.putString("type", type);
        // A null or empty selling field is sent as an empty string, so these three extras are
        // never null.
        bundle.putString("sell_params", TextUtils.isEmpty(sellParams) ? "" : sellParams);
        bundle.putString("sell_label", TextUtils.isEmpty(sellLabel) ? "" : sellLabel);
        bundle.putString("sell_type", TextUtils.isEmpty(sellType) ? "" : sellType);
        // ppid is nested in this check, so a product id is sent only when a counter id is present.
        if (!TextUtils.isEmpty(counterId)) {
            bundle.putString("pick_type", counterId);
            if (!TextUtils.isEmpty(productId)) {
                bundle.putString("ppid", productId);
            }
        }
        if (isPresell) {
            bundle.putString("confirm_type", "presale");
        }
        // For example, fenqi 3 sends alipay_hb_num "3" and reports you_fenqi "1". Fenqi 0 or below
        // sends nothing and reports "0".
        String youFenqi = "0";
        if (fenqi > 0) {
            bundle.putString("alipay_hb_num", "" + fenqi);
            youFenqi = "1";
        }
        if (!TextUtils.isEmpty(addressId)) {
            bundle.putString("address_id", addressId);
        }
        Router.create(realScheme.toString())
                .withExtras(bundle)
                .start(context);

        // finishThis runs before the statistics event is sent.
        if (listener != null)
            listener.finishThis();
        //sensor
        Map<String, String> params = new HashMap<>();
        // Unlike the extras, these tracking values may be null. pick_type is put even when no
        // counter id was set, and is_directpay is always "1" for this step.
        params.put("item_id", itemId);
        params.put("type", type);
        params.put("selected_sku", sku);
        params.put("product_scheme", productScheme);
        params.put("you_fenqi", youFenqi);
        params.put("is_directpay", "1");
        params.put("status", status);
        if (isVideoBuy) {
            params.put("card_type","missionbuy");
        }
        params.put("pick_type", counterId);
        params.put("sell_params", TextUtils.isEmpty(sellParams) ? "" : sellParams);
        params.put("sell_label", TextUtils.isEmpty(sellLabel) ? "" : sellLabel);
        params.put("sell_type", TextUtils.isEmpty(sellType) ? "" : sellType);
        AddCartStatistics.onSASUBEvent(context, params);
    }

}
