/*
 * Loads counter pages from the promo counter-sale endpoint and feeds them to a CounterPanel. Each
 * loadNextPage call advances a page counter and sends one GET with the product ids and a fixed
 * page size of 20. It shows the panel's progress before the request and hides it on any outcome. A
 * successful response decides whether more pages exist and whether it is the first page, then
 * passes the title and items to the panel. All callbacks are skipped once isNullView reports the
 * panel gone.
 */
package com.jm.android.selrelor.detail.product.counter;

import android.os.Handler;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.detail.product.ProductDetailApi;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;

public class CounterListPresenter extends BasePresenter<CounterPanel> {

    private boolean loading = false;
    /**
     * Number of the last page requested; starts at 0 and is incremented before each request.
     */
    private int pageNumber = 0;
    private Handler handler = new Handler();

    public CounterListPresenter(CounterPanel view) {
        super(view);
    }

    public void loadNextPage(String item_id, String product_id, String master_sku)
    {
        // Pre-increment: the first call sends page "1", the second "2", and so on.
        requestPage(""+ ++pageNumber, item_id, product_id, master_sku);
    }

    private void requestPage(String page,String item_id, String product_id, String master_sku){
        // Without a view no request is made and the panel is not touched.
        if(getView() != null)
        {
            Map<String, String> params = new HashMap<>();
            params.put("page", page);
            params.put("page_size", "20");
            params.put("item_id", item_id);
            params.put("product_id", product_id);
            params.put("master_sku", master_sku);
            String host = ProductDetailApi.ProductDetailType.TYPE_PROMO_COUNTERSALE.getHost();
            String path = ProductDetailApi.ProductDetailType.TYPE_PROMO_COUNTERSALE.getPath();

            getView().refresh();
            loading = true;
            NetRequester netRequester = new NetRequester(host, path);

            netRequester.setParams(params).setContext(getContext()).setEntityCallback(new DetailCounterListHandler(), new NetCallback() {
                @Override
                public void callSucc(Object o) {
                    handleResult((DetailCounterListHandler)o);
                }

                @Override
                public void callFail(BaseJsonData response) {
                    loading = false;
                    if(!isNullView()){
                        getView().reset();
                    }
                }

                @Override
                public void callError(NetError netError) {
                    loading = false;
                    if(!isNullView()){
                        getView().reset();
                    }
                }

                public void handleResult(DetailCounterListHandler data){
                    loading = false;
                    if(!isNullView()){
                        getView().reset();
                        boolean hasMore = false;
                        // More pages exist while the returned page is below the page count: page 2
                        // of 3 gives true, page 3 of 3 gives false.
                        if(data.page_number < data.page_count){
                            hasMore = true;
                        }

                        boolean isFirstLoad = false;
                        // Decided from the server's page number, not the local counter; page 1
                        // replaces the list and sets the title, and any other page appends.
                        if(data.page_number ==1){
                            isFirstLoad = true;
                        }

                        if(isFirstLoad){
                            getView().setTitle(data.title);
                        }
                        getView().showItems(isFirstLoad, data.counters, hasMore);
                    }
                }

            }).
                    get();
        }
    }

    @Override
    public boolean isNullView() {
        // A panel counts as gone when it is null or when hasItems returns true, which
        // CounterListDialog does once it is no longer showing.
        return getView() == null || getView().hasItems();
    }
}
