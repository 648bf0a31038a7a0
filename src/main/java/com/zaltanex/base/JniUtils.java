package com.zaltanex.base;

/**
 * Java side of the engine's native layer. Its native library is not in these sources, and none is
 * loaded here.
 */
public class JniUtils {
    public static native String GetStatic(String key);
}
