/*
 * Loads data for the SKU counter picker through NetRequester and pushes each result to the
 * ISkuCounter view: the province list on construction, city lists per province, pages of counters,
 * and the logged-in user's default address. The view supplies the context, the current page and
 * extra query parameters, and it receives results through its update and showEmpty callbacks.
 * Provinces are cached here, so a province that is itself a city can be answered without a
 * request. page_count, the first-list flag and the address are kept across calls.
 */
package com.selrelor.addcart.skudialog.counter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.addcart.R;
import com.selrelor.addcart.tools.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuCounterPresenter {
    private ISkuCounter skuCounter;
    private Context context;
    /**
     * Filled only by a successful province request (empty areaCode), and replaced wholesale each
     * time so it mirrors the latest response.
     */
    private List<Area> provinces;
    private Address addressDesc;
    /**
     * Last page count parsed from a counter response; it is kept when a later response omits it,
     * so the more-pages check then uses the previous value.
     */
    private int page_count;
    /**
     * Makes sure the default province and city are pushed to the view only on the first counter
     * response that has data.
     */
    private boolean fistCounterList = true;

    @SuppressLint("HandlerLeak")
    public SkuCounterPresenter(ISkuCounter skuCounter) {
        this.skuCounter = skuCounter;
        context = skuCounter.getContext();
        provinces=new ArrayList<>();
        // Starts loading provinces at once, using an empty area code.
        requestAreas("");
    }

    /**
     * An empty areaCode requests provinces and refreshes the cache; a non-empty one requests that
     * province's cities, unless the cache can answer it.
     */
    public void requestAreas(final String areaCode) {
        LogManager.getInstance().logInfo("SkuCounterPresenter","requestAreas([]) " +
                " 请求地区列表数据");
        Map<String,String> params = new HashMap<>();
        if (!TextUtils.isEmpty(areaCode)){
            // A cached province that is itself a city is returned as its own city list
            if (!provinces.isEmpty()){
                for (Area area : provinces) {
                    if (CheckUtils.checkCity(area.name)){
                        if (TextUtils.equals(area.code, areaCode)){
                            // Sends a copy with the same name, code and parent code, not the
                            // cached object itself.
                            List<Area> areas=new ArrayList<>();
                            Area newArea=new Area();
                            newArea.name=area.name;
                            newArea.code=area.code;
                            newArea.parent_code=area.parent_code;
                            areas.add(newArea);
                            skuCounter.updateCites(areas);
                            return;
                        }

                    }
                }
            }
            params.put("parent_area_code",areaCode);
        }
        String host = "https://api.store.example/";
        String path = "/Address/GetAreaList";
        new NetRequester(host, path).setParams(params)
                .setContext(skuCounter.getContext())
                .setEntityCallback(new AreaContent(), new NetCallback<AreaContent>() {
                    @Override
                    public void callSucc(AreaContent data) {
                        LogManager.getInstance().logInfo("SkuCounterPresenter","callSucc([data:"+data.areas.size()+"])  请求地址数据成功");
                        // The captured areaCode decides whether the result is a province or a city
                        // list. Failures and errors only log, so the view gets no update.
                        if (TextUtils.isEmpty(areaCode)){
                            provinces.clear();
                            provinces.addAll(data.areas);
                            skuCounter.updateProvinces(provinces);
                        }else{
                            skuCounter.updateCites(data.areas);
                        }
                    }
                    @Override
                    public void callFail(BaseJsonData response) {
                        LogManager.getInstance().logInfo("SkuCounterPresenter","callFail()  请求地址数据失败");
                    }
                    @Override
                    public void callError(NetError error) {
                        LogManager.getInstance().logInfo("SkuCounterPresenter","callError([error:"+error.getMessage()+"])  地区列表数据请求失败");
                    }
                }).post();
    }

    /**
     * isHandCheck drops shipping_system_id from the view's parameters. line_tag from an earlier
     * response is sent only when the current page is not 1, so the first page always starts
     * without it.
     */
    public void requestCounters(boolean isHandCheck, final String line_tag) {
        String host = ServerUrls.apiDefaultUrl;
        String path = "/Counters/DetailShoppeList";
        Map<String, String> params = new HashMap<>();
        params.put("page",""+skuCounter.getPage());
        params.put("size","20");
        // Added after page and size, so view parameters with the same keys replace them.
        Map<String, String> counterParams = skuCounter.getParams();
        if (counterParams!=null){
            params.putAll(counterParams);
        }
        if (isHandCheck){
            params.remove("shipping_system_id");
        }
        if (!TextUtils.isEmpty(line_tag)&&skuCounter.getPage()!=1){
            params.put("line_tag",line_tag);
        }

        new NetRequester(host, path).setParams(params)
                .setEntityCallback(new SkuCounterContent(), new NetCallback<SkuCounterContent>() {
                    @Override
                    public void callSucc(SkuCounterContent data) {
                        LogManager.getInstance().logInfo("SkuCounterPresenter","callSucc([data])  专柜列表请求成功 data:"+data.counterItems.size());
                        // When there is data, showEmpty receives blank strings before the sort,
                        // counters and buttons are updated. When there is none, only the first
                        // page shows the response's empty title and image.
                        if (data.hasData){
                            skuCounter.showEmpty("","");
                            if (fistCounterList){
                                fistCounterList=false;
                                skuCounter.updateDefaultArea(data.default_province,data.default_city);
                            }
                            skuCounter.updateSort(data.counterSorts,data.line_tag);
                            // When page_count is present it must parse as a decimal int; otherwise
                            // the earlier value stays. More pages are reported when page_count
                            // exceeds page_num: for example, 3 against page 2 gives true, and 3
                            // against 3 gives false.
                            if (!TextUtils.isEmpty(data.page_count)) {
                                page_count = Integer.parseInt(data.page_count);
                            }
                            skuCounter.updateCounters(data.counterItems,page_count>data.page_num,data.selectPosition);
                            skuCounter.updateButtons(data.buttonLeft,data.actionLeft,data.buttonRight,data.actionRight);
                        }else{
                            if (skuCounter.getPage()<=1) {
                                skuCounter.showEmpty(data.empty_title, data.empty_image);
                            }
                        }

                    }

                    // Failures and errors show the fixed empty message only on the first page; on
                    // later pages the list already shown is left unchanged.
                    @Override
                    public void callFail(BaseJsonData response) {
                        if (skuCounter.getPage()<=1) {
                            skuCounter.showEmpty("该城市暂未开通专柜~", "res:///"+R.drawable.counter_empty);
                        }
                    }

                    @Override
                    public void callError(NetError error) {
                        if (skuCounter.getPage()<=1) {
                            skuCounter.showEmpty("该城市暂未开通专柜~", "res:///"+R.drawable.counter_empty);
                        }
                    }
                }).get();
    }


    /**
     * Does nothing when the user is not logged in. Otherwise it posts without parameters, and only
     * the default address from the response is used.
     */
    public void requestUserAddress() {
        LogManager.getInstance().logInfo("SkuCounterPresenter","requestUserAddress()  请求用户地址信息");
        if (UserUtil.isLogin(skuCounter.getContext())){
            String host = ServerUrls.h2UcApiDefaultUrl;
            String path = "/v1/Address/GetAddressList";
            new NetRequester(host, path)
                    .setEntityCallback(new AddressContent(), new NetCallback<AddressContent>() {
                        @Override
                        public void callSucc(AddressContent data) {
                            LogManager.getInstance().logInfo("SkuCounterPresenter","callSucc([data])  用户地址信息数据请求成功 data："+data.addresses.size());
                            if (data.defaultAddress!=null){
                                Address defaultAddress=data.defaultAddress;
                                LogManager.getInstance().logInfo("SkuCounterPresenter","callSucc([data])  默认地址："+"\n" + defaultAddress.toString());
                                // A copy is made with Address's copy constructor, and only when
                                // none is held yet, so the first default address stays for the
                                // presenter's lifetime.
                                if (addressDesc==null){
                                    addressDesc=new Address(defaultAddress);
                                    skuCounter.updateAddress(addressDesc);
                                }
                            }
                        }

                        @Override
                        public void callFail(BaseJsonData response) {
                            LogManager.getInstance().logInfo("SkuCounterPresenter","callFail([response:"+response.getMessage()+"])"+"\n  用户地址信息数据请求失败");
                        }

                        @Override
                        public void callError(NetError error) {
                            LogManager.getInstance().logInfo("SkuCounterPresenter","callError([error:"+error.getMessage()+"])"+"\n  用户地址信息数据请求失败");
                        }
                    }).post();
        }
    }

}
