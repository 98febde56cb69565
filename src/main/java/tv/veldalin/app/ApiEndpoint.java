/*
 * Maps each server endpoint to its path, which ApiUrls joins to the host. Most paths are placed
 * after a v1.0 segment, but USER_UPLOAD has no leading slash and is joined straight to the host by
 * ApiUrls.rootUrl.
 */
package tv.veldalin.app;

public enum ApiEndpoint {
    USER_TAGS("/user/tags/"),
    USER_FNDS("/user/fnds"),
    GOSSIP_MINE("/gossip/mine"),
    GOSSIP_USER("/gossip/user/"),
    GOSSIP_DETAIL("/gossip/detail/"),
    GOSSIP_TIMELINE("/gossip/tl"),
    VIEW_VCODE("/user/view_code/"),
    CHECK_UPDATE("/user/ver_chk"),
    STATUS("/user/status"),
    //rootUrl
    USER_UPLOAD("upload"),
    USER_VCODE("/user/vcode"),
    USER_REG("/user/reg"),
    USER_LOGIN("/user/login"),
    USER_RSTPWD("/user/rstpwd"),
    USER_FINDPWD("/user/findpwd"),
    USER_INVITE("/user/invite"),
    USER_TAGATTACH("/user/tagattach"),
    USER_SYNCFNDS("/user/syncfnds"),

    GOSSIP_ADD("/gossip/add"),
    GOSSIP_COMMENT("/gossip/comment"),
    GOSSIP_LIKE("/gossip/like");

    private final String path;

    ApiEndpoint(String path) {
        this.path = path;
    }

    /**
     * Returns the path, not the constant name, so string concatenation in ApiUrls inserts the
     * path.
     */
    @Override
    public String toString() {
        return path;
    }

}
