// Stand-in for LabyMod: the event bus.
package net.labymod.api.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.labymod.api.util.logging.Logging;
import org.jetbrains.annotations.NotNull;

/** Calls the registered {@code @Subscribe} methods whose parameter accepts the posted event. */
public final class EventBus {
  private final List<Handler> handlers = new CopyOnWriteArrayList<>();
  private final Logging log;

  private record Handler(Object listener, Method method) {
  }

  public EventBus(@NotNull Logging log) {
    this.log = log;
  }

  /** Registers the listener's public {@code @Subscribe} methods with one parameter. */
  public void registerListener(@NotNull Object listener) {
    for (Method method : listener.getClass().getMethods()) {
      if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
        this.handlers.add(new Handler(listener, method));
      }
    }
  }

  /** Posts the event on the calling thread; a listener's exception is logged. */
  public void fire(@NotNull Object event) {
    for (Handler handler : this.handlers) {
      if (handler.method().getParameterTypes()[0].isInstance(event)) {
        try {
          handler.method().invoke(handler.listener(), event);
        } catch (ReflectiveOperationException e) {
          this.log.error("Listener {} failed", handler.method(), e instanceof InvocationTargetException i ? i.getCause() : e);
        }
      }
    }
  }
}
