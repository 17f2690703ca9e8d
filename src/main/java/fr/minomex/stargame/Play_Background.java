package fr.minomex.stargame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/**
 * The level's background scaled to the screen. Two copies, one above the other, scroll down a
 * step at each draw and wrap around, so the loop has no seam.
 */
public class Play_Background extends View {

    private Bitmap background;
    private int y;
    private boolean stop;

    public Play_Background(Context context, int level) {
        super(context);
        int id;
        if (level == 0) {
            id = R.drawable.background_s1;
        } else if (level == 1) {
            id = R.drawable.background_s2;
        } else {
            id = R.drawable.background_s3;
        }
        background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), id),
                VariableSvae.Screen_Width, VariableSvae.Screen_Height, true);
        y = 0;
        stop = false;
    }

    public void setStop(boolean f) {
        stop = f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(background, 0, y, null);
        canvas.drawBitmap(background, 0, y - VariableSvae.Screen_Height, null);
        if (!stop) {
            y = (y + 2) % VariableSvae.Screen_Height;
        }
    }
}
