package com.milevio.cache;

import com.milevio.sdk.cache.model.GameAccountData;
import com.milevio.sdk.cache.model.LogRecord;

class ChargeTask implements Runnable {
   final GameStatManager owner;
   final String accountId;
   final String orderId;
   final double amount;
   final int quantity;
   final int level;
   final String appKey;

   ChargeTask(GameStatManager owner, String accountId, String orderId, double amount, int quantity, int level, String appKey) {
      this.owner = owner;
      this.accountId = accountId;
      this.orderId = orderId;
      this.amount = amount;
      this.quantity = quantity;
      this.level = level;
      this.appKey = appKey;
   }

   @Override
   public void run() {
      // The record carries both the level passed in and the static GameStatManager.level read at
      // run time.
      LogRecord record = new LogRecord(this.accountId, this.orderId, this.amount, this.quantity, this.level, this.owner.getCurrentServer(), GameStatManager.level);
      GameAccountData accountData = this.owner.getBDGameAccountHash(this.appKey);
      accountData.addCharge(record);
      this.owner.putBDGameAccountHash(this.appKey, accountData);
      // Kept in a second store as well, so ChargeCompleteTask can still find the order when the
      // account data no longer holds it.
      GameStatManager.saveRecord(this.owner, record);
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
   }
}
