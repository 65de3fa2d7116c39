/*
 * Serializable record of a name, value and extra string.
 */
package unnamed;

import java.io.Serializable;

public class ItemRecord implements Serializable {
    /**
     * Can be set but has no getter here, so only value and extra are read back.
     */
    private String name;
    private String value;
    private String extra;

    public void setName(String name) {
        this.name = name;
    }

    public String getExtra() {
        return extra;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
    public void setExtra(String extra) {
        this.extra = extra;
    }
}
