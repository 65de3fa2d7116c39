/*
 * Background job that fetches one product's detail and reports back to the owning
 * ShopcartItemAdapter through its handler. The type selects the endpoint and the parameter name.
 * The request goes through SelreLorConnective.GetRequestAndParse with a new parser object that is
 * stored on the owner. On success, the owner's message and productInfo are written before message
 * 1 is posted, so they are set when the handler reads them. Nothing is posted if the handler or
 * activity is null or the activity is finishing.
 */
package unnamed;

import com.jm.android.selrelor.handler.ProductInfoHandler;
import com.jm.android.selrelor.handler.ProductMallHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

class ProductLoadTask implements Runnable {
    final ShopcartItemAdapter owner;
    final int type;
    final String productKey;

    /**
     * productKey is sent as hash_id for types 0 and 2 and as product_id for type 1.
     */
    ProductLoadTask(ShopcartItemAdapter adapter, int type, String productKey) {
        owner = adapter;
        this.type = type;
        this.productKey = productKey;
    }

    // type 0: deal detail, 1: mall detail, 2: pop detail.
    // Handler messages: 1 = loaded, 2 = bad response, 3 = request failed.
    public void run() {
        int result;
        Map params = new HashMap();
        if (type == 0) {
            // A new parser on each run means parsing starts empty. It replaces any parser left on
            // the owner by an earlier run.
            owner.productInfoHandler = new ProductInfoHandler();
            params.put("hash_id", productKey);
            result = SelreLorConnective.GetRequestAndParse(owner.activity, "deal/detail.json", params, owner.productInfoHandler);
            // Posting is skipped while the activity is finishing, so no message targets a closing
            // screen.
            if ((owner.handler != null) && (owner.activity != null) && (!owner.activity.isFinishing())) {
                if (result == 1) {
                    // Success needs a non-null response, product and result data, and a result
                    // string of exactly "1". Anything else, such as a completed request whose
                    // result is "0", sends message 2 and leaves message unchanged.
                    if ((owner.productInfoHandler.getResponseData() != null) && (owner.productInfoHandler.getResponseData().getProduct() != null) && (owner.productInfoHandler.getResponseData().getResultData() != null) && (owner.productInfoHandler.getResponseData().getResultData().getResutlt() != null) && ("1".equals(owner.productInfoHandler.getResponseData().getResultData().getResutlt()))) {
                        // These fields are written before sendEmptyMessage so they are already set
                        // when the handler processes message 1.
                        owner.message = owner.productInfoHandler.getResponseData().getResultData().getMessage();
                        owner.productInfo = owner.productInfoHandler.getResponseData().getProduct();
                        owner.handler.sendEmptyMessage(1);
                    } else {
                        owner.handler.sendEmptyMessage(2);
                    }
                } else {
                    // Any request result other than 1 counts as a failed request. The prompt text
                    // for that code is stored on the owner before message 3 is posted.
                    owner.message = SelreLorConnective.getPromptMsg(result);
                    owner.handler.sendEmptyMessage(3);
                }
            }
        } else if (type == 1) {
            // The mall type uses a different parser but writes the same productInfo field, so the
            // handler reads one field whatever the type.
            owner.productMallHandler = new ProductMallHandler();
            params.put("product_id", productKey);
            result = SelreLorConnective.GetRequestAndParse(owner.activity, "mall/detail.json", params, owner.productMallHandler);
            if ((owner.handler != null) && (owner.activity != null) && (!owner.activity.isFinishing())) {
                if (result == 1) {
                    if ((owner.productMallHandler.getResponseData() != null) && (owner.productMallHandler.getResponseData().getProduct() != null) && (owner.productMallHandler.getResponseData().getResultData() != null) && (owner.productMallHandler.getResponseData().getResultData().getResutlt() != null) && ("1".equals(owner.productMallHandler.getResponseData().getResultData().getResutlt()))) {
                        owner.message = owner.productMallHandler.getResponseData().getResultData().getMessage();
                        owner.productInfo = owner.productMallHandler.getResponseData().getProduct();
                        owner.handler.sendEmptyMessage(1);
                    } else {
                        owner.handler.sendEmptyMessage(2);
                    }
                } else {
                    owner.message = SelreLorConnective.getPromptMsg(result);
                    owner.handler.sendEmptyMessage(3);
                }
            }
        } else if (type == 2) {
            owner.productInfoHandler = new ProductInfoHandler();
            params.put("hash_id", productKey);
            result = SelreLorConnective.GetRequestAndParse(owner.activity, "pop/detail.json", params, owner.productInfoHandler);
            if ((owner.handler != null) && (owner.activity != null) && (!owner.activity.isFinishing())) {
                if (result == 1) {
                    if ((owner.productInfoHandler.getResponseData() != null) && (owner.productInfoHandler.getResponseData().getProduct() != null) && (owner.productInfoHandler.getResponseData().getResultData() != null) && (owner.productInfoHandler.getResponseData().getResultData().getResutlt() != null) && ("1".equals(owner.productInfoHandler.getResponseData().getResultData().getResutlt()))) {
                        owner.message = owner.productInfoHandler.getResponseData().getResultData().getMessage();
                        owner.productInfo = owner.productInfoHandler.getResponseData().getProduct();
                        owner.handler.sendEmptyMessage(1);
                    } else {
                        owner.handler.sendEmptyMessage(2);
                    }
                } else {
                    owner.message = SelreLorConnective.getPromptMsg(result);
                    owner.handler.sendEmptyMessage(3);
                }
            }
        }
    }
}
