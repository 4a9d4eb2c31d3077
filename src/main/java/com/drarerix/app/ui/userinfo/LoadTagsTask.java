/*
 * Background task for the tag-choice screen whose first parameter picks a step. Step 1 loads the
 * app config and then has the fragment load its saved tags. Step 2 uploads the selected tags,
 * copies their names into the current user, stores the fragment's summary in preferences and
 * closes the activity. The step, success flag and error text are set on the worker thread and read
 * in onPostExecute.
 */
package com.drarerix.app.ui.userinfo;

import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.ToastException;
import com.drarerix.app.model.TagItem;
import com.drarerix.app.widget.MessageUtils;

import java.util.ArrayList;
import java.util.List;

class LoadTagsTask extends AsyncTask<Integer, Void, Boolean> {

	final TagChoiceFragment fragment;

	int step = 0;
	boolean success = false;
	String errorMessage = "网络异常";
	String introResult = "";

	LoadTagsTask(TagChoiceFragment fragment) {
		this.fragment = fragment;
	}

	protected Boolean runStep(Integer... params) {
		this.step = params[0];
		switch (step) {
		case 1:
			try {
				UserService.appConfig();
				success = true;
			} catch (ToastException e) {
				e.printStackTrace();
				errorMessage = e.toString();
			}
			break;
		case 2:
			try {
				introResult = UserService
						.updateTagAndintro(fragment.selectedTagItems);
				success = true;
			} catch (ToastException e) {
				e.printStackTrace();
			}
			break;
		}
		// Any step other than 1 or 2 leaves success false, so onPostExecute does nothing for it.
		return success;
	}

	protected void handleResult(Boolean result) {
		super.onPostExecute(result);
		switch (step) {
		case 1:
			if (result) {
				fragment.loadSavedTags();
			} else {
				MessageUtils.makeText(errorMessage);
			}
			break;
		case 2:
			if (result) {
				ArrayList list = new ArrayList<String>();
				for (TagItem tagItem : (List<TagItem>) fragment.selectedTagItems) {
					list.add(tagItem.tag);
				}
				// Only the tag names are stored on the user, and they replace its previous tag
				// list.
				UserService._user().tags = list;
				MyApp._perferences().edit()
						.putString("user_tag_choiceds",fragment.selectedTagsSummary).apply();

				MessageUtils.makeText("保存成功");
				fragment.getActivity().finish();
			}
			break;
		}
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return runStep(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
