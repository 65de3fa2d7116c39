/*
 * Builds and sends one list-page network request. A caller fills a Builder with parameters, one
 * endpoint descriptor (a ListApiType or a StaticUrlType), and either an ApiListener or a
 * ListRequestCallBack, then calls create() and requestListApi(). The model picks the static or
 * normal route and checks that the required fields are set. When a callback is present, it wraps
 * the callback in an ApiListener, and the five-argument requestListApi turns the chosen settings
 * into an ApiBuilder and executes it.
 */
package com.selrelor.list.model;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ISellSource;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;

/**
 * 列表页请求数据Model
 *
 */

public class ListBaseModel {
    /**
     * Parameter key added with value "true" to the request map whenever ServerUrls.flagCh is set.
     */
    private final String NEW_CONNECTION = "newconnection";

    private HashMap<String,String> param;

    private ApiListener apiListener ;
    private ListApiType type ;

    private BaseJsonData netResponse ;

    private boolean isUseCache ;

    private StaticUrlType staticUrltype ;

    private ListRequestCallBack callBack ;

    private int requestSource ;

    /**
     * Request tag; when empty (or null, as copied from a Builder that never set it) the endpoint
     * path is used instead.
     */
    public String tag = "";

    private Context context ;


    /**
     * Leaves every field at its default, so requestListApi() on such an instance reaches
     * requestNormalApi and throws because param and type are null.
     */
    public ListBaseModel()
    {

    }

    /**
     * 构造方法私有
     * @param builder
     */
    private ListBaseModel(Builder builder)
    {
        param        = builder.param;
        apiListener  = builder.apiListener ;
        type         = builder.type;
        netResponse  = builder.netResponse;
        isUseCache   = builder.isUseCache;
        staticUrltype= builder.staticUrltype;
        callBack     = builder.callBack ;
        requestSource= builder.requestSource ;
        tag          = builder.tag ;
        context      = builder.context;
    }



    /**
     *  请求数据
     */
    public void requestListApi()
    {
        // A non-null staticUrltype wins even if a ListApiType was also set on the builder.
        if (null == staticUrltype )
            requestNormalApi();
        else
            requestStaticApi();
    }

    public void requestStaticApi()
    {
        // Both the parameter map and the static endpoint must be present; otherwise this fails
        // fast before anything is sent.
        if ( null == param
                || null == staticUrltype )
            throw new NullPointerException("请求参数 或 静态链接 异常, 请自行验证之 ~。~! ");

        // A ListRequestCallBack takes precedence over a plain ApiListener when both were given to
        // the builder.
        if( null != callBack )
            requestListApi(param,callBack,requestSource,staticUrltype,netResponse, isUseCache);
        else
            requestListApi(param,apiListener,staticUrltype,netResponse, isUseCache);

    }

    public void requestNormalApi()
    {
        // Same precondition as the static route, but for the normal endpoint type.
        if( null == param
                || null == type )
            throw new NullPointerException("请求参数 或 类型参数 异常, 请自行验证之 ~。~! ");

        if( null != callBack )
            requestListApi(param,callBack,requestSource,type,netResponse, isUseCache);
        else
            requestListApi(param,apiListener,type,netResponse, isUseCache);

    }

    /**
     * 采用自定义 回调处理事件
     * @param param
     * @param callBack
     * @param type
     * @param netResponse
     */
    public void requestListApi ( final HashMap<String,String> param,
                                 final ListRequestCallBack callBack,
                                 final int source ,
                                 final ListApiType type,
                                 final BaseJsonData netResponse ,
                                 final boolean isUseCache ) {

        // Overwrites the listener stored on this model, so any listener passed to the builder is
        // discarded on this path.
        apiListener = null ;
        apiListener = new ApiListener() {
            @Override
            public void onSuccess() {
                // Hands the callback the same BaseJsonData instance that is passed to
                // setNetResponse below, so the callback reads whatever the request layer put into
                // that object.
                callBack.onSuccess(netResponse);
            }

            @Override
            public void onFail() {
                // Failure and error report only the source number the caller supplied, letting one
                // callback tell several requests apart.
                callBack.onFail(source);
            }

            @Override
            public void onError() {
                callBack.onError(source);
            }
        };

        requestListApi ( param, apiListener ,  type,  netResponse, isUseCache ) ;
    }




    /**
     * 普通请求接口
     */
    public void requestListApi ( final HashMap<String,String> param,
                           final ApiListener apiListener,
                           final ListApiType type,
                           final BaseJsonData netResponse ,
                           final boolean isUseCache  ) {

        // Host, path and HTTP method all come from the endpoint type, so a null type fails here.
        String url = type.getHost() ;
        String path = type.getPath() ;
        ApiTool.MethodType method = type.getMethodType() ;
        // Example: tag "" and path "list/search" give apiTag "list/search"; tag "home" gives
        // "home".
        String apiTag = TextUtils.isEmpty(tag) ? path : tag ;
        if(ServerUrls.flagCh)
        {
            // Mutates the caller's map in place, so the extra key stays in that map after the
            // call.
            param.put(NEW_CONNECTION, "true");
        }

        ApiBuilder apiBuilder = new ApiBuilder(url, path);

        // The sell source is attached only when the context implements ISellSource; other contexts
        // are ignored here.
        if(context != null && context instanceof ISellSource)
        {
            apiBuilder.setSellSource(((ISellSource)context));
        }

        // Every builder setting is applied before build(); execute() then sends the request with
        // this listener attached.
        apiBuilder.setMethodType(method)
                .setParams(param)
                .setUseCache(isUseCache)
                .setTag(apiTag)
                .setListener(apiListener)
                .setNetResponse(netResponse)
                .build().execute() ;
    }



    // builder 部分内容
    public static class Builder{

        /**
         * Builder fields mirror the model's fields one to one and are copied by reference in
         * create().
         */
        private HashMap<String,String> param;
        private ApiListener apiListener = null ;
        private ListApiType type ;

        private BaseJsonData netResponse  = null;

        private StaticUrlType staticUrltype ;
        private boolean isUseCache  = false ;
        private ListRequestCallBack callBack ;

        private String tag ;

        private int requestSource ;

        private Context context ;

        public Builder context(final Context context){
            this.context = context ;
            return this ;
        }

        public Builder()
        {

        }

        /**
         * Starting point for a normal endpoint; the static descriptor stays null, so the normal
         * route is taken.
         */
        public Builder(final HashMap<String,String> param,
                       final ListApiType  type )
        {
            this.param = param ;
            this.type  = type  ;
        }


        /**
         * Starting point for a static endpoint, which the model prefers over any type set later.
         */
        public Builder(final HashMap<String,String> param,
                       final StaticUrlType staticTypeUrl)
        {
            this.param = param ;
            this.staticUrltype = staticTypeUrl ;
        }


        public Builder param( final HashMap<String,String> param)
        {
            this.param = param ;
            return this ;
        }

        public Builder type( final ListApiType type)
        {
            this.type = type;
            return this ;
        }

        public Builder listener(final ApiListener listener)
        {
            this.apiListener = listener ;
            return this ;
        }

        public Builder isUseCache( final boolean isUseCache )
        {
            this.isUseCache = isUseCache ;
            return this;
        }

        public Builder entity(final BaseJsonData netResponse )
        {
            this.netResponse = netResponse ;
            return this ;
        }

        public Builder staticUrltype( final StaticUrlType staticUrltype)
        {
            this.staticUrltype = staticUrltype ;
            return this ;
        }

        public Builder callBack( final ListRequestCallBack callBack)
        {
            this.callBack = callBack ;
            return this ;
        }

        public Builder tag(final String tag)
        {
            this.tag = tag ;
            return this ;
        }

        /**
         * Sets the callback and the source number it will receive on failure or error in one call.
         */
        public Builder callBack ( final ListRequestCallBack callBack,
                                  final int source )
        {
            this.callBack = callBack ;
            this.requestSource = source ;
            return this ;
        }

        public Builder source (final int source)
        {
            this.requestSource = source ;
            return this ;
        }

        /**
         * Each call produces a new model sharing the same map, listener and response object as
         * this builder.
         */
        public ListBaseModel create ()
        {
            return new ListBaseModel(this);
        }
    }





}
