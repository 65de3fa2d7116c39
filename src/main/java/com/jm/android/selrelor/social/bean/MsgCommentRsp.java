/*
 * Holds a comment message list whose entries encode mentions in msg as {STX uid,uid ETX} groups.
 * getAtString asks getAtNicknameData for the groups in text order. It then replaces each group
 * with "@nickname" runs read in sequence from msg_nickname_list and writes the result back into
 * msg, so a later call finds no markers and returns msg unchanged.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.component.shortvideo.pojo.VideoDetail;
import com.image.url.annotation.ImageUrl;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MsgCommentRsp extends BaseRsp
{
    public static class CommentEntity
    {
        public String uid;
        public String nickname;
        @ImageUrl public String avatar;
        public String vip;
        public String grade;
        public String send_date;
        public String msg;
        public String show_id;
        public String post_type;
        public List<String> msg_nickname_list;
        @ImageUrl public String major_pic;
        @ImageUrl public String vip_logo;
        public VideoDetail new_video_info;
        
        public static final String atSTX = "{STX";
        public static final String atETX = "ETX}";
        
        // Collects the comma separated uid groups wrapped in {STX ... ETX} markers
        private List<AtData> getAtNicknameData(String newsAtString)
        {
            int begin = 0;
            List<AtData> allAtGroup = new LinkedList<AtData>();
            begin = newsAtString.indexOf(atSTX);
            int end = begin >= 0 ? newsAtString.indexOf(atETX, begin) : 0;
            int groupIndex = 0;
            // Each STX found opens a group, and the next search starts from that group's ETX, so
            // groups come out in text order.
            while(begin >= 0 && end > 0)
            {
                begin = begin+atSTX.length();
                AtData ad = new AtData();
                allAtGroup.add(ad);
                ad.mGroupIndex = groupIndex++;
                end = newsAtString.indexOf(atETX, begin);
                // An STX without a later ETX still adds a group with no uids, and the negative end
                // stops the loop.
                if(end > 0)
                {
                    String uidString = newsAtString.substring(begin, end);
                    String[] uids = uidString.split(",");
                    for(String s : uids)
                    {
                        ad.mUids.add(s);
                    }
                }
                begin = newsAtString.indexOf(atSTX, end);
            }
            
            return allAtGroup;
        }
        private static class AtData
        {
            public int mGroupIndex;
            public List<String> mUids = new ArrayList<String>();

            public AtData() {}
        }
        
        public String getAtString()
        {
            List<AtData> atNicknameGroups = getAtNicknameData(msg);
            if(atNicknameGroups == null || atNicknameGroups.size() == 0)
            {
                return msg;
            }
            int nicknameIndex = 0;
            for(int groupIndex = 0; groupIndex  < atNicknameGroups.size(); groupIndex++)
            {
                AtData ad = atNicknameGroups.get(groupIndex);
                StringBuilder sb1 = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                for(String uid : ad.mUids)
                {
                    sb1.append(uid).append(",");
                    // nicknameIndex is not reset per group, so the list is read as one flat
                    // sequence matching every uid of every group in order, and it needs at least
                    // as many entries as there are uids. Example: msg "hi {STX7,9ETX} and
                    // {STX4ETX}" with list [a, b, c] becomes "hi @a@b and @c".
                    sb2.append("@").append(msg_nickname_list.get(nicknameIndex));
                    nicknameIndex++;
                }
                String uidString = sb1.toString();
                // Drops the trailing comma so the rebuilt text matches the original marker
                // exactly, e.g. "7,9," becomes "7,9".
                uidString = uidString.substring(0, uidString.length()-1);
                String atNicknameString = sb2.toString();
                msg = msg.replace(atSTX+uidString+atETX, atNicknameString);
            }
            return msg;
        }
    }
    public String max;
    public List<CommentEntity> comment;
    
    @Override
    public void onParsed()
    {
        super.onParsed();
        if(comment != null)
        {
        }
    }
}
