/*
 * Shows social categories in a list where each row is either a title row or a row of up to three
 * square label icons, and reports a tapped label to an outer listener. The constructor picks the
 * row layout from the show type and sizes the icons from the screen width. getView then recycles
 * rows through a holder kept in the view's tag and binds each category by its mShowType. clear and
 * setCategories each replace the category list wholesale and call notifyDataSetChanged so the list
 * redraws.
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
import com.jm.android.selrelor.tools.BaseToolsHelper2;

import java.util.ArrayList;

public class CategoryGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList<SocialCategory> categories;

    /**
     * Each label click listener reads this at click time, so a listener set after rows are bound
     * still receives clicks.
     */
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(SocialLabel label);
    }

    /**
     * Gap in pixels, used both as each icon's left margin and in the width formula.
     */
    private final int padding = BaseToolsHelper2.dip2px(10.0F);
    private int itemLayoutRes;
    private SocialGridCategorysActivity.ShowType showType;
    /**
     * Both defaults are overwritten by computeItemSize in the constructor.
     */
    private int screenWidth = 1080;
    private int itemSize = BaseToolsHelper2.dip2px(112.0F);
    private LinearLayout.LayoutParams itemLayoutParams = null;
    private SelreLorBaseActivity activity;

    public CategoryGridAdapter(SelreLorBaseActivity activity, ArrayList<SocialCategory> categories, SocialGridCategorysActivity.ShowType showType) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.categories = categories;
        this.showType = showType;
        // Only these two show types choose a layout; the chosen layout must provide every view id
        // looked up in getView.
        if (this.showType == SocialGridCategorysActivity.ShowType.TYPE_CATEGORY) {
            itemLayoutRes = R.layout.social_grid_category_item;
        } else if (this.showType == SocialGridCategorysActivity.ShowType.TYPE_ACTIVE) {
            itemLayoutRes = R.layout.social_grid_category_text_center_item;
        }
        computeItemSize();
    }

    // three square items per row, separated by four paddings
    private void computeItemSize() {
        screenWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Example: a 1080 px screen with a 30 px padding gives (1080 - 120) / 3 = 320 px; three
        // 320 px items, each with a 30 px left margin, use 1050 px and leave 30 px on the right.
        itemSize = (int) ((screenWidth - padding * 4.0) / 3.0);
        itemLayoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        itemLayoutParams.setMargins(padding, 0, 0, 0);
    }

    public void clear() {
        // Assigns a fresh empty list instead of clearing the current one, so a list the caller
        // passed to setCategories is left intact.
        categories = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    public void setCategories(ArrayList<SocialCategory> categories) {
        // Keeps the caller's list itself, so later changes to that list appear after the next
        // notifyDataSetChanged.
        this.categories = categories;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or beyond the size give null instead of an exception.
        if (categories == null || categories.size() <= position) {
            return null;
        }
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class CategoryViewHolder {

        RelativeLayout rowTitleLayout;
        TextView rowTitleText;

        LinearLayout iconContainer;

        public View divider;

        /**
         * Four slots are looked up, but binding fills only the first three.
         */
        FrameLayout[] iconFrames = new FrameLayout[4];
        CompactImageView[] iconImages = new CompactImageView[4];
        TextView[] iconNames = new TextView[4];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // With no data, a bare View without a tag is returned; if it is later handed back as
        // convertView, its missing tag makes the holder null below.
        if (categories == null || categories.size() == 0) {
            view = new View(activity);
            return view;
        }

        CategoryViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new CategoryViewHolder();

            // Views are looked up once per inflated row and kept in the holder, which is set as
            // the view's tag.
            view = inflater.inflate(itemLayoutRes, null);

            viewHolder.rowTitleLayout = (RelativeLayout) view.findViewById(R.id.rl_category_item_title);
            viewHolder.rowTitleText = (TextView) view.findViewById(R.id.tv_category_item_title);

            viewHolder.iconContainer = (LinearLayout) view.findViewById(R.id.linear_category_icon_item);

            viewHolder.iconFrames[0] = (FrameLayout) view.findViewById(R.id.frame_catetory_icon1);
            viewHolder.iconImages[0] = (CompactImageView) view.findViewById(R.id.iv_found_category_icon1);
            viewHolder.iconNames[0] = (TextView) view.findViewById(R.id.tv_found_category_name1);

            viewHolder.iconFrames[1] = (FrameLayout) view.findViewById(R.id.frame_catetory_icon2);
            viewHolder.iconImages[1] = (CompactImageView) view.findViewById(R.id.iv_found_category_icon2);
            viewHolder.iconNames[1] = (TextView) view.findViewById(R.id.tv_found_category_name2);

            viewHolder.iconFrames[2] = (FrameLayout) view.findViewById(R.id.frame_catetory_icon3);
            viewHolder.iconImages[2] = (CompactImageView) view.findViewById(R.id.iv_found_category_icon3);
            viewHolder.iconNames[2] = (TextView) view.findViewById(R.id.tv_found_category_name3);

            viewHolder.iconFrames[3] = (FrameLayout) view.findViewById(R.id.frame_catetory_icon4);
            viewHolder.iconImages[3] = (CompactImageView) view.findViewById(R.id.iv_found_category_icon4);
            viewHolder.iconNames[3] = (TextView) view.findViewById(R.id.tv_found_category_name4);

            viewHolder.divider = view.findViewById(R.id.view_category_item_divider);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) convertView.getTag();
            view = convertView;
        }

        // Returns null rather than binding when the holder is unusable.
        if (viewHolder == null) {
            return null;
        }

        SocialCategory category = categories.get(position);
        // A non-title category must be non-null with non-empty mRowDatas; otherwise the row is
        // shown empty. A title row does not need row data.
        if (category == null || (category.mShowType != 1 && category.mRowDatas.size() == 0)) {
            viewHolder.rowTitleLayout.setVisibility(View.GONE);
            viewHolder.iconContainer.setVisibility(View.GONE);
            viewHolder.divider.setVisibility(View.GONE);
            return view;
        }

        // Any type other than 1 or 2 changes nothing, so the row keeps the visibility it was
        // inflated or recycled with.
        switch (category.mShowType) {
            case 1:

                viewHolder.rowTitleLayout.setVisibility(View.VISIBLE);
                viewHolder.iconContainer.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
                break;
            case 2:

                viewHolder.rowTitleLayout.setVisibility(View.GONE);
                viewHolder.iconContainer.setVisibility(View.VISIBLE);
                viewHolder.divider.setVisibility(View.GONE);

                SocialLabel label;
                int dataIndex = 0;
                // iconIndex walks the first three entries of mRowDatas while dataIndex counts the
                // labels actually shown, so null entries are skipped and later labels move left.
                // Example: [A, null, B] puts A in slot 0 and B in slot 1, and the loop below hides
                // slot 2. Entries after the third are never shown.
                for (int iconIndex = 0; iconIndex < 3; iconIndex++) {
                    // Every frame gets the computed square size and margin on each bind, whether
                    // or not it ends up visible.
                    viewHolder.iconFrames[iconIndex].setLayoutParams(itemLayoutParams);

                    if (iconIndex >= category.mRowDatas.size()) {

                        // INVISIBLE rather than GONE keeps the slot's space, so the filled icons
                        // stay in their columns.
                        viewHolder.iconFrames[iconIndex].setVisibility(View.INVISIBLE);
                    } else {
                        label = category.mRowDatas.get(iconIndex);
                        if (label == null) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(label.pic)) {
                            viewHolder.iconImages[dataIndex].roundedCornerRadius(5);
                            ImageLoader.getInstance().loadImage(label.pic, viewHolder.iconImages[dataIndex]);
                        }
                        viewHolder.iconNames[dataIndex].setText(label.name);

                        viewHolder.iconFrames[dataIndex].setVisibility(View.VISIBLE);
                        // A new click listener on each bind ties the frame to the label now shown
                        // in it, replacing any listener left from a recycled row.
                        viewHolder.iconFrames[dataIndex].setOnClickListener(new SocialLabelClickListener(label));
                        dataIndex++;
                    }
                }
                // Hides every slot from the first unused one onward, which covers slots freed by
                // skipped null labels.
                for (int emptyIndex = dataIndex; emptyIndex < 3; emptyIndex++) {
                    viewHolder.iconFrames[emptyIndex].setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
        return view;
    }

    private class SocialLabelClickListener implements View.OnClickListener {

        private SocialLabel label;

        SocialLabelClickListener(SocialLabel label) {
            this.label = label;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(label);
            }
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
