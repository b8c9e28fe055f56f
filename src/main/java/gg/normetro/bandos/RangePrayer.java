/*
 * Range prayer choices for the config, each holding the prayers it turns on.
 */
package gg.normetro.bandos;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.Prayer;

@Getter
@RequiredArgsConstructor
public enum RangePrayer {
	EAGLE_EYE(new Prayer[]{Prayer.EAGLE_EYE}),
	RIGOUR(new Prayer[]{Prayer.RIGOUR});

	private final Prayer[] prayers;
}
