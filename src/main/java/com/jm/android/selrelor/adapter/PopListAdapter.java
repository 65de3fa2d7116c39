/*
 * Lists at most two promotion entries, each row showing an image, name, optional rules text and,
 * when the entry has a URL, a link label. Rows reuse a PopHolder kept in the view tag. A row with
 * a URL gets a PopLinkClickListener on its layout, which hands the URL to the OnPopClickListener
 * registered through setOnPopClickListener.
 */
package com.jm.android.selrelor.adapter;

import android.widget.BaseAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ProductDetailsPopEntity;

import java.util.ArrayList;
import java.util.List;

public class PopListAdapter extends BaseAdapter {

    OnPopClickListener listener;
    private SelreLorBaseActivity activity;
    private LayoutInflater inflater;
    private List<ProductDetailsPopEntity> entities;

    public PopListAdapter(SelreLorBaseActivity activity, List<ProductDetailsPopEntity> entities) {
        // With a null activity or list the constructor returns early, leaving activity, inflater
        // and entities null.
        if (activity == null || entities == null) {
            return;
        }
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);

        // Keeps only the first two entries: a list of 5 is copied into a new list holding entries
        // 0 and 1, while a list of 2 or fewer is kept by reference.
        if (entities.size() > 2) {
            List<ProductDetailsPopEntity> l = new ArrayList<>();
            int i = 0;
            for (ProductDetailsPopEntity e : entities) {
                if (i >= 2) {
                    break;
                }
                l.add(e);
                i++;
            }
            this.entities = l;
        } else {
            this.entities = entities;
        }
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopHolder holder;
        ProductDetailsPopEntity entity = entities.get(position);
        if (convertView == null) {
            holder = new PopHolder();
            convertView = inflater.inflate(R.layout.product_detail_pop_list_item, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.pop_layout);
            holder.picView = (CompactImageView) convertView.findViewById(R.id.pop_pic);
            holder.nameView = (TextView) convertView.findViewById(R.id.pop_name);
            holder.linkView = (TextView) convertView.findViewById(R.id.pop_link);
            holder.rulesView = (TextView) convertView.findViewById(R.id.pop_rules);
            convertView.setTag(holder);
        } else {
            holder = (PopHolder) convertView.getTag();
        }

        String url = entity.getPopImgUrl();
        // Image load and name text are skipped for empty values.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().loadImage(url, holder.picView);
        }

        String name = entity.getPopName();
        if (!TextUtils.isEmpty(name)) {
            holder.nameView.setText(name);
        }

        String rules = entity.getPopRules();
        // Rules visibility is set on both branches, so a recycled row never keeps another entry's
        // rules showing.
        if (!TextUtils.isEmpty(rules)) {
            holder.rulesView.setVisibility(View.VISIBLE);
            holder.rulesView.setText(rules);
        } else {
            holder.rulesView.setVisibility(View.GONE);
        }

        String link = entity.getPopUrl();
        // With a link, the whole row layout gets a click that forwards the URL. Without one, the
        // link label is hidden and the row click is cleared.
        if (!TextUtils.isEmpty(link)) {
            holder.linkView.setVisibility(View.VISIBLE);
            holder.layout.setOnClickListener(new PopLinkClickListener(this, link));
        } else {
            holder.linkView.setVisibility(View.GONE);
            // Clearing the listener matters for recycled rows, which would otherwise keep the
            // previous entry's link click.
            holder.layout.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * May be set after rows are bound, since PopLinkClickListener reads this field on each click.
     */
    public void setOnPopClickListener(OnPopClickListener l) {
        listener = l;
    }

    /**
     * Holds the five row views found at inflation so rebinding avoids lookups.
     */
    class PopHolder {
        public LinearLayout layout;
        public CompactImageView picView;
        public TextView nameView;
        public TextView linkView;
        public TextView rulesView;
    }

    /**
     * Receives the raw popUrl of the clicked entry.
     */
    public interface OnPopClickListener {
        void onPopUrlClick(String url);

    }
}
