/*
 * Implements AdvertisingDao over a Room database by wrapping each operation in a function object
 * and running it on the stored database through DoubleUtils.performBlocking. The one read passes
 * the flags true, false and every write passes false, true, so the two flags are what tell the
 * shared helper a query from a change.
 */
package database.impl;

import androidx.room.RoomDatabase;

import com.pelmenix.common.data.local.database.dao.AdvertisingDao;
import com.pelmenix.common.data.local.database.entity.AdvertisingEntity;

import dbutil.DoubleUtils;

import blocks.DaoBlock;

import java.util.List;

import app.player.DatabaseQueryFunction;

import runtime.Checks;

public final class AdvertisingDaoImpl implements AdvertisingDao {
   public final RoomDatabase __db;
   public final InsertAdapter __insertionAdapterOfAdvertisingEntity;
   public static final AdvertisingDaoCompanion Companion = new AdvertisingDaoCompanion();


   public AdvertisingDaoImpl(RoomDatabase db) {
      this.__db = db;
      InsertAdapter insertAdapter = new InsertAdapter(0);
      this.__insertionAdapterOfAdvertisingEntity = insertAdapter;
   }

   @Override
   public final void clearAdvertisingTable() {
      DatabaseQueryFunction query = new DatabaseQueryFunction(12);
      DoubleUtils.performBlocking(this.__db, false, true, query);
   }

   @Override
   public final void deleteChunkedAdvertising() {
      DatabaseQueryFunction query = new DatabaseQueryFunction(11);
      DoubleUtils.performBlocking(this.__db, false, true, query);
   }

   @Override
   public final List getAllAdvertising() {
      DatabaseQueryFunction query = new DatabaseQueryFunction(13);
      // The untyped result of performBlocking is cast to List; if anything else came back, this
      // cast would throw ClassCastException.
      return (List)DoubleUtils.performBlocking(this.__db, true, false, query);
   }

   @Override
   public final void insertAdvertising(AdvertisingEntity list) {
      // A null argument is rejected here, before any block is built or any database work starts.
      Checks.checkNotNullParameter(list, "list");
      DaoBlock block = new DaoBlock(3, this, list);
      DoubleUtils.performBlocking(this.__db, false, true, block);
   }
}
