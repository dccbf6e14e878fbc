package androidx.appcompat.widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import constants.ClassLiteralValue;
import descriptors.AnnotationDescriptor;
import gass.AnnotationArgumentVisitor;
import gass.AnnotationArrayArgumentVisitor;
import gass.GassClient;
import names.ClassId;
import names.Name;

/**
 * Shared shrunk class with two roles, each chosen by constructor:
 * - annotation argument visitor (kotlin-reflect style): collects one annotation's arguments into
 *   {@link #A} and, on {@link #visitEnd()}, adds the finished descriptor to the result list;
 * - the app's download tracker (members added by its owner).
 */
public class r3_2 implements AnnotationArgumentVisitor {
    /** Annotation arguments by name (visitor role). */
    public HashMap<Name, Object> A;
    private ClassId annotationClassId;
    private List<AnnotationDescriptor> result;

    public r3_2(ClassId annotationClassId, List<AnnotationDescriptor> result) {
        this.annotationClassId = annotationClassId;
        this.result = result;
        this.A = new HashMap<>();
    }

    @Override
    public void visit(Name name, Object value) {
        // Unnamed arguments cannot be bound to a parameter, so they are dropped.
        if (name != null) {
            A.put(name, value);
        }
    }

    @Override
    public AnnotationArrayArgumentVisitor visitArray(final Name name) {
        final ArrayList<Object> elements = new ArrayList<>();
        return new AnnotationArrayArgumentVisitor() {
            @Override
            public void visit(Object value) {
                elements.add(value);
            }

            @Override
            public void visitEnd() {
                if (name != null) {
                    A.put(name, elements);
                }
            }
        };
    }

    @Override
    public AnnotationArgumentVisitor visitAnnotation(ClassId classId, Name name) {
        // A nested annotation is read by its own visitor; the wrapper stores its single result
        // under name in this visitor's arguments when it ends (GassClient.visitEnd).
        ArrayList<AnnotationDescriptor> list = new ArrayList<>();
        r3_2 visitor = new r3_2(classId, list);
        GassClient wrapper = new GassClient();
        wrapper.first = visitor;
        wrapper.second = visitor;
        wrapper.third = this;
        wrapper.fourth = name;
        wrapper.fifth = list;
        return wrapper;
    }

    @Override
    public void visitEnum(Name name, ClassId enumClassId, Name enumEntryName) {
        if (name != null) {
            A.put(name, new kotlin.Pair<>(enumClassId, enumEntryName));
        }
    }

    @Override
    public void visitClassLiteral(Name name, ClassLiteralValue value) {
        if (name != null) {
            A.put(name, value);
        }
    }

    @Override
    public void visitEnd() {
        result.add(new AnnotationDescriptor(annotationClassId, A));
    }

    // ---- Download tracker role (player): constructor (Context, HttpSourceFactory, DownloadCoordinator).

    /** The application context (tracker role). */
    public android.content.Context z;
    /** The upstream HTTP source factory of the downloads (tracker role). */
    public datasource.HttpSourceFactory D;
    /** The download manager (tracker role). */
    public offline.DownloadCoordinator B;
    /** Listeners told about every download change: DownloadProgressController / player.DownloadGate. */
    public java.util.concurrent.CopyOnWriteArraySet<Object> C;
    /** The start helper of the download being prepared (tracker role; released before the next). */
    public Object E;
    /** Known downloads by content id (the request id, the media URL). */
    public java.util.concurrent.ConcurrentHashMap<String, androidx.media3.exoplayer.offline.Download> F;

    public r3_2(android.content.Context context, datasource.HttpSourceFactory httpDataSourceFactory,
            offline.DownloadCoordinator downloadManager) {
        this.z = context.getApplicationContext();
        this.D = httpDataSourceFactory;
        this.B = downloadManager;
        this.C = new java.util.concurrent.CopyOnWriteArraySet<>();
        this.F = new java.util.concurrent.ConcurrentHashMap<>();
        downloadManager.addListener(new app.download.DownloadTrackerListener(this));
        // Downloads already in the index are known from the start.
        try (androidx.media3.exoplayer.offline.DownloadCursor cursor =
                downloadManager.manager.getDownloadIndex().getDownloads()) {
            while (cursor.moveToNext()) {
                androidx.media3.exoplayer.offline.Download download = cursor.getDownload();
                F.put(download.request.id, download);
            }
        } catch (java.io.IOException e) {
            app.logging.LogManager.warn(app.logging.LogCategory.WORKER, "DownloadTracker", "Failed to load downloads", e);
        }
    }

    /** Tells one listener of the set C about a download change (progress controller or the screen's gate). */
    public static void notifyListener(Object listener, androidx.media3.exoplayer.offline.Download download) {
        if (listener instanceof app.player.DownloadProgressController) {
            ((app.player.DownloadProgressController) listener).onDownloadUpdate(download);
        } else if (listener instanceof player.DownloadGate) {
            ((player.DownloadGate) listener).onDownloadUpdate(download);
        }
    }

    /** Whether the item's content is fully downloaded (tracker role). */
    public boolean c(androidx.media3.common.MediaItem mediaItem) {
        androidx.media3.common.MediaItem.LocalConfiguration local = mediaItem.localConfiguration;
        String id = local != null ? local.uri.toString() : mediaItem.mediaId;
        androidx.media3.exoplayer.offline.Download download = F.get(id);
        return download != null && download.state == androidx.media3.exoplayer.offline.Download.STATE_COMPLETED;
    }

    /** Same as {@link #c(androidx.media3.common.MediaItem)} (the player's name for it). */
    public boolean isDownloaded(androidx.media3.common.MediaItem mediaItem) {
        return c(mediaItem);
    }

    /** Removes every download and forgets them (tracker role). */
    public void clear() {
        B.manager.removeAllDownloads();
        F.clear();
    }

    /** Same as {@link #clear()} (the presentation screen's shrunk call). */
    public void e() {
        clear();
    }
}
