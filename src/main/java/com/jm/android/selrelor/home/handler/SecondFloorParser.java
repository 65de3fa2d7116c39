/*
 * Turns a JSONObject into a SecondFloorBean by running fastjson on its string form, then asks
 * ImageLoader2 to preload the info's image and background URLs. Any failure, including a null
 * argument, is printed and yields null.
 */
package com.jm.android.selrelor.home.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.home.bean.SecondFloorBean;

import org.json.JSONObject;

public class SecondFloorParser {
   private SecondFloorParser(){

   }

    public static SecondFloorBean parse(JSONObject object){
        SecondFloorBean secondFloorBean=null;
        try {
            secondFloorBean = JSON.parseObject(object.toString(),SecondFloorBean.class);
            cacheImg(secondFloorBean);
        }catch (Exception e){
            e.printStackTrace();
        }
        return  secondFloorBean;
    }

    private static void cacheImg(SecondFloorBean secondFloorBean) {
        // With no bean or no info section, nothing is preloaded.
        if(secondFloorBean != null && secondFloorBean.info != null ){
            SecondFloorBean.SecondFloorInfo info = secondFloorBean.info;
            cacheImg(info.imageUrl);
            cacheImg(info.backgroundImageUrl);
        }
    }

    private static void cacheImg(String url) {
        // Empty or null URLs are skipped.
        if(!TextUtils.isEmpty(url)){
            ImageLoader2.getInstance().preload(url);
        }
    }

}
