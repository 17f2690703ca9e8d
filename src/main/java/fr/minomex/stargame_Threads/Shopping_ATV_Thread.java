/*
 * Ticks the shopping screen: each pass of run() posts one task that calls videoAdAnimation() and
 * then updateCountDown() on the handler's thread, roughly every 100 ms, until stop() clears the
 * run flag.
 */
package fr.minomex.stargame_Threads;

import android.os.Handler;

import fr.minomex.stargame.Shopping_ATV;

 public class Shopping_ATV_Thread implements Runnable {
    private boolean run;
    private Handler handler;
    private Shopping_ATV shopping_atv;

    public Shopping_ATV_Thread(Shopping_ATV atv, Handler handler) {
        this.shopping_atv = atv;
        this.handler = handler;
        run = true;
    }

     @Override
     public void run() {
         while (run){
             // Both calls share one posted task, so they always run together and in this order.
             handler.post(new Runnable() {
                 @Override
                 public void run() {

                     shopping_atv.videoAdAnimation();
                     shopping_atv.updateCountDown();
                 }
             });
             try {
                 Thread.sleep(100);
             } catch (InterruptedException e) {
                 e.printStackTrace();
             }
         }
     }

    /**
     * The loop sees this only after its current sleep; a task posted just before may still run.
     */
    public void stop() {
        run = false;
    }
}
