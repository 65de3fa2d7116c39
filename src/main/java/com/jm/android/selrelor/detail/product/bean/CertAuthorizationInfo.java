package com.jm.android.selrelor.detail.product.bean;

import java.io.Serializable;

/**
 * Brand authorization certificate shown by DetailCertView: its title and the certificate image.
 */
public class CertAuthorizationInfo implements Serializable {
    private String title;
    private String contentImg;

    public String getTitle() {
        return title;
    }

    public String getContentImg() {
        return contentImg;
    }
}
