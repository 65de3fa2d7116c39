/*
 * List adapter that lays out tag labels two per row: row n shows labels 2n and 2n+1, each bound by
 * a LabelViewHolder to a title, attention and post counts, an icon and up to three blog
 * thumbnails. getView recycles rows through a LabelRowHolder kept in the view tag and resets both
 * halves before rebinding. Clicks return through small listener classes to LabelClickCallback: a
 * label view carries its label index as its tag, and a thumbnail carries a LabelTag.
 */
package com.jm.android.selrelor.social.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.UserLabelRsp;

import java.util.ArrayList;
import java.util.List;

public class LabelBlogAdapter extends BaseAdapter {
    /**
     * Null means clicks are ignored; LabelItemClickListener reads this field directly.
     */
    LabelClickCallback listener;
    private SelreLorBaseActivity activity;
    private LayoutInflater inflater;
    List<UserLabelRsp.LabelsEntity> labels = new ArrayList<>();

    public LabelBlogAdapter(SelreLorBaseActivity activity) {

        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Null or empty input is ignored, so no refresh happens in that case.
     */
    public void appendLabels(List<UserLabelRsp.LabelsEntity> list) {
        if (list != null && list.size() > 0) {
            this.labels.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the given list object itself, so an empty list clears the data and refreshes; null is
     * ignored.
     */
    public void setLabels(List<UserLabelRsp.LabelsEntity> list) {
        if (list != null) {
            this.labels = list;
            notifyDataSetChanged();
        }
    }

    // each row shows two labels
    @Override
    public int getCount() {
        // Rounds up to leave room for a last half row: 5 labels give (5+1)/2 = 3 rows, 4 labels
        // give 2.
        return labels != null ? (labels.size() + 1) / 2 : 0;
    }

    @Override
    public Object getItem(int position) {
        return labels != null && labels.size() > position ? labels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        LabelRowHolder rowHolder;
        if (labels == null || labels.size() == 0) {
            return null;
        }

        // A recycled row is reset first so that images, texts and listeners from its previous
        // labels do not carry into this row.
        if (view == null) {
            view = inflater.inflate(R.layout.social_owner_labels_item, null);
            rowHolder = new LabelRowHolder(view);
            view.setTag(rowHolder);
        } else {
            rowHolder = (LabelRowHolder) view.getTag();
            rowHolder.reset();
        }

        UserLabelRsp.LabelsEntity[] labelDataArray = new UserLabelRsp.LabelsEntity[2];
        // With 5 labels, row 2 binds label 4 on the left; the right index 5 fails 5 < 5, so that
        // half is hidden.
        if (position * 2 < labels.size()) {
            labelDataArray[0] = labels.get(position * 2);
            rowHolder.bindLeft(labelDataArray[0], position * 2);
        } else {
            rowHolder.hideLeft();
        }

        if (position * 2 + 1 < labels.size()) {
            labelDataArray[1] = labels.get(position * 2 + 1);
            rowHolder.bindRight(labelDataArray[1], position * 2 + 1);
        } else {
            // INVISIBLE keeps the hidden half's layout space, unlike GONE.
            rowHolder.hideRight();
        }
        return view;
    }

    /**
     * Loads only non-empty URLs, shows the thumbnail and tags it so dispatchBlogClick can find its
     * show entry; callers pass the label's index in labels as row, not the list row.
     */
    private void loadBlogIcon(ImageView iconView, String iconUrl, int row, int column) {
        if (!TextUtils.isEmpty(iconUrl)) {
            com.squareup.picasso.Picasso.with(activity).load(iconUrl).into(iconView);
        }
        iconView.setVisibility(View.VISIBLE);
        LabelTag tag = new LabelTag();
        tag.row = row;
        tag.column = column;
        iconView.setTag(tag);
        iconView.setOnClickListener(new LabelBlogIconClickListener(this));
    }

    /**
     * A tag with row 3 and column 1 resolves to labels.get(3).shows.get(1); with no listener the
     * click is dropped.
     */
    void dispatchBlogClick(View view) {
        if (listener != null) {
            final LabelTag tag = (LabelTag) view.getTag();
            listener.onLabelBlogClick(labels.get(tag.row).shows.get(tag.column));
        }
    }

    public void setListener(LabelClickCallback listener) {
        this.listener = listener;
    }

    /**
     * adapter captures the outer instance so that LabelItemClickListener can reach listener and
     * labels.
     */
    class LabelViewHolder {
        final LabelBlogAdapter adapter = LabelBlogAdapter.this;
        View container;
        View labelView;
        View blogIconGroup;
        TextView titleView;
        TextView focusCountView;
        TextView blogsCountView;

        ImageView labelIcon;
        ImageView blogIcon1;
        ImageView blogIcon2;
        ImageView blogIcon3;


        LabelViewHolder(View view) {
            container = view;
            labelView = view.findViewById(R.id.item_label);
            blogIconGroup = view.findViewById(R.id.label_blog_icon_group);

            titleView = (TextView) view.findViewById(R.id.item_title);
            focusCountView = (TextView) view.findViewById(R.id.item_focus_count);

            blogsCountView = (TextView) view.findViewById(R.id.item_blogs_count);

            labelIcon = (ImageView) view.findViewById(R.id.label_icon);
            blogIcon1 = (ImageView) view.findViewById(R.id.label_blog_icon_1);
            blogIcon2 = (ImageView) view.findViewById(R.id.label_blog_icon_2);
            blogIcon3 = (ImageView) view.findViewById(R.id.label_blog_icon_3);

            // Handlers are attached later only for content that is actually bound, so empty slots
            // stay unclickable.
            clearClickListeners();
        }

        void clearClickListeners() {
            labelView.setOnClickListener(null);
            blogIcon1.setOnClickListener(null);
            blogIcon2.setOnClickListener(null);
            blogIcon3.setOnClickListener(null);
        }

        /**
         * Undoes everything bindLabel set: images, visibility, click handlers and texts.
         */
        void resetViews() {
            labelIcon.setImageBitmap(null);
            labelIcon.setVisibility(View.INVISIBLE);

            clearClickListeners();

            blogIcon1.setImageBitmap(null);
            blogIcon1.setVisibility(View.INVISIBLE);
            blogIcon2.setImageBitmap(null);
            blogIcon2.setVisibility(View.INVISIBLE);
            blogIcon3.setImageBitmap(null);
            blogIcon3.setVisibility(View.INVISIBLE);

            titleView.setText("");
            focusCountView.setText("");
            blogsCountView.setText("");
        }

        /**
         * index is the label's position in labels; it goes into the label view's tag and into each
         * loaded thumbnail's LabelTag.
         */
        void bindLabel(UserLabelRsp.LabelsEntity entity, int index) {
            labelView.setTag(index);
            labelView.setOnClickListener(new LabelItemClickListener(this));

            titleView.setText("# " + entity.name);
            focusCountView.setText(entity.attention_count + "人关注");
            blogsCountView.setText(entity.use_count + "个帖子");

            labelIcon.setVisibility(View.VISIBLE);
            // Cancelling when there is no picture stops an earlier pending load on this recycled
            // view from filling the icon with another label's image.
            if (!TextUtils.isEmpty(entity.pic)) {
                com.squareup.picasso.Picasso.with(activity).load(entity.pic).into(labelIcon);
            } else {
                com.squareup.picasso.Picasso.with(activity).cancelRequest(labelIcon);
            }

            // Each slot k takes shows[k] only if that entry exists and has a non-empty major_pic;
            // otherwise it cancels any pending load and shows the placeholder with no click
            // handler. A label with two shows fills slots 1 and 2, and slot 3 gets the
            // placeholder.
            if (entity.shows != null && entity.shows.size() > 0 && !TextUtils.isEmpty(entity.shows.get(0).major_pic)) {
                UserLabelRsp.LabelsEntity.ShowsEntity showsEntity = entity.shows.get(0);
                loadBlogIcon(blogIcon1, showsEntity.major_pic, index, 0);
            } else {
                com.squareup.picasso.Picasso.with(activity).cancelRequest(blogIcon1);
                blogIcon1.setImageResource(R.drawable.social_label_item_blog_icon_empty);
            }
            // Made visible even when showing the placeholder, so every bound label shows three
            // slots.
            blogIcon1.setVisibility(View.VISIBLE);

            if (entity.shows != null && entity.shows.size() > 1 && !TextUtils.isEmpty(entity.shows.get(1).major_pic)) {
                UserLabelRsp.LabelsEntity.ShowsEntity showsEntity = entity.shows.get(1);
                loadBlogIcon(blogIcon2, showsEntity.major_pic, index, 1);
            } else {
                com.squareup.picasso.Picasso.with(activity).cancelRequest(blogIcon2);
                blogIcon2.setImageResource(R.drawable.social_label_item_blog_icon_empty);
            }
            blogIcon2.setVisibility(View.VISIBLE);

            if (entity.shows != null && entity.shows.size() > 2 && !TextUtils.isEmpty(entity.shows.get(2).major_pic)) {
                UserLabelRsp.LabelsEntity.ShowsEntity showsEntity = entity.shows.get(2);
                loadBlogIcon(blogIcon3, showsEntity.major_pic, index, 2);
            } else {
                com.squareup.picasso.Picasso.with(activity).cancelRequest(blogIcon3);
                blogIcon3.setImageResource(R.drawable.social_label_item_blog_icon_empty);
            }
            blogIcon3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pairs the holders for the left and right containers of one row layout.
     */
    class LabelRowHolder {

        LabelViewHolder left;
        LabelViewHolder right;

        LabelRowHolder(View view) {

            View left = view.findViewById(R.id.label_blog_left);
            this.left = new LabelViewHolder(left);

            View right = view.findViewById(R.id.label_blog_right);
            this.right = new LabelViewHolder(right);
        }

        void bindLeft(UserLabelRsp.LabelsEntity data, int index) {
            left.container.setVisibility(View.VISIBLE);
            left.bindLabel(data, index);
        }

        void hideLeft() {
            left.container.setVisibility(View.INVISIBLE);
        }

        void bindRight(UserLabelRsp.LabelsEntity data, int index) {
            right.container.setVisibility(View.VISIBLE);
            right.bindLabel(data, index);
        }

        void hideRight() {
            right.container.setVisibility(View.INVISIBLE);
        }

        void reset() {
            left.resetViews();
            right.resetViews();
        }
    }

    /**
     * row and column are filled in by loadBlogIcon and read back in dispatchBlogClick.
     */
    private class LabelTag {
        int row;
        int column;
    }

    /**
     * onLabelClick receives the whole label entry; onLabelBlogClick receives the show entry behind
     * a tapped thumbnail.
     */
    public static interface LabelClickCallback {
        void onLabelClick(UserLabelRsp.LabelsEntity label);

        void onLabelBlogClick(UserLabelRsp.LabelsEntity.ShowsEntity show);
    }
}
