/*
 * Product kinds, each carrying a Chinese display label returned by getLabel.
 */
package unnamed;

public enum ProductKind {
    DEAL("团购商品"),
    POP("名品"),
    MALL("商城商品"),
    OTHER("其他");

    private String label;

    private ProductKind(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
