/*
 * Drives the settings screens of a freshly registered user through Robolectric, against a
 * BackendServer started per test. Each test starts the server, registers, and caches the own
 * profile in UserService. It then clicks rows and buttons and checks the resulting toasts,
 * dialogs, started intents, preferences and what the server reports back. The screens finish their
 * network work off the main thread, so every check goes through waitFor, which keeps advancing the
 * main looper until the result has been posted.
 */
package com.drarerix.app.ui.setting;

import static com.drarerix.app.Waits.chatThreadDone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.api.ApiService;
import com.drarerix.app.api.AppSettings;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.Question;
import com.drarerix.app.ui.login.LoginActivity;
import com.drarerix.app.ui.profile.LookActivity;
import com.drarerix.server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screens of a new woman user, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	/**
	 * Created fresh in up and stopped in down, so no account, code or setting carries over from
	 * one test to the next.
	 */
	private BackendServer server;

	@Before public void up() throws Exception {
		(server = new BackendServer()).start(0, 0);
		server.applySettings();
		// The shop tests register with "1" through the same call; "2" is the user this class
		// describes.
		UserService.registration("2", "26");
		// Loads the own profile into the cached user, which the tests later read and change
		// directly, such as phone and disturb.
		UserService.setUser(UserService.getProfile(UserService._uid()));
	}
	/**
	 * Waits for the chat thread before stopping the server, so the server never goes away under
	 * it.
	 */
	@After public void down() throws Exception { chatThreadDone(); server.stop(); }

	/** Runs the main looper (and so the tasks' results) until the condition holds, at most 20 s. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Each round advances the looper's clock by 100 ms, so 200 rounds cover 20 s of it; that
		// is enough for delayed posts such as the resend countdown.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) return;
			// The real sleep gives the background threads time to answer before the next round.
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** The next screen the activity starts (not launched). */
	private static Intent started(Activity from, Class<?> expected) throws Exception {
		// getNextStartedActivity removes the intent from the queue, so each call consumes one
		// start; the row loop relies on this to see each screen in turn.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(Object from, int id) {
		// from must be an Activity or a Dialog, and the id must name a TextView; anything else
		// fails on the cast.
		TextView view = (TextView) (from instanceof Activity ? ((Activity) from).findViewById(id) : ((Dialog) from).findViewById(id));
		return view == null ? "" : view.getText().toString(); // the loading dialog has no message
	}

	private void bindPhone(String mobile) {
		// These are the two calls the bind screen makes, in the same order; the code is read from
		// the server only after the first call.
		UserService.bindmobile(mobile, "0", "");
		UserService.bindmobile(mobile, "1", server.smsCode(mobile));
		// Sets the number on the cached user directly, because a reloaded profile would not carry
		// it.
		UserService._user().phone = mobile;
	}

	private static void withPhoto() {
		// Uploads three bytes, base64-encoded without line breaks, as a png. Both tests that click
		// the accreditation row call this first and then expect LeveluploadActivity.
		ApiService.uploadPhoto(Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP), "png", false);
		UserService.setUser(UserService.getProfile(UserService._uid()));
	}

	@Test public void settingsRowsOpenScreensAndClearCacheShowsTheNewSize() throws Exception {
		File old = new File(MyApp.getAppContext().getCacheDir(), "old.bin");
		// A 300 KB file (307200 bytes), so the cache label must show at least 300.
		try (FileOutputStream out = new FileOutputStream(old)) { out.write(new byte[300 * 1024]); }
		old.setLastModified(System.currentTimeMillis() - 60000);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The size is computed asynchronously, so the test waits until the label carries its unit.
		waitFor(() -> text(settings, R.id.set_clear_cache_txt).endsWith("KB"));
		// Strips the unit before parsing; for example "312KB" gives 312.
		assertTrue(Integer.parseInt(text(settings, R.id.set_clear_cache_txt).replace("KB", "")) >= 300);
		// The two arrays are parallel: clicking rows[i] must start screens[i].
		int[] rows = {R.id.rl_other_reply, R.id.rl_user_information, R.id.rl_setting_notice, R.id.rl_user_accreditation};
		Class<?>[] screens = {QuetionReplayActivity.class, BindPhoneActivity.class, NoticeActivity.class, LeveluploadActivity.class};
		withPhoto();
		for (int i = 0; i < rows.length; i++) {
			settings.findViewById(rows[i]).performClick();
			started(settings, screens[i]);
		}
		settings.findViewById(R.id.rl_setting_clear).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定要清理缓存吗？", text(ask, R.id.dialog_message).trim());
		// On this dialog the "no" button confirms the clearing.
		ask.findViewById(R.id.no).performClick(); // 清理
		waitFor(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
		// After the success toast, the label is recomputed and shows an empty cache.
		waitFor(() -> text(settings, R.id.set_clear_cache_txt).equals("0KB"));
	}

	@Test public void bindPhoneSendsCodeCountsDownBindsThenOffersPassword() throws Exception {
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		((TextView) bind.findViewById(R.id.phone_number)).setText("12345");
		bind.findViewById(R.id.check_code_btn).performClick();
		waitFor(() -> "请输入正确手机号".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) bind.findViewById(R.id.phone_number)).setText("13900001111");
		bind.findViewById(R.id.check_code_btn).performClick();
		waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> text(bind, R.id.check_code_btn).endsWith("秒后重发"));
		// While the countdown runs, the button shows the remaining seconds and cannot be clicked.
		assertFalse(bind.findViewById(R.id.check_code_btn).isClickable());
		((TextView) bind.findViewById(R.id.input_auth)).setText(server.smsCode("13900001111"));
		bind.findViewById(R.id.login_btn).performClick();
		// On success, the activity swaps in the password fragment instead of finishing.
		waitFor(() -> bind.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof UserPasswordsettingFragment);
		assertEquals("13900001111", UserService._user().phone);
		assertNotNull(UserService.getProfile(UserService._uid()).phone); // the profile only flags a bound phone
		// titleBar is a static field of BindPhoneActivity, so this reaches the title bar of the
		// activity created last.
		BindPhoneActivity.titleBar.getTitle().performClick(); // the back arrow
		assertTrue(bind.isFinishing());
	}

	@Test public void changePasswordRefusesShortOnesAndTheNewOneLogsIn() throws Exception {
		// The phone is bound before the screen opens; the test then expects the password form at
		// once.
		bindPhone("13900002222");
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		bind.findViewById(R.id.commit_btn).performClick();
		waitFor(() -> "请输入新密码".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) bind.findViewById(R.id.login_new_pwd)).setText("12345");
		bind.findViewById(R.id.commit_btn).performClick();
		waitFor(() -> "密码不能小于6位".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) bind.findViewById(R.id.login_new_pwd)).setText(" newpass1 ");
		bind.findViewById(R.id.commit_btn).performClick();
		waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(bind.isFinishing());
		assertEquals("newpass1", MyApp._perferences().getString("password", null));
		// Logging in with the new password must return a uid, which proves that the server changed
		// the password too.
		assertNotNull(ApiService.login("13900002222", "newpass1").objectForKey("uid").stringValue());
	}

	@Test public void passwordSavedAfterTheScreenWasLeftWhileSending() throws Exception {
		bindPhone("13900003333");
		ActivityController<BindPhoneActivity> bind = Robolectric.buildActivity(BindPhoneActivity.class).setup();
		((TextView) bind.get().findViewById(R.id.login_new_pwd)).setText("newpass2");
		bind.get().findViewById(R.id.commit_btn).performClick();
		// The activity is destroyed before the answer arrives. The toast and the saved preference
		// show that the result is still handled.
		bind.pause().stop().destroy(); // left before the answer came
		waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("newpass2", MyApp._perferences().getString("password", null));
	}

	@Test public void noticeSettingsLoadSwitchSaveAndKeepTheRingtone() throws Exception {
		// Clearing the cached value lets the wait detect when the screen's own load has finished.
		UserService._user().disturb = null;
		NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		waitFor(() -> UserService._user().disturb != null);
		CheckBox disturb = (CheckBox) notice.findViewById(R.id.select1);
		boolean was = disturb.isChecked();
		disturb.performClick();
		notice.findViewById(R.id.rl_bottom_setting).performClick();
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		UserService._user().disturb = null;
		// Reloads from the server so the check does not rely on the local copy.
		UserService.getNoticeConfig();
		// The server value must be the flipped state; for example, if the box was checked, the
		// click unchecks it and the server stores "0".
		assertEquals(was ? "0" : "1", UserService._user().disturb);
		ActivityController<NoticeActivity> again = Robolectric.buildActivity(NoticeActivity.class).setup();
		// On a fresh screen the ringtone box starts checked.
		assertTrue(((CheckBox) again.get().findViewById(R.id.ringtone)).isChecked());
		((CheckBox) again.get().findViewById(R.id.ringtone)).setChecked(false); // not saved
		again.pause().stop().destroy();
		// The save row was never clicked, yet the setting is off after destroy, so the ringtone is
		// stored apart from the save request.
		assertFalse(AppSettings.GetRingtone());
	}

	@Test public void customQuestionPickedSavedAndShownNextTime() throws Exception {
		QuetionReplayActivity ask = Robolectric.buildActivity(QuetionReplayActivity.class).setup().get();
		QuetionReplayFragment page = (QuetionReplayFragment) ask.getSupportFragmentManager().findFragmentById(R.id.fragment);
		// selectedQuestion is filled once the questions have loaded.
		waitFor(() -> page.selectedQuestion != null);
		// The map is keyed by the category text shown on screen; the unchecked cast assumes a List
		// of Question.
		List<Question> questions = (List<Question>) page.questionMap.get(text(ask, R.id.quetion_class));
		Question picked = questions.get(questions.size() - 1);
		// Passes the type, the text and the index as a string, as the picker does; for example,
		// with five questions the index is "4".
		page.getItem(ProfileType.Home.value + "", picked.getQuestion(), "" + (questions.size() - 1)); // as the picker answers
		assertEquals(picked.getQuestion(), text(ask, R.id.quetion_content));
		((TextView) ask.findViewById(R.id.et_custom_quetion)).setText("你最喜欢的城市是哪里？");
		ask.findViewById(R.id.tv_next_steep_three).performClick();
		waitFor(ask::isFinishing);
		// The server's custom question must have the id of the picked one.
		assertEquals(picked.getId(), UserService.getQuerycustomquestion().getId());
		QuetionReplayActivity again = Robolectric.buildActivity(QuetionReplayActivity.class).setup().get();
		// A new screen must load the saved answer into the text field.
		waitFor(() -> "你最喜欢的城市是哪里？".equals(text(again, R.id.et_custom_quetion)));
	}

	@Test public void blackListRowOpensTheListInModeFour() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.rl_user_black).performClick();
		// getIntExtra falls back to 0, so reading 4 proves that the extra was set.
		assertEquals(4, started(settings, LookActivity.class).getIntExtra("mode", 0));
	}

	@Test public void idCardPhotoIsTakenUploadedAndTheRowSaysWait() throws Exception {
		withPhoto();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.rl_user_accreditation).performClick();
		// Opens the screen from the very intent the settings activity started.
		LeveluploadActivity upload = Robolectric.buildActivity(LeveluploadActivity.class, started(settings, LeveluploadActivity.class)).setup().get();
		upload.findViewById(R.id.leftphoto).performClick();
		Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The activity reads the photo from this file, so the test writes it before returning the
		// camera result.
		File shot = new File(Environment.getExternalStorageDirectory(), "aiba_cam.jpg");
		shot.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(shot)) { // the camera app's picture
			// A blank 320×200 bitmap saved as JPEG at quality 90.
			Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result carries no data; the picture is taken from the file alone.
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
		assertNotNull(upload.photoBitmap);
		upload.findViewById(R.id.rl_bottom_commit).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("是否确认提交您拍摄的身份证资料", text(confirm, R.id.dialog_message));
		confirm.findViewById(R.id.no).performClick(); // 提交
		// The success dialog appears only after the upload answers.
		waitFor(() -> "身份证资料提交成功!".equals(text(ShadowDialog.getLatestDialog(), R.id.dialog_message)));
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick(); // 确定
		assertTrue(upload.isFinishing());
		// The server now marks the ID card as pending with "wait".
		assertEquals("wait", UserService.getProfile(UserService._uid()).idcard_status);
		settings.findViewById(R.id.rl_user_accreditation).performClick();
		// A second click on the row shows the pending notice instead of opening the upload screen.
		assertEquals("你已经上传了身份证，请耐心等待审核通过!", text(ShadowDialog.getLatestDialog(), R.id.dialog_message));
	}

	@Test public void logoutOffersBindingWithoutPhoneAndClearsDataWithOne() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.tv_exit_app).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		// Without a bound phone, logging out first suggests binding one.
		assertEquals("为了您的账户安全,建议您绑定手机号后退出", text(ask, R.id.dialog_message));
		ask.findViewById(R.id.no).performClick(); // 立即绑定
		started(settings, BindPhoneActivity.class);
		settings.findViewById(R.id.tv_exit_app).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick(); // 马上退出
		started(settings, LoginActivity.class);
		// Logging out without a phone keeps the stored token.
		assertNotNull(MyApp._perferences().getString("access_token", null)); // data kept

		bindPhone("13900003333");
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		again.findViewById(R.id.tv_exit_app).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick(); // 确定
		started(again, LoginActivity.class);
		// With a bound phone, logging out clears the token in the preferences and in UserService.
		assertNull(MyApp._perferences().getString("access_token", null));
		assertNull(UserService.accessToken);
	}
}
