// Stand-in for the client: hands each posted event to the @Subscribe methods of its type, in the order they were registered.
package net.runelite.client.eventbus;

import com.google.inject.Singleton;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Value;

@Singleton
public class EventBus {
	private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

	public void register(Object target) {
		// Takes public methods only, unlike the real bus, which also registers non-public ones.
		for (Method method : target.getClass().getMethods()) {
			if (method.isAnnotationPresent(Subscribe.class)) {
				subscribers.add(new Subscriber(target, method));
			}
		}
	}

	public void unregister(Object target) {
		subscribers.removeIf(subscriber -> subscriber.target == target);
	}

	public void post(Object event) {
		for (Subscriber subscriber : subscribers) {
			if (!subscriber.method.getParameterTypes()[0].isInstance(event)) {
				continue;
			}
			try {
				subscriber.method.invoke(subscriber.target, event);
			} catch (ReflectiveOperationException e) {
				System.err.println("Exception in " + subscriber.method + ": " + (e.getCause() != null ? e.getCause() : e));
			}
		}
	}

	@Value
	private static class Subscriber {
		Object target;
		Method method;
	}
}
