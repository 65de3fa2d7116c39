/*
 * View holder for one comment row: avatar, cover image, nickname, text and time. Tapping the row
 * opens the comment's link. bind fills the views from a VideoComment, or blanks them through clear
 * when given null. The click listener reads the most recently bound item, so a tap always follows
 * the current binding.
 */
package com.jm.android.jmvideo.commentlist;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;

public class VideoCommentViewHolder extends RecyclerView.ViewHolder {

  private CompactImageView iconView;
  private CompactImageView imageView;
  private TextView commentText;
  private TextView nicknameText;
  private TextView dataText;

  /**
   * Last bound comment, read by the click listener; null after binding null.
   */
  private VideoComment item;

  public VideoCommentViewHolder(final ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.holder_video_comment_list, parent, false));

    iconView = (CompactImageView) itemView.findViewById(R.id.iv_icon);
    imageView = (CompactImageView) itemView.findViewById(R.id.iv_image);

    nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
    commentText = (TextView) itemView.findViewById(R.id.tv_comment);
    dataText = (TextView) itemView.findViewById(R.id.tv_data);

    iconView.setScaleTypeFitXY();
    imageView.setScaleTypeFitXY();

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Taps on blank rows, or on rows without a link, do nothing.
        if (item != null && !TextUtils.isEmpty(item.selrelorMallUrl)) {
          Router.create(item.selrelorMallUrl).start(parent.getContext());
        }
      }
    });

  }

  public void bind(VideoComment item) {
    this.item = item;
    if (item != null) {

      ImageLoader2.getInstance().displayImage(item.avatarUrl, iconView);
      ImageLoader2.getInstance().displayImage(item.coverUrl, imageView);

      // Writes back into the model: the prefix is stored in the comment itself, and the startsWith
      // check stops a rebind from adding it twice, so "abc" becomes "@abc" and stays that way.
      if (TextUtils.isEmpty(item.nickname)) {
        item.nickname = "";
      }
      if (!item.nickname.startsWith("@")) {
        item.nickname = "@" + item.nickname;
      }

      nicknameText.setText(item.nickname);
      commentText.setText(item.message);
      dataText.setText(item.createTimeDesc);
    } else {
      clear();
    }
  }

  public void clear() {
    // The same placeholder resource fills both images when the row is blanked.
    ImageLoader2.getInstance().displayImage("res:///2131234259", iconView);
    ImageLoader2.getInstance().displayImage("res:///2131234259", imageView);

    nicknameText.setText("");
    commentText.setText("");
    dataText.setText("");
  }

}
