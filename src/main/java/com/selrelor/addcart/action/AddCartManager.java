/*
 * Runs an add-to-cart or direct-buy flow for a product. Requests come in through the registered
 * AddCartIntoPipe or through Checker.check(context).add(...). The manager turns the request
 * parameters into AddParams and takes one of three paths. The first is a direct-pay stock request.
 * The second is a direct add request when items is set. The third is a SKU dialog, driven by a
 * bound or fetched StockHandler. Every outcome is reported through one InnerAddPiper, which fans
 * out to both listeners and to AddCartOutPipe and hides the progress overlay. There is one static
 * manager and one Checker. Checker.check must run before add, because it binds the context and
 * creates the piper and stock requester. addParams, tempSize, strategyController and detailDialog
 * hold per-add state that the dialog callbacks and onActivityResult read.
 */
package com.selrelor.addcart.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.tools.PermissionUtils;
import com.jm.android.jumeisdk.HttpHelper;
import com.selrelor.addcart.data.AddCartHandler;
import com.selrelor.addcart.data.AddParams;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.addcart.listeners.AddCartWithParamsListener;
import com.selrelor.addcart.listeners.InnerAddPiper;
import com.selrelor.addcart.skudialog.SkuDetailDialog;
import com.selrelor.addcart.skudialog.SkuDialogCreator;
import com.selrelor.addcart.skudialog.SkuDialogData;
import com.selrelor.addcart.skudialog.counter.SkuCounterDialog;
import com.selrelor.addcart.skudialog.counter.SkuCounterItem;
import com.selrelor.addcart.strategy.AddStrategyFactory;
import com.selrelor.addcart.strategy.AddStrategyListener;
import com.selrelor.addcart.strategy.JustPayStrategy;
import com.selrelor.addcart.strategy.StrategyController;
import com.selrelor.addcart.tools.MessageUtil;
import com.selrelor.addcart.views.ProgressView;
import com.selrelor.protocol.pipe.AddCartIntoPipe;
import com.selrelor.protocol.pipe.AddCartOutPipe;
import com.selrelor.protocol.pipe.BuyFlowPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddCartManager implements IManagerAction {

    /**
     * Gets only quantity-based callbacks.
     */
    private AddCartListener addCartListener;

    /**
     * Also receives the chosen Size and hideProgress calls. Its onAddSucc fires only when tempSize
     * is set.
     */
    private AddCartWithParamsListener addCartWithParamsListener;

    /**
     * Created lazily by initManager and set back to null by removeReference, so the next
     * getChecker builds a fresh manager.
     */
    @SuppressLint("StaticFieldLeak")
    private static AddCartManager manager;

    /**
     * Assigned in the constructor, so it exists whenever the manager does.
     */
    @SuppressLint("StaticFieldLeak")
    private static Checker checker;


    /**
     * Context from the last bindContext. The dialog callbacks cast it to Activity.
     */
    private Context context;
    /**
     * Rebuilt on every add(Map) and dropped by reset.
     */
    private AddParams addParams;
    private StrategyController strategyController;
    /**
     * Size chosen in the current add. It is cleared at the start of each add and set when a SKU is
     * picked or auto-picked.
     */
    private StockHandler.Size tempSize;

    private SkuDetailDialog detailDialog;


    private View endView;

    private ImageView startView;

    /**
     * Created once in initData together with the piper it reports through.
     */
    private StockRequester stockRequester;

    public static final String SHOW_GUIDE_DIALOG = "showGuideDialog";

    public static final int TYPE_ADD_SHOPCAR = 10001;

    public static final int TYPE_VERIFY_PHONE = 10002;


    /**
     * Overlay added to the Activity's content view in bindContext. It stays null for a
     * non-Activity context, which makes showProgress do nothing.
     */
    private ProgressView progressView;

    private InnerAddPiper innerAddPiper;

    /**
     * Preset stock data. When set, a normal add shows the dialog from it instead of requesting
     * stock.
     */
    private StockHandler stockHandler;

    private SkuDetailDialog.ActionListener skuDialogActionListener;

    /**
     * Holds its own copy of the entries, so later edits to the caller's map or to addParams do not
     * change it.
     */
    private Map<String, String> originParams = new HashMap<>();

    /**
     * Each list is created on the first non-null listener added, so it stays null if none was
     * added. All three lists are passed to every new detailDialog.
     */
    private List<SkuDetailDialog.OnFenqiClickListener> fenqiClickListeners;
    private List<SkuDetailDialog.SkuClickListener> skuClickListeners;
    private List<SkuDetailDialog.StockHandlerChangeListener> stockHandlerChangeListeners;

    /**
     * Runs only through initManager, so the pipe is registered once per manager instance.
     */
    private AddCartManager() {
        checker = new Checker(this);
        PipeManager.register(AddCartIntoPipe.class, new AddCartIntoPipe() {
            @Override
            public void add(Activity context, String urlSchemeMap) {
                // Every pipe entry goes through Checker, so the manager is rebound to the given
                // Activity before adding.
                getChecker().check(context).add(urlSchemeMap);
            }

            @Override
            public void add(Activity context, Map<String, String> urlSchemeMap) {
                getChecker().check(context).add(urlSchemeMap);
            }

            @Override
            public void add(Activity context, Bundle params) {
                // Bundle values are turned into strings with String.valueOf. An int 3 becomes "3"
                // and a null value becomes "null".
                Map<String, String> finalParams = new HashMap<>();
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    String value = String.valueOf(params.get(key));
                    finalParams.put(key, value);
                }
                getChecker().check(context).add(finalParams);
            }

            @Override
            public void hideDialog() {
                // Dismisses only. The detailDialog reference is kept.
                if (detailDialog != null) {
                    detailDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the manager at most once under the class lock. The inner null check covers two
     * threads that both passed the outer one.
     */
    private static void initManager() {
        if (manager == null) {
            synchronized (AddCartManager.class) {
                if (manager == null) {
                    manager = new AddCartManager();
                }
            }
        }
    }

    /**
     * Calling this is what first creates the manager and registers the pipe.
     */
    public static Checker getChecker() {
        initManager();
        return checker;
    }

    /**
     * Both objects are created only when null, so repeated bindContext calls keep the same piper
     * and requester.
     */
    private void initData() {
        if (innerAddPiper == null) {
            innerAddPiper = new InnerAddPiper() {
                @Override
                public void addStart(Map<String, String> originParams) {

                }

                @Override
                public void addDone() {
                    hideDialog();
                    if (addCartListener != null) {
                        addCartListener.onAddDone();
                    }
                    if (addCartWithParamsListener != null) {
                        addCartWithParamsListener.onAddDone();
                        addCartWithParamsListener.hideProgress();
                    }
                    if (PipeManager.isRegister(AddCartOutPipe.class)) {
                        PipeManager.get(AddCartOutPipe.class).onAddDone();
                    }
                    showProgress(false);
                }

                @Override
                public void addSucc(AddCartHandler handler) {
                    if (handler.addItemKeys != null && PipeManager.isRegister(BuyFlowPipe.class)) {
                        PipeManager.get(BuyFlowPipe.class).goodsAddedToShopcar(context, handler.addItemKeys);
                    }
                    if (addCartListener != null) {
                        addCartListener.onAddSucc(handler.quantity);
                    }
                    if (addCartWithParamsListener != null && tempSize != null) {
                        addCartWithParamsListener.onAddSucc(handler.quantity, tempSize);
                        addCartWithParamsListener.hideProgress();
                    }
                    if (PipeManager.isRegister(AddCartOutPipe.class)) {
                        PipeManager.get(AddCartOutPipe.class).onAddSuccess(handler.quantity);
                    }
                }

                @Override
                public void addFail() {
                    if (addCartListener != null) {
                        addCartListener.onAddFail();
                    }
                    if (addCartWithParamsListener != null) {
                        addCartWithParamsListener.onAddFail();
                        addCartWithParamsListener.hideProgress();
                    }
                    if (PipeManager.isRegister(AddCartOutPipe.class)) {
                        PipeManager.get(AddCartOutPipe.class).onAddFaile();
                    }
                }

                @Override
                public void addError() {
                    if (addCartListener != null) {
                        addCartListener.onAddError();
                    }
                    if (addCartWithParamsListener != null) {
                        addCartWithParamsListener.onAddError();
                        addCartWithParamsListener.hideProgress();
                    }
                    if (PipeManager.isRegister(AddCartOutPipe.class)) {
                        PipeManager.get(AddCartOutPipe.class).onAddFaile();
                    }
                }

                @Override
                public void subSucc() {

                }

                @Override
                public void hideDialog() {
                    if (detailDialog != null) {
                        detailDialog.dismiss();
                    }
                }
            };
        }
        if (stockRequester == null) {
            stockRequester = new StockRequester(this, innerAddPiper);
        }

    }


    /**
     * Each call with an Activity adds another ProgressView to the content root, hidden at first.
     * Checker calls this only when the context changes.
     */
    public AddCartManager bindContext(Context context) {
        this.context = context;
        AddCartAnimManager.getManager().context(context);
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            ViewGroup rootView = (ViewGroup) act.getWindow().getDecorView().findViewById(android.R.id.content);
            progressView = new ProgressView(act);
            progressView.hideProgress();
            rootView.addView(progressView);
        }

        initData();

        return this;
    }

    /**
     * Animation views and positions are forwarded to the AddCartAnimManager singleton, which reset
     * clears again.
     */
    public AddCartManager bindStartView(ImageView startView) {
        this.startView = startView;
        AddCartAnimManager.getManager().startView(startView);
        return this;
    }

    public AddCartManager bindEndView(View endView) {
        this.endView = endView;
        AddCartAnimManager.getManager().endView(endView);
        return this;
    }

    public AddCartManager bindEndPosition(int[] endPosition) {
        AddCartAnimManager.getManager().endPosition(endPosition);
        return this;
    }

    public AddCartManager bindAddCartListener(AddCartListener listener) {
        addCartListener = listener;
        return this;
    }

    public AddCartManager bindAddCartWithParamsListener(AddCartWithParamsListener listener) {
        addCartWithParamsListener = listener;
        return this;
    }

    /**
     * Dismisses and forgets any open dialog, so the next normal add builds a new one from the new
     * handler.
     */
    public AddCartManager bindStockHandler(StockHandler handler) {
        stockHandler = handler;
        if (detailDialog != null) {
            detailDialog.dismiss();
            detailDialog = null;
        }
        return this;
    }

    public AddCartManager bindSkuDianlgActionListener(SkuDetailDialog.ActionListener actionListener) {
        skuDialogActionListener = actionListener;
        return this;
    }

    /**
     * 添加分期做了点击
     */
    public AddCartManager addOnFenqiClickListener(SkuDetailDialog.OnFenqiClickListener fenqiClickListener) {
        // Null is ignored. Adding the same listener again stores it again.
        if (fenqiClickListener != null) {
            if (fenqiClickListeners == null) {
                fenqiClickListeners = new ArrayList<>();
            }
            fenqiClickListeners.add(fenqiClickListener);
        }
        return this;
    }

    /**
     * sku选择事件回调
     */
    public AddCartManager addSkuClickListener(SkuDetailDialog.SkuClickListener skuClickListener) {
        if (skuClickListener != null) {
            if (skuClickListeners == null) {
                skuClickListeners = new ArrayList<>();
            }
            skuClickListeners.add(skuClickListener);
        }
        return this;
    }

    /**
     * 接口数据变化后回调
     */
    public AddCartManager addStockHandlerChangeListener(SkuDetailDialog.StockHandlerChangeListener listener) {
        if (listener != null) {
            if (stockHandlerChangeListeners == null) {
                stockHandlerChangeListeners = new ArrayList<>();
            }
            stockHandlerChangeListeners.add(listener);
        }
        return this;
    }

    /**
     * Clears per-flow state only. Listeners, context, progress view, piper and the
     * originParams map are kept.
     */
    public AddCartManager reset() {
        // Also clears the animation manager. The dialog reference is dropped without calling
        // dismiss.
        startView = null;
        endView = null;
        addParams = null;
        stockHandler = null;
        detailDialog = null;
        strategyController = null;
        AddCartAnimManager.getManager().reset();
        return this;
    }


    @Override
    public void add(String url) {
        // Parses the scheme URL into a map. If parsing throws, the flow ends with addFail then
        // addDone, and addStart is never called.
        try {
            Map<String, String> pramMap = HttpHelper.parseSchemeUrl(url);
            add(pramMap);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (innerAddPiper != null) {
                innerAddPiper.addFail();
                innerAddPiper.addDone();
            }
        }
    }

    @Override
    public void add(Map<String, String> originParams) {
        // originParams holds the params of the current add only, and item_id/type are restored
        // from this map when a counter of "0" is chosen.
        if (originParams != null){
            this.originParams.clear();
            this.originParams.putAll(originParams);
        }
        // The piper is null when add runs before any bindContext, so it is created here.
        if (innerAddPiper == null) {
            initData();
        }
        // addStart runs before the null check, so a null map gets addStart, addFail and addDone in
        // that order.
        innerAddPiper.addStart(originParams);
        if (originParams == null) {
            innerAddPiper.addFail();
            innerAddPiper.addDone();
            return;
        }

        // tempSize is cleared so that a Size from the previous add cannot reach onAddSucc.
        showProgress(true);
        tempSize = null;
        addParams = new AddParams();
        addParams.putAllParams(originParams);
        addParams.buy_type = originParams.get("buy_type");
        // is_directpay "1" wins. Otherwise a non-empty items value means a simple add. For
        // example, {is_directpay:"1", items:"x"} takes the direct-pay path and ignores items.
        if ("1".equals(addParams.get("is_directpay"))) {
            actionDirectPay();
        } else {
            if (!TextUtils.isEmpty(addParams.items)) {
                actionSimpleAdd();
            } else {
                actionNormalAdd();
            }
        }
    }

    /**
     * Uses the bound StockHandler when present. Otherwise it asks stockRequester for stock with
     * the current addParams.
     */
    private void actionNormalAdd() {
        if (stockHandler != null) {
            showSkuDialog(stockHandler);
        } else {
            stockRequester.requestStock(addParams);
        }
    }

    /**
     * Posts the add request with type 1000 straight away, skipping stock lookup and the dialog.
     */
    private void actionSimpleAdd() {
        String url = "";
        new AddCartRequester(context, url)
                .setInnerAddPiper(innerAddPiper)
                .add(addParams, 1000);
    }

    /**
     * Requests stock with mode 1 for the direct-pay path.
     */
    private void actionDirectPay() {
        stockRequester.requestStock(addParams, 1);
    }

    @Override
    public void directPay(StockHandler sh) {
        // A null handler or an empty size list reports only addFail and returns.
        showProgress(false);
        if (sh == null) {
            innerAddPiper.addFail();
        } else {
            if (sh.sizes == null || sh.sizes.isEmpty()) {
                innerAddPiper.addFail();
            } else {
                // A product counts as video buy only when both buy_type and hasVideoBuy are "1".
                boolean isVideoBuyProduct = false;
                if (!TextUtils.isEmpty(sh.buy_type) && "1".equals(sh.buy_type)
                        && !TextUtils.isEmpty(sh.hasVideoBuy) && "1".equals(sh.hasVideoBuy)) {
                    isVideoBuyProduct = true;
                }
                // Buys at once only with at most one size, no forced single-SKU view and no video
                // buy. For example, two sizes fall through to the dialog.
                if (sh.sizes.size() <= 1 && !sh.showSingleSkuview && !isVideoBuyProduct) {
                    addParams.addParam("product_type", sh.product_type);
                    addParams.addParam("delivery_mode", sh.delivery_mode);

                    // product_id falls back first to pid, then to the stock's productId.
                    if (TextUtils.isEmpty(addParams.get("product_id"))) {
                        addParams.addParam("product_id", addParams.get("pid"));
                    }
                    if (TextUtils.isEmpty(addParams.get("product_id"))) {
                        addParams.addParam("product_id", sh.productId);
                    }
                    StockHandler.Size size = sh.sizes.get(0);
                    //如果库存不足，toast
                    if (size.stock < 1) {
                        MessageUtil.showToast(getContext(), "库存不足，请稍后再试");
                        innerAddPiper.addDone();
                        return;
                    }

                    // A counter_id from the request wins over the one on the size.
                    String counterId = addParams.get("counter_id");
                    if (TextUtils.isEmpty(counterId)) {
                        counterId = size.counter_id;
                    }

                    JustPayStrategy strategy =
                            (JustPayStrategy) AddStrategyFactory.createAddStrategy("just_pay", context);
                    strategy.strategyListener(new AddStrategyListener() {
                        @Override
                        public void startThis() {

                        }

                        @Override
                        public void waiting() {

                        }

                        @Override
                        public void goNext() {

                        }

                        // Only finishThis does anything: it ends the flow with addDone.
                        @Override
                        public void finishThis() {
                            if (innerAddPiper != null){
                                innerAddPiper.addDone();
                            }
                        }
                    });
                    strategy.setIsVideoBuy("1".equals(sh.buy_type));
                    strategy.setIsPresell(sh.isPresell);
                    strategy.setAddressId(sh.addressId);

                    strategy.setItemId(addParams.get("item_id"));
                    strategy.setType(addParams.get("type"));
                    strategy.setFenqi(addParams.feiqiNum);
                    strategy.setStatus(addParams.get("pro_status"));
                    strategy.setSellLabel(addParams.get("sell_label"));
                    strategy.setSellType(addParams.get("sell_type"));
                    strategy.setSellParams(addParams.get("sell_params"));
                    strategy.setProductScheme(addParams.get("product_scheme"));

                    strategy.setSku(size.sku);
                    // Direct pay always buys exactly one unit of the first size.
                    strategy.setCount("1");
                    strategy.setProductId(addParams.get("product_id"));
                    strategy.setCounterId(counterId);

                    strategy.setDefaultScheme(addParams.get("url_scheme"));
                    strategy.operate();

                } else {
                    // When no button text is given, a default one is set with action 1001, so the
                    // dialog offers an immediate purchase.
                    if (TextUtils.isEmpty(sh.directButtonText)) {
                        sh.directButtonText = "立即购买";
                        sh.directButtonAcion = 1001;
                    }
                    showSkuDialog(sh);
                }
            }
        }
    }

    @Override
    public void showSkuDialog(StockHandler handler) {
        showProgress(false);
        if (handler != null && !TextUtils.isEmpty(handler.buy_type) && "1".equals(handler.buy_type)
                && !TextUtils.isEmpty(handler.hasVideoBuy) && "1".equals(handler.hasVideoBuy)) {
            if (handler.addType == 1001 || "1".equals(addParams.get("is_directpay"))) {
                handler.directButtonText = "";
                handler.mainButtonText = handler.directPay_text;
                handler.confirmButtonAcion = 1001;
                handler.addType = 1001;
            }
            if (handler != null && handler.addType == 1001){
                handler.controlInfo.needLogin = true; // 视频通购买需登录
            }
        }

        // Each call builds a new controller over the current addParams and piper, replacing the
        // one onActivityResult forwards to.
        strategyController = new StrategyController(context, addParams);
        strategyController.setInnerAddPiper(innerAddPiper);

        if (handler == null) {
            innerAddPiper.addFail();
            return;
        }
        // Copies scheme, tag and product fields from the stock data into addParams, where the
        // strategies read them.
        addParams.sigleItem.url = handler.addcart_scheme;
        addParams.sigleItem.detailScheme = handler.detail_scheme;
        addParams.addParam("product_scheme", handler.detail_scheme);
        addParams.addParam("tag_id", handler.tag_id);
        addParams.addParam("product_type", handler.product_type);
        addParams.addParam("delivery_mode", handler.delivery_mode);
        if (TextUtils.isEmpty(addParams.getParam("product_id"))) {
            addParams.addParam("product_id", addParams.get("pid"));
        }
        // need_login "1" can only turn login on. It never clears a needLogin already set.
        String needLogin = addParams.get("need_login");
        if (TextUtils.equals("1", needLogin)) {
            handler.controlInfo.needLogin = true;
        }

        //如果需要强制单独显示，则将showSkuBoard置为true
        if (handler.showSingleSkuview) {
            handler.showSkuBoard = true;
        }
        if (!handler.showSkuBoard) //若不显示sku弹窗，则跳转至默认sku、
        {
            if (!TextUtils.isEmpty(addParams.get("default_sku")))
                handler.singleSku = addParams.get("default_sku");
        }
        strategyController.setStockHandler(handler);

        // With no board, a size is chosen without the dialog. A single size is taken as is;
        // otherwise the size whose sku equals singleSku is taken. For example, sizes [A,B] with
        // singleSku "B" gives B. With no match, a Size is built from singleSku with stock 1, so it
        // passes the stock check.
        if (!handler.showSkuBoard) {//不显示sku选择弹窗的情况
            //直接判断
            StockHandler.Size s = null;
            List<StockHandler.Size> sizes = handler.sizes;
            if (sizes != null && sizes.size() > 0) {
                if (sizes.size() == 1) {
                    s = handler.sizes.get(0);
                } else {
                    for (StockHandler.Size size : sizes) {
                        if (TextUtils.equals(size.sku, handler.singleSku)) {
                            s = size;
                            break;
                        }
                    }
                }
            }
            if (s == null) {
                s = new StockHandler.Size();
                s.sku = handler.singleSku;
                s.stock = 1;
            }
            // The stock check applies only to add types 1000 and 1001, only to stock of exactly 0,
            // and not when needAlarm is set. The flow then ends with a toast and addDone.
            if ((handler.addType == 1000 || handler.addType == 1001)
                    && (s.stock == 0) && !handler.controlInfo.needAlarm
                    ) {
                MessageUtil.showToast(getContext(), "库存不足，请稍后再试");
                innerAddPiper.addDone();
                return;
            } else {
                // Buys one unit. Setting tempSize lets the params listener receive onAddSucc.
                s.buyCount = 1;
                tempSize = s;
                strategyController.setSelectedSku(s);
                strategyController.setAddType(handler.addType);
                strategyController.operate();
                return;
            }
        }

        // 显示弹窗时
        strategyController.setStockHandler(handler);

        // Only reached when showSkuBoard is true. showCartBigImgAb selects the dialog variant.
        detailDialog = SkuDialogCreator.create(context, handler.showCartBigImgAb);
        // Stores the default counter's item_id, type and sku. The sku is later compared in the
        // counter dialog's onBack.
        detailDialog.setUpdateDefaultCounterListener(new SkuDetailDialog.UpdateDefaultCounterListener() {
            @Override
            public void updateDefaultCounter(Map<String, String> params) {
                addParams.addParam("item_id", params.get("item_id"));
                addParams.addParam("type", params.get("type"));
                addParams.addParam("sku", params.get("sku"));
                strategyController.setDefaultCounterSku(params.get("sku"));
            }
        });
        detailDialog.setOnSelectListener(new SkuDetailDialog.OnSelectListener() {
            @Override
            public void onSelected(final StockHandler.Size sku, int action, int fenqi) {

                // Ignores selections once the context is gone or its Activity is finishing.
                // tempSize and fenqiNum are recorded before branching.
                if (context == null || (context != null && ((Activity) context).isFinishing())) {
                    return;
                }
                tempSize = sku;
                handler.fenqiNum = fenqi;
                // 选择不同规格
                if (action == 1009) {
                    if (context != null) {
                        // The counter dialog opens only from the location-permission callback,
                        // which re-checks that the Activity is still alive.
                        PermissionUtils.requestPermissions(context, Permission.Group.LOCATION, new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                if (context == null ||
                                        (context != null && ((Activity) context).isFinishing())) {
                                    return;
                                }
                                Map<String, String> map = null;
                                if (detailDialog != null) {
                                    map = detailDialog.getCounterMap();
                                }
                                // The counter dialog may get a null map, while tmpMap falls back
                                // to an empty map for reading sell params.
                                final Map<String, String> tmpMap = map == null ? new HashMap<String, String>() : map;
                                SkuCounterDialog dialog = new SkuCounterDialog(context, map);
                                //判断是否是购物车替换云商品
                                dialog.setIsShopcarReplaceSku(!TextUtils.isEmpty(addParams.get("del_item_key")));
                                dialog.setCounterDialogListener(new SkuCounterDialog.CounterDialogListener() {
                                    @Override
                                    public void onStock(StockHandler stockHandler) {
                                        if (stockHandler != null) {
                                            handler.controlInfo = stockHandler.controlInfo;
                                            strategyController.setStockHandler(handler);//更新可能发生变化的属性
                                        }
                                    }

                                    @Override
                                    public void onBack(SkuCounterItem item, int action) {
                                        boolean isCounterChanged = false;
                                        if (!item.sku.equals(strategyController.getDefaultCounterSku())) {
                                            strategyController.setDefaultCounterSku(null);
                                            isCounterChanged = true;
                                        }

                                        if (detailDialog != null) {
                                            detailDialog.setIsCounterChanged(isCounterChanged);
                                            detailDialog.setIsAddCartDismiss(true);
                                            detailDialog.replaceSkuSAStatics();
                                            detailDialog.dismiss();
                                        }

                                        sku.sku = item.sku;
                                        addParams.addParam("item_id", item.item_id);
                                        addParams.addParam("type", item.item_type);
                                        addParams.addParam("counter_id", item.counter_id);
                                        addParams.addParam("product_id", item.product_id);
                                        String sellParam = ApiTool.getSellParamsFromMap(tmpMap);
                                        if (!TextUtils.isEmpty(sellParam)){
                                            addParams.addParam("sell_params", sellParam);

                                        }

                                        strategyController.setSelectedSku(sku);
                                        strategyController.setAddType(action);
                                        strategyController.operate();
                                    }
                                });
                                dialog.show();
                            }
                        });
                    }

                } else {
                    // Counter "0" restores item_id and type from the original params of this add
                    // and drops the default counter.
                    if (sku != null && TextUtils.equals(sku.counter_id, "0")) {
                        strategyController.setDefaultCounterSku(null);
                        //设置item_id、type
                        addParams.addParam("item_id", originParams.get("item_id"));
                        addParams.addParam("type", originParams.get("type"));
                    }

                    // The dialog closes before the strategy runs.
                    if (detailDialog != null) {
                        detailDialog.dismiss();
                    }
                    strategyController.setSelectedSku(sku);
                    strategyController.setAddType(action);
                    strategyController.operate();
                }


            }
        });
        detailDialog.setOnClickSizeHelperListener(new SkuDetailDialog.OnClickSizeHelperListener() {
            @Override
            public void onClickSizeHelper(String scheme) {
                // Opens the size-guide scheme through the router with the bound context.
                Router.create(scheme).start(getContext());
            }
        });
        // Listener lists may be null when none were added.
        detailDialog.setActionListener(skuDialogActionListener);
        detailDialog.addOnFenqiClickListeners(fenqiClickListeners);
        detailDialog.addSkuClickListeners(skuClickListeners);
        detailDialog.addStockHandlerChangeListeners(stockHandlerChangeListeners);
        //数据转换一下
        SkuDialogData dialogData = SkuDialogData.from(handler);
        dialogData.videobuy_task_price = handler.videobuy_task_price;
        dialogData.limit_num = handler.limit_num;
        dialogData.limit_text = handler.limit_text;
        if (TextUtils.isEmpty(dialogData.productId)) {
            dialogData.productId = addParams.get("product_id");
        }
        dialogData.schemeDefaultSku = addParams.get("default_sku");

        //购物车替换云商品数据
        if (!TextUtils.isEmpty(addParams.get("del_item_key"))) {
            String params = addParams.originParams.get("sku_replace_statistics");
            if (!TextUtils.isEmpty(params)) {
                addParams.originParams.remove("sku_replace_statistics");
                try {
                    Map<String, String> map = JSONObject.parseObject(params, Map.class);
                    dialogData.shopcarReplaceSkuSAParams = map;
                } catch (Exception e){

                }
            }
        }

        // Passes the requested quantity so the dialog can start from it.
        dialogData.originBuyNum = addParams.getParam("quantity");
        detailDialog.inflateData(dialogData);
        detailDialog.show();
        //sku弹窗显示后，停止转圈圈
        if (addCartWithParamsListener != null){
            addCartWithParamsListener.hideProgress();
        }
    }


    @Override
    public void showProgress(boolean show) {
        if (progressView != null) {
            if (show) {
                progressView.showProgress();
            } else {
                progressView.hideProgress();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        showProgress(false);
        if (strategyController != null){
            strategyController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * 用于内存泄漏
     */
    public void removeReference() {
        // removeAllViews clears every child of the content root, including the progress view added
        // in bindContext. Clearing manager and checker makes the next getChecker build and
        // register a new manager.
        skuDialogActionListener = null;
        addCartListener = null;
        strategyController = null;
        AddCartAnimManager.getManager().removeReference();

        if (context != null && context instanceof Activity) {
            Activity act = (Activity) context;
            ViewGroup rootView = (ViewGroup) act.getWindow().getDecorView().findViewById(android.R.id.content);
            rootView.removeAllViews();
            progressView = null;
        }
        reset();
        manager = null;
        checker = null;
    }

    /**
     * Remembers the last context. check resets and rebinds only when a different object is passed,
     * compared by reference. For example, calling it twice with the same Activity just returns the
     * manager with its state intact.
     */
    public static class Checker {
        private Context context;
        private AddCartManager manager;

        public Checker(AddCartManager manager) {
            this.manager = manager;
        }

        public AddCartManager check(Context context) {
            if (this.context != context) {
                this.context = context;
                manager.reset();
                manager.bindContext(context);
            }
            return manager;
        }
    }

}
