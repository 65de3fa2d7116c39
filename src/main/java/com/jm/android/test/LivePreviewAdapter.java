package com.jm.android.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;

import java.util.List;

/**
 * One row per hot live, showing its title; the first row's view is where the preview plays.
 */
class LivePreviewAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<SocialIndexLiveRsp.LiveInfo> lives;
    private View previewView;

    LivePreviewAdapter(LivePreviewTestActivity activity, List<SocialIndexLiveRsp.LiveInfo> lives) {
        this.inflater = LayoutInflater.from(activity);
        this.lives = lives;
    }

    @Override
    public int getCount() {
        return lives == null ? 0 : lives.size();
    }

    @Override
    public Object getItem(int position) {
        return lives.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_live_preview_test, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.live_preview_title)).setText(lives.get(position).room_title);
        if (position == 0) {
            previewView = convertView;
        } else if (convertView == previewView) {
            // a recycled first row no longer shows the first live
            previewView = null;
        }
        return convertView;
    }

    /**
     * The first row's view while it is shown, else null.
     */
    View getPreviewView() {
        return previewView;
    }
}
