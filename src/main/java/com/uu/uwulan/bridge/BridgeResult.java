package com.uu.uwulan.bridge;

/** The public address of a started tunnel, and whether an existing tunnel was reused. */
public class BridgeResult {
    /**
     * Stays empty, not null, when the reply omits the address, because Gson keeps this
     * initializer.
     */
    private String address = "";
    private boolean reused;

    public String getAddress() {
        return address;
    }

    public boolean isReused() {
        return reused;
    }
}
