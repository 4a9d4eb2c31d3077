/*
 * Fetches one page of followed users off the main thread and applies it to LikeFragment. The
 * integer argument is a type: 1 attaches the adapter and replaces the list, 2 appends a page.
 * loadLikes records the type and a success flag in a map that showLikes reads on the UI thread,
 * while the fetched list and error text travel in task fields.
 */
package com.drarerix.app.ui.profile;

import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.widget.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;

class LikeListTask extends AsyncTask<Integer, String, HashMap> {
	/**
	 * Holds the fetched page between the background step and the UI step.
	 */
	ArrayList likes = new ArrayList();
	/**
	 * Default error text, replaced by the exception message when the fetch throws.
	 */
	String errorMessage = "操作失败";
	final LikeFragment fragment;

	LikeListTask(LikeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	protected HashMap loadLikes(Integer... args) {
		HashMap result = new HashMap();
		likes.clear();
		result.put("type", args[0]);
		result.put("success", 0);
		switch (args[0]) {
		case 1:
		case 2: {
			try {
				// Reads fragment.page at run time, so the caller must set the page before
				// executing.
				likes = UserService.getMyLikeList(fragment.page);
			} catch (Exception e) {
				e.printStackTrace();
				errorMessage = e.getMessage();
				return result;
			}
			break;
		}
		default:
			break;
		}
		// Types other than 1 and 2 fetch nothing and still report success.
		result.put("success", 1);
		return result;
	}

	@Override
	protected HashMap doInBackground(Integer... args) {

		return loadLikes(args);
	}

	protected void showLikes(HashMap result) {
		switch ((Integer) result.get("type")) {
		case 1: {
			fragment.getRecyclerView2().setAdapter(
					fragment.adapter);
			fragment.getRecyclerView2().hideProgress();
			if ((Integer) result.get("success") == 1) {

				fragment.items.clear();
				fragment.items.addAll(likes);
				fragment.adapter.notifyDataSetChanged();

			} else {
				MessageUtils.makeText(errorMessage);
			}
			break;
		}

		case 2: {
			fragment.getRecyclerView2().hideMoreProgress();

			if ((Integer) result.get("success") == 1) {
				// An empty page ends paging: the load-more listener is removed until
				// LikeFragment.onRefresh installs it again.
				if (likes.size() > 0) {

					fragment.items.addAll(likes);

					fragment.adapter.notifyDataSetChanged();
				} else {
					fragment.getRecyclerView2().setLoadingMore(false);
					fragment.getRecyclerView2().removeMoreListener();
				}

			} else {
				MessageUtils.makeText(errorMessage);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onPostExecute(HashMap result) {
		showLikes(result);
	}

}
