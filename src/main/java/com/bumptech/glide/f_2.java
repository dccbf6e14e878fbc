package com.bumptech.glide;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.DatabaseBuilder;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/** Shared helpers called by their shrunk names. */
public final class f_2 {
    private f_2() {
    }

    /** Room.databaseBuilder(context, klass, name), with its settings open for change. */
    public static <T extends RoomDatabase> DatabaseBuilder<T> n(Context context, Class<T> klass, String name) {
        return new DatabaseBuilder<>(Room.databaseBuilder(context, klass, name));
    }

    /**
     * Lifecycle-aware observe: each value of the stream (a LiveData, or a Flow collected while the
     * owner is at least STARTED) is handed to the handler on the main thread.
     */
    @SuppressWarnings("unchecked")
    public static <T> void y(LifecycleOwner owner, Object stream, Function1<? super T, ?> handler) {
        LiveData<T> data = stream instanceof LiveData
                ? (LiveData<T>) stream
                : FlowLiveDataConversions.asLiveData((Flow<T>) stream, EmptyCoroutineContext.INSTANCE, 5000L);
        data.observe(owner, handler::invoke);
    }

    /** WorkManager's WorkSpec.generationalId(): the key a spec is tracked under. */
    public static androidx.work.impl.model.WorkGenerationalId t(androidx.work.impl.model.WorkSpec workSpec) {
        return androidx.work.impl.model.WorkSpecKt.generationalId(workSpec);
    }
}
