/*
 * Feeds a ListView with a thread of SecretaryMsg entries, drawing each one from either a server
 * row layout (type 0) or a client row layout (type 1). getView picks the layout from the message's
 * mType and reuses a recycled row only when its holder has the needed views. A timestamp is shown
 * above the first message and above any message for which isLaterThan5Min reports a gap from the
 * one before. Client rows also load avatarUrl, a public field set by the caller, as a circular
 * image. setData swaps the list and redraws.
 */
package com.jm.android.selrelor.social.adapter;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SecretaryMsg;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SecretaryMsgAdapter extends BaseAdapter {
    private static final String TAG = SecretaryMsgAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    private List<SecretaryMsg> messages;
    private SelreLorBaseActivity activity;
    public String avatarUrl;

    public SecretaryMsgAdapter(SelreLorBaseActivity activity, List<SecretaryMsg> messages) {
        this.activity = activity;
        this.messages = messages;
        this.inflater = LayoutInflater.from(activity);
    }

    public void setData(List<SecretaryMsg> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list gives type 0. Otherwise mType is returned as is, and only 0 and 1
        // have a case in getView.
        if (messages == null || messages.isEmpty()) {
            return 0;
        } else {
            return messages.get(position).mType;
        }

    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps a separate pool of recycled rows for each type, so this count must cover
        // every mType value that occurs.
        return 2;
    }

    @Override
    public int getCount() {
        if (messages == null || messages.isEmpty()) {
            return 0;
        } else {
            return messages.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (messages != null) {
            return messages.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever setData replaces or reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int viewType = getItemViewType(position);
        ViewHolder vh = null;
        switch (viewType) {
            case 0:
                // A recycled row is reused only if its holder found the server time view. Client
                // rows leave that field null, so they are inflated afresh instead of being reused
                // here.
                if (convertView == null || ((ViewHolder) convertView.getTag()).mSendTimeServer == null) {
                    convertView = inflater.inflate(R.layout.secretary_list_server_item, null);
                    vh = new ViewHolder(convertView);
                    convertView.setTag(vh);
                } else {
                    vh = (ViewHolder) convertView.getTag();

                }
                SecretaryMsg msg1 = messages.get(position);
                // Hidden first because a recycled row may still show the time of the message it
                // held before.
                vh.mSendTimeServer.setVisibility(View.GONE);
                if (position > 0) {
                    SecretaryMsg msgPre = messages.get(position - 1);
                    if (msg1.isLaterThan5Min(msgPre)) {
                        vh.mSendTimeServer.setVisibility(View.VISIBLE);
                        // The argument is true unless the message is from today, and the first
                        // message always passes true.
                        vh.mSendTimeServer.setText(msg1.getTime(msg1.isMsgInToday() ? false : true));
                    }
                } else {
                    vh.mSendTimeServer.setVisibility(View.VISIBLE);
                    vh.mSendTimeServer.setText(msg1.getTime(true));
                }
                vh.mMsgServer.setText(msg1.text);
                vh.mMsgServer.setAutoLinkMask(Linkify.ALL);
                // LinkMovementMethod makes the links in the text respond to taps.
                vh.mMsgServer.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 1:
                if (convertView == null || ((ViewHolder) convertView.getTag()).mSendTimeClient == null) {
                    convertView = inflater.inflate(R.layout.secretary_list_client_item, null);
                    vh = new ViewHolder(convertView);
                    convertView.setTag(vh);

                } else {
                    vh = (ViewHolder) convertView.getTag();
                }
                vh.mSendTimeClient.setVisibility(View.GONE);
                SecretaryMsg msg2 = messages.get(position);
                if (position > 0) {
                    SecretaryMsg msg2pre = messages.get(position - 1);
                    if (msg2.isLaterThan5Min(msg2pre)) {
                        vh.mSendTimeClient.setVisibility(View.VISIBLE);
                        vh.mSendTimeClient.setText(msg2.getTime(msg2.isMsgInToday() ? false : true));
                    }
                } else {
                    vh.mSendTimeClient.setVisibility(View.VISIBLE);
                    vh.mSendTimeClient.setText(msg2.getTime(true));
                }

                // With an empty avatarUrl no load starts, and a recycled row keeps whatever image
                // it showed before. CircleTransform crops the image to a circle, and
                // SocialConstants.bitmapConfig sets its bitmap format.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    Picasso.with(activity).load(avatarUrl).config(SocialConstants.bitmapConfig).transform(new CircleTransform()).into(vh.mUserIconClient);
                }
                vh.mMsgClient.setText(msg2.text);
                vh.mMsgClient.setAutoLinkMask(Linkify.ALL);
                vh.mMsgClient.setMovementMethod(LinkMovementMethod.getInstance());
                break;
        }
        return convertView;
    }

    static class ViewHolder {

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.client_msg_text)
        TextView mMsgClient;
        @BindView(R.id.server_msg_text)
        TextView mMsgServer;
        @BindView(R.id.client_send_time)
        TextView mSendTimeClient;
        @BindView(R.id.server_send_time)
        TextView mSendTimeServer;
        @BindView(R.id.client_headicon)
        ImageView mUserIconClient;
        @BindView(R.id.server_headicon)
        ImageView mUserIconServer;

    }
}
