/*
 * Holds the GATT service and characteristic UUID strings used to reach the device, and maps most
 * of them to readable names that lookup returns.
 */
package com.caltania.hometrain.business.train.bluetooth;

import java.util.HashMap;

public class BleSppGattAttributes {
    /**
     * Filled once in the static block from the fields' values at that time; reassigning a public
     * field later does not change these keys.
     */
    private static HashMap<String, String> attributes = new HashMap<>();
    /**
     * Not entered in attributes, so a lookup of this UUID returns the caller's default.
     */
    public static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
    public static String BLE_SPP_Service1 = "0000fee0-0000-1000-8000-00805f9b34fb";
    public static String BLE_SPP_Notify_Characteristic1 = "0000fee1-0000-1000-8000-00805f9b34fb";

    public static String BLE_SPP_Service2 = "000003c1-0000-1000-8000-00805f9b34fb";
    public static String BLE_SPP_Notify_Service2 = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static String BLE_SPP_Notify_Characteristic2 = "0000ffe4-0000-1000-8000-00805f9b34fb";
    public static String BLE_SPP_Write_Service2 = "0000ffe5-0000-1000-8000-00805f9b34fb";
    public static String BLE_SPP_Write_Characteristic2 = "0000ffe9-0000-1000-8000-00805f9b34fb";

    public static String BLE_SPP_ServiceWJ = "0000b11b-0000-1000-8000-00805f9b34fb";
    public static String BLE_SPP_Notify_CharacteristicWJ = "0000ae82-0000-1000-8000-00805f9b34fb";

    static {
        attributes.put(BLE_SPP_Service1, "BLE SPP Notify Service");
        attributes.put(BLE_SPP_Notify_Characteristic1, "BLE SPP Notify Characteristic");

        attributes.put(BLE_SPP_Service2, "BLE SPP Notify Service");
        attributes.put(BLE_SPP_Notify_Service2, "BLE SPP Notify Service");
        attributes.put(BLE_SPP_Notify_Characteristic2, "BLE SPP Notify Characteristic");

        attributes.put(BLE_SPP_Write_Service2, "BLE SPP Write Service");
        attributes.put(BLE_SPP_Write_Characteristic2, "BLE SPP Write Characteristic");

        attributes.put(BLE_SPP_ServiceWJ, "BLE SPP ServiceWJ");
        attributes.put(BLE_SPP_Notify_CharacteristicWJ, "BLE SPP Notify CharacteristicWJ");
    }

    /**
     * Matches exact strings, so an uppercase form of a registered UUID misses and returns
     * defaultName. A null uuid is accepted by HashMap and also returns defaultName.
     */
    public static String lookup(String uuid, String defaultName) {
        String name = attributes.get(uuid);
        return name == null ? defaultName : name;
    }
}
