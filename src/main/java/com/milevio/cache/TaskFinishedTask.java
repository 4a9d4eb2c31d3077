/*
 * Runnable carrying a finished task's id and appKey. run records the task through
 * GameStatManager.updateTask, then has the owner save the appKey's data to its cache file.
 */
package com.milevio.cache;

class TaskFinishedTask implements Runnable {
   final GameStatManager owner;
   final String taskId;
   final String appKey;

   TaskFinishedTask(GameStatManager owner, String taskId, String appKey) {
      this.owner = owner;
      this.taskId = taskId;
      this.appKey = appKey;
   }

   @Override
   public void run() {
      // A finished task is not failed and has an empty message; TaskFailedTask records a failure
      // with its reason.
      GameStatManager.updateTask(this.owner, this.taskId, false, "", this.appKey);
      // The save follows the update, so the file holds the finished state.
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
   }
}
