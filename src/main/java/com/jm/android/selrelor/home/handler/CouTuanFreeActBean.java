package com.jm.android.selrelor.home.handler;

/**
 * The free-activity picture of the group-buy tab, filled by fastjson from the "data" string of
 * CouTuanFreeActHandler. Property names match the JSON keys.
 */
public class CouTuanFreeActBean
{

    private String img;
    private String url;

    public String getImg()
    {
        return img;
    }

    public void setImg(String img)
    {
        this.img = img;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
