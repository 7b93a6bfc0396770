/* Stand-in for the aligame ad network SDK (not available here): what every ad listener hears. */
package cn.alletia.nga.properties;

public interface NGAdListener {
    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T controller);

    void onShowAd();

    void onClickAd();

    void onCloseAd();

    void onErrorAd(int errorCode, String errorMessage);
}
