package com.torsavel.base.sdk;

/**
 * 回调接口: the game's scripts implement it and hand it in; each answer arrives as one string.
 */
public interface NativeCallback {
    void CallbackWithString(String msg);
}
