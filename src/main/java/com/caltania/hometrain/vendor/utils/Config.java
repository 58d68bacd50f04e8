package com.caltania.hometrain.vendor.utils;

/**
 * The Bluetooth timeouts are non-final, so any code can change them at runtime for every caller.
 */
public class Config {

    /** 接口限制是否加密 */
    public static final boolean isEncryptUserData = false;
    public static final int HTTP_TIMEOUT = 120000;

    // 用户部分

    public static final String LOGIN_ROUTE = "/Launch/LoginActivity";

    // Host
    /** 测试host */
    public static final String Test_HOST = "worktest.app.example";
    /** 正式host */
    public static final String Release_HOST = "work.app.example";

    /**
     * host:port of a server on this machine (plain http/ws), from the system property
     * "hometrain.server"; when it is empty the hosts named here are used.
     */
    public static final String LOCAL_SERVER = System.getProperty("hometrain.server", "");

    /**
     * Built from Release_HOST unless LOCAL_SERVER is set.
     */
    public static String URL() {
        if (!LOCAL_SERVER.isEmpty()) {
            return "http://" + LOCAL_SERVER;
        }
        return String.format("https://%s", Release_HOST);
    }

    /**
     * @return host
     */
    public static String Host() {
       // Returns its own literal, so editing Release_HOST does not change this value.
       if (!LOCAL_SERVER.isEmpty()) {
           return LOCAL_SERVER;
       }
       return "work.app.example";
    }

    /** The websocket scheme: plain ws for the local server. */
    public static String WsScheme() {
        return LOCAL_SERVER.isEmpty() ? "wss" : "ws";
    }

    /** wang jia sdk下载路径 */
    public static String WJUrl() {
        if (!LOCAL_SERVER.isEmpty()) {
            return "http://" + LOCAL_SERVER + "/";
        }
        return "https://att-dtx.wjbrain.com/";
    }

    /** The animations' host (cdn.example), or the local server. */
    public static String CdnUrl() {
        if (!LOCAL_SERVER.isEmpty()) {
            return "http://" + LOCAL_SERVER + "/";
        }
        return "http://cdn.example/";
    }

    // ble蓝牙配置参数
    /** Discover Timeout(millisecond) */
    public static int TIMEOUT_BT_DISCOVER = 5 * 1000;

    /** Connect Timeout(millisecond) */
    public static int TIMEOUT_BT_CONNECT = 3 * 1000;

    /** Read Timeout(millisecond) */
    public static int TIMEOUT_BT_READ = 1 * 1000;

    /** Write Timeout(millisecond) */
    public static int TIMEOUT_BT_WRITE = 1 * 1000;

}
