/*
 * Serializable holder for a user's live-room id, label and jump link.
 */
package com.selrelor.tiezi.data;

import java.io.Serializable;

public class UserLiveInfo implements Serializable {

    public String room_id;
    public String label_name;
    public String label_icon;
    public String jump_link;
}
