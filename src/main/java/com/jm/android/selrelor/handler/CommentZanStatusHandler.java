/*
 * Parses a "data" object whose keys are ids into a map from each key to a status flag and a count,
 * after calling super.parse on the same object. The map is created once in the constructor and
 * never cleared, so repeated parse calls add to it and overwrite duplicate keys.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CommentZanStatusHandler extends BaseJsonData {
    private Map<String, CommentZanStatus> commentZanMap;
    
    public CommentZanStatusHandler() {
        commentZanMap = new HashMap<String, CommentZanStatus>();
    }
    
    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        if (object != null) {
            try {
                JSONObject dataJson = object.optJSONObject("data");
                // A missing "data" object makes this throw; the exception is printed and the map
                // is left unchanged.
                Iterator<String> keyIter = dataJson.keys();
                while (keyIter.hasNext()) {
                    String key = keyIter.next();
                    // A value that is not an object gives null here, the next read throws, and the
                    // loop stops with the earlier keys already stored.
                    JSONObject comStatusJb = dataJson.optJSONObject(key);
                    CommentZanStatus commentZanStatus = new CommentZanStatus();
                    // Missing fields become false and 0 through optBoolean and optInt.
                    commentZanStatus.status = comStatusJb.optBoolean("status");
                    commentZanStatus.num = comStatusJb.optInt("num");
                    commentZanMap.put(key, commentZanStatus);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public String toString() {
        return "CommentZanStatusHandler{" +
                "commentZanMap=" + commentZanMap +
                '}';
    }
    
    public static class CommentZanStatus {
        public boolean status;
        public int num;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, CommentZanStatus> getCommentZanMap() {
        return commentZanMap;
    }
}
