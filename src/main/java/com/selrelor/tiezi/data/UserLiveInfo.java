package com.selrelor.tiezi.data;

/**
 * Unlike the other data classes here, this has no parse method, so its fields are set directly by
 * the caller.
 */
public class UserLiveInfo {

    public String room_id;
    public String label_name;
    public String label_icon;
    public String jump_link;
}
