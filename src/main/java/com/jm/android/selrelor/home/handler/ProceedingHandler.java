/*
 * Reads the "data" field as a string and maps it with fastjson into a CoutuanProceedingBean,
 * exposed by its getter. Mapping errors are not caught here and reach the caller of parse.
 */
package com.jm.android.selrelor.home.handler;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.home.bean.CoutuanProceedingBean;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class ProceedingHandler extends BaseJsonData
{

    private static final String TAG = "ProceedingHandler";
    
    private CoutuanProceedingBean coutuanProceedingBean = null;

    @Override
    public void parse(JSONObject jData)
    {
        super.parse(jData);
     
        String data = jData.optString("data");
        if (data != null)
        {
            // Replaces any bean from an earlier parse.
            coutuanProceedingBean = JSON.parseObject(data, CoutuanProceedingBean.class);
        }
    }

    public CoutuanProceedingBean getCoutuanProceedingBean()
    {
        return coutuanProceedingBean;
    }

   
}
