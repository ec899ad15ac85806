package com.uu.uwulan.bridge;

/** A call to the UwUFrp bridge that failed, with the bridge's error code. */
public class BridgeException extends Exception {
    /**
     * A machine-readable code, such as bridge_not_running or a code the bridge itself returned.
     */
    private final String code;

    public BridgeException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
