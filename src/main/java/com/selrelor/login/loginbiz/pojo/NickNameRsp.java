package com.selrelor.login.loginbiz.pojo;

import java.util.List;

/**
 * Nickname answer: the name the server proposes before editing, and on a taken name its
 * explanation with suggested names.
 */
public class NickNameRsp {
    private String nickname;
    private String desc;
    private List<String> recommend;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<String> recommend) {
        this.recommend = recommend;
    }
}
