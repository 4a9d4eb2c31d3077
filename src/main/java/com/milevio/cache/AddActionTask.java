/*
 * Records one item action for an app key: run builds an ActionEntry from the item id and count,
 * appends it to that key's account data taken from the owner, stores the data back and has the
 * owner write the key's log file.
 */
package com.milevio.cache;

import com.milevio.sdk.cache.model.ActionEntry;
import com.milevio.sdk.cache.model.GameAccountData;

class AddActionTask implements Runnable {
   final GameStatManager owner;
   final String itemId;
   final int count;
   final String appKey;

   AddActionTask(GameStatManager owner, String itemId, int count, String appKey) {
      this.owner = owner;
      this.itemId = itemId;
      this.count = count;
      this.appKey = appKey;
   }

   @Override
   public void run() {
      // The server and GameStatManager.level are read when run executes, not when the task is
      // built.
      ActionEntry entry = new ActionEntry(this.itemId, this.count, this.owner.getCurrentServer(), GameStatManager.level);
      GameAccountData accountData = this.owner.getBDGameAccountHash(this.appKey);
      accountData.addAction(entry);
      this.owner.putBDGameAccountHash(this.appKey, accountData);
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
   }
}
