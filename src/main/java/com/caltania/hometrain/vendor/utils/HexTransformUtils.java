package com.caltania.hometrain.vendor.utils;

/**
 * Hex text of the device frames: bytes as upper-case two-digit hex, separated by spaces.
 */
public class HexTransformUtils {

    private HexTransformUtils() {
    }

    /**
     * num as digits hex digits, a space between bytes; 60 with 4 digits gives "00 3C".
     */
    public static String numToHax(int num, int digits) {
        String hex = String.format("%0" + digits + "X", num);
        hex = hex.substring(hex.length() - digits);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) {
                out.append(' ');
            }
            out.append(hex, i, Math.min(i + 2, hex.length()));
        }
        return out.toString();
    }

    /**
     * "55 04 20 00 DB" to its five bytes; the case of the digits does not matter.
     */
    public static byte[] stringToBytes(String str) {
        String[] items = str.trim().split("\\s+");
        byte[] bytes = new byte[items.length];
        for (int i = 0; i < items.length; i++) {
            bytes[i] = (byte) Integer.parseInt(items[i], 16);
        }
        return bytes;
    }

    public static String bytesToString(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(String.format("%02X", b & 0xff));
        }
        return out.toString();
    }
}
