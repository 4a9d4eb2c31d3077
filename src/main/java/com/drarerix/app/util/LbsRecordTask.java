/*
 * Runnable that uploads the coordinates held in AppSettings, reading them when it runs rather than
 * when it is created.
 */
package com.drarerix.app.util;

import com.drarerix.app.api.AppSettings;
import com.drarerix.app.api.UserService;

class LbsRecordTask implements Runnable {
	final LocationReporter owner;

	LbsRecordTask(LocationReporter locationreporter) {
		this.owner = locationreporter;
	}

	@Override
	public void run() {
		try {
			UserService.lbsrecord(AppSettings.latitude, AppSettings.longitude);
		} catch (Exception e) {
			// Errors are only printed, so a failed upload is dropped without retry.
			e.printStackTrace();
		}
	}
}
