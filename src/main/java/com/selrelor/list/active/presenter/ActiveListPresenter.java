/*
 * Presenter for the activity list screen: it loads paged activity deals, adds or removes an
 * activity from the wish list, and runs the hot-like and red-envelope actions, pushing each result
 * into the attached IActiveListView. Requests go through ListBaseModel builders or ActiveListModel
 * helpers, each with a fresh handler that the callbacks read once the response arrives. Every
 * response callback re-checks getView() because the view can be detached before the answer comes
 * back. The only shared state is schemeJumpParams, stored by handleHotAddLike and cleared in
 * detachView.
 */
package com.selrelor.list.active.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.active.interfaces.IActiveList;
import com.selrelor.list.active.model.ActiveListModel;
import com.selrelor.list.active.model.RequestDataParams;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.handler.ActiveListHandler;
import com.selrelor.list.handler.AddWishActiveHandler;
import com.selrelor.list.handler.DelWishActiveHandler;
import com.selrelor.list.handler.HotAddLikeHandler;
import com.selrelor.list.handler.HotRenEnvelopHandler;
import com.selrelor.list.model.ActiveDealsEntity;
import com.selrelor.list.model.ListBaseModel;
import com.selrelor.ui.dialog.SelreLorDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 所有活动列表总业务逻辑控制器
 */
public class ActiveListPresenter extends ListPresenter<IActiveList.IActiveListView> implements IActiveList.IActiveListPresenter {

    //传递的schemeUrl的参数
    private HashMap<String, String> schemeJumpParams = null;

    public ActiveListPresenter(IActiveList.IActiveListView iActiveListView) {
        super(iActiveListView);
    }

    @Override
    public void requestData(final RequestDataParams params) {
        // Returns silently when no view is attached, since every later step reads the view's
        // context.
        if (getView() == null) {
            return;
        }
        final ActiveListHandler activeListHandler = new ActiveListHandler();
        //如果网络没连接走以下操作
        if (!NetworkUtils2.isNetworkConnected(getView().getContext())) {
            // When offline, it shows the network error, reports requestDataError (the same view
            // call used by onError) and sends nothing.
            NetworkUtils2.showNetworkError(getView().getContext());
            getView().requestDataError();
            return;
        }
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("type", params.type);
        requestParam.put("label", params.label);
        requestParam.put("join_form", "activities");
        if (params.page_key != null) {
            requestParam.put("page_key", params.page_key);
        }
        if (params.sort != null) {
            requestParam.put("sort", params.sort);
        }
        requestParam.put("page", params.page);
        requestParam.put("item_per_page", params.pageSize);
        requestParam.put("shelf_id", params.filter_shelf_id);

        // A filter value of "-1" is turned into an empty string before sending. This writes back
        // into params, so the caller's object changes too. Example: filter_brand_id "-1" goes out
        // as filter_brand_id="".
        if (TextUtils.equals(params.filter_category_id, "-1")) {
            params.filter_category_id = "";
        }
        if (TextUtils.equals(params.filter_selrelor_price, "-1")) {
            params.filter_selrelor_price = "";
        }
        if (TextUtils.equals(params.filter_brand_id, "-1")) {
            params.filter_brand_id = "";
        }
        if (TextUtils.equals(params.filter_function_id, "-1")) {
            params.filter_function_id = "";
        }
        requestParam.put("filter_category_id", params.filter_category_id);
        requestParam.put("filter_selrelor_price", params.filter_selrelor_price);
        requestParam.put("filter_brand_id", params.filter_brand_id);
        // The request key is the plural filter_function_ids, while the source field is
        // filter_function_id.
        requestParam.put("filter_function_ids", params.filter_function_id);
        requestParam.put("request_from_page", "activities");
        requestParam.put("selltype", params.sell_type);
        requestParam.put("selllabel", params.sell_label);
        // Reads the stored "environment" int, default -1; only the value 0 adds _force_refresh=1
        // to the request.
        int currentEnvironment = SharedPrefsManager.getInstance(getView().getContext()).getInt("environment", -1);
        if (currentEnvironment == 0) {
            requestParam.put("_force_refresh", "1");
        }

         /*添加onSell数据*/
        if (params.isOnSell) {
            requestParam.put("filter_status", "onsell");
        } else {
            requestParam.put("filter_status", "");
        }

        // sellparams is added only when non-empty, unlike selltype and selllabel above, which are
        // always put even when null.
        if (!TextUtils.isEmpty(params.sellparams)) {
            requestParam.put("sellparams", params.sellparams);
        }

        ListBaseModel.Builder builder = new ListBaseModel.Builder(requestParam, ActiveListModel.ActiveApiTypeBuilder.TYPE_ACTIVE_LIST.getApiType());

        builder.entity(activeListHandler)
                .listener(new ApiListener() {
                    @Override
                    public void onSuccess() {
                        if (getView() != null) {
                            // The whole handler goes to the view first and the deal list
                            // separately after, so the view still gets the handler's data when the
                            // list is empty and showEmptyUI follows.
                            getView().notifyDataChange(activeListHandler);
                            List<ActiveDealsEntity> dealsList = activeListHandler.dealsList;
                            if (dealsList != null && dealsList.size() > 0) {
                                // A next page exists when page is below pageCount, both parsed
                                // with StringUtils.toInt. Example: page "2" of pageCount "3" gives
                                // true; page "3" of "3" gives false.
                                boolean hasNextPage = StringUtils.toInt(activeListHandler.page) < StringUtils.toInt(activeListHandler.pageCount);
                                getView().notifyListDataChange(dealsList, hasNextPage);
                            } else {
                                getView().showEmptyUI();
                            }
                            /*展示分享*/
                            shareList(activeListHandler);
                            /*愿望单引导*/
                            checkWishEnter(activeListHandler);
                        }
                    }

                    @Override
                    public void onFail() {
                        if (getView() != null) {
                            getView().requestDataFailed();
                        }

                    }

                    @Override
                    public void onError() {
                        if (getView() != null) {
                            getView().requestDataError();
                        }
                    }
                }).isUseCache(false);
        // The context is set after the listener chain, and caching was turned off for this request
        // by isUseCache(false) just before it.
        builder.context(getView().getContext());
        builder.create().requestListApi();
    }

    /**
     * 用于愿望单引导
     */
    private void checkWishEnter(ActiveListHandler activeListDataBean) {
        // Only a response with is_wish equal to 1 touches the wish entry; otherwise showWishEnter
        // is not called at all.
        if (activeListDataBean != null && activeListDataBean.is_wish == 1) {
            // The guided entry is shown only when isActivityGuide is false and
            // AppConstants.enableWishGuide is on, and setActivityGuideShown is then recorded; in
            // every other case the view gets showWishEnter(false).
            if (!SelreLorPreference.getInstance(getView().getContext()).isActivityGuide() && AppConstants.enableWishGuide) {
                getView().showWishEnter(true);
                SelreLorPreference.getInstance(getView().getContext()).setActivityGuideShown();
            } else {
                getView().showWishEnter(false);
            }
        }

    }


    private void shareList(ActiveListHandler activeListHandler) {
        // showShareUI always receives the list; the flag is true only when the list is non-null
        // and non-empty, so a null list is passed through with false.
        if (activeListHandler.shareList != null && activeListHandler.shareList.size() > 0) {
            getView().showShareUI(true, activeListHandler.shareList);
        } else {
            getView().showShareUI(false, activeListHandler.shareList);
        }
    }

    public void activeAddWish(String key, String type) {
        // An empty key or a detached view ends the call with no view callback. The offline and
        // logged-out cases below instead report addToWish with an empty message and false.
        if (TextUtils.isEmpty(key) || getView() == null) {
            return;
        }
        if (!NetworkUtils2.isNetworkConnected(getView().getContext())) {
            NetworkUtils2.showNetworkErrorTip(getView().getContext(), false);
            getView().addToWish("", false);
            return;
        }
        if (!UserUtil.isLogin(getView().getContext())) {
            // The cast to Activity requires the view's context to be an Activity; confirming the
            // dialog opens login with request code 100.
            CommonUtils2.showDialog((Activity) getView().getContext(), "您还没有登录，请登录", new SelreLorDialog.OnClickListener() {
                @Override
                public void onClick() {
                    Router.create("jumeimall://page/login").withRequestCode(100).start(getView().getContext());
                }
            });
            getView().addToWish("", false);
            return;
        }
        final AddWishActiveHandler activeHandler = new AddWishActiveHandler();
        ActiveListModel.add(getView().getContext(), activeHandler, type, key, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData baseJsonData) {
                if (getView() == null) return;
                // Success is decided by the handler's code, not by the callback alone: code "0"
                // reports a successful add, codes "31500" or "31400" go to bindPhone with the
                // server message, and any other code makes no view call.
                if (TextUtils.equals("0", activeHandler.code)) {
                    getView().addToWish(activeHandler.message, true);
                } else if (TextUtils.equals("31500", activeHandler.code) ||
                        TextUtils.equals("31400", activeHandler.code)) {
                    getView().bindPhone(activeHandler.code, activeHandler.message);
                }
            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
                if (getView() == null) return;
                // onFail repeats the same code branching, but reports code "0" with false.
                if (TextUtils.equals("0", activeHandler.code)) {
                    getView().addToWish(activeHandler.message, false);
                } else if (TextUtils.equals("31500", activeHandler.code) ||
                        TextUtils.equals("31400", activeHandler.code)) {
                    getView().bindPhone(activeHandler.code, activeHandler.message);
                }
            }

            @Override
            public void onError(NetError e) {
                if (getView() == null) return;
                // A network error always reports a failed add, passing whatever message the
                // handler holds.
                getView().addToWish(activeHandler.message, false);
            }
        });
    }

    public void activeDelWish(String key, String type) {
        // Uses the same guards as activeAddWish, reporting through delFromWish instead.
        if (TextUtils.isEmpty(key) || getView() == null) {
            return;
        }
        if (!NetworkUtils2.isNetworkConnected(getView().getContext())) {
            NetworkUtils2.showNetworkErrorTip(getView().getContext(), false);
            getView().delFromWish("", false);
            return;
        }
        if (!UserUtil.isLogin(getView().getContext())) {
            CommonUtils2.showDialog((Activity) getView().getContext(), "您还没有登录，请登录", new SelreLorDialog.OnClickListener() {
                @Override
                public void onClick() {
                    Router.create("jumeimall://page/login").withRequestCode(100).start(getView().getContext());
                }
            });
            getView().delFromWish("", false);
            return;
        }
        final DelWishActiveHandler delWishActiveHandler = new DelWishActiveHandler();
        // Unlike adding, deletion ignores the handler's code: which callback runs alone decides
        // the success flag.
        ActiveListModel.del(getView().getContext(), delWishActiveHandler, type, key, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData baseJsonData) {
                if (getView() == null) return;
                getView().delFromWish(delWishActiveHandler.message, true);
            }

            @Override
            public void onFail(BaseJsonData o) {
                if (getView() == null) return;
                getView().delFromWish(delWishActiveHandler.message, false);
            }

            @Override
            public void onError(NetError e) {
                if (getView() == null) return;
                getView().delFromWish(delWishActiveHandler.message, false);
            }
        });
    }


    /**
     * Returns the map last stored by handleHotAddLike after its login check, or null before that
     * or after detachView.
     */
    public HashMap<String, String> getSchemeJumpParams() {
        return schemeJumpParams;
    }

    public void handleHotAddLike(final HashMap<String, String> requestParam) {
        if (requestParam == null || getView() == null) {
            return;
        }
        // When logged out, the login dialog uses request code 503 and the map is not stored, so
        // getSchemeJumpParams is left unchanged.
        if (!UserUtil.isLogin(getView().getContext())) {
            CommonUtils2.showDialog((Activity) getView().getContext(), "您还没有登录，请登录", new SelreLorDialog.OnClickListener() {
                @Override
                public void onClick() {
                    Router.create("jumeimall://page/login").withRequestCode(503).start(getView().getContext());
                }
            });
            return;
        }
        // Stored before the request is sent, so the map stays available whatever the outcome of
        // the request.
        schemeJumpParams = requestParam;
        final HotAddLikeHandler hotAddLikeHandler = new HotAddLikeHandler();
        // The caller's map itself is used as the request parameters, and no context is set on this
        // builder, unlike requestData.
        ListBaseModel.Builder builder = new ListBaseModel.Builder(requestParam, ActiveListModel.ActiveApiTypeBuilder.TYPE_HOT_ADD_LIKE.getApiType());
        // The handler reaches the view on every outcome, with true only on success.
        builder.entity(hotAddLikeHandler).listener(new ApiListener() {
            @Override
            public void onSuccess() {
                if (getView() == null) return;
                getView().showHotAddLikeUI(true, hotAddLikeHandler);
            }

            @Override
            public void onFail() {
                if (getView() == null) return;
                getView().showHotAddLikeUI(false, hotAddLikeHandler);
            }

            @Override
            public void onError() {
                if (getView() == null) return;
                getView().showHotAddLikeUI(false, hotAddLikeHandler);
            }
        });
        builder.create().requestListApi();

    }


    /**
     * The parameter shadows the schemeJumpParams field, so this method reads only the map passed
     * in, never the stored one.
     */
    public void handleGetRedEnvelope(final Map<String, String> schemeJumpParams) {
        if (schemeJumpParams == null || getView() == null) {
            return;
        }
        if (!UserUtil.isLogin(getView().getContext())) {
            CommonUtils2.showDialog((Activity) getView().getContext(), "您还没有登录，请登录", new SelreLorDialog.OnClickListener() {
                @Override
                public void onClick() {
                    Router.create("jumeimall://page/login").withRequestCode(503).start(getView().getContext());
                }
            });
            return;
        }
        final HotRenEnvelopHandler hotRenEnvelopHandler = new HotRenEnvelopHandler();
        HashMap<String, String> requestParam = new HashMap<>();
        // Only outer_id, activity_id, type and key are copied; any key missing from the source map
        // becomes a null value in the request map.
        requestParam.put("outer_id", schemeJumpParams.get("outer_id"));
        requestParam.put("activity_id", schemeJumpParams.get("activity_id"));
        requestParam.put("type", schemeJumpParams.get("type"));
        requestParam.put("key", schemeJumpParams.get("key"));
        ListBaseModel.Builder builder = new ListBaseModel.Builder(requestParam, ActiveListModel.ActiveApiTypeBuilder.TYPE_GET_RED_ENVELOP.getApiType());
        builder.entity(hotRenEnvelopHandler).listener(new ApiListener() {

            @Override
            public void onSuccess() {
                if (getView() == null) return;
                getView().showGetRedEnvelopeUI(true, hotRenEnvelopHandler);
            }

            @Override
            public void onFail() {
                if (getView() == null) return;
                getView().showGetRedEnvelopeUI(false, hotRenEnvelopHandler);
            }

            @Override
            public void onError() {
                if (getView() == null) return;
                getView().showGetRedEnvelopeUI(false, hotRenEnvelopHandler);
            }
        });
        builder.create().requestListApi();
    }

    @Override
    public void detachView() {
        // After the base detach, the stored map is dropped so getSchemeJumpParams returns null
        // afterwards.
        super.detachView();
        if (schemeJumpParams != null) {
            schemeJumpParams = null;
        }
    }


}
