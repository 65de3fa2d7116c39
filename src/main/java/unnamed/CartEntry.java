/*
 * Plain data holder for one cart row, read field by field by CartItemAdapter.
 */
package unnamed;

public class CartEntry {
    public String imageUrl;
    public String title;
    public String spec;
    public int quantity;
    public String price;
}
