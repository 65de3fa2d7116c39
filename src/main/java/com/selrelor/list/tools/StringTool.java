package com.selrelor.list.tools;

import android.text.TextUtils;

import com.jm.android.jumeisdk.LogManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 传入Scheme URL，输出 取得所有的参数加入到一个Map对象
 *
 */
public class StringTool {

    /**
     * 传入 URLScheme
     * @param scheme_url 传入的scheme地址
     * @return 解析出的参数，按出现顺序保存
     * @throws UnsupportedEncodingException
     */
    public static HashMap<String, String> getSchemeParams(String scheme_url) throws UnsupportedEncodingException {
        // Insertion order is kept; a repeated key keeps its first position but takes the later
        // value.
        LinkedHashMap<String, String> query_pairs = new LinkedHashMap<String, String>();
        if (TextUtils.isEmpty(scheme_url)) {
            LogManager.getInstance().logInfo("Tools", "参数错误 传入参数为空");
            return query_pairs;
        }
         /*http://jumeimall/ 形式的URL，参数直接跟在前缀后面*/
        if (scheme_url.contains("http://jumeimall/")) {
            // 查找第一个参数的起始位置
            String urlSchemeParamsStr = scheme_url.substring("http://jumeimall/".length());

            final String[] pairs = urlSchemeParamsStr.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                // idx > 0 drops pairs with no '=' and pairs that begin with '=', such as "=x".
                if (idx > 0) {
                    String key = null;
                    if (idx > 0) {
                        // A malformed percent escape makes URLDecoder.decode throw
                        // IllegalArgumentException, which propagates out of this method.
                        key = URLDecoder.decode(pair.substring(0, idx), "UTF-8");
                    } else {
                        key = pair;
                    }
                    String value = null;
                    // A pair ending in '=' gets an empty value instead of null.
                    if (idx > 0 && pair.length() > idx + 1)
                        value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
                    else
                        value = "";
                    //获取进行黑名单比对的结果
                    boolean except_key_type = exceptList(key);
                    // Keys that decode to whitespace only are skipped, as are keys on the
                    // blacklist.
                    if (!TextUtils.isEmpty(key) && key.trim().length() > 0 && except_key_type) {
                        query_pairs.put(key, value);
                    }
                }
            }
        } else {
            int index = scheme_url.indexOf("?");
            if (index < 0) {
                LogManager.getInstance().logInfo("Tools", "参数错误 传入参数中没有参数");
                return query_pairs;
            }
            // 切割到参数起始点
            String urlSchemeParamsStr = scheme_url.substring(scheme_url.indexOf("?") + "?".length()).trim();
            final String[] pairs = urlSchemeParamsStr.split("&");//这里通过&切分参数
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                if (idx > 0) {
                    String key = null;
                    if (idx > 0) {
                        key = URLDecoder.decode(pair.substring(0, idx), "UTF-8");
                    } else {
                        key = pair;
                    }
                    String value = null;
                    if (idx > 0 && pair.length() > idx + 1)
                        value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
                    else
                        value = "";
                    //获取进行黑名单比对的结果
                    boolean except_key_type = exceptList(key);
                    if (!TextUtils.isEmpty(key) && key.trim().length() > 0 && except_key_type) {
                        query_pairs.put(key, value);
                    }
                }
            }
        }
        return query_pairs;
    }
    /**
     * Returns true when a key may be kept and false when it exactly matches one of the 15
     * blacklisted names; the match is case-sensitive, and a null key returns true.
     */
    public static boolean exceptList(String key){
        //黑名单参数名 采用TextUtils.equals 比对，如果有匹配项return false；
        String[] except_param_name = {"eagle_search_type","eagle_curr_page","home_fragment_type","source_scheme","search_filter",
                "storeHistory","x-flags","fp","hall_id","show_hall_flag","category_name","function_name","brand_name","min_price","max_price"};
        boolean isExcept = true;
        for(int i = 0;i < except_param_name.length ;i ++){
            if(TextUtils.equals(key,except_param_name[i])){
                isExcept = false;
                return isExcept;
            }
        }
       return isExcept;
    }
}
