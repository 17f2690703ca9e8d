/*
 * Runs the game loop: until stop() is called, run() posts play_atv.update() to the handler and
 * then sleeps about 1 ms, so each update executes on the handler's thread.
 */
package fr.minomex.stargame_Threads;

import android.os.Handler;

import fr.minomex.stargame.Play_ATV;

public class Play_ATV_Thread implements Runnable {
    private boolean run;
    private Handler handler;
    private Play_ATV play_atv;

    public Play_ATV_Thread(Play_ATV atv, Handler handler) {
        this.play_atv = atv;
        this.handler = handler;
        // The flag starts true so run() loops at once; stop() is the only way to end it.
        run = true;
    }

    @Override
    public void run() {
        while (run){
            handler.post(new Runnable() {
                @Override
                public void run() {

                    play_atv.update();

                }
            });
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        run = false;
    }
}
