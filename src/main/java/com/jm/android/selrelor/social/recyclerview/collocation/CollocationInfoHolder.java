/*
 * Extends the base outfit row with a title and one cover image whose height is half the screen
 * width; the base class's setup runs first in each step.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.TextMoreLineView;
import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.tools.DensityUtils;

import java.util.List;

/**
 * 短文页
 *
 */
public class CollocationInfoHolder extends CollocationBaseHolder {

    // 标题
    private TextMoreLineView titleText;
    // 大图
    private CompactImageView publishImage;

    public CollocationInfoHolder(ViewGroup parent) {
        super(parent, R.layout.item_social_collocation_info);
    }

    @Override
    public void initViews() {
        super.initViews();

        titleText = (TextMoreLineView) getView(R.id.blog_title_text); //短文标题
        publishImage = (CompactImageView) getView(R.id.user_publish_img);
    }

    @Override
    public void hideAll() {
        super.hideAll();

        titleText.setText("");
        titleText.setVisibility(View.GONE);
        // Puts the default placeholder image back for the recycled row.
        publishImage.setPlaceholderId(R.drawable.social_default_img);
    }

    @Override
    public void bindData(BaseViewHolder2 holder, int position, List<?> datas, Object object) {
        super.bindData(holder, position, datas, object);

        SocialClothesRsp.Shows clothes = (SocialClothesRsp.Shows) datas.get(position);
        if (clothes != null) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(clothes.title);
            // Full width, with height half the screen width, e.g. a 1080px-wide screen gives a
            // 540px-tall image; the params are rebuilt on every bind.
            LinearLayout.LayoutParams mMajorPicParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenWidth(mContext) / 2);
            publishImage.setLayoutParams(mMajorPicParams);
            // The cover is loaded through the holder by view id.
            holder.setImageUrl(R.id.user_publish_img, clothes.major_pic);
        }
    }
}
