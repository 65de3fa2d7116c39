/*
 * Fills a list of social categories in which each row is either a title row (mShowType 1) or a row
 * of up to three icon tiles (mShowType 2), each tile showing a SocialLabel's picture and name. The
 * constructor picks the row layout from the activity's ShowType and sizes the tiles from the
 * screen width, so three square tiles and their gaps span the screen. getView reuses recycled rows
 * through CategoryViewHolder, shows or hides parts of the row by its type, and wires each tile to
 * itemClickListener with that tile's SocialLabel.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.SocialGridCategorysActivity;
import com.jm.android.selrelor.social.bean.SocialCategory;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.tools.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class SocialCategoryGridAdapter extends BaseAdapter {

    /**
     * The gap in pixels, used both for the tile width sum and as each tile's left margin.
     */
    private final int padding = DensityUtils.dpToPx(10f);

    private SelreLorBaseActivity context;
    private LayoutInflater inflater;
    private ArrayList<SocialCategory> datas;
    private SocialGridCategorysActivity.ShowType showType;
    private int layoutRes;

    /**
     * Starting values only; initLayout replaces screenWidth and itemWidth from the display during
     * construction.
     */
    private int screenWidth = 1080;
    private int itemWidth = DensityUtils.dpToPx(112f);
    private LinearLayout.LayoutParams itemLayoutParams = null;
    public OnCategoryItemClickListener itemClickListener;

    public SocialCategoryGridAdapter(SelreLorBaseActivity context, ArrayList<SocialCategory> datas, SocialGridCategorysActivity.ShowType showType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
        this.showType = showType;
        // Only these two ShowType values set layoutRes; any other leaves it at 0.
        if (this.showType == SocialGridCategorysActivity.ShowType.TYPE_CATEGORY) {
            layoutRes = R.layout.social_grid_category_item;
        } else if (this.showType == SocialGridCategorysActivity.ShowType.TYPE_ACTIVE) {
            layoutRes = R.layout.social_grid_category_text_center_item;
        }
        initLayout();
    }

    /**
     * 初始化布局参数
     */
    private void initLayout() {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        // Three tiles share the width left after four gaps. For example, at 1080 pixels and
        // density 3 the gap is 30, so each tile is (1080 - 120) / 3 = 320 pixels square.
        itemWidth = (int) ((screenWidth - padding * 4.0) / 3.0);
        // One LayoutParams object is shared by every tile frame in every row, so changing it
        // resizes all tiles at once.
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        // Only a left margin is set: three tiles give three gaps, and the fourth is the space left
        // at the right edge.
        itemLayoutParams.setMargins(padding, 0, 0, 0);
    }

    public void clear() {
        // Replaces the list with a new empty one, so the list the caller passed in is not emptied.
        datas = new ArrayList<SocialCategory>();
        notifyDataSetChanged();
    }

    public void setData(ArrayList<SocialCategory> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (datas == null ? 0 : datas.size());
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the list size give null instead of throwing.
        return (datas != null && datas.size() > position ? datas.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (datas == null || datas.size() == 0) {// 异常情况,直接赋空
            // The bare View returned here carries no holder tag.
            return new View(context);
        }
        CategoryViewHolder holder = null;
        if (convertView == null) {
            holder = new CategoryViewHolder();
            // Inflating with a null parent drops the root layout params from the XML, and tile
            // sizes are set in code below.
            convertView = inflater.inflate(layoutRes, null);
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_category_item_title);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_category_item_title);
            holder.iconLayout = (LinearLayout) convertView.findViewById(R.id.linear_category_icon_item);
            // All four tile slots are looked up, though a row fills at most three of them.
            holder.iconFrames[0] = (FrameLayout) convertView.findViewById(R.id.frame_catetory_icon1);
            holder.iconImages[0] = (CompactImageView) convertView.findViewById(R.id.iv_found_category_icon1);
            holder.iconNames[0] = (TextView) convertView.findViewById(R.id.tv_found_category_name1);
            holder.iconFrames[1] = (FrameLayout) convertView.findViewById(R.id.frame_catetory_icon2);
            holder.iconImages[1] = (CompactImageView) convertView.findViewById(R.id.iv_found_category_icon2);
            holder.iconNames[1] = (TextView) convertView.findViewById(R.id.tv_found_category_name2);
            holder.iconFrames[2] = (FrameLayout) convertView.findViewById(R.id.frame_catetory_icon3);
            holder.iconImages[2] = (CompactImageView) convertView.findViewById(R.id.iv_found_category_icon3);
            holder.iconNames[2] = (TextView) convertView.findViewById(R.id.tv_found_category_name3);
            holder.iconFrames[3] = (FrameLayout) convertView.findViewById(R.id.frame_catetory_icon4);
            holder.iconImages[3] = (CompactImageView) convertView.findViewById(R.id.iv_found_category_icon4);
            holder.iconNames[3] = (TextView) convertView.findViewById(R.id.tv_found_category_name4);
            holder.dividerView = convertView.findViewById(R.id.view_category_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        // A recycled view without a holder tag, such as the bare View above, yields null here.
        if (holder == null) {
            return null;
        }
        SocialCategory category = datas.get(position);
        if(category != null) {
            // Any other mShowType value leaves every part with the visibility the recycled row
            // already had.
            switch (category.mShowType) {
                case 1://只显示标题
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.iconLayout.setVisibility(View.GONE);
                    holder.dividerView.setVisibility(View.GONE);
                    break;
                case 2: {
                    holder.titleLayout.setVisibility(View.GONE);
                    holder.iconLayout.setVisibility(View.VISIBLE);
                    holder.dividerView.setVisibility(View.GONE);
                    int index = 0;//图片索引
                    for (int i = 0; i < 3; i++) {//每行最多3个图片
                        // The shared size is applied on every bind, whether or not the slot gets
                        // data.
                        holder.iconFrames[i].setLayoutParams(itemLayoutParams);//设置图片框架的 大小
                        // Slots past the row's data are made INVISIBLE rather than GONE, so they
                        // keep their space and the tiles stay aligned. With 2 labels, for example,
                        // frame 2 is hidden.
                        if (i >= category.mRowDatas.size()) {//没有数据 则隐藏
                            holder.iconFrames[i].setVisibility(View.INVISIBLE);
                            continue;
                        }
                        SocialLabel socialLabel = category.mRowDatas.get(i);
                        // index counts only non-null labels, so a null label shifts later ones
                        // left. For [A, null, B], A goes to slot 0 and B to slot 1, and the loop
                        // after this one hides slot 2.
                        if (socialLabel != null) {
                            if (!TextUtils.isEmpty(socialLabel.pic)) {
                                holder.iconImages[index].setVisibility(View.VISIBLE);
                                holder.iconImages[index].roundedCornerRadius(5);
                                ImageLoader2.getInstance().displayImage(socialLabel.pic,holder.iconImages[index]);
                            } else {
                                holder.iconImages[index].setVisibility(View.INVISIBLE);
                            }
                            holder.iconNames[index].setText(socialLabel.name);
                            holder.iconFrames[index].setVisibility(View.VISIBLE);
                            // A new listener is set on every bind, so the click reports the label
                            // bound now and not one left over from an earlier use of this row.
                            holder.iconFrames[index].setOnClickListener(new View.OnClickListener() {

                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    NBSActionInstrumentation.onClickEventEnter(view, this);
                                    if (itemClickListener != null) {
                                        itemClickListener.onItemClick(socialLabel);
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                            index++;
                        }
                    }
                    // Hides every slot at or after index that no label filled in this bind.
                    for (int j = index; j < 3; j++) {
                        holder.iconFrames[j].setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }
            return convertView;
        }

        // A null category hides the title, icons and divider, leaving an empty row.
        holder.titleLayout.setVisibility(View.GONE);
        holder.iconLayout.setVisibility(View.GONE);
        holder.dividerView.setVisibility(View.GONE);
        return convertView;
    }

    public void setOnItemClickListener(OnCategoryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnCategoryItemClickListener {
        void onItemClick(SocialLabel socialLabel);
    }

    /**
     * Holds the views found once per inflated row so that rebinding skips findViewById; each array
     * has four slots, while a row fills at most three.
     */
    private class CategoryViewHolder {
        RelativeLayout titleLayout;
        TextView titleView;
        LinearLayout iconLayout;
        FrameLayout[] iconFrames = new FrameLayout[4];
        CompactImageView[] iconImages = new CompactImageView[4];
        TextView[] iconNames = new TextView[4];
        public View dividerView;
    }

}
