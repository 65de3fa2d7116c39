/*
 * Parses a mixed feed of reviews and topics, plus a rating summary, from a response object. parse
 * reads the status and message, then paging values from data. It then walks data.list and builds a
 * Praise or a Topic for each entry according to its integer type, adding both kinds to one
 * dataList in server order. After the list, it reads the split-rating scores and totals from
 * data.reportData. Callers must check each dataList element with instanceof to tell which kind it
 * is.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PraiseTopicHandler extends BaseJsonData {

    public String code;
    public String message;
    public String product_report_rating;
    public String reporter_count;
    public String comments_count;
    public String rate_high;
    public String page;
    public String rowCount;
    public String pageCount;
    public List<Splitrating> splitratingList;

    /**
     * Holds Praise and Topic instances in the order received. It is null until a response with
     * data is parsed, and an empty list when data has no list.
     */
    public List<Object> dataList;

    @Override
    public void parse(JSONObject obj) {
        try {
            code = obj.optString("code");
            message = obj.optString("message");
            // A literal "null" message is turned into empty text.
            if ("null".equals(message)) {
                message = "";
            }
            JSONObject data = obj.optJSONObject("data");
            if (data != null) {
                dataList = new ArrayList<Object>();
                page = data.optString("page");
                rowCount = data.optString("rowCount");
                pageCount = data.optString("pageCount");

                JSONArray praiseArray = data.optJSONArray("list");
                // A missing list counts as zero entries, so dataList is still created, just empty.
                int praiseLength = praiseArray == null ? 0 : praiseArray.length();
                for (int i = 0; i < praiseLength; i++) {
                    JSONObject listObj = praiseArray.getJSONObject(i);
                    // optInt returns 0 when type is missing or not a number, so such entries are
                    // parsed as Praise. Any other value, for example 1 or 2, yields a Topic.
                    if (listObj.optInt("type") == 0) {
                        Praise praise = new Praise();
                        praise.reportId = listObj.optString("report_id");
                        praise.rating = listObj.optString("rating");
                        praise.nickname = listObj.optString("nickname");
                        praise.avatar = listObj.optString("avatar");
                        praise.gradeLogo = listObj.optString("gradeLogo");
                        praise.registerTime = listObj.optString("register_time");
                        praise.medals = listObj.optString("medals");
                        praise.content = listObj.optString("content");
                        JSONArray imgThumbsObj = listObj.optJSONArray("img_thumbs");
                        if (imgThumbsObj != null) {
                            // The array always has three slots. With one thumbnail it is [url,
                            // null, null], and with five only the first three are kept. An empty
                            // img_thumbs still gives three nulls, while a missing key leaves
                            // imgThumbs null.
                            praise.imgThumbs = new String[3];
                            int imgThumbsLength = imgThumbsObj.length() > 3 ? 3 : imgThumbsObj.length();
                            for (int j = 0; j < imgThumbsLength; j++) {
                                praise.imgThumbs[j] = imgThumbsObj.getString(j);
                            }
                        }
                        dataList.add(praise);
                    } else {
                        Topic topic = new Topic();
                        topic.avatar = listObj.optString("avatar");
                        topic.gradeLogo = listObj.optString("gradeLogo");
                        // Topic counts are read as ints, 0 when absent, unlike the string fields
                        // of Praise.
                        topic.commentCount = listObj.optInt("commentCount");
                        topic.description = listObj.optString("description");
                        topic.nickname = listObj.optString("nickname");
                        topic.praiseCount = listObj.optInt("praiseCount");
                        topic.productId = listObj.optString("productId");
                        topic.registerTime = listObj.optString("registerTime");
                        topic.showId = listObj.optString("showId");
                        topic.uid = listObj.optString("uid");
                        topic.medals = listObj.optString("medals");
                        topic.url = listObj.optString("url");
                        topic.signature = listObj.optString("signature");
                        JSONArray picsObj = listObj.optJSONArray("pics");
                        if (picsObj != null) {
                            // Same three-slot rule as imgThumbs: extra pictures are dropped and
                            // unused slots stay null.
                            topic.pics = new String[3];
                            int imgThumbsLength = picsObj.length() > 3 ? 3 : picsObj.length();
                            for (int j = 0; j < imgThumbsLength; j++) {
                                topic.pics[j] = picsObj.getString(j);
                            }
                        }
                        dataList.add(topic);
                    }
                }
                // reportData is read after the list loop, so the feed entries are already in
                // dataList when the summary is parsed.
                JSONObject reportData = data.optJSONObject("reportData");
                JSONArray splitratingArrary = reportData.optJSONArray("splitrating");
                splitratingList = new ArrayList<PraiseTopicHandler.Splitrating>();
                int splitratingArraryLength = splitratingArrary.length();
                // Split ratings keep the server order. A non-object element makes getJSONObject
                // throw, and the catch ends parsing at that point.
                for (int j = 0; j < splitratingArraryLength; j++) {
                    JSONObject splitratingObj = splitratingArrary.getJSONObject(j);
                    Splitrating splitrating = new Splitrating();
                    splitrating.id = splitratingObj.optString("id");
                    splitrating.score = splitratingObj.optString("score");
                    splitrating.name = splitratingObj.optString("name");
                    splitratingList.add(splitrating);
                }
                product_report_rating = reportData.optString("product_report_rating");
                reporter_count = reportData.optString("reporter_count");
                comments_count = reportData.optString("comments_count");
                rate_high = reportData.optString("rate_high");
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    public static class Splitrating {
        public String id;
        public String score;
        public String name;

    }

    /**
     * One feed entry of type 0. Its fields are optString values, empty when the key is absent.
     */
    public static class Praise {
        public String reportId;//评论id
        public String rating;//评论的总分
        public String nickname;//用户昵称
        public String avatar;//用户头像
        public String gradeLogo;//用户等级
        public String content;//评论内容
        public String[] imgThumbs;//评论图片
        public String registerTime; // 注册时间
        public String medals;//评论勋章
    }

    /**
     * One feed entry whose type is anything other than 0.
     */
    public static class Topic {
        public String avatar;//用户头像
        public String gradeLogo;//用户等级
        public int commentCount;//评论总数
        public String description;//话题描述
        public String nickname;//用户昵称
        public String[] pics;//话题图片
        public int praiseCount;//话题点赞总数
        public String productId; // 话题产品id
        public String registerTime; // 注册时间
        public String showId; // 话题show_id
        public String uid; // 用户id
        public String medals; // 用户勋章
        public String signature; // 签名
        public String url; // 话题点击进入的地址
    }
}
