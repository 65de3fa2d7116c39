/*
 * A SpecialTimePopItem with a public selected flag; equals treats two items as equal whenever
 * their inherited typeId strings match, ignoring selected.
 */
package unnamed;

import com.jm.android.selrelor.pojo.SpecialTimePopItem;

public class ActiveTypeItem extends SpecialTimePopItem {
    public boolean selected;
    
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        
        if(obj == null){
            return false;
        }
        
        if(!(obj instanceof ActiveTypeItem)){
            return false;
        }
        
        if(typeId.equals(((ActiveTypeItem)obj).typeId)){
            result = true;
        }
        
        return result;
    }
}
