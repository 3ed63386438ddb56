/*
 * Stand-in for the ad SDK's URL decoder (the SDK is not served by any registry). It decodes
 * nothing: the hidden URL stays hidden, so a request to it fails and no request leaves the machine.
 */
package ads.sdk.core;

public class UrlDecoder {
    public static String decodeUrl(String encoded) {
        return encoded;
    }
}
