/*
 * String join helper for the ad framework.
 */
package com.brineria.gameworks_adsdk.utils;

import java.util.List;

public class FrameworkUtils {
    public static String StringJoin(String separator, List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // Separator goes before every item but the first: [a,b,c] with "; " gives "a; b; c",
            // and an empty list gives "".
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
