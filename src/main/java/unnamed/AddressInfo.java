/*
 * Holds one contact and delivery record in serializable form: a name, phone, email and free-form
 * address; the address split into province, city, district, street and zip code; a quantity; and
 * three spare text fields. Every string starts as "" and quantity starts at 0, so getters return
 * "" or 0 rather than null until a setter runs. Setters store whatever they are given, including
 * null.
 */
package unnamed;

import java.io.Serializable;

public class AddressInfo implements Serializable,Cloneable {
    private String name = "";
    private String phone = "";
    private String email = "";
    private String address = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String zipCode = "";
    private String street = "";
    /**
     * Any int the setter passes is kept, because no range is enforced, so zero and negative counts
     * are stored as given.
     */
    private int quantity = 0;
    /**
     * remark and note have getters but no setters, so on a new object they always read as "". Only
     * memo among the three can be changed here.
     */
    private String remark = "";
    private String note = "";
    private String memo = "";
    public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getRemark() {
		return remark;
	}
	public String getNote() {
		return note;
	}
	public String getMemo() {
		return memo;
	}
	public String getZipCode() {
		return zipCode;
	}
	
	public String getName() {
		return name;
	}
}
