/*
 * Comment record whose message may embed mention groups written as {STX, then comma-separated user
 * ids, then ETX}. getAtString parses those groups from mMsg, replaces each one with @nickname text
 * drawn in order from mAtNickName, and stores the result back in mMsg.
 */
package com.jm.android.selrelor.social.bean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CommentData {

	public static final String atSTX="{STX"; 
	public static final String atETX="ETX}";


	//昵称
	public String mUserName;
	public String mUid;
	
	public String mMajorPic;

	public String mSendDate;
	public String mShowId;

	public String mMsg;

	public String mHeadIcon;

	public String mGrade;
	
	public String vip_logo;

	public List<String> mAtNickName;

	private static class AtData{
		public int mGroupIndex;
		public List<String> mUids = new ArrayList<String>();

		public AtData() {
		}
	}

	@Override
	public String toString() {
		return "CommentData{" +
		"mUserName='" + mUserName + '\'' +
		", mMajorPic='" + mMajorPic + '\'' +
		", mSendDate='" + mSendDate + '\'' +
		", mShowId='" + mShowId + '\'' +
		", mMsg='" + mMsg + '\'' +
		", mHeadIcon='" + mHeadIcon + '\'' +
		'}';
	}

	private List<AtData> getAtNicknameData(String str){

		//获取提到的人 @
		List<AtData> mAtNickname = new LinkedList<AtData>();
		int start = str.indexOf(atSTX);
		int stop = 0;
		if(start >= 0){
			stop = str.indexOf(atETX,start);
		}
		int i =0;
		while(start >= 0 && stop > 0){

			// Skips the four-character {STX marker to reach the first id.
			int begin = start + 4;
			AtData atNickname = new AtData();
			atNickname.mGroupIndex = i++;
			mAtNickname.add(atNickname);
			stop = str.indexOf(atETX,begin);
			if(stop > 0){
				String[] ids = str.substring(begin,stop).split(",");
				for(String id : ids){
					atNickname.mUids.add(id);
				}
			} else {
				// Without a closing marker the group is discarded, and since stop is no longer
				// positive the loop ends.
				mAtNickname.remove(atNickname);
			}
			start = str.indexOf(atSTX,stop);
		}

		return mAtNickname;
	}

	public String getAtString(){
		String strMsg = mMsg;
		List<AtData> mAtNickname = getAtNicknameData(strMsg);
		if(mAtNickname == null || mAtNickname.size() ==0){
			return strMsg;
		}
		int index = 0;
		for(int i = 0; i<mAtNickname.size();i++ ){
			AtData data = mAtNickname.get(i);
			StringBuilder key = new StringBuilder();
			StringBuilder value = new StringBuilder();
			for(String uid : data.mUids){
				key.append(uid).append(",");
				// Nicknames are consumed across all groups in order, so mAtNickName needs one
				// entry per id in message order; e.g. "{STXa,bETX}" with names Ann and Bo becomes
				// "@Ann@Bo".
				value.append("@").append(mAtNickName.get(index++));
			}
			String search = key.toString();
			// Drops the trailing comma so the rebuilt key matches the original group text.
			search = search.substring(0,search.length()-1);
			key.setLength(0);
			key.append(atSTX).append(search).append(atETX);

			mMsg = mMsg.replace(key.toString(), value.toString());

		}

		return mMsg;
	}
}
