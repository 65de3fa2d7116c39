/*
 * Reports one view of a short video: incrementPv posts the video id and the current time to the
 * social server's PV endpoint, with a token hashed from the id, a fixed string and that same time
 * value, so both parameters must use one timestamp.
 */
package com.jm.android.selrelor.home.presenter;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.home.host.HomeCardView;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.jumeisdk.HashUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.comment.praise.PraiseContent;

public class VideoPvPresenter extends BaseViewPresenter<HomeCardView> {

    public void incrementPv(final String video_id) {
        String url = ServerUrls.socialDefaultUrl;
        String method = "/show/api/show/set_show_pv_num";

        long time = System.currentTimeMillis();

        // The reply is parsed into PraiseContent; success, failure and error callbacks are all
        // empty, so the caller gets no result and nothing is retried.
        new NetRequester(url, method)
                .addParam("show_id", video_id)
                .addParam("time", "" + time)
                .addParam("token", HashUtils.hash(video_id + "TOKEN_SALT_PLACEHOLDER" + time))
                .setEntityCallback(
                        new PraiseContent(),
                        new NetCallback<PraiseContent>() {

                            @Override
                            public void callSucc(PraiseContent data) {

                            }

                            @Override
                            public void callFail(BaseJsonData data) {
                            }

                            @Override
                            public void callError(NetError error) {
                            }
                        })
                .post();
    }
}
