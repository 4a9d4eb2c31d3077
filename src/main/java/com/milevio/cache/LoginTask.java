package com.milevio.cache;

class LoginTask implements Runnable {
   final GameStatManager owner;
   final String accountId;
   final String appKey;

   LoginTask(GameStatManager owner, String accountId, String appKey) {
      this.owner = owner;
      this.accountId = accountId;
      this.appKey = appKey;
   }

   @Override
   public void run() {
      // Login passes true and an empty value; logout passes false and its own value.
      GameStatManager.updateTask(this.owner, this.accountId, true, "", this.appKey);
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
   }
}
