/*
 * Turns a home-page JSON response into a one-card CardListResponse that describes the top
 * navigation bar, and into an ad list. When isSaveCache is set and a context is present, parse
 * first writes the raw JSON to HomeCache. It then reads data.cards.set_nav into a single Card,
 * adding a leading '#' to colour strings and picking image URLs sized for the screen width. Last,
 * it passes data.ad_list.intercept_app_start_ads to JMAdHandler and stores the result in
 * mAdHomeBottom. A static handler can be read through getInstance and replaced through
 * setInstance, and responseData is only stored and returned.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.home.antifraud.HomeCache;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.response.CardListResponse;
import com.jm.android.selrelor.response.HomePageResponse;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class SpecialSellingNavHandler extends BaseJsonData {
    private final String TAG = "SpecialSellingParse";
    public static long currentServerTime = 0;
    private HomePageResponse responseData = new HomePageResponse();
    private CardListResponse responseCardData = new CardListResponse();
    public Context context;
    /**
     * Must be set before parse is called; the raw JSON is cached only when this is true and
     * context is non-null.
     */
    public boolean isSaveCache = false;
    /**
     * Replaced by a new object on each parse whose ad step does not throw; otherwise the previous
     * value stays.
     */
    public AdvertisementsObject mAdHomeBottom;

    /** The handler with the last parsed nav bar; DataLoader sets it when a nav request succeeds. */
    private static SpecialSellingNavHandler lastData = new SpecialSellingNavHandler();

    /**
     * Static and shared by all callers: it returns the handler last passed to setInstance, or an
     * empty handler if none was set.
     */
    public static SpecialSellingNavHandler getInstance() {
        return lastData;
    }

    public static void setInstance(SpecialSellingNavHandler handler) {
        lastData = handler;
    }

    public CardListResponse getResponseCardData() {
        return responseCardData;
    }

    public void setResponseCardData(CardListResponse responseCardData) {
        this.responseCardData = responseCardData;
    }

    @Override
    public void parse(JSONObject json) {
        // A null input returns before super.parse, so the base-class state is left as it was.
        if (json == null) return;

        super.parse(json);

        // The cache write comes before set_nav is checked, so a response with no nav section is
        // still cached.
        if (isSaveCache) {
            if (context != null) {
                HomeCache.save(context.getApplicationContext(), HomeCardApi.HomeApiType.TYPE_NAV_TOP.getPath(), NBSJSONObjectInstrumentation.toString(json));
            }
        }

        //data.cards.set_nav
        JSONObject cards_nav;
        try {
            // If any level is missing, optJSONObject returns null and the next call throws a
            // NullPointerException. The catch then ends parse, leaving responseCardData and
            // mAdHomeBottom untouched.
            cards_nav = json.optJSONObject("data").optJSONObject("cards").optJSONObject("set_nav");
        } catch (Exception e) {
            return;
        }
        if (null == cards_nav) return;

        List<Card> cardList = new ArrayList<Card>();
        Card card = new Card();

        card.setId(cards_nav.optString("id"));

        JSONObject icon = cards_nav.optJSONObject("icon");
        if (icon != null && !icon.equals("")) {
            // Reads the entry whose key is the size BitmapUtils picks for the screen width;
            // optString gives "" for a missing key, which counts as having no icon.
            String url = icon.optString(String.valueOf(BitmapUtils.findClosestSize(icon, DensityUtils.getScreenWidth())));
            if (url != null && !url.equals("")) {
                card.setIcon(url);
                card.setHasIcon(true);
            } else {
                card.setHasIcon(false);
            }
        } else {
            card.setHasIcon(false);
        }

        String title = cards_nav.optString("title");
        if (title != null && !title.equals("")) {
            card.setTitle(title);
            card.setHasTitle(true);
        } else {
            card.setHasTitle(false);
        }

        String bg_color = cards_nav.optString("bg_color");
        // Colour normalising, for example "ff0000" becomes "#ff0000" while "#fff" is kept. An
        // empty value stays "" and is still stored.
        if (bg_color != null && !bg_color.equals("")) {
            if (!bg_color.startsWith("#")) {
                bg_color = "#" + bg_color;
            }
        }
        card.setBg_color(bg_color);

        String more = cards_nav.optString("more");
        if (more != null && !more.equals("")) {
            card.setMore(more);
            card.setHasMore(true);
        } else {
            card.setHasMore(false);
        }

        card.setSort(cards_nav.optString("sort"));

        String title_color = cards_nav.optString("title_color");
        if (title_color != null && !title_color.equals("")) {
            if (!title_color.startsWith("#")) {
                title_color = "#" + title_color;
            }
        }
        card.setTitle_color(title_color);

        // Unlike the other colours, card_bg_color is stored without adding '#'.
        card.setCard_bg_color(cards_nav.optString("card_bg_color"));

        JSONObject card_bg_img_obj = cards_nav.optJSONObject("card_bg_img");
        // When card_bg_img is absent, the Card keeps its default value for that field.
        if (card_bg_img_obj != null) {
            String card_bg_img = card_bg_img_obj.optString(String.valueOf(BitmapUtils.findClosestSize(card_bg_img_obj, DensityUtils.getScreenWidth())));
            card.setCard_bg_img(card_bg_img);
        }

        String title_color_ab = cards_nav.optString("title_color_ab");
        if (!TextUtils.isEmpty(title_color_ab)) {
            if (!title_color_ab.startsWith("#")) {
                title_color_ab = "#" + title_color_ab;
            }
        }
        card.setTitle_color_ab(title_color_ab);

        String card_bg_color_ab = cards_nav.optString("card_bg_color_ab");
        if (!TextUtils.isEmpty(card_bg_color_ab)) {
            if (!card_bg_color_ab.startsWith("#")) {
                card_bg_color_ab = "#" + card_bg_color_ab;
            }
        }
        card.setCard_bg_color_ab(card_bg_color_ab);

        String bg_color_ab = cards_nav.optString("bg_color_ab");
        if (!TextUtils.isEmpty(bg_color_ab)) {
            if (!bg_color_ab.startsWith("#")) {
                bg_color_ab = "#" + bg_color_ab;
            }
        }
        card.setBg_color_ab(bg_color_ab);

        String title_color_underline_ab = cards_nav.optString("title_color_underline_ab");
        if (!TextUtils.isEmpty(title_color_underline_ab)) {
            if (!title_color_underline_ab.startsWith("#")) {
                title_color_underline_ab = "#" + title_color_underline_ab;
            }
        }
        card.setTitle_color_underline_ab(title_color_underline_ab);
        card.setType(cards_nav.optString("type"));

        JSONArray materialArray = cards_nav.optJSONArray("material");
        // Entries that are not objects are skipped, and hasMetro is true only if at least one
        // image was built. With no material array, images and hasMetro keep the Card defaults.
        if (materialArray != null) {
            int material_len = materialArray.length();
            List<JumpableImage> dealMetro = new ArrayList<JumpableImage>();
            for (int j = 0; j < material_len; j++) {
                JSONObject jsonObjectMetro = materialArray.optJSONObject(j);
                if (jsonObjectMetro != null) {
                    JumpableImage mDealMetro = new JumpableImage();
                    mDealMetro.materialId = jsonObjectMetro.optString("id");
                    mDealMetro.setType(jsonObjectMetro.optString("type"));
                    mDealMetro.content = jsonObjectMetro.optString("content");
                    mDealMetro.description = jsonObjectMetro.optString("description");
                    mDealMetro.biTag = jsonObjectMetro.optString("bi_tag");
                    JSONObject imgObject = jsonObjectMetro.optJSONObject("img");
                    if (imgObject != null) {
                        int index = BitmapUtils.findClosestSize(imgObject, DensityUtils.getScreenWidth());
                        mDealMetro.img = imgObject.optString(String.valueOf(index));
                    }
                    mDealMetro.words = jsonObjectMetro.optString("words");
                    mDealMetro.metro = jsonObjectMetro.optString("metro");
                    mDealMetro.name = jsonObjectMetro.optString("name");
                    // url gets the same "content" value that was stored in content above.
                    mDealMetro.url = jsonObjectMetro.optString("content");
                    mDealMetro.nav_img_rate = jsonObjectMetro.optString("nav_img_rate");
                    mDealMetro.sort = jsonObjectMetro.optString("sort");
                    mDealMetro.cardId = jsonObjectMetro.optString("card_id");
                    dealMetro.add(mDealMetro);
                }
            }
            card.setImages(dealMetro);
            if (dealMetro.size() > 0) {
                card.setHasMetro(true);
            } else {
                card.setHasMetro(false);
            }
        }
        cardList.add(card);
        // The existing responseCardData object gets a new list holding exactly this one card.
        responseCardData.setCards(cardList);

        //添加广告handler
        try {
            // The ad step has its own try, so a missing data or ad_list only loses the ads. The
            // exception is printed only when ServerUrls.DEBUG is set.
            JSONArray data = json.optJSONObject("data").optJSONObject("ad_list").optJSONArray("intercept_app_start_ads");
            List<JumpableImage> advertisements = JMAdHandler.parseAd(data);
            mAdHomeBottom = new AdvertisementsObject();
            mAdHomeBottom.setAdbertisments(advertisements);
        } catch (Exception e) {
            if (ServerUrls.DEBUG)
                e.printStackTrace();
        }
    }

    public void setResponseData(HomePageResponse responseData) {
        this.responseData = responseData;
    }

    public HomePageResponse getResponseData() {
        return responseData;
    }

}
