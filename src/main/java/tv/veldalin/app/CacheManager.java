/*
 * Process-wide singleton that stores and reads cached strings in the private SharedPreferences
 * file "cached_data". Entries are keyed by the CacheType's string value, and each read and write
 * logs how long it took.
 */
package tv.veldalin.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import tv.veldalin.app.utilities.AppContext;
import tv.veldalin.app.utilities.EditorUtils;
import tv.veldalin.app.utilities.Logger;

public class CacheManager {
    private SharedPreferences prefs;
    /**
     * Created eagerly when the class loads, so AppContext must already hold a context the first
     * time this class is touched.
     */
    private static CacheManager instance = new CacheManager();

    public String getCachedData(CacheType type) {
        long now = System.currentTimeMillis();
        // Returns the empty string when nothing is cached for this type, so a missing entry looks
        // the same as a cached empty string.
        String data = prefs.getString(type.toString(), "");
        long usedTime = System.currentTimeMillis() - now;
        Logger.debug("CachManager", "getCachedData, type = " + type + ", used time = " + usedTime + "ms");
        return data;
    }

    public void cacheData(CacheType type, String data) {
        long now = System.currentTimeMillis();
        Editor editor = prefs.edit();
        editor.putString(type.toString(), data);
        EditorUtils.apply(editor);
        long usedTime = System.currentTimeMillis() - now;
        Logger.debug("CachManager", "cacheData, type = " + type + ", used time = " + usedTime + "ms");
    }

    public static CacheManager getInstance() {
        return instance;
    }

    private CacheManager() {
        this.prefs = AppContext.getContext().getSharedPreferences("cached_data", Context.MODE_PRIVATE);
    }

    public void clearCache() {
        // commit writes synchronously on the calling thread and removes every key in the file,
        // including keys not written through cacheData.
        this.prefs.edit().clear().commit();
    }
}
