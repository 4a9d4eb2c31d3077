/*
 * Records a task event for an app key: run builds a GameTask, appends it to the key's account
 * data, stores the data back, writes the key's log file and then hands the same GameTask to
 * GameStatManager.saveTask.
 */
package com.milevio.cache;

import com.milevio.sdk.cache.model.GameAccountData;
import com.milevio.sdk.cache.model.GameTask;

class AddEventTask implements Runnable {
   final GameStatManager owner;
   final String taskId;
   final String appKey;

   AddEventTask(GameStatManager owner, String taskId, String appKey) {
      this.owner = owner;
      this.taskId = taskId;
      this.appKey = appKey;
   }

   @Override
   public void run() {
      // The server comes from the static currentServer field, which SetServerTask assigns, rather
      // than from getCurrentServer as in the action and record tasks.
      GameTask task = new GameTask(GameStatManager.currentServer, this.taskId, GameStatManager.level);
      GameAccountData accountData = this.owner.getBDGameAccountHash(this.appKey);
      accountData.addEvent(task);
      this.owner.putBDGameAccountHash(this.appKey, accountData);
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
      GameStatManager.saveTask(this.owner, task);
   }
}
