package errors;

import error.ErrorType;

import com.brinetia.hex.R;

public abstract class ErrorCatalog {
    /**
     * The same instance is shared by every caller of getNetworkError().
     */
    public static final ErrorType networkError = new ErrorType("Network", R.string.common_error_network_body, 1400);

    static {
        new ErrorType("Network", R.string.common_error_network_body, 1401);
        new ErrorType("Overlay Permissions", R.string.common_overlay_permissions_error, 1470);
        new ErrorType("Usage", R.string.common_usage_permissions_error, 1430);
        new ErrorType("Usage", R.string.common_usage_permissions_error, 1431);
    }

    public static ErrorType getNetworkError() {
        return networkError;
    }

}
