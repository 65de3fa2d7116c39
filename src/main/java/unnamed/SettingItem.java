/*
 * Plain holder for a named value and an enabled flag, which defaults to false.
 */
package unnamed;

public class SettingItem {
    public SettingItem() {

    }
    public String name;
    public String value;
    public boolean enabled;
}
