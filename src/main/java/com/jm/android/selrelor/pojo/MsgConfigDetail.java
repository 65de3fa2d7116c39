package com.jm.android.selrelor.pojo;

/**
 * One message-push setting: its type and whether it is switched on.
 */
public class MsgConfigDetail {
    private int typeId;
    private String typeName;
    private boolean enabled;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
