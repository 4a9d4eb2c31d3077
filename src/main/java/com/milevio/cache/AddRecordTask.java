/*
 * Records a priced item purchase for an app key: run builds a RecordEntry from the item id, price
 * and count, together with the owner's current server and the static GameStatManager.level as read
 * at run time, appends it to the key's account data, stores the data back and writes the key's log
 * file.
 */
package com.milevio.cache;

import com.milevio.sdk.cache.model.GameAccountData;
import com.milevio.sdk.cache.model.RecordEntry;

class AddRecordTask implements Runnable {
   final GameStatManager owner;
   final String itemId;
   final int price;
   final int count;
   final String appKey;

   AddRecordTask(GameStatManager owner, String itemId, int price, int count, String appKey) {
      this.owner = owner;
      this.itemId = itemId;
      this.price = price;
      this.count = count;
      this.appKey = appKey;
   }

   @Override
   public void run() {
      RecordEntry entry = new RecordEntry(this.itemId, this.price, this.count, this.owner.getCurrentServer(), GameStatManager.level);
      GameAccountData accountData = this.owner.getBDGameAccountHash(this.appKey);
      accountData.addRecord(entry);
      this.owner.putBDGameAccountHash(this.appKey, accountData);
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
   }
}
