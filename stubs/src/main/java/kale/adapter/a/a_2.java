// Stand-in for CommonAdapter (kale.adapter): the row item under its obfuscated name.
package kale.adapter.a;

import kale.adapter.item.AdapterItem;

public interface a_2<T> extends AdapterItem<T> {
}
