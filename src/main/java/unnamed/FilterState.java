/*
 * Serializable filter option holding a name, code, label and a selected flag. The strings start
 * null until set.
 */
package unnamed;

import java.io.Serializable;

public class FilterState implements Serializable {
    private String name;
    private String code;
    /**
     * Starts false and changes only through setSelected. Nothing here ties it to the other fields.
     */
    private boolean selected;
    private String label;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelected() {
        return selected;
    }
}
