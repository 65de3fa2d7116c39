/*
 * Mutable holder for one address: name, phone, code, city, address, zip and remark. Only city, zip
 * and remark can be read back here. The other fields are written through setters but have no
 * getter in this class.
 */
package unnamed;

public class AddressDetail {

    /**
     * Every field starts null until its setter runs, and setters store values as given.
     */
    private String name;
    private String phone;
    private String code;
    private String city;
    private String address;
    private String zip;
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCity() {
        return city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZip() {
        return zip;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
