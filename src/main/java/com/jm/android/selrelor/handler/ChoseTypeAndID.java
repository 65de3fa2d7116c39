/*
 * Process-wide singleton that holds the chosen type and type id, set together through set(), next
 * to three public selection fields that callers read and write directly.
 */
package com.jm.android.selrelor.handler;

public class ChoseTypeAndID {
    public  String selectedTypeName ;
    public  String selectedTypeId ;
    public  String selectedLabel ;
    
    private static ChoseTypeAndID INSTANCE = new ChoseTypeAndID();

    private ChoseTypeAndID() {
    }
    
    public static ChoseTypeAndID getInstance() {
        return INSTANCE;
    }
    
    private String type=null;

    private String typeId=null;

    // A type id of "0" clears the selection
    public void set(String type, String typeId) {
        // The test is an exact string match, so "00" or " 0" are stored as given.
        if ("0".equals(typeId)) {
            type = null;
            typeId = null;
        }
        this.type = type;
        this.typeId = typeId;
    }

    public String getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }
}
