package tv.veldalin.app;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Synchronous event bus. Each public one-argument method of a subscriber receives the posted
 * events that are instances of its parameter type, whatever the method is called. Subscribers
 * registered with a Section can be dropped together through unregister(Section).
 */
public class EventBus {
	private static final Map<Object, Section> subscribers = new LinkedHashMap<Object, Section>();

	public static synchronized void register(Object subscriber) {
		subscribers.put(subscriber, null);
	}

	public static synchronized void register(Object subscriber, Section section) {
		subscribers.put(subscriber, section);
	}

	public static synchronized void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	public static synchronized void unregister(Section section) {
		for (Iterator<Section> it = subscribers.values().iterator(); it.hasNext();) {
			if (it.next() == section) {
				it.remove();
			}
		}
	}

	public static void post(Object event) {
		List<Object> targets;
		synchronized (EventBus.class) {
			targets = new ArrayList<Object>(subscribers.keySet());
		}
		for (Object subscriber : targets) {
			// A subscriber that an earlier handler unregistered gets no more events.
			synchronized (EventBus.class) {
				if (!subscribers.containsKey(subscriber)) {
					continue;
				}
			}
			for (Method method : subscriber.getClass().getMethods()) {
				Class<?>[] params = method.getParameterTypes();
				if (params.length == 1 && method.getDeclaringClass() != Object.class
						&& params[0].isInstance(event)) {
					invoke(subscriber, method, event);
				}
			}
		}
	}

	private static void invoke(Object subscriber, Method method, Object event) {
		try {
			method.setAccessible(true);
			method.invoke(subscriber, event);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			throw new IllegalStateException(cause);
		}
	}
}
