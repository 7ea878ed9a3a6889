/*
 * Builds AppError values from a category label, a string resource and a numeric code. Only the
 * network error with code 1400 is stored, and getNetworkError returns it.
 */
package errors;


import com.brinetia.hex.R;

public abstract class ErrorCatalog {
    public static final AppError networkError = new AppError("Network", R.string.common_error_network_body, 1400);

    static {
        new AppError("Network", R.string.common_error_network_body, 1401);
        new AppError("Overlay Permissions", R.string.common_overlay_permissions_error, 1470);
        new AppError("Usage", R.string.common_usage_permissions_error, 1430);
        new AppError("Usage", R.string.common_usage_permissions_error, 1431);
    }

    public static AppError getNetworkError() {
        return networkError;
    }

}
