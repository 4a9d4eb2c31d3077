/*
 * Robolectric tests that drive the profile-editing screens against a locally started
 * BackendServer, then read the result back from the server and from UserService's cached user.
 * setUp registers a fresh user, names him, caches his profile and loads the app config before any
 * screen opens, because the screens read that cached user and the stored tag groups. tearDown
 * waits for chat work, closes the XMPP connection and stops the server, in that order. The helpers
 * open CompleteUserInformationActivity, rename through the nickname dialog, and turn NumberPicker
 * wheels with their listeners fired by hand, since NumberPicker.setValue alone does not notify the
 * listener.
 */
package com.drarerix.app.ui.userinfo;

import static com.drarerix.app.Waits.chatThreadDone;
import static com.drarerix.app.Waits.openMyTab;
import static com.drarerix.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.api.ApiService;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.JsonObjectWrapper;
import com.drarerix.app.ui.main.UserInfoFragment;
import com.drarerix.app.util.XmppConnectionManager;
import com.drarerix.server.BackendServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing the own profile against the backend stand-in: a new man fills in his profile and partner
 * requirements, picks his tags, sets WeChat and QQ from the my tab, and takes a picture on the camera
 * screen (Robolectric's shadow camera stands in for the device).
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileJobsTest {
	/**
	 * The characters &, + and % are the ones a form-encoded body treats specially, and
	 * editsOwnProfile checks that the server returns them unchanged. At 24 characters the text
	 * also passes the 15-character minimum on the intro that saveChecks trips.
	 */
	private static final String INTRO = "喜欢旅行&看书+电影，周末常去爬山和骑车100%"; // form characters travel as typed
	private BackendServer server;
	/**
	 * Uid of the user registered in setUp; getProfile(myUid) re-reads his stored profile from the
	 * server.
	 */
	private String myUid;

	@Before
	public void setUp() throws Exception {
		server = new BackendServer();
		server.start(0, 0);
		server.applySettings();
		// Registers the user that every test edits; _uid() reads his uid straight afterwards.
		UserService.registration("1", "26");
		myUid = UserService._uid();
		// Sets the nickname on the server first, so the edit screen opens with 阿强, and saveChecks
		// can assert that the server still holds it after its refused saves.
		ApiService.updateProfile(new JsonObjectWrapper("nickname", "阿强"));
		UserService.setUser(UserService.getProfile(myUid)); // the cached user, as after login
		UserService.appConfig(); // as the splash screen loads it: stores the tag groups
	}

	@After
	public void tearDown() throws Exception {
		chatThreadDone(); // the server stops with no chat login under way
		XmppConnectionManager.closeConnection();
		server.stop();
	}

	/**
	 * Runs everything queued on the paused main looper, so that after clicks, dialogs and posted
	 * callbacks the assertions see the result.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static CompleteUserInformationActivity openEdit() {
		// setup() takes the activity through create, start and resume, and the idle that follows
		// runs any work the startup posted.
		CompleteUserInformationActivity activity = Robolectric.buildActivity(CompleteUserInformationActivity.class).setup().get();
		idle();
		return activity;
	}

	private static JsonObjectWrapper serverProfile() {
		// Reads from the server, not from the cache, so assertions see what a save really stored.
		return ApiService.getProfile(UserService._uid());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types a nickname into the nickname dialog and confirms it. */
	private static void rename(Activity activity, String nickname) {
		activity.findViewById(R.id.ll_nickname).performClick();
		// This is the nickname dialog only because nothing else opens a dialog between the click
		// and this call.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_message)).setText(nickname);
		// Despite its id, this button confirms: editsOwnProfile sees the typed name on the row
		// right after this click.
		dialog.findViewById(R.id.no).performClick();
	}

	/** Turns a picker wheel to index as a finger would: the value changes and its listener hears it. */
	private static void turn(NumberPicker picker, int index) {
		// The old value is kept so the listener gets the same previous/new pair a real scroll
		// would report.
		int old = picker.getValue();
		picker.setValue(index);
		// A wheel the screen does not listen on has no listener; then only its value changes.
		if (shadowOf(picker).getOnValueChangeListener() != null)
			shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, index);
	}

	/** Clicks a row, turns the picker wheels it opens (left, right or the single one) and confirms. */
	private static void pick(Activity activity, int row, int... indexes) {
		activity.findViewById(row).performClick();
		idle();
		// One index means a single-wheel dialog (height, education); two mean the left/right pair
		// (province and city, or the age range).
		if (indexes.length == 1) {
			turn((NumberPicker) activity.findViewById(R.id.condition_picker_single), indexes[0]);
		} else {
			turn((NumberPicker) activity.findViewById(R.id.condition_picker_left), indexes[0]);
			turn((NumberPicker) activity.findViewById(R.id.condition_picker_right), indexes[1]);
		}
		// The confirm button copies the wheel values into the row; the idle lets that posted
		// update run.
		activity.findViewById(R.id.condition_btn_sure).performClick();
		idle();
	}

	@Test
	public void editsOwnProfile() throws Exception {
		CompleteUserInformationActivity activity = openEdit();
		// The name is typed with an inner space, which the screen drops before showing it.
		rename(activity, "强 哥");
		assertEquals("强哥", text(activity, R.id.nickname_txt));

		activity.findViewById(R.id.ll_birthday).performClick();
		DatePickerDialog dateDialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, so 4 is May, which gives 1990-05-20 on the row.
		dateDialog.updateDate(1990, 4, 20);
		dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("1990-05-20", text(activity, R.id.birthday_txt));

		// Index 10 gives 161 in the last test, so the wheel counts up in 1 CM steps from 151: 151
		// + 24 = 175.
		pick(activity, R.id.ll_height, 24); // 175 CM
		pick(activity, R.id.ll_edu, 4); // index 4 is education code 4
		// Province index 7 is stored as living_province_id 7.
		pick(activity, R.id.ll_city, 7, 1); // 广东, its first city
		// profile_view_0 is the first partner-requirement row; its values land under
		// match_require, not at the top level.
		pick(activity, R.id.profile_view_0, 5, 2); // partner 22 to 28
		((EditText) activity.findViewById(R.id.user_my_value_desc)).setText(INTRO);
		activity.findViewById(R.id.set_save_no).performClick();
		// The save completes asynchronously, so waitFor polls until the screen finishes instead of
		// idling once.
		waitFor(activity::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		JsonObjectWrapper saved = serverProfile();
		assertEquals("强哥", saved.objectForKey("nickname").stringValue());
		assertEquals("175", saved.objectForKey("height").stringValue());
		assertEquals("4", saved.objectForKey("education").stringValue());
		assertEquals("7", saved.objectForKey("living_province_id").stringValue());
		assertEquals("1990", saved.objectForKey("year").stringValue());
		assertEquals(INTRO, saved.objectForKey("introduction").stringValue());
		JsonObjectWrapper match = saved.objectForKey("match_require").dictionaryValue();
		assertEquals("22", match.objectForKey("age_begin").stringValue());
		assertEquals("28", match.objectForKey("age_end").stringValue());
		assertEquals("强哥", UserService._user().nickname); // reloaded: what the my tab shows
		assertEquals("175", UserService._user().height);
	}

	@Test
	public void picksTags() throws Exception {
		CompleteUserInformationActivity activity = openEdit();
		// The tags fragment is read from the activity's field; its view holds the two grids.
		View tags = activity.tagChoiceFragment.getView();
		GridView top = (GridView) tags.findViewById(R.id.gv_tags_top);
		GridView bottom = (GridView) tags.findViewById(R.id.gv_tags_bottom);
		// Both counts come from the tag groups that appConfig() stored in setUp.
		assertEquals(12, top.getAdapter().getCount());
		assertEquals(10, bottom.getAdapter().getCount());
		((CheckBox) top.findViewById(1)).setChecked(true); // 开朗
		((CheckBox) top.findViewById(3)).setChecked(true); // 体贴
		// A third tick in one group is refused: the box is unticked again and a toast says at most
		// two per group.
		CheckBox third = (CheckBox) top.findViewById(5);
		third.setChecked(true);
		// The refusal is checked only after the idle, so it may run as posted work rather than
		// inside setChecked.
		idle();
		assertFalse(third.isChecked());
		assertEquals("每类最多选两个", ShadowToast.getTextOfLatestToast());
		((CheckBox) bottom.findViewById(20)).setChecked(true); // 音乐
		// Two top tags plus one bottom tag give three, checked on the cached user, on the server
		// and on a fresh getProfile.
		tags.findViewById(R.id.tv_commit).performClick();
		waitFor(activity::isFinishing);

		assertEquals(3, UserService._user().tags.size());
		assertEquals(3, serverProfile().objectForKey("tags").arrayValue().count());
		// containsAll rather than equals, so the order in which the server returns the tags does
		// not matter.
		assertTrue(UserService.getProfile(myUid).tags.containsAll(UserService._user().tags));
	}

	@Test
	public void untickedSavedTagStaysOffWhenTheGridIsLaidOutAgain() throws Exception {
		// Set on the cached user before the screen opens, so the grid starts with these two
		// ticked.
		UserService._user().tags = new ArrayList<String>(Arrays.asList("开朗", "体贴")); // saved before
		CompleteUserInformationActivity activity = openEdit();
		View tags = activity.tagChoiceFragment.getView();
		GridView top = (GridView) tags.findViewById(R.id.gv_tags_top);
		CheckBox first = (CheckBox) top.findViewById(1); // 开朗, the grid's first cell
		assertTrue(first.isChecked());
		first.setChecked(false);
		// Laying the grid out again makes it bind its first cell anew; the test checks that
		// rebinding does not re-tick the cell from the saved list.
		top.requestLayout();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the grid measures its first cell anew
		tags.findViewById(R.id.tv_commit).performClick();
		waitFor(activity::isFinishing);
		// Only 体贴 remains, so 开朗's untick survived the relayout.
		assertEquals(Arrays.asList("体贴"), UserService._user().tags);
	}

	@Test
	public void setsWeixinAndQqFromMyTab() throws Exception {
		UserInfoFragment tab = openMyTab();
		Activity main = tab.getActivity();
		tab.getView().findViewById(R.id.ll_contact_method).performClick();
		// Robolectric only records the start, so the test builds WeixinActivity itself from the
		// same intent.
		Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
		WeixinActivity weixin = Robolectric.buildActivity(WeixinActivity.class, started).setup().get();

		((EditText) weixin.findViewById(R.id.input_weixin_txt)).setText("阿强的微信");
		weixin.findViewById(R.id.ok).performClick();
		idle();
		// The non-ASCII id is refused with a toast that allows only digits, letters and
		// underscore, and the screen stays open.
		assertEquals("微信号只能是数字,英文,下划线", ShadowToast.getTextOfLatestToast());
		((EditText) weixin.findViewById(R.id.input_weixin_txt)).setText("aqiang_88");
		((EditText) weixin.findViewById(R.id.input_qq_txt)).setText("12345678");
		weixin.findViewById(R.id.ok).performClick();
		// A valid pair finishes the screen at once; the server write comes later, after the result
		// is handed back.
		assertTrue(weixin.isFinishing());

		// Robolectric does not route results between activities, so the result is delivered by
		// hand; receiving it is what makes the tab save both contacts.
		shadowOf(main).receiveResult(started, shadowOf(weixin).getResultCode(), shadowOf(weixin).getResultIntent());
		// The save is asynchronous, so the poll waits on weixin, and qq is asserted once weixin is
		// there.
		waitFor(() -> "aqiang_88".equals(serverProfile().objectForKey("weixin").stringValue()));
		assertEquals("12345678", serverProfile().objectForKey("qq").stringValue());
	}

	@Test
	public void takesPicture() throws Exception {
		// Robolectric reports no cameras until CameraInfo is registered; id 0 (back) and id 1
		// (front) give the switch button two cameras to move between.
		Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamera.addCameraInfo(1, front);
		CamaraActivity activity = Robolectric.buildActivity(CamaraActivity.class).setup().get();
		SurfaceView surface = (SurfaceView) activity.findViewById(R.id.surface_camera);
		// There is no real surface, so every callback the activity added to the fake holder is
		// told the surface was created; that is what opens camera 0 and starts the preview.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(surface.getHolder()); // the device's surface appears
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(activity.camera).isPreviewing());

		activity.findViewById(R.id.change_cam).performClick();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		// The chosen camera id is kept as a string in preferences under currcamStrId.
		assertEquals("1", MyApp._perferences().getString("currcamStrId", ""));
		// From the start state one click sets FLASH_MODE_ON, and the preview keeps running.
		activity.findViewById(R.id.close_flash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_ON, activity.camera.getParameters().getFlashMode());
		assertTrue(shadowOf(activity.camera).isPreviewing());

		// The shot finishes the activity at once and returns the saved JPEG's path in the data
		// extra.
		activity.findViewById(R.id.takephoto_btn).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		String path = shadowOf(activity).getResultIntent().getStringExtra("data");
		assertTrue(path.endsWith(".jpg") && new File(path).isFile());
	}

	@Test
	public void saveChecks() throws Exception {
		CompleteUserInformationActivity unchanged = openEdit();
		// With no edits, save only shows a toast that nothing changed and finishes the screen.
		unchanged.findViewById(R.id.set_save_no).performClick();
		idle();
		assertEquals("资料没有修改，无需更新", ShadowToast.getTextOfLatestToast());
		assertTrue(unchanged.isFinishing());

		CompleteUserInformationActivity activity = openEdit();
		// A single space counts as an empty name, so the save is refused.
		rename(activity, " ");
		activity.findViewById(R.id.set_save_no).performClick();
		idle();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		// Each check stops the save with its own toast; the intro check is reached only once the
		// nickname passes.
		rename(activity, "阿强");
		((EditText) activity.findViewById(R.id.user_my_value_desc)).setText("太短了");
		activity.findViewById(R.id.set_save_no).performClick();
		idle();
		// 太短了 has 3 characters, under the 15 that the toast demands.
		assertEquals("内心独白不能少于15个字", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// After both refusals the screen stays open and the server still holds the name set in
		// setUp.
		assertEquals("阿强", serverProfile().objectForKey("nickname").stringValue());
	}

	/** A woman with an intro and WeChat changes only her height: the change is saved and WeChat, QQ stay. */
	@Test
	public void pickerChangeSavedBesideUnchangedIntroAndContacts() throws Exception {
		// Intro, WeChat and QQ are stored on the server first and then re-cached, so the screen
		// opens with them.
		ApiService.updateProfile(new JsonObjectWrapper("introduction", INTRO, "weixin", "aqiang_88", "qq", "12345678"));
		UserService.setUser(UserService.getProfile(myUid));
		CompleteUserInformationActivity activity = openEdit();
		((EditText) activity.findViewById(R.id.user_my_value_desc)).setText(INTRO); // typed back as it was
		// Index 10 is 161 CM: the same 151 + index as 175 CM at index 24.
		pick(activity, R.id.ll_height, 10); // 161 CM
		activity.findViewById(R.id.set_save_no).performClick();
		waitFor(activity::isFinishing);

		JsonObjectWrapper saved = serverProfile();
		assertEquals("161", saved.objectForKey("height").stringValue());
		// The save must leave weixin and qq as they were stored, not blank them.
		assertEquals("aqiang_88", saved.objectForKey("weixin").stringValue());
		assertEquals("12345678", saved.objectForKey("qq").stringValue());
	}
}
