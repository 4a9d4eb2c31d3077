/*
 * Switches an app key to a new account id: run saves the id in AccountStore, sets it on the key's
 * account data, stores the data back and writes the key's log file.
 */
package com.milevio.cache;

import android.content.Context;

import com.milevio.sdk.cache.model.GameAccountData;

class SetAccountIdTask implements Runnable {
   final GameStatManager owner;
   final Context context;
   final String accountId;
   final String appKey;

   SetAccountIdTask(GameStatManager owner, Context context, String accountId, String appKey) {
      this.owner = owner;
      this.context = context;
      this.accountId = accountId;
      this.appKey = appKey;
   }

   @Override
   public void run() {
      // Unlike the other account setters, this call passes the new id itself instead of the
      // owner's current account id.
      AccountStore.getInstance().setAccountIDWithAppKey(this.context, this.accountId, this.appKey);
      GameAccountData accountData = this.owner.getBDGameAccountHash(this.appKey);
      accountData.setAccountId(this.accountId);
      this.owner.putBDGameAccountHash(this.appKey, accountData);
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
   }
}
