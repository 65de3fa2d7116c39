/*
 * Mutable holder for one order's display data. All twelve fields are strings, from title and price
 * to sign, extra and type.
 */
package unnamed;

public class OrderDetail {
    /**
     * Every field starts null and is filled by setters that store values as given, with no checks.
     */
    private String title;
    private String price;
    private String image;
    private String desc;
    private String detail;
    private String time;
    private String status;
    private String count;
    private String url;
    private String sign;
    private String extra;
    private String type;

    /**
     * Only title, url, type and time have getters. Price, image, desc, detail, status, count, sign
     * and extra can be set but are not read back by this class.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setType(String type) {
        this.type = type;
    }
}
