/*
 * Builds fixed cache path strings once, when the class is first loaded, and hands them out through
 * getters. Every path starts with the app context's cache directory plus a slash. Two then add
 * folder names from remote configuration, one adds a folder name from string resources, and two
 * stop at the slash.
 */
package app.cache;

import app.ui.StringIds;

import com.bridaren.shared.MyMobility;
import com.bridaren.shared.remote.AppRemoteConfig;

public final class CachePaths {
    public static final CachePaths INSTANCE = new CachePaths();
    private static final String fileCabinetPath;
    private static final String scanFileCabinetPath;
    private static final String resourceCachePath;
    private static final String cacheRootPath;
    private static final String cacheRootPathAlt;

    static {
        MyMobility.Companion companion = MyMobility.Companion;
        fileCabinetPath = companion.getAppContext().getCacheDir() + "/" + AppRemoteConfig.INSTANCE.getFileCabinet();
        scanFileCabinetPath = companion.getAppContext().getCacheDir() + "/" + AppRemoteConfig.INSTANCE.getScanFileCabinet();
        resourceCachePath = companion.getAppContext().getCacheDir() + "/" + companion.getAppContext().getString(StringIds.cacheFolderName);
        cacheRootPath = companion.getAppContext().getCacheDir() + "/";
        // Holds the same string as cacheRootPath, since both are built by the same expression.
        cacheRootPathAlt = companion.getAppContext().getCacheDir() + "/";
    }

    private CachePaths() {
    }

    /**
     * Static, unlike the other getters, so callers can read it without going through INSTANCE.
     */
    public static final String getScanFileCabinetPath() {
        return scanFileCabinetPath;
    }

    public final String getFileCabinetPath() {
        return fileCabinetPath;
    }

    public final String getCacheRootPath() {
        return cacheRootPath;
    }

    public final String getCacheRootPathAlt() {
        return cacheRootPathAlt;
    }

    public final String getResourceCachePath() {
        return resourceCachePath;
    }
}
