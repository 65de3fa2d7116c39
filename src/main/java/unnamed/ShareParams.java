/*
 * Share parameters built either from a ShareHolder plus a source tag or from four strings. The
 * values go both to the ShareData base and into this class's public fields.
 */
package unnamed;

import com.jm.android.selrelor.share.ShareHolder;
import com.jm.android.selrelor.statistics.DefaultEvent;

import java.io.Serializable;

/**
 * 分享参数类
 */
public class ShareParams extends com.selrelor.share.entity.ShareData {

    public String description;

    public String url;

    public String imgUrl;

    public String title;

    public String source; // 分享所在的源

    public String bitmapPath = "";

    public int imgResId = -1; // 图片的资源ID

    public int thumbResId = -1; // 图片的资源ID

    public DefaultEvent event;

    /**
     * With a null holder the base receives four nulls and every field keeps its default:
     * bitmapPath stays empty and both resource ids stay -1. Otherwise the base gets the holder's
     * description, image URL, page URL and the source. This object then takes the holder's fields
     * and share event, plus the source.
     */
    public ShareParams(ShareHolder holder, String source) {
        super(holder == null ? null : holder.description, holder == null ? null : holder.imgUrl,
                holder == null ? null : holder.webpageUrl, holder == null ? null : source);
        if (holder != null) {
            this.url = holder.webpageUrl;
            this.description = holder.description;
            this.imgUrl = holder.imgUrl;
            this.imgResId = holder.imgResID;
            this.thumbResId = holder.WBThumbImgResID;
            this.title = holder.title;
            this.bitmapPath = holder.absBitmapFilePath;
            this.source = source;
            this.event = holder.getShareEvent();
            
        }
    }
    
    public ShareParams(String url, String desc, String image_url, String label) {
        super(url, desc, image_url, label);
        this.description = url;
        this.imgUrl = desc;
        this.url = image_url;
        this.source = label;
    }

    /**
     * These getters return this class's own fields, not values held by the ShareData base.
     */
    public String getSource() {
        return source;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

}
