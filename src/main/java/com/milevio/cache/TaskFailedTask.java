/*
 * Runnable carrying one task's id and failure reason for an appKey. run passes them to
 * GameStatManager.updateTask, then has the owner write the appKey's data to its cache file using
 * the static GameStatManager.appContext.
 */
package com.milevio.cache;

class TaskFailedTask implements Runnable {
   final GameStatManager owner;
   final String taskId;
   final String reason;
   final String appKey;

   TaskFailedTask(GameStatManager owner, String taskId, String reason, String appKey) {
      this.owner = owner;
      this.taskId = taskId;
      this.reason = reason;
      this.appKey = appKey;
   }

   @Override
   public void run() {
      // Same update path as TaskFinishedTask, with the task marked failed.
      GameStatManager.updateTask(this.owner, this.taskId, true, this.reason, this.appKey);
      // The write follows the update, so the file holds the failure.
      this.owner.writeLogToFile(GameStatManager.appContext, this.appKey);
   }
}
