/*
 * Carries an error message and code for social requests, plus img_path for an uploaded image's
 * temporary path; toString prints only msg and code.
 */
package com.jm.android.selrelor.social.bean;

/**
 * Desc: 社区内容对应错误码封装
 */
public class SocialException {
    private static final long serialVersionUID = 1L;
    public String msg = "";
    public String code = "";
    /** 图片上传返回的临时路径*/
    public String img_path = "";

    @Override
    public String toString() {
        return "SocialException{" +
                "msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
