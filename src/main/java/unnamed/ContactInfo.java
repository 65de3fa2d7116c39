/*
 * Plain bean whose eight setters store each string exactly as given and whose getters return it,
 * with no trimming, validation or derived values.
 */
package unnamed;

import java.io.Serializable;

/**
 * Serializable address or product-tile entry of private strings, null by default. No serialVersionUID is declared,
 * so changing the fields changes the serialized form.
 */
public class ContactInfo
	implements Serializable
{

	/**
	 * No field depends on another, so setters may run in any order and any subset may stay unset.
	 */
	private String name;
	private String phone;
	private String city;
	private String district;
	private String street;
	private String zipCode;
	private String tag;
	private String detail;

	public ContactInfo()
	{
	}

	/**
	 * Returns null until setDetail runs, even if the other fields are set.
	 */
	public String getDetail()
	{
		return detail;
	}

	public void setDetail(String s)
	{
		detail = s;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String s)
	{
		name = s;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String s)
	{
		phone = s;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String s)
	{
		city = s;
	}

	public String getDistrict()
	{
		return district;
	}

	public void setDistrict(String s)
	{
		district = s;
	}

	public String getStreet()
	{
		return street;
	}

	public void setStreet(String s)
	{
		street = s;
	}

	public String getZipCode()
	{
		return zipCode;
	}

	public void setZipCode(String s)
	{
		zipCode = s;
	}

	public String getTag()
	{
		return tag;
	}

	public void setTag(String s)
	{
		tag = s;
	}
}
