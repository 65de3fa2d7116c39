/*
 * Parses a prize-history list into MagicHistoryListEntity objects. After reading result, message
 * and error, a response with result 1 and a non-empty message stops before any list is built.
 * Otherwise each object in data becomes an entity whose extra fields depend on its type, and only
 * entities with a real prize name are kept. The entity field is reused as scratch for every
 * element, and parse never sets the paging fields at the end.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mask 49 +抽奖历史记录
 * 
 */
public class MagicHostoryListHandler extends BaseJsonData implements JsonParser {
    
    public ArrayList<MagicHistoryListEntity> listData;
    public int result;
    public String message;
    public String error;
    public JSONArray obj;
    public JSONObject objJson;
    
    @Override
    public void parse(JSONArray response) {
    }

    @Override
    public void parse(JSONObject response) {
        result = response.optInt("result");
        message = response.optString("message");
        if("null".equals(message))
            message = "";
        error = response.optString("error");
        // This early return leaves listData at its previous value (null on a fresh instance),
        // whereas a missing data array below yields an empty list.
        if (result == 1 && !"".equals(message))
            return;
        
        obj = response.optJSONArray("data");
        // The list is created before the null check, so a response without data still gives an
        // empty, non-null list.
        listData = new ArrayList<MagicHistoryListEntity>();
        if (obj == null)
            return;
        
        for (int i = 0; i < obj.length(); i++)
        {
            objJson = obj.optJSONObject(i);
            
            entity = new MagicHistoryListEntity();
            entity.createTime = objJson.optString("create_time");
            entity.expireTime = objJson.optString("expire_time");
            entity.prizeName = objJson.optString("prize_name");
            entity.type = objJson.optString("type");
            entity.status = objJson.optString("status");
            entity.offAmount = objJson.optString("off_amount");
            entity.category = objJson.optString("category");
            // Read from the key spelled surpries_price, as the JSON provides it.
            entity.surprisePrice = objJson.optString("surpries_price");
            entity.hash = objJson.optString("hash");
            
            // type comes from optString, so a missing type is "" and matches none of the branches;
            // only the common fields are then set. The product and discount_product types fill the
            // same five price and id fields.
            if (entity.type.equals("product"))
            {
                entity.marketPrice = objJson.optString("market_price");
                entity.mallPrice = objJson.optString("mall_price");
                entity.hashId = objJson.optString("hash_id");
                entity.productId = objJson.optString("product_id");
                entity.discount = objJson.optString("discount");
            }
            else if (entity.type.equals("promo_card"))
            {
                entity.scopeId = objJson.optString("scope_id");
                // Missing, empty or JSON-null (the text "null") scope ids become "0".
                if (entity.scopeId == null || entity.scopeId.equals("null") || entity.scopeId.equals(""))
                {
                    entity.scopeId = "0";
                }
                entity.cardNo = objJson.optString("card_no");
            }
            else if (entity.type.equals("discount_product"))
            {
                entity.marketPrice = objJson.optString("market_price");
                entity.mallPrice = objJson.optString("mall_price");
                entity.hashId = objJson.optString("hash_id");
                entity.productId = objJson.optString("product_id");
                entity.discount = objJson.optString("discount");
            }
            
            
            // Entries with an empty prize name, or the text "null" from a JSON null, are parsed
            // but not added to the list.
            if ((!TextUtils.isEmpty(entity.prizeName)) && entity.prizeName.equals("null") == false)
                listData.add(entity);
        }
    }
    
    public class MagicHistoryListEntity {
        public String createTime;
        public String expireTime;
        public String prizeName;
        public String type;
        public String status;
        public String offAmount;
        public String category;
        public String marketPrice;
        public String mallPrice;
        public String hashId;
        public String productId;
        public String discount;
        public String scopeId;
        /**
         * Defaults to empty, so entities of types other than promo_card never carry null here.
         */
        public String cardNo = "";
        public String surprisePrice;
        public String hash;
    }
    
    /**
     * Scratch reference reused for each array element; after parse it points at the last entity
     * built, whether or not that entity was kept.
     */
    MagicHostoryListHandler.MagicHistoryListEntity entity;
    String pageCount;
    String pageIndex;
    String pageNumber;
    String rowCount;
    String rowsPerPage;
}
