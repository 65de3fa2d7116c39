/*
 * Drives one buy or wish-list action for a deal. startBuy stores the deal and may show a
 * direct-mail notice. proceedPurchase then either claims a red bag or checks login and requests
 * SKU stock. The stock callback posts to a main-looper BuyHandler, which calls handleBuyClick.
 * That method builds a ProductInfo2 and routes by sale status and goods type to one of these: a
 * direct cart add, the SKU dialog, a wish-list add, a lottery check or a message dialog. The
 * package's callback classes read and write this helper's fields, and resultCallback hears false
 * on the error paths.
 */
package com.jm.android.selrelor.buy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.buyflow.listener.PageActionCallback;
import com.jm.android.buyflow.dialog.OptionDialog;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.LotteryActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.ProductStockApi;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.baselib.tools.TimeFormatUtils;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.controls.SaleRuleManager;
import com.jm.android.selrelor.response.LotteryAddressResponse;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.CheckLotteryHandler;
import com.jm.android.selrelor.handler.SkuInfoHandler;
import com.jm.android.selrelor.listener.TitledItem;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.LotteryInfo;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.SkuDialogBean;
import com.jm.android.selrelor.statistics.EagleEyeEvent;
import com.jm.android.selrelor.tools.ActivityUtils;
import com.jm.android.selrelor.tools.LoginGuard;
import com.jm.android.selrelor.tools.GOODS_STATUS;
import com.jm.android.selrelor.tools.TextCheckUtil;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.jm.android.selrelor.views.DirectMailDialog;
import com.jm.android.selrelor.views.PushPermissionPopup;
import com.jm.android.selrelor.views.SkuDetailDialog;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.util.NotificationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 移动端商品购买助手，封装通用的逻辑，提供给调用的页面
 */
public class ProductBuyHelper {
    /**
     * Receives false from showErrorToast, showErrorDialog and a failed or erroring stock request.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * When the caller's callback has this type, closing the SKU dialog also calls onAction.
     */
    public interface ActionCallback extends ResultCallback {
        void onAction();
    }
    protected final HashMap<Integer, ImageView> imageViews = new HashMap<>();
    /**
     * Text shown when the handler receives message 6.
     */
    protected String message = "";
    /**
     * Copy of the stock reply's size list, refilled on each addToCartBySize call and passed to the
     * SKU dialog. inStockSizes holds the entries whose stock parses above zero, and whether it is
     * empty decides the dialog's sold-out button.
     */
    private List<SizesBean> sizes = new ArrayList<SizesBean>();
    private List<SizesBean> inStockSizes = new ArrayList<SizesBean>();
    /**
     * Set by updateCountdown: 1 while selling, 0 before the start time (countdownText then holds
     * the wait message), -1 once sale has ended. Before the first update it is -1.
     */
    protected int countdownState = -1;
    protected String countdownText = "";

    /**
     * Starts as an empty entity so BuyHandler's null check passes. startBuy replaces it, and a
     * null argument leaves it null.
     */
    ActiveDealsEntity dealEntity = new ActiveDealsEntity();
    /**
     * Created anew by each checkLottery call and used as that request's parser, so
     * handleLotteryResult reads the latest answer. It is null before the first check.
     */
    CheckLotteryHandler lotteryHandler;
    /**
     * Passed to the stock request and read afterwards for item id, type, sellability, sizes,
     * attributes, image, price and buy limit.
     */
    private SkuInfoHandler skuInfo = new SkuInfoHandler();

    private ImageView imageView = null;
    /**
     * Optional listener for the calling page. When null, failures are only shown to the user.
     */
    ResultCallback resultCallback;
    EagleEyeEvent eyeEvent;
    protected Activity activity;
    ProductInfo2 productInfo;
    SaleRuleManager saleRuleManager;

    /**
     * Bound to the main looper so stock and lottery results are handled on the UI thread, whatever
     * thread posts them.
     */
    Handler handler = new BuyHandler(this, Looper.getMainLooper());
    // Push提醒弹窗（目前仅在”加入心愿单”时支持弹窗）
    PushPermissionPopup popupDialog = null;

    /**
     * 构造购买助手
     *
     * @param activity 不能为空，否则报错
     */
    public ProductBuyHelper(Activity activity) {
        // Without an activity the helper cannot show dialogs or start screens, so a null one is
        // rejected at construction.
        if (activity == null) {
            throw new IllegalArgumentException("参数不正确，缺少JuMeiBaseActivity");
        }
        this.activity = activity;
        saleRuleManager = new SaleRuleManager(activity);
    }

    /**
     * Runs on handler message 25. A non-empty error message or a result other than "1" ends the
     * flow: the server message is shown as a dialog if present, otherwise a network toast appears.
     * On success, the user may enter only when allow_join is "1" and the result is ever_validated
     * or need_validation. LotteryActivity then receives the lottery info, the address info and the
     * stock reply's item id. Any other combination shows the lottery's own message.
     */
    final void handleLotteryResult() {
        if (lotteryHandler.getResponseData() == null) {
            return;
        }
        String status = lotteryHandler.getResponseData().getResultData().getResult();
        String errorMessage = lotteryHandler.getResponseData().getResultData().getMessage();

        // error_message为空时说明请求成功，否则失败
        if (!TextUtils.isEmpty(errorMessage)
                || !status.equals("1")) {
            if (!TextUtils.isEmpty(errorMessage)) {
                showDialog(errorMessage);
            } else {
                JMToast.show("请求数据失败.您的网络不给力呀，请稍后刷新！");
            }
            return;
        }

        SelrelorLogManager.getInstance().info("AddCartWithSku", "查看抽奖请求成功");
        LotteryAddressResponse data = lotteryHandler.getResponseData();
        if (data == null) {
            return;
        }

        LotteryInfo ltryEntity = data.getLotteryInfo();
        AddressListHandler.Adds adds = data.getAddressInfo();
        if (ltryEntity == null) {
            return;
        }

        String allow_join = ltryEntity.getAllowJoin();
        String result = ltryEntity.getResult();
        String errMsg = ltryEntity.getMessage();
        // 参加抽奖
        if ("1".equals(allow_join) && (("ever_validated".equals(result)) || ("need_validation"
                .equals(result)))) {
            SelrelorLogManager.getInstance().info("AddCartWithSku", "跳转参加抽奖");
            Intent i1 = new Intent(activity, LotteryActivity.class);
            i1.putExtra("info", true);
            i1.putExtra("lotteryInfo", ltryEntity);
            i1.putExtra("addressInfo", adds);
            i1.putExtra("hashid", skuInfo.item_id);
            activity.startActivity(i1);
        } else {// 不能参与抽奖
            showDialog(errMsg);
        }
    }

    // 购买按钮处理
    final void handleBuyClick() {
        // Runs on handler message 31, after the stock request succeeds. Without an item id in
        // skuInfo there is nothing to buy, so the click ends silently.
        if (TextUtils.isEmpty(skuInfo.item_id)) {
            return;
        }

        // A new ProductInfo2 is built on every call. It combines the deal (names, start time, sale
        // labels and forms) with the stock reply (item id, type, attributes, image, price), so a
        // selected SKU from an earlier click does not carry over.
        productInfo = new ProductInfo2();
        productInfo.sellParams = dealEntity.sellparams;
        productInfo.setItemId(skuInfo.item_id);
        productInfo.setTypeEnum(GOODS_TYPE.getJumpTypeByText(skuInfo.type));
        productInfo.setProductShortName(dealEntity.short_name);
        productInfo.setStartTime(dealEntity.start_time);
        productInfo.sell_label = dealEntity.sell_label;
        productInfo.sell_type = dealEntity.sell_type;
        productInfo.url_schema = dealEntity.url_schema;
        productInfo.setSetting_account_forms(dealEntity.getSetting_account_forms());
        productInfo.setSell_form(dealEntity.getSell_form());
        productInfo.setSkuAttrListBeans(skuInfo.skuAttrListBeans);
        productInfo.setSingleImage(skuInfo.default_img);
        productInfo.setSalePrice(skuInfo.default_price);


        // Goods type text from the enum; an empty text ends the flow without a message.
        String type = productInfo.getTypeEnum().getTypeText();
        if (TextUtils.isEmpty(type)) {
            return;
        }

        // 根据商品类型及状态，进行不同的处理
        switch (GOODS_STATUS.getJumpTypeByText(((ActiveDealsEntity) dealEntity).status)) {
            case ONSELL: // buy
                // Red envelopes skip size choice and go straight to the cart, but only when
                // is_sellable is exactly "1".
                if ("red_envelope".equals(type)) {
                    // 红包类商品是否有货
                    if ("1".equals(skuInfo.is_sellable)) {
                        addDirectToCart();
                    } else {
                        showDialog("该商品已抢光");
                    }
                } else if ("selrelor_deal".equals(type)
                        || "selrelor_mall".equals(type)
                        || "global_deal".equals(type)
                        || "global_mall".equals(type)) {
                    // 检查开售时间
                    updateCountdown();
                    // Only state 0 (not started) blocks, showing the countdown text. States -1 and
                    // 1 both continue into the cart flow.
                    if (countdownState == 0) {
                        showDialog(countdownText);
                    } else {
                        addToCartBySize(0);
                    }
                } else if ("promo_cards".equals(type)) {
                    addToCartBySize(0);// 充值卡
                } else if ("lottery_custom".equals(type)) {
                    // Lottery goods need login. A logged-in user with a sellable item gets a
                    // lottery-state check; a logged-out user gets a dialog whose confirm button
                    // opens login through LoginRedirectCallback.
                    if (SelreLorBaseActivity.isLogin(activity)) {
                        if (!"1".equals(skuInfo.is_sellable)) {
                            showDialog("该商品已抢光");
                        } else {
                            checkLottery(skuInfo.item_id);
                        }
                    } else {
                        showDialog(AppConstants.APP_NAME, "您还没有登录，请登录",
                                "确定",
                                new LoginRedirectCallback(this), null, null, null);
                    }
                } else if ("media".equals(type)) {
                    addToCartBySize(0);
                } else if ("second_kill".equals(type)) {
                    addToCartBySize(0);
                } else if ("luxury".equals(type)) {
                    addToCartBySize(0);
                } else {
                    // Media, second_kill, luxury and any unlisted type all use the same cart flow
                    // as promo cards.
                    addToCartBySize(0);
                }
                break;
            case WISH:// “加入心愿单”
                addToCartBySize(1);// 加入心愿单
                break;
            case EXPIRED:// 心愿单过期
                JMToast.show(AppConstants.APP_NAME + "：心愿单已过期");
                break;
        }
    }

    /**
     * 获取商品SKU库存和信息
     */
    private void loadSkuData() {
        // A deal without an item id ends with a data-error toast. A logged-out user is sent to
        // login and no stock request is made.
        if (dealEntity == null || TextUtils.isEmpty(dealEntity.item_id)) {
            JMToast.show(AppConstants.APP_NAME + "：抱歉，数据异常");
            return;
        }

        if (!LoginHelper.isLoggedIn(activity)) {
            LoginHelper.gotoLogin(activity, false);
            return;
        }

        // Requests stock for the deal's item and type, with skuInfo passed in. ApiResultCallback
        // then posts 31 on success, or reports failure and clears the cart and wish callbacks.
        ProductStockApi.getStock(skuInfo, dealEntity.item_id,
                GOODS_TYPE.getJumpTypeByText(((ActiveDealsEntity) dealEntity).type).toString(), false,
                new ApiResultCallback(this), "");
    }

    /**
     * 添加到购物车(背景加黑，底部弹窗显示属性列表，点击属性列表加入购物车）
     */
    private void addToCartBySize(int type) {
        // type 0 means cart and type 1 means wish list. A missing productInfo or stock item id
        // ends with an error toast and a false result.
        if (productInfo == null) {
            showErrorToast("暂时无法获取商品信息，请稍后再试");
        } else if (TextUtils.isEmpty(skuInfo.item_id)) {
            showErrorToast("暂时无法获取商品库存信息，请稍后再试");
        } else {
            List<SizesBean> sizeList = skuInfo.sizeList;
            if (sizeList != null && sizeList.size() >= 1) {
                // Both lists are cleared before refilling so entries from an earlier deal never
                // mix in.
                sizes.clear();
                inStockSizes.clear();
                sizes.addAll(sizeList);
                if (type == 0) {
                    if ("0".equals(skuInfo.is_sellable)) {
                        showErrorDialog("此商品已抢光");
                    } else {
                        // Stock strings that do not parse count as 0. Example: stocks "2", "0" and
                        // "x" give one in-stock entry out of three sizes, so the SKU dialog opens.
                        for (int i = 0; i < sizeList.size(); i++) {
                            SizesBean sizesBean = sizeList.get(i);
                            if (TextCheckUtil.toIntOrDefault(sizesBean.getStock(), 0) > 0) {
                                inStockSizes.add(sizesBean);
                            }
                        }
                        // 只有一个有货的sku时直接加入购物车，否则显示底部dialog
                        if (inStockSizes.size() == 1 && sizes.size() == 1) {
                            productInfo.setSelectedSku(inStockSizes.get(0).getSku());
                            if (eyeEvent != null) {
                                productInfo.setEyeEvent(eyeEvent);
                            }
                            // 加购埋点数据
                            String sellLabelSelling = "";
                            // Sale title and subtitle are added as tracking parameters only when
                            // the activity implements TitledItem; otherwise an empty string is
                            // sent.
                            if (activity instanceof TitledItem) {
                                sellLabelSelling = "&selltype=" + ((TitledItem) activity).getTitle()
                                        + "&selllabel=" + ((TitledItem) activity).getSubtitle();
                            }
                            AddCartLogic.getInstance().setActivity(activity)
                                    .setNeedLogin(false)// 登录操作由调用者处理
                                    .addToCartWithParams(productInfo, 1, "", "", sellLabelSelling, ""); // 默认购买数量为1
                        } else {
                            showSkuDialog(0);
                        }
                    }
                } else if (type == 1) {
                    // A single size goes to the wish list with quantity 1 and no dialog. The push
                    // prompt follows, keyed by the activity's simple class name.
                    if (sizes.size() == 1) {
                        String itemId = productInfo.getItemId();
                        String skuCode = sizes.get(0).getSku();
                        AddWishLogic.getInstance()
                                .setActivity(activity)
                                .setCheckLogin(false)
                                .requestAddToWish(skuCode, itemId, 1, productInfo);
                        if (activity != null && !activity.isFinishing()) {
                            maybeShowPushPopup(activity.getClass().getSimpleName());
                        }
                    } else {
                        // 属性选择： 颜色，规格等
                        showSkuDialog(1);
                    }
                }
            } else {
                // A null or empty size list is treated as sold out, for both cart and wish list.
                showErrorDialog("此商品已抢光");
            }
        }

    }

    /**
     * 启动购买流程
     *
     * @param imageView 购物车动效开始图片
     * @param dealEntity 购买的商品
     */
    public void startBuy(ImageView imageView, ActiveDealsEntity dealEntity) {
        // The deal is stored before the null check, so a null deal leaves dealEntity null and
        // BuyHandler then drops later messages.
        this.dealEntity = dealEntity;
        if (this.dealEntity == null) {
            JMToast.show("产品信息错误");
            return;
        }
        // 购物车动画参数
        this.imageView = imageView;
        // The shared AddCartLogic instance is pointed at this activity and the animation image
        // before any cart call.
        AddCartLogic.getInstance().setActivity(activity)
                .setImageView(imageView)
                .setView((View) null);

        eyeEvent = dealEntity.eagleEyeEvent;
        // The debounce runs after the state above is set; a second rapid tap only shows a wait
        // toast.
        if (ClickDebouncer.isFastClick()) {
            showErrorToast("正在提交，不要心急哟");
            return;
        }

        if (TextUtils.isEmpty(this.dealEntity.item_id)) {
            JMToast.show(AppConstants.APP_NAME + "：抱歉，数据异常");
            return;
        }
        PrefsHelper prefsHelper = PrefsHelper.getInstance(activity);
        prefsHelper.init(activity, "notip");
        // The image's tag must be empty or equal the deal's image; otherwise the tap is ignored
        // with no message.
        final String tag = (String) this.imageView.getTag();
        if (!(TextUtils.isEmpty(tag) || this.dealEntity.img.equals(tag))) {
            return;
        }
        // Direct-mail deals show a notice first unless "notip" is already true.
        // DismissRemindCallback calls proceedPurchase on either answer.
        if (TextUtils.equals(this.dealEntity.is_dm, "true") && !prefsHelper.getBoolean("notip", false)) {
            DirectMailDialog dmd = new DirectMailDialog(activity);
            dmd.setListener(new DismissRemindCallback(this, prefsHelper), "列表页");
            dmd.show();
        } else {
            proceedPurchase();
        }
    }

    /**
     * Promo cards and red envelopes skip the stock request: a logged-in user claims the red bag,
     * and others see a toast and the login screen. Every other type must pass the presale login
     * check and then LoginGuard. The first check that fails ends the flow, and stock is loaded
     * only when both pass.
     */
    final void proceedPurchase() {
        String type = ((ActiveDealsEntity) dealEntity).type;
        if ("promo_cards".equals(type)
                || "red_envelope".equals(type)) {
            // 红包、充值卡，需要登录后才能购买
            if (SelreLorBaseActivity.isLogin(activity)) {
                grabRedEnvelope();
            } else {
                JMToast.show("购买红包必须登录");
                LoginActivity.toLoginActivity(activity, 2016);
            }
            return;
        }

        if (!ActivityUtils.getInstance().checkPreSellLogin(activity,
                dealEntity)) {// 预售检查登录
            return;
        }
        // 登录检查
        if (!LoginGuard.checkLogin(activity,
                dealEntity)) {
            return;
        }

        loadSkuData();
    }

    /**
     * The red bag is claimed through the activity. RedBagLoginCallback then adds the item to the
     * cart, and a failure does nothing.
     */
    private void grabRedEnvelope() {
        if (dealEntity == null) {
            JMToast.show(AppConstants.APP_NAME + "：抱歉，数据异常");
            return;
        }

        // Only SelreLorBaseActivity provides addRedBag. With any other activity nothing happens.
        if (!(activity instanceof SelreLorBaseActivity)) {
            return;
        }
        ((SelreLorBaseActivity) activity).addRedBag(dealEntity.item_id,
                new RedBagLoginCallback(this));
    }

    /**
     * Compares the stored server time with the deal's start and end times, all in seconds. A parse
     * failure leaves the value at 0. When end_time is empty nothing is updated, so countdownState
     * keeps its earlier value.
     */
    private void updateCountdown() {
        long serverTimeInSec = 0;
        AppPreferences instance = AppPreferences.getInstance(activity);
        String serverTimeSeconds = String.valueOf(instance.getServerTimeSeconds());
        if (!TextUtils.isEmpty(serverTimeSeconds)
                && !TextUtils.isEmpty(dealEntity.end_time)) {
            long end_time = 0;
            try {
                serverTimeInSec = Integer.parseInt(String.valueOf(instance.getServerTimeSeconds()));
                end_time = Integer.parseInt(dealEntity.end_time);
            } catch (Exception e) {
            }
            // This first pass uses only the end time, so a deal without start_time finishes as 1
            // or -1 with countdownText unchanged.
            if (end_time > serverTimeInSec) {
                countdownState = 1;
            } else {
                countdownState = -1;
            }

            if (dealEntity.start_time == null || "".equals(dealEntity.start_time)) {
                return;
            }

            long start_time = TextCheckUtil.toInt(
                    dealEntity.start_time);
            // Example: server time 1000 and start 1600 give state 0 and a wait of 600 s, passed to
            // the formatter as 600000 ms.
            if (serverTimeInSec < start_time) {
                countdownState = 0;
                countdownText = "该宝贝"
                        + TimeFormatUtils.formatDuration(activity, (start_time - serverTimeInSec) * 1000,
                        R.color.jumeired, false)
                        + "后开始抢购，请耐心等待额~";
            } else if (end_time > serverTimeInSec) {
                countdownState = 1;
            } else {
                countdownState = -1;
                countdownText = "该宝贝售卖时间已过";
            }
        }
    }

    /**
     * 显示SKU选择界面（背景加黑，底部弹窗显示属性列表，点击属性列表加入购物车）
     */
    private void showSkuDialog(final int type) {
        // type follows addToCartBySize: 0 for cart, 1 for wish list. Nothing is shown when the
        // activity is missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The picture falls back from the stock image to the deal image, then to an empty string.
        String image = "";
        if (!TextUtils.isEmpty(productInfo.getSingleImage())) {
            image = productInfo.getSingleImage();
        } else if (!TextUtils.isEmpty(dealEntity.img)) {
            image = dealEntity.img;
        }
        productInfo.setProductPic(image);

        SkuDetailDialog skuDetailDialog = new SkuDetailDialog(activity);
        skuDetailDialog.show();
        SkuDialogBean skuDialogBean = new SkuDialogBean();
        skuDialogBean.bindProductInfo(productInfo);
        skuDialogBean.setSkuList(sizes);
        skuDialogBean.setSkuLimitBuyNum(skuInfo.getLimitBuyNum());
        String btnText = "";
        // Cart mode with no in-stock entry labels the confirm button sold out; any type other than
        // 0 or 1 leaves it empty.
        if (type == 0) {
            if (inStockSizes.size() == 0) {
                btnText = "已售光";
            } else {
                btnText = "确定";
            }
        } else if (type == 1) {
            btnText = "加入心愿单";
        }
        skuDialogBean.setConfirmButtonText(btnText);
        skuDetailDialog.setSelectListener(new SkuSelectCallback(this, type));

        // The dismiss listener is attached only for an ActionCallback, because
        // DialogDismissCallback casts resultCallback to that type.
        if (resultCallback != null && resultCallback instanceof ActionCallback) {
            skuDetailDialog.setOnDismissListener(new DialogDismissCallback(this));
        }
        // The data is bound last, after the dialog is shown and its listeners are set.
        skuDetailDialog.setSkuData(skuDialogBean);
    }

    // 直接加入购物车
    private void addDirectToCart() {
        // Adds quantity 1 with an empty selected SKU, since this path has no size choice.
        if (productInfo == null) {
            return;
        }
        productInfo.setSelectedSku("");
        if (eyeEvent != null) {
            productInfo.setEyeEvent(eyeEvent);
        }
        AddCartLogic.getInstance().setActivity(activity)
                .setNeedLogin(false)// 登录操作由调用者处理
                .addToCart(productInfo, 1);
    }

    /**
     * 查询用户的抽奖状态
     */
    private void checkLottery(String hash_id) {
        // An empty id ends silently, and a logged-out user is sent to login instead of querying.
        if (TextUtils.isEmpty(hash_id)) {
            return;
        }

        if (!LoginHelper.isLoggedIn(activity)) {
            LoginHelper.gotoLogin(activity, false);
            return;
        }

        // The parser is kept in lotteryHandler so handleLotteryResult can read this request's
        // answer.
        lotteryHandler = new CheckLotteryHandler();
        // The API host is switched to https for this request, which is sent as an uncached POST
        // with hash_id as its only parameter.
        String url = AppConfig.API_HOST.replace("http://", "https://");
        Map<String, String> params = new HashMap<>();
        params.put("hash_id", hash_id);
        new ApiBuilder(url, "lottery/user_lottery_stage.json")
                .setMethod(ApiTool.MethodType.POST)
                .setParams(params)
                .setCache(false)
                .setCacheKey("AddCartWithSku")
                .setListener(new PageApiListener(this))
                .setParser(lotteryHandler)
                .build()
                .execute();
    }

    // ======= 工具方法 ==========
    void showDialog(CharSequence msg) {
        // Single-button notice with the app name as title and the confirm text on the negative
        // button; there is no positive button or dismiss listener.
        showDialog(AppConstants.APP_NAME, msg, null, null, activity.getString(R.string.btn_confirm), null, null);
    }

    /**
     * Does nothing without an activity. Every dialog it builds is cancelable.
     */
    private void showDialog(CharSequence title, CharSequence msg, CharSequence positiveTxt, PageActionCallback positiveCallback, CharSequence negativeTxt, PageActionCallback negativeCallback, DialogInterface.OnDismissListener dismissListener) {
        if (activity == null) {
            return;
        }
        new OptionDialog.OptionBuilder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveText(positiveTxt)
                .setNegativeText(negativeTxt)
                .setPositiveListener(positiveCallback)
                .setNegativeListener(negativeCallback)
                .setOnDismissListener(dismissListener)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * AddCartLogic and AddWishLogic are shared singletons, so this detaches any callbacks left on
     * them for every user of those instances.
     */
    final void clearListeners() {
        AddCartLogic.getInstance().setCallback((AddCartLogic.CartCallback) null);
        AddWishLogic.getInstance().setCallback((AddWishLogic.AddWishCallback) null);
    }

    private void showErrorToast(String msg) {
        JMToast.show(msg);
        if (resultCallback != null) {
            resultCallback.onResult(false);
        }
    }

    /**
     * Reports false even when the activity is finishing; only the dialog is skipped then.
     */
    private void showErrorDialog(String msg) {
        if (activity != null && !activity.isFinishing()) {
            showDialog(msg);
        }

        if (resultCallback != null) {
            resultCallback.onResult(false);
        }
    }


    // Push权限弹窗
    private void maybeShowPushPopup(String where) {
        // The prompt is skipped when notifications are already enabled or the activity is
        // finishing. Otherwise it is shown only while isJpushDialogShown is false for this screen
        // key.
        if (activity == null || NotificationUtils.isNotificationEnabled(activity) || activity.isFinishing()) {
            return;
        }

        if (!AppPreferences.getInstance(activity).isJpushDialogShown(where)) {
            showPushPopup(activity, where);
        }
    }

    /**
     * Posting to the content view runs ShowPopupTask later from that view's queue rather than
     * during the current call.
     */
    private void showPushPopup(Activity ac, String sourceKey) {
        if (ac == null) {
            return;
        }
        // 投递到内容视图的消息队列中再显示popup
        ac.getWindow().getDecorView().findViewById(android.R.id.content).post(new ShowPopupTask(
                this, ac, sourceKey
        ));
    }
}
