package com.jm.android.selrelor.pojo;

import com.jm.android.selrelor.home.bean.MetroCoord;
import com.jm.android.selrelor.home.view.CountdownStyle;
import com.selrelor.list.model.StatisticInfo;

import java.io.Serializable;
import java.util.Locale;

/**
 * A material of the main app (banner, ad, metro tile, nav word...) and where tapping it leads.
 * The handlers fill the public fields from the server's JSON; the type string sent by the server
 * ("img_url", "words_url"...) gives {@link #jumpType}, which the click handlers dispatch on.
 */
public class JumpableImage implements Serializable {

    public enum JUMP_TYPE {
        IMG_URL, WORDS_URL, VIDEO_URL, GIF_URL, IMG, TEXT, DEAL, CATEGORY,
        PRODUCT, ACTIVITY, STORE_DOMAIN, IMG_POP, MOBILE_WEBVIEW, NONE;

        /** The type as the server writes it, e.g. "words_url" (setType matches it without case). */
        public String getTypeText() {
            return name().toLowerCase(Locale.US);
        }
    }

    private String type;
    public JUMP_TYPE jumpType;

    public String ad_id;
    public String materialId;
    public String url;
    public String img;
    public String name;
    public String words;
    public String text;
    public String content;
    public String description;
    public String materialDescription;
    public String activity;
    public String category;
    public String label;
    public String link;
    public String category_id;
    public String metro;
    public String store_domain;
    public String product_id;
    public String function_id;
    public String brand_id;
    public String search;
    public String hash_id;
    public String partner_id;
    public String webview;
    public String crrent_page;
    public String crrent_type;
    public String biTag;
    public String cardId;
    public String card_Type;
    public String sort;
    public String eagleFp;
    public String eageleFPA;
    public String name_fontcolor;
    public String nav_img_rate;
    public int show_times;
    public int time_elipse;
    public int materialStyle;
    public int styleSub;
    public int floatcardLocation;
    public int countTime;
    public boolean isGroupMetro;
    public MetroCoord metroCoord;
    public CountdownStyle countdownStyle;
    public CountdownStyle.Format format;
    public StatisticInfo statistic_info;

    /** Sets the server's type string and the jump type it names (compared without case; null if none). */
    public void setType(String type) {
        this.type = type;
        this.jumpType = null;
        if (type != null) {
            for (JUMP_TYPE value : JUMP_TYPE.values()) {
                if (value.name().equalsIgnoreCase(type)) {
                    this.jumpType = value;
                    break;
                }
            }
        }
    }

    public String getType() {
        return type;
    }

    public JUMP_TYPE getJumpType() {
        return jumpType;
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

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public StatisticInfo getStatistic_info() {
        return statistic_info;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    /** The key under which a closed ad is remembered, so that it stays hidden: its id. */
    public String getFlag() {
        return ad_id;
    }
}
