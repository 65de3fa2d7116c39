/*
 * Parses an ad list response. After filling the base fields, it walks data, then the object named
 * by the constructor's key, then that object's ads array. Each array element becomes an AdInfoItem
 * appended to ads.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListResponse extends BaseJsonResponse
{
    private String dataKey;
    private ArrayList ads;

    /**
     * s names the section inside data that holds the ads; with "home", for example, the path read
     * is data.home.ads.
     */
    public AdListResponse(String s)
    {
        ads = new ArrayList();
        dataKey = "";
        dataKey = s;
    }

    public ArrayList getAds()
    {
        return ads;
    }

    public void parse(JSONObject jsonobject)
    {
        JSONObject dataSection;
        JSONArray jsonarray;
        int i;
        // Fills result, message and error first; each early return below keeps those values but
        // leaves ads as it was.
        super.parse(jsonobject);
        data = jsonobject.optJSONObject("data");
        if (data == null)
        {
            return;
        }
        dataSection = ((JSONObject)data).optJSONObject(dataKey);
        if (dataSection == null)
        {
            return;
        }
        jsonarray = dataSection.optJSONArray("ads");
        // On a first parse, a missing or empty array leaves ads empty.
        if (jsonarray == null || jsonarray.length() <= 0)
        {
            return;
        }
        for (i = 0; i < jsonarray.length(); i++)
        {
            AdInfoItem adinfoitem = new AdInfoItem();
            // optString turns each absent key into an empty string, so each string copied below is
            // empty rather than null when its key is missing.
            JSONObject adJson = jsonarray.optJSONObject(i);
            adinfoitem.setType(adJson.optString("type"));
            adinfoitem.content = adJson.optString("content");
            adinfoitem.link = adJson.optString("link");
            adinfoitem.img = adJson.optString("img");
            adinfoitem.category = adJson.optString("category");
            adinfoitem.activity = adJson.optString("activity");
            adinfoitem.label = adJson.optString("label");
            adinfoitem.description = adJson.optString("description");
            adinfoitem.categoryId = adJson.optString("category_id");
            adinfoitem.metro = adJson.optString("metro");
            adinfoitem.name = adJson.optString("name");
            adinfoitem.storeDomain = adJson.optString("store_domain");
            adinfoitem.productId = adJson.optString("product_id");
            adinfoitem.functionId = adJson.optString("function_id");
            adinfoitem.brandId = adJson.optString("brand_id");
            adinfoitem.search = adJson.optString("search");
            adinfoitem.partnerId = adJson.optString("partner_id");
            adinfoitem.hashId = adJson.optString("hash_id");
            adinfoitem.webview = adJson.optString("webview");
            adinfoitem.url = adJson.optString("url");
            // ads is never cleared, so a second parse call appends to the items from the first.
            ads.add(adinfoitem);
        }
    }
}
