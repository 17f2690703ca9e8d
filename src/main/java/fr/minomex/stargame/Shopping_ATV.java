/*
 * Keeps its state in the StarGame preferences: stars, the selected level, and a space_<level> flag
 * for each bought space. Clicks go through onClick to choose, which buys or selects and then
 * redraws every label through showShop. The video callback onRewarded adds stars and starts the
 * countdown that updateCountDown runs down. The helper thread is made anew in each onResume and
 * stopped in onPause.
 */
package fr.minomex.stargame;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import ads.RewardedVideo;
import fr.minomex.stargame_Threads.Shopping_ATV_Thread;

/**
 * The shop. Spaces (levels 0, 1 and 2) are bought with the saved stars and the owned ones are
 * selected; a rewarded video gives 10 stars, then can't be shown again for 30 seconds.
 */
public class Shopping_ATV extends Activity implements View.OnClickListener, RewardedVideo.Listener {

    // Space 1 is owned from the start.
    private static final int[] PRICES = {0, 100, 200};

    private SharedPreferences preferences;
    private TextView stars, countDown;
    /**
     * The index is the level, shared with PRICES and the space_<level> keys, so button space_1 is
     * level 0.
     */
    private Button[] spaces;
    private ImageButton video;
    private RewardedVideo rewardedVideo;
    private Shopping_ATV_Thread shopping_atv_thread;
    // updateCountDown calls left before the next video, 10 a second.
    private int countDownCpt;
    /**
     * Counts videoAdAnimation calls made while the countdown is at 0.
     */
    private int videoCpt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping);
        preferences = getSharedPreferences("StarGame", MODE_PRIVATE);
        stars = findViewById(R.id.stars);
        countDown = findViewById(R.id.countdown);
        video = findViewById(R.id.video);
        spaces = new Button[]{findViewById(R.id.space_1), findViewById(R.id.space_2), findViewById(R.id.space_3)};
        for (Button space : spaces) {
            space.setOnClickListener(this);
        }
        video.setOnClickListener(this);
        rewardedVideo = new RewardedVideo();
        showShop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        shopping_atv_thread = new Shopping_ATV_Thread(this, new Handler(Looper.getMainLooper()));
        new Thread(shopping_atv_thread).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        shopping_atv_thread.stop();
    }

    private boolean owned(int level) {
        // Level 0 is owned with no stored flag; the other levels need the flag that choose writes.
        return level == 0 || preferences.getBoolean("space_" + level, false);
    }

    private void showShop() {
        stars.setText(preferences.getInt("stars", 0) + " stars");
        for (int level = 0; level < spaces.length; level++) {
            // Selected wins over owned, and owned wins over the price: with level 1 chosen and
            // level 2 not bought, the labels read Select, Selected, 200 stars.
            spaces[level].setText(level == preferences.getInt("level", 0) ? "Selected"
                    : owned(level) ? "Select" : PRICES[level] + " stars");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == video) {
            // While the countdown runs, the click does nothing.
            if (countDownCpt == 0)
                rewardedVideo.show(this);
            return;
        }
        for (int level = 0; level < spaces.length; level++) {
            if (v == spaces[level])
                choose(level);
        }
    }

    private void choose(int level) {
        SharedPreferences.Editor editor = preferences.edit();
        // Buying and selecting go in one apply; a refused buy returns before it, so nothing is
        // written.
        if (!owned(level)) {
            int starsNumber = preferences.getInt("stars", 0);
            if (starsNumber < PRICES[level]) {
                Toast.makeText(this, "Not enough stars", Toast.LENGTH_SHORT).show();
                return;
            }
            editor.putInt("stars", starsNumber - PRICES[level]).putBoolean("space_" + level, true);
        }
        editor.putInt("level", level).apply();
        showShop();
    }

    @Override
    public void onRewarded() {
        preferences.edit().putInt("stars", preferences.getInt("stars", 0) + 10).apply();
        // Starts the countdown at 300 updateCountDown calls, which also blocks the video button
        // until it reaches 0.
        countDownCpt = 300;
        countDown.setText("30 s");
        showShop();
    }

    public void updateCountDown() {
        // For example, 299 shows 30 s, 11 shows 2 s, and both 10 and 1 show 1 s.
        if (countDownCpt > 0) {
            countDownCpt--;
            // Whole seconds left, rounded up; empty once the video can be shown again.
            countDown.setText(countDownCpt > 0 ? (countDownCpt + 9) / 10 + " s" : "");
        }
    }

    // Switches video_1 and video_2 every fifth call while a video can be shown.
    public void videoAdAnimation() {
        // The counter only advances while a video can be shown, so during the countdown the image
        // stays as it was.
        if (countDownCpt == 0 && ++videoCpt % 5 == 0)
            video.setImageResource(videoCpt % 10 == 0 ? R.drawable.video_1 : R.drawable.video_2);
    }
}
