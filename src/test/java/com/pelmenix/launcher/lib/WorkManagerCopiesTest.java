package com.pelmenix.launcher.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecKt;

import app.coroutine.DiagnosticsWorker;

import com.pelmenix.common.services.worker.RestartWorker;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The WorkManager copies, over the WorkManager the Application initialises. */
@RunWith(RobolectricTestRunner.class)
public class WorkManagerCopiesTest {
    private static final String HEADER = "\n Id \t Class Name\t Job Id\t State\t Unique Name\t Tags\t";

    /** Work database queries may not run on the main thread. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get(10, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void diagnosticsTableHasARowPerWorkSpecWithItsNamesAndTags() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(RestartWorker.class)
                .setInitialDelay(1, TimeUnit.HOURS).addTag("kiosk").build();
        WorkManager.getInstance(context).enqueueUniqueWork("restart", ExistingWorkPolicy.REPLACE, request)
                .getResult().get(10, TimeUnit.SECONDS);
        WorkDatabase db = WorkManagerImpl.getInstance(context).getWorkDatabase();

        String table = offMain(() -> {
            WorkSpec spec = db.workSpecDao().getWorkSpec(request.getStringId());
            return DiagnosticsWorker.httpMethods(db.workNameDao(), db.workTagDao(), db.systemIdInfoDao(),
                    Collections.singletonList(spec));
        });
        SystemIdInfo info = offMain(() -> db.systemIdInfoDao().getSystemIdInfo(
                WorkSpecKt.generationalId(db.workSpecDao().getWorkSpec(request.getStringId()))));
        String[] rows = table.split("\n");
        assertEquals(table, 3, rows.length);
        String[] cells = rows[2].split("\t");
        assertEquals(request.getStringId(), cells[0]);
        assertEquals(" " + RestartWorker.class.getName(), cells[1]);
        assertEquals(" " + (info != null ? info.systemId : null), cells[2]);
        assertEquals(" ENQUEUED", cells[3]);
        assertEquals(" restart", cells[4]);
        assertTrue(cells[5], cells[5].contains("kiosk") && cells[5].contains(",")
                && cells[5].contains(RestartWorker.class.getName()));

        assertEquals(HEADER, offMain(() -> DiagnosticsWorker.httpMethods(db.workNameDao(), db.workTagDao(),
                db.systemIdInfoDao(), Collections.emptyList())));
    }
}
