/*
 * Order form bean of seven private strings, each set as given; only address and phone have
 * getters.
 */
package unnamed;

public class OrderFormInfo {
    /**
     * Every field is null until its setter runs; nothing here validates or formats the values.
     */
    private String orderNo;
    private String zipCode;
    private String payType;
    private String remark;
    private String receiverName;
    private String address;
    private String phone;

    public String getAddress()
    {
        return address;
    }

    public void setZipCode(String s)
    {
        zipCode = s;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setReceiverName(String s)
    {
        receiverName = s;
    }

    public void setOrderNo(String s)
    {
        orderNo = s;
    }

    public void setPayType(String s)
    {
        payType = s;
    }

    public void setRemark(String s)
    {
        remark = s;
    }

    public void setAddress(String s)
    {
        address = s;
    }

    public void setPhone(String s)
    {
        phone = s;
    }
}
