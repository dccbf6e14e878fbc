/*
 * Carries one SyncEntity and its SyncDaoImpl owner into a connection callback that writes the
 * entity with the owner's insert or update adapter and then returns Unit. SyncDaoImpl.add builds
 * it with action 0 and SyncDaoImpl.update with action 1.
 */
package database.impl;

import com.pelmenix.common.data.local.database.entity.SyncEntity;

import values.UnitValue;

import functions.ConnectionAction;

import runtime.Checks;

import sqlite.SqlConnection;

public final class SyncEntityWriter implements ConnectionAction {
   // 0 inserts the entity, any other value updates it
   public final int action;
   public final SyncEntity entity;
   public final SyncDaoImpl owner;


   public SyncEntityWriter(SyncDaoImpl owner, SyncEntity entity, int action) {
      this.action = action;
      this.owner = owner;
      this.entity = entity;
   }

   @Override
   public final Object execute(Object input) {
      int action = this.action;
      SqlConnection connection = (SqlConnection)input;
      switch(action) {
      case 0:
         Checks.checkNotNullParameter(connection, "_connection");
         // Whatever the adapter reports is dropped; execute yields Unit on both paths.
         this.owner.__insertAdapter.insert(connection, this.entity);
         break;
      default:
         Checks.checkNotNullParameter(connection, "_connection");
         this.owner.__updateAdapter.update(connection, this.entity);
      }

      return UnitValue.INSTANCE;
   }
}
