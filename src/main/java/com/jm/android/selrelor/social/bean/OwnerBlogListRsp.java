/*
 * Response bean for a user's own list of shows: each ShowsEntity holds an id, title, main picture
 * marked as an image URL, and comment and praise counts as strings; onParsed only defers to the
 * base hook.
 */
package com.jm.android.selrelor.social.bean;

import com.image.url.annotation.ImageUrl;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class OwnerBlogListRsp extends BaseRsp
{
    public static class ShowsEntity
    {
        public String user_id;
        public String title;
        @ImageUrl public String major_pic;
        public String comment_count;
        public String praise_count;
        public String is_praise;
        public String id;
    }
    
    public String max;
    
    public List<ShowsEntity> shows;
    
    @Override
    public void onParsed()
    {
        super.onParsed();
        if(shows != null)
        {
        }
    }
}
