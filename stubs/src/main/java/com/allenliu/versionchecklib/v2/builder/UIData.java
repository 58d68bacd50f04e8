// Stand-in for versionchecklib (not served), written for this app.
package com.allenliu.versionchecklib.v2.builder;

/**
 * What the upgrade dialog shows and where the new package is downloaded from.
 */
public class UIData {

    String title;
    String content;
    String downloadUrl;

    private UIData() {
    }

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }
}
