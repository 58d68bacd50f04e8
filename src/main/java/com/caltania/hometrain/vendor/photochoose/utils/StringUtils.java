package com.caltania.hometrain.vendor.photochoose.utils;

import java.util.List;

public class StringUtils {

    public static boolean isNotEmptyString(String str) {
        return str != null && str.length() > 0;
    }

    /** The items in order with the separator between them; "" for a null or empty list. */
    public static String join(String separator, List<String> items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(items.get(i));
            }
        }
        return sb.toString();
    }
}
