package util;

import java.util.concurrent.CompletableFuture;

/** A result that arrives later (a screenshot): complete / completeExceptionally settle it once. */
public class Deferred extends CompletableFuture<Object> {
}
