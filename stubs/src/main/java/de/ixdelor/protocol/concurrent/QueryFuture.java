// Stand-in for the IxdeLor protocol library: the future a query returns.
package de.ixdelor.protocol.concurrent;

import java.util.concurrent.CompletableFuture;
import org.jetbrains.annotations.NotNull;

/** A query's reply: the answer, null when unanswered in time, or cancelled when the connection is lost. */
public class QueryFuture<T> extends CompletableFuture<T> {
  /** Tells the listener how this ended, once it has (at once when it already has). */
  public void addListener(@NotNull FutureListener<T> listener) {
    this.whenComplete((result, error) -> {
      if (error != null) {
        listener.cancelled();
      } else if (result == null) {
        listener.nullResult();
      } else {
        listener.nonNullResult(result);
      }
    });
  }
}
