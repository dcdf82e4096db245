package app.util;

public interface PermissionCallback {
    /**
     * The request was interrupted before the user answered.
     */
    void onDenied();

    void onResult(boolean allGranted);
}
