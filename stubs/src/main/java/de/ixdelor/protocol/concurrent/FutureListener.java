// Stand-in for the IxdeLor protocol library: the listener of a query's future.
package de.ixdelor.protocol.concurrent;

import org.jetbrains.annotations.NotNull;

/** Told how a query ended: answered, unanswered in time (null) or cancelled (connection lost). */
public interface FutureListener<T> {
  void nullResult();

  void nonNullResult(@NotNull T result);

  void cancelled();
}
