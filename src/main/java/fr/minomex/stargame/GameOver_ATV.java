package fr.minomex.stargame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fr.minomex.stargame_Threads.GameOver_ATV_Thread;

/**
 * Shown at the end of a run with its score (the "score" extra) and the saved best score. Replay
 * starts a new game; back returns to the start menu, as the game screen has finished.
 */
public class GameOver_ATV extends Activity implements View.OnClickListener {

    private ImageView heart;
    private GameOver_ATV_Thread gameOver_atv_thread;
    private int heartCpt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_over);
        heart = findViewById(R.id.heart);
        ((TextView) findViewById(R.id.score)).setText("Score: " + getIntent().getIntExtra("score", 0));
        ((TextView) findViewById(R.id.best)).setText("Best: " + getSharedPreferences("StarGame", MODE_PRIVATE).getInt("bestScore", 0));
        findViewById(R.id.replay).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameOver_atv_thread = new GameOver_ATV_Thread(this, new Handler(Looper.getMainLooper()));
        new Thread(gameOver_atv_thread).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameOver_atv_thread.stop();
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, Play_ATV.class));
        finish();
    }

    // Switches heart_1 and heart_2 every fifth call.
    public void setHeartAnimation() {
        if (++heartCpt % 5 == 0)
            heart.setImageResource(heartCpt % 10 == 0 ? R.drawable.heart_1 : R.drawable.heart_2);
    }
}
