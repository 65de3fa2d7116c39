/*
 * Reads the "data" field as a string and maps it with fastjson into a CouTuanFreeActBean. A
 * HomeCard can be attached through its setter and read back with the bean.
 */
package com.jm.android.selrelor.home.handler;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class CouTuanFreeActHandler extends BaseJsonData
{

    private CouTuanFreeActBean bean;
    private HomeCard homeCard;

    @Override
    public void parse(JSONObject jData)
    {
        super.parse(jData);
        String data = jData.optString("data");                
        // A mapping failure is printed and leaves bean unchanged, which is null before any
        // successful parse.
        try{
        	bean = JSON.parseObject(data, CouTuanFreeActBean.class);
        }catch(Exception e){
        	e.printStackTrace();
        }
    }
    
    public CouTuanFreeActBean getBean()
    {
    	return bean;
    }
    
    public void setBean(CouTuanFreeActBean bean)
    {
    	this.bean = bean;
    }
    
    public HomeCard getHomeCard()
    {
    	return homeCard;
    }
    
    public void setHomeCard(HomeCard homeCard)
    {
    	this.homeCard = homeCard;
    }

}
