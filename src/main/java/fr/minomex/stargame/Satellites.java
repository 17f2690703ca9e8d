/*
 * Draws one satellite sprite that drifts diagonally across the screen, one direction at a time,
 * and picks a fresh sprite, height and direction each time it leaves. The constructor loads eight
 * bitmaps for the level and splits them into a left-to-right set and a right-to-left set. It then
 * parks one satellite at each map's off-screen spawn point. Each onDraw paints only the map for
 * the current direction, then calls update to move it and NewObstacle to respawn it once it is
 * past the far edge. Nothing moves until both setCandraw(true) and setStop(false) have been
 * called, and motion advances only as often as the view is redrawn.
 */
package fr.minomex.stargame;

import android.content.Context;
import android.content.SharedPreferences;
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

public class Satellites extends View {
    public int speed = 20;
    public boolean stop = true;
    private Random rand = new Random();
    /**
     * Each map is keyed by bitmap, so it holds one Rect per sprite; the code keeps exactly one
     * entry in each, and putting a sprite that is already present just replaces its Rect.
     */
    public HashMap<Bitmap, Rect> satellitehmleft = new HashMap<>(); // satellites moving left to right
    public HashMap<Bitmap, Rect> satellitehmright = new HashMap<>(); // satellites moving right to left
    private Bitmap Chosesatellite;
    /**
     * Three zeros and three ones, so each pick of direction is left-to-right or right-to-left with
     * equal odds.
     */
    private int[] LRlist = {0, 1,0,1,0,1};
    private int rightleft = LRlist[rand.nextInt(LRlist.length)];// 0= left to right ; 1= right to left
    private boolean candraw = false;
    private int level;
    private Bitmap stl1, stl2,stl3,stl4,stl5,stl6,stl7,stl8,stl9;
    private int stlheight;
    /**
     * Candidate top edges at 40, 65, 30 and 35 percent of the screen height, computed once when
     * the view is built; on a 2000 px tall screen these are 800, 1300, 600 and 700.
     */
    public int[] stlheights = new int[]{VariableSvae.Screen_Height*40 /100,VariableSvae.Screen_Height*65 /100,VariableSvae.Screen_Height*30 /100,
    VariableSvae.Screen_Height*35 /100};
    private ArrayList<Bitmap> satelliteListR = new ArrayList<>();
    private ArrayList<Bitmap> satelliteListL = new ArrayList<>();
    public SharedPreferences spaceChoice;

    public Satellites(Context context,int level) {
        super(context);
        this.level = level;

        // Levels 0, 1 and 2 each load their own sprite set; any other level reuses the level 2
        // set.
        if (level == 0) {
            stl1 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_1_s1);
            stl2 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_2_s1);
            stl3 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_3_s1);
            stl4 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_4_s1);
            stl5 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_5_s1);
            stl6 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_6_s1);
            stl7 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_7_s1);
            stl8 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_8_s1);
        } else if (level == 1) {
            stl1 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_1_s2);
            stl2 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_2_s2);
            stl3 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_3_s2);
            stl4 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_4_s2);
            stl5 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_5_s2);
            stl6 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_6_s2);
            stl7 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_7_s2);
            stl8 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_8_s2);
        } else if (level == 2) {
            stl1 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_1_s3);
            stl2 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_2_s3);
            stl3 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_3_s3);
            stl4 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_4_s3);
            stl5 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_5_s3);
            stl6 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_6_s3);
            stl7 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_7_s3);
            stl8 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_8_s3);
        } else {
            stl1 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_1_s3);
            stl2 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_2_s3);
            stl3 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_3_s3);
            stl4 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_4_s3);
            stl5 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_5_s3);
            stl6 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_6_s3);
            stl7 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_7_s3);
            stl8 = BitmapFactory.decodeResource(getResources(), R.drawable.stl_8_s3);
        }

        // The first four sprites only ever fly left to right and the last four only right to left.
        satelliteListL.add(stl1);
        satelliteListL.add(stl2);
        satelliteListL.add(stl3);
        satelliteListL.add(stl4);
        satelliteListR.add(stl5);
        satelliteListR.add(stl6);
        satelliteListR.add(stl7);
        satelliteListR.add(stl8);


        // The left satellite starts 250 px beyond the left edge and the right one 350 px beyond
        // the right edge, so both enter from off screen; the inactive direction's satellite stays
        // parked there.
        Chosesatellite = satelliteListL.get(rand.nextInt(satelliteListL.size()));
        stlheight = stlheights[rand.nextInt(stlheights.length)];
        satellitehmleft.put(Chosesatellite, new Rect(-250, stlheight, Chosesatellite.getWidth() - 250,
                stlheight + Chosesatellite.getHeight()));

        stlheight = stlheights[rand.nextInt(stlheights.length)];
        Chosesatellite = satelliteListR.get(rand.nextInt(satelliteListR.size()));
        satellitehmright.put(Chosesatellite, new Rect(VariableSvae.Screen_Width + 350, stlheight,
                 VariableSvae.Screen_Width + 350 + Chosesatellite.getWidth(), stlheight + Chosesatellite.getHeight()));

    }

    /**
     * Gate for both painting and motion; while false the satellite is neither drawn nor moved.
     */
    public void setCandraw(boolean flag) {
        candraw = flag;
    }

    /**
     * While true, update and NewObstacle do nothing, but the satellite is still painted where it
     * stopped.
     */
    public void setStop(boolean flag) {
        stop = flag;
    }


    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);

         // Only the active direction's map is drawn, so the parked satellite of the other
         // direction stays hidden.
         if(candraw) {
             if (rightleft == 0) {
                 for (Bitmap bmp : satellitehmleft.keySet()) {
                     Rect value = satellitehmleft.get(bmp);
                     canvas.drawBitmap(bmp, value.left, value.top, paint);
                 }
             } else if (rightleft == 1) {
                 for (Bitmap bmp : satellitehmright.keySet()) {
                     Rect value = satellitehmright.get(bmp);
                     canvas.drawBitmap(bmp, value.left, value.top, paint);
                 }
             }
         }
        // Motion and respawn run after painting, so each frame shows the position set by the
        // previous frame's update.
        update();
        NewObstacle();
    }


    public void update() {
        if(!stop){
            if(candraw) {
                if(rightleft==0) {
                    // Moves right by speed/2 and down by speed/4 using integer division: at the
                    // default speed of 20 that is 10 px across and 5 px down, and any speed below
                    // 2 gives no horizontal motion.
                    for (Rect value : satellitehmleft.values()) {
                        value.set(value.left + speed/2, value.top + speed/4, value.right + speed/2, value.bottom + speed/4);
                    }
                }
                if(rightleft==1) {
                    for (Rect value : satellitehmright.values()) {
                        // Mirrored step: left by speed/2, and still down by speed/4, so the
                        // satellite descends whichever way it flies.
                        value.set(value.left - speed/2, value.top + speed/4, value.right - speed/2, value.bottom + speed/4);
                    }
                }
            }
        }

    }

    public void NewObstacle() {
        if(candraw&&!stop) {
            if(rightleft==0) {
                for (Bitmap bmp : satellitehmleft.keySet()) {
                    Rect value = satellitehmleft.get(bmp);
                    // Respawns once the left edge is more than 300 px past the right edge of the
                    // screen. With speed 20 and a 1080 px wide screen, a satellite starting at
                    // left = -350 needs 174 frames (-350 + 10×174 = 1390 > 1380) and sinks 870 px
                    // on the way.
                    if (value.left > VariableSvae.Screen_Width + 300) {
                        satellitehmleft.remove(bmp);
                        Chosesatellite = satelliteListL.get(rand.nextInt(satelliteListL.size()));
                        stlheight = stlheights[rand.nextInt(stlheights.length)];
                        satellitehmleft.put(Chosesatellite, new Rect(-350, stlheight, Chosesatellite.getWidth() - 350,
                                stlheight + Chosesatellite.getHeight()));
                        // A new direction is drawn only at respawn, so the same direction can
                        // repeat, and a switch brings in the other map's satellite from its parked
                        // spawn point.
                        rightleft = LRlist[rand.nextInt(LRlist.length)];
                    }
                }
            }

            else if(rightleft==1) { // right to left
                for (Bitmap bmp : satellitehmright.keySet()) {
                    Rect value = satellitehmright.get(bmp);
                    // Mirror test on the left side: respawns once the sprite's right edge is more
                    // than 300 px past the left of the screen.
                    if (value.right < -300) {
                        satellitehmright.remove(bmp);
                        Chosesatellite = satelliteListR.get(rand.nextInt(satelliteListR.size()));
                        stlheight = stlheights[rand.nextInt(stlheights.length)];
                        satellitehmright.put(Chosesatellite, new Rect( VariableSvae.Screen_Width + 350, stlheight,
                                 VariableSvae.Screen_Width + 350+ Chosesatellite.getWidth(), stlheight + Chosesatellite.getHeight()));
                        rightleft = LRlist[rand.nextInt(LRlist.length)];
                    }
                }
            }
        }
    }






}
