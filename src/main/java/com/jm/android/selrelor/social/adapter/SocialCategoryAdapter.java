/*
 * Binds a list of categories to grid rows, where each row is either a title row or a row of up to
 * three icon-and-name cells sized to fit the screen width. The constructor picks the row layout
 * from the show type and then computes one shared cell size. getView reuses inflated rows through
 * a view holder and fills cells from the category's row labels. Clicks on a filled cell pass its
 * label to the listener set through setOnItemClickListener.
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
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.SocialGridCategorysActivity;
import com.jm.android.selrelor.social.bean.SocialCategory;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.tools.ScreenUtils;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

/**
 * Rows come from the list passed in or set later; the adapter keeps that list reference rather
 * than a copy, so changes the caller makes show up after the next notifyDataSetChanged.
 */
public class SocialCategoryAdapter extends BaseAdapter {

    public static interface OnItemClickListener {
        void onItemClick(SocialLabel label);
    }

    private SelreLorBaseActivity activity;
    private ArrayList<SocialCategory> categories;
    private LayoutInflater inflater;
    /**
     * Fixed gap in pixels placed to the left of each cell; it is also used in the cell-width
     * formula.
     */
    private final int itemMargin = ScreenUtils.dipToPx(10.0F);
    /**
     * Placeholders only; initSizes replaces both with the real display width and the computed cell
     * size.
     */
    private int screenWidth = 1080;
    private int itemSize = ScreenUtils.dipToPx(112.0F);
    /**
     * A single LayoutParams instance that is shared by every cell in every row, so all cells get
     * the same size and left margin.
     */
    private LinearLayout.LayoutParams itemLayoutParams = null;
    private int itemLayoutRes;
    private SocialGridCategorysActivity.ShowType showType;

    public SocialCategoryAdapter(SelreLorBaseActivity activity, ArrayList<SocialCategory> datas, SocialGridCategorysActivity.ShowType showType) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        categories = datas;
        this.showType = showType;

        if (this.showType == SocialGridCategorysActivity.ShowType.TYPE_CATEGORY) {
            itemLayoutRes = R.layout.social_grid_category_item;
        } else if (this.showType == SocialGridCategorysActivity.ShowType.TYPE_ACTIVE) {
            itemLayoutRes = R.layout.social_grid_category_text_center_item;
        }

        // Must run after activity is assigned, because initSizes reads the window service from it.
        initSizes();
    }

    private void initSizes() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        // Four margins are taken out of the width, and what is left is split three ways. With a
        // width of 1080 and a 30 px margin, this gives (1080 - 120) / 3 = 320. Three cells with
        // left margins use 1050 px, which leaves one 30 px margin at the right edge.
        itemSize = (int) ((screenWidth - itemMargin * 4.0) / 3);
        itemLayoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        itemLayoutParams.setMargins(itemMargin, 0, 0, 0);
    }

    /**
     * Swaps in a fresh empty list instead of clearing the current one, so a list the caller still
     * holds is left untouched.
     */
    public void clear() {
        categories = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setCategories(ArrayList<SocialCategory> datas) {
        categories = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or for a position past the end instead of throwing.
        return categories != null && categories.size() > position ? categories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no data, a blank placeholder view is returned and no row layout is inflated.
        if (categories == null || categories.size() == 0) {
            return new View(activity);
        }
        CategoryViewHolder holder;
        if (convertView == null) {
            holder = new CategoryViewHolder();
            // On this path the row is inflated and all its child views are looked up once. Later
            // calls find them again through the holder stored as the view's tag.
            convertView = inflater.inflate(itemLayoutRes, null);

            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_category_item_title);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_category_item_title);

            holder.iconLayout = (LinearLayout) convertView.findViewById(R.id.linear_category_icon_item);
            holder.iconFrames[0] = (FrameLayout) convertView.findViewById(R.id.frame_catetory_icon1);
            holder.iconViews[0] = (CompactImageView) convertView.findViewById(R.id.iv_found_category_icon1);
            holder.nameViews[0] = (TextView) convertView.findViewById(R.id.tv_found_category_name1);

            holder.iconFrames[1] = (FrameLayout) convertView.findViewById(R.id.frame_catetory_icon2);
            holder.iconViews[1] = (CompactImageView) convertView.findViewById(R.id.iv_found_category_icon2);
            holder.nameViews[1] = (TextView) convertView.findViewById(R.id.tv_found_category_name2);

            holder.iconFrames[2] = (FrameLayout) convertView.findViewById(R.id.frame_catetory_icon3);
            holder.iconViews[2] = (CompactImageView) convertView.findViewById(R.id.iv_found_category_icon3);
            holder.nameViews[2] = (TextView) convertView.findViewById(R.id.tv_found_category_name3);

            holder.iconFrames[3] = (FrameLayout) convertView.findViewById(R.id.frame_catetory_icon4);
            holder.iconViews[3] = (CompactImageView) convertView.findViewById(R.id.iv_found_category_icon4);
            holder.nameViews[3] = (TextView) convertView.findViewById(R.id.tv_found_category_name4);

            holder.divider = convertView.findViewById(R.id.view_category_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        if (holder == null) {
            return null;
        }

        final SocialCategory category = categories.get(position);
        if (category == null) {
            return null;
        }

        // The category's own show type picks the row form: 1 shows only the title area, and 2
        // shows only the icon row.
        switch (category.mShowType) {
            case 1:
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.iconLayout.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                break;

            case 2: {
                holder.titleLayout.setVisibility(View.GONE);
                holder.iconLayout.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.GONE);
                // i walks the first three row labels, while index counts only non-null labels.
                // Null labels are skipped without using up a cell, so filled cells pack to the
                // left. For example, labels [A, null, B] fill cells 0 and 1.
                for (int i = 0, index = 0; i < 3; i++) {
                    holder.iconFrames[i].setLayoutParams(itemLayoutParams);
                    // Each slot starts INVISIBLE rather than GONE until a label fills it, so empty
                    // slots keep their space and a short row stays left-aligned.
                    holder.iconFrames[i].setVisibility(View.INVISIBLE);
                    if (i >= category.mRowDatas.size()) {
                        continue;
                    }
                    final SocialLabel socialLabel = category.mRowDatas.get(i);
                    if (socialLabel != null) {
                        // A label without a picture keeps its name, but the image view becomes
                        // INVISIBLE so the cell keeps its size.
                        if (!TextUtils.isEmpty(socialLabel.pic)) {
                            holder.iconViews[index].roundedCornerRadius(5);
                            holder.iconViews[index].setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().loadImage(socialLabel.pic, holder.iconViews[index]);
                        } else {
                            holder.iconViews[index].setVisibility(View.INVISIBLE);
                        }
                        holder.nameViews[index].setText(socialLabel.name);
                        holder.iconFrames[index].setVisibility(View.VISIBLE);
                        // A new listener is set on every bind, which replaces the one from the
                        // row's previous use. The captured label is the one shown right now.
                        holder.iconFrames[index].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // The listener field is read at click time, so a listener set
                                // after binding still gets clicks. When no listener is set, the
                                // click is only recorded by the instrumentation enter and exit
                                // calls.
                                if (listener != null) {
                                    CrashTracker.onClick(v);
                                    listener.onItemClick(socialLabel);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                        index++;
                    }
                }
                break;
            }
        }
        return convertView;
    }

    /**
     * The three arrays are parallel by cell slot, so the same index refers to a cell's frame, its
     * image and its name.
     */
    private class CategoryViewHolder {
        RelativeLayout titleLayout;
        TextView titleView;
        LinearLayout iconLayout;
        FrameLayout[] iconFrames = new FrameLayout[4];
        CompactImageView[] iconViews = new CompactImageView[4];
        TextView[] nameViews = new TextView[4];
        public View divider;
    }

    public OnItemClickListener listener;

    /**
     * Replaces any earlier listener; passing null stops click delivery for cells that are already
     * bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
