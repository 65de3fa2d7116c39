/*
 * Plain serializable holder for share settings, where every field starts as an empty string rather
 * than null.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class ShareInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String share_platform = "";
    public String share_link = "";
    public String share_image_url_set = "";
    public String share_text = "";
    public String share_title = "";
    public String share_miniprogram_username = "";
    public String share_miniprogram_path = "";

}
