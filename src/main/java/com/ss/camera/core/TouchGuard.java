package com.ss.camera.core;

/**
 * While blocking is set, the pager swallows every touch.
 */
public final class TouchGuard {
    public static boolean blocking;

    public static boolean isBlocking() {
        return blocking;
    }
}
