// Stand-in for the Qiniu Android SDK (not served), written for this app.
package com.qiniu.android.common;

/** The zone's upload hosts are not used: see Configuration for where the stand-in uploads. */
public class FixedZone {

    public FixedZone(String[] upDomains) {
    }
}
