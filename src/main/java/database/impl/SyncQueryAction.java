/*
 * Runs one of several SQL operations on the connection handed to execute, chosen by queryKind,
 * with the single int id as the statement's only parameter. Kind 0 reads one SyncEntity row by id.
 * Kind 1 hands off to PingDao_Impl.e. Kinds 2 and 3 read workspec rows into WorkSpec objects, with
 * id as a row cap. Every other kind deletes the id oldest log_entries rows and returns how many
 * rows changed. SyncDaoImpl.get builds this action with kind 0 and runs it through
 * DoubleUtils.performSuspending.
 */
package database.impl;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.model.WorkTypeConverters;
import com.pelmenix.common.data.local.database.entity.SyncEntity;

import info.mqtt.android.service.room.PingDao_Impl;

import java.util.ArrayList;
import java.util.Set;

import androidx.work.Constraints;
import workmodel.WorkDataParser;

import functions.ConnectionAction;

import runtime.Checks;


import query.AppPreferences;

import rows.RowChanges;

import sqlite.SqlConnection;
import sqlite.SqlStatement;

/**
 * Holds only two final fields, so one instance can run more than once; the branches that build SQL
 * prepare and close their own statement on each call.
 */
public final class SyncQueryAction implements ConnectionAction {
   // selects which query this action runs
   public final int queryKind;
   /**
    * This one number means something different per kind: the row id for kind 0, the LIMIT for kind
    * 2, the overall cap for kind 3, the number of log rows to delete for other kinds, and a plain
    * argument for kind 1.
    */
   public final int id;


   /**
    * id comes first and queryKind second, so new SyncQueryAction(id, 0) in SyncDaoImpl is an id
    * lookup, not a query of kind id.
    */
   public SyncQueryAction(int id, int queryKind) {
      this.queryKind = queryKind;
      this.id = id;
   }

   @Override
   public final Object execute(Object input) {
      // Every branch sits inside this one try, so any throwable, checked or not, reaches
      // sneakyThrow and leaves execute unchanged even though execute declares nothing.
      try {
         int queryKind = this.queryKind;
         int id = this.id;
         SqlConnection connection = (SqlConnection)input;
         switch(queryKind) {
         case 0: {
            Checks.checkNotNullParameter(connection, "_connection");
            // Column positions are looked up by name from the prepared statement below, so the
            // reads do not depend on the order of columns in the SyncEntity table.
            SqlStatement statement = connection.prepare("SELECT * FROM SyncEntity WHERE SyncEntity.id =?");

            SyncEntity entity;
            try {
               // Binding indexes start at 1, so 1 is the lone placeholder; the int id widens to
               // long without loss.
               statement.bindLong(1, (long)id);
               int idIndex = AppPreferences.getColumnIndex(statement, "id");
               int contentIdIndex = AppPreferences.getColumnIndex(statement, "contentId");
               int startTimeIndex = AppPreferences.getColumnIndex(statement, "startTimeInSecond");
               // A false step means no row has this id; since a non-null SyncEntity is required,
               // the lookup throws IllegalStateException instead of returning null, and the
               // finally block still closes the statement.
               if(!statement.step()) {
                  StringBuilder message = new StringBuilder("The query result was empty, but expected a single row to return a NON-NULL object of type '");
                  message.append("com.pelmenix.common.`data`.local.database.entity.SyncEntity");
                  message.append("'.");
                  throw new IllegalStateException(message.toString());
               }

               // Only the first row is read, and its three columns go to the SyncEntity
               // constructor in the order id, contentId, startTimeInSecond.
               long entityId = statement.getLong(idIndex);
               long contentId = statement.getLong(contentIdIndex);
               long startTimeInSecond = statement.getLong(startTimeIndex);
               entity = new SyncEntity(entityId, contentId, startTimeInSecond);
            } finally {
               // Closing in finally frees the statement whether the row was read, the empty-result
               // exception was thrown, or a column read failed.
               statement.close();
            }

            return entity;
         }
         case 1:
            // This branch builds no statement of its own; it passes id and the connection to
            // PingDao_Impl.e and returns its result as is.
            return PingDao_Impl.e(id, connection);
         case 2: {
            Checks.checkNotNullParameter(connection, "_connection");
            // Selects rows with state 0, earliest last_enqueue_time first, with id as the LIMIT.
            // With id 3 at most the three earliest rows come back, and with id 0 none do.
            SqlStatement statement = connection.prepare("SELECT * FROM workspec WHERE state=0 ORDER BY last_enqueue_time LIMIT ?");

            ArrayList list;
            try {
               statement.bindLong(1, (long)id);
               // Each index is resolved once before the loop, so every row is then read by
               // position instead of by name.
               int idIndex = AppPreferences.getColumnIndex(statement, "id");
               int stateIndex = AppPreferences.getColumnIndex(statement, "state");
               int workerClassNameIndex = AppPreferences.getColumnIndex(statement, "worker_class_name");
               int inputMergerClassNameIndex = AppPreferences.getColumnIndex(statement, "input_merger_class_name");
               int inputIndex = AppPreferences.getColumnIndex(statement, "input");
               int outputIndex = AppPreferences.getColumnIndex(statement, "output");
               int initialDelayIndex = AppPreferences.getColumnIndex(statement, "initial_delay");
               int intervalDurationIndex = AppPreferences.getColumnIndex(statement, "interval_duration");
               int flexDurationIndex = AppPreferences.getColumnIndex(statement, "flex_duration");
               int runAttemptCountIndex = AppPreferences.getColumnIndex(statement, "run_attempt_count");
               int backoffPolicyIndex = AppPreferences.getColumnIndex(statement, "backoff_policy");
               int backoffDelayDurationIndex = AppPreferences.getColumnIndex(statement, "backoff_delay_duration");
               int lastEnqueueTimeIndex = AppPreferences.getColumnIndex(statement, "last_enqueue_time");
               int minimumRetentionDurationIndex = AppPreferences.getColumnIndex(statement, "minimum_retention_duration");
               int scheduleRequestedAtIndex = AppPreferences.getColumnIndex(statement, "schedule_requested_at");
               int runInForegroundIndex = AppPreferences.getColumnIndex(statement, "run_in_foreground");
               int outOfQuotaPolicyIndex = AppPreferences.getColumnIndex(statement, "out_of_quota_policy");
               int periodCountIndex = AppPreferences.getColumnIndex(statement, "period_count");
               int generationIndex = AppPreferences.getColumnIndex(statement, "generation");
               int nextScheduleTimeOverrideIndex = AppPreferences.getColumnIndex(statement, "next_schedule_time_override");
               int nextScheduleTimeOverrideGenerationIndex = AppPreferences.getColumnIndex(statement, "next_schedule_time_override_generation");
               int stopReasonIndex = AppPreferences.getColumnIndex(statement, "stop_reason");
               int traceTagIndex = AppPreferences.getColumnIndex(statement, "trace_tag");
               int backoffOnSystemInterruptionsIndex = AppPreferences.getColumnIndex(statement, "backoff_on_system_interruptions");
               int requiredNetworkTypeIndex = AppPreferences.getColumnIndex(statement, "required_network_type");
               int requiredNetworkRequestIndex = AppPreferences.getColumnIndex(statement, "required_network_request");
               int requiresChargingIndex = AppPreferences.getColumnIndex(statement, "requires_charging");
               int requiresDeviceIdleIndex = AppPreferences.getColumnIndex(statement, "requires_device_idle");
               int requiresBatteryNotLowIndex = AppPreferences.getColumnIndex(statement, "requires_battery_not_low");
               int requiresStorageNotLowIndex = AppPreferences.getColumnIndex(statement, "requires_storage_not_low");
               int triggerContentUpdateDelayIndex = AppPreferences.getColumnIndex(statement, "trigger_content_update_delay");
               int triggerMaxContentDelayIndex = AppPreferences.getColumnIndex(statement, "trigger_max_content_delay");
               int contentUriTriggersIndex = AppPreferences.getColumnIndex(statement, "content_uri_triggers");
               // When no row matches, the loop never runs and an empty list is returned, never
               // null.
               list = new ArrayList();

               // step moves to the next row and returns false after the last, which ends the loop.
               while(statement.step()) {
                  String workId = statement.getText(idIndex);
                  // Enum-valued columns such as state are stored as integers and turned back into
                  // enums through WorkTypeConverters.
                  var state = WorkTypeConverters.intToState((int)statement.getLong(stateIndex));
                  String workerClassName = statement.getText(workerClassNameIndex);
                  String inputMergerClassName = statement.getText(inputMergerClassNameIndex);
                  byte[] inputBytes = statement.getBlob(inputIndex);
                  // The input and output blobs are decoded by WorkDataParser.fromBytes into the
                  // work data objects WorkSpec takes.
                  var inputData = WorkDataParser.fromBytes(inputBytes);
                  var outputData = WorkDataParser.fromBytes(statement.getBlob(outputIndex));
                  long initialDelay = statement.getLong(initialDelayIndex);
                  long intervalDuration = statement.getLong(intervalDurationIndex);
                  long flexDuration = statement.getLong(flexDurationIndex);
                  // Count-like columns come back as long and are narrowed to int by a cast, so
                  // their stored values must fit in int to read back unchanged.
                  int runAttemptCount = (int)statement.getLong(runAttemptCountIndex);
                  var backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int)statement.getLong(backoffPolicyIndex));
                  long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                  long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                  long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                  long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                  // Booleans are stored as integers: 0 reads as false and any other value, such as
                  // 1, as true.
                  boolean runInForeground = (int)statement.getLong(runInForegroundIndex) != 0;
                  var outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy((int)statement.getLong(outOfQuotaPolicyIndex));
                  int periodCount = (int)statement.getLong(periodCountIndex);
                  int generation = (int)statement.getLong(generationIndex);
                  long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                  int nextScheduleTimeOverrideGeneration = (int)statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                  int stopReason = (int)statement.getLong(stopReasonIndex);
                  // trace_tag may be NULL, so isNull is checked before getText, and a NULL column
                  // gives a null traceTag.
                  boolean traceTagIsNull = statement.isNull(traceTagIndex);
                  Boolean backoffOnSystemInterruptions = null;
                  String traceTag = traceTagIsNull ? null : statement.getText(traceTagIndex);
                  Number interruptionsFlag;
                  // This column has three outcomes: NULL stays null, 0 becomes false and any other
                  // integer becomes true.
                  if(statement.isNull(backoffOnSystemInterruptionsIndex)) {
                     interruptionsFlag = null;
                  } else {
                     interruptionsFlag = (int)statement.getLong(backoffOnSystemInterruptionsIndex);
                  }

                  if(interruptionsFlag != null) {
                     backoffOnSystemInterruptions = interruptionsFlag.intValue() != 0;
                  }

                  // From here the constraint columns are read and gathered into one Constraints
                  // object, including the network request and content URI trigger blobs decoded by
                  // WorkTypeConverters.
                  var requiredNetworkType = WorkTypeConverters.intToNetworkType((int)statement.getLong(requiredNetworkTypeIndex));
                  var requiredNetworkRequest = WorkTypeConverters.toNetworkRequest$work_runtime_release(statement.getBlob(requiredNetworkRequestIndex));
                  boolean requiresCharging = (int)statement.getLong(requiresChargingIndex) != 0;
                  boolean requiresDeviceIdle = (int)statement.getLong(requiresDeviceIdleIndex) != 0;
                  boolean requiresBatteryNotLow = (int)statement.getLong(requiresBatteryNotLowIndex) != 0;
                  boolean requiresStorageNotLow = (int)statement.getLong(requiresStorageNotLowIndex) != 0;
                  long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                  long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                  Set contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(statement.getBlob(contentUriTriggersIndex));
                  // Constraints takes the network request before the network type, the reverse of
                  // the order the two columns were read in.
                  var constraints = new Constraints(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                  // The argument order must match the WorkSpec constructor exactly. Several
                  // neighbouring arguments are longs or ints, so a swap would still compile.
                  // work-runtime 2.10's WorkSpec has no backoffOnSystemInterruptions argument.
                  list.add(new WorkSpec(workId, state, workerClassName, inputMergerClassName, inputData, outputData, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt,
                        runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag));
               }
            } finally {
               statement.close();
            }

            return list;
         }
         case 3: {
            Checks.checkNotNullParameter(connection, "_connection");
            // Fetches rows with state 0 and schedule_requested_at -1, earliest enqueue first. The
            // limit is id minus the count of rows that have schedule_requested_at other than -1,
            // an empty content_uri_triggers and a state outside 2, 3 and 5, and it never drops
            // below 0. With id 20 and 15 such rows the limit is 5; with 25 such rows MAX(-5, 0)
            // gives 0 and the list comes back empty.
            SqlStatement statement = connection.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 ORDER BY last_enqueue_time LIMIT (SELECT MAX(?-COUNT(*), 0) FROM workspec WHERE schedule_requested_at<>-1 AND LENGTH(content_uri_triggers)=0 AND state NOT IN (2, 3, 5))");

            ArrayList list;
            try {
               // The only placeholder sits inside the subquery, so id acts as a total cap that
               // already-counted rows use up, not as the row count itself.
               statement.bindLong(1, (long)id);
               // From here the column lookup and row mapping repeat kind 2 line for line; any
               // change to how a WorkSpec is built has to be made in both branches to keep them
               // alike.
               int idIndex = AppPreferences.getColumnIndex(statement, "id");
               int stateIndex = AppPreferences.getColumnIndex(statement, "state");
               int workerClassNameIndex = AppPreferences.getColumnIndex(statement, "worker_class_name");
               int inputMergerClassNameIndex = AppPreferences.getColumnIndex(statement, "input_merger_class_name");
               int inputIndex = AppPreferences.getColumnIndex(statement, "input");
               int outputIndex = AppPreferences.getColumnIndex(statement, "output");
               int initialDelayIndex = AppPreferences.getColumnIndex(statement, "initial_delay");
               int intervalDurationIndex = AppPreferences.getColumnIndex(statement, "interval_duration");
               int flexDurationIndex = AppPreferences.getColumnIndex(statement, "flex_duration");
               int runAttemptCountIndex = AppPreferences.getColumnIndex(statement, "run_attempt_count");
               int backoffPolicyIndex = AppPreferences.getColumnIndex(statement, "backoff_policy");
               int backoffDelayDurationIndex = AppPreferences.getColumnIndex(statement, "backoff_delay_duration");
               int lastEnqueueTimeIndex = AppPreferences.getColumnIndex(statement, "last_enqueue_time");
               int minimumRetentionDurationIndex = AppPreferences.getColumnIndex(statement, "minimum_retention_duration");
               int scheduleRequestedAtIndex = AppPreferences.getColumnIndex(statement, "schedule_requested_at");
               int runInForegroundIndex = AppPreferences.getColumnIndex(statement, "run_in_foreground");
               int outOfQuotaPolicyIndex = AppPreferences.getColumnIndex(statement, "out_of_quota_policy");
               int periodCountIndex = AppPreferences.getColumnIndex(statement, "period_count");
               int generationIndex = AppPreferences.getColumnIndex(statement, "generation");
               int nextScheduleTimeOverrideIndex = AppPreferences.getColumnIndex(statement, "next_schedule_time_override");
               int nextScheduleTimeOverrideGenerationIndex = AppPreferences.getColumnIndex(statement, "next_schedule_time_override_generation");
               int stopReasonIndex = AppPreferences.getColumnIndex(statement, "stop_reason");
               int traceTagIndex = AppPreferences.getColumnIndex(statement, "trace_tag");
               int backoffOnSystemInterruptionsIndex = AppPreferences.getColumnIndex(statement, "backoff_on_system_interruptions");
               int requiredNetworkTypeIndex = AppPreferences.getColumnIndex(statement, "required_network_type");
               int requiredNetworkRequestIndex = AppPreferences.getColumnIndex(statement, "required_network_request");
               int requiresChargingIndex = AppPreferences.getColumnIndex(statement, "requires_charging");
               int requiresDeviceIdleIndex = AppPreferences.getColumnIndex(statement, "requires_device_idle");
               int requiresBatteryNotLowIndex = AppPreferences.getColumnIndex(statement, "requires_battery_not_low");
               int requiresStorageNotLowIndex = AppPreferences.getColumnIndex(statement, "requires_storage_not_low");
               int triggerContentUpdateDelayIndex = AppPreferences.getColumnIndex(statement, "trigger_content_update_delay");
               int triggerMaxContentDelayIndex = AppPreferences.getColumnIndex(statement, "trigger_max_content_delay");
               int contentUriTriggersIndex = AppPreferences.getColumnIndex(statement, "content_uri_triggers");
               list = new ArrayList();

               while(statement.step()) {
                  String workId = statement.getText(idIndex);
                  var state = WorkTypeConverters.intToState((int)statement.getLong(stateIndex));
                  String workerClassName = statement.getText(workerClassNameIndex);
                  String inputMergerClassName = statement.getText(inputMergerClassNameIndex);
                  byte[] inputBytes = statement.getBlob(inputIndex);
                  var inputData = WorkDataParser.fromBytes(inputBytes);
                  var outputData = WorkDataParser.fromBytes(statement.getBlob(outputIndex));
                  long initialDelay = statement.getLong(initialDelayIndex);
                  long intervalDuration = statement.getLong(intervalDurationIndex);
                  long flexDuration = statement.getLong(flexDurationIndex);
                  int runAttemptCount = (int)statement.getLong(runAttemptCountIndex);
                  var backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int)statement.getLong(backoffPolicyIndex));
                  long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                  long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                  long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                  long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                  boolean runInForeground = (int)statement.getLong(runInForegroundIndex) != 0;
                  var outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy((int)statement.getLong(outOfQuotaPolicyIndex));
                  int periodCount = (int)statement.getLong(periodCountIndex);
                  int generation = (int)statement.getLong(generationIndex);
                  long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                  int nextScheduleTimeOverrideGeneration = (int)statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                  int stopReason = (int)statement.getLong(stopReasonIndex);
                  boolean traceTagIsNull = statement.isNull(traceTagIndex);
                  Boolean backoffOnSystemInterruptions = null;
                  String traceTag = traceTagIsNull ? null : statement.getText(traceTagIndex);
                  Number interruptionsFlag;
                  if(statement.isNull(backoffOnSystemInterruptionsIndex)) {
                     interruptionsFlag = null;
                  } else {
                     interruptionsFlag = (int)statement.getLong(backoffOnSystemInterruptionsIndex);
                  }

                  if(interruptionsFlag != null) {
                     backoffOnSystemInterruptions = interruptionsFlag.intValue() != 0;
                  }

                  var requiredNetworkType = WorkTypeConverters.intToNetworkType((int)statement.getLong(requiredNetworkTypeIndex));
                  var requiredNetworkRequest = WorkTypeConverters.toNetworkRequest$work_runtime_release(statement.getBlob(requiredNetworkRequestIndex));
                  boolean requiresCharging = (int)statement.getLong(requiresChargingIndex) != 0;
                  boolean requiresDeviceIdle = (int)statement.getLong(requiresDeviceIdleIndex) != 0;
                  boolean requiresBatteryNotLow = (int)statement.getLong(requiresBatteryNotLowIndex) != 0;
                  boolean requiresStorageNotLow = (int)statement.getLong(requiresStorageNotLowIndex) != 0;
                  long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                  long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                  Set contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(statement.getBlob(contentUriTriggersIndex));
                  var constraints = new Constraints(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                  // As in kind 2, one WorkSpec is added per row in query order, so the list stays
                  // earliest-enqueue first.
                  list.add(new WorkSpec(workId, state, workerClassName, inputMergerClassName, inputData, outputData, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt,
                        runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag));
               }
            } finally {
               statement.close();
            }

            return list;
         }
         // Every queryKind other than 0 to 3 ends up here.
         default: {
            Checks.checkNotNullParameter(connection, "_connection");
            // The subquery picks the id smallest ids in log_entries. With id 10 and only 4 rows in
            // the table, all 4 are deleted and the result is 4.
            SqlStatement statement = connection.prepare("DELETE FROM log_entries WHERE id IN (SELECT id FROM log_entries ORDER BY id ASC LIMIT ?)");

            int changes;
            try {
               statement.bindLong(1, (long)id);
               // A DELETE returns no rows, so the result of step is ignored; the single call is
               // what runs the statement.
               statement.step();
               // The count comes from RowChanges.countChanges on the connection, read after step
               // has run the DELETE and before the statement is closed.
               changes = RowChanges.countChanges(connection);
            } finally {
               statement.close();
            }

            return Integer.valueOf(changes);
         }
         }
      } catch (Throwable thrown) {
         // sneakyThrow never returns normally; the throw only satisfies the compiler, and the
         // caught throwable is what actually leaves the method.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original throwable is thrown as is, keeping its
      // type and stack trace.
      throw (T) thrown;
   }
}
