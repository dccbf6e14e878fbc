/*
 * Runs one of eight small coroutine bodies chosen by caseIndex, each acting on the one payload
 * object it was built with: logging a changed work spec, setting a state holder, advancing a
 * download controller, building a plain-text diagnostics report from cached preferences, loading
 * stored downloads into a tracker's map, reconnecting an MQTT client, deleting downloaded APK
 * files, or packing a bitmap as a JPEG multipart part. The coroutine runtime calls invoke, which
 * uses create to build a fresh instance with the same payload and case, then runs invokeSuspend on
 * it once. No body suspends, so each finishes inside that single call, and any throwable is
 * rethrown unchecked.
 */
package app.coroutine;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;

import downloadindex.DownloadTracker;
import androidx.work.impl.model.WorkSpec;

import com.bumptech.glide.e_2;
import kotlin.ResultKt;
import app.device.AppInfoUtils;
import app.device.AppVersionUtils;
import kotlin.io.CloseableKt;
import com.pelmenix.common.data.remote.response.PayloadResponse;

import kotlin.Result.Failure;
import kotlin.Lazy;
import core.UnitValue;

import okhttp3.Headers;
import json.PayloadParser;

import java.util.Collections;

import kotlin.coroutines.Continuation;

import info.mqtt.android.service.MqttAndroidClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.player.DownloadProgressController;

import coroutine.BaseSuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import androidx.media3.exoplayer.offline.Download;
import downloadindex.DownloadCursor;
import downloadindex.DownloadStore;

import debug.ContentRepository;

import androidx.work.Logger;

import kotlin.io.FilesKt;

import function.DefinitionFunction;

import app.secure.token.TokenWriter;


import dto.DeviceGroup;
import dto.DownloadQueue;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import httputil.MultipartUtils;
import okhttp3.RequestBody;

import arrays.ArrayBounds;

import app.preferences.AppPreferences;

import app.logging.LogCategory;
import app.logging.LogManager;

import player.media.StateHolder;

/* Several suspend blocks share this class; caseIndex selects which one runs. */
public final class DiagnosticsTask extends BaseSuspendLambda implements DefinitionFunction {
    /**
     * Selects the body: 0 to 6 map to their cases and any other value runs the bitmap upload
     * default; create keeps this value for the copy, except that anything outside 0 to 6 becomes
     * 7.
     */
    public final int caseIndex;
    /**
     * The object the chosen body works on; its expected type depends on caseIndex, and a mismatch
     * fails at the cast with ClassCastException.
     */
    public final Object payload;

    public DiagnosticsTask(Object payload, Continuation continuation, int caseIndex) {
        // Arity 2 matches invoke, which receives the scope and the completion continuation.
        super(2, continuation);
        this.caseIndex = caseIndex;
        this.payload = payload;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            UnitValue unitValue = UnitValue.INSTANCE;
            switch (this.caseIndex) {
                case 0: {
                    // Rethrows if the resume value is a Result failure; invoke passes the unit
                    // value, so this only fires if the body is resumed some other way.
                    ResultKt.throwOnFailure(result);
                    Logger.get().debug(LogTags.TAG, "Constraints changed for " + ((WorkSpec) this.payload));
                    return unitValue;
                }
                case 1: {
                    ResultKt.throwOnFailure(result);
                    ((StateHolder) this.payload).setState(2);
                    return unitValue;
                }
                case 2: {
                    ResultKt.throwOnFailure(result);
                    DownloadProgressController controller = (DownloadProgressController) this.payload;
                    Map retryCounts = controller.retryCounts;
                    int currentIndex = controller.currentIndex;
                    // Drops the retry entry for the item at currentIndex before advancing, so that
                    // item's retry count does not carry over; the boxed key matches the map's
                    // Integer keys by equals.
                    retryCounts.remove(new Integer(currentIndex));
                    controller.processNextItem();
                    return unitValue;
                }
                case 3: {
                    ResultKt.throwOnFailure(result);
                    ContentRepository contentRepository = (ContentRepository) this.payload;
                    SharedPreferences prefs = AppPreferences.preferences;
                    // SLIDES holds the cached payload JSON; if the key is absent or preferences
                    // are unset, slidesJson becomes empty, which later prints "no payload cached
                    // yet".
                    boolean hasSlides = prefs.contains("SLIDES");
                    String problemName = "";
                    SharedPreferences slidesPrefs;
                    String slidesJson;
                    if (!hasSlides || (slidesPrefs = AppPreferences.preferences) == null
                            || (slidesJson = slidesPrefs.getString("SLIDES", "")) == null) {
                        slidesJson = "";
                    }
                    Object payloadResponse;
                    try {
                        // Empty JSON counts as no payload and skips the parser entirely.
                        String json = slidesJson.length() > 0 ? slidesJson : null;
                        if (json != null) {
                            PayloadParser parser = (PayloadParser) ((Lazy) contentRepository.payloadParser).getValue();
                            PayloadResponse response = (PayloadResponse) parser
                                    .adapter(PayloadResponse.class, Collections.emptySet(), null).fromJson(json);
                            payloadResponse = response != null ? response.mapToDto() : null;
                        } else {
                            payloadResponse = null;
                        }
                    } catch (Throwable e) {
                        // A parse error is kept as a Result failure instead of being thrown, so a
                        // malformed cache still yields a report, showing "payload unparseable".
                        payloadResponse = ResultKt.createFailure(e);
                    }
                    // A failure and a null mapping both leave downloadQueue null; valid JSON whose
                    // queue has no device group also reaches the unparseable branch because
                    // slidesJson is non-empty.
                    DownloadQueue downloadQueue = (DownloadQueue) (payloadResponse instanceof Failure ? null : payloadResponse);
                    DeviceGroup deviceGroup = downloadQueue != null ? downloadQueue.getDeviceGroup() : null;
                    // The token is used only for its length, so the report shows "yes (len=N)" and
                    // never the token text.
                    String token = ((TokenWriter) ((Lazy) contentRepository.tokenWriter).getValue()).tokens.token;
                    StringBuilder sb = new StringBuilder("=== APP ===\n");
                    sb.append(AppInfoUtils.describeApp(contentRepository.context));
                    sb.append("\n\n=== DEVICE ===\n");
                    sb.append(AppVersionUtils.getDeviceInfo());
                    sb.append('\n');
                    SharedPreferences sharedPreferences2 = AppPreferences.preferences;
                    String androidId;
                    if (sharedPreferences2 == null || (androidId = sharedPreferences2.getString("androidId", "")) == null) {
                        androidId = "";
                    }
                    // An empty id prints as an em dash rather than a blank field.
                    sb.append("androidId:  ".concat(androidId.length() == 0 ? "\u2014" : androidId));
                    sb.append('\n');
                    // For a 32-character token this prints "registered: yes (len=32)"; an empty
                    // token prints "no".
                    sb.append("registered: " + (token.length() == 0 ? "no" : "yes (len=" + token.length() + ')'));
                    sb.append('\n');
                    SharedPreferences sharedPreferences3 = AppPreferences.preferences;
                    if (sharedPreferences3 != null) {
                        String storedProblem = sharedPreferences3.getString("problemName", "");
                        if (storedProblem != null) {
                            problemName = storedProblem;
                        }
                    }
                    // The problem line is written only when a non-empty name is stored.
                    if (problemName.length() > 0) {
                        sb.append("problem:    ".concat(problemName));
                        sb.append('\n');
                    }
                    sb.append("\n=== DEVICE GROUP ===\n");
                    if (deviceGroup == null) {
                        sb.append(slidesJson.length() == 0 ? "no payload cached yet" : "payload unparseable");
                        sb.append('\n');
                    } else {
                        // list holds the main payloads and list2 the config downloads, which the
                        // report labels as the free plan.
                        List list = deviceGroup.getPayloads();
                        List list2 = deviceGroup.getConfigDownloads();
                        sb.append("id:      " + deviceGroup.getId());
                        sb.append('\n');
                        String name = deviceGroup.getName();
                        sb.append("name:    ".concat(name.length() == 0 ? "\u2014" : name));
                        sb.append('\n');
                        // The payload name comes from the queue, not the group; downloadQueue is
                        // non-null here because deviceGroup is only set from it.
                        String queuePayload = downloadQueue.getName();
                        sb.append("payload: ".concat(queuePayload.length() != 0 ? queuePayload : "\u2014"));
                        sb.append('\n');
                        // Start time is printed with an s suffix, e.g. "start=5s" for a value of
                        // 5.
                        sb.append("sync:    " + deviceGroup.getSyncType() + "  start=" + deviceGroup.getStartSync() + 's');
                        sb.append('\n');
                        sb.append("player:  " + deviceGroup.getPlayerType());
                        sb.append('\n');
                        sb.append("content: main=" + list.size() + "  free=" + list2.size());
                        sb.append('\n');
                        ContentRepository.appendContentIds(sb, "CONTENT IDS (main)", list);
                        // The free plan section is added only when it has entries; the main
                        // section is always written, even when empty.
                        if (!list2.isEmpty()) {
                            ContentRepository.appendContentIds(sb, "CONTENT IDS (free plan)", list2);
                        }
                    }
                    // The report string is this body's result; invoke passes it through to the
                    // caller.
                    return sb.toString();
                }
                case 4: {
                    ResultKt.throwOnFailure(result);
                    DownloadTracker downloadTracker = (DownloadTracker) this.payload;
                    try {
                        DownloadStore downloadStore = (DownloadStore) downloadTracker.store;
                        // An empty state array is handed to buildSelection; which rows that
                        // selects is decided there.
                        int[] states = new int[0];
                        downloadStore.ensureOpen();
                        Cursor cursor = downloadStore.query(DownloadStore.buildSelection(states), null);
                        DownloadCursor downloadCursor = new DownloadCursor(cursor);
                        try {
                            cursor.getCount();
                            e_2.b(downloadTracker, "TTT");
                            while (true) {
                                Cursor rows = downloadCursor.cursor;
                                // Advances one row at a time from the cursor's current position,
                                // starting before the first row, until moveToPosition fails past
                                // the last row.
                                if (!rows.moveToPosition(rows.getPosition() + 1)) {
                                    break;
                                }
                                // Each row is decoded and stored under its request id, so a
                                // repeated id keeps the later row.
                                Download readDownload = DownloadStore.readDownload(cursor);
                                e_2.b(downloadTracker, "TTT");
                                ((ConcurrentHashMap) downloadTracker.downloads).put(readDownload.request.id, readDownload);
                            }
                        } catch (Throwable t) {
                            // On any error the cursor is closed with the throwable attached and
                            // the error rethrown; an IOException then reaches the outer handler,
                            // anything else goes to sneakyThrow.
                            CloseableKt.closeFinally(downloadCursor, t);
                            throw t;
                        }
                        // Closes the cursor on the normal path, once all rows are loaded.
                        downloadCursor.close();
                    } catch (IOException e) {
                        // A failed query is logged and not rethrown; the map keeps whatever rows
                        // were added before the failure.
                        LogManager.warn(LogCategory.WORKER, "DownloadTracker", "Failed to query downloads", e);
                    }
                    return unitValue;
                }
                case 5: {
                    ResultKt.throwOnFailure(result);
                    MqttAndroidClient mqttAndroidClient = (MqttAndroidClient) this.payload;
                    // Reconnects with the options and token already stored on the client.
                    MqttAndroidClient._access$doConnect(mqttAndroidClient, mqttAndroidClient.connectOptions,
                            mqttAndroidClient.connectToken);
                    // Registers the receiver only when the flag shows none is registered, so
                    // repeated runs do not register it twice.
                    if (!mqttAndroidClient.receiverRegistered.get()) {
                        mqttAndroidClient.registerReceiver();
                    }
                    return unitValue;
                }
                case 6: {
                    ResultKt.throwOnFailure(result);
                    // getExternalFilesDir returns null when external storage is unavailable, which
                    // leads to the null result below.
                    File externalFilesDir = ((Context) this.payload).getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    if (externalFilesDir != null) {
                        File[] files = externalFilesDir.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                // The extension match is case-sensitive, so only files ending
                                // exactly in "apk" are deleted; the result of delete is not
                                // checked.
                                if (FilesKt.getExtension(file).equals("apk")) {
                                    file.delete();
                                }
                            }
                            return unitValue;
                        }
                    }
                    // Null is returned when the directory or its listing is unavailable; the unit
                    // value only after a listing was scanned.
                    return null;
                }
                default: {
                    ResultKt.throwOnFailure(result);
                    // The bitmap is compressed to JPEG at quality 70 into memory, and the bytes
                    // become the body of the upload part.
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    ((Bitmap) this.payload).compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    byteArrayOutputStream.close();
                    MediaType mediaType = MediaType.parse("image/jpeg");
                    int length = byteArray.length;
                    // The whole array is used: offset 0 and a count equal to its length.
                    ArrayBounds.checkOffsetAndCount(byteArray.length, 0, length);
                    RequestBody requestBody = RequestBody.create(byteArray, mediaType, 0, length);
                    // The file name is the current time in milliseconds, e.g. "123456.jpg".
                    String fileName = System.currentTimeMillis() + ".jpg";
                    StringBuilder sb2 = new StringBuilder("form-data; name=");
                    // Builds the header value form-data; name="file"; filename="<millis>.jpg",
                    // with MultipartUtils adding the quotes.
                    MultipartUtils.appendQuotedString("file", sb2);
                    // fileName is built just above and is never null, so the filename parameter is
                    // always added.
                    if (fileName != null) {
                        sb2.append("; filename=");
                        MultipartUtils.appendQuotedString(fileName, sb2);
                    }
                    String contentDisposition = sb2.toString();
                    Headers.Builder headersBuilder = new Headers.Builder();
                    headersBuilder.add("Content-Disposition", contentDisposition);
                    // Returns a multipart part whose only header is Content-Disposition, paired
                    // with the JPEG body.
                    return MultipartBody.Part.create(headersBuilder.build(), requestBody);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw statement only satisfies the compiler;
            // checked exceptions leave unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each branch builds a fresh instance through create and runs it at once; cases 3, 6 and
        // the default return the body's own result (the report, unit or null, the multipart part),
        // the others ignore it and return unit.
        switch (this.caseIndex) {
            case 0:
                DiagnosticsTask diagnosticsTask = (DiagnosticsTask) create((Continuation) completion, (CoroutineScope) scope);
                UnitValue unitValue2 = UnitValue.INSTANCE;
                diagnosticsTask.invokeSuspend(unitValue2);
                return unitValue2;
            case 1:
                DiagnosticsTask diagnosticsTask2 = (DiagnosticsTask) create((Continuation) completion, (CoroutineScope) scope);
                UnitValue unitValue3 = UnitValue.INSTANCE;
                diagnosticsTask2.invokeSuspend(unitValue3);
                return unitValue3;
            case 2:
                DiagnosticsTask diagnosticsTask3 = (DiagnosticsTask) create((Continuation) completion, (CoroutineScope) scope);
                UnitValue unitValue4 = UnitValue.INSTANCE;
                diagnosticsTask3.invokeSuspend(unitValue4);
                return unitValue4;
            case 3:
                return ((DiagnosticsTask) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(UnitValue.INSTANCE);
            case 4:
                DiagnosticsTask diagnosticsTask4 = (DiagnosticsTask) create((Continuation) completion, (CoroutineScope) scope);
                UnitValue unitValue5 = UnitValue.INSTANCE;
                diagnosticsTask4.invokeSuspend(unitValue5);
                return unitValue5;
            case 5:
                DiagnosticsTask diagnosticsTask5 = (DiagnosticsTask) create((Continuation) completion, (CoroutineScope) scope);
                UnitValue unitValue6 = UnitValue.INSTANCE;
                diagnosticsTask5.invokeSuspend(unitValue6);
                return unitValue6;
            case 6:
                return ((DiagnosticsTask) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(UnitValue.INSTANCE);
            default:
                return ((DiagnosticsTask) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(UnitValue.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        // The value argument is ignored; the copy keeps this payload and caseIndex, with any index
        // outside 0 to 6 turned into 7.
        switch (this.caseIndex) {
            case 0:
                return new DiagnosticsTask((WorkSpec) this.payload, continuation, 0);
            case 1:
                return new DiagnosticsTask((StateHolder) this.payload, continuation, 1);
            case 2:
                return new DiagnosticsTask((DownloadProgressController) this.payload, continuation, 2);
            case 3:
                return new DiagnosticsTask((ContentRepository) this.payload, continuation, 3);
            case 4:
                return new DiagnosticsTask((DownloadTracker) this.payload, continuation, 4);
            case 5:
                return new DiagnosticsTask((MqttAndroidClient) this.payload, continuation, 5);
            case 6:
                return new DiagnosticsTask((Context) this.payload, continuation, 6);
            default:
                return new DiagnosticsTask((Bitmap) this.payload, continuation, 7);
        }
    }

    /* Rethrows any throwable, checked ones included, without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any throwable passes through unwrapped and
        // undeclared.
        throw (T) thrown;
    }
}
