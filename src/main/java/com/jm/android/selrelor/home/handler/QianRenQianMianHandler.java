/*
 * Reads the "data" field as a string, maps it with fastjson into a QianRenQianMianListBean, then
 * has the bean parse its item list. An exception in either step is printed.
 */
package com.jm.android.selrelor.home.handler;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class QianRenQianMianHandler extends BaseJsonData {

	private QianRenQianMianListBean bean;
	private HomeCard homeCard;

	@Override
	public void parse(JSONObject jData) {
		super.parse(jData);
		String data = jData.optString("data");                
        try{
        	bean = JSON.parseObject(data, QianRenQianMianListBean.class);
        	// Runs only after a mapping that did not throw. If it throws, bean still holds the
        	// newly mapped object.
        	bean.parseItemList();
        }catch(Exception e){
        	e.printStackTrace();
        }
	}
	
	public QianRenQianMianListBean getBean() {
		return bean;
	}

	public void setBean(QianRenQianMianListBean bean) {
		this.bean = bean;
	}

	public HomeCard getHomeCard() {
		return homeCard;
	}

	public void setHomeCard(HomeCard homeCard) {
		this.homeCard = homeCard;
	}

}
