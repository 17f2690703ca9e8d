/*
 * Runs one game screen: it owns the level's background, obstacles (Planet), player, satellites and
 * explosion, and draws them in that order on each onDraw. Each onDraw also schedules the next
 * invalidate, so the view redraws itself every VariableSvae.sleep milliseconds. Touches move the
 * player, and score counts stars collected. Nothing in the class calls update, gameOverTest or
 * ifGameOver; they must be called from outside on each step to run the countdown, speed-ups,
 * collisions and the game's end. Once a hit sets isTouching, ifGameOver freezes everything and,
 * after 1050 further calls, turns canChangeScreen true.
 */
package fr.minomex.stargame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class PlayPanel extends View {

    /**
     * True while the 1-2-3 countdown is shown; update clears it when startCount reaches 1500.
     */
    private boolean startnumbers;
    private int startCount;
    private Context context;
    private Handler handler;
    private Runnable runnable;
    private Bitmap starsimage;
    private int score;
    private Planet planet;
    private Player player;
    public Satellites satellites;
    private Play_Background play_background;
    /**
     * Set by gameOverTest on any hit with a planet or satellite and never reset here; it blocks
     * touch movement, shows the explosion and drives ifGameOver.
     */
    private boolean isTouching;
    private Point playerPoint, fingerPosition, leftscreenPosition;
    public Explotion explotion;
    private Point explotionPoint;
    /**
     * Counts explosion starts, so the explosion sound plays only on the first frame after a hit.
     */
    private int cptexplotion;
    private int changeScreencpt;
    private boolean canChangeScreen;
    private Paint paint;
    private int level;
    /**
     * Incremented on every update where score beats bestScore; only the value 1 triggers the red
     * highlight in drawInfoBar, so only the first new record flashes.
     */
    private int drawBestScore;
    private int bestScore;
    private int cptBestScore;
    private int starsNumber;
    private MediaPlayer starsSound;
    private MediaPlayer explotionSound;
    private int sound;
    private boolean canAddSpeed;
    private int speedManager;

    public PlayPanel(Context context, int sound, int best, int stNum, int level) {
        super(context);
        explotionPoint = new Point(0, 0);
        this.context = context;
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        };
        setFocusable(true);
        this.level = level;

        score = 0;
        changeScreencpt = 0;
        canChangeScreen = false;
        isTouching = false;
        planet = new Planet(context, level);
        player = new Player(context, level);
        satellites = new Satellites(context, level);
        play_background = new Play_Background(context, level);

        playerPoint = new Point(player.playerpoint.x, player.playerpoint.y);
        fingerPosition = new Point(player.playerpoint.x, player.playerpoint.y);
        // leftscreenPosition and fingerPosition are the same Point object, so setting one in
        // onTouchEvent changes the other.
        leftscreenPosition = fingerPosition;
        paint = new Paint();

        starsimage = BitmapFactory.decodeResource(getResources(), R.drawable.three_stars);


        // The explosion gets the initial (0, 0) point here; gameOverTest later replaces
        // explotionPoint with a new object, which is why onDraw passes it again each frame.
        explotion = new Explotion(context, explotionPoint);
        cptexplotion = 0;


        startnumbers = true;
        startCount = 0;

        bestScore = best;
        drawBestScore = 0;
        cptBestScore = 0;

        starsNumber = stNum;

        canAddSpeed = true;
        // Obstacle speed starts at VariableSvae.speed and rises by 2 at each speed step.
        speedManager = VariableSvae.speed;

        this.sound = sound;
        starsSound = MediaPlayer.create(context, R.raw.stars_sound);
        explotionSound = MediaPlayer.create(context, R.raw.explosion_sound_1);

    }

    public int getScore() {
        return score;
    }

    public boolean getCanChangeScreen() {
        return canChangeScreen;
    }

    public boolean getIsTouching() {
        return isTouching;
    }

    public int getBestScore() {
        return bestScore;
    }

    /**
     * Stars owned before this game plus those collected in it, the same number drawn in the info
     * bar.
     */
    public int getStarsNumber() {
        return starsNumber + score;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public void setStartNumbers(boolean startnumbers) {
        this.startnumbers = startnumbers;
    }

    /**
     * Freezes obstacles, satellites and player, but not the background as ifGameOver does.
     */
    public void setStopAll() {
        planet.setStop(true);
        satellites.setStop(true);
        player.setStop(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        handler.postDelayed(runnable, VariableSvae.sleep);

        play_background.draw(canvas);

        drawInfoBar(canvas);

        // Planet's draw runs its onDraw, which also moves, spawns and drops obstacles, so this
        // call advances the obstacle field.
        planet.draw(canvas);

        player.draw(canvas);

        satellites.draw(canvas);

        if (isTouching) {
            explotion.setPointexplotion(explotionPoint);
            // cptexplotion only goes from 0 to 1, so the sound starts once even though this block
            // runs on every frame after a hit.
            if (cptexplotion == 0) {
                // sound == 0 means sound is enabled
                if (sound == 0) {
                    // The player made in the constructor is used while it exists; if
                    // stopExplotionSound has released it, a new one is created whose completion
                    // listener releases it again.
                    if (explotionSound == null) {
                        explotionSound = MediaPlayer.create(context, R.raw.explosion_sound_1);
                        explotionSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer arg0) {
                                stopExplotionSound();
                            }
                        });
                    }
                    explotionSound.start();
                }


                cptexplotion++;
            }

            explotion.draw(canvas);
        }

    }

    public void drawInfoBar(Canvas canvas) {
        paint.setColor(Color.WHITE);

        if (startnumbers) {
            // Countdown digits are 25% of the average of screen height and width, e.g. (1920 +
            // 1080) / 2 * 25 / 100 = 375 pixels.
            paint.setTextSize(((VariableSvae.Screen_Height + VariableSvae.Screen_Width) / 2 * 25) / 100);
            // Each digit covers 500 update calls, counting up 1, 2, 3 until startCount reaches
            // 1500.
            if (startCount < 500)
                canvas.drawText("1", (VariableSvae.Screen_Width * 10) / 100, VariableSvae.Screen_Height - 120, paint);
            else if (startCount >= 500 && startCount < 1000)
                canvas.drawText("2", (VariableSvae.Screen_Width * 10) / 100, VariableSvae.Screen_Height - 120, paint);
            else if (startCount >= 1000 && startCount < 1500)
                canvas.drawText("3", (VariableSvae.Screen_Width * 10) / 100, VariableSvae.Screen_Height - 120, paint);
        }

        paint.setTextSize(((VariableSvae.Screen_Height + VariableSvae.Screen_Width) / 2 * 5) / 100);
        canvas.drawBitmap(starsimage, ((VariableSvae.Screen_Width / 2) - (starsimage.getWidth() / 2)), 0, paint);
        // The star count goes just right of the centred star image; using the text size as y puts
        // the baseline one text height below the top.
        canvas.drawText(Integer.toString(starsNumber + score), ((VariableSvae.Screen_Width / 2) + (starsimage.getWidth() / 2)), paint.getTextSize(), paint);

        canvas.drawText(Integer.toString(score), (VariableSvae.Screen_Width * 85) / 100, paint.getTextSize(), paint);

        // The record flashes in large red for 26 draws (cptBestScore 0 to 25), only while
        // drawBestScore is exactly 1; otherwise it is drawn small in yellow.
        if (drawBestScore == 1 && (cptBestScore >= 0 && cptBestScore <= 25)) {
            paint.setColor(Color.RED);
            paint.setTextSize(((VariableSvae.Screen_Height + VariableSvae.Screen_Width) / 2 * 15) / 100);
            canvas.drawText(Integer.toString(bestScore), (VariableSvae.Screen_Width * 2) / 100, paint.getTextSize(), paint);
            cptBestScore++;
        } else {
            paint.setTextSize(((VariableSvae.Screen_Height + VariableSvae.Screen_Width) / 2 * 5) / 100);
            paint.setColor(Color.rgb(239, 226, 20));
            canvas.drawText(Integer.toString(bestScore), (VariableSvae.Screen_Width * 2) / 100, paint.getTextSize(), paint);
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Once a collision has happened, touches no longer move the player.
                if (!isTouching) {
                    playerPoint.set((int) event.getX(), (int) event.getY());
                    player.setPlayerPosition(playerPoint);
                    player.setDrawFinger(false);
                    leftscreenPosition.set((int) event.getX(), (int) event.getY());
                }
                break;

            case MotionEvent.ACTION_UP:
                player.setDrawFinger(true);

                break;
        }

        // Returning true on ACTION_DOWN makes Android deliver the later MOVE and UP events to this
        // view.
        return true;
    }

    public void update() {
        startCount++;
        // At exactly 1500 calls the countdown ends and obstacles, satellites and player start
        // moving; startCount keeps growing, so this runs once unless setStartCount moves it back.
        if (startCount == 1500) {
            startnumbers = false;


            planet.setStop(false);
            satellites.setStop(false);
            player.setStop(false);
        }

        // Satellites start being drawn from the 16th star on.
        if (score > 15) {
            satellites.setCandraw(true);
        }

        // The new record goes into bestScore at once, so getBestScore returns it even mid-game.
        if (score > bestScore) {
            drawBestScore++;
            bestScore = score;

        }
        // speed up every third collected star
        if (canAddSpeed && (score % 3) == 0) {
            // canAddSpeed is rearmed by each star pickup, so this runs once per multiple of 3. It
            // also runs at score 0 on the first update, giving 22, then 24 at 3 and 26 at 6.
            speedManager += 2;

            canAddSpeed = false;
        }
        // Only the obstacles get the new speed; satellite speed is not changed here.
        planet.setSpeed(speedManager);

    }


    public void gameOverTest() {

        // does the player touch a planet or a star
        ArrayList<Bitmap> to_be_deleted = new ArrayList<>();
        // Each planet or star rect is tested against the player rect; hits are collected and
        // removed after the loop, so the key set is not changed while iterated.
        for (Bitmap planet_bitmap : planet.hm.keySet()) {

            if (Rect.intersects(player.playerRect, planet.hm.get(planet_bitmap))) {

                // Stars are recognised as the very star bitmap of Planet, which all star entries
                // share.
                if (!planet_bitmap.equals(planet.star)) {
                    isTouching = true;
                    // The explosion is centred midway between the two centres, e.g. obstacle (100,
                    // 400) and player (140, 420) give (120, 410).
                    explotionPoint = new Point((planet.hm.get(planet_bitmap).centerX() + player.playerRect.centerX()) / 2, (planet.hm.get(planet_bitmap).centerY() + player.playerRect.centerY()) / 2);
                    to_be_deleted.add(planet_bitmap);
                } else {
                    if (sound == 0)
                        starsSound.start();
                    // A collected star leaves the field too, so one star counts once.
                    to_be_deleted.add(planet_bitmap);
                    score++;
                    canAddSpeed = true;
                }

            }
        }

        for (Bitmap plt : to_be_deleted) {
            planet.hm.remove(plt);
        }

        to_be_deleted.clear();
        // Left and right satellites are checked the same way, each hit ending the game and
        // removing that satellite; to_be_deleted is reused after being cleared.
        for (Bitmap satellite_left : satellites.satellitehmleft.keySet()) {

            if (Rect.intersects(player.playerRect, satellites.satellitehmleft.get(satellite_left))) {
                isTouching = true;
                explotionPoint = new Point((satellites.satellitehmleft.get(satellite_left).centerX() + player.playerRect.centerX()) / 2, (satellites.satellitehmleft.get(satellite_left).centerY() + player.playerRect.centerY()) / 2);
                to_be_deleted.add(satellite_left);
            }
        }

        for (Bitmap sat : to_be_deleted) {
            satellites.satellitehmleft.remove(sat);
        }

        to_be_deleted.clear();
        for (Bitmap satellite_right : satellites.satellitehmright.keySet()) {

            if (Rect.intersects(player.playerRect, satellites.satellitehmright.get(satellite_right))) {
                isTouching = true;
                explotionPoint = new Point((satellites.satellitehmright.get(satellite_right).centerX() + player.playerRect.centerX()) / 2, (satellites.satellitehmright.get(satellite_right).centerY() + player.playerRect.centerY()) / 2);
                to_be_deleted.add(satellite_right);
            }
        }

        for (Bitmap sat : to_be_deleted) {
            satellites.satellitehmright.remove(sat);
        }
    }


    public void stopStarsSound() {

        // Release frees the player and null marks it gone, so a second call does nothing.
        if (null != starsSound) {
            starsSound.release();
            starsSound = null;
        }
    }

    public void stopExplotionSound() {
        if (null != explotionSound) {
            explotionSound.release();
            explotionSound = null;
        }
    }


    public void ifGameOver() {

        // Stops every moving part, hides the player and frees the stars sound, then counts calls
        // since the hit.
        if (isTouching) {
            player.setStop(true);
            player.setCandraw(false);


            planet.setStop(true);
            satellites.setStop(true);

            play_background.setStop(true);

            stopStarsSound();
            changeScreencpt++;
        }
        // changeScreencpt only grows after a hit, so it reaches 1050 once and canChangeScreen
        // stays true from then on.
        if (changeScreencpt == 1050)
            canChangeScreen = true;
    }

}
