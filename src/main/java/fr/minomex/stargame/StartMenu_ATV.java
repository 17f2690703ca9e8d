/*
 * Before anything else, onCreate copies the display size into the VariableSvae statics that the
 * game views read, then wires four buttons to onClick. Each onResume replaces the scrolling
 * background behind the layout with one built for the saved level, and starts a new thread, which
 * onPause stops. The public animation methods and BackgroundMove each advance one step per call.
 */
package fr.minomex.stargame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import fr.minomex.stargame_Threads.StartMenu_ATV_Thread;

/**
 * First screen. It measures the screen for the game, shows the chosen space's background behind
 * its buttons and animates them from its thread.
 */
public class StartMenu_ATV extends Activity implements View.OnClickListener {

    private SharedPreferences preferences;
    private ImageView heart;
    private ImageButton play, rate;
    private Button shop, sound;
    private Play_Background play_background;
    private StartMenu_ATV_Thread startMenu_atv_thread;
    private int heartCpt, playCpt, rateCpt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        VariableSvae.Screen_Width = metrics.widthPixels;
        VariableSvae.Screen_Height = metrics.heightPixels;
        // The mean of the two sides, truncated: 1080 by 1920 gives 1500. These values must be set
        // before onResume builds Play_Background, which scales its bitmap to them.
        VariableSvae.screen_Resolution_in2 = (metrics.widthPixels + metrics.heightPixels) / 2;

        setContentView(R.layout.start_menu);
        preferences = getSharedPreferences("StarGame", MODE_PRIVATE);
        heart = findViewById(R.id.heart);
        play = findViewById(R.id.play);
        rate = findViewById(R.id.rate);
        shop = findViewById(R.id.shop);
        sound = findViewById(R.id.sound);
        play.setOnClickListener(this);
        rate.setOnClickListener(this);
        shop.setOnClickListener(this);
        sound.setOnClickListener(this);
        showSound();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The background is made again here, so a space chosen in the shop shows on return.
        ViewGroup content = findViewById(android.R.id.content);
        // Drops the previous resume's background, so only one stays attached.
        content.removeView(play_background);
        play_background = new Play_Background(this, preferences.getInt("level", 0));
        // Index 0 makes it the first child of content, so it is drawn under the layout's views.
        content.addView(play_background, 0);

        // A new thread each time, since onPause stopped the last one.
        startMenu_atv_thread = new StartMenu_ATV_Thread(this, new Handler(Looper.getMainLooper()));
        new Thread(startMenu_atv_thread).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        startMenu_atv_thread.stop();
    }

    @Override
    public void onClick(View v) {
        if (v == play) {
            startActivity(new Intent(this, Play_ATV.class));
        } else if (v == shop) {
            startActivity(new Intent(this, Shopping_ATV.class));
        } else if (v == rate) {
            // A market: URI built from this app's package name.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } else if (v == sound) {
            // 0 = sound on, 1 = off
            preferences.edit().putInt("sound", 1 - preferences.getInt("sound", 0)).apply();
            // Refreshes the label from the value just written.
            showSound();
        }
    }

    private void showSound() {
        // Any stored value other than 0 reads as off.
        sound.setText(preferences.getInt("sound", 0) == 0 ? "Sound on" : "Sound off");
    }

    // Each animation switches its image between frames _1 and _2 every fifth call.
    public void setHeartAnimation() {
        // Calls 5, 15 and 25 show _2 and calls 10 and 20 show _1, so each image lasts five calls.
        if (++heartCpt % 5 == 0)
            heart.setImageResource(heartCpt % 10 == 0 ? R.drawable.heart_1 : R.drawable.heart_2);
    }

    public void setPlayButtonAnimation() {
        if (++playCpt % 5 == 0)
            play.setImageResource(playCpt % 10 == 0 ? R.drawable.play_1 : R.drawable.play_2);
    }

    public void setRateMeAnimation() {
        if (++rateCpt % 5 == 0)
            rate.setImageResource(rateCpt % 10 == 0 ? R.drawable.rate_1 : R.drawable.rate_2);
    }

    public void BackgroundMove() {
        // Only asks for a redraw; Play_Background.onDraw moves its copies 2 px per draw unless
        // stopped.
        play_background.invalidate();
    }
}
