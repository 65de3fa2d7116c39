/*
 * Serializable holder for an icon together with a type and a scheme string.
 */
package com.jm.android.selrelor.detail.qstanswer.bean;

import java.io.Serializable;

/**
 * 带跳转scheme的icon数据
 */
public class ActionIcon implements Serializable{

    public String icon;
    public String type;
    public String scheme;
}
