/*
 * Holds one public, static, reassignable base URL string that any class can read.
 */
package com.Jaltavel.Config;

public class MaxApi {
    public static String mApiUrl = "https://config.example/api/";

}
