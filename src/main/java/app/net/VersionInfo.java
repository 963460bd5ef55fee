/*
 * Returns the int that x.i gives for a fixed argument, fetched anew on each call.
 */
package app.net;

public class VersionInfo {
    public static int getVersion(){
        return com.security.inner.jffcjpl.x.i(635);
    }
}
