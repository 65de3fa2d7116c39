/*
 * Shows a shelf's title either as an image, when a title image URL is set, or as text, and opens a
 * link when either view is tapped. bindData stores the item for onClick and tags the row with the
 * page id. onClick prefers the title URL and falls back to the item's general URL.
 */
package com.jm.android.selrelor.list.active.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.active.model.NormalShelfContent;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/***************************************************************
 * 功  能：货架的标题布局，标题有点击事件
 **************************************************************/

@NBSInstrumented
public class ShelfTitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener{


    @BindView(R.id.rl_text_title)
    RelativeLayout rl_text_title;
    @BindView(R.id.tv_shelf_title)
    TextView tv_shelf_title;
    @BindView(R.id.iv_image_title)
    CompactImageView iv_image_title;

    private NormalShelfContent shelfItem;

    public ShelfTitleHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Both title views share this listener. onClick reads the stored item, so bindData must
        // run before a tap can be handled.
        tv_shelf_title.setOnClickListener(this);
        iv_image_title.setOnClickListener(this);
    }

    public void bindData(NormalShelfContent shelfItem){
        // A null item leaves the views and the stored item as they were from the previous bind.
        if(shelfItem == null){
            return;
        }

        // The page id tag goes on the whole row, not only on the title views.
        itemView.setTag(R.id.page_id,shelfItem.getPageId());
        this.shelfItem = shelfItem;
        if(!TextUtils.isEmpty(shelfItem.getTitleImage())){//显示图片标题
            rl_text_title.setVisibility(View.GONE);
            iv_image_title.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_image_title.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            // Integer math, multiplying before dividing. For example, 100 * 1080 / 750 = 144. A
            // title image width of zero falls back to wrapping the content height.
            layoutParams.height = shelfItem.getTitleImageWidth() > 0
                    ? shelfItem.getTitleImageHeight()*DensityUtil2.getScreenWidth()/shelfItem.getTitleImageWidth()
                    : RelativeLayout.LayoutParams.WRAP_CONTENT;
            iv_image_title.setLayoutParams(layoutParams);
            ImageLoader2.getInstance().displayImage(shelfItem.getTitleImage(),iv_image_title);
        }else{
            rl_text_title.setVisibility(View.VISIBLE);
            iv_image_title.setVisibility(View.GONE);
            tv_shelf_title.setText(shelfItem.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The URL starts empty, and the title URL wins over the general URL. When both are empty,
        // the tap does nothing.
        String url = "";
        if(!TextUtils.isEmpty(shelfItem.getTitleUrl())){
            url = shelfItem.getTitleUrl();
        }else if(!TextUtils.isEmpty(shelfItem.getUrl())){
            url = shelfItem.getUrl();
        }

        // Only the two title views lead to navigation; any other id just reaches the trace exit.
        if(v.getId() == R.id.tv_shelf_title || v.getId() == R.id.iv_image_title){
            if(!TextUtils.isEmpty(url)){
                URLSchemeEngine.openScheme(itemView.getContext(), url);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
