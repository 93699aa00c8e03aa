package com.ss.camera.state;

/**
 * Camera page flags shared by the home page, the pager and the camera page.
 */
public final class CameraState {
    /** The next visit to page 1 switches to the camera. */
    public static boolean switchToCamera;
    /** The camera is to be opened again when its page shows. */
    public static boolean reopenCamera;
    /** A feature screen was opened from the home page. */
    public static boolean featureOpened;
    /** After a cancelled feature, the pager goes back to the home page. */
    public static boolean returnToHome;
    /** While true the pager neither swipes nor consumes touches. */
    public static boolean touchDisabled;
}
