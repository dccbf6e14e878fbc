/*
 * Lazily builds one shared set of download objects and keeps them in static fields: the database
 * provider, a disk cache with size-based eviction, HTTP and caching source factories, the
 * notifier, the download coordinator and the tracker. Each getter creates its object on the first
 * call and returns the stored one after that. The getters call one another, so initDownloadManager
 * pulls in the database, the cache (which needs the content directory, the device storage size and
 * the database) and the HTTP factory. The instance getters are synchronized on the object they are
 * called on, so nested calls reenter the same lock. Storage size and the download directory path
 * are cached in AppPreferences.preferences and read back from there.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;

import cache.CacheSinkFactory;
import cache.CachingSourceFactory;
import cache.DiskCache;
import cache.MediaCache;
import cache.SizeEvictor;

import callbacks.ResultCallback;

import database.DbProvider;
import database.SqliteDbProvider;

import datasource.ContextSourceFactory;
import datasource.HttpSourceFactory;
import datasource.LocalSourceFactory;
import datasource.SourceFactory;

import java.io.File;
import java.util.concurrent.Executors;

import app.logging.LogCategory;
import app.logging.LogManager;

import notifications.DownloadNotifier;

import offline.DownloadCoordinator;

import runtime.Checks;

import app.preferences.AppPreferences;

/**
 * Singleton object for managing ExoPlayer download operations.
 * Handles initialization of the download manager, cache, data sources and notifications.
 */
public final class DownloadManagerProvider {

    /**
     * Filled lazily by the getters below and shared through static access; a null value means the
     * object is not built yet, so clearing a field makes the next getter call rebuild it.
     */
    public static SqliteDbProvider databaseProvider;
    public static DiskCache downloadCache;
    public static CachingSourceFactory dataSourceFactory;
    public static HttpSourceFactory httpDataSourceFactory;
    public static DownloadNotifier notificationHelper;
    public static File downloadContentDirectory;
    public static DownloadCoordinator downloadManager;
    public static MediaDownloadTracker downloadTracker;
    /**
     * The synchronized getters lock on the instance they are called through, so calls made through
     * different instances would not exclude one another.
     */
    public static final DownloadManagerProvider INSTANCE = new DownloadManagerProvider();

    /**
     * Returns total device storage in bytes, cached in shared preferences.
     */
    public static long getTotalStorageInBytes() {
        // This local is never returned directly; every result comes from preferences or from a
        // fixed value.
        long deviceBytes = -1L;
        SharedPreferences sp = AppPreferences.preferences;
        // -1 marks a size not yet measured, both as the preference default and when no preferences
        // object exists; with no preferences, every call re-runs StatFs and returns -1.
        long totalBytes = sp != null ? sp.getLong("totalStorageInBytes", -1L) : -1L;

        if (totalBytes == -1L) {
            try {
                File dataDirectory = Environment.getDataDirectory();
                // Measures the total size of the filesystem that holds the app data directory, not
                // its free space.
                deviceBytes = new StatFs(dataDirectory.getPath()).getTotalBytes();
                SharedPreferences sp2 = AppPreferences.preferences;
                if (sp2 != null) {
                    SharedPreferences.Editor edit = sp2.edit();
                    edit.putLong("totalStorageInBytes", deviceBytes);
                    // apply() writes to disk in the background but updates the in-memory
                    // preferences at once, so the read just below already sees the new value.
                    edit.apply();
                }

                SharedPreferences sp3 = AppPreferences.preferences;
                if (sp3 != null) {
                    return sp3.getLong("totalStorageInBytes", -1L);
                }

                return -1L;
            } catch (Exception e) {
                LogManager.error(LogCategory.WORKER, "DownloadUtil", "getTotalStorageInBytes failed", e);
                // Any StatFs or preference failure yields a fixed 5368709120 bytes (5 GiB), which
                // getDownloadCache then sizes its cache from.
                return 5368709120L;
            }

        } else {
            SharedPreferences preferences2 = AppPreferences.preferences;
            return preferences2 != null ? preferences2.getLong("totalStorageInBytes", -1L) : -1L;
        }
    }

    /**
     * Initializes the download manager and tracker if not already initialized.
     */
    public final synchronized void initDownloadManager(Context context) {
        com.bumptech.glide.e_2.b(this, "TTT");
        // Builds the coordinator and tracker only on the first call; later calls do nothing, so
        // only the first call's context is kept.
        if (downloadManager == null) {
            com.bumptech.glide.e_2.b(this, "TTT");
            // The coordinator gets the shared database provider, cache and HTTP factory, plus a
            // newly created pool of six threads.
            DownloadCoordinator downloadManager = new DownloadCoordinator(
                    context,
                    getDatabaseProvider(context),
                    getDownloadCache(context),
                    getHttpDataSourceFactory(),
                    Executors.newFixedThreadPool(6));
            // apply a limit of 2 and post the change to the manager's handler
            if (downloadManager.parallelLimit != 2) {
                downloadManager.parallelLimit = 2;
                // The counter is raised before the message is posted, so it already includes this
                // change when the handler runs it.
                downloadManager.pendingMessages++;
                downloadManager.handler.obtainMessage(5, 2, 0).sendToTarget();
            }
            // Stored only after the limit is set; the tracker below is built from this stored
            // value.
            DownloadManagerProvider.downloadManager = downloadManager;

            HttpSourceFactory httpDataSourceFactory2 = getHttpDataSourceFactory();
            DownloadCoordinator downloadManager2 = DownloadManagerProvider.downloadManager;

            if (downloadManager2 == null) {
                Checks.throwUninitialized("downloadManager");
                throw null;
            }

            // The tracker gets the same HTTP factory instance as the coordinator, because
            // getHttpDataSourceFactory returns the stored one.
            DownloadManagerProvider.downloadTracker = new MediaDownloadTracker(context, httpDataSourceFactory2, downloadManager2);
        }

    }

    /**
     * Returns the database provider for download tracking.
     */
    public final synchronized DbProvider getDatabaseProvider(Context context) {
        com.bumptech.glide.e_2.b(this, "TTT");
        if (databaseProvider == null) {
            com.bumptech.glide.e_2.b(this, "TTT");
            // The application context is passed, so the provider is tied to the app rather than to
            // the caller's context; the file name and version 1 are fixed.
            databaseProvider = new SqliteDbProvider(context.getApplicationContext(), "exoplayer_internal.db", null, 1);
        }

        SqliteDbProvider provider = databaseProvider;
        if (provider != null) {
            return provider;
        } else {
            Checks.throwUninitialized("databaseProvider");
            throw null;
        }
    }

    /**
     * Returns the download cache, creating it if needed.
     */
    public final synchronized MediaCache getDownloadCache(Context context) {
        com.bumptech.glide.e_2.b(this, "TTT");
        if (downloadCache == null) {
            com.bumptech.glide.e_2.b(this, "TTT");

            File downloadContentDirectory = getDownloadContentDirectory(context);
            // Caps the cache at 75% of total storage; for example, 64,000,000,000 bytes gives an
            // evictor limit of 48,000,000,000 bytes, and the long cast drops any fraction.
            double cacheShare = getTotalStorageInBytes() * 0.75d;
            long maxBytes = (long) cacheShare;
            SizeEvictor evictor = new SizeEvictor(maxBytes);

            DbProvider provider = getDatabaseProvider(context);
            // The cache uses the same database provider as the coordinator.
            downloadCache = new DiskCache(downloadContentDirectory, evictor, provider);
        }

        DiskCache cache = downloadCache;
        if (cache != null) {
            return cache;
        } else {
            Checks.throwUninitialized("downloadCache");
            throw null;
        }
    }

    /**
     * Returns the directory for download content, creating it if needed.
     */
    public final synchronized File getDownloadContentDirectory(Context context) {
        com.bumptech.glide.e_2.b(this, "TTT");
        if (downloadContentDirectory == null) {
            com.bumptech.glide.e_2.b(this, "TTT");
            File downloadDirectory = getDownloadDirectory(context);
            // Content goes in a "downloads" subfolder, fixed on the first call, so a later change
            // to the directory preference does not move it.
            File file = new File(downloadDirectory, "downloads");
            downloadContentDirectory = file;
        }

        File file2 = downloadContentDirectory;
        if (file2 != null) {
            return file2;
        } else {
            Checks.throwUninitialized("downloadContentDirectory");
            throw null;
        }
    }

    /**
     * Returns the directory path for downloads based on preferences or default location.
     */
    public final synchronized File getDownloadDirectory(Context context) {
        com.bumptech.glide.e_2.b(this, "TTT");
        String downloadDirectoryPath = "";
        SharedPreferences sp = AppPreferences.preferences;
        String path = "";
        if (sp != null) {
            String sp2 = sp.getString("downloadDirectoryPath", "");
            if (sp2 != null) {
                downloadDirectoryPath = sp2;
            }
        }

        // An empty or missing preference picks a default, the app-specific external files dir or
        // else the internal files dir, and stores it so later calls reuse it.
        if (downloadDirectoryPath.length() == 0) {
            com.bumptech.glide.e_2.b(this, "TTT");
            File externalFilesDir = context.getExternalFilesDir((String) null);
            if (externalFilesDir == null || (path = externalFilesDir.getPath()) == null) {

                path = context.getFilesDir().getPath();
                Checks.requireValue(path, "getPath(...)");
            }
            SharedPreferences sp2 = AppPreferences.preferences;
            if (sp2 != null) {
                SharedPreferences.Editor edit = sp2.edit();
                edit.putString("downloadDirectoryPath", path);
                edit.apply();
            }
        }

        // The returned path is always read back from the stored preference rather than taken from
        // the local chosen above.
        String str = "";
        SharedPreferences preferences2 = AppPreferences.preferences;
        if (preferences2 != null) {
            String sp2 = preferences2.getString("downloadDirectoryPath", "");
            if (sp2 != null) {
                str = sp2;
            }

            return new File(str);
        } else {
            return new File(str);
        }
    }

    /**
     * Returns the download notification helper.
     */
    public final synchronized DownloadNotifier getNotificationHelper(Context context) {
        com.bumptech.glide.e_2.b(this, "TTT");
        if (notificationHelper == null) {
            com.bumptech.glide.e_2.b(this, "TTT");
            Checks.requireNotNull(context);
            // Built once with the first caller's context; later calls ignore their context
            // argument.
            notificationHelper = new DownloadNotifier(context);
        }
        DownloadNotifier notifier = notificationHelper;
        if (notifier != null) {
            return notifier;
        } else {
            Checks.throwUninitialized("downloadNotificationHelper");
            throw null;
        }
    }

    /**
     * Returns the download tracker, initializing it if needed.
     */
    public final synchronized MediaDownloadTracker getDownloadTracker(Context context) {
        com.bumptech.glide.e_2.b(this, "TTT");
        // Ensures the coordinator and tracker exist; the tracker is then read from the static
        // field.
        initDownloadManager(context);

        MediaDownloadTracker downloadTracker2;
        downloadTracker2 = downloadTracker;
        if (downloadTracker2 != null) {
            return downloadTracker2;
        } else {
            Checks.throwUninitialized("downloadTracker");
            throw null;
        }
    }

    /**
     * Returns the HTTP data source factory for downloads.
     */
    public final synchronized HttpSourceFactory getHttpDataSourceFactory() {
        com.bumptech.glide.e_2.b(this, "TTT");
        if (httpDataSourceFactory == null) {
            com.bumptech.glide.e_2.b(this, "TTT");
            HttpSourceFactory factory = new HttpSourceFactory();
            // Redirects are allowed; this one factory serves the coordinator, the tracker and the
            // upstream of the caching factory.
            factory.allowRedirects = true;
            httpDataSourceFactory = factory;
        }

        HttpSourceFactory factory2 = httpDataSourceFactory;
        if (factory2 != null) {
            return factory2;
        } else {
            Checks.throwUninitialized("httpDataSourceFactory");
            throw null;
        }
    }

    /**
     * Assembles a CachingSourceFactory once, over the download cache. Its upstream is a
     * ContextSourceFactory around the shared HTTP factory, its read factory is a
     * LocalSourceFactory, and its sink factory wraps a CacheSinkFactory on the same cache.
     */
    public final synchronized SourceFactory getDataSourceFactory(Context context) {
        com.bumptech.glide.e_2.b(this, "TTT");
        if (dataSourceFactory == null) {
            com.bumptech.glide.e_2.b(this, "TTT");

            // The context only matters if the cache is not built yet, since getDownloadCache
            // otherwise returns the stored cache.
            Context context2 = context.getApplicationContext();

            ContextSourceFactory upstreamFactory = new ContextSourceFactory(
                    context2,
                    getHttpDataSourceFactory());

            CacheSinkFactory cacheFactory = new CacheSinkFactory(getDownloadCache(context2));

            CachingSourceFactory factory = new CachingSourceFactory();
            factory.cache = getDownloadCache(context2);
            factory.upstreamFactory = upstreamFactory;
            factory.readFactory = new LocalSourceFactory();

            factory.readOnly = false;
            factory.sinkFactory = new ResultCallback(cacheFactory, 22);
            factory.flags = 2;
            DownloadManagerProvider.dataSourceFactory = factory;
        }

        CachingSourceFactory factory = dataSourceFactory;
        if (factory != null) {
            return factory;
        } else {
            Checks.throwUninitialized("dataSourceFactory");
            throw null;
        }
    }

    /**
     * Checks if a video URL is already in the download cache.
     */
    public final boolean isCached(Context context, String videoUrl) {
        Checks.requireParameter(videoUrl, "url");
        // The literal "no data" is reported as not cached without touching the cache.
        if (videoUrl.equals("no data")) {
            return false;
        }
        // True when the cache holds at least one entry under the URL key; calling this builds the
        // cache first if it does not exist yet.
        return !((DiskCache) getDownloadCache(context)).entriesFor(videoUrl).isEmpty();
    }

}
