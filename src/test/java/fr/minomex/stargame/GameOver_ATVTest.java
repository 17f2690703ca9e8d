/*
 * Checks that the game-over screen shows the score from its intent extra and the saved best score,
 * that the heart animates, and that replay starts the game screen and finishes this one.
 */
package fr.minomex.stargame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameOver_ATVTest {

    @Test
    public void showsTheScoresAndReplays() throws Exception {
        // Written before setup, since onCreate reads the best score only once.
        Play_ATVTest.preferences().edit().putInt("bestScore", 12).apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameOver_ATV.class).putExtra("score", 7);
        ActivityController<GameOver_ATV> controller = Robolectric.buildActivity(GameOver_ATV.class, intent).setup();
        GameOver_ATV gameOver = controller.get();
        assertEquals("Score: 7", ((TextView) gameOver.findViewById(R.id.score)).getText().toString());
        assertEquals("Best: 12", ((TextView) gameOver.findViewById(R.id.best)).getText().toString());

        StartMenu_ATVTest.awaitSwitch(gameOver.findViewById(R.id.heart));

        gameOver.findViewById(R.id.replay).performClick();
        // Replay goes to Play_ATV, not back to the menu.
        assertEquals(Play_ATV.class.getName(), shadowOf(gameOver).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gameOver.isFinishing());
        // Pausing stops the thread started by setup's resume.
        controller.pause();
    }
}
