// Stand-in for Parceler (com.lzh.compiler.parceler): a generated builder of a class's arguments.
package com.lzh.compiler.parceler;

import android.os.Bundle;

public interface IBundleBuilder {
    Bundle build();
}
