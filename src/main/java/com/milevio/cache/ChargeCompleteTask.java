/*
 * Marks a requested charge as completed for an app key. run looks the order id up first in the
 * key's account data and, if it is absent there, through the owner's findRecord. A record found in
 * either place gets its charged flag set to 1, is added to the account data, stored back and
 * passed to removeRecord before the log file is written.
 */
package com.milevio.cache;

import com.milevio.sdk.util.StatLogger;
import com.milevio.sdk.util.ValidationUtil;
import com.milevio.sdk.cache.model.GameAccountData;
import com.milevio.sdk.cache.model.LogRecord;

class ChargeCompleteTask implements Runnable {
   final GameStatManager owner;
   final String appKey;
   final String orderId;

   ChargeCompleteTask(GameStatManager owner, String appKey, String orderId) {
      this.owner = owner;
      this.appKey = appKey;
      this.orderId = orderId;
   }

   @Override
   public void run() {
      GameAccountData accountData = this.owner.getBDGameAccountHash(this.appKey);
      LogRecord record = accountData.findCharge(this.orderId);
      if(record == null) {
         StatLogger.info("statsdk", "get charge from history");
         record = this.owner.findRecord(this.orderId);
         if(record == null) {
            // With no record, nothing is written. The warning appears only when warnings are
            // logged for appKey.
            if(ValidationUtil.shouldLog(this.appKey)) {
               StatLogger.warn("statsdk", "You forget called onRechargeRequest first or you haven\'t called onRechargeRequest");
            }

            return;
         }

         // Status 1 is set only on a record recovered through findRecord; one found in the account
         // data keeps its status.
         record.setStatus(1);
      }

      record.setCharged(1);
      accountData.addCharge(record);
      this.owner.putBDGameAccountHash(this.appKey, accountData);
      // Counterpart of the GameStatManager.saveRecord call made in ChargeTask when the charge is
      // requested.
      GameStatManager.removeRecord(this.owner, record);
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
   }
}
