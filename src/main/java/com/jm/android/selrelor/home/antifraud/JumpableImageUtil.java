/*
 * Splits a JumpableImage link into its path after "//page/" or "//action/" and a map of its query
 * parameters. This happens only for words-URL or image-URL items whose URL
 * URLSchemeEventDispatcher recognizes; otherwise the result is null. The show_video parameter in
 * that map then picks one of three plan codes, and isVideoPlan and isNoVideoPlan test for codes 1
 * and 2.
 */
package com.jm.android.selrelor.home.antifraud;

import android.text.TextUtils;
import android.util.Pair;

import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.jumeisdk.LogManager;

import java.util.HashMap;
import java.util.Map;

public class JumpableImageUtil {
    public static Pair<String, Map<String, String>> parseUrlScheme(JumpableImage item){
        // item.getType() must not be null, since equals is called on it.
        if(item == null) return null;

        Pair<String, Map<String, String>> schemeEntity = null;
        String type = item.getType();
        if( (type.equals(JumpableImage.JUMP_TYPE.WORDS_URL.getTypeText()) || type.equals(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText())) &&
                !TextUtils.isEmpty(item.url) && URLSchemeEventDispatcher.schemeContains(item.url) ){
            //xxscheme://page/URL_SCHEME?foo=faa&mo=moo
            String url = "";
            int index = item.url.indexOf("?");
            if(index == -1){
                if(URLSchemeEventDispatcher.isValidScheme(item.url, "page")){
                    int pos = item.url.indexOf("//page/");
                    url = item.url.substring(pos + "//page/".length());
                }
                // If both checks accept the URL, the action path wins because it runs second; if
                // neither does, the path stays empty.
                if(URLSchemeEventDispatcher.isValidScheme(item.url, "action")){
                    int pos = item.url.indexOf("//action/");
                    url = item.url.substring(pos + "//action/".length());
                }
            } else {
                if(URLSchemeEventDispatcher.isValidScheme(item.url, "page")){
                    int pos = item.url.indexOf("//page/");
                    url = item.url.substring(pos + "//page/".length(), index);
                }
                if(URLSchemeEventDispatcher.isValidScheme(item.url, "action")){
                    int pos = item.url.indexOf("//action/");
                    url = item.url.substring(pos + "//action/".length(), index);
                }
            }

            Map<String, String> params = new HashMap<>();
            try {
                // foo=faa&mo=moo
                int start = item.url.indexOf("?");
                // With no '?', start is -1 and the whole URL is treated as the query.
                String query = item.url.substring(start + "?".length());
                String[] attrs = query.split("&");
                if(attrs != null){
                    for(String attrItem : attrs){
                        if(TextUtils.isEmpty(attrItem)){
                            continue;
                        }
                        index = attrItem.indexOf("=");
                        // Pieces without '=' or starting with '=' are skipped; values are kept
                        // undecoded and may be empty, and a repeated key keeps its last value.
                        if(index != -1 && index != 0){
                            String key = attrItem.substring(0, index);
                            String value = attrItem.substring(index + "=".length());
                            if(!TextUtils.isEmpty(key)){
                                params.put(key, value);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are only logged; parameters gathered before the error are still returned
                // in the pair.
                LogManager.getInstance().logInfo("JumpableImageUtil", " parseUrlToSchemeEntity() e = " + e.getMessage());
            }
            schemeEntity = new Pair<>(url, params);
        }
        return schemeEntity;
    }

    /**
     * @return 1.视频积分方案, 2.非视频积分方案, 3.原图积分方案
     */
    private static int getPlanType(JumpableImage item) {
        // Code 3 also stands when parsing returns null or show_video is absent.
        int planType = 3; // Default plan is origin plan.

        Pair<String, Map<String, String>> schemeEntity = parseUrlScheme(item);
        if(schemeEntity != null){
            String url = schemeEntity.first;
            Map<String, String> params = schemeEntity.second;
            if(url != null && params != null && params.containsKey("show_video")){
                String value = params.get("show_video");
                // E.g. show_video=1 gives 1, show_video=0 gives 2, and any other value, such as
                // "yes", keeps 3.
                if( "1".equals(value)){
                    planType = 1;
                } else if ("0".equals(value)){
                    planType = 2;
                }
            }
        }
        return planType;
    }

    public static boolean isVideoPlan(JumpableImage item){
        return 1 == getPlanType(item);
    }

    public static boolean isNoVideoPlan(JumpableImage item){
        return 2 == getPlanType(item);
    }
}
