/*
 * Records a charge request for an app key: run builds a LogRecord from the order id, IAP id,
 * amount, virtual amount and pay channel plus the current server. It adds the record to the key's
 * account data, stores the data back, keeps the record with GameStatManager.saveRecord and writes
 * the key's log file.
 */
package com.milevio.cache;

import com.milevio.sdk.cache.model.GameAccountData;
import com.milevio.sdk.cache.model.LogRecord;

class ChargeTask implements Runnable {
   final GameStatManager owner;
   final String orderId;
   final String iapId;
   final double amount;
   final int virtualAmount;
   final int payChannel;
   final String appKey;

   ChargeTask(GameStatManager owner, String orderId, String iapId, double amount, int virtualAmount, int payChannel, String appKey) {
      this.owner = owner;
      this.orderId = orderId;
      this.iapId = iapId;
      this.amount = amount;
      this.virtualAmount = virtualAmount;
      this.payChannel = payChannel;
      this.appKey = appKey;
   }

   @Override
   public void run() {
      // The record carries both the payChannel passed in and the static GameStatManager.level read
      // at run time.
      LogRecord record = new LogRecord(this.orderId, this.iapId, this.amount, this.virtualAmount, this.payChannel, this.owner.getCurrentServer(), GameStatManager.level);
      GameAccountData accountData = this.owner.getBDGameAccountHash(this.appKey);
      accountData.addCharge(record);
      this.owner.putBDGameAccountHash(this.appKey, accountData);
      // ChargeCompleteTask later passes the completed record for this order to
      // GameStatManager.removeRecord.
      GameStatManager.saveRecord(this.owner, record);
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
   }
}
