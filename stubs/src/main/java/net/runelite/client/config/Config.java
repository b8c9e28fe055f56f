// Stand-in for the client: the type of a plugin's settings.
package net.runelite.client.config;

public interface Config {
}
