/*
 * Watches the constraints of foreground work and stops that work when they stop being met. track
 * queues the work onto the WorkManager task thread, and constraint changes arrive at
 * onConstraintsStateChanged, which asks the WorkManager to stop the affected generation with the
 * reported reason. Manager and Executor read the spec table and the coroutine dispatcher once, at
 * construction, and keep them for the loader's lifetime.
 */
package scheduling;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.constraints.OnConstraintsStateChangedListener;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkSpecKt;

import app.dispatch.TaskRunnable;

import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

/**
 * The constraint-tracking part of WorkManager's SystemForegroundDispatcher: work started in the
 * foreground has its constraints tracked (TaskRunnable opcode 4 on the task thread); when they are
 * no longer met the foreground work is stopped.
 */
public final class WorkLoader implements OnConstraintsStateChangedListener {
    /** The work manager's spec table. */
    public static final class Manager {
        public final WorkSpecDao workSpecs;
        final WorkManagerImpl impl;

        Manager(WorkManagerImpl impl) {
            this.impl = impl;
            // The DAO is fetched once here, so every later read goes through the same object.
            this.workSpecs = impl.getWorkDatabase().workSpecDao();
        }
    }

    /** The task executor's coroutine dispatcher. */
    public static final class Executor {
        public final CoroutineDispatcher dispatcher;
        final androidx.work.impl.utils.taskexecutor.TaskExecutor tasks;

        Executor(androidx.work.impl.utils.taskexecutor.TaskExecutor tasks) {
            this.tasks = tasks;
            // Read once at construction, from the same executor that track posts to.
            this.dispatcher = tasks.getTaskCoroutineDispatcher();
        }
    }

    public final Manager workManager;
    public final Object lock = new Object();
    public final Map<WorkGenerationalId, WorkSpec> constrainedSpecs = new HashMap<>();
    public final Map<WorkGenerationalId, Job> trackingJobs = new HashMap<>();
    public final WorkConstraintsTracker tracker;
    public final Executor taskExecutor;

    public WorkLoader(WorkManagerImpl workManager) {
        this.workManager = new Manager(workManager);
        this.tracker = new WorkConstraintsTracker(workManager.getTrackers());
        this.taskExecutor = new Executor(workManager.getWorkTaskExecutor());
    }

    /** Starts tracking the constraints of a foreground work spec, on the task thread. */
    public void track(String workSpecId) {
        // Returns at once; the work runs later on the task thread, so tracking has not necessarily
        // started when track returns.
        taskExecutor.tasks.executeOnTaskThread(new TaskRunnable(4, this, workSpecId));
    }

    @Override
    public void onConstraintsStateChanged(WorkSpec workSpec, ConstraintsState state) {
        // Only ConstraintsNotMet acts: a met state changes nothing, so stopped work is not
        // restarted here. The stop is addressed by the spec's generational id (id plus
        // generation), and the tracker's stop reason is passed on.
        if (state instanceof ConstraintsState.ConstraintsNotMet) {
            workManager.impl.stopForegroundWork(WorkSpecKt.generationalId(workSpec),
                    ((ConstraintsState.ConstraintsNotMet) state).getReason());
        }
    }
}
