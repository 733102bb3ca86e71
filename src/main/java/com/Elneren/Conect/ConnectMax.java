/*
 * Holds one public, static, reassignable base URL string that any class can read.
 */
package com.Elneren.Conect;

public class ConnectMax {
    public static String mApiUrl = "https://config.example/api/";

}
