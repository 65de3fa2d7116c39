/*
 * Pairs a user id with an attention value, both held as public strings.
 */
package com.jm.android.jmav.model;

public class UserAttention {
    public String uid;
    public String isAttention;

    public UserAttention(String uid, String isAttention) {
        this.uid = uid;
        this.isAttention = isAttention;
    }
}
