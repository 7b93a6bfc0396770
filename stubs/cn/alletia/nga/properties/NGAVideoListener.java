/* Stand-in for the aligame ad network SDK (not available here). */
package cn.alletia.nga.properties;

public interface NGAVideoListener extends NGAdListener {
    void onCompletedAd();
}
