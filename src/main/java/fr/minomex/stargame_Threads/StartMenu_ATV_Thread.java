/*
 * Animates the start menu: about every 65 ms, run() posts a task that advances the heart,
 * background, play-button and rate-me animations in that order on the handler's thread, and loops
 * until stop() is called.
 */
package fr.minomex.stargame_Threads;

import android.os.Handler;

import fr.minomex.stargame.StartMenu_ATV;

 public class StartMenu_ATV_Thread implements Runnable {
    private boolean run;
    private Handler handler;
    private StartMenu_ATV startMenu_atv;

    public StartMenu_ATV_Thread(StartMenu_ATV atv, Handler handler) {
        this.startMenu_atv = atv;
        this.handler = handler;
        run = true;
    }

     @Override
     public void run() {
         while (run){
             // A new task is posted on each pass; if the handler's thread falls behind, several
             // can wait in its queue.
             handler.post(new Runnable() {
                 @Override
                 public void run() {
                     startMenu_atv.setHeartAnimation();
                     startMenu_atv.BackgroundMove();
                     startMenu_atv.setPlayButtonAnimation();
                     startMenu_atv.setRateMeAnimation();

                 }
             });
             // An interrupt only prints its trace and does not end the loop.
             try {
                 Thread.sleep(65);
             } catch (InterruptedException e) {
                 e.printStackTrace();
             }
         }
     }

    public void stop() {
        run = false;
    }
}
