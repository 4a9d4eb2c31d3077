/*
 * Blocks its thread on the task's own monitor until the cache for an app key has loaded: run
 * triggers the load check, then notifies if loading has finished and otherwise waits.
 */
package com.milevio.cache;

import com.milevio.sdk.CacheLoadChecker;

class WaitCacheTask implements Runnable {
   final GameStatManager owner;
   final String appKey;

   WaitCacheTask(GameStatManager owner, String appKey) {
      this.owner = owner;
      this.appKey = appKey;
   }

   @Override
   public void run() {
      CacheLoadChecker.checkLoadCacheFinished(GameStatManager.appContext, this.appKey);
      synchronized(this) {
         if(CacheLoadChecker.getInstance().isFinished(this.appKey)) {
            this.notify();
         } else {
            try {
               // Only a notify or notifyAll on this same task object, or an interrupt, ends the
               // wait; an interrupt is only printed.
               this.wait();
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }
      }

   }
}
