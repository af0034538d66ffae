/*
 * Holds process-wide mutable settings in static fields; JavaScript sets DOMAIN and ACCESS_TOKEN
 * through CarrieLogin.
 */
package com.zalbetor.pinxb;

public class Constants {
    public static boolean HOME_RELOAD = true;
    public static String ACCESS_TOKEN = "";
    public static String DOMAIN = "";
}
