/*
 * Binds a list of video comments to recycled row views, showing each author's avatar, name, VIP
 * icon, description tag, text, time, praise count and any quoted comment it replies to. Taps on
 * the avatar or name open that user's page through the router. The reply button stores the chosen
 * comment in the atComment fields, which getters expose, then puts the author's name in the input
 * hint and raises the keyboard. The praise button sends a toggle request through ShortVideoApi.
 * The isRequesting flag and the optional loadingView are shared by the click handler and the
 * response callback, so only one praise request runs at a time, and a successful response updates
 * the bean and rebinds the list.
 */
package com.jm.component.shortvideo.activities.main.recommend.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.baselib.tools.TimeFormatUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.activities.main.recommend.reportreason.ReportController;
import com.jm.component.shortvideo.api.ShortVideoApi;
import com.jm.component.shortvideo.pojo.VideoCommentBean;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.jm.component.shortvideo.util.ShortVideoUtils;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ShortVideoCommentAdapter extends BaseAdapter {
    /**
     * Optional indicator, shown while a praise request is pending and hidden on success or error;
     * when null, no indicator is shown.
     */
    public View loadingView;

    /**
     * Reply target written by reply(). Nothing in this class clears these three fields, so they
     * keep the last target until reply() sets a new one.
     */
    public String atCommentId;
    public String atCommentMsg;
    public VideoDetail.UserInfo atCommentUser;
    /**
     * Called by reply() after the keyboard is requested; a null listener is skipped.
     */
    public SoftKeyBoardListener.OnSoftKeyBoardChangeListener listener;
    /**
     * Shared input box; reply() changes its hint and cursor but not its text.
     */
    public EditText commentInput;
    /**
     * Stored by reference, and praise() writes updated beans back into this same list.
     */
    List<VideoCommentBean> comments;
    LayoutInflater inflater;
    Context context;
    public String showId;
    /**
     * One flag for the whole adapter, so while any row's praise request is pending, praise taps on
     * every row are dropped.
     */
    public boolean isRequesting = false;

    public ShortVideoCommentAdapter(Context context, List<VideoCommentBean> comments, String showId, EditText commentInput) {
        this.comments = comments;
        this.context = context;
        this.showId = showId;
        this.commentInput = commentInput;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows.
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // No bounds or null check here; callers are expected to stay below getCount().
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A ListView asks only for positions below getCount(), so this null return covers direct
        // callers.
        if (comments == null || comments.size() == 0) {
            return null;
        }
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout root's size parameters are not resolved
            // against the list.
            view = inflater.inflate(R.layout.sv_comment_dialog_item, null);
            holder.avatar = (CompactImageView) view.findViewById(R.id.iv_comment_user_avatar);//评论头像
            holder.vipIcon = (CompactImageView) view.findViewById(R.id.iv_comment_user_vip);//Vip标识
            holder.userName = (TextView) view.findViewById(R.id.tv_comment_user_name);//用户名
            holder.content = (TextView) view.findViewById(R.id.tv_user_comment);//评论内容
            holder.time = (TextView) view.findViewById(R.id.tv_comment_time);//评论时间
            holder.praiseButton = (TextView) view.findViewById(R.id.iv_prise_btn);//点赞按钮
            holder.commentButton = (TextView) view.findViewById(R.id.iv_comment_btn);//评论按钮
            holder.replyUserName = (TextView) view.findViewById(R.id.dialog_reply_userName);//评论回复用户
            holder.replyContent = (TextView) view.findViewById(R.id.dialog_reply_content);//评论回复内容
            holder.replyLayout = (LinearLayout) view.findViewById(R.id.sv_comment_linear_bottom);//评论回复框
            holder.avatarFrame = (FrameLayout) view.findViewById(R.id.iv_comment_user_frame);
            holder.userDes = (TextView) view.findViewById(R.id.comment_text_userDes); // 用户描述标签

            // Hidden once at creation; each bind below sets the tag's visibility again.
            holder.userDes.setVisibility(View.GONE);

            // The holder rides on the view's tag, so recycled rows skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Final so every listener created below captures this row's bean. Listeners are replaced
        // on each bind, so a recycled view never acts on an earlier row.
        final VideoCommentBean comment = comments.get(position);

        // The fallback sets a background resource, not the image, for a missing avatar.
        if (comment.user_info != null && !TextUtils.isEmpty(comment.user_info.avatar)) {
            holder.avatar.setImageURI(comment.user_info.avatar);
        } else {
            holder.avatar.setBackgroundResource(R.drawable.social_default_avatar_icon);
        }
        if (comment.user_info != null) {
            holder.userName.setText(comment.user_info.nickname);
            if (!TextUtils.isEmpty(comment.user_info.vip_logo)) {
                holder.vipIcon.setVisibility(View.VISIBLE);
                holder.vipIcon.setImageURI(comment.user_info.vip_logo);
            } else {
                holder.vipIcon.setVisibility(View.GONE);
            }

            // The avatar frame and the name open the same user page, keyed by the author's uid.
            holder.avatarFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Router.create("jumeimall://page/socialotheruser" + "?userid=" + comment.user_info.uid)
                            .start(context);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.userName.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Router.create("jumeimall://page/socialotheruser" + "?userid=" + comment.user_info.uid)
                            .start(context);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Color.parseColor throws IllegalArgumentException on an unparseable string. The catch
        // logs it and lets binding continue, though the tag may be left partly styled.
        try {
            // Author rows take priority over any server description. Otherwise the tag shows only
            // when des is non-empty, and is hidden in every other case.
            if (comment.isVideoAuthorHimself) {
                holder.userDes.setVisibility(View.VISIBLE);
                holder.userDes.setText("");
                holder.userDes.setTextColor(Color.parseColor(""));
                GradientDrawable tagFrame = new GradientDrawable();
                tagFrame.setColor(Color.parseColor(""));
                tagFrame.setCornerRadius(ViewUtils.dpToPx(2.0F));
                holder.userDes.setBackground(tagFrame);
            } else if (comment.user_des != null && !TextUtils.isEmpty(comment.user_des.des)) {
                holder.userDes.setVisibility(View.VISIBLE);
                holder.userDes.setText(comment.user_des.des);

                // The text colour changes only when one is supplied; otherwise it keeps whatever
                // colour the view already had.
                if (!TextUtils.isEmpty(comment.user_des.des_color)) {
                    holder.userDes.setTextColor(Color.parseColor(comment.user_des.des_color)); // 字体颜色
                }

                // Either branch gives the tag a rounded background with a 2dp corner radius, using
                // des_bgcolor when present and a default colour otherwise.
                if (!TextUtils.isEmpty(comment.user_des.des_bgcolor)) {
                    GradientDrawable tagFrame = new GradientDrawable();
                    tagFrame.setColor(Color.parseColor(comment.user_des.des_bgcolor));// 背景颜色
                    tagFrame.setCornerRadius(ViewUtils.dpToPx(2.0F));
                    holder.userDes.setBackground(tagFrame);
                } else {
                    GradientDrawable tagFrame = new GradientDrawable();
                    tagFrame.setColor(Color.parseColor(""));// 默认颜色
                    tagFrame.setCornerRadius(ViewUtils.dpToPx(2.0F));
                    holder.userDes.setBackground(tagFrame);
                }
            } else {
                holder.userDes.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            FileLogger.error("VideoCommentAdapter", "");
        }

        // The comment text is set only when msg is non-empty.
        if (!TextUtils.isEmpty(comment.msg)) {
            holder.content.setText(comment.msg);
        }
        holder.time.setText(TimeFormatUtils.formatTime(comment.add_date));

        // Draws the count and icon before the click listener is attached; after a successful
        // praise, notifyDataSetChanged() runs this bind again.
        bindPraise(comment, holder.praiseButton);
        holder.praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Drops taps that come too fast or while a praise request is pending. The early
                // return still makes the exit and tracking calls, so they stay paired with the
                // enter call.
                if (ShortVideoUtils.isFastClick() || isRequesting) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String mUid = PipeManager.get(LoginPipe.class).getUserId(context);
                // Praise is allowed only when the bean is not flagged isMyself and its author uid
                // is missing or differs from the logged-in uid. For example, with mUid "42" and
                // author uid "42", the toast shows and no request is sent.
                if (!comment.isMyself && (comment.user_info == null || TextUtils.isEmpty(comment.user_info.uid) || !mUid.equals(comment.user_info.uid))) {
                    praise(comment, position);
                } else {
                    Toast.makeText(context, "不能给自己点赞哦", Toast.LENGTH_SHORT).show();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Makes this comment the reply target and opens the keyboard.
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                reply(comment);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The quoted-reply block shows only when at_comment is present. Its name comes from
        // at_nickname first, then from at_comment.user_info.nickname.
        if (comment.at_comment != null) {
            holder.replyLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(comment.at_nickname)) {
                holder.replyUserName.setText("" + comment.at_nickname);

                // Only the at_nickname branch gets a click listener, so a name taken from
                // at_comment.user_info is not tappable through this bind.
                holder.replyUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // With no user_info on the quoted comment, the tap does nothing.
                        if (comment.at_comment.user_info != null) {
                            Router.create("jumeimall://page/socialotheruser" + "?userid=" + comment.at_comment.user_info.uid)
                                    .start(context);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                if (comment.at_comment.user_info != null) {
                    holder.replyUserName.setText("" + comment.at_comment.user_info.nickname);
                }
            }
            holder.replyContent.setText("" + comment.at_comment.msg);
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }

        return view;
    }


    /**
     * Ignores taps that come too fast. The target is recorded only when the comment has an author
     * nickname, and the hint becomes that nickname followed by a colon.
     */
    public void reply(VideoCommentBean comment) {
        if (ShortVideoUtils.isFastClick()) {
            return;
        }
        if (comment != null && comment.user_info != null && !TextUtils.isEmpty(comment.user_info.nickname)) {
            String replayUser = "" + comment.user_info.nickname + ":";
            commentInput.setHint(replayUser);
            // Puts the cursor at the end of any draft so typing continues after it.
            commentInput.setSelection(commentInput.getText().length());
            setAtCommentUser(comment.user_info);
            setAtCommentId(comment.id);
            setAtCommentMsg(comment.msg);
        }
        // Runs even when no target was recorded, such as for a null comment, so the keyboard still
        // opens and the previous target stays in place.
        ReportController.setKeyboardVisible(context, commentInput, true);
        if (listener != null) {
            listener.onKeyboardShown(796);
        }
    }

    public void setAtCommentUser(VideoDetail.UserInfo user) {
        this.atCommentUser = user;
    }

    public void setAtCommentId(String at_comment_id) {
        this.atCommentId = at_comment_id;

    }

    public String getAtCommentId() {
        return atCommentId;
    }

    public void setAtCommentMsg(String atCommentMag) {
        this.atCommentMsg = atCommentMag;

    }

    public String getAtCommentMsg() {
        return atCommentMsg;
    }

    public VideoDetail.UserInfo getAtCommentUser() {
        return atCommentUser;
    }

    public void setListener(SoftKeyBoardListener.OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public void setLoadingView(View loadingDialog) {
        this.loadingView = loadingDialog;
    }

    /**
     * The count goes through setTextOrDefault, and the praised state picks both the left icon and
     * the text colour.
     */
    public void bindPraise(VideoCommentBean data, TextView tvPraise) {
        setTextOrDefault(tvPraise, data.praise_count, "");
        boolean isPraised = "".equals(data.is_praise);
        tvPraise.setCompoundDrawablesWithIntrinsicBounds(isPraised ? R.drawable.item_social_detail_praised : R.drawable.item_social_detail_praise, 0, 0, 0);
        tvPraise.setTextColor(Color.parseColor(isPraised ? "" : ""));
    }

    /**
     * Null, empty and "0" all show defaultData. For example, "0" shows the default, while "12"
     * shows "12".
     */
    public void setTextOrDefault(TextView textView, String data, String defaultData) {
        if (TextUtils.isEmpty(data) || "0".equals(data)) {
            textView.setText(defaultData);
        } else {
            textView.setText(data);
        }
    }

    /**
     * isPraised is read once before the request and captured by the callback. The request passes 1
     * when the bean is currently marked praised and 0 otherwise.
     */
    public void praise(final VideoCommentBean comment, final int position) {
        boolean isPraised = "".equals(comment.is_praise);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // Set before the call so that taps arriving during the request are rejected by the praise
        // click handler.
        isRequesting = true;
        ShortVideoApi.commentPraise(isPraised ? 1 : 0, showId, comment.id,
                new CommonRspHandler.SimpleCallback() {
                    @Override
                    public void onResponse(Object response) {
                        // Both callbacks reset the flag and hide the indicator; without this,
                        // praise taps would stay blocked after the first request.
                        isRequesting = false;
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        // Uses the isPraised value captured before the request. For a bean that
                        // was not praised, a count of "5" becomes formatCount("5", 1), and
                        // is_praise becomes "1".
                        comment.praise_count = ShortVideoUtils.formatCount(comment.praise_count, isPraised ? -1 : 1);
                        comment.is_praise = isPraised ? "0" : "1";
                        // Writes the bean back at the position captured when the row was bound,
                        // then rebinds the list so bindPraise redraws the row.
                        comments.set(position, comment);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(NetError error) {
                        isRequesting = false;
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Caches one row's child views; it is stored in the row's tag by getView.
     */
    class ViewHolder {
        private CompactImageView avatar;
        private CompactImageView vipIcon;
        private TextView userName;
        private TextView content;
        private TextView time;
        private TextView praiseButton;
        private TextView commentButton;
        private TextView replyContent;
        private TextView replyUserName;
        private LinearLayout replyLayout;
        private FrameLayout avatarFrame;
        private TextView userDes;
    }
}
