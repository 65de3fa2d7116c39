/*
 * Adapter for shows whose post_type picks one of three holders: 0 general, 1 info and 2 video. It
 * also forwards window attach and detach to each CommonViewHolder through onAttach and onDetach,
 * so every holder is told when it enters or leaves the window.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.social.recyclerview.collocation.CollocationGeneralHolder;
import com.jm.android.selrelor.social.recyclerview.collocation.CollocationInfoHolder;
import com.jm.android.selrelor.social.recyclerview.collocation.CollocationVideoHolder;
import com.jm.android.selrelor.social.recyclerview.collocation.CommonViewHolder;
import com.jm.android.selrelor.social.utils.SafeParser;

import java.util.List;

/**
 * Raw type: datas is an untyped List, and getItemViewType casts each entry to
 * SocialClothesRsp.Shows.
 */
public class ShowsAdapter extends BaseRecyclerAdapter2 {

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onItemAttached((CommonViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onItemDetached((CommonViewHolder) holder);
    }

    public ShowsAdapter(List datas) {
        super(datas);
    }

    @Override
    public void registerViewHolders(ViewGroup parent, SparseArray viewHolders) {
        viewHolders.put(0, new CollocationGeneralHolder(parent));
        viewHolders.put(1, new CollocationInfoHolder(parent));
        viewHolders.put(2, new CollocationVideoHolder(parent));
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry, an empty post_type, or any exception such as a failed cast falls back to
        // 0, the general holder.
        int type = 0;
        try {
            SocialClothesRsp.Shows shows = (SocialClothesRsp.Shows) datas.get(position);
            if (shows != null && !TextUtils.isEmpty(shows.post_type)) {
                // post_type is parsed by SafeParser; results 0, 1 and 2 map to themselves and any
                // other value keeps the default 0, so "5" gives 0.
                switch (SafeParser.parseIntOrDefault(shows.post_type)) {
                    case 0:
                        type = 0;
                        break;
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 2;
                        break;
                    default:
                        break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    public void onItemAttached(CommonViewHolder holder) {
        // The base callback runs first, then the holder's own hook.
        super.onViewAttachedToWindow(holder);
        holder.onAttach();
    }

    public void onItemDetached(CommonViewHolder holder) {
        // Same order on detach: base callback, then onDetach.
        super.onViewDetachedFromWindow(holder);
        holder.onDetach();
    }
}
