// Stand-in for CommonAdapter (kale.adapter): the ListView adapter under its obfuscated name.
package kale.adapter;

import java.util.List;

public abstract class a_2<T> extends CommonAdapter<T> {
    public a_2(List<T> data, int viewTypeCount) {
        super(data, viewTypeCount);
    }
}
