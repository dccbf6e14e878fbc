/*
 * Cross-process mutual exclusion through an OS file lock: acquire creates the folder and the file,
 * then blocks in FileChannel.lock, and only after that stores the channel.
 */
package filelock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * A lock on a file shared with other processes. acquire() blocks until the lock is held; closing
 * channel (and clearing it) releases it.
 */
public final class ProcessLock {
    private final File lockFile;
    public FileChannel channel;

    public ProcessLock(String lockFileName) {
        this.lockFile = new File(lockFileName);
    }

    public void acquire() throws IOException {
        File parent = lockFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // FileOutputStream creates the file or empties an existing one; the lock does not depend
        // on the file's contents.
        FileChannel opened = new FileOutputStream(lockFile).getChannel();
        try {
            opened.lock();
        } catch (IOException | RuntimeException e) {
            opened.close();
            throw e;
        }
        channel = opened;
    }
}
