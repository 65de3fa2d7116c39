/*
 * Serializable pair of strings, either built empty and filled through setters or filled by the
 * two-argument constructor.
 */
package unnamed;

import java.io.Serializable;

public class KeyValue implements Serializable {

    private String key;
    private String value;

    /**
     * Leaves both fields null until the setters run.
     */
    public KeyValue() {

    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
