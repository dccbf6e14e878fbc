/*
 * Pairs an in-process lock with an optional cross-process one for one file name; fileLock is null
 * without useFileLock.
 */
package sqlitelock;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import filelock.ProcessLock;

/**
 * The locks that make opening one database file exclusive: a lock shared by every thread of this
 * process for that file name, and, when asked for, a file lock against other processes.
 */
public final class ExclusiveLock {
    private static final ConcurrentHashMap<String, ReentrantLock> THREAD_LOCKS = new ConcurrentHashMap<>();

    public final ReentrantLock threadLock;
    public final ProcessLock fileLock;

    public ExclusiveLock(String fileName, boolean useFileLock) {
        // computeIfAbsent is atomic, so every ExclusiveLock for the same name shares one
        // ReentrantLock; names are compared as strings, so two spellings of one path get two
        // locks.
        threadLock = THREAD_LOCKS.computeIfAbsent(fileName, key -> new ReentrantLock());
        fileLock = useFileLock ? new ProcessLock(fileName + ".lck") : null;
    }
}
