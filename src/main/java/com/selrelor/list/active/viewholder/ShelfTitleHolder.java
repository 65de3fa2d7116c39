/*
 * Binds the header row of a product shelf. initData tags the row with the shelf's page id, then
 * shows either a full-width image title or a bold text title between two divider lines. The text
 * and divider colour come from the hosting Context when it implements ISpecialLogic and returns a
 * non-empty colour; otherwise they are grey #666666. Taps on the text title or the image title
 * open the shelf's jumeimall link if it is set, otherwise its H5 link, otherwise nothing.
 */
package com.selrelor.list.active.viewholder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.list.R;
import com.selrelor.list.active.listener.ISpecialLogic;
import com.selrelor.list.active.model.ShelvesContent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class ShelfTitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Shelf from the last non-null initData; onClick reads its links.
     */
    private ShelvesContent shelvesContent;
    private RelativeLayout rl_text_title;
    private TextView tv_shelf_title;
    private CompactImageView iv_image_title;
    private View view_line_1;
    private View view_line_2;

    public ShelfTitleHolder(View itemView) {
        super(itemView);
        rl_text_title = (RelativeLayout) itemView.findViewById(R.id.rl_text_title);
        tv_shelf_title = (TextView) itemView.findViewById(R.id.tv_shelf_title);
        iv_image_title = (CompactImageView) itemView.findViewById(R.id.iv_image_title);
        view_line_1 = itemView.findViewById(R.id.view_line_1);
        view_line_2 = itemView.findViewById(R.id.view_line_2);
        // Only the two title views get this listener, and the id check in onClick matches exactly
        // these two.
        tv_shelf_title.setOnClickListener(this);
        iv_image_title.setOnClickListener(this);
    }

    public void initData(ShelvesContent data) {
        // A null shelf leaves the row as it was last bound.
        if (null == data) {
            return;
        }
        // The colour is applied again on every bind, before the title mode is chosen, so the
        // dividers always match the text colour.
        setShelfTitleColor();
        // The page id is stored on the row under ls_tag_page_id so other code can read it back
        // from the view.
        itemView.setTag(R.id.ls_tag_page_id, data.getPage_id());
        this.shelvesContent = data;
        if (!TextUtils.isEmpty(data.getTitle_image())) {
            rl_text_title.setVisibility(View.GONE);
            iv_image_title.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_image_title.getLayoutParams();
            // The image spans the full width, and its height keeps the source
            // aspect ratio.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Multiplying before dividing keeps integer precision. Example: 200 × 1080 / 750 =
            // 288px. A title image width of zero falls back to wrapping the content height.
            params.height = data.getTitleImageWidth() > 0
                    ? data.getTitleImageHeight() * CommonUtils2.getScreenWidth(itemView.getContext()) / data.getTitleImageWidth()
                    : RelativeLayout.LayoutParams.WRAP_CONTENT;
            iv_image_title.setLayoutParams(params);
            // The two modes swap the visibility of the text block and the image, so a recycled row
            // shows only one of them.
            ImageLoader2.getInstance().load(data.getTitle_image(), iv_image_title);
        } else {
            rl_text_title.setVisibility(View.VISIBLE);
            iv_image_title.setVisibility(View.GONE);
            tv_shelf_title.setText(data.getTitle());
            tv_shelf_title.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * 设置规则颜色
     */
    private void setShelfTitleColor() {
        String fontShelfColor = "#666666";
        if (itemView.getContext() instanceof ISpecialLogic) {
            ISpecialLogic specialLogic = (ISpecialLogic) itemView.getContext();
            if (!TextUtils.isEmpty(specialLogic.getShelfTitleColor())) {
                fontShelfColor = specialLogic.getShelfTitleColor();
            }
        }
        // One colour string drives the title text and both divider lines.
        tv_shelf_title.setTextColor(Color.parseColor(fontShelfColor));
        view_line_1.setBackgroundColor(Color.parseColor(fontShelfColor));
        view_line_2.setBackgroundColor(Color.parseColor(fontShelfColor));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The jumeimall link is preferred over the H5 link. With neither link, nothing opens, but
        // the click is still recorded.
        String selrelor_href = "";
        if (!TextUtils.isEmpty(shelvesContent.getJumeimall_href())) {
            selrelor_href = shelvesContent.getJumeimall_href();
        } else if (!TextUtils.isEmpty(shelvesContent.getH5_href())) {
            selrelor_href = shelvesContent.getH5_href();
        }
        if ((v.getId() == R.id.tv_shelf_title || v.getId() == R.id.iv_image_title) && !TextUtils.isEmpty(selrelor_href)) {
            Router.create(selrelor_href).start(itemView.getContext());
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
