/*
 * Tag picker with a top and a bottom grid, filled from two JSON arrays saved under keys "1" and
 * "2" in the "UserTag" preferences. Each check box carries its group name ("top" or "bottom") and
 * itself as view tags. onCheckedChanged uses those tags to keep at most two boxes per group in
 * topSelected and bottomSelected, keyed by box text. applyTagStyle pre-checks tags the current
 * user already has. submitTags flattens both maps into selectedTagItems and a summary string, then
 * starts LoadTagsTask with 2.
 */
package com.drarerix.app.ui.userinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.BaseFragment;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.JsonArrayWrapper;
import com.drarerix.app.model.JsonObjectWrapper;
import com.drarerix.app.model.TagItem;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Tag选择 界面
 */
public class TagChoiceFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
	private MyGridView topTagGrid, bottomTagGrid;
	private TextView submitButton;
	/**
	 * Raw lists of TagItem; the grid adapters are given these same list objects.
	 */
	private List topTags = new ArrayList<TagItem>();
	List bottomTags = new ArrayList<TagItem>();
	/**
	 * Box text mapped to its box for each checked tag of a group.
	 */
	HashMap<String, CheckBox> bottomSelected = new HashMap<String, CheckBox>();
	HashMap<String, CheckBox> topSelected = new HashMap<String, CheckBox>();
	/**
	 * The selected tag texts joined with no separator, so "A" and "B" give "AB" (or "BA", as
	 * HashMap order is unspecified).
	 */
	String selectedTagsSummary;
	private SharedPreferences prefs;
	List selectedTagItems = new ArrayList<TagItem>();
	/**
	 * Tags already bound once; applyTagStyle uses it to tell a first bind from a later one.
	 */
	private HashSet<String> styledTags = new HashSet<String>();

	@Override
	protected int setViewLayout() {
		return R.layout.fragment_tag_selector;
	}

	/**
	 * Fills topTags and bottomTags from the saved JSON, then binds the grids. If either key is
	 * missing, its "null" default makes the method return before binding, so the grids get no
	 * adapters.
	 */
	final void loadSavedTags() {
		int i = 0;
		// A rebuilt view loads the lists again, so they start empty.
		topTags.clear();
		bottomTags.clear();
		// Logging only; the value read here is not used.
		DebugLog.e(" SP 中存的数据。。。。", "" + MyApp._perferences().getString("user_tag_choiceds", "-1"));
		prefs = MyApp.getAppContext().getSharedPreferences("UserTag", Context.MODE_PRIVATE);
		if (prefs != null) {
			String result1 = prefs.getString("1", "null");
			String result2 = prefs.getString("2", "null");
			DebugLog.e(" result2  中存的数据。。。。", "" + prefs.getString("2", "null"));
			if ("null".equals(result1) || "null".equals(result2)) {
				return;
			}
			// Each element is read as a JSON object and becomes one TagItem, in saved order.
			JsonArrayWrapper data1 = new JsonArrayWrapper(result1);
			JsonArrayWrapper data2 = new JsonArrayWrapper(result2);
			if (data1 != null) {
				i = 0;
				while (i < data1.count()) {
					JsonObjectWrapper jsonAny = data1.objectAtIndex(i).dictionaryValue();
					TagItem tagItem = new TagItem(jsonAny);
					topTags.add(tagItem);
					i++;
				}
			}
			if (data2 != null) {
				i = 0;
				while (i < data2.count()) {
					JsonObjectWrapper jsonAny = data2.objectAtIndex(i).dictionaryValue();
					TagItem tagItem = new TagItem(jsonAny);
					bottomTags.add(tagItem);
					i++;
				}
				DebugLog.e(" result2  中存的数据。。。。", "" + bottomTags.size());
			}
			// Runs only after both lists are filled, since the adapters wrap these lists.
			bindViews();
		}
	}

	/**
	 * Colours and checks the box if tagItem.tag is one of the user's tags, and records it in
	 * selected under that tag. Otherwise the box is grey; with no user tags the colour is left
	 * unchanged.
	 * A tag bound again, as when the grid lays out its items anew, follows the current selection
	 * in selected instead of the saved tags.
	 */
	final void applyTagStyle(HashMap selected, TagItem tagItem, CheckBox checkBox) {
		// UserService._user() must be non-null when a tag is bound.
		List<String> userTags = UserService._user().tags;
		if (!styledTags.add(tagItem.tag))
			userTags = new ArrayList<String>(selected.keySet());
		Iterator<String> iterator = userTags.iterator();
		while (iterator.hasNext()) {
			// With user tags [A, B] and tagItem.tag B, the box turns grey on A, then pink and
			// checked on B, and the loop stops.
			if (!iterator.next().equals(tagItem.tag)) {
				checkBox.setTextColor(Color.parseColor("#4A4A4A"));
			} else {
				checkBox.setTextColor(Color.parseColor("#F953AA"));
				checkBox.setChecked(true);
				selected.put(tagItem.tag, checkBox);
				break;
			}

		}
	}

	/**
	 * Finds the grids and the submit button in contentView and attaches adapters over the tag
	 * lists. contentView must already hold the inflated layout.
	 */
	private void bindViews() {
		topTagGrid = (MyGridView) contentView.findViewById(R.id.gv_tags_top);
		bottomTagGrid = (MyGridView) contentView.findViewById(R.id.gv_tags_bottom);
		submitButton = (TextView) contentView.findViewById(R.id.tv_commit);
		submitButton.setOnClickListener(new TagConfirmClickListener(this));
		topTagGrid.setAdapter(new TopTagAdapter(this, topTags));
		bottomTagGrid.setAdapter(new BottomTagAdapter(this, bottomTags));
	}

	/**
	 * Each selected box becomes a TagItem whose id is the box's view id and whose tag is the box
	 * text. Each map key, which is also the box text, is appended to the summary.
	 */
	final void submitTags() {
		StringBuilder sb = new StringBuilder();
		// Cleared first so that repeated submits do not pile up items.
		selectedTagItems.clear();
		for (Map.Entry<String, CheckBox> e : topSelected.entrySet()) {
			sb.append(e.getKey());
			TagItem item = new TagItem();
			item.id = "" + e.getValue().getId();
			item.tag = (String) e.getValue().getText();
			selectedTagItems.add(item);
		}
		for (Map.Entry<String, CheckBox> e : bottomSelected.entrySet()) {
			sb.append(e.getKey());
			TagItem item = new TagItem();
			item.id = "" + e.getValue().getId();
			item.tag = (String) e.getValue().getText();
			selectedTagItems.add(item);
		}
		selectedTagsSummary = sb.toString();
		// Started only after selectedTagItems and selectedTagsSummary are set, since the task
		// receives this fragment rather than those values.
		new LoadTagsTask(this).execute(2);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading waits until the view exists, because bindViews looks up views inside it.
		loadSavedTags();
	}

	/**
	 * Example: with two top boxes already checked, checking a third lands in the else branch,
	 * which shows the toast and unchecks the box. If this fragment is that box's listener, the
	 * uncheck calls back with isChecked false and removes a key that was never added, leaving the
	 * map unchanged.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 更新 Textview
		String type = (String) buttonView.getTag(R.string.temp_tag1);
		if ("top".equals(type)) {
			CheckBox checkBox = (CheckBox) buttonView.getTag(R.string.temp_tag2);
			if (isChecked && topSelected.size() < 2) {
				// Keyed by text, so two boxes with the same text share a single entry.
				topSelected.put((String) checkBox.getText(), checkBox);
				buttonView.setTextColor(Color.parseColor("#F953AA"));
			} else if (!isChecked && topSelected.size() > 0) {
				topSelected.remove(checkBox.getText());
				buttonView.setTextColor(Color.parseColor("#4A4A4A"));
			} else {
				Toast.makeText(getActivity(), "每类最多选两个", Toast.LENGTH_SHORT).show();
				buttonView.setChecked(false);
				buttonView.setTextColor(Color.parseColor("#4A4A4A"));
			}
		} else if ("bottom".equals(type)) {
			// The same two-per-group rule as the top group, applied to bottomSelected; a box with
			// any other group value is ignored.
			CheckBox checkBox = (CheckBox) buttonView.getTag(R.string.temp_tag2);
			if (isChecked && bottomSelected.size() < 2) {
				bottomSelected.put((String) checkBox.getText(), checkBox);
				buttonView.setTextColor(Color.parseColor("#F953AA"));
			} else if (!isChecked && bottomSelected.size() > 0) {
				bottomSelected.remove(checkBox.getText());
				buttonView.setTextColor(Color.parseColor("#4A4A4A"));
			} else {
				Toast.makeText(getActivity(), "每类最多选两个", Toast.LENGTH_SHORT).show();
				buttonView.setChecked(false);
				buttonView.setTextColor(Color.parseColor("#4A4A4A"));
			}
		}
	}
}
