/*
 * Parses a JSON category response into labels kept in three collections: a flat list, a list for
 * list display, and rows of three labels for a grid. parse rebuilds every collection on each call,
 * so earlier results are dropped, and a null payload or a missing "data" array leaves them empty.
 * setCodeHashIndex can later insert one header label before each run of equal codes in the list
 * copy and record where each run starts.
 */
package com.jm.android.selrelor.social.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.social.bean.SocialCategory;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialCategoryHandler extends BaseJsonData {

    public ArrayList<SocialLabel> mCategorys;
    public ArrayList<SocialCategory> mGridShowCategorys;
    public ArrayList<SocialLabel> mListShowdCategorys;
    /**
     * Maps a label code to the index in mListShowdCategorys where setCodeHashIndex inserted that
     * code's header label.
     */
    public HashMap<String, Integer> mHashLetters;

    public SocialCategoryHandler() {
    }

    @Override
    public void parse(JSONObject rawData) {

        mCategorys = new ArrayList<>();
        mGridShowCategorys = new ArrayList<>();
        mListShowdCategorys = new ArrayList<>();
        mHashLetters = new HashMap<>();

        if (rawData != null) {
            JSONArray data = rawData.optJSONArray("data");
            JSONObject categoryObj = null;
            SocialLabel category = null;

            if (data != null) {
                SocialCategory rowDatas = new SocialCategory();
                for (int i = 0; i < data.length(); i++) {
                    categoryObj = data.optJSONObject(i);
                    category = new SocialLabel();
                    category.id = categoryObj.optString("id");

                    JSONObject pic = categoryObj.optJSONObject("pic");
                    if (pic != null){
                        // The image URL is read under the key that BitmapUtils.findClosestSize
                        // returns for this pic object and the screen width, turned into a string.
                        category.pic = pic.optString(String.valueOf(BitmapUtils.findClosestSize(pic, DensityUtils.getScreenWidth())));
                    }
                    category.name = categoryObj.optString("name");

                    // Entries with an empty name are left out of all three collections and take no
                    // grid slot.
                    if (!TextUtils.isEmpty(category.name)) {
                        mCategorys.add(category);
                        mListShowdCategorys.add(category);
                        // Labels fill a row until it holds three; the full row is added to the
                        // grid and a new one is started, so seven named labels give rows of 3, 3
                        // and 1.
                        if (rowDatas.mRowDatas.size() < 3) {
                            rowDatas.mRowDatas.add(category);
                            if (rowDatas.mRowDatas.size() == 3) {
                                mGridShowCategorys.add(rowDatas);
                                rowDatas = new SocialCategory();
                            }
                        }
                    }
                }
                // A row that just filled was already added and replaced by an empty one, so only a
                // partly filled last row reaches this point.
                if (rowDatas.mRowDatas.size() != 0) {
                    if (!mGridShowCategorys.contains(rowDatas)) {
                        mGridShowCategorys.add(rowDatas);
                    }
                }
            }
        }
    }

    /**
     * Expects the list already grouped by code. For [A1, A2, B1] it inserts a header at 0, skips
     * A2 and inserts a header at 3, giving [hA, A1, A2, hB, B1] with A→0 and B→3; the extra i++
     * steps past the item the insert shifted right.
     */
    private void setCodeHashIndex() {
        String code = "";
        SocialLabel categoryTemp;
        for (int i = 0; i < mListShowdCategorys.size(); i++) {
            categoryTemp = mListShowdCategorys.get(i);
            if (categoryTemp.code.equals(code)) {
                continue;
            } else {
                code = categoryTemp.code;
                mHashLetters.put(code, i);

                SocialLabel letterLabel = new SocialLabel((byte) 1);
                letterLabel.code = categoryTemp.code;

                mListShowdCategorys.add(i, letterLabel);
                i++;
            }
        }
    }
}
