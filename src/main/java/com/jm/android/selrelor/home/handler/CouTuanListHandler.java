/*
 * Reads the "data" field as a string and maps it with fastjson into a CouTuanListBean. The caller
 * attaches a HomeCard and a page number, which are carried alongside the parsed bean.
 */
package com.jm.android.selrelor.home.handler;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class CouTuanListHandler extends BaseJsonData
{

    private CouTuanListBean bean = null;
    private HomeCard homeCard;
    /**
     * Zero until setCurrentPage is called.
     */
    private int currentPage;

    @Override
    public void parse(JSONObject jData)
    {
        super.parse(jData);
        String data = jData.optString("data");                
        // A mapping failure is printed and leaves bean as it was, which is null before any
        // successful parse.
        try{
        	bean = JSON.parseObject(data, CouTuanListBean.class);
        }catch(Exception e){
        	e.printStackTrace();
        }
    }
    
    public CouTuanListBean getBean()
    {
    	return bean;
    }
    
    public HomeCard getHomeCard()
    {
    	return homeCard;
    }
    
    public void setHomeCard(HomeCard homeCard)
    {
    	this.homeCard = homeCard;
    }
    
    public int getCurrentPage()
    {
    	return currentPage;
    }
    
    public void setCurrentPage(int mCurrentPage)
    {
    	this.currentPage = mCurrentPage;
    }
}
