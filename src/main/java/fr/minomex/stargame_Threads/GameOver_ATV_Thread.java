/*
 * Drives a repeating heart animation: until stop() clears the flag, run() posts a call to
 * setHeartAnimation() through the handler about every 80 ms, so the animation step runs on the
 * handler's thread rather than this one.
 */
package fr.minomex.stargame_Threads;

import android.os.Handler;

import fr.minomex.stargame.GameOver_ATV;

 public class GameOver_ATV_Thread implements Runnable {
    private boolean run;
    private Handler handler;
    private GameOver_ATV gameOver_atv;

    public GameOver_ATV_Thread(GameOver_ATV atv, Handler handler) {
        this.gameOver_atv = atv;
        this.handler = handler;
        run = true;
    }

     @Override
     public void run() {
         while (run){
             handler.post(new Runnable() {
                 @Override
                 public void run() {


                     gameOver_atv.setHeartAnimation();

                 }
             });
             // An interrupt only prints its trace; the loop keeps going until stop() is called.
             try {
                 Thread.sleep(80);
             } catch (InterruptedException e) {
                 e.printStackTrace();
             }
         }
     }

    public void stop() {
        run = false;
    }
}
