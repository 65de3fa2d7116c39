/*
 * Holds a raw list; getProducts returns null until setProducts stores one.
 */
package unnamed;

import java.util.List;

public class ProductList
{
    private List products;

    public ProductList()
    {
    }

    public List getProducts()
    {
        return products;
    }

    public void setProducts(List list)
    {
        products = list;
    }
}
