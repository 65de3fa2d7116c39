/*
 * Full-screen popup offering reply and delete actions for a comment reply. The caller stores the
 * target reply's id, user id and user name with setReplyInfo, and they can be read back through
 * the getters when a button is tapped. Tapping the empty area or cancel dismisses the popup. Reply
 * and delete only forward to the listener and do not dismiss it themselves.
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ReplyPopupWindow extends PopupWindow {

    private FrameLayout emptyView;
    private TextView deleteView;
    private TextView replyView;
    private TextView cancelView;


    /**
     * Optional; reply and delete taps do nothing while it is null.
     */
    private ReplyPopListener replyPopListener;

    public void setReplyPopListener(ReplyPopListener replyPopListener) {
        this.replyPopListener = replyPopListener;
    }

    public interface ReplyPopListener {

        void onReplyClick();

        void onDeleteClick();
    }

    /**
     * Target of the current action, kept on the popup so the listener's side can read it back
     * after a tap.
     */
    private String replyId;
    private String uid;
    private String userName;

    public void setReplyInfo(String replyId, String uid, String userName) {
        this.replyId = replyId;
        this.uid = uid;
        this.userName = userName;
    }

    /**
     * Resets to empty strings rather than null, so the getters return empty values after clearing.
     */
    public void clearReplyInfo(){
        replyId = "";
        uid = "";
        userName = "";
    }

    public String getReplyId() {
        return replyId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Inflates the action layout with no parent and fills the parent in both directions. The four
     * child views are looked up once here and given their click handlers.
     */
    public ReplyPopupWindow(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_reply_popupwindow, null);
        this.setContentView(view);

        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        emptyView = (FrameLayout) view.findViewById(R.id.fl_empty_view);
        deleteView = (TextView) view.findViewById(R.id.tv_delete);
        replyView = (TextView) view.findViewById(R.id.tv_reply);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);

        // The empty area behaves exactly like cancel: it only dismisses.
        emptyView.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener(){

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Delete and reply leave the popup open, so closing it after the action is up to whoever
        // handles the listener call.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (replyPopListener != null) {
                    replyPopListener.onDeleteClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (replyPopListener != null) {
                    replyPopListener.onReplyClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        this.setOnDismissListener(new OnDismissListener(){
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * The button's visibility persists on this same view across shows, so it must be set before
     * each show where it differs.
     */
    public void hideDeleteButton(){
        deleteView.setVisibility(View.GONE);
    }

    public void showDeleteButton(){
        deleteView.setVisibility(View.VISIBLE);
    }
}
