package com.uu.uwulan.bridge;

/** Receives a failed bridge call: the error code, the bridge's message and the cause, if any. */
@FunctionalInterface
public interface BridgeFailure {
    /**
     * The message may be null; the cause is null for errors the bridge reported.
     */
    void onFailure(String code, String message, Throwable cause);
}
