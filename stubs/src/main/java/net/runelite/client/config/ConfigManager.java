// Stand-in for the client: holds the settings and answers a settings interface with them or with its defaults.
package net.runelite.client.config;

import com.google.inject.Singleton;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

@Singleton
public class ConfigManager {
	private final Map<String, Object> values = new HashMap<>();

	public void setConfiguration(String group, String key, Object value) {
		// Values are kept as given, unlike the real manager, which stores strings and converts
		// them on read.
		values.put(group + "." + key, value);
	}

	public <T extends Config> T getConfig(Class<T> type) {
		String group = type.getAnnotation(ConfigGroup.class).value();
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
			Object value = values.get(group + "." + method.getAnnotation(ConfigItem.class).keyName());
			if (value != null) {
				return value;
			}
			return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
					.unreflectSpecial(method, type)
					.bindTo(proxy)
					.invokeWithArguments();
		}));
	}
}
