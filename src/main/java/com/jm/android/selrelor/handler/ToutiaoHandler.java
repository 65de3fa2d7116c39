/*
 * Fills the CardWrapper passed in from a headline card response, reusing that object's general
 * fields for this card's values. From the top level, scroll goes to widthSpan, shuffling_time to
 * heightSpan, and the screen-sized icon URL to description. data.list, an array of arrays, becomes
 * groupedItems with one inner list per group.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.home.bean.CardWrapper;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <strong>头条card</strong>
 */
public class ToutiaoHandler extends BaseJsonData {

    /**
     * The same object given to the constructor is changed in place and returned by getCardBean.
     */
    private final CardWrapper mCardBean;

    public ToutiaoHandler(CardWrapper cardBean) {
        mCardBean = cardBean;
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);

        if (null != json && null != json.optJSONObject("data")) {
            JSONObject obj = json.optJSONObject("data");
            try {
                //此处是一级数据
                mCardBean.widthSpan = obj.optInt("scroll");
                mCardBean.heightSpan = obj.optInt("shuffling_time");

                // getJSONObject throws JSONException when icon is missing. The catch then ends
                // parse with widthSpan and heightSpan already set, while description and
                // groupedItems keep their old values.
                JSONObject icon = obj.getJSONObject("icon");
                int mDensityType = DensityUtils.getScreenWidth();
                int index = BitmapUtils.findClosestSize(icon, mDensityType);
                String url = icon.optString(String.valueOf(index));
                mCardBean.description    = url;//头条icon
                //此处是Item 数据
                JSONArray listArray = obj.getJSONArray("list");
                List<List<CardWrapper.CardItem>> groupedItems = new ArrayList<List<CardWrapper.CardItem>>();
                for (int i = 0; i < listArray.length(); i++) {
                    List<CardWrapper.CardItem> list = new ArrayList<CardWrapper.CardItem>();
                    JSONArray jsonArray = listArray.getJSONArray(i);
                    for (int y = 0; y < jsonArray.length(); y++) {
                        CardWrapper.CardItem tempItem = new CardWrapper.CardItem();
                        JSONObject subItem = jsonArray.getJSONObject(y);
                        // The JSON keys do not match the field names: tag goes to title, title to
                        // subtitle, id to imageUrl, tag_color to linkUrl, title_color to price,
                        // url to tag and collectInfo to type. Any code reading these items depends
                        // on this mapping.
                        tempItem.title = subItem.optString("tag");      //头条的Tag
                        tempItem.subtitle = subItem.optString("title"); // 标题
                        tempItem.imageUrl = subItem.optString("id");
                        tempItem.linkUrl = subItem.optString("tag_color");
                        tempItem.price = subItem.optString("title_color");
                        tempItem.tag = subItem.optString("url");
                        tempItem.type = subItem.optString("collectInfo");
                        list.add(tempItem);
                    }
                    groupedItems.add(list);
                }
                // Assigned only after every group has parsed, so a bad entry leaves the previous
                // groupedItems in place.
                mCardBean.groupedItems = groupedItems;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public CardWrapper getCardBean() {
        return mCardBean;
    }
}
