/*
 * Serializable entry in a filter list. It tracks an id, a display name, an index character, its
 * chosen state, a nesting level with a parent id, and whether it can be chosen or expanded. A
 * fresh bean has an empty id and parent id, level 0, is selectable, is not expanded and is not
 * chosen.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class FilterTypeBean implements Serializable 
{
	private static final long serialVersionUID = 1L;
	private String typeId = "";
	private String filterTypeName;
    /**
     * charCode, index and filterTypeName start null, unlike the id fields, which start as empty
     * strings.
     */
    private String charCode;
    private boolean choice;
    /**
     * Nesting depth starts at 0 and is changed only through setSubLevel.
     */
    private int subLevel = 0;
    private String fatherId = "";
    /**
     * Starts true, so an entry can be chosen unless a caller clears the flag.
     */
    private boolean choiceble = true;
    private boolean openMore = false;
    private boolean childCategoryChoice = false;//子品类是否被选中
    /**
     * Flag stored next to index; it is written through setIndexFlag, whose name drops the "is"
     * prefix.
     */
    private boolean isIndexFlag =false;
    private String index;
    private String imageURL = "";

    public String getCharCode() {
        return charCode;
    }

    public void setCharCode(String charCode) {
        this.charCode = charCode;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getFilterTypeName() {
        return filterTypeName;
    }

    public void setFilterTypeName(String filterTypeName) {
        this.filterTypeName = filterTypeName;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public int getSubLevel() {
        return subLevel;
    }

    public void setSubLevel(int subLevel) {
        this.subLevel = subLevel;
    }

    public String getFatherId() {
        return fatherId;
    }

    public void setFatherId(String fatherId) {
        this.fatherId = fatherId;
    }

    public boolean isChoiceble() {
        return choiceble;
    }

    public void setChoiceble(boolean choiceble) {
        this.choiceble = choiceble;
    }

    public boolean isOpenMore() {
        return openMore;
    }

    public void setOpenMore(boolean openMore) {
        this.openMore = openMore;
    }

    public boolean isChildCategoryChoice() {
        return childCategoryChoice;
    }

    public void setChildCategoryChoice(boolean childCategoryChoice) {
        this.childCategoryChoice = childCategoryChoice;
    }

	public boolean isIndexFlag() {
		return isIndexFlag;
	}

	public void setIndexFlag(boolean isIndexFlag) {
		this.isIndexFlag = isIndexFlag;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
}
