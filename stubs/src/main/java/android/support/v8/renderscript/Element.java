// Stand-in for the support RenderScript (android.support.v8.renderscript): the element type of an allocation.
package android.support.v8.renderscript;

public class Element {

    private Element() {
    }

    /** Four unsigned 8-bit channels, as in an ARGB_8888 bitmap. */
    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
