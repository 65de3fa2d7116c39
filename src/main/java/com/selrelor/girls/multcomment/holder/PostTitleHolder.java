/*
 * Binds the heading row of a post's detail list, showing either a favourite count with a score or
 * a plain text line, depending on the post's data type.
 */
package com.selrelor.girls.multcomment.holder;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.mvp.selrelor.a.BaseViewHolder2;
import com.selrelor.girls.R;
import com.selrelor.girls.multcomment.data.PostContent;
import com.selrelor.girls.multcomment.data.PostFav;

public class PostTitleHolder extends BaseViewHolder2<PostContent> {
    private TextView tv_fav_count, tv_fav_score;

    public PostTitleHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_post_title, parent, false));
        // Under a staggered grid the row is made full span, so it spans every column.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = ((StaggeredGridLayoutManager.LayoutParams) layoutParams);
            params.setFullSpan(true);
        }

    }

    @Override
    protected void initView() {
        tv_fav_count = (TextView) findView(R.id.tv_fav_count);
        tv_fav_score = (TextView) findView(R.id.tv_fav_score);
    }

    @Override
    protected void onBind(PostContent data) {
        String type = data.data_type;
        PostFav fav = data.postFav;
        // Type "1" shows the count and the score; type "2" puts fav_text in the count view and
        // hides the score, keeping its space; any other type leaves both views as they were.
        if (type.equals("1")) {
            tv_fav_count.setText(fav.fav_count);
            tv_fav_score.setText(fav.fav_score);
            tv_fav_score.setVisibility(View.VISIBLE);
        } else if (type.equals("2")) {
            tv_fav_count.setText(fav.fav_text);
            tv_fav_score.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onReset() {
        // Clears the text only, so visibility stays as the last bind set it.
        tv_fav_count.setText("");
        tv_fav_score.setText("");
    }

}
