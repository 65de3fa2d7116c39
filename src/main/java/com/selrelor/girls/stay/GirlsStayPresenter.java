/*
 * Loads one page of the waiting list for the current user and feeds it to IGirlsStayView.
 * requestData reads the page from the view and signs the request with a hash of the user id and
 * the token. It then sends a GET through NetRequester and parses the reply into GirlsStayContent.
 * On success it passes the banner and then the items with a more-pages flag. An empty reply, a
 * failure or an error shows the empty state only when the first page was requested.
 */
package com.selrelor.girls.stay;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.jumeisdk.HashUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.stay.data.GirlsStayContent;
import com.selrelor.girls.utils.QUtils;

import java.util.HashMap;
import java.util.Map;

public class GirlsStayPresenter {
    /**
     * Appended to the user id before hashing to form verify_code.
     */
    private final String token = "YOUR_VERIFY_TOKEN";
    private IGirlsStayView view;

    public GirlsStayPresenter(IGirlsStayView view) {
        this.view = view;
    }

    /**
     * 停留反馈列表数据
     */
    public void requestData() {
        if (view == null) {
            return;
        }
        view.showProgress(true);
        // Read once, so every callback judges the page this request asked for even if the view's
        // page has moved on since.
        final int page = view.getPage();
        String host = ServerUrls.koubeiNormalHttpDefaultUrl;
        String path = "api/v1/getCommentShowInfo.html";
        String uid = QUtils.getUserId();

        // With no user id no request is made, and the progress shown just above is hidden again.
        if (TextUtils.isEmpty(uid)) {
            view.showProgress(false);
            return;
        }
        Map<String, String> params = new HashMap<>();
        String verify_code = HashUtils.hash(uid + token);
        params.put("verify_code", verify_code);
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        new NetRequester(host, path)
                .setParams(params)
                .setContext(view.getContext())
                .setEntityCallback(new GirlsStayContent(), new NetCallback<GirlsStayContent>() {
                    @Override
                    public void callSucc(GirlsStayContent data) {
                        if (view != null) {
                            view.showProgress(false);
                            // The banner goes first so the adapter holds it before setData builds
                            // page 1. More pages remain while page is below page_count: page 2 of
                            // 3 gives true, and page 3 of 3 gives false.
                            if (data.hasData) {
                                view.notifyBannerData(data.banner);
                                view.notifyListData(data.items, data.page < data.page_count);
                            } else {
                                // An empty later page leaves the loaded list as it is.
                                if (page == 1) {
                                    view.noData();
                                }
                            }
                        }
                    }

                    @Override
                    public void callFail(BaseJsonData response) {
                        if (view != null) {
                            view.showProgress(false);
                            // Failure and error are handled alike: progress is hidden and, for the
                            // first page only, the empty state is shown.
                            if (page == 1) {
                                view.noData();
                            }
                        }
                    }

                    @Override
                    public void callError(NetError error) {
                        if (view != null) {
                            view.showProgress(false);
                            if (page == 1) {
                                view.noData();
                            }
                        }
                    }
                }).get();
    }
}
