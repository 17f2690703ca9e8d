/*
 * Checks the shop against the shared preferences: a refused purchase, a purchase, reselecting
 * without paying, and the saved level reaching a new game. It then checks the rewarded video and
 * its 30 s lock, driven by direct updateCountDown calls.
 */
package fr.minomex.stargame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Shopping_ATVTest {

    private String text(Shopping_ATV shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    @Test
    public void buysSelectsAndRefusesSpaces() throws Exception {
        SharedPreferences preferences = Play_ATVTest.preferences();
        // 150 stars pay for level 1 (100) but not level 2 (200).
        preferences.edit().putInt("stars", 150).apply();
        ActivityController<Shopping_ATV> controller = Robolectric.buildActivity(Shopping_ATV.class).setup();
        Shopping_ATV shop = controller.get();
        assertEquals("Selected", text(shop, R.id.space_1));
        assertEquals("100 stars", text(shop, R.id.space_2));

        // Button space_3 is level 2, whose flag is space_2: the button ids and the keys differ by
        // one.
        shop.findViewById(R.id.space_3).performClick();
        assertEquals("Not enough stars", ShadowToast.getTextOfLatestToast());
        assertEquals(150, preferences.getInt("stars", 0));
        assertFalse(preferences.getBoolean("space_2", false));

        // Buying level 1: 150 - 100 leaves 50, its space_1 flag is set, and it becomes the
        // selected level.
        shop.findViewById(R.id.space_2).performClick();
        assertEquals(50, preferences.getInt("stars", 0));
        assertTrue(preferences.getBoolean("space_1", false));
        assertEquals(1, preferences.getInt("level", 0));
        assertEquals("Select", text(shop, R.id.space_1));
        assertEquals("Selected", text(shop, R.id.space_2));
        assertEquals("50 stars", text(shop, R.id.stars));

        // An owned space is selected again without paying.
        shop.findViewById(R.id.space_1).performClick();
        // Back to level 1 after level 0; stars stay at 50.
        shop.findViewById(R.id.space_2).performClick();
        assertEquals(50, preferences.getInt("stars", 0));
        controller.pause();

        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A game started now is built with the level the shop saved.
        ActivityController<Play_ATV> game = Play_ATVTest.startGame();
        Object panel = ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, Play_ATVTest.field(panel, "level"));
        game.pause();
    }

    @Test
    public void videoGivesTenStarsThenWaitsThirtySeconds() {
        ActivityController<Shopping_ATV> controller = Robolectric.buildActivity(Shopping_ATV.class).setup();
        Shopping_ATV shop = controller.get();
        // Paused first, so the shop's thread is stopped and only the calls below move the
        // countdown.
        controller.pause();
        // The test expects the reward at once after the click, with stars starting from 0.
        shop.findViewById(R.id.video).performClick();
        assertEquals(10, Play_ATVTest.preferences().getInt("stars", 0));
        assertEquals("30 s", text(shop, R.id.countdown));

        // Ignored while the countdown runs.
        shop.findViewById(R.id.video).performClick();
        assertEquals(10, Play_ATVTest.preferences().getInt("stars", 0));
        // 299 calls leave 1, shown as 1 s; the 300th call reaches 0 and empties the label.
        for (int i = 0; i < 299; i++) {
            shop.updateCountDown();
        }
        assertEquals("1 s", text(shop, R.id.countdown));
        shop.updateCountDown();
        assertEquals("", text(shop, R.id.countdown));
        shop.findViewById(R.id.video).performClick();
        assertEquals(20, Play_ATVTest.preferences().getInt("stars", 0));
    }
}
