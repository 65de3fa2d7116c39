/*
 * Binds one SearchHotWord entry to a RecyclerView row and reports analytics events for it.
 * initData stores the scheme and title that the click listener and onSAEvent read later, so it
 * should run before the row is clicked or tracked. The adapter is expected to call
 * onViewAttachedToWindow and onViewDetachedFromWindow. Together they send a view event only when
 * the row stays attached for one second.
 */
package com.selrelor.list.search.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.list.R;
import com.selrelor.list.model.SearchHotWord;

import java.util.HashMap;
import java.util.Map;

public class SearchHotWordHolder extends RecyclerView.ViewHolder {

    /**
     * This is the layout resource that the adapter inflates for this holder.
     */
    public static final int layout_id = R.layout.ls_search_hot_word_holder;
    private ImageView iv_image_number;
    private CompactImageView iv_hot_image;
    private TextView tv_hot_word;
    private TextView tv_description;
    private String scheme;
    private String title;
    /**
     * Keeps the pending delayed view event so that a detach can cancel it.
     */
    private Runnable runnableForSABrowse;

    public SearchHotWordHolder(View itemView) {
        super(itemView);
        iv_image_number = (ImageView) itemView.findViewById(R.id.iv_image_number);
        iv_hot_image = (CompactImageView) itemView.findViewById(R.id.iv_hot_image);
        tv_hot_word = (TextView) itemView.findViewById(R.id.tv_hot_word);
        tv_description = (TextView) itemView.findViewById(R.id.tv_description);
        // The listener is set once per holder and reads the scheme field at click time, so each
        // rebind through initData changes where a click navigates.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is tracked even when the scheme is empty and no navigation
                // follows.
                onSAEvent("click_material");
                if (!TextUtils.isEmpty(scheme)) {
                    Router.create(scheme).start(itemView.getContext());
                }

            }
        });
    }

    public void initData(SearchHotWord searchHotWord){
        scheme = searchHotWord.scheme;
        Context context = itemView.getContext();

        // Without an icon the view is hidden, so a recycled row does not show the rank icon of an
        // earlier entry.
        if (!TextUtils.isEmpty(searchHotWord.icon)) {
            iv_image_number.setVisibility(View.VISIBLE);
            Glide.with(context).load(searchHotWord.icon).into(iv_image_number);
        } else {
            iv_image_number.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(searchHotWord.image)) {
            ImageLoader2.getInstance().displayImage(searchHotWord.image, iv_hot_image, ScreenUtils.dpToPx(6.0F));
        } else {
            String string = com.selrelor.list.common.R.drawable.zhanweitu + "";
            String url = "res://" + context.getPackageName() + "/" + string;
            ImageLoader2.getInstance().displayImage(url, iv_hot_image, ScreenUtils.dpToPx(6.0F));
        }
        // The title is stored for the analytics map that onSAEvent builds.
        title = searchHotWord.title;

        // The text is cleared as well as hidden, so a recycled row never keeps an earlier word.
        if (!TextUtils.isEmpty(searchHotWord.title)) {
            tv_hot_word.setVisibility(View.VISIBLE);
            tv_hot_word.setText(searchHotWord.title);
        } else {
            tv_hot_word.setVisibility(View.GONE);
            tv_hot_word.setText("");
        }

        if (!TextUtils.isEmpty(searchHotWord.desc)) {
            tv_description.setVisibility(View.VISIBLE);
            tv_description.setText(searchHotWord.desc);
        } else {
            tv_description.setVisibility(View.GONE);
            tv_description.setText("");
        }
    }

    public void onViewAttachedToWindow() {
        // A new runnable is created on each attach, and the field keeps only the latest one, which
        // is the one that detach removes.
        runnableForSABrowse = new Runnable() {
            @Override
            public void run() {
                onSAEvent("view_material");
            }
        };
        // The 1000 ms delay means a row detached within one second never sends its view event.
        itemView.postDelayed(runnableForSABrowse, 1000);
    }

    private void onSAEvent(String eventName) {
        Context context = itemView.getContext();
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            params.put("material_page", "search_home");
            params.put("material_position", "rank_list");
            // If initData has not run, title and scheme are null and are put into the map as they
            // are.
            params.put("material_name", title);
            params.put("material_link", scheme);
            AnalyticsTracker.trackSensorsEvent(eventName, params, context);
        }
    }

    public void onViewDetachedFromWindow() {
        // If attach never ran there is nothing to cancel.
        if (runnableForSABrowse != null) {
            itemView.removeCallbacks(runnableForSABrowse);
        }
    }
}
