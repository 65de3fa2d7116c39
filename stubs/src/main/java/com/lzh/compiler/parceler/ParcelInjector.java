// Stand-in for Parceler (com.lzh.compiler.parceler): moves a class's argument fields between the object and a Bundle.
package com.lzh.compiler.parceler;

import android.os.Bundle;

public interface ParcelInjector<T> {
    void toEntity(T entity, Bundle bundle);

    void toBundle(T entity, Bundle bundle);
}
