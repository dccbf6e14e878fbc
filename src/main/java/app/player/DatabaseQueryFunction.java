/*
 * Bundles many unrelated one-argument functions behind one class: the variant given to the
 * constructor picks which branch of c runs, so each instance acts as one fixed function for its
 * whole life. The branches fall into groups: field pickers over DownloadItem objects, ViewModel
 * factories for CreationExtras, navigation lookups, string formatters, and Room-style queries.
 * Each query branch takes an open SQLiteConnection, prepares one SQL statement, steps it and
 * closes it in a finally block. The query branches return a list of rows, a count, a Boolean or
 * Unit. No state is shared between calls, and no branch keeps the connection or statement after it
 * returns.
 */
package app.player;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.Data;
import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.model.WorkTypeConverters;
import com.pelmenix.common.data.local.database.entity.AdvertisingEntity;
import com.pelmenix.common.data.local.database.entity.SyncEntity;

import info.mqtt.android.service.room.PingDao_Impl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.koin.ext.KClassExtKt;

import app.download.DownloadItem;
import strings.StringBuilders;
import store.SingleProcessCoordinator;

/**
 * Variant is the only field, so two instances built with the same variant behave the same on every
 * input.
 */
public final class DatabaseQueryFunction implements base.FunctionBody1 {
    /**
     * Read on every call to c: 0 to 28 pick the numbered cases, and any other value, negative ones
     * included, falls to the final query of all workspec ids.
     */
    public final int variant;

    public DatabaseQueryFunction(int i) {
        this.variant = i;
    }

    /**
     * Most branches reject a null argument through Intrinsics before using it. Branch 9 instead
     * maps null to null, because instanceof is false for null.
     */
    @Override
    public final Object c(Object obj) {
        // Each case casts obj to its own expected type, so calling an instance with an argument of
        // the wrong type fails with ClassCastException at that cast.
        switch (this.variant) {
            // Branches 0 and 1 both return field e of the item unchanged.
            case 0: {
                DownloadItem downloadItem = (DownloadItem) obj;
                Intrinsics.checkNotNullParameter(downloadItem, "it");
                return downloadItem.e;
            }
            case 1: {
                DownloadItem downloadItem = (DownloadItem) obj;
                Intrinsics.checkNotNullParameter(downloadItem, "it");
                return downloadItem.e;
            }
            case 2: {
                DownloadItem downloadItem = (DownloadItem) obj;
                Intrinsics.checkNotNullParameter(downloadItem, "it");
                // String concatenation passes each field through String.valueOf, so a null a or b
                // shows up as the text null on its side of the colon.
                return downloadItem.a + ":" + downloadItem.b;
            }
            case 3: {
                kotlin.Pair pair = (kotlin.Pair) obj;
                Intrinsics.checkNotNullParameter(pair, "it");
                // Cast to String: a pair whose second holds another type throws ClassCastException.
                return (String) pair.getSecond();
            }
            // Ignores the extras apart from the null check and builds a new ViewModel on every
            // call, so each call yields a separate instance.
            case 4: {
                androidx.lifecycle.viewmodel.CreationExtras extras = (androidx.lifecycle.viewmodel.CreationExtras) obj;
                Intrinsics.checkNotNullParameter(extras, "$this$initializer");
                return new androidx.navigation.fragment.FragmentNavigator.ClearEntryStateViewModel();
            }
            case 5: {
                androidx.lifecycle.viewmodel.CreationExtras extras = (androidx.lifecycle.viewmodel.CreationExtras) obj;
                Intrinsics.checkNotNullParameter(extras, "$this$initializer");
                // The SavedStateHandle is built from the extras alone and handed to the new
                // ViewModel through its constructor.
                return new base.SavedStateViewModel(SavedStateHandleSupport.createSavedStateHandle(extras));
            }
            case 6: {
                androidx.navigation.NavDestination destination = (androidx.navigation.NavDestination) obj;
                Intrinsics.checkNotNullParameter(destination, "destination");
                androidx.navigation.NavGraph parent = destination.getParent();
                // The parent is returned only when its start destination is this destination. A
                // destination with no parent gives null.
                if (parent == null || parent.getStartDestinationId() != destination.getId()) {
                    return null;
                }
                return parent;
            }
            // Same rule as branch 6: the parent graph is returned only when this destination is
            // its start destination, otherwise null.
            case 7: {
                androidx.navigation.NavDestination destination = (androidx.navigation.NavDestination) obj;
                Intrinsics.checkNotNullParameter(destination, "destination");
                androidx.navigation.NavGraph parent = destination.getParent();
                if (parent == null || parent.getStartDestinationId() != destination.getId()) {
                    return null;
                }
                return parent;
            }
            case 8: {
                androidx.navigation.NavDestination destination = (androidx.navigation.NavDestination) obj;
                Intrinsics.checkNotNullParameter(destination, "it");
                // The int id is autoboxed to an Integer for the Object return type.
                return destination.getId();
            }
            case 9: {
                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) obj;
                // Elements that are not a CoroutineDispatcher map to null instead of failing the cast.
                if (!(element instanceof kotlinx.coroutines.CoroutineDispatcher)) {
                    element = null;
                }
                return (kotlinx.coroutines.CoroutineDispatcher) element;
            }
            // Formats one map entry as the key, the separator " : " and the value, with an array
            // value first turned into text. For example, a value of new Object[]{1, 2} becomes
            // "[1, 2]" before it is appended.
            case 10: {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) obj;
                Intrinsics.checkNotNullParameter(entry, "<destruct>");
                String str = (String) entry.getKey();
                Object value = entry.getValue();
                StringBuilder sb = StringBuilders.of(str, " : ");
                // Only Object[] arrays are expanded; primitive arrays such as int[] fail this
                // instanceof and are appended as they are.
                if (value instanceof Object[]) {
                    String arrayText = Arrays.toString((Object[]) value);
                    Intrinsics.checkNotNullExpressionValue(arrayText, "toString(...)");
                    value = arrayText;
                }
                // StringBuilder.append(Object) goes through String.valueOf, so a null value
                // appends the text null.
                sb.append(value);
                return sb.toString();
            }
            case 11: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                // Deletes at most 50 rows per call, and the subquery has no ORDER BY, so which 50
                // rows go is left to SQLite. On a table of 120 rows, three calls empty it: 50,
                // then 50, then 20.
                SQLiteStatement statement = connection.prepare("DELETE FROM advertising WHERE ROWID IN (SELECT ROWID FROM advertising LIMIT 50)");
                // The statement is closed in finally, so it is released whether step succeeds or
                // throws; every SQL branch below follows the same pattern.
                try {
                    statement.step();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    statement.close();
                }
            }
            case 12: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                // Removes every advertising row in one statement, unlike the 50-row batch of
                // branch 11.
                SQLiteStatement statement = connection.prepare("DELETE FROM advertising");
                try {
                    statement.step();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    statement.close();
                }
            }
            case 13: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                SQLiteStatement statement = connection.prepare("SELECT * FROM advertising");
                try {
                    // Column positions are looked up once before the loop. A missing column throws
                    // before any row is read, and an empty table yields an empty list.
                    int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int payloadIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payloadId");
                    int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "groupId");
                    int showedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "showedTime");
                    ArrayList list = new ArrayList();
                    while (statement.step()) {
                        list.add(new AdvertisingEntity(statement.getLong(idIndex), statement.getLong(payloadIdIndex), statement.getLong(groupIdIndex), statement.getLong(showedTimeIndex)));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 14: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                // Rows come back sorted by id ascending, and the list keeps that order.
                SQLiteStatement statement = connection.prepare("SELECT * FROM SyncEntity ORDER BY id ASC");
                try {
                    int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int contentIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contentId");
                    int startTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "startTimeInSecond");
                    ArrayList list = new ArrayList();
                    while (statement.step()) {
                        list.add(new SyncEntity(statement.getLong(idIndex), statement.getLong(contentIdIndex), statement.getLong(startTimeIndex)));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 15: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                SQLiteStatement statement = connection.prepare("DELETE FROM SyncEntity");
                try {
                    statement.step();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    statement.close();
                }
            }
            case 16:
                // The statement handling for this branch lives in PingDao_Impl.c, whose result is
                // returned as is.
                return PingDao_Impl.c((SQLiteConnection) obj);
            case 17: {
                androidx.work.impl.constraints.controllers.ConstraintController item = (androidx.work.impl.constraints.controllers.ConstraintController) obj;
                Intrinsics.checkNotNullParameter(item, "it");
                return item.getClass().getSimpleName();
            }
            case 18: {
                Byte b = (Byte) obj;
                b.byteValue();
                // The %02X pattern prints two uppercase hex digits with a leading zero. Formatter
                // treats a negative Byte as unsigned by adding 256, so 10 gives "0A" and -1 gives
                // "FF". The byteValue call before it makes a null argument fail with
                // NullPointerException.
                String format = String.format("%02X", Arrays.copyOf(new Object[]{b}, 1));
                return format;
            }
            case 19: {
                kotlin.reflect.KClass type = (kotlin.reflect.KClass) obj;
                Intrinsics.checkNotNullParameter(type, "it");
                // getFullName comes from Koin's KClass extensions; its result is returned
                // unchanged.
                return KClassExtKt.getFullName(type);
            }
            case 20: {
                File file = (File) obj;
                Intrinsics.checkNotNullParameter(file, "it");
                String absolutePath;
                try {
                    // getCanonicalFile resolves "." and ".." segments and symbolic links, so two
                    // File objects that name the same place through different paths give the same
                    // string. It can throw IOException because it touches the file system.
                    absolutePath = file.getCanonicalFile().getAbsolutePath();
                } catch (IOException e) {
                    // passed on unchecked, since this method declares no checked exceptions
                    throw sneakyThrow(e);
                }
                Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                // The canonical absolute path is the only value passed to the new
                // SingleProcessCoordinator.
                return new SingleProcessCoordinator(absolutePath);
            }
            case 21: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                // DISTINCT drops repeated work_spec_id values, so each id appears once even when
                // SystemIdInfo holds several rows for it.
                SQLiteStatement statement = connection.prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo");
                try {
                    ArrayList list = new ArrayList();
                    while (statement.step()) {
                        // The query selects a single column, so it is read by position 0 rather
                        // than by a name lookup.
                        list.add(statement.getText(0));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 22: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                // Deletes every WorkProgress row, whatever the state of the work it belongs to.
                SQLiteStatement statement = connection.prepare("DELETE FROM WorkProgress");
                try {
                    statement.step();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    statement.close();
                }
            }
            case 23: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                // Collects the ids of all rows whose state is outside 2, 3 and 5, reading the
                // single column by position.
                SQLiteStatement statement = connection.prepare("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5)");
                try {
                    ArrayList list = new ArrayList();
                    while (statement.step()) {
                        list.add(statement.getText(0));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 24: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                // LENGTH of a NULL column is NULL, and NULL<>0 is not true, so rows with no
                // triggers are skipped along with rows holding an empty blob.
                SQLiteStatement statement = connection.prepare("Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)");
                try {
                    // COUNT(*) always yields one row, so the 0 fallback covers only a step that
                    // finds no row; the long count is narrowed to int.
                    return statement.step() ? (int) statement.getLong(0) : 0;
                } finally {
                    statement.close();
                }
            }
            case 25: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                // A row in state 2, 3 or 5 is deleted only if no dependency row names it as the
                // prerequisite of work still outside those states. For example, if A in state 2 is
                // the prerequisite of B in state 0, A stays; once B is also in 2, 3 or 5, A is
                // deleted too.
                SQLiteStatement statement = connection.prepare("DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))");
                try {
                    statement.step();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    statement.close();
                }
            }
            case 26: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                // COUNT(*) > 0 evaluates to 1 or 0 in a single row, so LIMIT 1 changes nothing,
                // and an empty table gives 0 and thus false.
                SQLiteStatement statement = connection.prepare("SELECT COUNT(*) > 0 FROM workspec WHERE state NOT IN (2, 3, 5) LIMIT 1");
                try {
                    boolean z = false;
                    if (statement.step()) {
                        // The 0/1 result is read as a long, narrowed to int, and any nonzero value
                        // counts as true.
                        if (((int) statement.getLong(0)) != 0) {
                            z = true;
                        }
                    }
                    return Boolean.valueOf(z);
                } finally {
                    statement.close();
                }
            }
            case 27: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                // Marks every row outside states 2, 3 and 5 with -1, which the state 0 query in
                // the next case skips. The returned number comes from getTotalChangedRows on the same
                // connection, after the update has run.
                SQLiteStatement statement = connection.prepare("UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)");
                try {
                    statement.step();
                    return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(connection));
                } finally {
                    statement.close();
                }
            }
            case 28: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                SQLiteStatement statement = connection.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at<>-1");
                try {
                    // Every column index is resolved once, up front. If any of these names is
                    // missing from workspec, getColumnIndexOrThrow throws before the first row is
                    // read.
                    int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "state");
                    int workerClassNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "worker_class_name");
                    int inputMergerClassNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "input_merger_class_name");
                    int inputIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "input");
                    int outputIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "output");
                    int initialDelayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "initial_delay");
                    int intervalDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "interval_duration");
                    int flexDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "flex_duration");
                    int runAttemptCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "run_attempt_count");
                    int backoffPolicyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backoff_policy");
                    int backoffDelayDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backoff_delay_duration");
                    int lastEnqueueTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_enqueue_time");
                    int minimumRetentionDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "minimum_retention_duration");
                    int scheduleRequestedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "schedule_requested_at");
                    int runInForegroundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "run_in_foreground");
                    int outOfQuotaPolicyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "out_of_quota_policy");
                    int periodCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "period_count");
                    int generationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "generation");
                    int nextScheduleTimeOverrideIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "next_schedule_time_override");
                    int nextScheduleTimeOverrideGenerationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation");
                    int stopReasonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stop_reason");
                    int traceTagIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trace_tag");
                    int backoffOnSystemInterruptionsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions");
                    int requiredNetworkTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "required_network_type");
                    int requiredNetworkRequestIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "required_network_request");
                    int requiresChargingIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "requires_charging");
                    int requiresDeviceIdleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "requires_device_idle");
                    int requiresBatteryNotLowIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "requires_battery_not_low");
                    int requiresStorageNotLowIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "requires_storage_not_low");
                    int triggerContentUpdateDelayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trigger_content_update_delay");
                    int triggerMaxContentDelayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trigger_max_content_delay");
                    int contentUriTriggersIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "content_uri_triggers");
                    ArrayList list = new ArrayList();
                    while (statement.step()) {
                        String id = statement.getText(idIndex);
                        // The stored int state is turned back into a WorkInfo.State by
                        // WorkTypeConverters; the other enum-like columns below use the same
                        // converters.
                        androidx.work.WorkInfo.State state = WorkTypeConverters.intToState((int) statement.getLong(stateIndex));
                        String workerClassName = statement.getText(workerClassNameIndex);
                        String inputMergerClassName = statement.getText(inputMergerClassNameIndex);
                        // The input and output blobs are rebuilt into Data objects by
                        // Data.fromByteArray. Integer flag columns become booleans by a nonzero
                        // test, so 1 reads as true and 0 as false.
                        byte[] inputBlob = statement.getBlob(inputIndex);
                        // Only trace_tag is checked with isNull and may end up null (work-runtime
                        // 2.10's WorkSpec takes no backoff_on_system_interruptions); every other
                        // column is read directly. The constraint columns are gathered into one
                        // Constraints argument placed after
                        // flex_duration, so argument order differs from column order.
                        list.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, Data.fromByteArray(inputBlob), Data.fromByteArray(statement.getBlob(outputIndex)), statement.getLong(initialDelayIndex), statement.getLong(intervalDurationIndex), statement.getLong(flexDurationIndex), new androidx.work.Constraints(WorkTypeConverters.toNetworkRequest$work_runtime_release(statement.getBlob(requiredNetworkRequestIndex)), WorkTypeConverters.intToNetworkType((int) statement.getLong(requiredNetworkTypeIndex)), ((int) statement.getLong(requiresChargingIndex)) != 0, ((int) statement.getLong(requiresDeviceIdleIndex)) != 0, ((int) statement.getLong(requiresBatteryNotLowIndex)) != 0, ((int) statement.getLong(requiresStorageNotLowIndex)) != 0, statement.getLong(triggerContentUpdateDelayIndex), statement.getLong(triggerMaxContentDelayIndex), WorkTypeConverters.byteArrayToSetOfTriggers(statement.getBlob(contentUriTriggersIndex))), (int) statement.getLong(runAttemptCountIndex), WorkTypeConverters.intToBackoffPolicy((int) statement.getLong(backoffPolicyIndex)), statement.getLong(backoffDelayDurationIndex), statement.getLong(lastEnqueueTimeIndex), statement.getLong(minimumRetentionDurationIndex), statement.getLong(scheduleRequestedAtIndex), ((int) statement.getLong(runInForegroundIndex)) != 0, WorkTypeConverters.intToOutOfQuotaPolicy((int) statement.getLong(outOfQuotaPolicyIndex)), (int) statement.getLong(periodCountIndex), (int) statement.getLong(generationIndex), statement.getLong(nextScheduleTimeOverrideIndex), (int) statement.getLong(nextScheduleTimeOverrideGenerationIndex), (int) statement.getLong(stopReasonIndex), statement.isNull(traceTagIndex) ? null : statement.getText(traceTagIndex)));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            // Reached for every variant not matched above; returns all workspec ids with no
            // filter.
            default: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                SQLiteStatement statement = connection.prepare("SELECT id FROM workspec");
                try {
                    ArrayList list = new ArrayList();
                    while (statement.step()) {
                        list.add(statement.getText(0));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
        }
    }

    /**
     * Rethrows any Throwable without a checked-exception declaration. The cast to T is erased at
     * run time, and at the call site T is inferred as an unchecked type, so javac asks for no
     * throws clause. It never returns; the RuntimeException return type only lets callers write
     * throw sneakyThrow(e), so the compiler sees that the branch ends.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
