package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** The body of ExecutorService.close() (Java 19) for executors on older runtimes. */
public final class ExecutorHelper {
    private ExecutorHelper() {
    }

    /** Shuts the executor down and waits until its tasks end; an interrupt cancels them. */
    public static void closeExecutor(ExecutorService executor) {
        boolean terminated = executor.isTerminated();
        if (!terminated) {
            executor.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        executor.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
