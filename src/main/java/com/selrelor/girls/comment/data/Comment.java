package com.selrelor.girls.comment.data;

import com.jm.android.selrelor.baselib.request.IParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Base of a comment and its replies: the images of the comment. Subclasses parse their own
 * fields and hand the image array to parseImages.
 */
public class Comment implements IParser {

    public ArrayList<CommentImage> images = new ArrayList<>();

    @Override
    public void parse(JSONObject jsonObject) {
    }

    /**
     * Adds one image per object of the array; a null array adds none.
     */
    protected void parseImages(JSONArray array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                CommentImage image = new CommentImage();
                image.parse(object);
                images.add(image);
            }
        }
    }
}
