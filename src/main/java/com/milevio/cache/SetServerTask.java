/*
 * Switches the current game server: run assigns the static GameStatManager.currentServer, saves
 * the name in AccountStore under the owner's current account id and writes the key's log file,
 * without touching the account data.
 */
package com.milevio.cache;

import android.content.Context;

class SetServerTask implements Runnable {
   final GameStatManager owner;
   final String serverName;
   final Context context;
   final String appKey;

   SetServerTask(GameStatManager owner, String serverName, Context context, String appKey) {
      this.owner = owner;
      this.serverName = serverName;
      this.context = context;
      this.appKey = appKey;
   }

   @Override
   public void run() {
      // The field is static, so the server applies to every app key and to later tasks that read
      // it, such as AddEventTask.
      GameStatManager.currentServer = this.serverName;
      AccountStore.getInstance().setAccountServerWithAppKey(this.context, this.owner.getCurrentAccountID(), this.serverName, this.appKey);
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
   }
}
