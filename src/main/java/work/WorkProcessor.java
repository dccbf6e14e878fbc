/*
 * Holds WorkManager's internal Processor, exposed unchanged through processor.
 */
package work;

import androidx.work.impl.Processor;

/** Runs and stops work (WorkManager's Processor). */
public final class WorkProcessor {
    public final Processor processor;

    public WorkProcessor(Processor processor) {
        this.processor = processor;
    }
}
