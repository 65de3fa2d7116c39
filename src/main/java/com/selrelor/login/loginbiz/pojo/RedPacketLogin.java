/*
 * Holds the texts for the login red-packet reward: a login message, a notification and content.
 * Each is a plain string with a getter and a setter and no checks, and each starts null.
 */
package com.selrelor.login.loginbiz.pojo;

/**
 * 登陆送红包的数据
 */
public final class RedPacketLogin {
    private String login_message;

    private String login_notify;

    private String content;


    public final String getLogin_message(){
        return login_message;
    }

    public final void setLogin_message(String s){
        login_message = s;
    }

    public final String getLogin_notify(){
        return login_notify;
    }

    public final void setLogin_notify(String s){
        login_notify = s;
    }

    public final String getContent(){
        return content;
    }

    public final void setContent(String s){
        content = s;
    }
}
