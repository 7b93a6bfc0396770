/*
 * Initialization phases of the SDK; a failed init goes back to IDLE.
 */
package cn.uc.gamesdk;

enum InitState {
    IDLE,
    INIT_ING,
    INIT_SUCC;
}
