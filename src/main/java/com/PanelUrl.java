/*
 * Holds one public, static, reassignable base URL string that any class can read.
 */
package com;

public class PanelUrl {
  public static String _panelUrl = "https://config.example/api/";

}
