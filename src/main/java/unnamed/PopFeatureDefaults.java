/*
 * Public string fields that the constructor fills with fixed values, so every new instance starts
 * with the same complete set, all held as strings.
 */
package unnamed;

public class PopFeatureDefaults
{
    public String versionCode;
    public String type;
    public String sdkVersion;
    public String startTime;
    public String enabled;
    public String flag;
    public String status;
    public String title;
    public String showFlag;
    public String endTime;
    public String score;
    public String expireTime;
    public String ratio;
    public String display;
    public String brandImageUrl;
    public String bigImageUrl;
    public String updateTime;

    /**
     * The fields are public, so callers may overwrite any of these after construction.
     */
    public PopFeatureDefaults()
    {
        versionCode = "35";
        type = "0";
        sdkVersion = "2.2";
        // Time, score and ratio values are numeric text, not numbers; readers must parse them
        // before comparing or computing.
        startTime = "1355932800";
        enabled = "1";
        flag = "0";
        status = "0";
        title = "\u79CB\u51AC\u7537\u88C5\u573A\u95F4\u623F\u95F4\u5361\u61C2\u6492\u574F\u798F\u5C06\u6297\u56DB\u5927\u884C\u9644\u8FD1";
        showFlag = "1";
        endTime = "1357783199";
        score = "99";
        expireTime = "1356228000";
        ratio = "3.2";
        display = "1";
        brandImageUrl = "http://images.cdn.example/dev_test/pop_feature/35/brand.png";
        bigImageUrl = "http://images.cdn.example/dev_test/pop_feature/35/big_pic.png";
        updateTime = "1357623342";
    }
}
