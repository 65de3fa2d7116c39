/*
 * Drives the live-anchor follow controls in an active-list header: it loads an anchor's follow
 * status and adds or removes that anchor from the user's follows, reporting results back through
 * the header view. Each request builds a ListBaseModel from a parameter map and a SpecialListModel
 * API type, binds a fresh handler as the response entity, and on success passes that handler or
 * the add/remove flag to the view. Both methods check login first using the view's context, so a
 * view must be attached when either is called.
 */
package com.selrelor.list.active.presenter;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.selrelor.list.active.interfaces.IActiveList;
import com.selrelor.list.active.model.SpecialListModel;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.handler.AttentionHandler;
import com.selrelor.list.handler.FollowHandler;
import com.selrelor.list.model.ListBaseModel;
import com.selrelor.protocol.schema.LocalSchemaConstants;

import java.util.HashMap;

public class ActiveListHeaderViewPresenter extends ListPresenter<IActiveList.IActiveListHeaderView> implements IActiveList.IActiveListHeaderViewPresenter {

    public ActiveListHeaderViewPresenter(IActiveList.IActiveListHeaderView IActiveListHeaderView) {
        super(IActiveListHeaderView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void requestLiveFollows(String anchorUid) {
        // A new handler is made per call so each response fills its own object; the success
        // callback hands this same instance to the view.
        final FollowHandler followHandler = new FollowHandler();
        // When logged out, the view gets the live-data failure callback and no request is sent.
        if (!UserUtil.isLogin(getView().getContext())) {
            getView().requestLiveDataFailed();
        } else {
            HashMap<String, String> mParams = new HashMap<>();
            // The key here is the plural "anchor_uids", while add and remove send "anchor_uid";
            // the single id passed in is sent as given.
            mParams.put("anchor_uids", anchorUid);
            ListBaseModel.Builder builder = new ListBaseModel.Builder(mParams, SpecialListModel.SpecialListApiTypeBuilder.TYPE_LIVE_FOLLOW.getApiType());
            builder.entity(followHandler)
                    .listener(new ApiListener() {
                        @Override
                        public void onSuccess() {
                            getView().notifyFollowDataChange(followHandler);
                        }

                        @Override
                        public void onFail() {
                            getView().requestFollowDataFailed();
                        }

                        @Override
                        public void onError() {
                        }
                    })
                    .context(getView().getContext())
                    .create()
                    .requestListApi();
        }
    }

    public void requestLiveAddOrRemove(String anchorUid, final boolean isAdd) {
        final AttentionHandler attentionHandler = new AttentionHandler();
        if (!UserUtil.isLogin(getView().getContext())) {
            // When logged out, the login page opens with request code 501 instead of a failure
            // callback, and the method returns before any parameters are built.
            Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/login"))
                    .withRequestCode(501)
                    .start(getView().getContext());
            return;
        }
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("anchor_uid", anchorUid);
        // Add and remove differ only in API type; both success callbacks pass isAdd back so the
        // view knows which change went through, and both failures go to requestLiveDataFailed.
        if (isAdd) {
            ListBaseModel.Builder builder = new ListBaseModel.Builder(mParams, SpecialListModel.SpecialListApiTypeBuilder.TYPE_LIVE_ADD.getApiType());
            builder.entity(attentionHandler)
                    .listener(new ApiListener() {
                        @Override
                        public void onSuccess() {
                            getView().attentionAddOrRemoveSuccess(isAdd);
                        }

                        @Override
                        public void onFail() {
                            getView().requestLiveDataFailed();
                        }

                        @Override
                        public void onError() {
                        }
                    })
                    .context(getView().getContext())
                    .create()
                    .requestListApi();
        } else {
            ListBaseModel.Builder builder = new ListBaseModel.Builder(mParams, SpecialListModel.SpecialListApiTypeBuilder.TYPE_LIVE_REMOVE.getApiType());
            builder.entity(attentionHandler)
                    .listener(new ApiListener() {
                        @Override
                        public void onSuccess() {
                            getView().attentionAddOrRemoveSuccess(isAdd);
                        }

                        @Override
                        public void onFail() {
                            getView().requestLiveDataFailed();
                        }

                        @Override
                        public void onError() {
                        }
                    })
                    .context(getView().getContext())
                    .create()
                    .requestListApi();
        }
    }


}
