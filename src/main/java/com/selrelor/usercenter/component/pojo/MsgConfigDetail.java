package com.selrelor.usercenter.component.pojo;

/**
 * One switchable message category of the notification settings. The server sends type_id,
 * type_name and status, where only status 1 means enabled.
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

    public void setStatus(int status) {
        this.enabled = status == 1;
    }
}
