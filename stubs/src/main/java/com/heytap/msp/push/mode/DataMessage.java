// Stand-in for the HeyTap (OPPO) Push SDK (not served), written for this app.
package com.heytap.msp.push.mode;

public class DataMessage {
}
