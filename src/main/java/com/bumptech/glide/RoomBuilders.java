package com.bumptech.glide;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.n0_2;

/** Room's database builder as the app's Koin module makes it. */
public final class RoomBuilders {
    private RoomBuilders() {
    }

    /** Room.databaseBuilder(context, klass, name), with its settings open for change. */
    public static <T extends RoomDatabase> n0_2<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return new n0_2<>(Room.databaseBuilder(context, klass, name));
    }
}
