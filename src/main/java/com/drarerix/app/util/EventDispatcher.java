package com.drarerix.app.util;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Listeners are notified in registration order, on the thread that calls notifyEvent.
 */
public class EventDispatcher {

	private static EventDispatcher instance;

	private ArrayList listeners = new ArrayList();

	public static EventDispatcher getInstance() {
		if (instance == null)
			instance = new EventDispatcher();
		return instance;
	}

	public void notifyEvent(Bundle bundle) {
		// A copy is walked, so a listener may register or remove listeners while it is notified.
		ArrayList list = new ArrayList(this.listeners);
		Iterator iterator = list.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			((BundleListener) iterator.next()).Notify(bundle);
		}
	}

	public void register(BundleListener listener) {
		// The same listener can be added twice and is then notified twice; remove drops one
		// occurrence.
		this.listeners.add(listener);
	}

	public void remove(BundleListener listener) {
		this.listeners.remove(listener);
	}
}
