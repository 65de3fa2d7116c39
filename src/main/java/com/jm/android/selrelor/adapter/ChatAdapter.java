package com.jm.android.selrelor.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.CustomServiceChatActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ChatContentEntity;
import com.jm.android.selrelor.pojo.CustomServicePicture;

import java.util.List;

/**
 * The rows of the customer-service chat: tips (types 100 and above) in the middle, the agent's
 * messages on the left and the user's on the right; pictures as images, the other contents as
 * their text. Each row takes the screen's click and long-click handling for its position.
 */
public class ChatAdapter extends BaseAdapter {
    private static final int ROW_TIP = 0;
    private static final int ROW_LEFT_TEXT = 1;
    private static final int ROW_RIGHT_TEXT = 2;
    private static final int ROW_LEFT_IMAGE = 3;
    private static final int ROW_RIGHT_IMAGE = 4;

    private final CustomServiceChatActivity activity;
    private final List<ChatContentEntity> messages;

    public ChatAdapter(CustomServiceChatActivity activity, List<ChatContentEntity> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatContentEntity getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        ChatContentEntity entity = getItem(position);
        if (entity.getType() >= 100 || entity.getType() == 0) {
            return ROW_TIP;
        }
        boolean right = entity.getDirection() == ChatContentEntity.CHAT_RIGHT;
        if (entity.getType() == ChatContentEntity.STYLE_CHAT_IMAGE) {
            return right ? ROW_RIGHT_IMAGE : ROW_LEFT_IMAGE;
        }
        return right ? ROW_RIGHT_TEXT : ROW_LEFT_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatContentEntity entity = getItem(position);
        int rowType = getItemViewType(position);
        if (convertView == null) {
            int[] layouts = {R.layout.item_cs_chat_tip, R.layout.item_cs_receive_text_msg, R.layout.item_cs_send_text_msg,
                    R.layout.item_cs_receive_image_msg, R.layout.item_cs_send_image_msg};
            convertView = LayoutInflater.from(activity).inflate(layouts[rowType], parent, false);
        }
        if (rowType == ROW_TIP) {
            ((TextView) convertView.findViewById(R.id.cs_chat_tip)).setText(entity.getSendTime());
            return convertView;
        }
        View content;
        if (rowType == ROW_LEFT_IMAGE || rowType == ROW_RIGHT_IMAGE) {
            ImageView image = (ImageView) convertView.findViewById(R.id.cs_image_msg_content);
            CustomServicePicture picture = entity.getImageContent();
            if (picture != null && picture.getBitmap() != null) {
                image.setImageBitmap(picture.getBitmap());
            } else if (picture != null && !TextUtils.isEmpty(picture.getImageUrl())) {
                ImageLoader2.getInstance().displayImage(picture.getImageUrl(), image);
            } else if (picture != null && !TextUtils.isEmpty(picture.getCaption())) {
                image.setImageBitmap(BitmapFactory.decodeFile(picture.getCaption()));
            } else {
                image.setImageDrawable(null);
            }
            content = image;
        } else {
            TextView text = (TextView) convertView.findViewById(R.id.cs_text_msg_content);
            text.setText(textOf(entity));
            content = text;
        }
        // The user's messages show faded until the agent's side has received them.
        convertView.setAlpha(entity.getDirection() == ChatContentEntity.CHAT_RIGHT
                && entity.getSendStatus() != ChatContentEntity.STATUS_SEND_SUCCESS ? 0.5f : 1f);
        CustomServiceChatActivity.ChatItemClickListener listener = activity.new ChatItemClickListener(position);
        content.setOnClickListener(listener);
        content.setOnLongClickListener(listener);
        content.setOnTouchListener(listener);
        return convertView;
    }

    private static String textOf(ChatContentEntity entity) {
        switch (entity.getType()) {
            case ChatContentEntity.STYLE_CHAT_VOICE:
                return "[语音]";
            case ChatContentEntity.STYLE_CHAT_PROMO:
                return entity.getPromoContent() == null ? "" : entity.getPromoContent().getCouponDescription();
            case ChatContentEntity.STYLE_CHAT_RED:
                return entity.getRedContent() == null ? "" : entity.getRedContent().getCouponDescription();
            case ChatContentEntity.STYLE_CHAT_GOODS:
                return entity.getGoodsContent() == null ? "" : entity.getGoodsContent().getGoodsName();
            case ChatContentEntity.STYLE_CHAT_ORDER:
                return entity.getOrderContent() == null ? "" : entity.getOrderContent().getOrderInfo();
            default:
                return entity.getTextContent();
        }
    }
}
