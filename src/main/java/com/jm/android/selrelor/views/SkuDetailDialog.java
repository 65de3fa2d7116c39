/*
 * Drives a bottom sheet where the user picks one value for each attribute group of a product, sets
 * a quantity, sees the matching price, stock, image and installment plans, and then confirms.
 * setSkuData loads the rows and groups, and initSkuGroups seeds choiceMap and groupNameMap. Each
 * tag click updates those maps, runs recalcStock and refreshSkuGroups to rebuild the views, and
 * then updatePriceAndImage and postSkuEvent. Confirming either closes the sheet or runs a
 * server-side purchase check, whose callback hands the chosen row to a listener or clears every
 * choice. onCreate must bind the views before setSkuData, because every step writes to them.
 */
package com.jm.android.selrelor.views;

import com.jm.android.selrelor.detail.comment.view.flowlayout.FlowLayout;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.FlowLayoutAdapter;
import com.jm.android.selrelor.detail.product.popup.SkuPurchaseChecker;
import com.jm.android.selrelor.detail.product.callback.SizeCallback;
import com.jm.android.selrelor.detail.product.callback.SkuInfoCallback;
import com.jm.android.selrelor.detail.product.data.SkuEvent;
import com.jm.android.selrelor.detail.tools.DetailUtils;
import com.jm.android.selrelor.handler.SkuInfoHandler;
import com.jm.android.selrelor.loading.LoadingArcDrawable;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.jm.android.selrelor.pojo.SkuDialogBean;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.tools.ToolsPlaceholder;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.addcart.data.FenqiInfo;
import com.selrelor.addcart.skudialog.view.FenQiScrollView;
import com.selrelor.ui.widget.SelreLorToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * The fields below are shared by the selection, stock, quantity and submit paths, so a change in
 * one path (for example to choiceMap or stockText) changes what the others read.
 */
@NBSInstrumented
public class SkuDetailDialog extends BottomDialog {
    /**
     * Looked up by id in onCreate rather than bound by ButterKnife.
     */
    protected CompactImageView productImage;
    protected TextView skuHintView;
    /**
     * Attribute groups, in display order; recalcStock writes each item's stock into these beans in
     * place, and updateSkuAttrList swaps the whole list after a purchase check.
     */
    protected List<SkuAttrListBean> skuAttrLists;
    @BindView(R.id.edit_sku_number_ll)
    RelativeLayout edit_sku_number_ll;
    /**
     * Last visible window height seen by the global layout listener; 0 means nothing has been
     * measured yet, so the first layout only records a value.
     */
    int lastVisibleHeight;
    @BindView(R.id.fenQiScrollView)
    FenQiScrollView fenQiScrollView;
    @BindView(R.id.fl_dialog_sku)
    FrameLayout fl_dialog_sku;
    /**
     * Read only by updateBuyButtons; together with showDirectPay it picks between the split
     * add-to-cart/direct-pay row and the single confirm button.
     */
    private boolean canDirectPay;
    @BindView(R.id.ll_addcart_directpay)
    LinearLayout llAddcartDirectPay;
    @BindView(R.id.ll_fenqi_layout)
    LinearLayout ll_fenqi_layout;
    @BindView(R.id.ll_sku_group)
    LinearLayout ll_sku_group;
    /**
     * Row matching the current choices, set by findSelectedSize and replaced by the refreshed bean
     * after a purchase check; it is handed to listeners on confirm and on every dismiss, so it may
     * still be null.
     */
    private SizesBean selectedSize;
    private SkuDialogBean skuData;
    /**
     * Every sku row of the product; recalcStock and the stock sums read it, and the purchase-check
     * callback replaces it with the server's list.
     */
    List<SizesBean> sizeList;
    @BindView(R.id.product_edit_num)
    EditText product_edit_num;
    @BindView(R.id.product_num_add)
    ImageView product_num_add;
    @BindView(R.id.product_num_lower)
    ImageView product_num_lower;
    @BindView(R.id.product_sku_confirm_btn)
    TextView product_sku_confirm_btn;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    private ProductInfo2.SellForm sellForm;
    private ProductInfo2.SellStatus sellStatus;
    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    @BindView(R.id.rl_presell)
    RelativeLayout rl_presell;
    @BindView(R.id.rl_product_num_add)
    RelativeLayout rl_product_num_add;
    @BindView(R.id.rl_product_num_lower)
    RelativeLayout rl_product_num_lower;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout rl_progress_bar;
    @BindView(R.id.sku_hint_left)
    TextView sku_hint_left;
    @BindView(R.id.sku_presell)
    TextView sku_presell;
    @BindView(R.id.sku_price)
    TextView sku_price;
    @BindView(R.id.sku_price2)
    TextView sku_price2;
    @BindView(R.id.sku_stock)
    TextView sku_stock;
    @BindView(R.id.sv_container)
    ScrollView sv_container;
    /**
     * Per-order cap from the bean; setBuyNum clamps the quantity to the smaller of this and the
     * current stock.
     */
    private int buyLimit;
    @BindView(R.id.tv_addcart)
    TextView tvAddCart;
    @BindView(R.id.tv_directbuy)
    TextView tvDirectPay;
    @BindView(R.id.tv_num_group_title)
    TextView tv_num_group_title;
    @BindView(R.id.tv_sell_out)
    TextView tv_sell_out;
    private OnSkuItemClickListener itemClickListener;
    /**
     * True when a selected item has zero (or unparsable) stock. It is reset at the start of
     * refreshSkuGroups and set again while each item view is created, then drives the sold-out
     * label, the installment greying and the event's "no_stock_click" param.
     */
    private boolean noStockClick;
    @BindView(R.id.v_blank)
    View v_blank;
    /**
     * Copied from the bean; when true, checkStockState shows or hides the sold-out label, and
     * out-of-stock item views are made non-clickable.
     */
    private boolean noStockCanClick;
    /**
     * Set by updatePriceAndImage: true only when no group title is still pending. It decides how
     * onConfirmClick and postSkuEvent behave.
     */
    protected boolean allChoiced = false;
    /**
     * Stock for the current selection as a string. When a choice is missing it is the sum of all
     * rows, and "0" when the chosen combination has no row. "0" makes confirm close the sheet
     * instead of submitting.
     */
    private String stockText = "0";
    /**
     * Quantity accepted by setBuyNum after clamping; written onto selectedSize before it is handed
     * to a listener.
     */
    private int buyNum = 1;
    private String choiceText = "";
    private String selectedText = "";
    /**
     * Maps group type to its title while the group is unchosen and to "" once chosen;
     * getSelectedText joins the non-empty values into the hint.
     */
    private Map<String, String> groupNameMap = new HashMap<>();
    /**
     * Maps group type to the chosen item name, with "" meaning unchosen. initSkuGroups may point
     * this field at the bean's own map, after which every put here also changes that map.
     */
    Map<String, String> choiceMap = new HashMap<>();
    private SkuInfoHandler skuInfoHandler = new SkuInfoHandler();
    private ArrayList<View> groupViews = new ArrayList<>();
    /**
     * Colors are resolved once, when the field initializers run right after the superclass
     * constructor returns.
     */
    final int grayTextColor = activity.getResources().getColor(R.color.selrelor_gray_3);
    private final int unselectedBg = R.drawable.shape_rounded_rectangle_frame_sku_no_choice;   //未选择时的样式
    private final int whiteTextColor = activity.getResources().getColor(R.color.selrelor_white);
    private final int selectedBg = R.drawable.shape_rounded_rectangle_frame_sku_choice;   //选择后的样式
    private final int disabledTextColor = activity.getResources().getColor(R.color.color_d1d1d1);
    private final int disabledBg = R.drawable.shape_sku_disable;   //无库存样式
    private OnSkuSelectListener selectListener;
    private String action = "";
    private boolean showDirectPay = true;
    private OnUsageClickListener usageListener;
    private OnSkuImgChangeListener skuImgListener;
    private SizeCallback addCartListener;
    private OnFenqiSelectListener fenqiListener;
    /**
     * Kept so the global layout listener can measure the visible window frame on each layout pass.
     */
    View decorView;

    public SkuDetailDialog(Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sku_select_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen first: bindListeners and every later method touch the bound views.
        ButterKnife.bind(this);
        // Replaces the progress spinner with the app's arc drawable.
        progress_bar.setIndeterminateDrawable(new LoadingArcDrawable(activity));
        productImage = (CompactImageView) findViewById(R.id.product_sku_pic);
        skuHintView = (TextView) findViewById(R.id.sku_hint);
        bindListeners();
    }

    /**
     * Ignores a bean with no sku rows or no attribute groups and keeps the previous state.
     * Otherwise the order matters: buttons first, then initSkuGroups (fills the maps, stock and
     * header), then the confirm text, then the default sku's installments.
     */
    public void setSkuData(SkuDialogBean bean) {
        if (bean == null || bean.getSkuList() == null || bean.getSkuList().size() == 0 ||
                bean.getSkuAttrListBeans() == null) {
            return;
        }
        skuData = bean;
        buyLimit = bean.getSkuLimitBuyNum();

        sizeList = bean.getSkuList();
        skuAttrLists = bean.getSkuAttrListBeans();
        noStockCanClick = bean.noStockCanClick;

        // Only the exact value "1" enables the flag; a missing map or key leaves it false.
        if (bean.skuParams != null) {
            noStockClick = TextUtils.equals(bean.skuParams.get("no_stock_click"), "1");
        } else {
            noStockClick = false;
        }

        // Page -1 opens with every group cleared, ignoring any preselected choice; postSkuEvent
        // also sends nothing for this page.
        if (skuData.FROM_PAGE == -1) {
            for (SkuAttrListBean bean1 :
                    skuAttrLists) {
                bean1.setChoiceName("");
            }
        }

        // A bean without sell status or form keeps the values from an earlier call.
        if (bean.getSellStatus() != null) {
            sellStatus = bean.getSellStatus();
        }
        if (bean.getSellForm() != null) {
            sellForm = bean.getSellForm();
        }
        updateBuyButtons();
        initSkuGroups();
        setConfirmText(skuData.getConfirmButtonText());

        // Shows the installment plans of the default sku once the groups are built.
        if (skuData.getDefaultSku() != null) {

            SizesBean sizesBean = skuData.getDefaultSku();
            updateFenqi(sizesBean.getSku());
        }

    }

    /**
     * The split add-to-cart/direct-pay row appears only when both flags are true; otherwise the
     * single confirm button shows.
     */
    private void updateBuyButtons() {
        if (canDirectPay && showDirectPay) {
            product_sku_confirm_btn.setVisibility(View.GONE);
            llAddcartDirectPay.setVisibility(View.VISIBLE);
        } else {
            llAddcartDirectPay.setVisibility(View.GONE);
            product_sku_confirm_btn.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Finds the installment list for a sku in two steps: scan fenQiSkuMap for the entry whose key
     * equals the sku, take its id, then read fenQiMap at that id. For example, sku "A1" with entry
     * ("A1", 3) yields fenQiMap.get(3). A missing or empty list falls back to showDefaultFenqi.
     * Either way the plans end up greyed or enabled to match noStockClick.
     */
    private void updateFenqi(String sku) {
        if (skuData == null || TextUtils.isEmpty(sku)) {
            return;
        }

        Map<Integer, List<FenqiInfo>> fenQiMap = skuData.getFenQiMap();
        Map<String, Integer> fenQiSkuMap = skuData.getFenQiSkuMap();
        if (fenQiMap == null || fenQiSkuMap == null)
            return;

        List<FenqiInfo> fenqiInfos = null;
        Set<Map.Entry<String, Integer>> entries = fenQiSkuMap.entrySet();
        // The scan stops at the first key equal to the sku; if no key matches, fenqiInfos stays
        // null.
        for (Map.Entry<String, Integer> entry : entries) {
            String tempSku = entry.getKey();
            Integer fenQiId = entry.getValue();
            if (TextUtils.equals(tempSku, sku)) {
                fenqiInfos = fenQiMap.get(fenQiId);
                break;
            }
        }

        if (fenqiInfos != null && fenqiInfos.size() > 0) {
            ll_fenqi_layout.setVisibility(View.VISIBLE);
            fenQiScrollView.initData(fenqiInfos);
            // Prices the plans for the quantity in the edit field, using 1 when the text does not
            // parse.
            fenQiScrollView.updateFenQiPrice(ToolsDefault.parseInt(product_edit_num.getText().toString(), 1));

            // The listener gets whatever plan the scroll view reports as selected after initData.
            if (fenqiListener != null) {
                fenqiListener.onFenqiSelected(fenQiScrollView.getSelectedFenqiInfo());
            }

        } else {
            showDefaultFenqi();
        }

        updateFenqiEnabled();
    }

    /**
     * Shows the installment plans of the default sku, found through its fenqi_id, and hides the
     * whole section when there is no default sku, no map or no list. Unlike updateFenqi, an empty
     * list still shows the section and the prices are not recomputed for the quantity.
     */
    private void showDefaultFenqi() {
        SizesBean defaultSku = skuData.getDefaultSku();

        List<FenqiInfo> fenqiInfos = null;
        if (defaultSku != null) {

            Map<Integer, List<FenqiInfo>> fenQiMap = skuData.getFenQiMap();

            if (fenQiMap != null) {
                fenqiInfos = fenQiMap.get(defaultSku.getFenqi_id());
            }
        }
        if (fenqiInfos != null) {
            ll_fenqi_layout.setVisibility(View.VISIBLE);

            fenQiScrollView.initData(fenqiInfos);

            if (fenqiListener != null) {
                fenqiListener.onFenqiSelected(fenQiScrollView.getSelectedFenqiInfo());
            }

        } else {
            ll_fenqi_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Seeds the two maps for every group, then builds the views and sets the header. In
     * update-show mode the saved maps from the bean are reused when present. Otherwise each type
     * gets "" (no choice), and the title goes in groupNameMap only outside update-show mode, so
     * groups with a "" title count as settled.
     */
    private void initSkuGroups() {
        int sku_size = skuAttrLists.size();
        for (int i = 0; i < sku_size; i++) {

            // Assigning the bean's maps repeats on each pass, but each pass assigns the same
            // objects.
            if (skuData.isUpdateShow()) {
                allChoiced = skuData.isChoice();
                if (skuData.getSkuChoiceMap() != null) {
                    choiceMap = skuData.getSkuChoiceMap();
                } else {
                    choiceMap.put(skuAttrLists.get(i).getType(), "");
                }
                if (skuData.getSkuGroupMap() != null) {
                    groupNameMap = skuData.getSkuGroupMap();
                } else {
                    groupNameMap.put(skuAttrLists.get(i).getType(), "");
                }
            } else {
                groupNameMap.put(skuAttrLists.get(i).getType(), skuAttrLists.get(i).getTitle());
                choiceMap.put(skuAttrLists.get(i).getType(), "");
            }
        }
        // A non-empty saved group map goes straight to a view rebuild with the stored stock.
        // Otherwise onSkuChoiceChanged(-1, ...) first recounts stock for every group, because -1
        // matches no group index.
        if (skuData.getSkuGroupMap() != null && skuData.getSkuGroupMap().size() > 0) {
            refreshSkuGroups();
        } else {
            onSkuChoiceChanged(-1, choiceMap);
        }

        // A stored sku image is shown again with isShow "1"; without one, the product image and
        // price are used.
        if (!TextUtils.isEmpty(skuData.getSkuCurrentImg())) {
            updatePriceAndImage(skuData.getSkuCurrentImg(), "1");
        } else {
            updatePriceAndImage("", "0");
        }
        // With a single sku row there is nothing to choose, so every group view created so far is
        // hidden.
        if (sizeList.size() == 1) {
            for (int i = 0; i < groupViews.size(); i++) {
                groupViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes the hint, price, image, stock label and quantity field from the current choices.
     * If getSelectedText finds pending titles, the hint lists them and the stock is the sum over
     * all rows. Otherwise the hint lists the chosen names, and price, image and stock come from
     * the row findSelectedSize picks. imgUrl is stored as the current image only when isShow is
     * "1".
     */
    private void updatePriceAndImage(String imgUrl, String isShow) {
        String price1 = skuData.getSelrelorPrice();
        String price2 = skuData.getPresalePrice();
        String imgurl = skuData.getProductUrl();
        String stock = skuData.getChoiceStock();

        // Stock label value; stays "0" when the choices are complete but no row matches.
        String sumstock = "0";
        if (!TextUtils.isEmpty(getSelectedText())) {
            allChoiced = false;
            skuHintView.setText(selectedText);
            // Label switches between the "choose" prompt here and the "chosen" prompt in the
            // complete branch.
            sku_hint_left.setText("请选择");

            // Sums every row's stock, skipping empty strings: rows "3", "" and "5" give 8.
            // Integer.valueOf here expects plain integer strings.
            int stockCountSum = 0;
            for (int m = 0; m < sizeList.size(); m++) {
                SizesBean sizeBean = sizeList.get(m);
                if (!TextUtils.isEmpty(sizeBean.getStock())) {
                    stockCountSum += Integer.valueOf(sizeBean.getStock());
                }
            }
            sumstock = "" + stockCountSum;
            stockText = sumstock;

            // Only in this pending branch does a non-empty imgUrl also replace the displayed
            // image; the complete branch stores it but displays the row's image.
            if (!TextUtils.isEmpty(isShow) && "1".equals(isShow)) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    imgurl = imgUrl;
                    skuData.setSkuCurrentImg(imgUrl);
                } else {
                    skuData.setSkuCurrentImg("");
                }
            }
        } else {
            allChoiced = true;
            sku_hint_left.setText("已选");
            if (!TextUtils.isEmpty(getChoiceText())) {
                skuHintView.setText(choiceText);
            } else {
                skuHintView.setText("");
            }
            if (!TextUtils.isEmpty(isShow) && "1".equals(isShow)) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    skuData.setSkuCurrentImg(imgUrl);
                } else {
                    skuData.setSkuCurrentImg("");
                }
            }

            // Choices are complete here, so the matching row supplies price, presale price, image
            // and stock.
            findSelectedSize();

            if (selectedSize != null && !TextUtils.isEmpty(selectedSize.getSku())) {
                // On page 4 without a list price the price is blanked rather than taken from the
                // row.
                if (4 == skuData.FROM_PAGE && TextUtils.isEmpty(skuData.getSelrelorPrice())) {
                    price1 = "";
                } else {
                    price1 = selectedSize.getSalePrice();
                }
                price2 = selectedSize.getPresellPrice();
                if (!TextUtils.isEmpty(selectedSize.getImg())) {
                    imgurl = selectedSize.getImg();
                }
                sumstock = selectedSize.getStock();
                stockText = sumstock;
            } else {
                sumstock = "0";
                stockText = sumstock;
            }
        }
        if (4 == skuData.FROM_PAGE && TextUtils.isEmpty(skuData.getSelrelorPrice())) {
            sku_price.setText("");
        }
        // An empty price leaves the previously shown price untouched.
        if (!TextUtils.isEmpty(price1)) {
            showPrice(price2, price1);
        }

        if (!TextUtils.isEmpty(imgurl)) {
            ImageLoader2.getInstance().displayImage(imgurl, productImage);
        }
        // stock here is skuData's choiceStock, which setBuyNum overwrites with the quantity. If it
        // is non-zero, a typed quantity is clamped to stockText: text "5" with stockText "3"
        // becomes "3". An empty field takes the choiceStock value. Otherwise the field shows "0"
        // when stockText is "0", or "1". Each setText re-enters setBuyNum through the text
        // watcher.
        if (product_edit_num != null) {
            if (!TextUtils.isEmpty(stock) && !"0".equals(stock)) {
                String temp_num = product_edit_num.getText().toString();
                if (!TextUtils.isEmpty(temp_num)) {
                    int number = ToolsDefault.toInt(temp_num);
                    int stockMax = ToolsDefault.toInt(stockText);
                    if (number > stockMax) {
                        number = stockMax;
                    }
                    product_edit_num.setText(String.valueOf(number));
                } else {
                    product_edit_num.setText(stock);
                }
            } else if ("0".equals(stockText)) {
                product_edit_num.setText("0");
            } else {
                product_edit_num.setText("1");
            }

            String text = product_edit_num.getText().toString();
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            // Keeps the cursor at the end of the rewritten number.
            product_edit_num.setSelection(text.length());
        }
        sku_stock.setText(sumstock);
    }

    /**
     * Picks the first row whose attribute map agrees with every non-empty choice; empty choices
     * match anything. With choiceMap {color: "red", size: ""}, the first red row is picked. If no
     * row matches, selectedSize keeps its earlier value.
     */
    private void findSelectedSize() {
        if (sizeList == null || choiceMap == null) return;
        for (int m = 0; m < sizeList.size(); m++) {
            SizesBean size = sizeList.get(m);
            boolean isUpdate = true;
            Map<String, String> map = size.getAttrMap();
            for (String key :
                    choiceMap.keySet()) {
                if (!TextUtils.isEmpty(choiceMap.get(key)) && !choiceMap.get(key).equals(map.get(key))) {
                    isUpdate = false;
                }
            }
            if (isUpdate) {
                selectedSize = size;
                return;
            }
        }
    }

    /**
     * A null or empty text clears the confirm button label.
     */
    private void setConfirmText(String text) {
        if (TextUtils.isEmpty(text)) {
            product_sku_confirm_btn.setText("");
        } else {
            product_sku_confirm_btn.setText(text);
        }
    }

    /**
     * Rebuilds every group view from skuAttrLists. Old views are removed first, and noStockClick
     * is cleared so that only item views created in this pass can set it again. Each new view goes
     * in at its group index, ahead of the container's other children.
     */
    private void refreshSkuGroups() {
        for (View view :
                groupViews) {
            if (ll_sku_group != null) {
                ll_sku_group.removeView(view);
            }
        }

        noStockClick = false;

        for (int i = 0; i < skuAttrLists.size(); i++) {
            final int globalPosition = i;
            final SkuAttrListBean skuAttrList = skuAttrLists.get(i);
            final ArrayList<SkuAttrListBean.SkuAttrListItem> items = skuAttrList.getItems();

            View rlView = createGroupView(globalPosition, skuAttrList, items);

            groupViews.add(rlView);
            ll_sku_group.addView(rlView, globalPosition);
        }
        // Pages 1 and 2 hide the quantity row; all other pages show it.
        if (skuData.FROM_PAGE == 1 || skuData.FROM_PAGE == 2) {
            edit_sku_number_ll.setVisibility(View.GONE);

        } else {
            edit_sku_number_ll.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Inflates one group: title, an optional usage link, and a flow layout of item tags whose
     * styling comes from each item's current stock and the group's chosen name. The click listener
     * captures this group's index, bean and items, so it must be rebuilt whenever those beans are
     * replaced.
     */
    private View createGroupView(final int globalPosition, final SkuAttrListBean skuAttrList,
                                 final ArrayList<SkuAttrListBean.SkuAttrListItem> items) {
        View rlView = LayoutInflater.from(activity).inflate(R.layout.dialog_sku_group_item, null, false);

        TextView tv_group_title = (TextView) rlView.findViewById(R.id.tv_group_title);

        LinearLayout usage_layout = (LinearLayout) rlView.findViewById(R.id.usage_layout);

        TextView usage_btn = (TextView) rlView.findViewById(R.id.usage_btn);

        // The usage link appears only on the first group, and only when both the usage url and the
        // button text are set.
        if (globalPosition == 0 && !TextUtils.isEmpty(skuData.getgLUsageUrl()) && !TextUtils.isEmpty(skuData.getSkuButton())) {

            usage_layout.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (usageListener != null) {
                        usageListener.onUsageClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            usage_btn.setText(skuData.getSkuButton());

            usage_layout.setVisibility(View.VISIBLE);
        } else {
            usage_layout.setVisibility(View.GONE);
        }
        tv_group_title.setText(skuAttrList.getTitle());
        SkuFlowLayout sku_choice_group = (SkuFlowLayout) rlView.findViewById(R.id.sku_choice_group);
        // A group with exactly one item is a candidate for automatic selection below.
        boolean justOne = items.size() == 1;
        sku_choice_group.setAdapter(new FlowLayoutAdapter<SkuAttrListBean.SkuAttrListItem>(items) {

            @Override
            public View createView(FlowLayout parent, int position, SkuAttrListBean.SkuAttrListItem skuAttrListItem) {
                // Inflated against the flow layout for its layout params but not attached; the
                // adapter returns it.
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.sku_flowlayout_item, sku_choice_group, false);

//        获取选中的
                if (!TextUtils.isEmpty(skuAttrList.getChoiceName()) && skuAttrList.getChoiceName().equals(skuAttrListItem.getItemName())) {
                    tv.setTextColor(whiteTextColor);
                    tv.setTag(true);
                    tv.setBackgroundResource(selectedBg);
                    tv.setClickable(false);
                    updateFenqi(skuAttrListItem.getDefSkuId());

                    String itemStock = skuAttrListItem.getItemStock();
                    int stock = ToolsDefault.parseInt(itemStock, 0);
                    if (stock == 0) {
                        noStockClick = true;
                    }
                } else {
                    // Items with a non-empty stock other than "0" get the normal style; empty or
                    // "0" stock gets the disabled style.
                    if (!TextUtils.isEmpty(skuAttrListItem.getItemStock()) && !"0".equals(skuAttrListItem.getItemStock())) {
                        tv.setTextColor(grayTextColor);
                        tv.setBackgroundResource(unselectedBg);
                        tv.setClickable(false);
                    } else {
                        tv.setTextColor(disabledTextColor);
                        tv.setBackgroundResource(disabledBg);
                        tv.setClickable(!noStockCanClick);
                    }
                    tv.setTag(false);
                }
                tv.setText(skuAttrListItem.getItemName());
//                当只有一个的时候设置默认选择
                if (justOne && !TextUtils.isEmpty(skuAttrListItem.getItemStock()) && !TextUtils.equals("0", skuAttrListItem.getItemStock()) && !skuAttrListItem.isChoiced) {
                    skuAttrListItem.isChoiced = true;
                    tv.setTextColor(whiteTextColor);
                    tv.setBackgroundResource(selectedBg);
                    tv.setTag(true);
                    tv.setClickable(false);
                    skuAttrList.setChoiceName(skuAttrListItem.getItemName());
                    groupNameMap.put(skuAttrList.getType(), "");
                    choiceMap.put(skuAttrList.getType(), skuAttrListItem.getItemName());
                    if ("1".equals(skuAttrList.getShow_sku_img())) {
                        updatePriceAndImage(skuAttrListItem.getItemImg(), skuAttrList.getShow_sku_img());
                    } else {
                        updatePriceAndImage("", "0");
                    }
                }
                // Re-evaluates the sold-out label as each item view is created, so it reflects
                // noStockClick after the last selected item is drawn.
                checkStockState();
                return tv;
            }
        });

        sku_choice_group.setOnTagClickListener(new SkuFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                final SkuAttrListBean.SkuAttrListItem skuAttrListItem = items.get(position);
                // setTag(false) autoboxes through Boolean.valueOf, which returns the shared
                // Boolean.FALSE instance, so the identity comparison detects unselected items.
                if (view.getTag() == Boolean.FALSE) {
                    skuAttrList.setChoiceName(skuAttrListItem.getItemName());
                    groupNameMap.put(skuAttrList.getType(), "");
                    choiceMap.put(skuAttrList.getType(), skuAttrListItem.getItemName());

                    // Recounts stock for every other group, keeping this group's counts, then
                    // rebuilds all group views, replacing the one that was clicked.
                    onSkuChoiceChanged(globalPosition, choiceMap);

                    // Only a group whose show_sku_img is "1" drives the sku image; other groups
                    // reset it.
                    if ("1".equals(skuAttrList.getShow_sku_img())) {
                        updatePriceAndImage(skuAttrListItem.getItemImg(), skuAttrList.getShow_sku_img());
                        if (skuImgListener != null) {
                            skuImgListener.onImgChosen(true, skuAttrListItem);
                        }
                    } else {
                        updatePriceAndImage("", "0");
                        if (skuImgListener != null) {
                            skuImgListener.onImgReset();
                        }
                    }
                } else {
                    // Deselecting puts the group back to pending: its title returns to
                    // groupNameMap and its choice becomes "".
                    skuAttrList.setChoiceName("");
                    groupNameMap.put(skuAttrList.getType(), skuAttrList.getTitle());
                    choiceMap.put(skuAttrList.getType(), "");
                    // flag is true when any group is still empty; the group just cleared is always
                    // one, so the counts of the deselected group are kept.
                    boolean flag = false;
                    for (String key :
                            choiceMap.keySet()) {
                        if (TextUtils.isEmpty(choiceMap.get(key))) {
                            flag = true;
                        }
                    }
                    if (flag) {
                        onSkuChoiceChanged(globalPosition, choiceMap);
                    } else {
                        onSkuChoiceChanged(-1, choiceMap);
                    }
                    // If this group supplied the image, the stored image is cleared; otherwise any
                    // stored image from another group is redisplayed.
                    if ("1".equals(skuAttrList.getShow_sku_img()) && !TextUtils.isEmpty(skuAttrListItem.getItemImg())) {
                        skuData.setSkuCurrentImg("");
                        updatePriceAndImage("", "0");
                        if (skuImgListener != null) {
                            skuImgListener.onImgChosen(false, skuAttrListItem);
                        }
                    } else {
                        if (!TextUtils.isEmpty(skuData.getSkuCurrentImg())) {
                            updatePriceAndImage(skuData.getSkuCurrentImg(), "1");
                        } else {
                            updatePriceAndImage("", "0");
                            if (skuImgListener != null) {
                                skuImgListener.onImgReset();
                            }
                        }
                    }

                    // Without a full choice, the installment area falls back to the default sku's
                    // plans.
                    showDefaultFenqi();
                }

                checkStockState();

                // Every click, select or deselect, broadcasts the new state on the EventBus.
                postSkuEvent();

                return false;
            }
        });
        return rlView;
    }

    /**
     * 当规格的库存为0时且该规格为选中状态，则进行处理
     */
    private void checkStockState() {
        LogManager.getInstance().logInfo("SkuDetailDialog", "验证加购按钮状态 ==>> 无库存状态为：" + noStockClick);

        // When out-of-stock items may not be clicked, the sold-out label and the installment
        // greying follow noStockClick; otherwise nothing changes here.
        if (noStockCanClick) {
            if (noStockClick) {
                tv_sell_out.setVisibility(View.VISIBLE);
            } else {
                tv_sell_out.setVisibility(View.GONE);
            }

            updateFenqiEnabled();
        }
    }

    /**
     * Greys the installment items while a selected item has no stock and enables them again
     * otherwise.
     */
    private void updateFenqiEnabled() {
        if (noStockClick) {
            LogManager.getInstance().logInfo("SkuDetailDialog", "分期视图置灰");
            fenQiScrollView.setItemDisable(true);
        } else {
            LogManager.getInstance().logInfo("SkuDetailDialog", "分期视图回复");
            fenQiScrollView.setItemDisable(false);
        }
    }

    /**
     * position is the index of the group just changed, or -1 to recount every group.
     */
    public void onSkuChoiceChanged(int position, Map<String, String> keyNameMap) {
        recalcStock(position, keyNameMap);
        refreshSkuGroups();
    }

    /**
     * Recomputes item and group stock for every group except position. With at least one choice,
     * only rows matching all choices outside the group count. Each such row credits its stock to
     * the item named by its value for this group. Example: color=red chosen, rows (red,S,2),
     * (red,M,0), (blue,S,4) give size S=2, M=0 and a group total of 2. With no choices, totals
     * cover every row.
     */
    private void recalcStock(int position, Map<String, String> keyNameMap) {
        boolean flag = false;
        for (String key :
                keyNameMap.keySet()) {
            if (!TextUtils.isEmpty(keyNameMap.get(key))) {
                flag = true;
            }
        }
        for (int i = 0; i < skuAttrLists.size(); i++) {
            // The changed group keeps its own counts, so its alternatives stay styled as before
            // the click.
            if (position != i) {
                SkuAttrListBean skuAttrListBean = skuAttrLists.get(i);
                // Counts start from "0" so the integer additions below always have a value to add
                // to.
                skuAttrListBean.setTypeStock("0");
                String attrKey = skuAttrLists.get(i).getType();
                for (int ii = 0; ii < skuAttrListBean.getItems().size(); ii++) {
                    skuAttrListBean.getItems().get(ii).setItemStock("0");
                }
                if (flag) {
                    int stockCount = 0;
                    for (int m = 0; m < sizeList.size(); m++) {
                        SizesBean sizeBean = sizeList.get(m);
                        boolean isUpdate = true;
                        Map<String, String> map = sizeBean.getAttrMap();
                        for (String key :
                                keyNameMap.keySet()) {
                            // The group's own type is skipped so that its alternatives are counted
                            // against the other choices only.
                            if (!key.equals(attrKey) && !TextUtils.isEmpty(keyNameMap.get(key)) && !keyNameMap.get(key).equals(map.get(key))) {
                                isUpdate = false;
                            }
                        }
                        if (isUpdate) {
                            stockCount += ToolsDefault.parseInt(sizeBean.getStock(), 0);
                            String typeValue = map.get(attrKey);
                            for (int ii = 0; ii < skuAttrListBean.getItems().size(); ii++) {
                                SkuAttrListBean.SkuAttrListItem item = skuAttrListBean.getItems().get(ii);
                                if (!TextUtils.isEmpty(typeValue) && typeValue.equals(item.getItemName())) {
                                    // stockCount is zeroed once it is credited to an item, so the
                                    // next matching row starts fresh.
                                    item.setItemStock("" + (Integer.valueOf(item.getItemStock()) + stockCount));
                                    skuAttrListBean.setTypeStock("" + (Integer.valueOf(skuAttrListBean.getTypeStock()) + stockCount));
                                    stockCount = 0;
                                    break;
                                }
                            }
                        }
                    }

                } else {
                    // No choices: the group total becomes the sum of all rows, and each item gets
                    // the sum of rows whose value for this type equals its name.
                    for (int m = 0; m < sizeList.size(); m++) {
                        SizesBean sizeBean = sizeList.get(m);
                        if (!TextUtils.isEmpty(sizeBean.getStock())) {
                            if (!TextUtils.isEmpty(skuAttrListBean.getTypeStock())) {
                                skuAttrListBean.setTypeStock("" + (Integer.valueOf(skuAttrListBean.getTypeStock()) + Integer.valueOf(sizeBean.getStock())));
                            } else {
                                skuAttrListBean.setTypeStock("" + sizeBean.getStock());
                            }
                        }
                        for (int ii = 0; ii < skuAttrListBean.getItems().size(); ii++) {
                            SkuAttrListBean.SkuAttrListItem item = skuAttrListBean.getItems().get(ii);
                            int tempCount = 0;
                            // Unlike the branch above, this one tolerates rows with no attribute
                            // map or no value for this type.
                            if (sizeBean.getAttrMap() != null && sizeBean.getAttrMap().get(attrKey) != null && sizeBean.getAttrMap().get(attrKey).equals(item.getItemName())) {
                                if (!TextUtils.isEmpty(item.getItemStock())) {
                                    tempCount = Integer.valueOf(item.getItemStock());
                                    if (!TextUtils.isEmpty(sizeBean.getStock())) {
                                        tempCount += Integer.valueOf(sizeBean.getStock());
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(sizeBean.getStock())) {
                                        tempCount += Integer.valueOf(sizeBean.getStock());
                                    }
                                }

                                item.setItemStock("" + tempCount);
                            }
                            // Each item's image comes from the row whose sku equals the item's
                            // default sku id.
                            if (!TextUtils.isEmpty(item.getDefSkuId()) && item.getDefSkuId().equals(sizeBean.getSku())) {
                                item.setItemImg(sizeBean.getImg());

                            }
                        }
                    }


                }

            }

        }

    }

    /**
     * Joins the pending group titles in group order, each followed by two spaces ("Color  Size
     * "), and also stores the result in selectedText for the confirm toast. An empty result means
     * every group is settled.
     */
    private String getSelectedText() {
        selectedText = "";

        for (int i = 0; i < skuAttrLists.size(); i++) {
            if (!TextUtils.isEmpty(groupNameMap.get(skuAttrLists.get(i).getType()))) {
                selectedText += groupNameMap.get(skuAttrLists.get(i).getType()) + "  ";
            }
        }
        return selectedText;
    }

    /**
     * Same join over the chosen item names, stored in choiceText; groups with no choice are
     * skipped.
     */
    protected String getChoiceText() {
        choiceText = "";
        for (int i = 0; i < skuAttrLists.size(); i++) {
            if (!TextUtils.isEmpty(choiceMap.get(skuAttrLists.get(i).getType()))) {
                choiceText += choiceMap.get(skuAttrLists.get(i).getType()) + "  ";
            }
        }
        return choiceText;
    }

    /**
     * Three layouts. With no sell form, only the sale price shows. In pre-sell form, the presale
     * and sale prices show side by side. In the other form, only the sale price shows. A
     * wish-status product whose displayPrice is not "1" shows fixed placeholder text at size 20
     * instead of any price. Prices already containing "¥" are shown as they are; others go through
     * DetailUtils.formatPrice. The only caller passes a non-empty salePrice.
     */
    private void showPrice(String presalePrice, String salePrice) {
        if (sellForm != null) {
            if (sellForm.isPreSell()) {
                if (!TextUtils.isEmpty(presalePrice) || !TextUtils.isEmpty(salePrice)) {
                    if (sellStatus != null && sellStatus.isWish() && !"1".equals(skuData.getDisplayPrice())) {
                        rl_presell.setVisibility(View.GONE);
                        sku_price.setVisibility(View.VISIBLE);
                        sku_price.setText("即将揭晓");
                        sku_price.setTextSize(20);
                    } else {
                        // A null presale price is also passed to formatPrice.
                        if (presalePrice == null || !presalePrice.contains("¥")) {
                            presalePrice = DetailUtils.formatPrice(presalePrice);
                        }
                        if (!salePrice.contains("¥")) {
                            salePrice = DetailUtils.formatPrice(salePrice);
                        }

                        rl_presell.setVisibility(View.VISIBLE);
                        sku_price.setVisibility(View.GONE);

                        sku_presell.setText(presalePrice);
                        sku_price2.setText(salePrice);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(salePrice)) {
                    if (sellStatus != null && sellStatus.isWish() && !"1".equals(skuData.getDisplayPrice())) {
                        rl_presell.setVisibility(View.GONE);
                        sku_price.setVisibility(View.VISIBLE);
                        sku_price.setText("即将揭晓");
                        sku_price.setTextSize(20);
                    } else {
                        rl_presell.setVisibility(View.GONE);
                        sku_price.setVisibility(View.VISIBLE);

                        sku_price.setText((salePrice.contains("¥")) ? salePrice : DetailUtils.formatPrice(salePrice));
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(salePrice)) {
                rl_presell.setVisibility(View.GONE);
                sku_price.setVisibility(View.VISIBLE);

                sku_price.setText((salePrice.contains("¥")) ? salePrice : DetailUtils.formatPrice(salePrice));
            }

        }


    }

    /**
     * Lowers the quantity by one but never below 1, and an empty field becomes "1". The new text
     * goes through the watcher into setBuyNum.
     */
    private void decreaseNum() {
        if (product_edit_num != null) {
            String temp_num = product_edit_num.getText().toString();
            int number = 1;
            if (!TextUtils.isEmpty(temp_num)) {
                number = Integer.valueOf(temp_num);
                number--;
                if (number <= 0) {
                    number = 1;
                }
            }
            product_edit_num.setText(number + "");
        }
    }

    /**
     * No upper bound here; the resulting text goes through the watcher, where setBuyNum clamps it
     * and shows a toast when it exceeds the maximum.
     */
    private void increaseNum() {
        if (product_edit_num != null) {
            String temp_num = product_edit_num.getText().toString();
            int number = 1;
            if (!TextUtils.isEmpty(temp_num)) {
                number = Integer.valueOf(temp_num);
                number++;
            }
            product_edit_num.setText(number + "");
        }
    }

    /**
     * Broadcasts the current selection. The complete case carries the chosen names and the row;
     * the pending case carries the missing titles. The maps are assigned by reference, so
     * receivers see this dialog's live maps. Page -1 and a missing bean send nothing.
     */
    private void postSkuEvent() {
        if (skuData == null || -1 == skuData.FROM_PAGE) {
            return;
        }
        SkuEvent event = new SkuEvent();
        if (allChoiced) {
            event.allChoiced = true;
            event.skuText = getChoiceText();
            event.selectedSize = selectedSize;
        } else {
            event.allChoiced = false;
            event.skuText = getSelectedText();
        }
        event.fromPage = skuData.FROM_PAGE;
        event.choiceMap = choiceMap;
        event.groupNameMap = groupNameMap;
        event.currentImg = skuData.getSkuCurrentImg();
        event.buyNum = product_edit_num.getText().toString();
        event.params = new HashMap<>();
        event.params.put("no_stock_click", noStockClick ? "1" : "0");

        EventBus.getDefault().post(event);

    }

    /**
     * Runs only with an item id. It shows the progress overlay, which also blocks further
     * confirms, then asks SkuPurchaseChecker to re-check stock with the item id, type and optional
     * sell type. The callback does nothing if the activity is finishing or the dialog has closed.
     */
    public void submitSku() {
        if (skuData != null && !TextUtils.isEmpty(skuData.getItemId())) {

            showProgress();

            HashMap<String, String> param = new HashMap<>();
            param.put("item_id", skuData.getItemId());
            param.put("type", skuData.getType());

            if (!TextUtils.isEmpty(skuData.getSell_type())) {
                param.put("sell_type", skuData.getSell_type());
            }
            SkuInfoCallback listener = new SkuInfoCallback() {

                @Override
                public void onSkuEmpty() {
                    if (isInvalidState()) return;
                    hideProgress();
                }

                @Override
                public void onSkuLoaded(SkuInfoHandler handler, int actionType) {
                    if (isInvalidState()) return;

                    hideProgress();

                    // An empty or malformed result only shows the low-stock toast; the dialog
                    // stays open with its choices.
                    if (handler == null || handler.getSizeList() == null || handler.getSizeList().size() <= 0
                            || handler.skuAttrListBeans == null || handler.skuAttrListBeans.size() <= 0) {
                        SelreLorToast.makeText(SkuDetailDialog.this.activity, "商品库存不足", Toast.LENGTH_SHORT).show();
                        return;

                    }

                    sizeList = handler.getSizeList();
                    boolean hasStock = true;
                    // Swaps selectedSize for the refreshed row with the same sku; a refreshed
                    // stock of "0" blocks delivery even if the handler reports stock overall.
                    if (sizeList != null && sizeList.size() > 0 && selectedSize != null) {
                        for (SizesBean bean :
                                sizeList) {
                            if (!TextUtils.isEmpty(bean.getSku()) && !TextUtils.isEmpty(selectedSize.getSku()) && bean.getSku().equals(selectedSize.getSku())) {
                                selectedSize = bean;
                                if ("0".equals(bean.getStock())) {
                                    hasStock = false;
                                }
                                break;
                            }
                        }
                    }

                    // Deliver only when the chosen row and the handler both report stock. Action
                    // type 5 goes to the select listener as a confirmed size; any other type goes
                    // to the add-cart callback. The quantity from buyNum is written onto the row
                    // first.
                    if (hasStock && handler.hasStock2()) {
                        dismiss();
                        if (actionType == 5) {
                            if (selectListener != null && selectedSize != null) {
                                selectedSize.setBuyCount(buyNum);
                                selectListener.onSizeConfirmed(selectedSize);
                            }
                        } else {
                            if (addCartListener != null && selectedSize != null) {
                                selectedSize.setBuyCount(buyNum);
                                addCartListener.onSizeSelected(actionType, selectedSize);
                            }
                        }
                        if (selectListener != null) {
                            selectListener.onStockResult(handler.hasStock2(), handler.skuAttrListBeans, sizeList);
                        }
                        // Keeps the current choices on the refreshed groups and recounts their
                        // stock.
                        updateSkuAttrList(handler.skuAttrListBeans, true);
                    } else {
                        SelreLorToast.makeText(SkuDetailDialog.this.activity, "商品库存不足", Toast.LENGTH_SHORT).show();

                        // Out of stock: every choice is cleared, and click2Next is set so the next
                        // confirm submits again. choiceStock becomes "1" or "0" from the handler's
                        // overall result. The groups are rebuilt and the cleared state is
                        // broadcast.
                        for (int i = 0; i < handler.skuAttrListBeans.size(); i++) {
                            SkuAttrListBean bean = handler.skuAttrListBeans.get(i);
                            if (bean != null && !TextUtils.isEmpty(bean.getType())) {
                                bean.setChoiceName("");
                                groupNameMap.put(bean.getType(), bean.getTitle());
                                choiceMap.put(bean.getType(), "");
                            }
                        }
                        if (skuData != null) {
                            skuData.setClick2Next(true);
                            skuData.setSkuCurrentImg("");
                            if (!handler.hasStock2()) {
                                skuData.setChoiceStock("0");
                            } else {
                                skuData.setChoiceStock("1");
                            }
                            if (selectListener != null) {
                                selectListener.onStockResult(handler.hasStock2(), handler.skuAttrListBeans, sizeList);
                            }

                            updateSkuAttrList(handler.skuAttrListBeans, false);
                            initSkuGroups();


                            postSkuEvent();
                        }
                        // The sheet stays open to let the user pick another combination unless the
                        // handler reports no stock at all.
                        if (!handler.hasStock2()) {

                            dismiss();
                        }


                    }

                }
            };
            new SkuPurchaseChecker(activity).setParams(param).setListener(listener).setSeckill(skuData.isSecKill()).setNeedLogin(skuData.isNeedLogin()).setNeedCode(skuData.isNeedCode()).check();
        }

    }

    /**
     * Adopts the refreshed groups as skuAttrLists. Chosen names are restored from choiceMap only
     * after a successful submit and cleared otherwise, then stock is recounted for all groups.
     * Nothing happens if choiceMap is null.
     */
    private void updateSkuAttrList(List<SkuAttrListBean> skuAttrListBeans, boolean fromSubmit) {
        if (choiceMap != null) {
            for (int i = 0; i < skuAttrListBeans.size(); i++) {
                SkuAttrListBean bean = skuAttrListBeans.get(i);
                if (bean != null && !TextUtils.isEmpty(bean.getType())) {
                    if (fromSubmit && !TextUtils.isEmpty(choiceMap.get(bean.getType()))) {
                        bean.setChoiceName(choiceMap.get(bean.getType()));
                    } else {
                        bean.setChoiceName("");
                    }
                }
            }
            skuAttrLists = skuAttrListBeans;
            recalcStock(-1, choiceMap);

        }
    }

    /**
     * True when the activity is finishing or the dialog is no longer showing; with a null activity
     * it returns false.
     */
    private boolean isInvalidState() {

        return (activity != null && activity.isFinishing()) || (activity != null && !isShowing());
    }

    public void showProgress() {
        if (rl_progress_bar != null)
            rl_progress_bar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        if (rl_progress_bar != null)
            rl_progress_bar.setVisibility(View.GONE);
    }


    public void setSelectListener(OnSkuSelectListener onSelectListener) {
        selectListener = onSelectListener;
    }

    /**
     * Clamps a requested quantity. The maximum is buyLimit when stock exceeds it (limit message),
     * else the stock (stock message). Example: stock 10, limit 5, input 7 gives a toast and 5.
     * Input 0 with a positive maximum becomes 1. With stock "0" the maximum is 0 and the quantity
     * becomes 0.
     */
    private void setBuyNum(int byNum) {

        int stockMaxNum = ToolsDefault.toInt(stockText);

        String msg;
        int maxNum;
        if (stockMaxNum > buyLimit) {
            maxNum = buyLimit;

            msg = "一次最多只能购买" + maxNum + "个，超过" + maxNum + "个需要结算完后再次购买哦~";

        } else {
            maxNum = stockMaxNum;
            msg = "抱歉，数量超出商品库存范围!";

        }

        if (byNum <= 0 && maxNum > 0) {//小于等于0 且可购数量大于0

            ToolsPlaceholder.showToast(activity, msg);

            buyNum = 1;
            product_edit_num.setText("1");
        } else {
            if (byNum < 0) {
                ToolsPlaceholder.showToast(activity, msg);

                buyNum = 0;
            } else if (byNum > maxNum) {//超过可购数量

                ToolsPlaceholder.showToast(activity, msg);

                buyNum = maxNum;
            } else {
                buyNum = byNum;
            }

            String inputStr = String.valueOf(buyNum);

            // The field is rewritten only when the value changed. setText triggers the watcher
            // again with the clamped value, which then passes unchanged, so the recursion stops
            // after one round.
            if (buyNum != byNum) {
                product_edit_num.setText(inputStr);
            }

            // choiceStock holds the quantity string, which updatePriceAndImage later reads as its
            // stock value.
            skuData.setChoiceStock(inputStr);
            Editable edt = product_edit_num.getText();
            if (!TextUtils.isEmpty(edt)) {
                product_edit_num.setSelection(edt.length());
            }

            if (rl_product_num_lower != null && product_num_lower != null) {

                // The minus button is disabled at a quantity of 1 or less.
                if (buyNum <= 1) {
                    rl_product_num_lower.setClickable(false);
                    product_num_lower.setBackgroundResource(R.drawable.sku_subtract_disable);
                } else {
                    rl_product_num_lower.setClickable(true);

                    product_num_lower.setBackgroundResource(R.drawable.sku_subtract);
                }
            }

            // Installment prices follow the accepted quantity.
            fenQiScrollView.updateFenQiPrice(buyNum);
        }
    }


    /**
     * Wires the views after binding: the quantity field's watcher and editor action, keyboard
     * detection through the decor view, and the dismiss cleanup.
     */
    private void bindListeners() {
        // The sold-out label handles clicks only for instrumentation, with no other effect.
        tv_sell_out.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        product_edit_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is left alone so the user can clear it while typing; the
                // keyboard-close check refills it.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                int num = ToolsDefault
                        .toInt(String.valueOf(s));
                setBuyNum(num);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        product_edit_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId,
                                          KeyEvent event) {
                // Done or no action hides the keyboard and consumes the event; other actions fall
                // through.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NONE) {

                    // 隐藏输入法
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            view.getWindowToken(),
                            0);

                    return true;
                }
                return false;
            }
        });

        decorView = getWindow().getDecorView();
        // Tracks the visible window height on each layout. A change of more than 200 pixels counts
        // as the keyboard opening (shrink) or closing (grow). When it closes with the quantity
        // field empty, a toast appears and the field is refilled: "0" if stockText is "0",
        // otherwise buyNum, or "1" if buyNum is not positive.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first measurement only sets the baseline.
                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                    return;
                }
                if (lastVisibleHeight == visibleHeight) {
                    return;
                }
                // 高度差超过200视为键盘弹出或收起
                if (lastVisibleHeight - visibleHeight > 200) {
                    // 键盘弹出
                    lastVisibleHeight = visibleHeight;

                } else if (visibleHeight - lastVisibleHeight > 200) {
                    lastVisibleHeight = visibleHeight;

                    // 键盘关闭
                    if (TextUtils.isEmpty(product_edit_num.getText().toString())) {
                        SelreLorToast.makeText(activity, "抱歉，数量超出商品库存范围!",
                                Toast.LENGTH_SHORT).show();
                        if (!"0".equals(stockText)) {
                            if (buyNum > 0) {
                                product_edit_num.setText(buyNum + "");
                            } else {
                                product_edit_num.setText("1");
                            }
                        } else {
                            product_edit_num.setText("0");
                        }
                    }
                }
            }
        });

        // Every dismissal, whatever its cause, reports selectedSize to the item listener and
        // broadcasts the state. It then clears each item's isChoiced flag so single-item groups
        // auto-select again the next time the views are built.
        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(selectedSize);
                }

                postSkuEvent();

                if (skuAttrLists != null) {
                    for (int i = 0; i < skuAttrLists.size(); i++) {
                        SkuAttrListBean skuAttrList = skuAttrLists.get(i);
                        if (skuAttrList == null)
                            continue;

                        ArrayList<SkuAttrListBean.SkuAttrListItem> items = skuAttrList.getItems();
                        if (items == null)
                            continue;

                        for (int j = 0; j < items.size(); j++) {
                            items.get(j).isChoiced = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * 关闭选择框，订阅状态时通知监听
     */
    private void dismissAndSelect() {
        dismiss();
        // Only the "subscribe" bottom status notifies the select listener after closing.
        if ("subscribe".equals(skuData.getBottomAddcartStatus())) {
            if (selectListener != null) {
                selectListener.onSubscribe();
            }
        }
    }

    public void setAction(String action) {
        this.action = action;
    }


    /**
     * Ignored while a purchase check is running or before data is set. With all choices made:
     * stock "0" closes; an empty quantity shows a toast and keeps the sheet; click2Next submits to
     * the server; otherwise it closes. With choices missing: click2Next shows a toast naming the
     * pending groups from selectedText, and otherwise it closes.
     */
    private void onConfirmClick() {
        if (rl_progress_bar.getVisibility() == View.VISIBLE || skuData == null) {
            return;
        }
        if (allChoiced) {
            if ("0".equals(stockText)) {
                dismissAndSelect();
            } else if (TextUtils.isEmpty(product_edit_num.getText().toString())) {
                SelreLorToast.makeText(activity, "请选择  购买数量 ", Toast.LENGTH_SHORT).show();
                return;
            } else if (skuData.isClick2Next()) {
                submitSku();
            } else {
                dismissAndSelect();

            }
        } else {
            if (skuData.isClick2Next()) {
                SelreLorToast.makeText(activity, "请选择  " + selectedText, Toast.LENGTH_SHORT).show();
            } else {
                dismissAndSelect();
            }

        }
    }

    @OnClick({R.id.product_edit_num, R.id.product_sku_confirm_btn, R.id.rl_product_num_lower,
            R.id.rl_product_num_add, R.id.v_blank, R.id.tv_addcart, R.id.tv_directbuy, R.id.rl_close})
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {

            // Both the blank area and the close button dismiss, which runs the dismiss listener's
            // notification and broadcast.
            case R.id.v_blank:
            case R.id.rl_close:
                dismiss();
                break;
            case R.id.product_edit_num:
                // Tapping the quantity field shows the cursor at the end of the number.
                product_edit_num.setSelection(product_edit_num.getText().toString().length());
                product_edit_num.setCursorVisible(true);
                break;
            case R.id.product_sku_confirm_btn:
                onConfirmClick();
                break;
            case R.id.rl_product_num_lower:
                decreaseNum();
                break;
            case R.id.rl_product_num_add:
                increaseNum();
                break;
            // Both purchase buttons record the action and then follow the same confirm path as the
            // single button.
            case R.id.tv_addcart:
                setAction("add_cart");
                onConfirmClick();
                break;
            case R.id.tv_directbuy:
                setAction("direct_pay");
                onConfirmClick();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Exposes the scroll container holding the groups.
     */
    protected ScrollView getScrollView() {
        return sv_container;
    }

    public void setOnItemClickListener(OnSkuItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setSkuImgChangeListener(OnSkuImgChangeListener skuImgChangeListener) {
        this.skuImgListener = skuImgChangeListener;

    }

    /**
     * Receives the plan the scroll view marks as selected, each time updateFenqi or
     * showDefaultFenqi loads a list.
     */
    public interface OnFenqiSelectListener {
        void onFenqiSelected(FenqiInfo fenqiInfo);
    }

    /**
     * Called on every dismissal with the current row, which may be null if no row has been
     * matched.
     */
    public interface OnSkuItemClickListener {
        void onItemClick(SizesBean selectedSize);
    }

    public interface OnSkuSelectListener {

        /**
         * 选择规格后结果
         *
         * @param hasStock2 库存是否存在
         * @param attrLists 规格数据（选择选项、名称等）
         * @param sizeList  所有的规格实体（Sku）
         */
        void onStockResult(boolean hasStock2, List<SkuAttrListBean> attrLists, List<SizesBean> sizeList);

        /**
         * Called after a successful purchase check for action type 5, with the row carrying the
         * chosen quantity.
         */
        void onSizeConfirmed(SizesBean selectedSize);

        /**
         * Called when the sheet closes through confirm while the bottom status is "subscribe".
         */
        void onSubscribe();
    }

    /**
     * Fired by the usage link shown on the first group.
     */
    public interface OnUsageClickListener {
        void onUsageClick();
    }

    public interface OnSkuImgChangeListener {
        /**
         * show is true when an item of an image-driving group is selected and false when that item
         * is deselected.
         */
        void onImgChosen(boolean show, SkuAttrListBean.SkuAttrListItem item);

        /**
         * 由有选中变为无
         */
        void onImgReset();
    }

}
