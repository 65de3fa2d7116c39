/*
 * Adapts a list of room members into avatar rows. Each row shows a head image and opens the
 * adapter's shared dialog when tapped. When a row belongs to the signed-in member, the image path
 * comes from the application's self-member record rather than from the list entry.
 */
package com.jm.android.jmav.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.c.a.ab;
import com.jm.android.jmav.AvConstants;
import com.jm.android.jmav.Entity.MemberInfo;
import com.jm.android.jmav.Entity.UserInfo;
import com.jm.android.jmav.activity.base.AvBaseActivity;
import com.jm.android.jmav.live.CloseableDialog;
import com.jm.android.jmav.views.CircularImageButton;

import java.util.ArrayList;

public class MemberListAdapter extends BaseAdapter {

    private static String TAG = MemberListAdapter.class.getSimpleName();

    private AvBaseActivity activity;
    /**
     * Created once in the constructor and shown by every row's listener, so all avatars open this
     * same dialog.
     */
    CloseableDialog dialog = null; //头像点击后的弹框

    static class ViewHolder {

        public CircularImageButton avatar;
    }

    private LayoutInflater inflater;

    /**
     * The caller's list is kept by reference, so later changes to it need notifyDataSetChanged to
     * show.
     */
    private ArrayList<MemberInfo> members;
    private UserInfo currentUser;
    /**
     * This is shared across getView calls and holds only the holder of the row bound most
     * recently.
     */
    private ViewHolder viewHolder;
    private MemberInfo currentMember;

    public MemberListAdapter(AvBaseActivity activity,
                             ArrayList<MemberInfo> members, UserInfo currentUser) {
        super();

        this.activity = activity;
        this.members = members;
        this.currentUser = currentUser;

        this.inflater = LayoutInflater.from(activity);
        // This placeholder is replaced by the self-member lookup on every getView call.
        currentMember = new MemberInfo();
        dialog = new CloseableDialog(activity);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MemberInfo member = members.get(position);
        Log.d(TAG, "ChatMsgListAdapter senderName " + member.getUserName());
        // A recycled row already carries its holder as a tag, so inflating and setting the border
        // happen only for new rows.
        if (view == null) {
            view = inflater.inflate(AvConstants.layout.member_item, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (CircularImageButton) view
                    .findViewById(AvConstants.ViewIds.member_avatar);
            viewHolder.avatar.setBorderWidth(2.0F);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The self member is fetched again for each row and may be null, in which case the else
        // branch is used.
        currentMember = activity.getAvApplication().getControl().getSelfMember();
        // The match is by user id. For example, if the self member and this entry share an id, the
        // self record's image path is used even when the list entry has an older one.
        if (currentMember != null && currentMember.getUserId().equals(member.getUserId())) {
            String headImagePath = currentMember.getHeadImagePath();
            ab.a(activity).a(headImagePath).a(viewHolder.avatar);
        } else {
            String headImagePath = member.getHeadImagePath();
            Log.i("cxtest", member.getUserId() + "=====" + headImagePath);
            ab.a(activity).a(headImagePath).a(viewHolder.avatar);
        }

        // A new listener is attached on each bind and replaces the one left on a recycled view.
        viewHolder.avatar.setOnClickListener(new AvatarClickListener(this));
        return view;
    }

}
