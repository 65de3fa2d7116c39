/*
 * Shows a product SKU picker dialog where the user picks one value per attribute group, a quantity
 * and an installment plan, then confirms an add-to-cart or buy action. inflateData takes a
 * SkuDialogData, seeds the choice and group maps, and builds the attribute rows. Each row rebuild
 * recomputes per-item stock through calculateData and createGroupView. Each tag click then
 * refreshes price, image, quantity and installments through setDefaultInfo and the bottom buttons
 * through initBottomView. Confirming either hands the matched SKU to listeners at once or first
 * re-queries stock from the server. show() registers a soft-keyboard layout listener that
 * dismiss() removes, and every dismissal emits a SkuDialogEvent snapshot of the current selection.
 */
package com.selrelor.addcart.skudialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.addcart.R;
import com.selrelor.addcart.annotations.AddActionType;
import com.selrelor.addcart.data.FenqiInfo;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.skudialog.counter.DefaultCounter;
import com.selrelor.addcart.skudialog.counter.DefaultCounterPresenter;
import com.selrelor.addcart.skudialog.counter.DefaultCounterView;
import com.selrelor.addcart.skudialog.view.FenQiScrollView;
import com.selrelor.addcart.tools.AddCartUtil;
import com.selrelor.addcart.tools.MessageUtil;
import com.selrelor.addcart.views.AbsDialog;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base dialog drives setup through the getLayout, initViews and initDatas hooks overridden
 * here. The dialog is also its own click listener for the close, quantity and confirm controls,
 * which are routed by view id in onClick.
 */
@NBSInstrumented
public class SkuDetailDialog extends AbsDialog implements View.OnClickListener {

    private final String TAG = "SkuDetailDialog";
    /**
     * These field initializers run only after the superclass constructor returns, so getContext()
     * already has the dialog's context when the colors are resolved.
     */
    private final int no_choice_color = getContext().getResources().getColor(R.color.selrelor_gray_3);
    private final int no_choiceBackground = R.drawable.shape_rounded_rectangle_frame_sku_no_choice;
    private final int choice_color = getContext().getResources().getColor(R.color.selrelor_white);
    private final int choiceBackground = R.drawable.shape_rounded_rectangle_frame_sku_choice;
    private final int disableTextColor = getContext().getResources().getColor(R.color.color_d1d1d1);
    private final int disableTextBackground = R.drawable.shape_sku_disable;
    private LinearLayout ll_sku_group;
    /**
     * Each attribute row inflated by createGroupView is appended here. At the start of the next
     * rebuild, every view in this list is removed from ll_sku_group before new rows are inflated.
     */
    private ArrayList<View> groupView = new ArrayList<>();
    /**
     * Baseline height of the window's visible frame. Zero means it has not been measured yet, and
     * the first layout pass fills it in.
     */
    private int rootViewVisibleHeight;
    private DefaultCounterView defaultCounterView;
    private DefaultCounterPresenter presenter;
    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private SoftKeyListener softKeyListener;
    private RelativeLayout rl_presell;
    private TextView videobuy_sku_price_tag;
    private TextView sku_price_yuanjia;
    private TextView sku_price2;
    private TextView sku_presell;
    private TextView sku_price;
    private TextView tv_sell_out;

    /**
     * Query parameters parsed from a counter-list link in onClick, merged in with putAll and
     * exposed through getCounterMap.
     */
    private Map<String, String> counterMap;
    protected ScrollView sv_container;
    private TextView default_counter_promo;

    private List<OnFenqiClickListener> fenqiClickListeners;
    private LinearLayout edit_sku_number_ll;
    private TextView tv_num_group_title;
    /**
     * Set to true only while initBottomView has a default-counter request outstanding.
     * notifyDefaultCounter ignores any response that arrives while it is false.
     */
    private boolean isRequestDefaultCounter;

    private ActionListener actionListener;

    private List<StockHandlerChangeListener> stockHandlerChangeListeners;
    private UpdateDefaultCounterListener onUpdateCounterListener;
    private OnClickSizeHelperListener onClickSizeHelperListener;
    private OnSelectListener onSelectListener;

    public static interface OnSelectListener {
        void onSelected(StockHandler.Size sku, @AddActionType int addType, int fenqi);
    }

    public static interface UpdateDefaultCounterListener {
        void updateDefaultCounter(Map<String, String> params);
    }

    public SkuDetailDialog(Context context) {
        super(context);
        mContext = context;
    }

    protected SkuDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public Context mContext;

    protected List<StockHandler.SizeAttr> mSkuAttrListBeans;
    private List<StockHandler.Size> mSkuList;

    /**
     * Quantity ceiling, held as text. It is the summed stock of all SKUs while the selection is
     * incomplete, the matched SKU's stock once every group is chosen, and "0" when no SKU matches.
     */
    private String mStockCountMax = "0";

    /**
     * Last quantity accepted by fixBuyNum after clamping. Every confirm path copies it into the
     * chosen SKU's buyCount.
     */
    private int mLastCount = 1;

    // 提交按钮
    private TextView product_sku_confirm_btn;

    private TextView sku_hint_left;
    protected TextView sku_hint;

    /**
     * Cache written by getChoiceSkusName; each chosen value is followed by two spaces.
     */
    private String mChoiceSkuNames = "";
    /**
     * Cache written by getGroupsName with the titles of groups still unchosen. The "please choose"
     * toast in confirmSelected reads this cache.
     */
    private String mNoChoiceSkuGroupNames = "";
    private RelativeLayout default_counter_layout;
    private TextView default_counter_name;
    private LinearLayout llAddcartDirectPay;
    private TextView tvAddCart;
    private TextView tvDirectPay;
    /**
     * True once setDefaultInfo finds no unchosen group. It decides whether confirm proceeds and
     * which fields the dismiss event carries.
     */
    protected boolean isChoice;

    /**
     * Product image view; setDefaultInfo loads either the chosen item's image or the product image
     * into it.
     */
    protected CompactImageView product_sku_pic;

    @Override
    protected int getLayout() {
        return R.layout.add_sku_detail_dialog;
    }

    private FrameLayout fl_product_num_lower;
    private ImageView product_num_lower;
    private EditText product_edit_num;
    private FrameLayout fl_product_num_add;
    private ImageView product_num_add;

    /**
     * Maps each attribute type to its title while that group is unchosen, or to "" once a value is
     * picked. An empty join over this map means the selection is complete.
     */
    private Map<String, String> mGroupMap = new HashMap<>();
    /**
     * Maps each attribute type to the picked value, or to "" when the group is unset. selectSku
     * treats "" as a wildcard.
     */
    private Map<String, String> mChoiceSkuMap = new HashMap<>();
    /**
     * The first SKU in mSkuList that matches every non-empty choice. It is null when nothing
     * matches, and it is replaced by the fresh entry after a stock request.
     */
    private StockHandler.Size mCurrentSku;

    private View progressView;
    private ProgressBar progress_bar;
    /**
     * Read from the replace-SKU analytics params when data is inflated. It selects the "disabled"
     * variants of the replace-SKU event names.
     */
    private boolean isExpiredGoodsReplaceSku;

    @Override
    protected void initViews() {

        tv_sell_out = ((TextView) findViewById(R.id.tv_sell_out));
        // An empty listener still makes the sold-out label clickable, so taps on it are consumed
        // and do nothing.
        tv_sell_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        product_sku_pic = ((CompactImageView) findViewById(R.id.product_sku_pic));

        // 价格
        rl_presell = (RelativeLayout) findViewById(R.id.rl_presell);
        sku_presell = (TextView) findViewById(R.id.sku_presell);
        sku_price2 = (TextView) findViewById(R.id.sku_price2);
        sku_price = (TextView) findViewById(R.id.sku_price);
        sku_price_yuanjia = (TextView) findViewById(R.id.sku_price_yuanjia);
        videobuy_sku_price_tag = (TextView) findViewById(R.id.videobuy_sku_price_tag);

        // 提示
        sku_hint = (TextView) findViewById(R.id.sku_hint);
        sku_hint_left = (TextView) findViewById(R.id.sku_hint_left);
        ll_sku_group = (LinearLayout) findViewById(R.id.ll_sku_group);

        // 默认专柜
        default_counter_layout = (RelativeLayout) findViewById(R.id.default_counter);
        default_counter_name = (TextView) findViewById(R.id.default_counter_name);
        default_counter_promo = (TextView) findViewById(R.id.default_counter_promo);

        // 数量
        tv_num_group_title = (TextView) findViewById(R.id.tv_num_group_title);
        fl_product_num_lower = (FrameLayout) findViewById(R.id.fl_product_num_lower);
        product_num_lower = (ImageView) findViewById(R.id.product_num_lower);
        product_edit_num = (EditText) findViewById(R.id.product_edit_num);
        fl_product_num_add = (FrameLayout) findViewById(R.id.fl_product_num_add);
        product_num_add = (ImageView) findViewById(R.id.product_num_add);
        edit_sku_number_ll = (LinearLayout) findViewById(R.id.edit_sku_number_ll);

        // 加进去
        product_sku_confirm_btn = (TextView) findViewById(R.id.product_sku_confirm_btn);

        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

        llAddcartDirectPay = (LinearLayout) findViewById(R.id.ll_addcart_directpay);
        tvAddCart = (TextView) findViewById(R.id.tv_addcart);
        tvDirectPay = (TextView) findViewById(R.id.tv_directbuy);

        // Swaps in the app's own indeterminate drawable for the loading spinner.
        progress_bar.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(context));
        progressView = findViewById(R.id.progressView);

        findViewById(R.id.rl_close).setOnClickListener(this);

        // While the progress overlay is visible it swallows taps. confirmSelected also returns
        // early in that state, so a second confirm cannot start during a stock request.
        progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        sv_container = (ScrollView) findViewById(R.id.sv_container);
        ll_fenqi_layout = (LinearLayout) findViewById(R.id.ll_fenqi_layout);
        fenQiScrollView = (FenQiScrollView) findViewById(R.id.fenQiScrollView);

        // The decor view is measured on each global layout to detect the soft keyboard; see
        // initListener.
        rootView = getWindow().getDecorView();

        presenter = new DefaultCounterPresenter(getContext());
        // The presenter reports the default counter for the current SKU back through this view
        // callback. Only notifyDefaultCounter has behaviour here.
        presenter.attachView(defaultCounterView = new DefaultCounterView() {
            @Override
            public void notifyDefaultCounter(DefaultCounter data) {
                LogManager.getInstance().logInfo("SkuCounterPresenter", "notifyDefaultCounter---initViews");
                // Responses that arrive after the selection has changed are dropped, because
                // initBottomView resets this flag on each refresh.
                if (isRequestDefaultCounter) {
                    if (!TextUtils.isEmpty(data.content)) {
                        default_counter_layout.setVisibility(View.VISIBLE);
                        // The row's tag holds the jump URL. When the row is clicked,
                        // actJumpCounterList reads this tag back.
                        default_counter_layout.setTag(data.skip_url);

                        HashMap<String, String> view_params = new HashMap<>();
                        moreCounterSAStatics(data.skip_url, view_params);
                        AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", view_params, mContext);
                        // Only the first promotion's type is shown. An empty promotions list
                        // leaves the promo label as it was.
                        if (data.promotions.size() > 0) {
                            if (!TextUtils.isEmpty(data.promotions.get(0).promo_type)) {
                                default_counter_promo.setVisibility(View.VISIBLE);
                                default_counter_promo.setText(data.promotions.get(0).promo_type);
                            } else {
                                default_counter_promo.setVisibility(View.GONE);
                            }
                        }

                        default_counter_name.setText(data.content);
                        default_counter_name.setEllipsize(TextUtils.TruncateAt.END);
                        default_counter_name.setMaxLines(1);
                        // The text layout exists only after measurement, so the ellipsis check is
                        // posted. If the name is truncated, it gets zero width with weight 1 to
                        // fill the remaining row space; otherwise it wraps its content. Both cases
                        // keep a 12dp left margin.
                        default_counter_name.post(new Runnable() {
                            @Override
                            public void run() {
                                Layout layout = default_counter_name.getLayout();
                                if (layout != null) {
                                    int ellipsisCount = layout.getEllipsisCount(layout.getLineCount() - 1);
                                    if (ellipsisCount > 0) {
                                        Log.d("SkuCounterDialog", "Text is ellipsized");
                                        LinearLayout.LayoutParams counterParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                                        counterParams.setMargins(ViewUtils.dpToPx(12.0F), 0, 0, 0);
                                        default_counter_name.setLayoutParams(counterParams);
                                    } else {
                                        Log.d("SkuCounterDialog", "Text is not ellipsized");
                                        LinearLayout.LayoutParams counterParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        counterParams.setMargins(ViewUtils.dpToPx(12.0F), 0, 0, 0);
                                        default_counter_name.setLayoutParams(counterParams);
                                    }
                                }
                            }
                        });

                        // The counter's price replaces the current SKU's price, so later reads of
                        // mCurrentSku see the counter price.
                        mCurrentSku.selrelorPrice = data.price;
                        sku_price.setText(fixPriceWithY(data.price));

                        Map<String, String> params = new HashMap<>();
                        params.put("sku", data.sku);
                        params.put("item_id", data.item_id);
                        params.put("type", data.type);

                        // This is called without a null check, so a listener must be set through
                        // setUpdateDefaultCounterListener before a default-counter response
                        // arrives.
                        onUpdateCounterListener.updateDefaultCounter(params);

                        // A counter with content restores the normal add/buy buttons. An empty
                        // content falls back to the single counter-choice button.
                        matchCounterButton(false);
                    } else {
                        default_counter_layout.setVisibility(View.GONE);
                        matchCounterButton(true);
                    }
                }
            }

            @Override
            public void requestFail() {
            }

            @Override
            public Context getContext() {
                return null;
            }

            public void showToast(String str) {

            }

            @Override
            public String getUID() {
                return null;
            }
        });

        initListener();

    }

    private void initListener() {

        // Detects the soft keyboard from changes in the visible frame height. For example, with a
        // baseline of 1920 px a drop to 1100 (820 > 200) reports shown and moves the baseline to
        // 1100. A return to 1920 reports hidden. Changes of 200 px or less are ignored and leave
        // the baseline unchanged.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();

                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                } else {
                    if (rootViewVisibleHeight != visibleHeight) {
                        if ((rootViewVisibleHeight - visibleHeight) > 200) {
                            rootViewVisibleHeight = visibleHeight;
                            if (softKeyListener != null) {
                                softKeyListener.onStateChanged(true);
                            }
                        } else if ((visibleHeight - rootViewVisibleHeight) > 200) {
                            LogManager.getInstance().logInfo("SkuDetailDialog#onGlobalLayout() --> ", "软键盘隐藏了");
                            // The text watcher ignores empty text, so an emptied quantity field is
                            // only repaired here, once the keyboard closes. The field is restored
                            // to the last accepted count.
                            if (TextUtils.isEmpty(product_edit_num.getText())) {
                                showToast("抱歉，数量超出商品库存范围!");
                                product_edit_num.setText(String.valueOf(mLastCount));
                                LogManager.getInstance().logInfo("SkuDetailDialog#SSL", "设置已选定的数量 position1  " + mLastCount);
                                LogManager.getInstance().logInfo("SkuDetailDialog#SSL", "设置数量显示数据 position3 " + mLastCount);
                            }
                            rootViewVisibleHeight = visibleHeight;
                            if (softKeyListener != null) {
                                softKeyListener.onStateChanged(false);
                            }
                        }
                    }
                }
            }
        };

        default_counter_layout.setOnClickListener(this);
        product_sku_confirm_btn.setOnClickListener(this);
        fl_product_num_lower.setOnClickListener(this);
        fl_product_num_add.setOnClickListener(this);
        product_edit_num.setOnClickListener(this);
        tvAddCart.setOnClickListener(this);
        tvDirectPay.setOnClickListener(this);
        // Runs on every dismissal, whether from the close button, a confirm or the system.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Confirm paths set isAddCartDismiss and report their own submit event, so only a
                // plain close is reported here.
                if (!isAddCartDismiss) {
                    replaceSkuSAStatics();
                }
                // Items auto-selected by selectedDefaultSku are flagged isChoiced. The flag is
                // cleared so the next opening can auto-select them again.
                for (int i = 0; i < defaultSelectedItem.size(); i++) {
                    StockHandler.SizeAttrItem attrItem = defaultSelectedItem.get(i);
                    attrItem.isChoiced = false;
                }
                defaultSelectedItem.clear();
                postEvent();
            }
        });
        // Every non-empty edit passes through fixBuyNum. When fixBuyNum rewrites the text, the
        // watcher runs again with the clamped value. That value then equals mLastCount, so no
        // further rewrite happens.
        product_edit_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    int num = StringUtils.toInt(String.valueOf(s));
                    fixBuyNum(num);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        product_edit_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, or an editor with no action, hides the keyboard and consumes the event.
                // Other actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NONE) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initDatas() {
        counterMap = new HashMap<>();
    }

    /**
     * Clamps the typed quantity and updates the minus button, mLastCount, choiceStock and
     * installment prices. In normal mode the cap is the lower of stock and limitBuyNum. For
     * example, stock 50 and limit 10 give a cap of 10, so typing 12 shows a toast and resets the
     * text to 10. In the special mode (buy_type "1" with no direct-buy button), the cap is
     * limit_num, or 1 when it is absent or unparsable.
     */
    private void fixBuyNum(int byNum) {
        int stockMaxNum = StringUtils.toInt(mStockCountMax);
        String message = "";
        int maxNum;
        if (!(dialogData != null && "1".equals(dialogData.buy_type) && TextUtils.isEmpty(dialogData.directButtonText))) {
            if (stockMaxNum > limitBuyNum) {
                maxNum = limitBuyNum;
                message = "一次最多只能购买" + maxNum + "个，超过" + maxNum + "个需要结算完后再次购买哦~";
            } else {
                maxNum = stockMaxNum;
                message = "抱歉，数量超出商品库存范围!";
            }
        } else {
            maxNum = 1;
            if (dialogData != null && !TextUtils.isEmpty(dialogData.limit_num)) {
                try {
                    maxNum = Integer.valueOf(dialogData.limit_num);
                } catch (Exception e) {

                }
                message = dialogData.limit_text;
            }
        }

        // When the chosen item is out of stock, the quantity is forced to 0 and the minus button
        // is disabled, whatever was typed.
        if (hasNoStockClick) {
            mLastCount = 0;
            LogManager.getInstance().logInfo("SkuDetailDialog#SSL", "mLastCount赋值 position1  " + mLastCount);
            if (mLastCount != byNum) {
                product_edit_num.setText("0");
            }
            fl_product_num_lower.setClickable(false);
            product_num_lower.setBackgroundResource(R.drawable.sku_subtract_disable);
        } else {
            // Zero or a negative number, when a positive cap exists, snaps back to 1 with the
            // toast.
            if (byNum <= 0 && maxNum > 0) {
                showToast(message);
                mLastCount = 1;
                LogManager.getInstance().logInfo("SkuDetailDialog#SSL", "mLastCount赋值 position2  " + mLastCount);
                product_edit_num.setText("1");
                fl_product_num_lower.setClickable(true);
                product_num_lower.setBackgroundResource(R.drawable.sku_subtract);
            } else {
                // This branch is reached only when the number is positive or the cap is at most 0.
                // So a negative number here means there is no stock to buy, and the count becomes
                // 0.
                if (byNum < 0) {
                    showToast(message);
                    mLastCount = 0;
                    LogManager.getInstance().logInfo("SkuDetailDialog#SSL", "mLastCount赋值 position3  " + mLastCount);
                } else {
                    if (byNum > maxNum) {
                        showToast(message);
                        mLastCount = maxNum;
                        LogManager.getInstance().logInfo("SkuDetailDialog#SSL", "mLastCount赋值 position4  " + mLastCount);
                    } else {
                        mLastCount = byNum;
                        LogManager.getInstance().logInfo("SkuDetailDialog#SSL", "mLastCount赋值 position5  " + mLastCount);
                    }
                }

                String strVal = String.valueOf(mLastCount);

                // The text is rewritten only when clamping changed the value. This is what stops
                // the text watcher from recursing.
                if (mLastCount != byNum) {
                    LogManager.getInstance().logInfo("SkuDetailDialog#SSL", "设置已选定的数量 position2  " + mLastCount);
                    product_edit_num.setText(strVal);
                    LogManager.getInstance().logInfo("SkuDetailDialog#SSL", "设置数量显示数据 position4 " + mStockCountMax);
                }

                // choiceStock remembers the accepted count, so setDefaultInfo can restore it the
                // next time the data is shown.
                if (dialogData != null) {
                    dialogData.choiceStock = strVal;
                }
                Editable text = product_edit_num.getText();
                if (!TextUtils.isEmpty(text)) {
                    product_edit_num.setSelection(text.length());
                }

                if (fl_product_num_lower != null && product_num_lower != null) {
                    // A count of 1 or less disables the minus button; numLower also never goes
                    // below 1.
                    if (mLastCount <= 1) {
                        fl_product_num_lower.setClickable(false);
                        product_num_lower.setBackgroundResource(R.drawable.sku_subtract_disable);
                    } else {
                        fl_product_num_lower.setClickable(true);
                        product_num_lower.setBackgroundResource(R.drawable.sku_subtract);
                    }
                }
                fenQiScrollView.updateFenQiPrice(mLastCount);
            }
        }
    }

    /**
     * Does nothing unless both the SKU list and the attribute list are non-empty, so any earlier
     * state stays in place.
     */
    public void inflateData(SkuDialogData bean) {
        if (bean == null || bean.skuList == null || bean.skuList.size() == 0 ||
                bean.skuAttrListBeans == null || bean.skuAttrListBeans.size() == 0) {
            return;
        }

        dialogData = bean;

        // Replace-SKU mode forces the confirm text and, in initData, hides the quantity row.
        if (dialogData.shopcarReplaceSkuSAParams != null) {
            isExpiredGoodsReplaceSku = TextUtils.equals("1",
                    dialogData.shopcarReplaceSkuSAParams.get("is_expired_goods"));
            dialogData.confirmButtonText = "确定";
        }

        mSkuList = bean.skuList;
        mSkuAttrListBeans = bean.skuAttrListBeans;
        limitBuyNum = bean.limitBuyNum;
        needCheckStock = bean.needStock;
        proStatus = bean.proStatus;
        mSellForm = bean.sellFrom;
        defaultSku = bean.defaultSkuStr;
        schemeDefaultSku = bean.schemeDefaultSku;

        leftActionType = bean.confirmButtonAcion;
        rightActionType = bean.directButtonAcion;

        mChoiceSkuMap = new HashMap<>();
        noStockCanClick = bean.noStockCanClick;

        // The no-stock flag comes back from the skuParams that postEvent wrote into the previous
        // dismiss event.
        if (bean.skuParams != null) {
            hasNoStockClick = TextUtils.equals(bean.skuParams.get("no_stock_click"), "1");
        } else {
            hasNoStockClick = false;
        }

        // initData must run first, because initBottomView depends on the isChoice and mCurrentSku
        // values it produces.
        initData();
        initBottomView();
    }

    /**
     * A re-show (isUpdateShow) reuses the maps from the previous session when they are present. A
     * missing map is rebuilt with empty entries and the selection is marked incomplete. A fresh
     * show marks every group unchosen under its title and clears the attributes' choiceName.
     */
    private void initData() {
        for (int i = 0; i < mSkuAttrListBeans.size(); i++) {
            if (dialogData.isUpdateShow) {
                isChoice = dialogData.isChoice;
                if (dialogData.skuChoiceMap != null) {
                    mChoiceSkuMap = dialogData.skuChoiceMap;
                } else {
                    mChoiceSkuMap.put(mSkuAttrListBeans.get(i).type, "");
                    isChoice = false;
                }
                if (dialogData.skuGroupMap != null) {
                    mGroupMap = dialogData.skuGroupMap;
                } else {
                    mGroupMap.put(mSkuAttrListBeans.get(i).type, "");
                    isChoice = false;
                }
            } else {
                mGroupMap.put(mSkuAttrListBeans.get(i).type, mSkuAttrListBeans.get(i).title);
                mChoiceSkuMap.put(mSkuAttrListBeans.get(i).type, "");
                mSkuAttrListBeans.get(i).choiceName = "";
            }
        }

        // Restored group data already carries item stock, so the rows are built directly.
        // Otherwise calculateData runs with position -1, which recomputes every group first.
        if (dialogData.skuGroupMap != null && dialogData.skuGroupMap.size() > 0) {
            createGroupView();
        } else {
            updateList(-1, mChoiceSkuMap);
        }

        // A remembered item image is shown with isShow "1"; otherwise the default product image
        // logic applies.
        if (TextUtils.isEmpty(dialogData.skuCurrentImg)) {
            setDefaultInfo("", "0");
        } else {
            setDefaultInfo(dialogData.skuCurrentImg, "1");
        }

        // When SKU info is disabled and there is only one SKU, the attribute rows are hidden.
        if (!dialogData.showSkuInfo && mSkuList.size() == 1) {
            for (int i = 0; i < groupView.size(); i++) {
                groupView.get(i).setVisibility(View.GONE);
            }
        }

        edit_sku_number_ll.setVisibility(dialogData.shopcarReplaceSkuSAParams != null ? View.GONE : View.VISIBLE);
    }

    /**
     * Central refresh after any choice change: hint text, quantity ceiling, price, image, quantity
     * field and installment row. The values read from dialogData are fallbacks, and the matched
     * SKU overrides them once the selection is complete.
     */
    private void setDefaultInfo(String imgUrl, String isShow) {
        String selrelorPrice = dialogData.selrelorPrice;
        String presalePrice = dialogData.presalePrice;
        String productUrl = dialogData.productUrl;
        String stock = dialogData.choiceStock;
        String videobuy_task_price = dialogData.videobuy_task_price;
        String buy_type = dialogData.buy_type;
        String sku_price_tag = dialogData.sku_price_tag;
        int stockCountSum;
        // An incomplete selection lists the missing group titles. The ceiling is then the total
        // stock of all SKUs; for example, stocks 3, 0 and 5 give "8".
        if (!TextUtils.isEmpty(getGroupsName())) {
            isChoice = false;
            sku_hint.setText(mNoChoiceSkuGroupNames);

            sku_hint_left.setText("请选择");

            stockCountSum = 0;
            for (int index = 0; index < mSkuList.size(); index++) {
                StockHandler.Size sizeBean = mSkuList.get(index);
                stockCountSum += sizeBean.stock;
            }
            mStockCountMax = "" + stockCountSum;

        } else {
            isChoice = true;

            sku_hint_left.setText("已选");
            if (!TextUtils.isEmpty(getChoiceSkusName())) {
                sku_hint.setText(mChoiceSkuNames);
            } else {
                sku_hint.setText("");
            }
            // The selection is complete, so the matched SKU supplies the price, the presale price,
            // the image (when it has one) and the stock ceiling.
            selectSku();
            if (mCurrentSku != null && !TextUtils.isEmpty(mCurrentSku.sku)) {

                // If original-price display is on but the dialog price is empty, the SKU price is
                // suppressed and the price label is blanked below.
                if (dialogData.showOriginalPrice && TextUtils.isEmpty(dialogData.selrelorPrice)) {
                    selrelorPrice = "";
                } else {
                    selrelorPrice = mCurrentSku.selrelorPrice;
                }
                presalePrice = mCurrentSku.presalePrice;
                if (!TextUtils.isEmpty(mCurrentSku.img)) {
                    productUrl = mCurrentSku.img;
                }
                mStockCountMax = "" + mCurrentSku.stock;

            } else {
                mStockCountMax = "0";
            }
        }

        if (dialogData.showOriginalPrice && TextUtils.isEmpty(dialogData.selrelorPrice)) {
            sku_price.setText("");
        }

        // In normal mode the sale price is shown and the tag and struck-through original price are
        // hidden. In the special buy_type mode, the task price becomes the main price and the
        // regular price is struck through beside the tag.
        if (!("1".equals(buy_type) && TextUtils.isEmpty(dialogData.directButtonText))) {
            if (!TextUtils.isEmpty(selrelorPrice)) {
                setSkuPrice(presalePrice, selrelorPrice);
            }

            videobuy_sku_price_tag.setVisibility(View.INVISIBLE);
            sku_price_yuanjia.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(videobuy_task_price)) {
                setSkuPrice(presalePrice, videobuy_task_price);
            }

            sku_price_yuanjia.getPaint().setFlags(sku_price_yuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (!TextUtils.isEmpty(videobuy_task_price)) {
                sku_price_yuanjia.setText("\uffe5" + selrelorPrice);
            }
            videobuy_sku_price_tag.setText(sku_price_tag);
            videobuy_sku_price_tag.setVisibility(View.VISIBLE);
            sku_price_yuanjia.setVisibility(View.VISIBLE);
        }

        // With isShow "1", the item image is shown and remembered in skuCurrentImg. Otherwise the
        // product image is loaded only when the image attribute group is unchosen, so an image
        // picked from that group stays on screen.
        if (!TextUtils.isEmpty(isShow) && "1".equals(isShow)) {
            if (!TextUtils.isEmpty(imgUrl)) {
                productUrl = imgUrl;
                dialogData.skuCurrentImg = imgUrl;
            } else {
                dialogData.skuCurrentImg = "";
            }
            updateGoodsImg(productUrl);
        } else {
            if (!supportSkuImgAttrChecked()) {
                updateGoodsImg(productUrl);
            }
        }

        // The quantity comes from the remembered choiceStock, capped at the ceiling (and at
        // limit_num in special mode). A ceiling of "0" gives 0. Otherwise originBuyNum is used,
        // defaulting to "1". For example, choiceStock "7" with a ceiling of 5 becomes 5. Every
        // setText here also runs through fixBuyNum.
        if (product_edit_num != null) {
            int maxStock = StringUtils.toInt(mStockCountMax);
            if (!TextUtils.isEmpty(stock) && !"0".equals(stock)) {
                int count = StringUtils.toInt(stock);
                if (count > maxStock) {
                    count = maxStock;
                }

                try {
                    if (dialogData != null && "1".equals(dialogData.buy_type) && TextUtils.isEmpty(dialogData.directButtonText)) {
                        if (count > Integer.valueOf(dialogData.limit_num)) {
                            count = Integer.valueOf(dialogData.limit_num);
                        }
                    }
                } catch (Exception e) {

                }
                product_edit_num.setText(String.valueOf(count));
                LogManager.getInstance().logInfo("SkuDetailDialog#SSL", "设置数量显示数据 position1 " + count);
            } else if ("0".equals(mStockCountMax)) {
                product_edit_num.setText("0");
            } else {
                if (TextUtils.isEmpty(dialogData.originBuyNum)) {
                    dialogData.originBuyNum = "1";
                }
                int originNum = StringUtils.toInt(dialogData.originBuyNum);
                if (originNum > maxStock) {
                    originNum = maxStock;
                }

                try {
                    if (dialogData != null && "1".equals(dialogData.buy_type) && TextUtils.isEmpty(dialogData.directButtonText)) {
                        if (originNum > Integer.valueOf(dialogData.limit_num)) {
                            originNum = Integer.valueOf(dialogData.limit_num);
                        }
                    }
                } catch (Exception e) {

                }

                product_edit_num.setText(String.valueOf(originNum));
            }
        }
        // A complete selection with a matched SKU uses that SKU's installment plans; otherwise the
        // default SKU's plans are shown.
        if (mCurrentSku != null && TextUtils.isEmpty(getGroupsName())) {
            createFeiQiView(mCurrentSku.sku, mCurrentSku.counter_id);
        } else {
            showDefaultFeiQiView();
        }
    }

    /**
     * Returns true when the attribute group that carries SKU images has a value chosen.
     */
    private boolean supportSkuImgAttrChecked() {
        boolean checked = false;

        if (dialogData != null && mChoiceSkuMap != null) {

            String attrType = dialogData.supportSkuImgAttrType;
            checked = mChoiceSkuMap.containsKey(attrType) && !TextUtils.isEmpty(mChoiceSkuMap.get(attrType));
        }

        return checked;
    }

    private void updateGoodsImg(String productUrl) {
        if (!TextUtils.isEmpty(productUrl)) {
            ImageLoader2.getInstance().load(productUrl, product_sku_pic);
        }
    }

    /**
     * An empty choice acts as a wildcard and the first matching SKU wins. For example, choices
     * {color: Red, size: ""} match the first Red SKU of any size. mCurrentSku stays null when
     * nothing matches.
     */
    private void selectSku() {

        if (mSkuList != null && mChoiceSkuMap != null) {
            mCurrentSku = null;
            for (int index = 0; index < mSkuList.size(); index++) {
                boolean flag = true;
                StockHandler.Size size = mSkuList.get(index);
                Map<String, String> map = size.attrMap;
                for (String key : mChoiceSkuMap.keySet()) {
                    if (!TextUtils.isEmpty(mChoiceSkuMap.get(key)) && !mChoiceSkuMap.get(key).equals(map.get(key))) {
                        flag = false;
                    }
                }
                if (flag) {
                    mCurrentSku = size;
                    break;
                }
            }
        }
    }

    /**
     * Recomputes stock for every group except the one at position (-1 means all), then rebuilds
     * the rows.
     */
    public void updateList(int position, Map<String, String> keyNameMap) {

        calculateData(position, keyNameMap);

        createGroupView();
    }

    /**
     * Rewrites item.stock and holeStock for each group other than position. When any choice is
     * set, a SKU counts toward this group only if it matches the choices made in the other groups.
     * For example, with color Red chosen, SKUs Red/S 2, Red/M 0 and Blue/S 4 give size S 2 and M
     * 0. Items left at 0 render disabled.
     */
    private void calculateData(int position, Map<String, String> keyNameMap) {
        boolean flag = false;
        for (String key : keyNameMap.keySet()) {
            if (!TextUtils.isEmpty(keyNameMap.get(key))) {
                flag = true;
            }
        }
        for (int i = 0; i < mSkuAttrListBeans.size(); i++) {

            // The clicked group keeps its old counts, so its other values stay selectable after a
            // pick.
            if (position != i) {
                StockHandler.SizeAttr skuAttrListBean = mSkuAttrListBeans.get(i);
                skuAttrListBean.holeStock = 0;
                String attrKey = mSkuAttrListBeans.get(i).type;
                int itemIndex;

                for (itemIndex = 0; itemIndex < skuAttrListBean.sizeAttrItems.size(); itemIndex++) {
                    skuAttrListBean.sizeAttrItems.get(itemIndex).stock = 0;
                }

                if (flag) {
                    int stockCount = 0;
                    for (int index = 0; index < mSkuList.size(); index++) {
                        StockHandler.Size sizeBean = mSkuList.get(index);
                        Map<String, String> map = sizeBean.attrMap;
                        boolean isUpdate = true;
                        for (String key : keyNameMap.keySet()) {
                            // The group's own choice is skipped, otherwise only the already-chosen
                            // value could ever show stock.
                            if (!key.equals(attrKey)) {
                                if (!TextUtils.isEmpty(keyNameMap.get(key)) && !keyNameMap.get(key).equals(map.get(key))) {
                                    isUpdate = false;
                                }
                            }
                        }

                        if (isUpdate) {
                            stockCount += sizeBean.stock;
                            String typeValue = map.get(attrKey);
                            for (itemIndex = 0; itemIndex < skuAttrListBean.sizeAttrItems.size(); itemIndex++) {
                                StockHandler.SizeAttrItem item = skuAttrListBean.sizeAttrItems.get(itemIndex);
                                if (!TextUtils.isEmpty(typeValue) && typeValue.equals(item.value)) {
                                    item.stock += stockCount;
                                    skuAttrListBean.holeStock += stockCount;
                                    stockCount = 0;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // With nothing chosen, each item's stock is the sum over every SKU with that
                    // value, and holeStock is the total of all SKUs. Each item also takes the
                    // image of the SKU whose sku equals item.sku.
                    skuAttrListBean.holeStock = 0;
                    for (int index = 0; index < mSkuList.size(); index++) {
                        StockHandler.Size sizeBean = mSkuList.get(index);
                        skuAttrListBean.holeStock += sizeBean.stock;
                        for (itemIndex = 0; itemIndex < skuAttrListBean.sizeAttrItems.size(); itemIndex++) {

                            StockHandler.SizeAttrItem item = skuAttrListBean.sizeAttrItems.get(itemIndex);
                            if (sizeBean.attrMap != null && sizeBean.attrMap.get(attrKey) != null && sizeBean.attrMap.get(attrKey).equals(item.value)) {
                                int tempCount = 0;
                                tempCount += item.stock;
                                tempCount += sizeBean.stock;
                                item.stock = tempCount;
                            }
                            if (!TextUtils.isEmpty(item.sku) && TextUtils.equals(item.sku, sizeBean.sku)) {
                                item.img = sizeBean.img;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds every attribute row from mSkuAttrListBeans and wires its tag clicks. The adapter
     * renders each tag through createGroupItem, which may auto-select defaults and set
     * hasNoStockClick.
     */
    @SuppressLint("WrongConstant")
    private void createGroupView() {
        // The flag is cleared before the rows are rebuilt because createGroupItem sets it again
        // for a chosen item with zero stock.
        hasNoStockClick = false;
        for (View view : groupView) {
            if (ll_sku_group != null) {
                ll_sku_group.removeView(view);
            }
        }

        for (int i = 0; i < mSkuAttrListBeans.size(); i++) {
            final int globalPosition = i;
            final StockHandler.SizeAttr skuAttrList = mSkuAttrListBeans.get(globalPosition);
            final List<StockHandler.SizeAttrItem> items = skuAttrList.sizeAttrItems;
            View rlView = LayoutInflater.from(context).inflate(R.layout.add_sku_dialog_group, null);
            CompactImageView iv_icon = (CompactImageView) rlView.findViewById(R.id.iv_icon);
            if (!TextUtils.isEmpty(skuAttrList.icon) && !("null").equals(skuAttrList.icon)) {
                iv_icon.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().load(skuAttrList.icon, iv_icon);
                // Tapping the group icon opens a description dialog through the router, passing
                // the group's content text.
                iv_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "发货方式说明");
                        bundle.putString("content", skuAttrList.content);
                        Router.create("jumeimall://action/dialog-desc").withExtras(bundle).start(getContext());
                    }
                });
            } else {
                iv_icon.setVisibility(View.GONE);
            }
            TextView tv_group_title = (TextView) rlView.findViewById(R.id.tv_group_title);
            LinearLayout usage_layout = (LinearLayout) rlView.findViewById(R.id.usage_layout);
            TextView usage_btn = (TextView) rlView.findViewById(R.id.usage_btn);

            // The size-helper link appears only on the first row, and only when both its URL and
            // its text are present.
            if (i == 0 && !TextUtils.isEmpty(dialogData.sizeHelperUrl) && !TextUtils.isEmpty(dialogData.sizeHelperText)) {
                usage_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchSizeHelper(dialogData.sizeHelperUrl);
                    }
                });
                usage_btn.setText(dialogData.sizeHelperText);
                usage_layout.setVisibility(View.VISIBLE);
            } else {
                usage_layout.setVisibility(View.GONE);
            }

            tv_group_title.setText(skuAttrList.title);
            final SkuGroupLayout skuGroupLayout = (SkuGroupLayout) rlView.findViewById(R.id.sku_choice_group);

            // A group with a single option gets it auto-selected in createGroupItem unless it was
            // already auto-selected.
            boolean justOne = items.size() == 1;
            skuGroupLayout.setAdapter(new SkuGroupAdapter<StockHandler.SizeAttrItem>(items) {
                @Override
                public View getView(BaseGroupLayout parent, int position, StockHandler.SizeAttrItem item) {
                    return createGroupItem(item, skuGroupLayout, skuAttrList, justOne);
                }
            });
            skuGroupLayout.setOnTagClickListener(new SkuGroupLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, BaseGroupLayout parent) {
                    // A tag of FALSE marks an unselected item, so the click selects it; TRUE marks
                    // the current choice, so the click clears it.
                    if (view.getTag() == Boolean.FALSE) {

                        skuAttrList.choiceName = items.get(position).value;
                        // An empty group entry marks the group as chosen in getGroupsName.
                        mGroupMap.put(skuAttrList.type, "");
                        mChoiceSkuMap.put(skuAttrList.type, items.get(position).value);
                        updateList(globalPosition, mChoiceSkuMap);

                        // In replace-SKU mode, picking one of the two counter options in the
                        // "counter" group reports one of four event names. The name depends on
                        // whether the goods are expired and which option was picked.
                        if (dialogData.shopcarReplaceSkuSAParams != null && "counter".equals(skuAttrList.type)
                                && ("专柜自提".equals(skuAttrList.choiceName) || "专柜发货".equals(skuAttrList.choiceName))) {
                            boolean ziti = "专柜自提".equals(skuAttrList.choiceName);
                            Map<String, String> map = new HashMap<>(2);
                            map.put("material_id", dialogData.itemId);
                            map.put("material_name", isExpiredGoodsReplaceSku
                                    ? ziti ? "cart_change_disabled_counteraddress"
                                    : "cart_change_disabled_counter"
                                    : ziti ? "cart_change_counteraddress"
                                    : "cart_change_counter");
                            AnalyticsTracker.trackSensorsEvent("click_material", map, getContext());
                        }

                        // Image groups push the item's image into the header and tell the image
                        // listener. Other groups revert to the default product image.
                        if ("1".equals(skuAttrList.showSkuImg)) {
                            setDefaultInfo(items.get(position).img, skuAttrList.showSkuImg);
                            if (onSkuImgChangeListener != null) {
                                onSkuImgChangeListener.onSkuImgChange(true, items.get(position));
                            }
                        } else {
                            setDefaultInfo("", "0");
                            if (onSkuImgChangeListener != null) {
                                onSkuImgChangeListener.onShowGoodsImg();
                            }
                        }
                    } else {
                        skuAttrList.choiceName = "";
                        mGroupMap.put(skuAttrList.type, skuAttrList.title);
                        mChoiceSkuMap.put(skuAttrList.type, "");
                        // If any group is unset after clearing, only the other groups are
                        // recomputed. Otherwise all groups are recomputed with -1.
                        boolean isNotNull = false;
                        for (String key : mChoiceSkuMap.keySet()) {
                            if (TextUtils.isEmpty(mChoiceSkuMap.get(key))) {
                                isNotNull = true;
                            }
                        }
                        if (isNotNull) {
                            updateList(globalPosition, mChoiceSkuMap);
                        } else {
                            updateList(-1, mChoiceSkuMap);
                        }

                        if ("1".equals(skuAttrList.showSkuImg) && !TextUtils.isEmpty(items.get(position).img)) {
                            dialogData.skuCurrentImg = "";
                            setDefaultInfo("", "0");
                            if (onSkuImgChangeListener != null) {
                                onSkuImgChangeListener.onSkuImgChange(false, items.get(position));
                            }
                        } else {
                            setDefaultInfo("", "0");
                            if (onSkuImgChangeListener != null) {
                                onSkuImgChangeListener.onShowGoodsImg();
                            }
                        }
                    }
                    // The bottom buttons depend on the new isChoice and mCurrentSku, so they are
                    // refreshed after every tag click.
                    initBottomView();
                    return false;
                }
            });

            // 添加到group数组中
            groupView.add(rlView);
            // Rows are inserted by index, so they keep the attribute order at the top of
            // ll_sku_group.
            ll_sku_group.addView(rlView, i);
        }

    }

    /**
     * Set by inflateData. When true, out-of-stock items stay choosable and matchAddButton drives
     * the sold-out label and plus button.
     */
    private boolean noStockCanClick;
    private boolean hasNoStockClick;
    private boolean needCheckStock;
    /**
     * True once a confirm path is under way. replaceSkuSAStatics then reports a submit, the
     * dismiss listener skips the close report, and stock request failures reset it.
     */
    private boolean isAddCartDismiss;
    private OnSkuImgChangeListener onSkuImgChangeListener;
    /**
     * Once true, it is never recomputed by replaceSkuSAStatics; it can be cleared only through
     * setIsCounterChanged.
     */
    private boolean isCounterChanged;

    /**
     * A complete selection whose SKU supports counters shows the counter-choice button. When the
     * SKU asks for a default counter, one is also requested, and notifyDefaultCounter may swap
     * back to the normal buttons. Every other state shows the normal add/buy buttons with the
     * confirm tag cleared.
     */
    private void initBottomView() {
        isRequestDefaultCounter = false;
        if (isChoice) {
            if (mCurrentSku != null) {
                if (mCurrentSku.supportCounter()) {
                    LogManager.getInstance().logInfo("SkuDetailDialog#SSL", "展示选择专柜按钮");
                    matchCounterButton(true);
                    if (TextUtils.equals("1", mCurrentSku.show_default_counter)) {
                        isRequestDefaultCounter = true;
                        presenter.requestDefaultCounter(dialogData.type, dialogData.itemId, mCurrentSku.defaultsku);
                    }
                } else {
                    default_counter_layout.setVisibility(View.GONE);
                    product_sku_confirm_btn.setTag(null);
                    updateBottomView();
                }
            } else {
                default_counter_layout.setVisibility(View.GONE);
                product_sku_confirm_btn.setTag(null);
                updateBottomView();
            }
        } else {
            default_counter_layout.setVisibility(View.GONE);
            updateBottomView();
            product_sku_confirm_btn.setTag(null);
            LogManager.getInstance().logInfo("clickskuattrItem", "reset bottom btn style");
            LogManager.getInstance().logInfo("clickskuattrItem", "-------------cancel select all sku attrs");
        }
        matchAddButton();
    }

    /**
     * With true, a single button shows the SKU's button text (or a default label) and carries the
     * SKU's action URL as its tag; onClick later reads the tag through actJumpCounterList. With
     * false, the tag is cleared and the normal buttons return. The true case needs mCurrentSku to
     * be non-null.
     */
    private void matchCounterButton(boolean flag) {
        if (flag) {
            default_counter_layout.setVisibility(View.GONE);
            llAddcartDirectPay.setVisibility(View.GONE);
            product_sku_confirm_btn.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mCurrentSku.buttonText)) {
                product_sku_confirm_btn.setText(mCurrentSku.buttonText);
            } else {
                product_sku_confirm_btn.setText("选择专柜");
            }
            product_sku_confirm_btn.setTag(mCurrentSku.action);
        } else {
            product_sku_confirm_btn.setTag(null);
            updateBottomView();
        }
    }

    /**
     * Only applies when out-of-stock items may be chosen. The sold-out label, the plus button and
     * the installment greying then follow hasNoStockClick.
     */
    private void matchAddButton() {

        LogManager.getInstance().logInfo("SkuDetailDialog", "验证加购按钮状态 ==>> 无库存状态为：" + hasNoStockClick);
        if (noStockCanClick) {
            if (hasNoStockClick) {
                tv_sell_out.setVisibility(View.VISIBLE);
                fl_product_num_add.setClickable(false);
                product_num_add.setBackgroundResource(R.drawable.sku_add_disable);
            } else {
                tv_sell_out.setVisibility(View.GONE);
                fl_product_num_add.setClickable(true);
                product_num_add.setBackgroundResource(R.drawable.sku_add);
            }
            matchFenqiView();
        }
    }

    private void matchFenqiView() {
        if (hasNoStockClick) {
            LogManager.getInstance().logInfo("SkuDetailDialog", "分期视图置灰");
            fenQiScrollView.setItemDisable(true);
        } else {
            LogManager.getInstance().logInfo("SkuDetailDialog", "分期视图回复");
            fenQiScrollView.setItemDisable(false);
        }
    }

    /**
     * Chooses one of three looks for a tag. The first is an auto-selected default when the group
     * is unset, the item is the scheme default SKU, it has stock and it was not already
     * auto-selected. The second is the current choice. The third is a disabled or plain unselected
     * tag. The Boolean tag tells the click handler which way to toggle.
     */
    private TextView createGroupItem(final StockHandler.SizeAttrItem item, SkuGroupLayout skuGroupLayout, StockHandler.SizeAttr skuAttrList, boolean justOne) {
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.add_sku_dialog_group_item, skuGroupLayout, false);

        if (TextUtils.isEmpty(mChoiceSkuMap.get(skuAttrList.type)) && !TextUtils.isEmpty(item.sku) && TextUtils.equals(schemeDefaultSku, item.sku) && item.stock > 0 && !item.isChoiced) {
            selectedDefaultSku(item, skuAttrList, tv);
        } else if (!TextUtils.isEmpty(skuAttrList.choiceName) && TextUtils.equals(skuAttrList.choiceName, item.value)) {
            tv.setTextColor(choice_color);
            tv.setTag(Boolean.TRUE);
            tv.setBackgroundResource(choiceBackground);
            tv.setClickable(false);
            // A chosen item with zero stock puts the dialog into no-stock mode, which zeroes the
            // quantity in fixBuyNum.
            if (item.stock == 0) {
                hasNoStockClick = true;
            }
        } else {
            if (item.stock == 0) {
                tv.setTag(Boolean.FALSE);
                tv.setTextColor(disableTextColor);
                tv.setBackgroundResource(disableTextBackground);
                // Zero-stock tags get the disabled look, and their clickable flag is the inverse
                // of noStockCanClick.
                tv.setClickable(!noStockCanClick);
            } else {
                tv.setClickable(false);
                if (justOne) {
                    if (item.isChoiced) {
                        tv.setTextColor(no_choice_color);
                        tv.setBackgroundResource(no_choiceBackground);
                        tv.setTag(Boolean.FALSE);
                    } else {
                        selectedDefaultSku(item, skuAttrList, tv);
                    }
                } else {
                    tv.setTextColor(no_choice_color);
                    tv.setBackgroundResource(no_choiceBackground);
                    tv.setTag(Boolean.FALSE);
                }
            }
        }
        // This runs after every tag, so the sold-out state tracks hasNoStockClick as it was set by
        // the tags rendered so far.
        matchAddButton();
        tv.setText(item.value);
        return tv;
    }

    /**
     * Items auto-selected while rows are built. The dismiss listener clears their isChoiced flags
     * and empties the list.
     */
    private List<StockHandler.SizeAttrItem> defaultSelectedItem = new ArrayList<>();

    /**
     * Marks the item chosen in both maps, styles the tag as selected, and refreshes the header
     * with the item's image when its group shows SKU images. It is called during row creation, so
     * setDefaultInfo runs mid-rebuild.
     */
    private void selectedDefaultSku(StockHandler.SizeAttrItem item, StockHandler.SizeAttr skuAttrList, TextView tv) {
        item.isChoiced = true;
        defaultSelectedItem.add(item);
        tv.setTextColor(choice_color);
        tv.setBackgroundResource(choiceBackground);
        tv.setTag(Boolean.TRUE);
        skuAttrList.choiceName = item.value;
        mGroupMap.put(skuAttrList.type, "");
        mChoiceSkuMap.put(skuAttrList.type, item.value);

        if ("1".equals(skuAttrList.showSkuImg)) {
            setDefaultInfo(item.img, skuAttrList.showSkuImg);
        } else {
            setDefaultInfo("", "0");
        }
    }

    /**
     * Joins the titles of unchosen groups in attribute order, each followed by two spaces. For
     * example, Color and Size unchosen give "Color  Size  ". An empty result means the selection
     * is complete.
     */
    private String getGroupsName() {
        mNoChoiceSkuGroupNames = "";
        if (mSkuAttrListBeans != null) {
            for (int i = 0; i < mSkuAttrListBeans.size(); i++) {
                if (!TextUtils.isEmpty(mGroupMap.get(mSkuAttrListBeans.get(i).type))) {
                    mNoChoiceSkuGroupNames += mGroupMap.get(mSkuAttrListBeans.get(i).type) + "  ";
                }
            }
        }
        return mNoChoiceSkuGroupNames;
    }

    /**
     * Joins the chosen values in attribute order, each followed by two spaces, for the hint and
     * the dismiss event.
     */
    protected String getChoiceSkusName() {
        mChoiceSkuNames = "";
        for (int i = 0; i < mSkuAttrListBeans.size(); i++) {
            if (!TextUtils.isEmpty(mChoiceSkuMap.get(mSkuAttrListBeans.get(i).type))) {
                mChoiceSkuNames += mChoiceSkuMap.get(mSkuAttrListBeans.get(i).type) + "  ";
            }
        }
        return mChoiceSkuNames;
    }

    /**
     * Presale items show both prices in the presale row, unless the status is "wish" without
     * displayPrice "1", in which case a placeholder text is shown at 20sp. Other sell forms, and
     * items with no sell form, show the single sale price. An empty price leaves the labels
     * unchanged.
     */
    @SuppressLint("WrongConstant")
    private void setSkuPrice(String presalePrice, String salePrice) {

        LogManager.getInstance().logInfo("SkuDetailDialog#setSkuPrice() --> ", "设置价格信息");

        String presaleText = fixPriceWithY(presalePrice);
        String salePriceText = fixPriceWithY(salePrice);

        if (!TextUtils.isEmpty(mSellForm)) {
            if ("presale".equals(mSellForm)) {
                if ("wish".equals(proStatus) && !"1".equals(dialogData.displayPrice)) {
                    rl_presell.setVisibility(View.GONE);
                    sku_price.setVisibility(View.VISIBLE);
                    sku_price.setText("即将揭晓");
                    sku_price.setTextSize(20);
                } else {
                    if (!(TextUtils.isEmpty(presaleText) && TextUtils.isEmpty(salePriceText))) {
                        rl_presell.setVisibility(View.VISIBLE);
                        sku_price.setVisibility(View.GONE);
                        sku_presell.setText(presaleText);
                        sku_price2.setText(salePriceText);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(salePriceText)) {
                    rl_presell.setVisibility(View.GONE);
                    sku_price.setVisibility(View.VISIBLE);
                    if ("wish".equals(proStatus) && !"1".equals(dialogData.displayPrice)) {
                        sku_price.setText("即将揭晓");
                        sku_price.setTextSize(20);
                    } else {
                        sku_price.setText(salePriceText);
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(salePriceText)) {
                rl_presell.setVisibility(View.GONE);
                sku_price.setVisibility(View.VISIBLE);
                sku_price.setText(salePriceText);
            }
        }
    }

    /**
     * Lowers the quantity by one, never below 1; for example "5" becomes 4 and "1" stays 1. An
     * empty field becomes 1. The new text passes through fixBuyNum.
     */
    private void numLower() {
        LogManager.getInstance().logInfo("SkuDetailDialog#numLower() --> ", "数量-1");
        if (product_edit_num != null) {
            String strVal = product_edit_num.getText().toString();
            int num = 1;
            if (!TextUtils.isEmpty(strVal)) {
                num = Integer.valueOf(strVal);
                num = num - 1 > 0 ? num - 1 : 1;
            }

            product_edit_num.setText((num) + "");
        }
    }

    /**
     * Raises the quantity by one, and an empty field becomes 1. fixBuyNum then clamps the result
     * to the stock or purchase limit.
     */
    private void numUpper() {
        LogManager.getInstance().logInfo("SkuDetailDialog#numUpper() --> ", "数量+1");
        if (product_edit_num != null) {
            String strVal = product_edit_num.getText().toString();
            int num = 1;
            if (!TextUtils.isEmpty(strVal)) {
                num = Integer.valueOf(strVal);
                num = num + 1;
            }

            product_edit_num.setText((num) + "");
        }
    }

    private void onDismiss() {
        dismiss();
    }

    /**
     * Removes the layout listener that show() added, using the removal call that matches the
     * platform level.
     */
    @Override
    public void dismiss() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        } else {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // 注册软键盘监听
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        super.show();

        // Scrolls to the installment row when requested. Otherwise it returns to the top after
        // layout, so a reused dialog does not open mid-scroll.
        if (dialogData != null && dialogData.scrollBottom) {
            scrollToBottom();
        } else {
            sv_container.post(new Runnable() {
                public void run() {
                    sv_container.scrollTo(0, 0);
                }
            });
        }
    }

    /**
     * Packs the current selection, quantity, lists and no-stock flag into a SkuDialogEvent.
     * inflateData can restore the dialog from these fields.
     */
    private void postEvent() {
        SkuDialogEvent event = new SkuDialogEvent();
        if (isChoice) {
            event.choiceFlag = true;
            event.skuName = getChoiceSkusName();
            event.currentSku = mCurrentSku;
        } else {
            event.choiceFlag = false;
            event.skuName = getGroupsName();
        }

        if (dialogData != null) {
            event.skuCurrentImg = dialogData.skuCurrentImg;
        }
        event.skuChoiceMap = mChoiceSkuMap;
        event.skuGroupMap = mGroupMap;
        event.choiceStock = product_edit_num.getText().toString();
        event.sizes = mSkuList;
        event.sizeAttrs = mSkuAttrListBeans;
        event.skuParams = new HashMap<>();
        event.skuParams.put("no_stock_click", hasNoStockClick ? "1" : "0");
        dispatchDismiss(event);
    }

    /**
     * After a stock refresh, chosen values are copied onto the new attribute list when isHasStock
     * is true and cleared otherwise. Stock is then recomputed for every group.
     */
    private void setOldData2StockData(List<StockHandler.SizeAttr> newSkuAttrListBeans, boolean isHasStock) {
        if (mChoiceSkuMap == null) {
            return;
        }
        for (int i = 0; i < newSkuAttrListBeans.size(); i++) {
            StockHandler.SizeAttr bean = newSkuAttrListBeans.get(i);
            if (bean != null && !TextUtils.isEmpty(bean.type)) {
                if (isHasStock && !TextUtils.isEmpty(mChoiceSkuMap.get(bean.type))) {
                    bean.choiceName = mChoiceSkuMap.get(bean.type);
                } else {
                    bean.choiceName = "";
                }
            }
        }
        mSkuAttrListBeans = newSkuAttrListBeans;
        calculateData(-1, mChoiceSkuMap);
    }

    /**
     * Action type 1005 just closes the dialog. Sub mode forwards the current SKU, even if null,
     * with no checks. Otherwise the selection must be complete and the quantity non-empty; a zero
     * ceiling closes the dialog. The SKU is then forwarded either at once or after a server stock
     * check.
     */
    @SuppressLint("WrongConstant")
    private void confirmSelected(@AddActionType int addActionType) {
        LogManager.getInstance().logInfo("SkuDetailDialog#confirmSelected() --> ", "点击面板确认按钮");
        if (progressView.getVisibility() == View.VISIBLE) {
            return;
        }

        if (addActionType == 1005) {
            dismiss();
            return;
        }

        if (dialogData != null) {

            if (dialogData.isSub) {

                if (mCurrentSku != null) {
                    mCurrentSku.buyCount = mLastCount;
                    LogManager.getInstance().logInfo("SkuDetailDialog#SSL", "mCurrentSku.buyCount 位置1  赋值:" + mCurrentSku.buyCount);
                    if (onSelectListener != null) {
                        onSelectListener.onSelected(mCurrentSku, addActionType, fenqiNum);
                    }
                    dispatchSkuOnSelected(mCurrentSku);
                } else {
                    if (onSelectListener != null) {
                        onSelectListener.onSelected(null, addActionType, fenqiNum);
                    }
                    dispatchSkuOnSelected(null);
                }

            } else {
                if (isChoice) {
                    if ("0".equals(mStockCountMax)) {
                        onDismiss();
                    } else {
                        if (TextUtils.isEmpty(product_edit_num.getText().toString())) {
                            showToast("请选择  购买数量 ");
                        } else {
                            if (needCheckStock) {
                                // addType 1009 is set when a counter-list link was followed. That
                                // path forwards the SKU to onSelectListener without the stock
                                // request.
                                if (addType == 1009) {
                                    mCurrentSku.buyCount = mLastCount;
                                    LogManager.getInstance().logInfo("SkuDetailDialog#SSL", "mCurrentSku.buyCount 位置2  赋值:" + mCurrentSku.buyCount);
                                    if (onSelectListener != null) {
                                        onSelectListener.onSelected(mCurrentSku, addActionType, fenqiNum);
                                    }
                                } else {
                                    isAddCartDismiss = true;
                                    replaceSkuSAStatics();
                                    // The selection is forwarded only from the request callback,
                                    // after the server confirms stock.
                                    requestStock();
                                }
                            } else {
                                isAddCartDismiss = true;
                                replaceSkuSAStatics();
                                if (mCurrentSku != null) {
                                    mCurrentSku.buyCount = mLastCount;
                                    LogManager.getInstance().logInfo("SkuDetailDialog#SSL", "mCurrentSku.buyCount 位置3  赋值:" + mCurrentSku.buyCount);
                                    if (onSelectListener != null) {
                                        onSelectListener.onSelected(mCurrentSku, addActionType, fenqiNum);
                                    }
                                    dispatchSkuOnSelected(mCurrentSku);
                                }
                            }
                        }
                    }

                } else {
                    showToast("请选择  " + mNoChoiceSkuGroupNames);
                }
            }
        }
    }

    /**
     * Returns the String tag of the confirm button or the default-counter row, or "" when there is
     * none.
     */
    private String actJumpCounterList(int viewId) {
        Object tag = null;
        if (viewId == R.id.product_sku_confirm_btn) {
            tag = product_sku_confirm_btn.getTag();
        } else if (viewId == R.id.default_counter) {
            tag = default_counter_layout.getTag();
        }

        String url = "";
        if (tag != null && tag instanceof String) {
            url = (String) tag;
        }

        return url;
    }

    /**
     * A direct-buy label switches to the two-button layout; otherwise a single confirm button is
     * used.
     */
    private void updateBottomView() {
        if (dialogData != null) {
            if (!TextUtils.isEmpty(dialogData.directButtonText)) {
                setDirectPayText(dialogData.confirmButtonText, dialogData.directButtonText);
            } else {
                setAddButtonText(dialogData.confirmButtonText);
            }
        }
    }

    /**
     * In the special buy_type mode the single button gets its own background and bold text.
     */
    private void setAddButtonText(String add) {
        isAddCartDirectPay = false;

        if (dialogData != null && "1".equals(dialogData.buy_type)
                && TextUtils.isEmpty(dialogData.directButtonText)) {
            product_sku_confirm_btn.setBackgroundResource(R.drawable.videobuy_price_bg);
            product_sku_confirm_btn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            product_sku_confirm_btn.setBackgroundResource(R.drawable.directbuy_bg);
        }
        product_sku_confirm_btn.setText(add);
        updataButtonUI();
    }

    private void setDirectPayText(String add, String direct) {
        isAddCartDirectPay = true;
        if (!TextUtils.isEmpty(add)) {
            tvAddCart.setText(add);
        }
        if (!TextUtils.isEmpty(direct)) {
            tvDirectPay.setText(direct);
        }
        updataButtonUI();
    }


    /**
     * 是否需要验证库存
     *
     * @param needCheckStock
     */
    public void setNeedCheckStock(boolean needCheckStock) {
        this.needCheckStock = needCheckStock;
    }

    private boolean isAddCartDirectPay;

    /**
     * Exactly one of the two bottom layouts is visible at a time.
     */
    private void updataButtonUI() {
        LogManager.getInstance().logInfo("SkuDetailDialog#updataButtonUI() --> ", "更新底部加购按钮UI  直接结算 = " + isAddCartDirectPay);
        if (isAddCartDirectPay) {
            product_sku_confirm_btn.setVisibility(View.GONE);
            llAddcartDirectPay.setVisibility(View.VISIBLE);
        } else {
            llAddcartDirectPay.setVisibility(View.GONE);
            product_sku_confirm_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-queries stock before adding. The progress overlay blocks further confirms until the
     * callback runs. No request is made without an item id.
     */
    private void requestStock() {
        LogManager.getInstance().logInfo("SkuDetailDialog#requestStock() --> ", "请求 stock接口 确认接口库存数量");
        if (dialogData != null && !TextUtils.isEmpty(dialogData.itemId)) {
            showProgressDialog(true);
            String path = "/Product/Stock";
            String host = ServerUrls.apiDefaultUrl;

            HashMap<String, String> param = new HashMap<>();
            param.put("item_id", dialogData.itemId);
            param.put("type", dialogData.type);
            param.put("sell_type", dialogData.sellType);
            param.put("sell_label", dialogData.sellLabel);
            param.put("sell_params", dialogData.sellParams);

            final StockHandler handler = new StockHandler();
            ApiBuilder apiBuilder = new ApiBuilder(host, path).setParams(param).setNetResponse(handler);
            apiBuilder.setListener(new ApiListener() {
                @Override
                public void onSuccess() {
                    showProgressDialog(false);
                    boolean choiceOK;
                    // An empty answer only shows the out-of-stock toast and keeps the old data.
                    if (handler.sizes != null && handler.sizes.size() > 0 && handler.sizeAttrs != null && handler.sizeAttrs.size() > 0) {

                        mSkuList = handler.sizes;
                        choiceOK = true;

                        if (mCurrentSku != null && !TextUtils.isEmpty(mCurrentSku.sku)) {
                            for (StockHandler.Size size : mSkuList) {
                                // The current SKU is swapped for its fresh entry from the new
                                // list. If that entry has zero stock, the confirm fails.
                                if (mCurrentSku.equals(size)) {
                                    mCurrentSku = size;
                                    if (size.stock == 0) {
                                        choiceOK = false;
                                        break;
                                    }
                                }

                            }
                        }

                        // On success the fresh SKU gets the accepted count, the selection and the
                        // new stock are dispatched, and the existing choices are kept on the new
                        // attributes.
                        if (choiceOK && handler.haveStock) {
                            if (mCurrentSku != null) {
                                mCurrentSku.buyCount = mLastCount;
                                LogManager.getInstance().logInfo("SkuDetailDialog#SSL", "mCurrentSku.buyCount 位置4  赋值:" + mCurrentSku.buyCount);
                                if (onSelectListener != null) {
                                    onSelectListener.onSelected(mCurrentSku, addType, fenqiNum);
                                }
                                dispatchSkuOnSelected(mCurrentSku);
                                dispatchUpdateStock(handler);
                            }
                            setOldData2StockData(handler.sizeAttrs, true);
                        } else {
                            showToast("商品库存不足");
                            // On failure every choice is cleared and the image and quantity are
                            // reset before initData rebuilds the dialog. The dialog closes when
                            // the item has no stock at all.
                            for (int i = 0; i < handler.sizeAttrs.size(); i++) {
                                StockHandler.SizeAttr sizeAttr = handler.sizeAttrs.get(i);
                                if (sizeAttr != null) {

                                    if (!TextUtils.isEmpty(sizeAttr.type)) {
                                        sizeAttr.choiceName = "";
                                    }

                                    mGroupMap.put(sizeAttr.type, sizeAttr.title);
                                    mChoiceSkuMap.put(sizeAttr.type, "");
                                }
                            }
                            if (dialogData != null) {
                                dialogData.skuCurrentImg = "";
                                dialogData.choiceStock = "0";
                                dispatchUpdateStock(handler);
                            }
                            setOldData2StockData(handler.sizeAttrs, false);
                            initData();

                            if (!handler.haveStock) {
                                onDismiss();
                            }
                        }
                    } else {
                        showToast("商品库存不足");
                    }
                }

                @Override
                public void onFail() {
                    // A failed request resets the flag, so a later dismissal reports a close
                    // instead of a submit.
                    isAddCartDismiss = false;
                    showProgressDialog(false);
                }

                @Override
                public void onError() {
                    isAddCartDismiss = false;
                    showProgressDialog(false);
                }
            });
            apiBuilder.setMethodType(ApiTool.MethodType.GET).build().execute();
        }

    }

    private SkuDialogData dialogData;
    private String mSellForm;
    private String proStatus;

    private int limitBuyNum;

    private String defaultSku = "";
    private String schemeDefaultSku = "";

    @AddActionType
    private int addType;

    @AddActionType
    private int leftActionType;

    @AddActionType
    private int rightActionType;

    /**
     * The confirm button and the default-counter row first check for a URL tag. A counter-list
     * link records its params and confirms with addType 1009. Any other link is opened through the
     * router. With no tag, the left action type is confirmed.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.product_sku_confirm_btn || id == R.id.default_counter) {
            String url = actJumpCounterList(id);
            if (!TextUtils.isEmpty(url)) {

                if(url.contains("jumeimall://page/counterlist")) {
                    LogManager.getInstance().logInfo("SkuDetailDialog", "onClick([view])  专柜列表跳转");
                    addType = 1009;
                    Map<String, String> parseUrl = AddCartUtil.parseUrl(url);
                    if (parseUrl != null && !parseUrl.isEmpty()) {
                        counterMap.putAll(parseUrl);
                    }
                    confirmSelected(addType);
                    // Only clicks on the default-counter row send the "more counters" analytics
                    // event.
                    if (id == R.id.default_counter) {
                        HashMap<String, String> params = new HashMap<>();
                        moreCounterSAStatics(url, params);
                        AnalyticsTracker.trackSensorsEvent("click_material", params, mContext);
                    }
                }else {
                    LogManager.getInstance().logInfo("SkuDetailDialog", "onClick([view])  URL跳转");
                    Router.create(url).start(getContext());
                }
            } else {
                addType = leftActionType;
                isAddCartDismiss = false;
                confirmSelected(leftActionType);
            }
        } else if (id == R.id.tv_addcart) {
            addType = leftActionType;
            confirmSelected(leftActionType);
        } else if (id == R.id.tv_directbuy) {
            addType = rightActionType;
            confirmSelected(rightActionType);
        } else if (id == R.id.rl_close) {
            dismiss();
        } else if (id == R.id.fl_product_num_lower) {
            numLower();
        } else if (id == R.id.fl_product_num_add) {
            numUpper();
        } else if (id == R.id.product_edit_num) {
            product_edit_num.setSelection(product_edit_num.getText().toString().length());
            product_edit_num.setCursorVisible(true);
        }
    }

    /**
     * Fills the analytics params for the "more counters" item. dialogData must be set.
     */
    public void moreCounterSAStatics(String url, HashMap<String, String> params) {
        params.put("material_id", dialogData.itemId);
        params.put("card_type", "click_more_counters");
        params.put("material_name", "更多专柜");
        params.put("material_link", url);
        params.put("card_type", "click_more_counters");
        params.put("material_page", "");
        params.put("material_position", dialogData.itemId);
    }

    /**
     * True only with a live context, an Activity that is not finishing, and a dialog that is
     * showing.
     */
    private boolean canGo() {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return false;
        }
        return isShowing();
    }

    /**
     * Prefixes the yuan sign when it is missing; for example "99" becomes "¥99", "¥99" is
     * unchanged and an empty price gives "".
     */
    private String fixPriceWithY(String rawPrice) {
        String price;
        if (TextUtils.isEmpty(rawPrice)) {
            price = "";
        } else if (!rawPrice.contains("¥")) {
            price = "¥" + rawPrice;
        } else {
            price = rawPrice;
        }
        return price;
    }

    private void showToast(String message) {
        MessageUtil.showToast(getContext(), message);
    }

    private LinearLayout ll_fenqi_layout;
    /**
     * 分期
     */
    private FenQiScrollView fenQiScrollView;

    /**
     * Picks the plan list for the SKU matching both sku and counter_id, using plan id 1 when none
     * matches. It fills the installment row, prices it for the current quantity (1 if unparsable),
     * and dispatches the initially selected plan count. An empty list falls back to the default
     * SKU's plans.
     */
    private void createFeiQiView(String sku, String counter_id) {

        if (dialogData == null || TextUtils.isEmpty(sku)) {
            return;
        }

        Map<Integer, List<FenqiInfo>> fenQiMap = dialogData.getFenQiMap();
        dialogData.getFenQiSkuMap();

        if (fenQiMap != null) {
            int fenQiId = 1;
            for (StockHandler.Size size : mSkuList) {

                if (TextUtils.equals(size.sku, sku) && counter_id == size.counter_id) {
                    fenQiId = size.fenqi_id;
                    break;
                }
            }
            List<FenqiInfo> fenqiInfos = fenQiMap.get(fenQiId);
            if (fenqiInfos != null && fenqiInfos.size() > 0) {
                ll_fenqi_layout.setVisibility(View.VISIBLE);
                fenQiScrollView.initData(fenqiInfos);
                fenQiScrollView.updateFenQiPrice(StringUtils.toIntOrDefault(product_edit_num.getText().toString(), 1));
                fenQiScrollView.setFenQiItemViewListener(new FenQiScrollView.FenQiItemViewListener() {
                    @Override
                    public void onItemClick(FenqiInfo fenqiInfo) {
                        fenqiNum = StringUtils.toInt(fenqiInfo == null ? "0" : fenqiInfo.fenqi);
                        dispatchFenQi(fenqiNum);
                    }
                });

                FenqiInfo selectedFenqiInfo = fenQiScrollView.getSelectedFenqiInfo();
                fenqiNum = StringUtils.toInt(selectedFenqiInfo == null ? "0" : selectedFenqiInfo.fenqi);
                dispatchFenQi(fenqiNum);
            } else {
                showDefaultFeiQiView();
            }
            matchFenqiView();
        }
    }

    /**
     * Installment count currently chosen, 0 when none. It is passed to onSelectListener on
     * confirm.
     */
    int fenqiNum = 0;

    /**
     * Shows the default SKU's installment plans, or hides the row when there are none. It reads
     * dialogData without a null check.
     */
    private void showDefaultFeiQiView() {
        List<FenqiInfo> fenqiInfos = null;
        StockHandler.Size defaultSku = dialogData.defaultSku;
        if (defaultSku != null) {
            Map<Integer, List<FenqiInfo>> fenQiMap = dialogData.getFenQiMap();
            if (fenQiMap != null) {
                fenqiInfos = fenQiMap.get(defaultSku.fenqi_id);
            }

        }
        if (fenqiInfos != null) {
            ll_fenqi_layout.setVisibility(View.VISIBLE);
            fenQiScrollView.initData(fenqiInfos);
            fenQiScrollView.updateFenQiPrice(StringUtils.toIntOrDefault(product_edit_num.getText().toString(), 1));
            fenQiScrollView.setFenQiItemViewListener(new FenQiScrollView.FenQiItemViewListener() {
                @Override
                public void onItemClick(FenqiInfo fenqiInfo) {
                    fenqiNum = StringUtils.toInt(fenqiInfo == null ? "0" : fenqiInfo.fenqi);
                    dispatchFenQi(fenqiNum);
                }
            });
            FenqiInfo selectedFenqiInfo = fenQiScrollView.getSelectedFenqiInfo();
            fenqiNum = selectedFenqiInfo != null ? StringUtils.toInt(selectedFenqiInfo.fenqi) : 0;
            dispatchFenQi(fenqiNum);
        } else {
            ll_fenqi_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls only when installment plans exist. The scroll is posted so it runs after layout.
     */
    public void scrollToBottom() {
        if (dialogData == null || sv_container == null || dialogData.getFenQiMap() == null) {
            return;
        }
        if (dialogData.getFenQiMap().size() > 0) {
            sv_container.post(new Runnable() {
                @Override
                public void run() {
                    sv_container.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * 是否需要 重新创建面板
     * 当 showCartBigImgAb 发生变化时需要重新创建面板
     *
     * @param showCartAB
     */
    public boolean isNeedReCreated(String showCartAB) {
        // showCartAB must be non-null. The result is false when no data has been inflated.
        return dialogData != null && !showCartAB.equals(dialogData.showCartBigImgAb);
    }

    /**
     * 从专柜列表链接中解析出的参数
     */
    public Map<String, String> getCounterMap() {
        return counterMap;
    }

    public static interface SoftKeyListener {
        void onStateChanged(boolean shown);
    }

    public void setSoftKeyListener(SoftKeyListener listener) {
        this.softKeyListener = listener;
    }

    /**
     * Each dispatch method notifies the registered list listeners first, then the single
     * ActionListener.
     */
    private void dispatchFenQi(int fenqi) {
        if (fenqiClickListeners != null && !fenqiClickListeners.isEmpty()) {
            for (OnFenqiClickListener fenqiClickListener : fenqiClickListeners) {
                fenqiClickListener.updateFenQi(fenqi);
            }
        }

        if (actionListener != null) {
            actionListener.updateFenQi(fenqi);
        }
    }

    private void dispatchUpdateStock(StockHandler stockHandler) {
        if (stockHandlerChangeListeners != null && !stockHandlerChangeListeners.isEmpty()) {
            for (StockHandlerChangeListener stockHandlerChangeListener : stockHandlerChangeListeners) {
                stockHandlerChangeListener.updateStock(stockHandler);
            }
        }

        if (actionListener != null) {
            actionListener.updateStock(stockHandler);
        }
    }

    private void dispatchSizeHelper(String url) {
        if (onClickSizeHelperListener != null) {
            onClickSizeHelperListener.onClickSizeHelper(url);
        }

        if (actionListener != null) {
            actionListener.onClickSizeHelper(url);
        }
    }

    private void dispatchSkuOnSelected(StockHandler.Size sku) {
        if (skuClickListeners != null && !skuClickListeners.isEmpty()) {
            for (SkuClickListener skuClickListener : skuClickListeners) {
                skuClickListener.onSelected(sku);
            }
        }

        if (actionListener != null) {
            actionListener.onSelected(sku);
        }
    }

    private List<SkuClickListener> skuClickListeners;

    private void dispatchDismiss(SkuDialogEvent event) {
        if (skuClickListeners != null && !skuClickListeners.isEmpty()) {
            for (SkuClickListener skuClickListener : skuClickListeners) {
                skuClickListener.notifyDataChanged(event);
            }

        }

        if (actionListener != null) {
            actionListener.notifyDataChanged(event);
        }
    }

    public interface OnClickSizeHelperListener {
        void onClickSizeHelper(String url);
    }

    public interface OnFenqiClickListener {
        void updateFenQi(int fenqi);
    }

    public interface StockHandlerChangeListener {
        void updateStock(StockHandler stockHandler);
    }

    public interface SkuClickListener {

        void notifyDataChanged(SkuDialogEvent event);

        void onSelected(StockHandler.Size sku);
    }

    /**
     * Combines every callback into one listener, so setActionListener can stand in for the
     * separate registrations.
     */
    public interface ActionListener extends OnClickSizeHelperListener, OnFenqiClickListener,
            SkuClickListener, StockHandlerChangeListener {

    }

    /**
     * The list is created lazily and null is ignored. Adding the same listener twice makes it run
     * twice.
     */
    public void addSkuClickListener(SkuClickListener skuClickListener) {
        if (skuClickListener == null) {
            return;
        }
        if (skuClickListeners == null) {
            skuClickListeners = new ArrayList<>();
        }

        skuClickListeners.add(skuClickListener);
    }

    public void addOnFenqiClickListener(OnFenqiClickListener fenqiClickListener) {
        if (fenqiClickListener == null) {
            return;
        }
        if (fenqiClickListeners == null) {
            fenqiClickListeners = new ArrayList<>();
        }

        fenqiClickListeners.add(fenqiClickListener);
    }

    public void addStockHandlerChangeListener(StockHandlerChangeListener stockHandlerChangeListener) {
        if (stockHandlerChangeListener == null) {
            return;
        }
        if (stockHandlerChangeListeners == null) {
            stockHandlerChangeListeners = new ArrayList<>();
        }

        stockHandlerChangeListeners.add(stockHandlerChangeListener);
    }

    /**
     * Bulk variants ignore null or empty lists and append to any listeners already registered.
     */
    public void addSkuClickListeners(List<SkuClickListener> skuClickListeners) {
        if (skuClickListeners == null || skuClickListeners.isEmpty()) return;
        if (this.skuClickListeners == null) {
            this.skuClickListeners = new ArrayList<>();
        }

        this.skuClickListeners.addAll(skuClickListeners);
    }

    public void addOnFenqiClickListeners(List<OnFenqiClickListener> fenqiClickListeners) {
        if (fenqiClickListeners == null || fenqiClickListeners.isEmpty()) return;
        if (this.fenqiClickListeners == null) {
            this.fenqiClickListeners = new ArrayList<>();
        }

        this.fenqiClickListeners.addAll(fenqiClickListeners);
    }

    public void addStockHandlerChangeListeners(List<StockHandlerChangeListener> stockHandlerChangeListeners) {
        if (stockHandlerChangeListeners == null || stockHandlerChangeListeners.isEmpty()) return;

        if (this.stockHandlerChangeListeners == null) {
            this.stockHandlerChangeListeners = new ArrayList<>();
        }

        this.stockHandlerChangeListeners.addAll(stockHandlerChangeListeners);
    }

    /**
     * 替换sku面板的埋点上报
     */
    public void replaceSkuSAStatics() {
        if (dialogData == null || dialogData.shopcarReplaceSkuSAParams == null) {
            return;
        }
        Map<String, String> map = new HashMap<>(3);
        map.put("material_id", dialogData.itemId);
        map.put("material_name", isExpiredGoodsReplaceSku
                ? isAddCartDismiss ? "cart_change_disabledsku_sumbit"
                : "cart_close_disabled_sku"
                : isAddCartDismiss ? "cart_change_sku_sumbit"
                : "cart_close_sku");
        Map<String, String> temp = new HashMap<>(3);
        // pick_type and the new counter_id are both collapsed to 0 or 1 before the comparison. For
        // example, pick_type "3" and counter_id "0" give 1 versus 0, so the counter is marked as
        // changed.
        if (!isCounterChanged && mCurrentSku != null) {
            int oldCounter = StringUtils.toIntOrDefault(
                    dialogData.shopcarReplaceSkuSAParams.get("pick_type"), 0);
            if (oldCounter >= 1) {
                oldCounter = 1;
            }
            int newCounter = StringUtils.toIntOrDefault(mCurrentSku.counter_id, 0);
            if (newCounter >= 1) {
                newCounter = 1;
            }
            isCounterChanged = oldCounter != newCounter;
        }
        temp.put("counter_changed", isCounterChanged ? "1" : "0");

        String oldSku = dialogData.shopcarReplaceSkuSAParams == null ? null :
                dialogData.shopcarReplaceSkuSAParams.get("default_sku");
        // A counter change counts as a SKU change. Otherwise the SKU has changed only when the
        // current SKU differs from default_sku.
        boolean skuChanged = isCounterChanged ? true : false;
        if (!skuChanged) {
            if (mCurrentSku != null && !TextUtils.isEmpty(mCurrentSku.sku)
                    && !mCurrentSku.sku.equals(oldSku)) {
                skuChanged = true;
            } else {
                skuChanged = false;
            }
        }
        temp.put("sku_changed", skuChanged ? "1" : "0");
        String counter_id = mCurrentSku != null ? mCurrentSku.counter_id : null;
        temp.put("picktype", TextUtils.isEmpty(counter_id) ? "0" : counter_id);
        // The change flags and pick type are sent as one JSON string.
        map.put("material_custom", JSON.toJSONString(temp));
        AnalyticsTracker.trackSensorsEvent("click_material",
                map, getContext());
    }

    public void setIsCounterChanged(boolean counterChanged) {
        isCounterChanged = counterChanged;
    }

    public void setIsAddCartDismiss(boolean addCartDismiss) {
        isAddCartDismiss = addCartDismiss;
    }

    public void setUpdateDefaultCounterListener(UpdateDefaultCounterListener onSelectListener) {
        this.onUpdateCounterListener = onSelectListener;
    }

    public void setOnSkuImgChangeListener(OnSkuImgChangeListener onSkuImgChangeListener) {
        this.onSkuImgChangeListener = onSkuImgChangeListener;
    }

    public interface OnSkuImgChangeListener {
        /**
         * 展示默认图
         */
        void onShowGoodsImg();

        void onSkuImgChange(boolean isCheck, StockHandler.SizeAttrItem item);
    }

    public void setOnClickSizeHelperListener(OnClickSizeHelperListener onClickSizeHelperListener) {
        this.onClickSizeHelperListener = onClickSizeHelperListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Shows or hides the full-screen overlay; confirmSelected refuses to run while it is visible.
     */
    @SuppressLint("WrongConstant")
    public void showProgressDialog(boolean bShow) {
        if (bShow) {
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
        } else {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        }
    }

}
