// Stand-in for the bot API: hands out the client.
package net.unethicalite.client;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.Client;

public class Static {
	@Getter
	@Setter
	private static Client client = new Client();
}
