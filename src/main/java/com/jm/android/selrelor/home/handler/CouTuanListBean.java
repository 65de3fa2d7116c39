/*
 * Plain data classes that fastjson fills from a group-buy list response, through
 * CouTuanListHandler. The list holds counts as strings and CouTuanBean items, and each item has a
 * CoutuanPicSet of two CoutuanPic images. Two setters do more than assign. setStatus also derives
 * actualStatus through CoutuanStatus.getByString, and CoutuanPic.setUrl stores the result of
 * BaseRsp.parseImageJson instead of the raw value. Since fastjson deserializes through setters,
 * both derived values reflect the response.
 */
package com.jm.android.selrelor.home.handler;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class CouTuanListBean
{

    /**
     * Counts are kept as the strings delivered and returned unparsed.
     */
    private String item_count;
    /**
     * Null when the response has no "item_list".
     */
    private List<CouTuanBean> item_list;
    private String page_count;
    public String getItem_count()
    {
        return item_count;
    }
    public void setItem_count(String item_count)
    {
        this.item_count = item_count;
    }
    public List<CouTuanBean> getItem_list()
    {
        return item_list;
    }
    public void setItem_list(List<CouTuanBean> item_list)
    {
        this.item_list = item_list;
    }
    public String getPage_count()
    {
        return page_count;
    }
    public void setPage_count(String page_count)
    {
        this.page_count = page_count;
    }

    /**
     * One list item. Prices and times are kept as delivered strings.
     */
    public static class CouTuanBean
    {
        private String buyer_number_text; //已开团人数
        private String end_time;
        private String group_name_tag;
        private String group_special_name;
        private CoutuanPicSet image_url_set;
        private String item_id; //商品id
        private String selrelor_price;
        private String market_price;
        private String server_time;
        private String short_name; //短名
        private String single_price; //单拍价
        private String start_time;
        private String status;
        private String type;
        private String url;
        /**
         * Not part of any derived logic here. It is changed only through its setter.
         */
        private int countDownTotalTime;
        /**
         * Starts as NONE and has no setter of its own, so only setStatus changes it.
         */
        private CoutuanStatus actualStatus = CoutuanStatus.NONE;
        private long createTime;
        
        public String getBuyer_number_text()
        {
            return buyer_number_text;
        }
        public void setBuyer_number_text(String buyer_number_text)
        {
            this.buyer_number_text = buyer_number_text;
        }
        public String getEnd_time()
        {
            return end_time;
        }
        public void setEnd_time(String end_time)
        {
            this.end_time = end_time;
        }
        public String getGroup_name_tag()
        {
            return group_name_tag;
        }
        public void setGroup_name_tag(String group_name_tag)
        {
            this.group_name_tag = group_name_tag;
        }
        public String getGroup_special_name()
        {
            return group_special_name;
        }
        public void setGroup_special_name(String group_special_name)
        {
            this.group_special_name = group_special_name;
        }
        public CoutuanPicSet getImage_url_set()
        {
            return image_url_set;
        }
        public void setImage_url_set(CoutuanPicSet image_url_set)
        {
            this.image_url_set = image_url_set;
        }
        public String getItem_id()
        {
            return item_id;
        }
        public void setItem_id(String item_id)
        {
            this.item_id = item_id;
        }
        public String getSelrelor_price()
        {
            return selrelor_price;
        }
        public void setSelrelor_price(String selrelor_price)
        {
            this.selrelor_price = selrelor_price;
        }
        public String getMarket_price()
        {
            return market_price;
        }
        public void setMarket_price(String market_price)
        {
            this.market_price = market_price;
        }
        public String getServer_time()
        {
            return server_time;
        }
        public void setServer_time(String server_time)
        {
            this.server_time = server_time;
        }
        public String getShort_name()
        {
            return short_name;
        }
        public void setShort_name(String short_name)
        {
            this.short_name = short_name;
        }
        public String getSingle_price()
        {
            return single_price;
        }
        public void setSingle_price(String single_price)
        {
            this.single_price = single_price;
        }
        public String getStart_time()
        {
            return start_time;
        }
        public void setStart_time(String start_time)
        {
            this.start_time = start_time;
        }
        public String getStatus()
        {
            return status;
        }
        /**
         * Keeps status and actualStatus in step. For example, "presale" gives PRESALE, while
         * "PreSale", an unknown word or null gives NONE, because matching is exact and
         * case-sensitive.
         */
        public void setStatus(String status)
        {
            this.status = status;
            this.actualStatus = CoutuanStatus.getByString(status);
            
        }
        public String getType()
        {
            return type;
        }
        public void setType(String type)
        {
            this.type = type;
        }
        public String getUrl()
        {
            return url;
        }
        public void setUrl(String url)
        {
            this.url = url;
        }
        /**
         * NONE until setStatus has been called.
         */
        public CoutuanStatus getActualStatus()
        {
            return actualStatus;
        }
        public int getCountDownTotalTime()
        {
            return countDownTotalTime;
        }
        public void setCountDownTotalTime(int countDownTotalTime)
        {
            this.countDownTotalTime = countDownTotalTime;
        }
        public long getCreateTime()
        {
            return createTime;
        }
        public void setCreateTime(long createTime)
        {
            this.createTime = createTime;
        }
    }

    /**
     * Holds the two images of an item, each a CoutuanPic.
     */
    public static class CoutuanPicSet
    {
        private CoutuanPic dx_image;
        private CoutuanPic single;
        public CoutuanPic getDx_image()
        {
            return dx_image;
        }
        public void setDx_image(CoutuanPic dx_image)
        {
            this.dx_image = dx_image;
        }
        public CoutuanPic getSingle()
        {
            return single;
        }
        public void setSingle(CoutuanPic single)
        {
            this.single = single;
        }
        
    }

    public static class CoutuanPic
    {
        private String rgb;
        private String url;
        
        public String getRgb()
        {
            return rgb;
        }
        public void setRgb(String rgb)
        {
            this.rgb = rgb;
        }
        public String getUrl()
        {
            return url;
        }
        /**
         * The assigned value is replaced by parseImageJson's result, so getUrl returns the
         * processed value, not the input.
         */
        public void setUrl(String url)
        {
            this.url = url;
            this.url = BaseRsp.parseImageJson(url);
        }
        
    }

    
    /**
     * Each constant carries the lowercase string that getByString matches against.
     */
    public static enum CoutuanStatus
    {
        ONSELL("onsell")
        , PRESALE("presale")
        , SOLDOUT("soldout")
        , END("end")
        , NONE("none");
        
        CoutuanStatus(String status){
            this.status = status;
        }
        
        private String status;
        
        /**
         * Scans values() in declaration order and returns the first exact match. Any unmatched or
         * null input returns NONE, as does "none" itself.
         */
        public static CoutuanStatus getByString(String statusStr)
        {
            for (CoutuanStatus status : CoutuanStatus.values())
            {
                if (status.status.equals(statusStr))
                {
                    return status;
                }
            }
            return NONE;
        }
    }
    
    
}
