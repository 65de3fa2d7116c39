/*
 * Write-only holder for a street, city and zip: the class has setters but no getters.
 */
package unnamed;

public class AddressForm {
    private String street;
    private String city;
    private String zip;

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
