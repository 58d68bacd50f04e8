// Stand-in for ShareSDK (not served), written for this app.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * A sign-in platform. showUser answers the listener at once with the platform's stand-in account.
 */
public abstract class Platform {

    private PlatformActionListener listener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Action type 8 is the user-info request. */
    public void showUser(String account) {
        if (listener != null) {
            listener.onComplete(this, 8, userInfo());
        }
    }

    protected abstract HashMap<String, Object> userInfo();
}
