/*
 * Applies a gender value for an app key: run logs the value, saves it in AccountStore under the
 * owner's current account id, sets it on the key's account data, stores the data back and writes
 * the key's log file.
 */
package com.milevio.cache;

import android.content.Context;

import com.milevio.sdk.util.StatLogger;
import com.milevio.sdk.cache.model.GameAccountData;

class SetGenderTask implements Runnable {
   final GameStatManager owner;
   final int gender;
   final Context context;
   final String appKey;

   /**
    * The constructor takes gender before context, unlike the other setter tasks, so callers must
    * keep that order.
    */
   SetGenderTask(GameStatManager owner, int gender, Context context, String appKey) {
      this.owner = owner;
      this.gender = gender;
      this.context = context;
      this.appKey = appKey;
   }

   @Override
   public void run() {
      // The raw int is logged, for example "setGender gender = 1".
      StatLogger.info("statsdk", "setGender gender = " + this.gender);
      AccountStore.getInstance().setAccountGenderWithAppKey(this.context, this.owner.getCurrentAccountID(), this.gender, this.appKey);
      GameAccountData accountData = this.owner.getBDGameAccountHash(this.appKey);
      accountData.setGender(this.gender);
      this.owner.putBDGameAccountHash(this.appKey, accountData);
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
   }
}
