/*
 * Builds a list of PrizeEntity from the inherited mDataArray in its analysisData override, after
 * the base analysis runs. Each array element becomes one entity, and only the keys present are
 * copied, so the others keep PrizeEntity's defaults. getEntityList returns null when nothing was
 * parsed, else the internal list itself. When ServerUrls.flagCh is set it first logs each prize.
 * The list is never cleared, so repeated analysis appends.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.datastruact.PrizeEntity;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShowFirstInstallPrizeHandler extends SelreLorJsonAnalyzer {

    private static final String JSONKEY_IMAGES = "images";
    private static final String JSONKEY_PRODUCT_ID = "product_id";
    private static final String JSONKEY_TYPE = "type";
    private static final String JSONKEY_PRIZE_NAME = "prize_name";
    private static final String JSONKEY_TOTAL_QUANTITY = "total_quantity";
    private static final String JSONKEY_WIN_QUANTITY = "win_quantity";

    public static final String PATH = "magic_box/free_gift_list.json";

    private static final String TAG = "HomeActivity";

    /**
     * Created once per handler and only appended to.
     */
    private ArrayList<PrizeEntity> mPrizeListEntity = new ArrayList<PrizeEntity>();

    public ShowFirstInstallPrizeHandler()
    {
    }

    @Override
    protected void analysisData() {
        // The base analysis runs before mDataArray is read.
        super.analysisData();
        // A null or empty array only logs a warning and leaves the list unchanged.
        if (mDataArray != null && mDataArray.length() >= 1) {
            JSONObject jObject = new JSONObject();
            // Bounds are the same as i < length: three elements give i = 0, 1, 2.
            for (int i = 0; i <= mDataArray.length() - 1; i++)
            {
                jObject = mDataArray.optJSONObject(i);
                PrizeEntity prizeEntity = new PrizeEntity();

                // Each key is checked with has(), so a missing key leaves that setter uncalled
                // instead of writing "".
                if (jObject.has(JSONKEY_PRODUCT_ID))
                {
                    prizeEntity.setId(jObject.optString(JSONKEY_PRODUCT_ID));
                }
                if (jObject.has(JSONKEY_IMAGES))
                {
                    prizeEntity.setUrl(jObject.optString(JSONKEY_IMAGES));
                }
                if (jObject.has(JSONKEY_TYPE))
                {
                    prizeEntity.setType(jObject.optString(JSONKEY_TYPE));
                }
                if (jObject.has(JSONKEY_PRIZE_NAME))
                {
                    prizeEntity.setName(jObject.optString(JSONKEY_PRIZE_NAME));
                }
                if (jObject.has(JSONKEY_TOTAL_QUANTITY))
                {
                    // Quantities are stored as strings, as received.
                    prizeEntity.setTotalQuantity(jObject.optString(JSONKEY_TOTAL_QUANTITY));
                }
                if (jObject.has(JSONKEY_WIN_QUANTITY))
                {
                    prizeEntity.setWinQuantity(jObject.optString(JSONKEY_WIN_QUANTITY));
                }

                mPrizeListEntity.add(prizeEntity);
            }
        } else {
            LogManager.getInstance().logWarn(TAG, "at analysisData(),JSONArray is null or length = 0!");
        }
    }

    public ArrayList<PrizeEntity> getEntityList() {
        // Returns null when nothing was parsed, so callers must check for null before showing
        // prizes.
        if (mPrizeListEntity == null || mPrizeListEntity.size() <= 0) {
            LogManager.getInstance().logInfo(TAG, "奖品已抢光!!不显示领奖界面");

            return null;
        }

        // Per-prize logging runs only when ServerUrls.flagCh is true.
        if (ServerUrls.flagCh) {
            for (int i = 0;i < mPrizeListEntity.size();i++) {
                LogManager.getInstance().logInfo(TAG, mPrizeListEntity.get(i).getName());
                LogManager.getInstance().logInfo(TAG, "总奖品数：" + String.valueOf(mPrizeListEntity.get(i).getTotalQuantity()));
                LogManager.getInstance().logInfo(TAG, "已抽中的奖品数：" + String.valueOf(mPrizeListEntity.get(i).getWinQuantity()));
                LogManager.getInstance().logInfo(TAG, "图片URL:" + mPrizeListEntity.get(i).getUrl());
                LogManager.getInstance().logInfo(TAG,"-----------------------------------");
            }
        }

        // Returns the internal list, not a copy, so changes by the caller affect this handler.
        return mPrizeListEntity;
    }
}
