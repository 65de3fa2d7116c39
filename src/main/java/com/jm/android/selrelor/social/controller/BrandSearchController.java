/*
 * Loads brand search results into the activity's list. Each loading method builds a fresh response
 * handler, sends one request, and on success calls updateResults, which swaps the list contents
 * for the response items and refreshes the adapter. When built, the controller starts one initial
 * load chosen by activity.mType: 2 runs loadHistory, 4 runs loadRecommend, and any other value
 * loads nothing. Later searches arrive as MSG_SEARCH messages, and arg1 picks input mode (0) or
 * keyword mode (1) through dispatchMode. The brandHandler field is shared by every request, and
 * updateResults reads whichever handler it holds when it runs.
 */
package com.jm.android.selrelor.social.controller;

import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.social.activity.SocialSearchStringsActivity;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.bean.BrandSearchRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

public class BrandSearchController extends BaseSocialController {
    SocialSearchStringsActivity activity;
    /**
     * Message id for search requests; handleMessage treats it specially and passes every other id
     * to the base class.
     */
    public final int MSG_SEARCH = 1001;
    /**
     * Reassigned at the start of every request; updateResults reads the handler stored here at the
     * moment a success callback fires.
     */
    FastJsonCommonHandler<BrandSearchRsp> brandHandler;

    public BrandSearchController(SocialSearchStringsActivity context) {
        super(context);
        activity = context;

        if (activity.mType == 2) {
            loadHistory();
        } else if (activity.mType == 4) {
            loadRecommend();
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean processed = true;
        switch (msg.what) {
            case MSG_SEARCH:
                // Pending MSG_SEARCH messages are removed before dispatching, so only this one
                // leads to a search.
                removeMessages(MSG_SEARCH);
                dispatchMode(msg.arg1);
                break;
            default:
                // Ids this controller does not know go to the base class, and its answer becomes
                // the return value.
                processed = super.handleMessage(msg);
                break;
        }
        return processed;
    }

    /**
     * Sends the trimmed input text to searchBrands without an emptiness check, unlike
     * searchByKeyword.
     */
    public void searchByInput() {
        brandHandler = new FastJsonCommonHandler(BrandSearchRsp.class);
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult data) {
                // Only success touches the list; errors and failures leave the current results on
                // screen.
                updateResults();
            }

            @Override
            public void onError(JMNewError error) {
            }

            @Override
            public void onFailed(RequestResult data) {
            }
        };
        SocialRequests2.searchBrands(activity.mEditTextStrings.getText().toString().trim(), brandHandler, listener);
    }

    public void searchByKeyword() {
        brandHandler = new FastJsonCommonHandler(BrandSearchRsp.class);
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult data) {
                updateResults();
            }

            @Override
            public void onError(JMNewError error) {
            }

            @Override
            public void onFailed(RequestResult data) {
            }
        };
        // When the trimmed text is empty, no request is made; the list is cleared and the adapter
        // refreshed so old results disappear.
        if (!TextUtils.isEmpty(activity.mEditTextStrings.getText().toString().trim())) {
            // Keyword search also sends activity.mId with the query.
            SocialRequests2.searchProducts(activity.mEditTextStrings.getText().toString().trim(),
                    activity.mId, brandHandler, listener);
        } else {
            if (activity.mList.size() > 0) {
                activity.mList.clear();
            }
            activity.mAdapter.notifyDataSetChanged();
        }
    }

    public void loadHistory() {
        brandHandler = new FastJsonCommonHandler(BrandSearchRsp.class);
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult data) {
                updateResults();
            }

            @Override
            public void onError(JMNewError error) {
            }

            @Override
            public void onFailed(RequestResult data) {
            }
        };
        SocialRequests2.loadCurrencyTypes(brandHandler, listener);
    }

    public void loadRecommend() {
        brandHandler = new FastJsonCommonHandler(BrandSearchRsp.class);
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult data) {
                updateResults();
            }

            @Override
            public void onError(JMNewError error) {
            }

            @Override
            public void onFailed(RequestResult data) {
            }
        };
        SocialRequests2.loadCountryCities(brandHandler, listener);
    }

    /**
     * Always clears first, so a null response or null items leaves the list empty rather than
     * stale; the adapter is notified in both cases.
     */
    public void updateResults() {
        if (activity.mList.size() > 0) {
            activity.mList.clear();
        }
        BrandSearchRsp rsp = brandHandler.getData();
        if (rsp != null && rsp.items != null) {
            activity.mList.addAll(rsp.items);
        }
        activity.mAdapter.notifyDataSetChanged();
    }

    public void dispatchMode(int type) {
        // Only 0 and 1 do anything; any other arg1 is ignored.
        switch (type) {
            case 0://by input
                searchByInput();
                break;
            case 1://by keyword
                searchByKeyword();
                break;
        }
    }
}
