package com.milevio.cache;

class LogoutTask implements Runnable {
   final GameStatManager owner;
   final String accountId;
   final String value;
   final String appKey;

   LogoutTask(GameStatManager owner, String accountId, String value, String appKey) {
      this.owner = owner;
      this.accountId = accountId;
      this.value = value;
      this.appKey = appKey;
   }

   @Override
   public void run() {
      // Same update path as LoginTask, with the task marked failed.
      GameStatManager.updateTask(this.owner, this.accountId, true, this.value, this.appKey);
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
   }
}
