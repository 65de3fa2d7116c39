/*
 * Fetches content for a special-list module asynchronously and feeds it, through
 * RefreshContentCallBack, to the ISpecialModelContent given to the constructor. All public request
 * methods end in requestByParams(AsyncRequestParams). A request there targets either the async API
 * type by page id and module type, or a static URL sent as GET with tag "Activities2" when both
 * host and path are set. The Context from setContext is passed to the builder only when non-null,
 * so setContext must be called before a request for that context to be used.
 */
package com.selrelor.list.active.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.selrelor.list.active.interfaces.ISpecialModelContent;
import com.selrelor.list.active.model.AsyncRequestParams;
import com.selrelor.list.active.model.SpecialListModel;
import com.selrelor.list.active.presenter.callback.RefreshContentCallBack;
import com.selrelor.list.handler.ActiveContentHandler;
import com.selrelor.list.model.ListBaseModel;
import com.selrelor.list.model.StaticUrlType;

import java.util.HashMap;

public class SpecialListAsyncPresenter {

    private ISpecialModelContent adapter;
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public SpecialListAsyncPresenter(ISpecialModelContent adapter) {
        this.adapter = adapter;
    }

    public void requestAsyncData(String pageId, String modelType){
        // The convenience overloads split two ways: page and module requests leave host and path
        // null, and static URL requests leave page id and module type null.
        requestAsyncData(pageId, modelType, null, null,null);
    }

    public void requestAsyncData(String pageId, String modelType,String shelfType){
        requestAsyncData(pageId, modelType, null, null,shelfType);
    }

    public void requestStaticUrlData(String host, String path){
        requestAsyncData(null, null, host, path,null);
    }

    public void requestStaticUrlData(String host, String path,String shelfType){
        requestAsyncData(null, null, host, path,shelfType);
    }

    private void requestAsyncData(String pageId, String modelType, String host, String path,String shelfType){

        // pageId and modelType are both required here, unless host and path are both given for a
        // static URL request. Otherwise the request is dropped and no callback runs.
        if ((TextUtils.isEmpty(pageId)||TextUtils.isEmpty(modelType))
                && (TextUtils.isEmpty(host)||TextUtils.isEmpty(path))){
            return;
        }

        // Example: requestStaticUrlData("h", "p") passes the check above because host and path are
        // set, and reaches requestByParams with a null page id and module type.
        AsyncRequestParams requestParams = new AsyncRequestParams();
        requestParams.setPageId(pageId);
        requestParams.setModelType(modelType);

        requestParams.setPath(path);
        requestParams.setHost(host);
        requestParams.setShelfType(shelfType);

        requestByParams(requestParams);
    }

    /**
     * The raw map is copied in through addParams with no page id, host or path set, so the request
     * goes to the async API type and skips the empty check in the private overload.
     */
    public void requestByParams(HashMap<String, String> params, String shelfType){
        AsyncRequestParams asyncRequestParams = new AsyncRequestParams();
        asyncRequestParams.addParams(params);
        asyncRequestParams.setShelfType(shelfType);
        requestByParams(asyncRequestParams);
    }


    public void requestByParams(final AsyncRequestParams requestParams){

        if (requestParams == null){
            return;
        }
        ListBaseModel.Builder builder  = new ListBaseModel.Builder();

        if (context!=null) {
            builder.context(context);
        }
        builder.tag(requestParams.getTag());
        builder.param(requestParams.getParams());

        // The static URL is used whenever both path and host are non-empty, even if a page id is
        // also set.
        if (!TextUtils.isEmpty(requestParams.getPath())
                && !TextUtils.isEmpty(requestParams.getHost())) {
            builder.staticUrltype(new StaticUrlType() {
                @Override
                public String getTag() {
                    return "Activities2";
                }

                @Override
                public String getPath() {
                    return requestParams.getPath();
                }

                @Override
                public String getHost() {
                    return requestParams.getHost();
                }

                @Override
                public ApiTool.MethodType getMethodType() {
                    return ApiTool.MethodType.GET;
                }
            });
        }else {
            builder.type(SpecialListModel.SpecialListApiTypeBuilder.TYPE_ASYNC.getApiType());
        }

        // Page id, shelf type and tab id are stored on the handler before sending, so the response
        // handler carries them along with the parsed content.
        final ActiveContentHandler activeContentHandler = new ActiveContentHandler();
        activeContentHandler.setPageId(requestParams.getPageId());
        activeContentHandler.setShelf_type(requestParams.getShelfType());
        activeContentHandler.setTabId(requestParams.getTabId());

        builder.entity(activeContentHandler)
                .callBack(new RefreshContentCallBack(adapter))
                .create()
                .requestListApi();
    }


    public void cancelByTag(String tag){
        ApiRequest.setLogTag(tag);
    }

}
