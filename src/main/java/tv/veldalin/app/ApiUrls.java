/*
 * Builds request URLs from the host, a v1.0 segment and an ApiEndpoint path, adding the device id
 * and app version as a query string.
 */
package tv.veldalin.app;

import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.utilities.AppContext;
import tv.veldalin.app.utilities.DeviceInfo;

public class ApiUrls {

    /**
     * The server's address, ending in "/". The system property veldalin.server points the app at
     * another server, such as the stand-in on this machine.
     */
    static String host = System.getProperty("veldalin.server", "https://app.example/");

    /**
     * Read once at class load, so every url() result carries these same two values.
     */
    private static final String deviceId = DeviceInfo.getOrCreateDeviceId();
    private static final String appVersion = AppContext.getVersion();

    public static String url(ApiEndpoint endpoint) {
        return host + "v1.0" + endpoint.toString() + deviceQuery();
    }

    public static String url(ApiEndpoint endpoint, String replacement) {
        return host + "v1.0" + endpoint.toString() + replacement + deviceQuery();
    }

    /**
     * tail goes after the query string, so it must begin with &, for example &since=40&num=20.
     */
    public static String url(ApiEndpoint endpoint, String replacement, String tail) {
        return host + "v1.0" + endpoint.toString() + replacement + deviceQuery() + tail;
    }

    /**
     * Adds no device query; rootUrl also leaves out the v1.0 segment.
     */
    public static String baseUrl(ApiEndpoint endpoint) {
        return host + "v1.0" + endpoint;
    }

    public static String rootUrl(ApiEndpoint endpoint) {
        return host + endpoint;
    }

    private static String deviceQuery() {
        return "?device=" + deviceId + "&ver=" + appVersion;
    }

    /**
     * The signed-in user's own uid picks GOSSIP_MINE with nothing after the path. Any other id is
     * appended, so user 7 with since 0 gives /gossip/user/7?device=...&ver=...&since=0&num=20.
     */
    public static String gossipUrl(int userId, int since) {
        return userId == UserSettings.getInstance().getUid() ?
                ApiUrls.url(ApiEndpoint.GOSSIP_MINE, "", String.format("&since=%d&num=20", since))
                : ApiUrls.url(ApiEndpoint.GOSSIP_USER, Integer.toString(userId), String.format("&since=%d&num=20", since));
    }

}
