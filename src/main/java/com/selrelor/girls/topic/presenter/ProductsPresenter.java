/*
 * Loads one page of the product tab of a topic's comment list and pushes it into a list view.
 * getListData reads the page number from the view, merges fixed keys with the caller's parameters,
 * adds uid and a signature hash, logs every parameter, then passes the request to the inherited
 * requestApi with a fresh ProductsContent to fill. Each callback closes the progress indicator
 * first. Rows reach the view only when the page is non-empty, and the empty state is shown only
 * for page 1, so an empty or failed later page leaves the rows already shown in place.
 */
package com.selrelor.girls.topic.presenter;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ISellSource;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.HashUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.topic.base.ITopicBaseFragmentView;
import com.selrelor.girls.topic.base.TopicBasePresenter;
import com.selrelor.girls.topic.data.ProductsContent;
import com.selrelor.girls.topic.data.TopicProductItem;
import com.selrelor.girls.utils.QUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ProductsPresenter extends TopicBasePresenter {

    /**
     * Held separately from the base class so the callbacks can reach the typed view; it is
     * null-checked before use, including inside callbacks that run after the response returns.
     */
    private ITopicBaseFragmentView<TopicProductItem> view;
    private String host = ServerUrls.koubeiNormalHttpDefaultUrl;

    public ProductsPresenter(ITopicBaseFragmentView<TopicProductItem> view) {
        super(view);
        this.view = view;
    }

    @Override
    public void getListData(Map<String, String> params) {

        if (view != null) {
            String path = "api/v1/TopicCommentList.html";

            Map<String, String> requestParms = new HashMap<>();
            // Captured as final so the callbacks judge the response by the page that was actually
            // requested.
            final int page = view.getPage();
            requestParms.put("page", String.valueOf(page));
            requestParms.put("tab", "product");
            // Caller entries go in after page and tab, so a params map holding either key
            // overrides them; uid and verify_code are put afterwards and always win.
            requestParms.putAll(params);

            // If params has no tag_id, tagId is null and the concatenation below signs the text
            // "null" in its place.
            String tagId = params.get("tag_id");
            String uid = QUtils.getUserId();
            requestParms.put("uid", uid);
            // request signature: hash of tag id + token + uid
            String token = "YOUR_VERIFY_TOKEN";
            String string = tagId + token + uid;
            String verify_code = HashUtils.hash(string);
            requestParms.put("verify_code", verify_code);


            ISellSource iSellSource = null;
            // The context becomes the request source only when it implements ISellSource;
            // otherwise requestApi receives null.
            Context context = view.getContext();
            if (context instanceof ISellSource) {
                iSellSource = (ISellSource) context;
            }


            LogManager.getInstance().logInfo("SslTest", "=========================请求商品列表数据==========================");
            Set<Map.Entry<String, String>> entries = requestParms.entrySet();
            for (Map.Entry<String, String> entry : entries
                    ) {
                String key = entry.getKey();
                String value = entry.getValue();

                LogManager.getInstance().logInfo("SslTest", "商品列表请求参数  key=" + key + "   value=" + value);


            }

            requestApi(host, path, requestParms, iSellSource, new ProductsContent(), new NetCallback<ProductsContent>() {
                @Override
                public void callSucc(ProductsContent productsContent) {
                    if (view != null) {
                        view.closeProgress();
                        if (productsContent.productItems != null && productsContent.productItems.size() > 0) {
                            view.notifyCount(productsContent.page_count, productsContent.page_number, productsContent.row_count, productsContent.rows_per_page);
                            // The third argument is true only for page 1, so page 3 passes false
                            // together with has_more; the id list is null here, where the comment
                            // tab passes one.
                            view.notifyList(productsContent.productItems, null, page == 1, productsContent.has_more);
                        } else if (page == 1) {
                            view.noData();
                        }
                    }
                }

                @Override
                public void callFail(BaseJsonData baseJsonData) {
                    if (view != null) {
                        view.closeProgress();
                        if (page == 1) {
                            view.noData();
                        }
                    }
                }

                @Override
                public void callError(NetError error) {
                    if (view != null) {
                        view.closeProgress();
                        if (page == 1) {
                            view.noData();
                        }
                    }
                }
            });
        }
    }

}
