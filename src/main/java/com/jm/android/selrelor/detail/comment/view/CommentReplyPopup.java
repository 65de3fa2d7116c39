/*
 * Full-screen popup window that offers delete, reply and cancel actions for one comment target.
 * The constructor inflates the layout, finds the four views and binds one listener object to each.
 * Cancel and the empty background area dismiss the popup, while delete and reply forward to
 * whatever ReplyActionListener is set when the click happens. setTarget stores the user, content
 * and id that the caller later reads back through the getters, and the delete button can be shown
 * or hidden for each target.
 */
package com.jm.android.selrelor.detail.comment.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.selrelor.R;

public class CommentReplyPopup extends PopupWindow {
    private FrameLayout emptyView;
    private TextView deleteButton;
    private TextView replyButton;
    private TextView cancelButton;

    private String targetUser;

    private String targetContent;

    private String targetId;

    /**
     * Package-visible so DeleteClickListener and ReplyClickListener can read it on each click;
     * while it is null those clicks do nothing.
     */
    ReplyActionListener actionListener;

    public void setActionListener(ReplyActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ReplyActionListener {
        void onDelete();
        void onReply();
    }

    public CommentReplyPopup(Context context) {
        final View popupView = LayoutInflater.from(context).inflate(R.layout.layout_reply_popupwindow, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Focusable plus a background drawable lets the window take key events such as Back, which
        // PopupWindow uses to dismiss itself.
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());



        emptyView = (FrameLayout) popupView.findViewById(R.id.fl_empty_view);
        deleteButton = (TextView) popupView.findViewById(R.id.tv_delete);
        replyButton = (TextView) popupView.findViewById(R.id.tv_reply);
        cancelButton = (TextView) popupView.findViewById(R.id.tv_cancel);

        bindClickListeners();

    }

    private void bindClickListeners() {
        emptyView.setOnClickListener(new DismissClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        replyButton.setOnClickListener(new ReplyClickListener(this));
        setOnDismissListener(new PopupDismissListener(this));
    }

    public void setTarget(String user, String content, String id) {
        targetUser = user;
        targetContent = content;
        targetId = id;
    }

    /**
     * Resets to empty strings rather than null, so the getters return non-null after clearing;
     * before any setTarget call they return null.
     */
    public void clearTarget() {
        targetUser = "";
        targetContent = "";
        targetId = "";
    }

    public String getTargetUser() {
        return targetUser;
    }

    public String getTargetContent() {
        return targetContent;
    }

    public String getTargetId() {
        return targetId;
    }

    public void hideDeleteButton() {
        deleteButton.setVisibility(View.GONE);
    }

    public void showDeleteButton() {
        deleteButton.setVisibility(View.VISIBLE);
    }
}
