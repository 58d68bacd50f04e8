// Stand-in for the vivo Push SDK (not served), written for this app.
package com.vivo.push.listener;

public interface IPushQueryActionListener {

    void onSuccess(String result);

    void onFail(Integer errorCode);
}
