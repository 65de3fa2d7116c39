/*
 * Serializable currency type identified by typeId. Equality and hash use only that id, so two
 * instances with different names but the same id count as equal.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

public class CurrencyType implements Serializable {

    public String typeId;
    public String typeName;
    public String charCode;
    public boolean isSpecialTime ;

    public CurrencyType() {
    	this.charCode = "";
        this.typeName = "";
        this.typeId = "";
        this.isSpecialTime = false;
    }
    
    /**
     * Stores its arguments as given, including null, and leaves isSpecialTime false. A null typeId
     * here makes equals and hashCode throw NullPointerException.
     */
    public CurrencyType(String charCode,String typeId,String typeName) {
    	this.charCode = charCode;
        this.typeId = typeId;
        this.typeName = typeName;
    }
    
    @Override
    public boolean equals(Object obj) {
    	if(obj==null) return false;
    	if(!(obj instanceof CurrencyType)) return false;
    	CurrencyType other = (CurrencyType)obj;
    	return this.typeId.equals(other.typeId);
    }
    
    @Override
    public int hashCode() {
    	return this.typeId.hashCode();
    }
    
    /**
     * These protected setters ignore null or empty input, so a blank value never overwrites the
     * current one.
     */
    protected void setCharCode(String charCode)
    {
    	if(!TextUtils.isEmpty(charCode))
    		this.charCode = charCode;
    }

    public void setSpecialTime(boolean isSpecialTime) {
        this.isSpecialTime = isSpecialTime;
    }

    protected void setTypeId(String typeId)
    {
    	if(!TextUtils.isEmpty(typeId))
    		this.typeId = typeId;
    }
    
    protected void setTypeName(String typeName)
    {
    	if(!TextUtils.isEmpty(typeName))
    		this.typeName = typeName;
    }
}
