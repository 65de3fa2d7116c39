/*
 * Binds one message box entry to a list row: title, preview text, time, icon, unread badge and a
 * click handler. The click handler passes the entry to the listener supplied by the list. Preview
 * text falls back from the last message's title, to the entry's description, to a built-in default
 * for its type id. The badge style depends on login state, unread count and importance.
 */
package com.selrelor.usercenter.component.activities.messagebox;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.messagebox.fragment.MessageBoxListFragment;
import com.selrelor.usercenter.component.pojo.MessageBoxListResp;

import java.util.HashMap;
import java.util.Map;

@LayoutId(layout = "uc_item_msg_center_list")
public class MessageBoxListHolder extends ItemViewHolder<MessageBoxListResp.MessageBox> {

    @BindView(R2.id.root_layout)
    View rootLayout;

    @BindView(R2.id.headImg)
    CompactImageView head;

    @BindView(R2.id.time)
    TextView time;

    @BindView(R2.id.title)
    TextView title;

    @BindView(R2.id.content)
    TextView content;

    @BindView(R2.id.red_point)
    TextView redPoint;

    @BindView(R2.id.red_point_dot)
    View redDot;

    MessageBoxListFragment.OnMsgCenterListItemClickListener listener;

    /**
     * Default preview text keyed by type_id. Only ids 1, 2 and 12 have an entry.
     */
    private Map<Integer, String> defaultTexts = new HashMap<>();

    public MessageBoxListHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        defaultTexts.put(1, "小美最新的服务通知都在这儿");
        defaultTexts.put(2, "查看订单、物流、退货、资产新进度");
        defaultTexts.put(12, "暂时没有新评价");
    }

    @Override
    public void onSetValues(MessageBoxListResp.MessageBox item, PositionInfo position) {
        title.setText(item.type_name);

        int type = item.type_id;
        // An id missing from the map gives null, which TextUtils.isEmpty treats as empty, so the
        // default becomes "".
        String defaultContent = TextUtils.isEmpty(defaultTexts.get(type)) ?
                "" :
                defaultTexts.get(type);
        // A description of only whitespace counts as empty; for example, "  " on type 2 shows that
        // type's default. A non-empty description is shown untrimmed.
        String curContent =
                TextUtils.isEmpty(item.type_desc.trim()) ?
                        defaultContent :
                        item.type_desc;
        // The last message's title wins whenever last_message and its content both exist, even if
        // that title is null or empty.
        content.setText(
                item.last_message != null && item.last_message.content != null ?
                        item.last_message.content.title :
                        curContent
        );
        time.setText(item.last_message != null ? item.last_message.created_time : "");

        // Initial choice: logged-in users see the numeric badge and others only a dot. The count
        // checks below can override this.
        if(UserUtil.isLogin(getContext())){
            redPoint.setVisibility(View.VISIBLE);
            redDot.setVisibility(View.GONE);
        }
        else{
            redDot.setVisibility(View.VISIBLE);
            redPoint.setVisibility(View.GONE);
        }

        // A zero count hides both. A positive count on a non-important entry shows only the dot
        // regardless of login. An important entry, or a negative count, keeps the login-based
        // choice.
        if (item.message_count == 0) {
            redPoint.setVisibility(View.GONE);
            redDot.setVisibility(View.GONE);
        } else if (item.message_count > 0 && !item.is_important) {  // 未读消息仅显示小红点
            redDot.setVisibility(View.VISIBLE);
            redPoint.setVisibility(View.GONE);
        }
        // Counts over 99 are capped; 150 shows "99+" and 42 shows "42". The text is set even while
        // the badge is hidden.
        String text = item.message_count > 99 ? "99+" : (item.message_count + "");
        redPoint.setText(text);
        ImageLoader2.getInstance().load(getContext(), item.icon_url, head);

        // A fresh listener is made on each bind, so a tap reports the entry this row currently
        // shows.
        rootLayout.setOnClickListener(new MessageBoxListHolderItemClickListener(this, item));
    }

    @Override
    protected void setListener(Object listener) {
        super.setListener(listener);
        // The cast throws ClassCastException for any other listener type. A null listener is
        // stored as null, and taps then do nothing.
        this.listener = (MessageBoxListFragment.OnMsgCenterListItemClickListener) listener;
    }
}
