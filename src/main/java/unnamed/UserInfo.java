/*
 * Serializable profile record holding contact, address, account and locale details as strings,
 * plus a tags array and a public enabled flag. Country, province, lang and score have setters but
 * no getters. They can be stored and serialized but not read back through this class, while every
 * other private field has both.
 */
package unnamed;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String name;
    private String country;// 国家
    private String region;// 区域
    private String phone;// 手机号
    private String email;// 邮箱
    private String gender;// 性别
    private String company;// 公司
    private String zipCode;// 邮政编码
    private String province;// 省
    private String tel;// 固定电话
    /**
     * Kept separate from tel and phone, and nothing here keeps the three in step.
     */
    private String mobile;
    private String street;// 街道地址
    private String building;// 建筑物名称
    private String room;// 房间号
    private String remark;// 备注
    /**
     * Held by reference: setTags stores the caller's array and getTags returns that same array, so
     * changes to its elements show on both sides.
     */
    private String[] tags;// 标签数组
    private String birthday;// 生日
    /**
     * Stored as a plain string like the other fields and included when the object is serialized.
     */
    private String token;
    private String nickname;
    private String avatar;
    private String level;
    private String score;
    private String lang;
    private String locale;
    private String timezone;
    /**
     * Public and without accessors, so callers read and write it directly. It is false until set.
     */
    public boolean enabled;

    /**
     * Every accessor here stores or returns the value unchanged, with no checks, so null and empty
     * strings pass through as given.
     */
    public String getLocale() {
        return locale;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * Accepts null, and getTags then returns null, so callers must check before iterating.
     */
    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTel() {
        return tel;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getGender() {
        return gender;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String[] getTags() {
        return tags;
    }

    public String getToken() {
        return token;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getLevel() {
        return level;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRoom() {
        return room;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMobile() {
        return mobile;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBuilding() {
        return building;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getName() {
        return name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getCompany() {
        return company;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStreet() {
        return street;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getNickname() {
        return nickname;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getRegion() {
        return region;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
