package com.selrelor.usercenter.component.widget.timegallery;

/**
 * A banner image and where tapping it leads. The type string sent by the server ("img_url",
 * "words_url"...) gives the jump type; content holds the link the click handlers route to.
 */
public class JumpableImage {

    public enum JUMP_TYPE {
        IMG_URL, WORDS_URL, VIDEO_URL, GIF_URL, IMG, TEXT, DEAL, CATEGORY
    }

    public String content;
    public String materialId;
    public String description;
    private String type;
    private String url;
    private String img;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * The jump type named by the type string, compared without case; null when the string names
     * none.
     */
    public JUMP_TYPE getJumpType() {
        if (type == null) {
            return null;
        }
        for (JUMP_TYPE jumpType : JUMP_TYPE.values()) {
            if (jumpType.name().equalsIgnoreCase(type)) {
                return jumpType;
            }
        }
        return null;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
