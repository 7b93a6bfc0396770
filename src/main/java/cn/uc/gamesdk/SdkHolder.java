/*
 * Holds the single UCGameSdk, created with a null argument when this class is first used.
 */
package cn.uc.gamesdk;

class SdkHolder {
    static final UCGameSdk sdk = new UCGameSdk(null);
}
