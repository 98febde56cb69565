package tv.veldalin.app;

/**
 * Cache keys whose toString is the preference key, e.g. TIMELINE gives "timeline".
 */
public enum CacheType {
    FRIENDS_LIST("friends_list"),
    FRIEND_PROFILE("friend_profile"),
    TIMELINE("timeline"),;

    private String value;

    private CacheType(String value) {
        this.value = value;
    }

    public String toString() {
        return value;
    }
}
