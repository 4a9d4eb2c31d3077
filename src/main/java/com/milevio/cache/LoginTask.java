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
      // A finished task is not failed and has an empty message; LogoutTask records a failure with its reason.
      GameStatManager.updateTask(this.owner, this.accountId, false, "", this.appKey);
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
   }
}
