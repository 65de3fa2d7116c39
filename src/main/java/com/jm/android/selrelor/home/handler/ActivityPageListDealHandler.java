/*
 * Parses a paged activity deal list response into an ActivityPageListDealBean. It also carries
 * caller-set state along with it: the page number, a home card, click and status flags. parse maps
 * the "data" string onto the bean, then fills item ids from the full response, then parses the
 * item list. status is never set by parse; it only changes through setStatus.
 */
package com.jm.android.selrelor.home.handler;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class ActivityPageListDealHandler extends BaseJsonData {

    private ActivityPageListDealBean bean;
    private HomeCard homeCard;
    private int currentPage;


    private boolean isUserClick = false;
    private boolean isXiding = false;
    private boolean isPaging = false;

    public ActivityPageListDealBean.Status getStatus() {
        return status;
    }

    private ActivityPageListDealBean.Status status;
    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        // When the bean cannot be built, the next call throws, the error is only printed, and
        // getBean returns null.
        String data = object.optString("data");
        try {
            bean = JSON.parseObject(data, ActivityPageListDealBean.class);
            // Receives the whole response because it looks up data.item_ids itself. It runs before
            // parseItemList.
            bean.parseItemIds(object);
            bean.parseItemList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ActivityPageListDealBean getBean() {
        return bean;
    }

    public void setBean(ActivityPageListDealBean bean) {
        this.bean = bean;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public HomeCard getHomeCard() {
        return homeCard;
    }

    public void setHomeCard(HomeCard homeCard) {
        this.homeCard = homeCard;
    }

    public boolean isUserClick() {
        return isUserClick;
    }

    public void setUserClick(boolean userClick) {
        isUserClick = userClick;
    }


    public boolean isXiding() {
        return isXiding;
    }

    public void setXiding(boolean xiding) {
        isXiding = xiding;
    }

    public void setStatus(ActivityPageListDealBean.Status status) {
        this.status = status;
    }
}
