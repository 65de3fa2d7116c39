/*
 * Backs a list of timed sale items and runs the buy, wish-list and lottery flows for a product.
 * getView binds each UserInfo row to a recycled holder and chooses the row's price, label and
 * button from its sale status. Each request checks the network, puts a fresh response handler into
 * a shared field, shows a progress dialog and runs a loader on a new thread. The loader reports to
 * ResultHandler, which reads those fields on the constructing thread and may call back into
 * onBuyClick, addToCart, checkLottery or reloadProduct. Many fields are package-visible because
 * those helper classes read and write them directly.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.RedEnvelopeSMSVerifyActivity;
import com.jm.android.selrelor.UserLoginActivity;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.handler.CheckLotteryHandler;
import com.jm.android.selrelor.handler.IsWishedHandler;
import com.jm.android.selrelor.handler.ProductInfoHandler;
import com.jm.android.selrelor.handler.SpecialSellingHandler;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.TimeTools;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialTimeAdapter extends BaseAdapter implements Statistics.IAdapterItemPos {
    /**
     * Maps each bound list position to its icon view; a recycled view is stored again under its
     * new position.
     */
    HashMap imageViews;
    /**
     * Row data, cast to UserInfo by getView and getPositionById.
     */
    List items;
    SelreLorBaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Screen density; stays 0 when the adapter is built without an activity.
     */
    float density;
    IsWishedHandler wishedHandler;
    /**
     * Never assigned inside this class, yet reloadProduct, requestCurrentItem and startSmsVerify
     * all read it, so callers must set it first.
     */
    String hashId;
    /**
     * Product id to SKU string, stored on every cart add and read back by getPriceArea.
     */
    Map cartPrices;
    /**
     * Each of these three handlers is replaced by a new instance before its request starts, so the
     * worker parses into the same object that ResultHandler later reads.
     */
    ProductInfoHandler productHandler;
    CheckLotteryHandler lotteryHandler;
    AddWishDealHandler wishHandler;
    ProductInfo product;
    String productType;
    String logTag;
    /**
     * Holds only the most recently started loader thread.
     */
    Thread loadThread;
    /**
     * Both spec lists are rebuilt from the product's specs on every onBuyClick.
     */
    List availableItems;
    List selectedItems;
    String promptMessage;
    /**
     * Tells ResultHandler which reply message 1 carries: 1 is product detail, 3 is lottery stage
     * and 4 is wish-list add. Workers set it just before sending.
     */
    int requestType;
    Handler resultHandler;
    public int timeState;
    public String countdownText;
    private boolean loading;
    private boolean soldOut;
    int selectedCount;
    public static boolean sInitialized;

    static {
        sInitialized = false;
    }

    /**
     * With a null activity the adapter keeps only its defaults: there is no inflater, so getView
     * returns null, and density stays 0.
     */
    public SpecialTimeAdapter(SelreLorBaseActivity activity) {
        super();
        imageViews = new HashMap();
        items = new ArrayList();
        density = 0.0f;
        wishedHandler = new IsWishedHandler();
        cartPrices = new HashMap();
        logTag = "SpecialTimeItemAdapter";
        promptMessage = "";
        requestType = 1;
        resultHandler = new ResultHandler(this);
        timeState = -1;
        countdownText = "";
        loading = false;
        soldOut = false;
        selectedCount = 0;
        if (activity != null) {
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
            density = activity.getResources().getDisplayMetrics().density;
        }
    }

    /**
     * Keeps the passed list itself rather than a copy, and only when activity is non-null. From
     * then on, setItems clears and refills the caller's list.
     */
    public SpecialTimeAdapter(SelreLorBaseActivity activity, List items) {
        super();
        imageViews = new HashMap();
        this.items = new ArrayList();
        density = 0.0f;
        wishedHandler = new IsWishedHandler();
        cartPrices = new HashMap();
        logTag = "SpecialTimeItemAdapter";
        promptMessage = "";
        requestType = 1;
        resultHandler = new ResultHandler(this);
        timeState = -1;
        countdownText = "";
        loading = false;
        soldOut = false;
        selectedCount = 0;
        if (activity != null) {
            this.activity = activity;
            this.items = items;
            inflater = LayoutInflater.from(activity);
            density = activity.getResources().getDisplayMetrics().density;
        }
    }

    /**
     * Refills the current list instead of replacing it. Nothing here calls notifyDataSetChanged,
     * so the list is not redrawn by this call.
     */
    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Records the SKU under the product id for getPriceArea, then adds one unit with an empty spec
     * name. With no product it does nothing.
     */
    final void addToCart() {
        if (product != null) {
            cartPrices.put(product.getId(), product.getSku());
            activity.addToShopcar("", product.getId(), 1);
        }
    }

    /**
     * A null hashId does nothing. Without network the shared error handling runs and no request
     * starts.
     */
    final void checkLottery(String hashId) {
        if (hashId != null) {
            if (!DefaultTools.isAccessNetwork(activity)) {
                DefaultTools.netErrorToBack(activity, false);
            } else {
                lotteryHandler = new CheckLotteryHandler();
                showProgress("正在加载，请稍侯...");
                loadThread = new Thread(new LotteryStageLoader(this, hashId));
                loadThread.start();
            }
        }
    }

    /**
     * Requires login. A logged-in user whose product has a null getWishInfo gets neither a request
     * nor any message. product must be non-null here.
     */
    final void addWishDeal(String itemId, String sku, int amount) {
        if (SelreLorBaseActivity.isLogin(activity)) {
            if (product.getWishInfo() != null) {
                if (!DefaultTools.isAccessNetwork(activity)) {
                    DefaultTools.netErrorToBack(activity, false);
                } else {
                    wishHandler = new AddWishDealHandler();
                    activity.showProgressDialog("正在加载，请稍侯...");
                    loadThread = new Thread(new WishDealAdder(this, itemId, sku, amount));
                    loadThread.start();
                }
            }
        } else {
            activity.alertDialog("小美提示", "您还没有登录，请登录", UserLoginActivity.class);
        }
    }

    /**
     * On success the reply reaches ResultHandler as message 1 with requestType 1, which starts the
     * buy flow.
     */
    private void loadProductDetail(String hashid) {
        if (hashid != null) {
            if (!DefaultTools.isAccessNetwork(activity)) {
                DefaultTools.netErrorToBack(activity, false);
            } else {
                productHandler = new ProductInfoHandler();
                showProgress("正在加载，请稍侯...");
                loadThread = new Thread(new ProductDetailLoader(this, hashid));
                loadThread.start();
            }
        }
    }

    /**
     * Sends the adapter's hashId as hash_id; the activity receives the result under request code
     * 2017.
     */
    public void startSmsVerify() {
        Intent intent = new Intent(activity, RedEnvelopeSMSVerifyActivity.class);
        intent.putExtra("hash_id", hashId);
        activity.startActivityForResult(intent, 2017);
    }

    /**
     * Without network nothing happens at all. With network but an empty hashId only a toast is
     * shown.
     */
    public void requestCurrentItem() {
        if (DefaultTools.isAccessNetwork(activity)) {
            if (hashId != null && !"".equals(hashId)) {
                activity.showProgressDialog();
                new Thread(new WishStatusRunnable(this)).start();
            } else {
                ToastTools.makeText(activity, "异常，mSelectedHashId=null!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // clickType 0 adds to the cart, 1 adds to the wish list
    protected void onBuyClick(int clickType) {
        // With no product loaded, only a toast is shown.
        if (product == null) {
            ToastTools.makeText(activity, "暂时无法获取商品信息，请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            List specs = product.getSpecs();
            availableItems = new ArrayList();
            selectedItems = new ArrayList();
            // A lone spec needs only a name and a code. When there are several specs, each also
            // needs a label, because labels are what the choice dialog lists.
            if (specs != null && specs.size() != 0) {
                for (int i = 0; i < specs.size(); ++i) {
                    FilterState cartOption = (FilterState) specs.get(i);
                    if (specs.size() == 1) {
                        if (!TextUtils.isEmpty(cartOption.getName()) && !TextUtils.isEmpty(cartOption.getCode())) {
                            availableItems.add(cartOption);
                            // Code "1" also puts the spec into selectedItems, which decides
                            // soldOut below.
                            if (cartOption.getCode() != null && "1".equals(cartOption.getCode())) {
                                selectedItems.add(cartOption);
                            }
                        }
                    } else if (!TextUtils.isEmpty(cartOption.getName()) && !TextUtils.isEmpty(cartOption.getLabel()) && !TextUtils.isEmpty(cartOption.getCode())) {
                        availableItems.add(cartOption);
                        if (cartOption.getCode() != null && "1".equals(cartOption.getCode())) {
                            selectedItems.add(cartOption);
                        }
                    }
                }
                // Example: three labelled specs with codes "1", "0" and "1" give 3 available, 2
                // selected and soldOut false. No specs at all, or no code "1", means soldOut.
                if (selectedItems != null && selectedItems.size() != 0) {
                    soldOut = false;
                } else {
                    soldOut = true;
                }
            } else {
                soldOut = true;
            }
            // Reset on every call; both dialogs below start with entry 0 checked.
            selectedCount = 0;
            if (clickType == 0) {
                if (soldOut) {
                    if (activity != null && !activity.isFinishing()) {
                        activity.alertCustomeDialog(activity, "小美提示", "此商品已抢光", "确定", null, null, null);
                    }
                } else if (selectedItems != null) {
                    // The spec is added directly only when exactly one spec is both available and
                    // selected. Otherwise the dialog lists the selected labels, so the example
                    // above offers two choices.
                    if (selectedItems.size() == 1 && availableItems.size() == 1) {
                        String addToId = product.getId();
                        // A null id becomes "" for addToShopcar, while cartPrices still uses the
                        // raw id as its key.
                        if (addToId == null) {
                            addToId = "";
                        }
                        cartPrices.put(product.getId(), product.getSku());
                        activity.addToShopcar(((FilterState) selectedItems.get(0)).getName(), addToId, 1);
                    } else {
                        String[] labelArray = new String[selectedItems.size()];
                        for (int i = 0; i < selectedItems.size(); ++i) {
                            labelArray[i] = ((FilterState) selectedItems.get(i)).getLabel();
                        }
                        new AlertDialog.Builder(activity).setTitle("选择种类").setSingleChoiceItems(labelArray, 0, new CartSelectListener(this)).setPositiveButton("完成", new CartConfirmListener(this)).setNegativeButton("取消", new WishDialogDismissListener(this)).show();
                    }
                }
            } else if (clickType == 1) {
                // The wish path ignores codes and soldOut and offers every available spec, so the
                // example above offers three labels.
                if (availableItems.isEmpty()) {
                    ToastTools.makeText(activity, "此商品已抢光", Toast.LENGTH_SHORT).show();
                } else if (availableItems.size() == 1) {
                    String addToId = product.getId();
                    if (addToId == null) {
                        addToId = "";
                    }
                    // Passes the spec's name and the product id, with an amount of 1.
                    addWishDeal(((FilterState) availableItems.get(0)).getName(), addToId, 1);
                } else {
                    String[] labelArray = new String[availableItems.size()];
                    for (int i = 0; i < availableItems.size(); ++i) {
                        labelArray[i] = ((FilterState) availableItems.get(i)).getLabel();
                    }
                    new AlertDialog.Builder(activity).setTitle("选择种类").setSingleChoiceItems(labelArray, 0, new BuySelectListener(this)).setPositiveButton("完成", new BuyConfirmListener(this)).setNegativeButton("取消", new CartDialogDismissListener(this)).show();
                }
            }
        }
    }

    /**
     * These two wrappers skip the dialog when no activity was given.
     */
    final void dismissProgress() {
        if (activity != null) {
            activity.cancelProgressDialog();
        }
    }

    public void showProgress(String msg) {
        if (activity != null) {
            activity.showProgressDialog(msg);
        }
    }

    /**
     * Reloads the details for hashId; a null hashId does nothing.
     */
    public void reloadProduct() {
        loadProductDetail(hashId);
    }

    /**
     * A null list counts as empty.
     */
    public int getCount() {
        return (items == null ? 0 : items.size());
    }

    /**
     * A position outside the list throws from List.get.
     */
    public Object getItem(int position) {
        return (items == null ? null : items.get(position));
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Compares id against each row's getName and returns the first matching index. It returns -1
     * for an empty list, an empty id or no match.
     */
    public int getPositionById(String id) {
        if (items == null || items.isEmpty() || TextUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < items.size(); ++i) {
            if (id.equals(((UserInfo) items.get(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks up the SKU string stored when the product went into the cart and passes it to
     * PriceRangeCounter; an id never added passes null.
     */
    public String getPriceArea(String hashId) {
        if (cartPrices == null || TextUtils.isEmpty(hashId)) {
            return "";
        }
        String avatar = (String) cartPrices.get(hashId);
        return PriceRangeCounter.parsePriceRange(avatar);
    }

    // timeState: 0 = not started yet, 1 = on sale, -1 = sale over
    public void updateCountdown() {
        // Needs a non-null product and both the current and end times. If either time is missing,
        // timeState and countdownText keep their previous values.
        if (product.getCurrentTime() != null && !"".equals(product.getCurrentTime()) && product.getEndTime() != null && !"".equals(product.getEndTime())) {
            long startTime = 0L;
            long endTime = 0L;
            try {
                // startTime receives the end time and endTime the current time, both in seconds
                // (the countdown scales them by 1000). If either parse fails, endTime becomes 0.
                startTime = Integer.parseInt(product.getEndTime());
                endTime = Integer.parseInt(product.getCurrentTime());
            } catch (Exception e) {
                endTime = 0L;
            }
            // First pass: the sale is over unless the end time is still ahead.
            if (startTime > endTime) {
                timeState = 1;
            } else {
                timeState = -1;
            }
            // When a start time exists (second_kill reads its own start field), being before it
            // takes priority. Example: current 1000, start 1500, end 2000 gives 0 with a countdown
            // of 500000 ms. Current 1600 gives 1, and current 2100 gives -1 with the over text.
            if (product.getStartTime() != null && !"".equals(product.getStartTime())) {
                long ck = 0L;
                try {
                    if ("second_kill".equals(product.getType())) {
                        ck = Integer.parseInt(product.getSecondKillStartTime());
                    } else {
                        ck = Integer.parseInt(product.getStartTime());
                    }
                } catch (Exception e) {
                    ck = 0L;
                }
                if (endTime < ck) {
                    timeState = 0;
                    countdownText = "该宝贝" + TimeTools.getNotEndTimeDHMS(activity, (ck - endTime) * 1000L) + "后开始抢购，请耐心等待额~";
                } else if (startTime > endTime) {
                    timeState = 1;
                } else {
                    timeState = -1;
                    countdownText = "该宝贝售卖时间已过";
                }
            }
        }
    }

    public View getView(int index, View convertView, ViewGroup parent) {
        // Returns null when there is no inflater or no list.
        if (inflater != null && items != null) {
            SpecialTimeProductHolder holder;
            // Views are looked up once per inflated row and kept in the holder stored as the row's
            // tag.
            if (convertView == null) {
                holder = new SpecialTimeProductHolder();
                convertView = inflater.inflate(R.layout.wishbuy_item_layout, parent, false);
                convertView.setTag(holder);
                holder.frameView = (FrameLayout) convertView.findViewById(R.id.frameLayout1);
                holder.progressView = (ProgressBar) convertView.findViewById(R.id.progress);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
                holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow);
                holder.titleView = (TextView) convertView.findViewById(R.id.first);
                holder.priceView = (TextView) convertView.findViewById(R.id.price_text);
                holder.originalPriceView = (TextView) convertView.findViewById(2131165367);
                holder.salesView = (TextView) convertView.findViewById(R.id.sales_text);
                holder.labelView = (TextView) convertView.findViewById(R.id.security_tip);
                holder.stockView = (TextView) convertView.findViewById(R.id.stock_text);
                holder.countView = (TextView) convertView.findViewById(R.id.common_count);
                holder.statusView = (TextView) convertView.findViewById(R.id.buy_btn);
            } else {
                holder = (SpecialTimeProductHolder) convertView.getTag();
            }
            // Picks statusView or countView; the status cases below may make countView visible
            // again.
            if (Constant.isFormWXToApp) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.countView.setVisibility(View.GONE);
            } else {
                holder.statusView.setVisibility(View.GONE);
                holder.countView.setVisibility(View.VISIBLE);
            }
            // Reset on every bind because one status branch hides it, and a recycled row would
            // otherwise keep it hidden.
            holder.originalPriceView.setVisibility(View.VISIBLE);
            UserInfo wishInfo = (UserInfo) items.get(index);
            holder.titleView.setText(wishInfo.getCompany());
            // Strike-through is OR-ed into the existing paint flags so the other flags stay set.
            holder.stockView.getPaint().setFlags(holder.stockView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.stockView.setText(activity.getString(R.string.list_normal_price, new Object[]{wishInfo.getTel()}));
            // Same status function that ResultHandler uses, with getAvatar and getLevel in the
            // start and end positions. Code 1 makes countView the wish button, -1 hides it, and 2
            // may show the buy button. Other codes change none of these views.
            int productStatus = WishBuyAdapter.getWishStatusCode(String.valueOf(SpecialSellingHandler.currentServerTime), wishInfo.getAvatar(), wishInfo.getLevel());
            switch (productStatus) {
                case 1: {
                    // getLocale "1" shows the price and sales. Otherwise placeholder text replaces
                    // the price, and the original price and sales are hidden.
                    if ("1".equals(wishInfo.getLocale())) {
                        holder.priceView.setText(wishInfo.getRoom());
                        holder.salesView.setText(activity.getString(R.string.list_normal_sell, new Object[]{wishInfo.getMobile()}));
                        holder.salesView.setVisibility(View.VISIBLE);
                    } else {
                        holder.priceView.setText("即将揭晓");
                        holder.originalPriceView.setVisibility(View.GONE);
                        holder.salesView.setVisibility(View.GONE);
                    }
                    holder.labelView.setText(activity.getString(R.string.security_tip2, new Object[]{wishInfo.getTimezone()}));
                    holder.countView.setText("加入心愿单");
                    holder.countView.setBackgroundResource(R.drawable.bottom_add_wish_common_btn);
                    // A new listener on each bind carries the current index, so a recycled view
                    // never keeps an old position.
                    holder.countView.setOnClickListener(new PromoCardClickListener(this, index));
                    holder.countView.setVisibility(View.VISIBLE);
                    break;
                }
                case -1: {
                    holder.priceView.setText(wishInfo.getRoom());
                    holder.salesView.setText(activity.getString(R.string.list_normal_sell, new Object[]{wishInfo.getMobile()}));
                    holder.labelView.setText(activity.getString(R.string.end_normal_tip, new Object[]{wishInfo.getStreet()}));
                    holder.countView.setVisibility(View.GONE);
                    holder.salesView.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    holder.priceView.setText(wishInfo.getRoom());
                    holder.salesView.setText(activity.getString(R.string.list_normal_sell, new Object[]{wishInfo.getMobile()}));
                    holder.labelView.setText(activity.getString(R.string.end_normal_tip, new Object[]{wishInfo.getStreet()}));
                    holder.salesView.setVisibility(View.VISIBLE);
                    // getLevel is read as the end time. Example: with level "1700", a server time
                    // of 1600 shows the buy button and 1800 hides it. An email of "2" always hides
                    // it, and a missing or unparsable level makes counter equal the server time,
                    // so the button shows.
                    String limit = wishInfo.getLevel();
                    long counter = SpecialSellingHandler.currentServerTime;
                    if (limit != null && !limit.equals("")) {
                        try {
                            counter = Long.parseLong(limit);
                        } catch (Exception e) {
                            counter = SpecialSellingHandler.currentServerTime;
                        }
                    } else {
                        counter = SpecialSellingHandler.currentServerTime;
                    }
                    if (!"2".equals(wishInfo.getEmail()) && SpecialSellingHandler.currentServerTime <= counter) {
                        holder.countView.setText("");
                        holder.countView.setVisibility(View.VISIBLE);
                        holder.countView.setBackgroundResource(R.drawable.buy_btn);
                        holder.countView.setOnClickListener(new PromoCardClickListener(this, index));
                        break;
                    }
                    holder.countView.setVisibility(View.GONE);
                    break;
                }
            }
            if (Constant.SHOWPIC_Value) {
                holder.iconView.setBackgroundResource(R.drawable.goods_list_item_img_shadow);
            } else {
                holder.iconView.setBackgroundResource(R.drawable.img_bg_55);
            }
            String imgUrl = wishInfo.getZipCode();
            if (imgUrl != null && !"".equals(imgUrl)) {
                // No progress bar is passed here; ImageClickListener5 passes the row's bar when
                // the user taps to reload.
                activity.inflateImageExt(imgUrl, holder.iconView, Constant.SHOWPIC_Value, holder.frameView, true, null, true);
            }
            holder.progressView.setVisibility(ProgressBar.INVISIBLE);
            // The URL tag is read by ImageClickListener5. It is set even when empty, so a tap on a
            // row without an image does nothing.
            holder.frameView.setTag(imgUrl);
            holder.frameView.setOnClickListener(new ImageClickListener5(this));
            // Hidden when absent, so a recycled row does not show a stale arrow image.
            String arrowImg = wishInfo.getBuilding();
            if (arrowImg != null && !"".equals(arrowImg)) {
                holder.arrowView.setVisibility(View.VISIBLE);
                activity.inflateImage(arrowImg, holder.arrowView, true);
            } else {
                holder.arrowView.setVisibility(View.GONE);
            }
            // The activity handles these clicks and gets the row's UserInfo from the tag.
            holder.statusView.setOnClickListener(activity);
            holder.statusView.setTag(wishInfo);
            int[] loc = new int[2];
            holder.iconView.getLocationInWindow(loc);
            imageViews.put(index, holder.iconView);
        } else {
            convertView = null;
        }
        return convertView;
    }
}
