/*
 * Static, process-wide slot for one token; empty until setToken stores a value.
 */
package cn.uc.gamesdk;

/**
 * 存放token
 */
public class TokenStore {

    private static String token = "";

    public static void setToken(String tokent) {
        token = tokent;
    }

    public static String getToken() {
        return token;
    }

}
