/* Stand-in for the aligame ad network SDK (not available here). */
package cn.alletia.nga;

public class NGASDKFactory {
    private static NGASDK sdk;

    public static NGASDK getNGASDK() {
        if (sdk == null) {
            sdk = new NGASDK();
        }
        return sdk;
    }
}
