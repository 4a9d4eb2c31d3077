/*
 * Orders GameTask objects by getTime, earliest first; compare adapts the raw Comparator interface
 * to the typed compareTasks.
 */
package com.milevio.cache;

import java.util.Comparator;

import com.milevio.sdk.cache.model.GameTask;

class TaskTimeComparator implements Comparator {
   final GameStatManager owner;

   TaskTimeComparator(GameStatManager owner) {
      this.owner = owner;
   }

   public int compareTasks(GameTask first, GameTask second) {
      // Compares by sign instead of casting the long difference to int. A difference of 2^32 would
      // cast to 0 and wrongly read as equal.
      long difference = first.getTime() - second.getTime();
      // Example: times 1000 and 2500 give -1500, so the result is -1 and the first task sorts
      // earlier; equal times give 0.
      return difference > 0L?1:(difference < 0L?-1:0);
   }

   @Override
   public int compare(Object first, Object second) {
      // Non-GameTask arguments throw ClassCastException.
      return this.compareTasks((GameTask)first, (GameTask)second);
   }
}
