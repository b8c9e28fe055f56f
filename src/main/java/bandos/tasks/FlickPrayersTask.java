/*
 * Keeps a set of prayers up and flicks them on each call while the player is in the tracked area.
 * run() asks PrayerTracker for a defensive and a protection prayer, forces melee protection under
 * target and proximity conditions tracked through lastToggleTick, and appends that choice to the
 * prayers from config. It then clicks the defensive prayer if it is enabled and not the chosen
 * one, and calls ensurePrayers twice: first without the flag, sleeping when any desired prayer was
 * disabled, then with it. lastToggleTick persists between calls and uses -1 as not yet recorded.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Flicking prayers", priority = 25)
public class FlickPrayersTask extends Task {
    private final SquireBandosConfig config;
    private final PrayerTracker prayerChooser;
    private final NpcTracker npcTracker;
    /**
     * Constants from initInts: index 0 is -1, 1 is 0, 2 is 1, 3 is 20; the static block runs
     * before the instance field below reads ints[0].
     */
    private static int[] ints;
    /**
     * Tick at which a live NPC was first seen near a live target; -1 means none recorded.
     */
    private int lastToggleTick = ints[0];
    private static boolean isSame(Object a, Object b) {
        return a == b;
    }
    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }
    private static boolean isNotNull(Object n) {
        return n != null;
    }
    private static boolean isEqualInt(int a, int b) {
        return a == b;
    }
    @Inject
    public FlickPrayersTask(NpcTracker npcTracker, PrayerTracker prayerChooser, SquireBandosConfig config) {
        this.npcTracker = npcTracker;
        this.prayerChooser = prayerChooser;
        this.config = config;
    }
    private static boolean isNotSame(Object a, Object b) {
        return a != b;
    }
    // Without the flag, only reports disabled prayers and clicks enabled ones; with it, clicks every prayer.
    private boolean ensurePrayers(List<Prayer> prayers, boolean offensive) {
        // Starts false and becomes true only when the non-flag pass finds a disabled prayer, so a
        // flag pass always returns false.
        boolean allActive = ints[1] != 0;
        for (Prayer prayer : prayers) {
            // PROTECT_ITEM is never clicked or reported.
            if (isSame(prayer, Prayer.PROTECT_ITEM)) {
                "".length();
                if ((0x8e ^ 0x8a) > (0x13 ^ 0x17)) {
                    return ((0x35 ^ 0x17) & ~(0xbe ^ 0x9c) & 1) != 0;
                }
                continue;
            }
            if (isZero(Prayers.isEnabled(prayer) ? 1 : 0) && !isNonZero(offensive ? 1 : 0)) {
                if (isZero(Prayers.isEnabled(prayer) ? 1 : 0)) {
                    allActive = ints[2] != 0;
                }
            } else {
                Widget w = Widgets.get(prayer.getWidgetInfo());
                // A missing widget is skipped rather than ending the pass.
                if (isNull(w)) {
                    "".length();
                    if (((111 + 102 - 186 + 144 ^ 35 + 156 - 32 + 1)
                            & (116 + 111 - 105 + 33 ^ 41 + 53 - -3 + 47 ^ -" ".length()))
                            >= (0x45 ^ 0x13 ^ (0x36 ^ 0x64))) {
                        return ((0xe6 ^ 0xbd ^ (0xf8 ^ 0xb2)) & (0xc0 ^ 0x81 ^ (0xf4 ^ 0xa4) ^ -" ".length()) & 1) != 0;
                    }
                    continue;
                }
                WidgetPackets.widgetFirstOption(w);
                "".length();
                if ((0x96 ^ 0x90 ^ "  ".length()) == -" ".length()) {
                    return ((0xc3 ^ 0xb2 ^ (0x82 ^ 0xad)) & (0x55 ^ 3 ^ (0xce ^ 0xc6) ^ -" ".length()) & 1) != 0;
                }
            }
            "".length();
            if ((0xb5 ^ 0xb0) == 0) {
                return ((0x32 ^ 0x61) & ~(0x55 ^ 6) & 1) != 0;
            }
        }
        return allActive;
    }
    private static boolean isZero(int n) {
        return n == 0;
    }
    private static boolean isNull(Object n) {
        return n == null;
    }
    private static void initInts() {
        ints = new int[4];
        ints[0] = -" ".length();
        ints[1] = (75 + 23 - 80 + 122 ^ 75 + 29 - 49 + 104) & (0x98 ^ 0x8e ^ (0x3e ^ 0x3b) ^ -" ".length());
        ints[2] = " ".length();
        ints[3] = 5 + 122 - -39 + 9 ^ 147 + 14 - 41 + 67;
    }
    static {
        initInts();
    }
    public boolean run() {
        // Outside the area nothing is clicked and false is returned.
        if (isZero(npcTracker.isPlayerInArea() ? 1 : 0)) {
            return ints[1] != 0;
        }
        int currentTick = Static.getClient().getTickCount();
        // Indexes 0 and 1 give the defensive and protection choices, both depending on whether a
        // live target exists.
        Prayer defensivePrayer = prayerChooser.getPrayerAt(ints[1], npcTracker.hasLiveTarget());
        Prayer protectPrayer = prayerChooser.getPrayerAt(ints[2], npcTracker.hasLiveTarget());
        if ((isNonZero(npcTracker.hasLiveTarget() ? 1 : 0))) {
            if ((isZero(npcTracker.isLiveNpcNearby() ? 1 : 0))) {
                // No NPC nearby: melee protection is forced and the record resets to -1.
                protectPrayer = Prayer.PROTECT_FROM_MELEE;
                lastToggleTick = ints[0];
                "".length();
                if (null != null) {
                    return ((0x10 ^ 0x4e ^ (0x27 ^ 0x3a)) & (0x35 ^ 0x62 ^ (0x9d ^ 0x89) ^ -" ".length()) & 1) != 0;
                }
            } else if (isNonZero(npcTracker.isLiveNpcNearby() ? 1 : 0) && isEqualInt(lastToggleTick, ints[0])) {
                // First tick with an NPC nearby only records the tick; the tracker's protection
                // choice is kept for that tick.
                lastToggleTick = currentTick;
                "".length();
                if (((84 + 102 - 35 + 7 ^ 82 + 67 - 48 + 28) & (0xed ^ 0xac ^ (0xf7 ^ 0xa9) ^ -" ".length())) < 0) {
                    return ((63 + 78 - 82 + 95 ^ 73 + 121 - 36 + 1) & (0xa7 ^ 0xad ^ (0x4b ^ 0x44) ^ -" ".length()) & 1)
                            != 0;
                }
            } else if (isLessOrEqual(currentTick - lastToggleTick,
                    ints[3])) {
                // Within 20 ticks of the record melee protection is forced; recorded at 100, ticks
                // 101 to 120 use melee and tick 121 returns to the tracker's choice.
                protectPrayer = Prayer.PROTECT_FROM_MELEE;
            }
        }
        // Copied into an ArrayList because List.of is immutable and protectPrayer is appended.
        List<Prayer> desired = new ArrayList<>(List.of(config.rangePrayer().getPrayers()));
        desired.add(protectPrayer);
        "".length();
        // An enabled defensive prayer that differs from the protection choice gets its first
        // widget option clicked before the flick.
        if (isNotNull(defensivePrayer) && isNotSame(defensivePrayer, protectPrayer)
                && isNonZero(Prayers.isEnabled(defensivePrayer) ? 1 : 0)) {
            WidgetPackets.widgetFirstOption(Widgets.get(defensivePrayer.getWidgetInfo()));
        }
        // First pass clicks the enabled desired prayers; sleep(1) runs only if some desired prayer
        // was disabled.
        if (isNonZero(ensurePrayers(desired, ints[1] != 0) ? 1 : 0)) {
            sleep(ints[2]);
        }
        // Second pass clicks every desired prayer that has a widget, whatever its state.
        ensurePrayers(desired, ints[2] != 0);
        "".length();
        // Every in-area call reports true.
        return ints[2] != 0;
    }
    private static boolean isNonZero(int n) {
        return n != 0;
    }
}
