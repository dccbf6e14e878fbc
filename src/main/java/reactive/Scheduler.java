package reactive;

/** RxJava 2's Scheduler: where subscribeOn runs the subscription (see schedulers.HandlerScheduler). */
public abstract class Scheduler {
}
