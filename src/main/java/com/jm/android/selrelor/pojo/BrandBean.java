/*
 * Brand entry that keeps its own name, code and id and, through the setters, mirrors each into the
 * SpecialTimePopItem parent as type name, char code and type id. Extra display data such as logos
 * and initials is kept alongside. Hot-brand state lives only in the parent.
 */
package com.jm.android.selrelor.pojo;

public class BrandBean extends SpecialTimePopItem{

	/**
	 * Public like id, so assigning it directly skips the copy into the parent that setName
	 * performs; use the setter when the parent's value matters.
	 */
	public String name;    //品牌名称
    private String code;    //品牌所在的分组，如A、B、A-Z
    public String id;      //品牌的ID

    //以下为非必传字段
    private String recommend;  //大于20个品牌时，如果是热门品牌，则加上这个0／1标记
    private String pic;        //品牌logo
    private String pic2;       //品牌商所在的展示过度图
    private String initial;    //品牌拼音首字母，如AD

    /**
     * Separate from what setSpecialTime stores; setSpecialTime calls the parent and never writes
     * this field.
     */
    public boolean isSpecialTime = false;

    public String getCode() {
        return code;
    }

    /**
     * Writes both this field and the parent's char code, so getCode and the parent stay in step
     * only through this setter.
     */
    public void setCode(String code) {
        this.code = code;
        setCharCode(code);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        setTypeId(id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        setTypeName(name);
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    /**
     * These overrides only delegate to the parent.
     */
    @Override
    protected void setCharCode(String charCode) {
        super.setCharCode(charCode);
    }

    @Override
    protected void setTypeName(String typeName) {
        super.setTypeName(typeName);
    }

    @Override
    protected void setTypeId(String typeId) {
        super.setTypeId(typeId);
    }

    @Override
    public void setSpecialTime(boolean isSpecialTime) {
        super.setSpecialTime(isSpecialTime);
    }

    /**
     * Both this and getHotBrand read the parent's isHotBrand field; there is no local copy.
     */
    public boolean isHotBrand() {
        return super.isHotBrand;
    }

    @Override
    public void setHotBrand(boolean hotBrand) {
        super.setHotBrand(hotBrand);
    }

    public boolean getHotBrand() {
        return super.isHotBrand;
    }

}
