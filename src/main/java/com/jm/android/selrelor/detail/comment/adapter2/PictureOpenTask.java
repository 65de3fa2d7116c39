/*
 * Runnable posted by CommentViewHolder.openPictureBrowser that starts PictureBrowseActivity from
 * the holder's context. It passes the tapped picture's index, the comment's full picUrls list, and
 * IS_FORBID set to true.
 */
package com.jm.android.selrelor.detail.comment.adapter2;

import android.content.Intent;

import com.jm.android.jmav.activity.PictureBrowseActivity;
import com.jm.android.selrelor.detail.comment.model.CommentDetail;

class PictureOpenTask implements Runnable
        {
	      final CommentViewHolder host;
	      final int index;
	      final CommentDetail comment;
	      
            PictureOpenTask(CommentViewHolder host, int index, CommentDetail comment)
            {
            	this.host = host;
            	this.index = index;
            	this.comment = comment;
            }
            
            @Override
            public void run()
            {
                Intent intent = new Intent(host.context, PictureBrowseActivity.class);
                intent.putExtra("CURRENT_INDEX", index);
                // The full list is sent, including any empty URLs that bind skipped, so
                // CURRENT_INDEX matches positions in this list.
                intent.putExtra("ALL_URLS", comment.picUrls);
                intent.putExtra("IS_FORBID", true);
                host.context.startActivity(intent);
            }
        }
