/*
 * Flipper of headline pages built from a CardWrapper: each group in groupedItems becomes one page
 * with up to two lines of colored text. bindCard must run before buildPostParams, which reads the
 * stored card to build reporting parameters for the page at a given index.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.CardWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToutiaoViewFlipper extends JMViewFlipper {
    private CardWrapper cardData;

    public ToutiaoViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindCard(HomeCard cardBean) {
        // Requires the inherited layoutInflater and a CardWrapper; otherwise the existing pages
        // are left unchanged.
        if (layoutInflater == null || cardBean == null || !(cardBean instanceof CardWrapper)) return;
        cardData = (CardWrapper) cardBean;
        // heightSpan is read as seconds, e.g. 3 gives 3000 ms; zero or a negative value falls back
        // to 4000 ms.
        setFlipInterval(cardData.heightSpan > 0 ? cardData.heightSpan * 1000 : 4000);
        // A widthSpan of 0 turns flipping off.
        flippingDisabled = cardData.widthSpan == 0;
        childViews = new ArrayList<View>();
        int totalPageCount = cardData.groupedItems.size();
        for (int i = 0; i < totalPageCount; i++) {
            View v = layoutInflater.inflate(R.layout.toutiao_item_layout, null);
            TextView lt1 = v.findViewById(R.id.lt1);
            TextView lt2 = v.findViewById(R.id.lt2);
            List<CardWrapper.CardItem> newsBeen = cardData.groupedItems.get(i);
            int beanCount = newsBeen.size();
            // Only the first two items of a group are shown; an empty group leaves both lines as
            // they were inflated.
            if (beanCount >= 2) {
                bindNewsText(lt1, newsBeen.get(0));
                bindNewsText(lt2, newsBeen.get(1));
            } else if (beanCount == 1) {
                bindNewsText(lt1, newsBeen.get(0));
                lt2.setVisibility(View.GONE);
            }
            childViews.add(v);
        }
        setViews(childViews);
    }

    private void bindNewsText(TextView textView, CardWrapper.CardItem newsBean) {
        if (newsBean != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Title and subtitle are joined with no separator. Each gets its color from
            // getColorOrDefault, which is given linkUrl for the title and price for the subtitle,
            // with the resource color as the default argument.
            if (!isEmptyString(newsBean.title)) {
                SpannableString ss1 = new SpannableString(newsBean.title);
                ss1.setSpan(new ForegroundColorSpan(getColorOrDefault(newsBean.linkUrl, R.color.verify_red)),
                        0, newsBean.title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(ss1);
            }
            if (!isEmptyString(newsBean.subtitle)) {
                SpannableString ss2 = new SpannableString(newsBean.subtitle);
                ss2.setSpan(new ForegroundColorSpan(getColorOrDefault(newsBean.price, R.color.nav_normal)),
                        0, newsBean.subtitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(ss2);
            }
            // A bean with neither title nor subtitle sets empty text.
            textView.setText(builder);
        }
    }

    /**
     * @param currentItem 当前子条目序号
     * @return post_id
     */
    public Map<String,String> buildPostParams(int currentItem) {
        Map<String ,String> map = new HashMap<>();
        // An index at or past the group count returns an empty map.
        if (cardData!=null&&cardData.groupedItems!=null&&cardData.groupedItems.size()>currentItem) {
            List<CardWrapper.CardItem> newsBeen = cardData.groupedItems.get(currentItem);
            StringBuilder keyBuilder = new StringBuilder();
            StringBuilder valueBuilder = new StringBuilder("post_id=");
            JSONArray array = new JSONArray();
            for (int i = 0; i < newsBeen.size(); i++) {
                CardWrapper.CardItem bean = newsBeen.get(i);
                // The key is the subtitles joined by "&", and the value is "post_id=" plus a JSON
                // array with one object per item, holding imageUrl as "id" and type as
                // "collection_info". E.g. two items give key "A&B" and value
                // post_id=[{"id":"1","collection_info":"x"},{...}].
                keyBuilder.append(bean.subtitle);
                try {
                    JSONObject object = new JSONObject();
                    object.put("id", bean.imageUrl);
                    object.put("collection_info", bean.type);
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (i+1<newsBeen.size()) {
                    keyBuilder.append("&");
                }
            }
            valueBuilder.append(array.toString());
            map.put(keyBuilder.toString(),valueBuilder.toString());
        }
        return map;
    }
}
