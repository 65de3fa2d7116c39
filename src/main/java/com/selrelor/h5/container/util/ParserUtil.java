/*
 * Maps fastjson objects onto the update and cache-info beans, copying string fields by key; a
 * missing key leaves its field null, since getString returns null for an absent key. Both parsers
 * catch exceptions and return whatever bean was built so far instead of throwing, so malformed
 * input yields a partly filled bean.
 */
package com.selrelor.h5.container.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selrelor.h5.container.bean.CacheInfoBean;
import com.selrelor.h5.container.bean.UpdateBean;

import java.util.ArrayList;

/**
 * 解析工具类
 */

public class ParserUtil {

    /**
     * 解析更新的bean
     *
     * @param jsonObject
     * @return 更新bean
     */
    public static UpdateBean parserUpdateBean(JSONObject jsonObject) {
        UpdateBean updateBean = null;
        try {
            updateBean = new UpdateBean();
            // A null input gives an UpdateBean with neither code nor data set.
            if (jsonObject != null) {
                updateBean.setCode(jsonObject.getString("code"));
                JSONObject dataJson = jsonObject.getJSONObject("data");
                // Without a "data" object the code is still set and data stays unset.
                if (dataJson != null) {
                    UpdateBean.DataBean dataBean = new UpdateBean.DataBean();
                    dataBean.setVersion(dataJson.getString("version"));
                    dataBean.setUrl(dataJson.getString("url"));
                    dataBean.setStatus(dataJson.getString("status"));
                    updateBean.setData(dataBean);
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return updateBean;
    }

    /**
     * 解析缓存信息bean
     *
     * @param jsonObject
     * @return 缓存信息bean
     */
    public static CacheInfoBean parserCacheInfoBean(JSONObject jsonObject) {
        // Created before the try, so the result is never null, even when parsing fails.
        CacheInfoBean cacheInfoBean = new CacheInfoBean();
        try {
            if (jsonObject != null) {
                cacheInfoBean.setCdn(jsonObject.getString("cdn"));

                JSONObject cacheJson = jsonObject.getJSONObject("caches");

                if (cacheJson != null) {

                    // Only "caches.all" is read; any other keys under "caches" are ignored.
                    JSONObject cacheAllJson = cacheJson.getJSONObject("all");
                    if (cacheAllJson != null) {
                        cacheInfoBean.setVersion(cacheAllJson.getString("version"));
                        cacheInfoBean.setMd5(cacheAllJson.getString("md5"));
                        cacheInfoBean.setResource(cacheAllJson.getString("resource"));
                        cacheInfoBean.setPatches(cacheAllJson.getString("patches"));
                    }
                }


                JSONArray jsonArray = jsonObject.getJSONArray("entries");
                if (jsonArray != null) {
                    ArrayList<CacheInfoBean.EntryBean> entryBeans = new ArrayList<>();
                    // Null elements are skipped; an element that is not a JSONObject makes the
                    // cast throw, which ends parsing in the catch with entries and data left
                    // unset.
                    for (Object object : jsonArray) {
                        JSONObject jsonObject1 = null;
                        if (object != null) {
                            jsonObject1 = (JSONObject) object;

                            CacheInfoBean.EntryBean entryBean = new CacheInfoBean.EntryBean();
                            entryBean.setBase(jsonObject1.getString("base"));
                            entryBean.setHost(jsonObject1.getString("host"));
                            entryBean.setUrl(jsonObject1.getString("url"));
                            entryBean.setMatch(jsonObject1.getString("match"));

                            // Styles and scripts are kept as raw JSONArray values, not converted
                            // to lists of strings.
                            entryBean.setStyles(jsonObject1.getJSONArray("styles"));
                            entryBean.setScripts(jsonObject1.getJSONArray("scripts"));
                            entryBeans.add(entryBean);
                        }
                    }
                    cacheInfoBean.setEntries(entryBeans);
                }

                // The full source object is stored last, so it is set only when every earlier step
                // succeeded.
                cacheInfoBean.setData(jsonObject);

            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(" 解析出现异常");
        }
        return cacheInfoBean;
    }
}
