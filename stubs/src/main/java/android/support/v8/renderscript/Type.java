// Stand-in for the support RenderScript (android.support.v8.renderscript): the size of an allocation.
package android.support.v8.renderscript;

public class Type {
    final int width;
    final int height;

    Type(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
