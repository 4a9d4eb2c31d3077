/*
 * Applies a level to the current account of an app key. run saves the level and the static
 * GameStatManager.levelTime in AccountStore under the owner's current account id. It then passes
 * both, with the current server, to the key's account data, stores the data back and writes the
 * key's log file.
 */
package com.milevio.cache;

import android.content.Context;

import com.milevio.sdk.cache.model.GameAccountData;

class SetAccountLevelTask implements Runnable {
   final GameStatManager owner;
   final Context context;
   final int level;
   final String appKey;

   SetAccountLevelTask(GameStatManager owner, Context context, int level, String appKey) {
      this.owner = owner;
      this.context = context;
      this.level = level;
      this.appKey = appKey;
   }

   @Override
   public void run() {
      AccountStore.getInstance().setAccountLevelWithAppKey(this.context, this.owner.getCurrentAccountID(), this.level, this.appKey);
      // The level time is read from GameStatManager when run executes; the task itself carries
      // only the level.
      AccountStore.getInstance().setAccountLevelTimeWithAppKey(this.context, this.owner.getCurrentAccountID(), GameStatManager.levelTime, this.appKey);
      GameAccountData accountData = this.owner.getBDGameAccountHash(this.appKey);
      accountData.setLevel(this.level, this.owner.getCurrentServer(), GameStatManager.levelTime);
      this.owner.putBDGameAccountHash(this.appKey, accountData);
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
   }
}
