/*
 * Serializable pair of a phone number and a name.
 */
package com.jm.android.selrelor.social.bean;

import java.io.Serializable;

public class PhoneInfo implements Serializable {
    public String phone;
    public String name;
}
