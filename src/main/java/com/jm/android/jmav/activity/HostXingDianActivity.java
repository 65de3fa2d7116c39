/*
 * Runs a product management screen with two stacked views: a product manager view and a product
 * search view. Only one is shown at a time, and the search field, the cancel text and the back key
 * switch between them. onCreate reads the intent extras "targetView", "search_source" and
 * "needReturn". In search mode it takes the already-added product ids from the caller; otherwise
 * it fetches them from the server and marks them in both views. Static state (the added-id list,
 * the search field and the mode flags) lets static helpers such as addProduct, hideKeyboard and
 * setSearchHint be called from the views. With needReturn set, tapping a search result returns
 * that product to the caller and finishes.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.util.JMUtil;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.jm.android.selrelor.social.bean.AddXingDianRsp;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 星店管理
 */
@NBSInstrumented
public class HostXingDianActivity extends SensorBaseFragmentActivity {
    /**
     * Used as the log tag by AddProductListener.onError.
     */
    private static final String TAG = HostXingDianActivity.class.getSimpleName();
    ProductManagerView productManagerView;
    ProductSearchView productSearchView;
    /**
     * Static so the static helpers can reach it. onDestroy clears it only while it still points at
     * this activity's own field.
     */
    private static EditText searchEditText;
    /**
     * Shared list of added product ids. onCreate replaces it, and loadAddedProducts and each
     * successful add refill it in place with clear plus addAll, so anyone holding the list
     * returned by getAddedProductIds sees the update.
     */
    static List<String> addedProductIds;
    private static boolean searchMode;//是否直接展示搜索结果界面
    private static boolean needReturn;//点击商品时将商品信息返回给调用方

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts a trace that activityCreateEndIns closes at the end of onCreate.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xidian_host);

        // Static flags outlive earlier instances, so they are reset here before the intent is
        // read.
        searchMode = false;
        needReturn = false;

        String targetView = getIntent().getStringExtra("targetView");
        String search_source = getIntent().getStringExtra("search_source");
        needReturn = getIntent().getBooleanExtra("needReturn", false);
        // A missing targetView is null, and a literal's equalsIgnoreCase(null) is false, so it
        // takes the manager path.
        if("searchView".equalsIgnoreCase(targetView)){
            // In search mode the ids come only from the caller's "add_product_ids" extra, and no
            // server fetch is made. A missing extra gives an empty list.
            searchMode = true; addedProductIds = getIntent().getStringArrayListExtra("add_product_ids");
            if(addedProductIds == null){
                addedProductIds = new ArrayList<>();
            }
        }else{
            // The list starts empty, so getAddedProductIds returns an empty list until
            // loadAddedProducts gets a response.
            searchMode = false; addedProductIds = new ArrayList<>();//星店产品信息要在该界面内进行维护。

            loadAddedProducts();
        }
        // Runs after the id list exists. search_source is handed to both views.
        initViews(search_source);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Requests all added products. On success it replaces the shared ids and marks them in both
     * views. A null response or null list leaves the ids and views unchanged.
     */
    private void loadAddedProducts(){
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                // The result is cast to AddXingDianRsp, so the response must be of that type.
                AddXingDianRsp rsp = (AddXingDianRsp) getRsp(data);

                if(rsp != null && rsp.list != null){
                    addedProductIds.clear();
                    addedProductIds.addAll(rsp.list);

                    // Both view fields are assigned by initViews, which onCreate calls right after
                    // this request is issued.
                    productManagerView.markAdded(addedProductIds);
                    productSearchView.markAdded(addedProductIds);
                }
            }
        };
        SocialLiveApi.getAllStarProducts(this, listener);
    }

    /**
     * Returns the live shared list, not a copy.
     */
    public static List<String> getAddedProductIds(){
        return addedProductIds;
    }

    private void initViews(String search_source) {
        productManagerView = (ProductManagerView) findViewById(R.id.layout_product_manager);
        // The manager view shows by default and the search view is hidden after showSearch.
        // searchMode flips both.
        productManagerView.setVisibility(View.VISIBLE);
        productManagerView.initTabs(search_source);

        productSearchView = (ProductSearchView) findViewById(R.id.layout_product_search);
        productSearchView.showSearch(search_source);
        productSearchView.setVisibility(View.GONE);

        if(searchMode){
            productManagerView.setVisibility(View.GONE);
            productSearchView.setVisibility(View.VISIBLE);
        }
        // Only when needReturn is set does a tap on a search result go through
        // productItemClickListener and back to the caller.
        if(needReturn){
            productSearchView.setOnPruductItemClickListener(productItemClickListener);
        }
        searchEditText = (EditText)findViewById(R.id.xingdian_product_edit);
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the soft keyboard.
                if(!hasFocus) {
                    hideKeyboard();
                }
            }
        });
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String searchText = searchEditText.getText().toString().trim();
                String hintText = (String)searchEditText.getTag();
                // With an empty field, a tap copies the tag (the last searched keyword) into the
                // text and puts the cursor at its end. For example, tag "shoes" gives text "shoes"
                // with selection 5.
                if(TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(hintText)){
                    searchEditText.setText(hintText);
                    searchEditText.setSelection(hintText.length());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Clearing focus and hiding the keyboard lets the screen open without the soft keyboard.
        searchEditText.clearFocus();
        hideKeyboard();
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is handled. Other actions return false so default
                // handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    String searchText = v.getText().toString().trim();
                    String hintText = (String)searchEditText.getTag();
                    String keyWord = null;
                    // Typed text wins and becomes the new tag, so "  bag " is trimmed to "bag" and
                    // stored. Otherwise the tag is used and written back into the field. With
                    // neither, a toast shows and the views stay as they are.
                    if(!TextUtils.isEmpty(searchText)){
                        keyWord = searchText;
                        searchEditText.setTag(searchText);
                    }else if(!TextUtils.isEmpty(hintText)){
                        keyWord = hintText;
                        searchEditText.setText(keyWord);
                    }else{
                        Toast.makeText(HostXingDianActivity.this, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    // Every accepted search switches to the search view and requests page 1 with
                    // the chosen keyword.
                    productManagerView.setVisibility(View.GONE);
                    productSearchView.setVisibility(View.VISIBLE);
                    productSearchView.showResultList();
                    productSearchView.searchProducts(keyWord, null, null, null, 1, true);
                    handled = true;
                }
                return handled;
            }
        });
        TextView cancleText = (TextView)findViewById(R.id.xingdian_search_cancel_text);
        // The cancel text behaves exactly like the back key.
        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                handleBack();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Only the hint changes; the tag is untouched, so the empty-search fallback stays the last
     * keyword, not this hint. Does nothing while searchEditText is unset (before initViews, after
     * onDestroy).
     */
    public static void setSearchHint(String hintText){
        if (searchEditText == null) return;
        // Clearing the text lets the new hint show.
        searchEditText.setText("");
        searchEditText.setHint(hintText);
    }
    /**
     * Static; it does nothing while searchEditText is unset (before initViews, after onDestroy).
     */
    public static void hideKeyboard(){
        if (searchEditText == null) return;
        InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    /**
     * Shows the page's loading view and sends an add request for the product's id. The listener
     * later hides the loading view and updates the row. pageHolder and productItem are
     * dereferenced here, so they must be non-null.
     */
    public static void addProduct(Context context, XingDianSearchDataRsp.ProductItem productItem, PageHolder pageHolder, ProductViewHolder productViewHolder) {
        pageHolder.loadingView.setVisibility(View.VISIBLE);
        AddProductListener listener = new AddProductListener(context, productItem, pageHolder, productViewHolder);
        SocialLiveApi.addStarProducts(context, productItem.product_id, listener);
    }

    /**
     * Keeps the context, item, page holder and row holder that the result callbacks need. Each of
     * onFailed, onError and onSuccess hides the page's loading view.
     */
    public static class AddProductListener extends RspRequestListener{

        private Context context;
        private XingDianSearchDataRsp.ProductItem product;
        private PageHolder pageHolder;
        private ProductViewHolder productViewHolder;

        public AddProductListener(Context context, XingDianSearchDataRsp.ProductItem productItem, PageHolder pageHolder, ProductViewHolder productViewHolder) {
            this.context = context;
            this.product = productItem;
            this.pageHolder = pageHolder;
            this.productViewHolder = productViewHolder;
        }

        @Override
        public void onFailed(RequestResult data) {
            super.onFailed(data);
            // The toast is skipped when the request's default action is FORCE_TOAST.
            if (RequextMessageActions.FORCE_TOAST != data.getRequestParams().getDefaultJsonData().getAction())
                Toast.makeText(context, "添加商品失败～", Toast.LENGTH_SHORT).show();
            pageHolder.loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onError(JMNewError error) {
            super.onError(error);
            // An error always toasts and logs, whatever the request's action.
            Toast.makeText(context, "添加商品错误～", Toast.LENGTH_SHORT).show();
            JavLogger.error(TAG, "onError()..."+error);
            pageHolder.loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(RequestResult data) {
            super.onSuccess(data);
            pageHolder.loadingView.setVisibility(View.GONE);

            AddXingDianRsp rsp = (AddXingDianRsp)getRsp(data);
            if(rsp != null){
                // A returned list replaces the shared ids even when the status is not "1".
                if(rsp.list!= null){
                    addedProductIds.clear();
                    addedProductIds.addAll(rsp.list);
                }
                // Only status "1" marks the item added and restyles its function text. Because
                // isAdded has just been set true, the ternaries always pick "已添加" and "#d1d1d1".
                // Any other status, or a null response, falls through to the failure toast.
                if(TextUtils.equals("1", rsp.status)){
                    product.isAdded = true;
                    productViewHolder.functionText.setText(product.isAdded ? "已添加" : "添加");
                    productViewHolder.functionText.setTextColor(product.isAdded ? Color.parseColor("#d1d1d1"): Color.parseColor("#666666"));
                    return;
                }
            }
            if (RequextMessageActions.FORCE_TOAST != data.getRequestParams().getDefaultJsonData().getAction())
                Toast.makeText(context, "添加商品到星店失败!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called when a product row is tapped. The object is the row's product item.
     */
    public interface ProductItemClickListener{
        public void onItemClick(ProductViewHolder productViewHolder, Object object);
    }

    /**
     * Builds a result with the string extras "name", "url", "price" and "id". Each is an empty
     * string when its source is missing or empty. The result is set to RESULT_OK and the activity
     * finishes. The object must be a ProductItem, or the cast throws.
     */
    private ProductItemClickListener productItemClickListener = new ProductItemClickListener() {
        @Override
        public void onItemClick(ProductViewHolder productViewHolder, Object object) {
            Intent intent = new Intent();
            XingDianSearchDataRsp.ProductItem productItem = (XingDianSearchDataRsp.ProductItem)object;
            String url = "";
            String name = "";
            String price = "";
            String id = "";

            // The image url is used only when the nested set and its single entry exist and
            // parseImageJson returns a non-empty string. The parse runs again to take the value.
            if(productItem.image_url_set != null && productItem.image_url_set.single != null
                    && !TextUtils.isEmpty(JMUtil.parseImageJson(productItem.image_url_set.single.url, true))){
                url = JMUtil.parseImageJson(productItem.image_url_set.single.url, true);
            }
            if(!TextUtils.isEmpty(productItem.name)){
                name = productItem.name;
            }
            if(!TextUtils.isEmpty(productItem.selrelor_price)){
                price = productItem.selrelor_price;
            }
            if(!TextUtils.isEmpty(productItem.product_id)){
                id = productItem.product_id;
            }
            intent.putExtra("name", name);
            intent.putExtra("url", url);
            intent.putExtra("price", price);
            intent.putExtra("id", id);

            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Paging state for one product list. It starts at page 1 with an empty product list,
     * refreshable, and not loading.
     */
    public static class PageHolder{
        public SuperSwipeRefreshLayoutBaoXian swipeRefreshLayout;
        public RecyclerView recyclerView;
        public View loadingView;
        public View emptyView;
        public boolean refreshable;
        public int page;
        public List<XingDianSearchDataRsp.ProductItem> products;
        public boolean loading;

        public PageHolder(View view) {
            this.swipeRefreshLayout = (SuperSwipeRefreshLayoutBaoXian) view.findViewById(R.id.layout_superswiperefresh);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.socialrecyclerview);
            this.loadingView = view.findViewById(R.id.layout_loading);
            this.emptyView = view.findViewById(R.id.layout_empty);

            this.refreshable = true;

            this.page = 1;
            this.products = new ArrayList<>();
            this.loading = false;
        }
    }

    /**
     * Caches the views of one product row. functionText is the add label that AddProductListener
     * updates.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public ImageView productImage;
        public ImageView cornerImage;
        public TextView nameText;
        public TextView priceText;
        public TextView buyerText;
        public TextView functionText;
        public ProductViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            productImage = (ImageView) itemView.findViewById(R.id.imageview_product);
            cornerImage = (ImageView) itemView.findViewById(R.id.imageview_conner);
            nameText = (TextView) itemView.findViewById(R.id.textview_product_name);
            priceText = (TextView) itemView.findViewById(R.id.textview_product_price);
            buyerText = (TextView) itemView.findViewById(R.id.textview_product_buyer);
            functionText = (TextView) itemView.findViewById(R.id.textview_product_function);
        }
    }

    /**
     * Insets every item by the dp_2 size on all four sides. Neighbouring items are therefore two
     * spaces apart: if dp_2 resolves to 4 px, adjacent items sit 8 px apart.
     */
    public static class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {

        private int space;
        public SpaceItemDecoration2(Context context) {
            space = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(space, space, space, space);
        }
    }

    /**
     * With the search view showing, search mode finishes the activity; otherwise the manager view
     * comes back. With only the manager view showing, the activity finishes. If neither is
     * visible, nothing happens.
     */
    void handleBack(){
        if(productSearchView.getVisibility() == View.VISIBLE){
            if(searchMode){
                finish();
            }else {
                productManagerView.setVisibility(View.VISIBLE);
                productSearchView.setVisibility(View.GONE);
            }
        } else if(productManagerView.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Records the key press for tracing, then uses the default key handling.
        NBSActionInstrumentation.onKeyDownAction(i,this.getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }
    /**
     * Each lifecycle override from here on wraps the super call in performance-trace hooks and
     * adds no other behaviour.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still holds this activity's view. If a newer instance
        // has already replaced it, for example B created before A is destroyed, B's reference is
        // kept.
        if (searchEditText == findViewById(R.id.xingdian_product_edit)) {
            searchEditText = null;
        }
    }
}
