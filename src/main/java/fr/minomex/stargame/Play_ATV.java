package fr.minomex.stargame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import fr.minomex.stargame_Threads.Play_ATV_Thread;

/**
 * Game screen activity. Its thread calls update() while the screen is shown; once PlayPanel says
 * the run is over, the best score and stars are saved and the game-over screen is started.
 */
public class Play_ATV extends Activity {

    private PlayPanel playPanel;
    private SharedPreferences preferences;
    private Play_ATV_Thread play_atv_thread;
    private boolean gameOver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("StarGame", MODE_PRIVATE);
        playPanel = new PlayPanel(this, preferences.getInt("sound", 0), preferences.getInt("bestScore", 0),
                preferences.getInt("stars", 0), preferences.getInt("level", 0));
        setContentView(playPanel);
        gameOver = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a crash the countdown is not shown again.
        if (!playPanel.getIsTouching()) {
            playPanel.setStartCount(0);
            playPanel.setStartNumbers(true);
        }
        play_atv_thread = new Play_ATV_Thread(this, new Handler(Looper.getMainLooper()));
        new Thread(play_atv_thread).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        play_atv_thread.stop();
        playPanel.setStopAll();
    }

    @Override
    protected void onDestroy() {
        playPanel.stopStarsSound();
        playPanel.stopExplotionSound();
        super.onDestroy();
    }

    public void update() {
        playPanel.update();
        playPanel.gameOverTest();
        playPanel.ifGameOver();

        // Queued updates can still arrive after the switch, so it is made once only.
        if (playPanel.getCanChangeScreen() && !gameOver) {
            gameOver = true;
            preferences.edit().putInt("bestScore", playPanel.getBestScore())
                    .putInt("stars", playPanel.getStarsNumber()).apply();
            Intent intent = new Intent(this, GameOver_ATV.class);
            intent.putExtra("score", playPanel.getScore());
            startActivity(intent);
            finish();
        }
    }
}
