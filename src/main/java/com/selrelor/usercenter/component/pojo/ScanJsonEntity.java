/*
 * Holds a product reference made of item id, product id, type and update time. Equality is by
 * value over all four fields, so two entities with the same strings compare equal and hash alike.
 * This lets them be deduplicated in hash-based collections.
 */
package com.selrelor.usercenter.component.pojo;

public class ScanJsonEntity {
    private String item_id;
    private String product_id;
    private String type;
    private String update_time;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison rejects subclasses, so a subclass instance never equals a plain
        // ScanJsonEntity.
        if (o == null || getClass() != o.getClass()) return false;

        ScanJsonEntity that = (ScanJsonEntity) o;

        // Each field is compared null-safely. Two nulls count as equal, a null against a non-null
        // does not, and otherwise String.equals decides.
        if (getItem_id() != null ? !getItem_id().equals(that.getItem_id()) : that.getItem_id() != null)
            return false;
        if (getProduct_id() != null ? !getProduct_id().equals(that.getProduct_id()) : that.getProduct_id() != null)
            return false;
        if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null)
            return false;
        // update_time is read directly rather than through its getter. The result is the same
        // because the getter returns the field.
        return update_time != null ? update_time.equals(that.update_time) : that.update_time == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same four fields as equals, in the same order, with the multiplier 31 and 0
        // for null, so equal entities always hash alike. For example, with only type set to "a":
        // 0, then 0, then 97, then 31*97+0 = 3007.
        int result = getItem_id() != null ? getItem_id().hashCode() : 0;
        result = 31 * result + (getProduct_id() != null ? getProduct_id().hashCode() : 0);
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (update_time != null ? update_time.hashCode() : 0);
        return result;
    }
}
