/*
 * Applies an account name for an app key: run saves it in AccountStore under the owner's current
 * account id as read at run time, sets it on the key's account data, stores that data back and
 * writes the key's log file.
 */
package com.milevio.cache;

import android.content.Context;

import com.milevio.sdk.cache.model.GameAccountData;

class SetAccountNameTask implements Runnable {
   final GameStatManager owner;
   final Context context;
   final String accountName;
   final String appKey;

   SetAccountNameTask(GameStatManager owner, Context context, String accountName, String appKey) {
      this.owner = owner;
      this.context = context;
      this.accountName = accountName;
      this.appKey = appKey;
   }

   @Override
   public void run() {
      AccountStore.getInstance().setAccountNameWithAppKey(this.context, this.owner.getCurrentAccountID(), this.accountName, this.appKey);
      GameAccountData accountData = this.owner.getBDGameAccountHash(this.appKey);
      accountData.setAccountName(this.accountName);
      this.owner.putBDGameAccountHash(this.appKey, accountData);
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
   }
}
