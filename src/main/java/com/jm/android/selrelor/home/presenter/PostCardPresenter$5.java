/*
 * Response handler bound to the PostCardPresenter passed to its constructor: on a successful
 * response, and only while that presenter's view is still attached, it tells the view that loading
 * is complete.
 */
package com.jm.android.selrelor.home.presenter;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

class PostCardPresenter$5 extends CommonRspHandler {
    /**
     * Every callback reaches the view only through this presenter, so the view check happens when
     * the response arrives, not at construction.
     */
    final PostCardPresenter this$0;

    PostCardPresenter$5(PostCardPresenter postcardpresenter) {
        super();
        this$0 = postcardpresenter;
    }

    @Override
    public void onResponse(Object obj)
    {
        if(!this$0.isNullView())
            this$0.getView().onLoadComplete();
    }

    @Override
    public void onFail(BaseJsonData basejsondata)
    {
        if(this$0.isNullView());
    }

    @Override
    public void onError(NetError neterror)
    {
        if(this$0.isNullView());
    }
}
