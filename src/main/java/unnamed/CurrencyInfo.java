package unnamed;

import com.jm.android.selrelor.pojo.SpecialTimePopItem;

/**
 * Keeps its own copies of type id, name and char code, and also passes each one to SpecialTimePopItem
 * through the update methods.
 */
public class CurrencyInfo extends SpecialTimePopItem {
    String typeId;
    String typeName;
    String charCode;
    public boolean specialTime = false;
    
    public void updateCharCode(final String charcode){
        charCode = charcode;
        setCharCode(charcode);
    }
    
    public void updateTypeId(final String typeid){
        typeId = typeid;
        setTypeId(typeid);
    }
    
    public void updateTypeName(final String typename){
        typeName = typename;
        setTypeName(typename);
    }
    
    /**
     * These overrides only delegate. The local fields change only through the update methods, not
     * through these setters.
     */
    @Override
    protected void setCharCode(String charCode) {
        super.setCharCode(charCode);
    }

    @Override
    public void setSpecialTime(boolean specialTime) {
        super.setSpecialTime(specialTime);
    }

    @Override
    protected void setTypeId(String typeId) {
        super.setTypeId(typeId);
    }

    @Override
    protected void setTypeName(String typeName) {
        super.setTypeName(typeName);
    }
}
