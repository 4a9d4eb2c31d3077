/*
 * Applies an age to the current account of an app key: run saves it in AccountStore under the
 * owner's current account id, sets it on the key's account data, stores that data back and writes
 * the key's log file.
 */
package com.milevio.cache;

import android.content.Context;

import com.milevio.sdk.cache.model.GameAccountData;

class SetAccountAgeTask implements Runnable {
   final GameStatManager owner;
   final Context context;
   final int age;
   final String appKey;

   SetAccountAgeTask(GameStatManager owner, Context context, int age, String appKey) {
      this.owner = owner;
      this.context = context;
      this.age = age;
      this.appKey = appKey;
   }

   @Override
   public void run() {
      // The account id is the owner's current one when run executes, not when the task was built.
      AccountStore.getInstance().setAccountAgeWithAppKey(this.context, this.owner.getCurrentAccountID(), this.age, this.appKey);
      GameAccountData accountData = this.owner.getBDGameAccountHash(this.appKey);
      accountData.setAge(this.age);
      this.owner.putBDGameAccountHash(this.appKey, accountData);
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
   }
}
