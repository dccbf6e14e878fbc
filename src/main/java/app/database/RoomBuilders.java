/*
 * A static factory that wraps Room.databaseBuilder in a DatabaseBuilder, so its migration flags
 * can be changed before build(). The private constructor keeps the class from being instantiated.
 */
package app.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/** Room's database builder as the app's Koin module makes it. */
public final class RoomBuilders {
    private RoomBuilders() {
    }

    /** Room.databaseBuilder(context, klass, name), with its settings open for change. */
    public static <T extends RoomDatabase> DatabaseBuilder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return new DatabaseBuilder<>(Room.databaseBuilder(context, klass, name));
    }
}
