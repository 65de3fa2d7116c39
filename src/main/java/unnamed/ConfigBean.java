/*
 * Serializable record of four strings (name, value, type and extra), each with a getter and
 * setter. All four start null and are stored without checks or conversion.
 */
package unnamed;

import java.io.Serializable;

public class ConfigBean implements Serializable {

    private String name;
    private String value;
    private String type;
    private String extra;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
