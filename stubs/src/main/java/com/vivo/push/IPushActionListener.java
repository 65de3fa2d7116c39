// Stand-in for the vivo push SDK (com.vivo.push): the result of turning push on or off.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
