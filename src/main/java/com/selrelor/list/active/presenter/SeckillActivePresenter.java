/*
 * Loads the limited-time sale page data. onCreate takes card_id from the launching Intent, and
 * requestData posts type, page and that card_id to the Deal/DealLimitBuy path, then hands the
 * filled SeckillActiveHandler to the view or reports loadFail. onCreate must run before
 * requestData, otherwise the card_id entry holds null.
 */
package com.selrelor.list.active.presenter;

import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ISellSource;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.active.interfaces.ISeckillActive;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.handler.SeckillActiveHandler;

import java.util.HashMap;
import java.util.Map;

/**********************************
 * 功能简要描述：限时抢页面的数据获取
 ********************************/

public class SeckillActivePresenter extends ListPresenter<ISeckillActive> {
    private String cardId;
    public String getCardId(){return  cardId;}
    public SeckillActivePresenter(ISeckillActive view) {
        super(view);
    }

    public void onCreate(Intent intent){
        cardId = intent.getStringExtra("card_id");
    }



    public void requestData(final String type,int page){
        // Nothing is sent while no view is attached, and each callback checks again because the
        // view may detach before the response arrives.
        if(!isNullView()) {
            final String path ="Deal/DealLimitBuy";
            final Map<String, String> param = new HashMap<>();
            param.put("type",type);
            // page is sent as a decimal string; for example 2 becomes "2".
            param.put("page", page+"");
            param.put("card_id", cardId);
            final SeckillActiveHandler seckillActiveHandler=new SeckillActiveHandler();
            ApiBuilder apiBuilder=  new ApiBuilder(ServerUrls.apiDefaultUrl,path).setParamListener(new ApiRequest.ApiWithParamListener() {
                @Override
                public void onSuccess(BaseJsonData baseJsonData) {
                    if(!isNullView()){
                        // The requested type is written into the header content before refreshing,
                        // so that content carries the type this request was made for; this is
                        // skipped when the response has no header content.
                        if (seckillActiveHandler.seckillHeaderContent!=null) {
                            seckillActiveHandler.seckillHeaderContent.selectType=type;
                        }

                        getView().refreshData(seckillActiveHandler);
                    }
                }

                @Override
                public void onFail(BaseJsonData baseJsonData) {
                    if(!isNullView()){
                        getView().loadFail();
                    }
                }

                @Override
                public void onError(NetError netError) {
                    if(!isNullView()) {
                        getView().loadFail();
                    }
                }
            }).setMethodType(ApiTool.MethodType.POST).setNetResponse(seckillActiveHandler).setParams(param);


            Context context = getView().getContext();
            // A sell source is attached only when the view's context implements ISellSource.
            if (context instanceof ISellSource) {
                apiBuilder.setSellSource((ISellSource) context);
            }
            apiBuilder.build().signRequest();
        }

    }
}
