/*
 * Drives the game screen as started from the start menu, calling update and draw directly rather
 * than waiting for the activity's thread. Obstacles are placed by editing the planet's hm map, and
 * private panel members are reached by reflection through field. The tests cover the countdown,
 * touch steering, star scoring, the crash that leads to the game-over screen, speed steps,
 * satellites, and where obstacles appear and vanish.
 */
package fr.minomex.stargame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

// Real drawing: obstacles are drawn partly off the canvas.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play_ATVTest {

    private ActivityController<Play_ATV> game;
    private Play_ATV activity;
    private PlayPanel panel;
    private Planet planet;
    private Player player;
    /**
     * An off-screen target for draw calls; the spawn test reckons with its height of 470.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static SharedPreferences preferences() {
        // Same file and mode as the activities, so tests can seed and read what those activities
        // store.
        return RuntimeEnvironment.getApplication().getSharedPreferences("StarGame", Context.MODE_PRIVATE);
    }

    // The game as a user opens it: the start menu measures the screen and its play button starts it.
    static ActivityController<Play_ATV> startGame() {
        // The menu comes first because its onCreate sets the screen size that the game views read.
        ActivityController<StartMenu_ATV> menu = Robolectric.buildActivity(StartMenu_ATV.class).setup();
        menu.get().findViewById(R.id.play).performClick();
        Intent intent = shadowOf(menu.get()).getNextStartedActivity();
        // Pausing stops the menu's thread before the game starts.
        menu.pause().stop();
        return Robolectric.buildActivity(Play_ATV.class, intent).setup();
    }

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Seeded before startGame, because Play_ATV.onCreate reads these values once.
        preferences().edit().putInt("bestScore", 2).putInt("stars", 40).apply();
        game = startGame();
        activity = game.get();
        // Play_ATV sets the panel itself as the content view, so the panel is the only child.
        panel = (PlayPanel) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        planet = (Planet) field(panel, "planet");
        player = (Player) field(panel, "player");
    }

    @After
    public void tearDown() {
        game.pause();
    }

    private void updates(int count) {
        for (int i = 0; i < count; i++) {
            // Runs on the test thread, so the number of calls sets how far the game goes.
            activity.update();
        }
    }

    // Puts the obstacle alone a few frames above the ship, then draws and updates until it is gone.
    private void fallOnShip(Bitmap obstacle) {
        planet.hm.clear();
        Rect ship = player.playerRect;
        planet.hm.put(obstacle, new Rect(ship.left, ship.top - 80, ship.left + obstacle.getWidth(), ship.top - 80 + obstacle.getHeight()));
        // Stops as soon as the obstacle leaves hm, or after 10 frames; each frame draws, which
        // moves the obstacle, then updates.
        for (int i = 0; i < 10 && planet.hm.containsKey(obstacle); i++) {
            panel.draw(canvas);
            activity.update();
        }
    }

    private void hitStars(int count) {
        for (int i = 0; i < count; i++) {
            planet.hm.clear();
            // A star on the ship's own rectangle, so the next update counts a hit without any
            // draw.
            planet.hm.put(planet.star, new Rect(player.playerRect));
            activity.update();
        }
    }

    @Test
    public void runFromCountdownToGameOver() throws Exception {
        Rect seeded = new Rect(planet.hm.values().iterator().next());
        // 1000 updates still fall within the countdown, so the first obstacle's rect is unchanged;
        // 600 more updates pass the countdown.
        updates(1000);
        panel.draw(canvas);
        assertEquals("nothing moves during the countdown", seeded, planet.hm.values().iterator().next());

        updates(600);
        panel.draw(canvas);
        assertTrue("obstacles move after it", planet.hm.values().iterator().next().top > seeded.top);

        // A touch at (60, 300) puts the ship's centre there.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 300, 0));
        assertEquals(60, player.playerpoint.x);
        assertEquals(300, player.playerRect.centerY());

        for (int i = 0; i < 3; i++) {
            fallOnShip(planet.star);
        }
        // Three stars give a score of 3 and stars of 40 + 3 = 43.
        assertEquals(3, panel.getScore());
        assertEquals(43, panel.getStarsNumber());

        fallOnShip(planet.BitmapsList.get(0));
        assertTrue(panel.getIsTouching());
        // 1050 more updates let the crash play out until the panel allows the switch; best becomes
        // 3, as it beats the seeded 2.
        updates(1050);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameOver_ATV.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("score", -1));
        assertTrue(activity.isFinishing());
        assertEquals(3, preferences().getInt("bestScore", 0));
        assertEquals(43, preferences().getInt("stars", 0));
    }

    @Test
    public void speedStepsAtEveryThirdStarAndBestScoreRises() {
        // 1500 updates pass the countdown. Speed reads 22 after 2 stars, 24 after 3 and still 24
        // after 5; best score stays at the seeded 2 until the score passes it.
        updates(1500);
        hitStars(2);
        activity.update();
        assertEquals(22, planet.speed);
        assertEquals(2, panel.getBestScore());

        hitStars(1);
        activity.update();
        assertEquals(24, planet.speed);
        assertEquals(3, panel.getBestScore());

        hitStars(2);
        activity.update();
        assertEquals(24, planet.speed);
    }

    @Test
    public void satellitesComeOnlyPastScoreFifteen() {
        updates(1500);
        hitStars(15);
        activity.update();
        // before holds the live rects and parked holds copies of them, so any move made by draw
        // shows as a difference.
        ArrayList<Rect> before = new ArrayList<>(panel.satellites.satellitehmleft.values());
        before.addAll(panel.satellites.satellitehmright.values());
        ArrayList<Rect> parked = new ArrayList<>();
        for (Rect rect : before) {
            parked.add(new Rect(rect));
        }
        panel.draw(canvas);
        assertEquals(parked, before);

        // The 16th star is the first one past 15.
        hitStars(1);
        activity.update();
        panel.draw(canvas);
        assertNotEquals(parked, before);
    }

    @Test
    public void obstaclesSpawnAfterAThirdOfTheHeightAndLeaveBelowTheScreen() {
        // A fresh planet, apart from the panel, started with setStop(false).
        Planet planet = new Planet(activity, 0);
        planet.setStop(false);
        // 35% of 470 px is 164 px: with speed 20 the 9th frame has gone 180 px.
        for (int i = 0; i < 8; i++) {
            planet.draw(canvas);
        }
        assertEquals(1, planet.hm.size());
        planet.draw(canvas);
        assertEquals(2, planet.hm.size());

        planet.hm.clear();
        Bitmap low = planet.BitmapsList.get(0), high = planet.BitmapsList.get(1);
        // The two rects are 20 px apart, one step at speed 20; one draw removes the lower rect and
        // keeps the higher one.
        planet.hm.put(low, new Rect(0, 460, 30, 490));
        planet.hm.put(high, new Rect(40, 440, 70, 470));
        planet.draw(canvas);
        assertFalse(planet.hm.containsKey(low));
        assertTrue(planet.hm.containsKey(high));
    }
}
