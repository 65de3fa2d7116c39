/*
 * Loads example comments for a product and hands them to a view. getCommentExampleList shows
 * progress, builds signed parameters and sends a GET through NetRequester. On the callback it
 * closes progress and passes either the parsed CommentExampleHandler or a failure to the view. The
 * change counter is the only state kept between calls, and it goes into every request.
 */
package com.selrelor.girls.publish.presenter;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.jumeisdk.HashUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.publish.handler.CommentExampleHandler;
import com.selrelor.girls.publish.view.ICommentExampleView;
import com.selrelor.girls.utils.QUtils;

import java.util.HashMap;

public class CommentExamplePresenter{

    private ICommentExampleView commentExampleView;
    /**
     * Starts at 0 and grows by one only on a successful load, so after two successes the third
     * request sends change=2; failures leave it unchanged.
     */
    private int change = 0;

    public CommentExamplePresenter(ICommentExampleView commentExampleView) {
        this.commentExampleView = commentExampleView;
    }


    public void getCommentExampleList(final String product_id){
        // With no view attached, nothing is shown and no request is sent.
        if( commentExampleView != null ) {
            commentExampleView.showProgress();
            HashMap<String, String> params = new HashMap<>();
            String token =  "VERIFY_TOKEN_PLACEHOLDER";
            String uid =  QUtils.getUserId();
            String verify_code ;
            // The uid is sent and mixed into verify_code only for a logged-in user, so the hash
            // input is product_id+token+uid, or product_id+token when uid is empty.
            if(!TextUtils.isEmpty(uid)){
                params.put("uid", uid);
                verify_code = HashUtils.hash(product_id + token + uid);
            } else {
                verify_code = HashUtils.hash(product_id + token);
            }
            params.put("change",change+"");
            params.put("product_id",product_id);

            params.put("verify_code", verify_code);

            String path = "/api/v1/getCommentDemoList.html";
            new NetRequester( ServerUrls.koubeiNormalHttpDefaultUrl, path).setParams( params ).setContext(commentExampleView.getContext())
                        .setEntityCallback(new CommentExampleHandler(), new NetCallback<CommentExampleHandler>() {
                            @Override
                            public void callSucc(CommentExampleHandler data) {
                                // Incremented before the view check, so a success still advances
                                // the counter after the view is gone.
                                change ++;
                                if( commentExampleView != null ) {
                                    commentExampleView.closeProgress();
                                    commentExampleView.refreshCommentExampleData(data);
                                }
                            }

                            @Override
                            public void callFail(BaseJsonData response) {
                                if( commentExampleView != null ) {
                                    commentExampleView.closeProgress();
                                    commentExampleView.handlerFail();
                                }
                            }

                            @Override
                            public void callError(NetError error) {
                                if( commentExampleView != null ) {
                                    commentExampleView.closeProgress();
                                    commentExampleView.handlerFail();
                                }
                            }

                  } ).get();

        }

    }

}
