/*
 * Runtime task settings: display name, priority (higher runs first), blocking (acting ends the
 * tick) and register (subscribes to events).
 */
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc {
	String name();

	int priority() default 0;

	boolean blocking() default false;

	boolean register() default false;
}
