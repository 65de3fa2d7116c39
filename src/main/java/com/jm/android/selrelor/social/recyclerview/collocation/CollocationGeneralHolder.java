/*
 * Extends the base outfit row with a description and a multi-image view built from the post's
 * picture list; tapping the images opens the same detail page as the row. Its initViews, hideAll
 * and bindData each run the base version first, then handle the two extra views.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.social.index.views.FancyImageView;
import com.jm.android.selrelor.social.index.views.PostMoreTextView;
import com.jm.android.selrelor.social.utils.TextEllipsizer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文页
 *
 */
public class CollocationGeneralHolder extends CollocationBaseHolder {

    // 描述文字
    private PostMoreTextView descriptionText;
    // 大图
    private FancyImageView fancyImage;

    public CollocationGeneralHolder(ViewGroup parent) {
        super(parent, R.layout.item_social_collocation_general);
    }

    @Override
    public void initViews() {
        super.initViews();

        // 描述文字
        descriptionText = (PostMoreTextView) getView(R.id.user_publist_content);
        // 大图
        fancyImage = (FancyImageView) getView(R.id.fancy_image_view);
    }

    @Override
    public void hideAll() {
        super.hideAll();
        // The text is also cleared, so a recycled row does not keep the previous post's
        // description.
        descriptionText.setVisibility(View.GONE);
        descriptionText.setText("");
        fancyImage.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BaseViewHolder2 holder, final int position, List<?> datas, Object object) {
        super.bindData(holder, position, datas, object);

        // Reads the same element the base class cast; a null post leaves both views hidden by
        // hideAll.
        final SocialClothesRsp.Shows clothes = (SocialClothesRsp.Shows) datas.get(position);
        if (clothes != null) {
            // 文字
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(TextEllipsizer.collapseWhitespace(clothes.description));
            // 大图
            fancyImage.setVisibility(View.VISIBLE);
            // Each picture becomes a pair of small and large URLs; the other two arguments are
            // passed as null.
            fancyImage.setImageSources(buildImageSources(clothes.major_pic_jgg), null, null);
            fancyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    openDetail(clothes, position);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private Pair<String, String>[] buildImageSources(List<SocialClothesRsp.Shows.MajorPicJgg> jggs) {
        List<Pair<String, String>> urls = new ArrayList<>();
        // The list is iterated directly, so it must not be null; null entries and entries without
        // url are skipped, e.g. three pictures where one lacks url give an array of two pairs.
        for (SocialClothesRsp.Shows.MajorPicJgg picJgg : jggs) {
            if (picJgg != null && picJgg.url != null) {
                urls.add(new Pair<>(picJgg.url.small_img, picJgg.url.large_img));
            }
        }
        // A raw Pair array is created because Java cannot create a generic array, which is why the
        // unchecked warning is suppressed.
        return urls.toArray(new Pair[urls.size()]);
    }
}
