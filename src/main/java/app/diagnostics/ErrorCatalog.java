/*
 * Singleton holder exposing one AppError, NETWORK_ERROR, built when the class loads from a label,
 * a string resource and the code 1400.
 */
package app.diagnostics;

import com.brinetia.hex.R;

import errors.AppError;

public final class ErrorCatalog {

    public static final ErrorCatalog INSTANCE;

    /**
     * The field is static final, so every access returns this same object.
     */
    public static final AppError NETWORK_ERROR;

    static {
        INSTANCE = new ErrorCatalog();
        NETWORK_ERROR = new AppError("Network", R.string.common_error_network_body, 1400);
        new AppError("Network", R.string.common_error_network_body, 1401);
        new AppError("Overlay Permissions", R.string.common_overlay_permissions_error, 1470);
        new AppError("Usage", R.string.common_usage_permissions_error, 1430);
        new AppError("Usage", R.string.common_usage_permissions_error, 1431);
    }
}
