/*
 * Host contract that StockRequester drives: it supplies the context, toggles the loading
 * indicator, and receives stock data for either the SKU dialog or direct payment.
 */
package com.selrelor.addcart.action;

import android.content.Context;
import android.content.Intent;

import com.selrelor.addcart.data.StockHandler;

import java.util.Map;

public interface IManagerAction {
    //展示loading开关
    void showProgress(boolean flag);

    //获得上下文
    Context getContext();

    //显示sku
    void showSkuDialog(StockHandler stockHandler);

    //返回
    void onActivityResult(int requestCode, int resultCode, Intent data);

    //立即使用
    void directPay(StockHandler stockHandler);

    //添加
    void add(String wishUrl);

    //添加
    void add(Map<String, String> param);
}
