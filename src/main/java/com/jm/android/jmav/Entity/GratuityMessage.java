/*
 * ChatEntity subclass that sets its message content type to 3 on construction and carries a money
 * string.
 */
package com.jm.android.jmav.Entity;

public class GratuityMessage extends ChatEntity {
    private String money;

    public GratuityMessage() {
        setMsgContentType(3);
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
