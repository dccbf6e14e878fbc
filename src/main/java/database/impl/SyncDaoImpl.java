/*
 * Implements SyncDao as suspending operations: each method takes a Continuation and runs its work
 * on the stored Room database through DoubleUtils.performSuspending. add and update hand it a
 * SyncEntityWriter built with code 0 or 1, which reaches back into this object's insert and update
 * adapters. get uses SyncQueryAction, while clear and getAll use DatabaseQueryFunction. Reads pass
 * the flags true, false and writes pass false, true.
 */
package database.impl;

import androidx.room.RoomDatabase;

import com.pelmenix.common.data.local.database.dao.SyncDao;
import com.pelmenix.common.data.local.database.entity.SyncEntity;

import values.UnitValue;

import dbutil.DoubleUtils;

import app.player.DatabaseQueryFunction;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SyncDaoImpl implements SyncDao {
   public final RoomDatabase __db;
   /**
    * Both adapters are public fields because SyncEntityWriter reads them from outside this class
    * when it runs.
    */
   public final InsertAdapter __insertAdapter;
   public final UpdateAdapter __updateAdapter;
   public static final UserSession Companion = new UserSession();


   public SyncDaoImpl(RoomDatabase db) {
      this.__db = db;
      InsertAdapter insertAdapter = new InsertAdapter(1);
      this.__insertAdapter = insertAdapter;
      UpdateAdapter updateAdapter = new UpdateAdapter(0);
      this.__updateAdapter = updateAdapter;
   }

   @Override
   public final Object add(SyncEntity entity, Continuation continuation) {
      SyncEntityWriter writer = new SyncEntityWriter(this, entity, 0);
      Object result = DoubleUtils.performSuspending(this.__db, false, true, writer, continuation);
      // This is the Kotlin suspend convention: if the call suspended, COROUTINE_SUSPENDED goes
      // back so the caller suspends too; otherwise the method finishes with Unit and drops
      // whatever value the write produced.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED?result:UnitValue.INSTANCE;
   }

   @Override
   public final Object clear(Continuation continuation) {
      DatabaseQueryFunction query = new DatabaseQueryFunction(15);
      Object result = DoubleUtils.performSuspending(this.__db, false, true, query, continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED?result:UnitValue.INSTANCE;
   }

   @Override
   public final Object get(int id, Continuation continuation) {
      // The arguments are (id, kind), so kind 0 is an id lookup that throws IllegalStateException
      // when no row has this id; a missing row never comes back as null.
      SyncQueryAction action = new SyncQueryAction(id, 0);
      return DoubleUtils.performSuspending(this.__db, true, false, action, continuation);
   }

   @Override
   public final Object getAll(Continuation continuation) {
      DatabaseQueryFunction query = new DatabaseQueryFunction(14);
      // Read results pass straight through, with none of the Unit substitution the write methods
      // do.
      return DoubleUtils.performSuspending(this.__db, true, false, query, continuation);
   }

   @Override
   public final Object update(SyncEntity entity, Continuation continuation) {
      SyncEntityWriter writer = new SyncEntityWriter(this, entity, 1);
      Object result = DoubleUtils.performSuspending(this.__db, false, true, writer, continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED?result:UnitValue.INSTANCE;
   }
}
