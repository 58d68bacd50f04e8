// Stand-in for versionchecklib (not served), written for this app.
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {
    void onCancel();
}
