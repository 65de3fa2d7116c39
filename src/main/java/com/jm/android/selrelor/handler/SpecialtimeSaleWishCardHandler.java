/*
 * Reads only the first entry of data.cards: its deal_count, deal_text, text_url and title strings,
 * plus a list of image-and-content items built from its material array. Image URLs are picked by
 * the size that fits the screen width.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialtimeSaleWishCardHandler extends BaseJsonData {
    public String deal_count = "";
    public String deal_text = "";
    public String text_url = "";
    public String title = "";

    public List<JumpableImage> cardList = new ArrayList<JumpableImage>();

    @Override
    public void parse(JSONObject json) {
        super.parse(json);

        // Each level is checked, so a missing data or cards value leaves every field as it was.
        if (null != json && null != json.optJSONObject("data") && null != json.optJSONObject("data").optJSONArray("cards")) {
            JSONArray cards = json.optJSONObject("data").optJSONArray("cards");
            if (cards.length() > 0) {
                // Only index 0 is read and later cards are ignored. An empty array leaves all
                // fields unchanged.
                parseOneCard(cards.optJSONObject(0));
            }
        }
    }

    private void parseOneCard(JSONObject card) {
        if (null != card) {
            deal_count = card.optString("deal_count");
            deal_text = card.optString("deal_text");
            text_url = card.optString("text_url");
            title = card.optString("title");
            JSONArray materials = card.optJSONArray("material");
            if (null != materials) {
                // Clearing before refilling keeps a reused handler from piling up items. If
                // material is absent, the old items stay.
                cardList.clear();
                for (int index = 0; index < materials.length(); index++) {
                    JSONObject objm = materials.optJSONObject(index);
                    if (null != objm) {
                        JumpableImage item = new JumpableImage();
                        // With no img object, item.img keeps its default value.
                        if (objm.optJSONObject("img") != null)
                            item.img = objm.optJSONObject("img").optString(String.valueOf(BitmapUtils.findClosestSize(objm.optJSONObject("img"), DensityUtils.getScreenWidth())));
                        item.content = objm.optString("content");
                        cardList.add(item);
                    }
                }
            }
        }
    }

}
