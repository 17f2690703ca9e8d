/*
 * Keeps the falling obstacles of one level: fourteen planet bitmaps plus seventeen entries of one
 * shared star bitmap form a pool, and the bitmaps now in play sit in hm with the Rect where each
 * one is. Each onDraw paints every entry of hm. Then update shifts all rects down by speed, and
 * NewObstacle adds an entry each time distance passes 35% of the screen height and drops entries
 * that fell below the screen. Nothing moves or spawns while stop is true, which it is from
 * construction until setStop(false). Since hm is keyed by bitmap, each bitmap is on screen at most
 * once at a time.
 */
package fr.minomex.stargame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Planet extends View {

    /**
     * Obstacles now on screen, each bitmap mapped to its current position; PlayPanel reads it for
     * collisions and removes hit entries. Putting a bitmap already present replaces its rect, so
     * all star entries of BitmapsList share one slot.
     */
    public HashMap<Bitmap, Rect> hm;
    /**
     * Pixels travelled since the last spawn; update grows it by speed and NewObstacle resets it to
     * 0 when it places a new obstacle.
     */
    public int distance;
    public Rect obstacleRect;
    private int level;
    private Bitmap plt1, plt2, plt3, plt4, plt5, plt6, plt7, plt8;
    private Bitmap plt9, plt10, plt11, plt12, plt13, plt14;
    public Bitmap star;
    public Bitmap ChosePlanet;
    public int[] widths;
    /**
     * Top edge for new obstacles, 15% of the screen height above the visible area, e.g. -150 for a
     * height of 1000, so they enter from above.
     */
    public int Yobstacle;
    public int speed;
    public Paint paint;
    public ArrayList<Bitmap> BitmapsList;
    private int width;
    private Random rand;

    /**
     * While true, update and NewObstacle do nothing, so obstacles stay frozen and none are added
     * or removed.
     */
    private boolean stop;


    public Planet(Context context, int level) {
        super(context);
        rand = new Random();
        hm = new HashMap<Bitmap, Rect>();
        stop = true;

        BitmapsList = new ArrayList<Bitmap>();

        // Candidate left edges as percentages of the screen width, rounded down by integer
        // division, e.g. 43 for 4% of 1080.
        widths = new int[]{
                (VariableSvae.Screen_Width * 4) / 100, (VariableSvae.Screen_Width * 10) / 100, (VariableSvae.Screen_Width * 20) / 100,
                (VariableSvae.Screen_Width * 30) / 100, (VariableSvae.Screen_Width * 40) / 100, (VariableSvae.Screen_Width * 50) / 100,
                (VariableSvae.Screen_Width * 60) / 100, (VariableSvae.Screen_Width * 65) / 100, (VariableSvae.Screen_Width * 70) / 100,
                (VariableSvae.Screen_Width * 80) / 100, (VariableSvae.Screen_Width * 85) / 100};
        speed = VariableSvae.speed;
        System.out.println(VariableSvae.Screen_Height + "::" + speed);
        this.level = level;

        Yobstacle = -((VariableSvae.Screen_Height * 15) / 100);

        // Level 0 uses the s1 drawables, level 1 the s2 set, and every other level, 2 included,
        // the s3 set.
        if (this.level == 0) {

            plt1 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_1_s1);
            plt2 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_2_s1);
            plt3 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_3_s1);

            plt4 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_4_s1);
            plt5 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_5_s1);

            plt6 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_6_s1);
            plt7 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_7_s1);

            plt8 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_8_s1);
            plt9 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_9_s1);
            plt10 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_10_s1);

            plt11 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_11_s1);
            plt12 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_12_s1);
            plt13 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_13_s1);


            plt14 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_14_s1);
        } else if (this.level == 1) {

            plt1 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_1_s2);
            plt2 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_2_s2);
            plt3 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_3_s2);

            plt4 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_4_s2);
            plt5 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_5_s2);

            plt6 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_6_s2);
            plt7 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_7_s2);

            plt8 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_8_s2);
            plt9 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_9_s2);
            plt10 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_10_s2);

            plt11 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_11_s2);
            plt12 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_12_s2);
            plt13 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_13_s2);


            plt14 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_14_s2);

        } else if (this.level == 2) {

            plt1 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_1_s3);
            plt2 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_2_s3);
            plt3 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_3_s3);

            plt4 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_4_s3);
            plt5 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_5_s3);

            plt6 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_6_s3);
            plt7 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_7_s3);

            plt8 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_8_s3);
            plt9 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_9_s3);
            plt10 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_10_s3);

            plt11 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_11_s3);
            plt12 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_12_s3);
            plt13 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_13_s3);


            plt14 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_14_s3);

        } else {

            plt1 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_1_s3);
            plt2 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_2_s3);
            plt3 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_3_s3);

            plt4 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_4_s3);
            plt5 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_5_s3);

            plt6 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_6_s3);
            plt7 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_7_s3);

            plt8 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_8_s3);
            plt9 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_9_s3);
            plt10 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_10_s3);

            plt11 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_11_s3);
            plt12 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_12_s3);
            plt13 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_13_s3);


            plt14 = BitmapFactory.decodeResource(getResources(), R.drawable.plt_14_s3);

        }

        // The star is scaled to a square whose side is 6% of VariableSvae.screen_Resolution_in2,
        // while planets keep their resource size.
        star = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.star),(VariableSvae.screen_Resolution_in2 * 6) / 100,(VariableSvae.screen_Resolution_in2 * 6) / 100, false);

        BitmapsList.add(plt1);
        BitmapsList.add(plt2);
        BitmapsList.add(plt3);
        BitmapsList.add(plt4);
        BitmapsList.add(plt5);
        BitmapsList.add(plt6);
        BitmapsList.add(plt7);
        BitmapsList.add(plt8);
        BitmapsList.add(plt9);
        BitmapsList.add(plt10);
        BitmapsList.add(plt11);
        BitmapsList.add(plt12);
        BitmapsList.add(plt13);
        BitmapsList.add(plt14);

        
	    // The same star object is added seventeen times to weight random picks toward it: in
	    // screenPlts, 16 of the 30 reachable indexes are the star. hm still holds at most one
	    // star, since all these entries are one key.
	    BitmapsList.add(star);
	    BitmapsList.add(star);
	    BitmapsList.add(star);
	    BitmapsList.add(star);
	    BitmapsList.add(star);
	    BitmapsList.add(star);
        BitmapsList.add(star);
	    BitmapsList.add(star);
	    BitmapsList.add(star);
	    BitmapsList.add(star);
	    BitmapsList.add(star);
	    BitmapsList.add(star);
        BitmapsList.add(star);
	    BitmapsList.add(star);
	    BitmapsList.add(star);
	    BitmapsList.add(star);
	    BitmapsList.add(star);


        screenPlts();

    }

    public void setStop(boolean f) {
        stop = f;
    }

    public void setSpeed(int newSpeed) {
        speed = newSpeed;
    }

    public void screenPlts() {
        // nextInt(size - 1) yields an index from 0 to size - 2, so with 31 entries one of the
        // first 30 is picked.
        ChosePlanet = BitmapsList.get(rand.nextInt(BitmapsList.size() - 1));

        // Index 0 to 9 of the eleven offsets, so the left edge lies between 4% and 80% of the
        // screen width.
        width = widths[rand.nextInt(widths.length - 1)];
        obstacleRect = new Rect(width, Yobstacle, width + ChosePlanet.getWidth(), Yobstacle + ChosePlanet.getHeight());
        hm.put(ChosePlanet, obstacleRect);

    }

    @Override
    public void onDraw(Canvas canvas) {

        paint = new Paint();
        paint.setColor(Color.WHITE);

        if (hm != null) {

            // Only the left and top of each rect are used; the bitmap is drawn unscaled at that
            // corner.
            for (Bitmap Obstacles_Ship_Bitmap : hm.keySet()) {

                canvas.drawBitmap(Obstacles_Ship_Bitmap, hm.get(Obstacles_Ship_Bitmap).left, hm.get(Obstacles_Ship_Bitmap).top, paint);

            }         
        }
       
        
	     // Drawing also advances the game: after painting, the rects move and the spawn and
	     // removal checks run, so each frame drawn is one step.
	     update();
	     NewObstacle();
    }

    public void update() {
        if (!stop) {

            // distance grows by the same speed as the rects, so the spawn gap is measured in how
            // far obstacles have moved.
            distance += speed;
            for (Rect rect : hm.values()) {

                // The rects are changed in place, which moves them inside hm without a new put.
                rect.set(rect.left, rect.top + speed, rect.right, rect.bottom + speed);
            }


        }
    }

    public void NewObstacle() {

        ArrayList<Bitmap> candidates = new ArrayList<Bitmap>();
        if (hm != null && !stop) {
            // bitmaps not currently on screen
            for (Bitmap bmp1 : BitmapsList) {
                // Bitmaps already in hm are left out; while a star is on screen, all star entries
                // are left out together.
                if (!hm.containsKey(bmp1)) {
                    candidates.add(bmp1);
                }
            }

            // spawn a new obstacle once the travelled distance passes 35% of the screen height
            if (distance > (((VariableSvae.Screen_Height * 35) / 100)) && distance <= (((VariableSvae.Screen_Height * 35) / 100) + speed)) {

                // The window (T, T + speed], where T is 35% of the height, is as wide as one step,
                // and update has just added speed, so with a fixed speed distance lands in it
                // exactly once per cycle. E.g. height 1000 and speed 20: T is 350, distance runs
                // 20, 40, ... 340, then 360 falls in (350, 370], an obstacle is added and distance
                // returns to 0.
                distance = 0;
                
                // The new obstacle comes from the bitmaps not on screen, again by an index from 0
                // to size - 2, and starts at Yobstacle like the first one.
                ChosePlanet = candidates.get(rand.nextInt(candidates.size() - 1));
                width = widths[rand.nextInt(widths.length - 1)];

                obstacleRect = new Rect(width, Yobstacle, width + ChosePlanet.getWidth(), Yobstacle + ChosePlanet.getHeight());
                hm.put(ChosePlanet, obstacleRect);
            }

            // Entries to drop are gathered first and removed after the loop, since removing from
            // hm while iterating its key set would throw ConcurrentModificationException.
            ArrayList<Bitmap> rm = new ArrayList<Bitmap>();

            for (Bitmap obs : hm.keySet()) {

                // An obstacle is dropped only once its top edge is past the bottom of the screen,
                // so it is fully out of view; its bitmap can then be picked again.
                if (hm.get(obs).top > VariableSvae.Screen_Height) {
                    rm.add(obs);
                }
            }

            for (Bitmap r : rm) {

                hm.remove(r);
            }

        }

    }
}
