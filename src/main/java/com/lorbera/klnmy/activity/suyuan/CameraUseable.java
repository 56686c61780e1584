package com.lorbera.klnmy.activity.suyuan;

import android.hardware.Camera;

/**
 * Tells whether the camera can be used: tries to open it (and lets it go again). False when the
 * permission is refused, the device has no camera or another app holds it.
 */
public final class CameraUseable {

    private CameraUseable() {
    }

    @SuppressWarnings("deprecation")
    public static boolean isCameraUseable() {
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
            // Some devices open the camera without the permission but fail on first use.
            camera.setParameters(camera.getParameters());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
