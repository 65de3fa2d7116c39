package com.selrelor.login.loginbiz.activities.login.guide;

import java.io.Serializable;
import java.util.List;

/**
 * The new-user guide of the login module: shown when is_show is 1, as an image with up to as many
 * buttons as the dialog has, each opening its url.
 */
public class NewRegisterGuideResp implements Serializable {
    private static final long serialVersionUID = 1L;

    private int is_show;
    private String image;
    private List<ButtonBean> button;

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<ButtonBean> getButton() {
        return button;
    }

    public void setButton(List<ButtonBean> button) {
        this.button = button;
    }

    public static class ButtonBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
