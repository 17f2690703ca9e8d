package fr.minomex.stargame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * The ship. playerRect has the ship bitmap's size and is centred on playerpoint, so collisions
 * match what is drawn. The finger image is drawn under the ship while the screen is not touched.
 */
public class Player extends View {

    public Point playerpoint;
    public Rect playerRect;
    private Bitmap ship;
    private Bitmap finger;
    private boolean stop;
    private boolean candraw;
    private boolean drawFinger;

    public Player(Context context, int level) {
        super(context);
        // Levels 0, 1 and 2 have their own ship, and any other level uses the level 2 one.
        if (level == 0) {
            ship = BitmapFactory.decodeResource(getResources(), R.drawable.player_s1);
        } else if (level == 1) {
            ship = BitmapFactory.decodeResource(getResources(), R.drawable.player_s2);
        } else {
            ship = BitmapFactory.decodeResource(getResources(), R.drawable.player_s3);
        }
        finger = BitmapFactory.decodeResource(getResources(), R.drawable.finger);

        stop = true;
        candraw = true;
        drawFinger = true;
        playerpoint = new Point(VariableSvae.Screen_Width / 2, (VariableSvae.Screen_Height * 80) / 100);
        playerRect = new Rect();
        moveRect();
    }

    public void setPlayerPosition(Point point) {
        if (!stop) {
            playerpoint.set(point.x, point.y);
            moveRect();
        }
    }

    private void moveRect() {
        int left = playerpoint.x - ship.getWidth() / 2;
        int top = playerpoint.y - ship.getHeight() / 2;
        playerRect.set(left, top, left + ship.getWidth(), top + ship.getHeight());
    }

    public void setStop(boolean f) {
        stop = f;
    }

    public void setCandraw(boolean flag) {
        candraw = flag;
    }

    public void setDrawFinger(boolean flag) {
        drawFinger = flag;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (candraw) {
            if (drawFinger) {
                canvas.drawBitmap(finger, playerpoint.x - finger.getWidth() / 2, playerRect.bottom, null);
            }
            canvas.drawBitmap(ship, playerRect.left, playerRect.top, null);
        }
    }
}
