/*
 * Singleton that parses a home-page comments response and prepares one comment view per key. The
 * "data" object maps each key to a block, and parse stores per key a "more" flag, a scheme string
 * and up to ten FilterComment objects, each with its image lists. Once these maps are filled,
 * parse starts a thread running CommentViewRunnable, which reads them and puts rendered
 * HomeCommentView objects into homeCommentViewMap under the same keys. clear() stops that worker
 * first and then empties every map and firstCommentId.
 */
package com.jm.android.selrelor.home.handler;

import com.jm.android.selrelor.detail.product.bean.NewCommmentImageUrl;
import com.jm.android.selrelor.detail.product.bean.ProductNewCommmentHandler.CommentImg;
import com.jm.android.selrelor.detail.product.bean.ProductNewCommmentHandler.FilterComment;
import com.jm.android.selrelor.home.view.HomeCommentView;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentHandler extends BaseJsonData{
	/**
	 * Volatile is needed for the double-checked locking in getInstance, so a thread that sees a
	 * non-null value also sees a fully constructed object.
	 */
	private static volatile CommentHandler instance = null;
    public String url = "";
    /**
     * The comments, commentsScheme and isMoreComments maps share the keys of the response's "data"
     * object. Keys whose block has no "comments" array appear only in the last two.
     */
    public Map<String, List<FilterComment>> comments = new HashMap<String, List<FilterComment>>(10);
    public Map<String, String> commentsScheme = new HashMap<String, String>(10);
    public Map<String, Boolean> isMoreComments = new HashMap<String, Boolean>(10);
    /**
     * A concurrent map, because the worker thread started by parse writes into it.
     */
    public ConcurrentHashMap<String, HomeCommentView> homeCommentViewMap = new ConcurrentHashMap<String, HomeCommentView>();
    /**
     * Worker from the most recent parse. clear() calls stop on it.
     */
    private CommentViewRunnable mCommentViewRunnable = null;
    
    public String firstCommentId = null;
    
    /**
     * Private, so instances come only from getInstance.
     */
    private CommentHandler(){};

    public static CommentHandler getInstance()
    {
        if (instance == null)
        {
            synchronized (CommentHandler.class)
            {
                if (instance == null)
                {
                    instance = new CommentHandler();
                }
            }
        }
        return instance;
    }

    /**
     * stop runs before the maps are emptied, so a running worker that sees the flag puts no
     * further views into homeCommentViewMap. The isEmpty checks only skip clearing maps that are
     * already empty.
     */
    public void clear()
    {
    	if (mCommentViewRunnable != null) {
    		mCommentViewRunnable.stop();
		}
        if (!comments.isEmpty())
        {
            comments.clear();
        }

        if (!commentsScheme.isEmpty())
        {
            commentsScheme.clear();
        }

        if (!isMoreComments.isEmpty())
        {
            isMoreComments.clear();
        }
        if(!homeCommentViewMap.isEmpty())
        {
        	homeCommentViewMap.clear();
        }
        firstCommentId = null;
    }
    
    /**
     * True as soon as any key had a "comments" array, even when its stored list is empty.
     */
    public boolean isShow()
    {
        return !comments.isEmpty();
    }

	@Override
	public void parse(JSONObject jData) {
		super.parse(jData);
		// Without a "data" object nothing is parsed and no worker thread is started.
		if (jData != null) {
			JSONObject dataJObj = jData.optJSONObject("data");
			if (dataJObj != null) {
				// Maps are filled before the thread starts. Thread.start makes these writes
				// visible to the worker.
				parseComments(dataJObj);
				mCommentViewRunnable = new CommentViewRunnable();
				mCommentViewRunnable.setCommentHandler(this);
				Thread thread = new Thread(mCommentViewRunnable);
				thread.start();
			}
		}
	}

	/**
	 * Entries are put, not reset, so keys from an earlier parse stay until clear() runs.
	 */
	private void parseComments(JSONObject dataJObj) {
		Iterator<String> iter = dataJObj.keys();
		while (iter.hasNext()) {
			String key = iter.next();
			JSONObject commentJObj = dataJObj.optJSONObject(key);
			
			boolean isMore = false;
			
			// optInt gives 0 for a missing or non-numeric value, so isMore is true only for 1.
			int isMoreOpt = commentJObj.optInt("isMore");
			if (isMoreOpt == 1) {
				isMore = true;
			}
			isMoreComments.put(key, isMore);
			
			String url = commentJObj.optString("scheme");
			commentsScheme.put(key, url);
			
			JSONArray commentsJSONArray = commentJObj.optJSONArray("comments");
			if (commentsJSONArray != null) {
				List<FilterComment> commentList = new ArrayList<FilterComment>();
				// Caps each list at ten entries. With 25 entries only indices 0 to 9 are read.
				// Entries that are not objects are skipped but still count, so a non-object at
				// index 3 leaves nine comments.
				int N = commentsJSONArray.length();
				if (N > 10) {
					N = 10;
				}
				for (int i = 0; i < N; i++) {
					JSONObject jObj = commentsJSONArray.optJSONObject(i);
					if (jObj != null) {
						FilterComment comment = new FilterComment();
						comment.uid = jObj.optString("uid");
			            comment.face = jObj.optString("face");
			            comment.comments = jObj.optString("comments");
			            comment.unname = jObj.optString("uname");
			            comment.product_id = jObj.optString("product_id");
			            comment.user_url = jObj.optString("user_url");
			            comment.paytime = jObj.optString("paytime");
			            comment.comment_id = jObj.optString("comment_id");
			            comment.title = jObj.optString("title");
			            comment.product_name = jObj.optString("product_name");

			            comment.group_url = jObj.optString("group_url");
			            comment.partner_reply = jObj.optString("partner_reply");
			            comment.reply_num = jObj.optInt("reply_num");
			            comment.like = jObj.optInt("like");
			            comment.register_time = jObj.optString("register_time");
			            comment.reply_url = jObj.optString("reply_url");
			            comment.detail_url = jObj.optString("detail_url");
			            comment.url = jObj.optString("url");
			            comment.size = jObj.optString("size");
			            comment.color = jObj.optString("color");
			            comment.attribute = jObj.optString("attribute");
			            comment.signature = jObj.optString("signature");
			            comment.type = jObj.optString("type");
			            comment.report_id = jObj.optString("report_id");
			            comment.rating = jObj.optString("rating");
			            comment.gradeLogo = jObj.optString("gradeLogo");
			            comment.showid = jObj.optString("show_id");
			            // Both flags are true only when the value reads as the string "1".
			            comment.isFormStarShop = "1".equals(jObj.optString("is_from_starshop"));
			            comment.status = "1".equals(jObj.optString("like_status"));
			            parseImgs(jObj, comment);
			            commentList.add(comment);
					}
				}
				// Stored even when no entry produced a comment, which still makes isShow true.
				comments.put(key, commentList);
			}
		}
	}
	
	/**
	 * Fills three parallel lists in the same order, one entry per element of "img_paths". When the
	 * array is absent the comment's lists are left untouched.
	 */
	private void parseImgs(JSONObject json, FilterComment comment){
        String ARRAY_IMAGE_PATHS = "img_paths";
        JSONArray array = json.optJSONArray(ARRAY_IMAGE_PATHS);
        if (array != null) {
            int imgsLength = array.length();
            comment.commentImgs = new ArrayList<CommentImg>(imgsLength);
            comment.largeImgs = new ArrayList<String>(imgsLength);

            for (int j = 0; j < imgsLength; j++) {
                JSONObject img = array.optJSONObject(j);
                CommentImg commentImg = new CommentImg();
                commentImg.smallImg = img.optString("small_img");
                commentImg.largeImg = img.optString("large_img");

                comment.largeImgs.add(commentImg.largeImg);
                comment.commentImgs.add(commentImg);

                NewCommmentImageUrl newCommmentImageUrl = new NewCommmentImageUrl();
                newCommmentImageUrl.small_img = commentImg.smallImg;
                newCommmentImageUrl.large_img = commentImg.largeImg;
                // Created lazily inside the loop, so for an empty array this list keeps its
                // previous value, while commentImgs and largeImgs become empty lists.
                if(comment.newCommmentImageUrls == null)
                {
                	comment.newCommmentImageUrls = new ArrayList<NewCommmentImageUrl>(imgsLength);
                }
                comment.newCommmentImageUrls.add(newCommmentImageUrl);
            }
        }
    }
	
	public void setFirstCommentId(String commentId) {
		firstCommentId = commentId;
    }
}
