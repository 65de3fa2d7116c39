/*
 * Builds a ViewPager of emoji pages. setEmojis slices the list into pages of 20, inflates one view
 * per page ahead of time and wires its selection and delete callbacks to the shared listener,
 * while instantiateItem only attaches the cached view. setPageCount must come before setEmojis,
 * because the slicing loop runs pageCount times. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged makes the pager rebuild every page from the new cache.
 */
package com.jm.android.jmchat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jm.android.jmchat.bean.response.ChatIMEmojiRsp;
import com.jm.android.jmchat.view.EmojiView;
import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {
    int pageCount = 0;

    /**
     * Maps each page index to its slice of emojis and to its prebuilt view; each setEmojis call
     * overwrites both.
     */
    SparseArray<List<ChatIMEmojiRsp.Emoji>> pageEmojis = new SparseArray<>();
    SparseArray<View> pageViews = new SparseArray<>();

    LayoutInflater inflater;

    OnEmojiClickListener listener;

    public EmojiPagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cached view itself is returned as the page key, which isViewFromObject matches by
        // identity.
        View view = pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setPageCount(int count) {
        pageCount = count;
    }

    /**
     * Worked example: 45 emojis with pageCount 3 give slices [0,20), [20,40) and [40,45). A
     * pageCount above what is needed yields empty pages, and one below leaves the remaining emojis
     * unshown.
     */
    public void setEmojis(List<ChatIMEmojiRsp.Emoji> emojiList) {
        int index = 0;
        for (int i = 0; i < pageCount; i++) {
            int subListEndIndex = index + 20;
            if (subListEndIndex > emojiList.size()) {
                subListEndIndex = emojiList.size();
            }
            // subList returns a view backed by emojiList, not a copy, so later structural changes
            // to emojiList leave these slices undefined under the List contract.
            pageEmojis.put(i, emojiList.subList(index, subListEndIndex));

            index = subListEndIndex;

            // Inflated without a parent; instantiateItem attaches it later.
            View view = inflater.inflate(R.layout.im_chat_emoji_view, null);

            EmojiView emojiView = (EmojiView) view.findViewById(R.id.emoji_view);
            emojiView.setEmojis(pageEmojis.get(i));

            ImageView deleteEmoji = (ImageView) view.findViewById(R.id.emoji_delete);

            // A per-page copy of i, captured so each callback reads its own slice.
            final int currentPageIndex = i;
            emojiView.setOnEmojiSelectListener(new EmojiView.EmojiSelectListener() {

                @Override
                public void onEmojiSelected(int emojiIdx) {
                    // emojiIdx is checked against the page's size before the lookup, so an index
                    // past the slice, or a missing listener, is ignored.
                    List<ChatIMEmojiRsp.Emoji> currentPageEmojiList = new ArrayList<>();
                    currentPageEmojiList.addAll(pageEmojis.get(currentPageIndex));
                    if (emojiIdx < currentPageEmojiList.size() && listener != null) {
                        listener.onEmojiSelected(currentPageEmojiList.get(emojiIdx));
                    }
                }
            });

            deleteEmoji.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The delete tap goes to the listener; the calls around it are click-tracking
                    // hooks.
                    if (listener != null) {
                        listener.onDeleteClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            pageViews.put(i, view);
        }

        notifyDataSetChanged();
    }

    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        this.listener = onEmojiClickListener;
    }

    /**
     * Receives emoji picks and delete taps from every page.
     */
    public interface OnEmojiClickListener {
        void onEmojiSelected(ChatIMEmojiRsp.Emoji emoji);
        void onDeleteClick();
    }
}
