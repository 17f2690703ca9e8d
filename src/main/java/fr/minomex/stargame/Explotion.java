/*
 * Steps through four decoded frames, one per five onDraw calls, each centred on a point that can
 * be moved later. cpt counts draws and frame cpt / 5 is shown, so draws 0 to 4 show explotion_1
 * and draws 15 to 19 show explotion_4.
 */
package fr.minomex.stargame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * The crash animation: each draw shows the next step of explotion_1..explotion_4 centred on the
 * point, each image for five draws, then nothing.
 */
public class Explotion extends View {

    private Bitmap[] frames;
    private Point pointexplotion;
    private int cpt;

    public Explotion(Context context, Point point) {
        super(context);
        pointexplotion = point;
        frames = new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.explotion_1),
                BitmapFactory.decodeResource(getResources(), R.drawable.explotion_2),
                BitmapFactory.decodeResource(getResources(), R.drawable.explotion_3),
                BitmapFactory.decodeResource(getResources(), R.drawable.explotion_4)};
        cpt = 0;
    }

    public void setPointexplotion(Point point) {
        pointexplotion = point;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // From cpt 20 on, cpt / 5 is 4, so nothing is drawn and cpt stops growing.
        if (cpt / 5 < frames.length) {
            Bitmap frame = frames[cpt / 5];
            // Half the frame's size is taken off each coordinate, so the image's middle sits on
            // the point.
            canvas.drawBitmap(frame, pointexplotion.x - frame.getWidth() / 2, pointexplotion.y - frame.getHeight() / 2, null);
            cpt++;
        }
    }
}
