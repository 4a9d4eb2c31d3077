/*
 * Applies an account type value for an app key in two places, the AccountStore entry of the
 * owner's current account id and the key's account data, then stores the data back and writes the
 * key's log file. The int is passed through unchanged, with no range check in this class.
 */
package com.milevio.cache;

import android.content.Context;

import com.milevio.sdk.cache.model.GameAccountData;

class SetAccountTypeTask implements Runnable {
   final GameStatManager owner;
   final Context context;
   final int accountType;
   final String appKey;

   SetAccountTypeTask(GameStatManager owner, Context context, int accountType, String appKey) {
      this.owner = owner;
      this.context = context;
      this.accountType = accountType;
      this.appKey = appKey;
   }

   @Override
   public void run() {
      AccountStore.getInstance().setAccountTypeWithAppKey(this.context, this.owner.getCurrentAccountID(), this.accountType, this.appKey);
      GameAccountData accountData = this.owner.getBDGameAccountHash(this.appKey);
      accountData.setAccountType(this.accountType);
      this.owner.putBDGameAccountHash(this.appKey, accountData);
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
   }
}
