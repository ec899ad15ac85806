package com.uu.uwulan.bridge;

/** A UwUFrp node that tunnels can be opened on. */
public class BridgeNode {
    /**
     * Set only by Gson from the bridge's reply; there are no setters.
     */
    private int id;
    private String name;
    private String region;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }
}
