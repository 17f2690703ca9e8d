/*
 * Drives the start menu activity under Robolectric and checks its buttons: play and shop start
 * their screens, rate opens a store link, and the sound button changes its label and the saved
 * "sound" preference. It then waits for three images to change and builds the game screen to
 * confirm that its panel reads the saved setting, using helpers from Play_ATVTest to read
 * preferences and fields.
 */
package fr.minomex.stargame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StartMenu_ATVTest {

    // Lets the screen's thread run until the image has switched, three seconds at most.
    static void awaitSwitch(ImageView image) throws InterruptedException {
        Drawable first = image.getDrawable();
        // The loop ends as soon as a different Drawable object is shown, and 30 rounds of 100 ms
        // give the three-second limit.
        for (int i = 0; i < 30 && image.getDrawable() == first; i++) {
            Thread.sleep(100);
            // Robolectric's main looper does not run queued work on its own, so idle runs whatever
            // was posted during the sleep.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(first, image.getDrawable());
    }

    @Test
    public void buttonsOpenTheScreensAndSwitchTheSound() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<StartMenu_ATV> controller = Robolectric.buildActivity(StartMenu_ATV.class, launcher).setup();
        StartMenu_ATV menu = controller.get();
        assertEquals(320, VariableSvae.Screen_Width);
        assertEquals(395, VariableSvae.screen_Resolution_in2);

        menu.findViewById(R.id.play).performClick();
        // getNextStartedActivity takes the started intents in order, so each click is checked
        // against its own intent.
        assertEquals(Play_ATV.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.shop).performClick();
        assertEquals(Shopping_ATV.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.rate).performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=fr.minomex.stargame", store.getDataString());

        Button sound = menu.findViewById(R.id.sound);
        assertEquals("Sound on", sound.getText().toString());
        sound.performClick();
        assertEquals("Sound off", sound.getText().toString());
        // The default of 0 makes the check pass only if the click wrote 1.
        assertEquals(1, Play_ATVTest.preferences().getInt("sound", 0));

        awaitSwitch(menu.findViewById(R.id.heart));
        awaitSwitch(menu.findViewById(R.id.play));
        awaitSwitch(menu.findViewById(R.id.rate));
        controller.pause();

        // Gives every data source a 1000 ms clip with no delay, so the game screen's media player
        // can load.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<Play_ATV> game = Robolectric.buildActivity(Play_ATV.class).setup();
        // The first child of the content view is the game's panel, whose "sound" field is read by
        // reflection.
        Object panel = ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, Play_ATVTest.field(panel, "sound"));
        sound.performClick();
        // The default of 1 shows that the second click stored 0.
        assertEquals(0, Play_ATVTest.preferences().getInt("sound", 1));
        game.pause();
    }
}
