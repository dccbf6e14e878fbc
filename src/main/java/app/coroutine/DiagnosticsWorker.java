/*
 * Formats a list of work specs into a tab-separated text table for diagnostics, one row per spec
 * with its id, worker class, system job id, state, unique names and tags. Each row's job id, names
 * and tags are looked up through the three DAOs passed in.
 */
package app.coroutine;

import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao;
import androidx.work.impl.model.WorkNameDao;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkTagDao;

import androidx.work.impl.model.WorkSpecKt;

import collections.StringJoinKt;

import java.util.Iterator;
import java.util.List;

import androidx.work.Logger;

public abstract class DiagnosticsWorker {
    public static final String TAG;

    static {
        // Built once at class load through Logger's prefix helper.
        TAG = Logger.tagWithPrefix("DiagnosticsWrkr");
    }

    public static final String workSpecRows(WorkNameDao workNameDao, WorkTagDao workTagDao, SystemIdInfoDao systemIdInfoDao, List list) {
        StringBuilder sb = new StringBuilder("\n Id \t Class Name\t Job Id\t State\t Unique Name\t Tags\t");
        Iterator it = list.iterator();
        while (it.hasNext()) {
            WorkSpec workSpec = (WorkSpec) it.next();
            // The job id is looked up by the spec's generational id; a spec with no system id row
            // prints "null" in the Job Id column.
            SystemIdInfo systemIdInfo = systemIdInfoDao.getSystemIdInfo(WorkSpecKt.generationalId(workSpec));
            Integer valueOf = systemIdInfo != null ? Integer.valueOf(systemIdInfo.systemId) : null;
            // Unique names and tags are each joined with commas into a single column.
            String join = StringJoinKt.joinToString(workNameDao.getNamesForWorkSpecId(workSpec.id), ",", null, null, null, 62);
            String join2 = StringJoinKt.joinToString(workTagDao.getTagsForWorkSpecId(workSpec.id), ",", null, null, null, 62);
            sb.append("\n" + workSpec.id + "\t " + workSpec.workerClassName + "\t " + valueOf + "\t "
                    + workSpec.state.name() + "\t " + join + "\t " + join2 + "\t");
        }
        return sb.toString();
    }
}
