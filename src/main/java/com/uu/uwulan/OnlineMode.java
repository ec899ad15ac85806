package com.uu.uwulan;

/**
 * The three online modes of a LAN world, read from the online-mode and UUID-fixer switches
 *
 */
public enum OnlineMode
{
    /**
     * ONLINE never carries fixUuid, so of(true, true) and of(true, false) both give ONLINE.
     */
    ONLINE(true, false, "online"),
    OFFLINE(false, false, "offline"),
    FIXUUID(false, true, "fixuuid");

    private final boolean onlineMode;
    private final boolean fixUuid;
    private final String translationSuffix;

    OnlineMode(boolean onlineMode, boolean fixUuid, String translationSuffix)
    {
        this.onlineMode = onlineMode;
        this.fixUuid = fixUuid;
        this.translationSuffix = translationSuffix;
    }

    /**
     * The fixer only acts on offline logins, so online mode wins over it.
     */
    public static OnlineMode of(boolean onlineMode, boolean fixUuid)
    {
        if (onlineMode) return ONLINE;
        return fixUuid ? FIXUUID : OFFLINE;
    }

    /**
     * True only for ONLINE.
     */
    public boolean isOnlineMode()
    {
        return this.onlineMode;
    }

    /**
     * True only for FIXUUID.
     */
    public boolean isFixUuid()
    {
        return this.fixUuid;
    }

    public String getTranslationSuffix()
    {
        return this.translationSuffix;
    }
}
