/*
 * Presenter for an activity page: it loads the page's layout data and adds or removes the activity
 * from the user's wish list, reporting each outcome to the view. Loading reads the "label" Intent
 * extra, checks connectivity, then hands a request to ListBaseModel, whose
 * RefreshActivityInfoCallback updates the view. For wish actions with a non-empty id and an
 * attached view, being offline or not logged in each reports a failed result to the view. Only a
 * logged-in user reaches SpecialListModel, whose callbacks then report the result.
 */
package com.selrelor.list.active.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.R;
import com.selrelor.list.active.interfaces.ISpecialList;
import com.selrelor.list.active.model.SpecialListModel;
import com.selrelor.list.active.presenter.callback.RefreshActivityInfoCallback;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.handler.ActivityInfoHandler;
import com.selrelor.list.handler.BaseHandler;
import com.selrelor.list.model.ListBaseModel;
import com.selrelor.ui.dialog.SelreLorDialog;

import java.util.HashMap;

/**
 * 特卖列表 Presenter，处理特卖相关的网络请求和业务逻辑
 */
public class SpecialListPresenter extends ListPresenter<ISpecialList.ISpecialListView> implements ISpecialList.ISpecialListPresenter {

    public SpecialListPresenter(ISpecialList.ISpecialListView view) {
        super(view);
    }

    @Override
    public void onCreate(Intent intent) {
        // A missing extra yields null, which is still put into the params map under "label".
        String label = intent.getStringExtra("label");
        requestActivityData(label);
    }

    @Override
    public void requestActivityData(String label) {
        // With no attached view nothing happens, not even an empty-state screen.
        if (getView() != null) {
            // Offline, the user is notified and the view shows the network-error empty state; no
            // request is sent.
            if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
                NetworkUtils2.notifyNoNetwork(getView().getContext());
                getView().showEmptyUI(R.string.ls_msp_net_error);
            } else {
                ActivityInfoHandler activityInfoHandler = new ActivityInfoHandler();
                HashMap<String, String> params = new HashMap<>();
                params.put("label",label);

                // The request carries only the label; the ActivityInfoHandler is passed as the
                // entity, and RefreshActivityInfoCallback later casts the response to that type
                // and turns it into view updates or an empty state.
                ListBaseModel.Builder builder = new ListBaseModel.Builder(params, SpecialListModel.SpecialListApiTypeBuilder.TYPE_ACTIVE_LIST.getApiType())
                        .entity(activityInfoHandler)
                        .callBack(new RefreshActivityInfoCallback(getView()));
                // The context is only set when present, so a null context is never handed to the
                // builder.
                if (getView().getContext() != null) {
                    builder.context(getView().getContext());
                }
                builder.create().requestListApi();
            }
        }
    }

    @Override
    public void activeActionToWish(boolean forAdd, final String activity_id, String type) {
        // An empty id or a detached view makes this a no-op, and the view is not told.
        if (!TextUtils.isEmpty(activity_id) && getView() != null) {
            // Offline, the view gets the add or remove callback matching forAdd, with success
            // false and an empty message.
            if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
                NetworkUtils2.promptNoNetwork(getView().getContext(), false);
                if (forAdd) {
                    getView().addToWish("", false, activity_id);
                } else {
                    getView().delFromWish("", false, activity_id);
                }
            } else if (!UserUtil.isLogin(getView().getContext())) {
                // Not logged in: the view context is cast to Activity, a dialog offers login, and
                // its button opens the login page with request code 503; the failed result below
                // is reported right after the dialog is shown.
                CommonUtils2.showDialog((Activity) getView().getContext(), "您还没有登录，请登录", new SelreLorDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        Router.create("jumeimall://page/login").withRequestCode(503).start(getView().getContext());
                    }
                });
                if (forAdd) {
                    getView().addToWish("", false, activity_id);
                } else {
                    getView().delFromWish("", false, activity_id);
                }
            } else {
                //用户已登录，添加或取消收藏
                if (forAdd) {
                    final BaseHandler activeHandler = new BaseHandler();
                    ApiRequest.ApiWithParamListener callBack = new ApiRequest.ApiWithParamListener() {

                        @Override
                        public void onSuccess(BaseJsonData response) {
                            // getCode() + "" turns the code into text, so "0" means success and
                            // the view gets the handler's message; codes 31500 and 31400 ask the
                            // view to bind a phone, and any other code produces no view call.
                            if (TextUtils.equals("0", activeHandler.getCode() + "")) {
                                getView().addToWish(activeHandler.getMessage(), true, activity_id);
                            } else {
                                if (TextUtils.equals("31500", activeHandler.getCode() + "") || TextUtils.equals("31400", activeHandler.getCode() + "")) {
                                    getView().bindPhone(activeHandler.getCode() + "", activeHandler.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFail(BaseJsonData response) {
                            // onFail applies exactly the same code checks as onSuccess.
                            if (TextUtils.equals("0", activeHandler.getCode() + "")) {
                                getView().addToWish(activeHandler.getMessage(), true, activity_id);
                            } else {
                                if (TextUtils.equals("31500", activeHandler.getCode() + "") || TextUtils.equals("31400", activeHandler.getCode() + "")) {
                                    getView().bindPhone(activeHandler.getCode() + "", activeHandler.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(NetError error) {
                            // A network error reports failure using the handler's message field.
                            getView().addToWish(activeHandler.message, false, activity_id);
                        }
                    };
                    SpecialListModel.addwishactivity(getView().getContext(), activity_id, type, callBack);
                } else {
                    final BaseHandler delWishActiveHandler = new BaseHandler();
                    ApiRequest.ApiWithParamListener callBack = new ApiRequest.ApiWithParamListener() {

                        @Override
                        public void onSuccess(BaseJsonData response) {
                            // Removal ignores codes: onSuccess alone marks it done, while fail and
                            // error both report false.
                            getView().delFromWish(delWishActiveHandler.message, true, activity_id);
                        }

                        @Override
                        public void onFail(BaseJsonData response) {
                            getView().delFromWish(delWishActiveHandler.message, false, activity_id);
                        }

                        @Override
                        public void onError(NetError error) {
                            getView().delFromWish(delWishActiveHandler.message, false, activity_id);
                        }
                    };
                    // The argument order here is type then activity_id, the reverse of the
                    // addwishactivity call above.
                    SpecialListModel.delwishactivity(getView().getContext(), type, activity_id, callBack);
                }
            }
        }
    }
}
