// Stand-in for the vivo Push SDK (not served), written for this app.
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}
