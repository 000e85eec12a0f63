/*
 * Static values shared by the service code: the account pair that AppsDataClient sends with each
 * request, and two folder names.
 */
package security.calligraphy.calligraphyname.service;

public class ServiceCredentials {

    public static String userId = "user@service.example";
    public static String password = "YOUR_SERVICE_PASSWORD";

    public static String frameFolder = "Frame";
    public static String textureFolder = "Texture";
}
