/*
 * Plain holder for a label, code and note, all public fields.
 */
package unnamed;

public class PhoneEntry {

    public PhoneEntry() {

    }
    public String label;
    public String code;
    public String note;
}
