/*
 * A thread that calls onTick about every interval milliseconds, counting time in 200 ms sleeps,
 * until terminate or finalize clears running. While paused the count keeps going but ticks are
 * skipped, and unpause restarts the count so the next tick is a full interval away.
 */
package cn.org.bjca.anysign.core.utils;

public abstract class PeriodicTask
  extends Thread {
  public static final int TICK_MS = 200;
  public volatile boolean running = true;
  public volatile boolean paused = false;
  public boolean stopped = false;
  public int elapsed = 0;
  public int interval;
  
  public PeriodicTask(int ms) {
    this.interval = ms;
  }
  
  public final boolean isActive() { return isAlive(); }
  
  public final void pause() {
    paused = true;
  }
  
  public final void unpause() {
    paused = false;
    resetElapsed();
  }
  
  public final void terminate() { // 手工终止
    running = false;
    stopped = true;
    // interrupt wakes the loop from its sleep; the loop catches the exception and then leaves
    // because running is already false.
    interrupt();
  }
  
  private boolean isStopped() { return stopped; }
  
  @Override
  public void finalize() throws Throwable {
    running = false;
    super.finalize();
  }
  
  public void run() {
    super.run();
    while (running) {
      
      // elapsed grows in 200 ms steps, so an interval that is not a multiple of 200 rounds up;
      // e.g. an interval of 500 ticks after three sleeps, 600 ms.
      if (elapsed >= interval) {
        if (!paused)
          onTick();
        resetElapsed();
      }
      elapsed += TICK_MS;
      try
      {
        Thread.sleep(TICK_MS);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
  



  public abstract void onTick();
  



  private void resetElapsed()
  {
    elapsed = 0;
  }
}
