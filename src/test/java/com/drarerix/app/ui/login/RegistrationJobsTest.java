/*
 * Robolectric tests that register a woman step by step through the registration screens and check
 * the daily recommendation screen, all against a local BackendServer created for each test. Setup
 * clears stored preferences and the static firstStep flag so every test begins as a new install in
 * a new process. waitFor pumps the main looper while background tasks reach the server, started
 * checks which screen an activity opened, and step reads the fragment the registration screens
 * swap into R.id.fragment. Teardown waits for the chat thread before it stops the server.
 */
package com.drarerix.app.ui.login;

import static com.drarerix.app.Waits.chatThreadDone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.api.ApiService;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.image.BitmapLoaderManager;
import com.drarerix.app.image.MyCarmeaActivity;
import com.drarerix.app.model.JsonObjectWrapper;
import com.drarerix.app.model.QuestionInfo;
import com.drarerix.app.ui.main.MainActivity;
import com.drarerix.app.ui.recomment.RecommendActivity;
import com.drarerix.server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Registration and the daily recommendation, driven through the app's screens against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobsTest {
	/**
	 * Created in startServer for each test; the recommendation test also asks it which greetings
	 * were sent.
	 */
	private BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = new BackendServer();
		server.start(0, 0);
		server.applySettings();
		MyApp._perferences().edit().clear().commit(); // a fresh install
		UserRegActivity.firstStep = false; // and a fresh process
	}

	@After
	public void stopServer() throws Exception {
		chatThreadDone(); // the server stops with no chat login under way
		server.stop();
	}

	/** Lets the main looper run, up to 20 s of app time, until the condition holds. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// 200 rounds of 100 ms of looper time give at most 20 s of app time before the test fails.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) return;
			Thread.sleep(20); // background tasks reach the server
		}
		fail("timed out");
	}

	/** Waits until the activity starts another one, checks which, and returns its intent. */
	private static Intent started(final Activity from, Class<?> expected) throws Exception {
		// Peeking leaves the intent queued, so the getNextStartedActivity below takes the same
		// intent that ended the wait.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Each registration step replaces the fragment in this container, so the current one shows
	 * which step is on screen.
	 */
	private static Fragment step(FragmentActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
	}

	@Test
	public void womanRegistersStepByStepAndLandsOnMain() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Tapping register only queues an intent, which the test builds into the registration
		// screen itself.
		login.findViewById(R.id.login_register).performClick();
		ActivityController<UserRegActivity> regController = Robolectric.buildActivity(UserRegActivity.class,
				started(login, UserRegActivity.class)).setup();
		final UserRegActivity reg = regController.get();

		// gender and age: no age chosen is refused with a dialog
		reg.findViewById(R.id.reg_gender_girl).performClick();
		// A tap on a gender with no age chosen opens this dialog and does not move to the next
		// step.
		assertEquals("请选择您的年龄", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((NumberPicker) reg.findViewById(R.id.reg_age_picker)).setValue(9); // "26岁"
		reg.findViewById(R.id.reg_gender_girl).performClick();
		// With an age set, the same tap moves registration on to the nickname step.
		waitFor(() -> step(reg) instanceof UserWriteinformationFragmentSteepOne);

		// nickname: a random one is offered, the user types her own
		final EditText name = (EditText) reg.findViewById(R.id.et_nickname);
		// Waiting for the offered random name means it is already in the field when hers replaces
		// it.
		waitFor(() -> name.getText().length() > 0);
		name.setText("小雨");
		reg.findViewById(R.id.tv_next_steep_one).performClick();
		waitFor(() -> step(reg) instanceof UserWriteinformationFragmentSteepTwo);

		// avatar: the camera opens; the taken (and cropped) picture comes back as a file
		reg.findViewById(R.id.tv_bottom_left).performClick();
		// The camera screen is only checked, not built; its result is given directly below as a
		// file passed to the bitmap loader.
		started(reg, MyCarmeaActivity.class);
		// A plain 120×120 magenta PNG saved in the cache directory serves as the taken picture.
		Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.MAGENTA);
		File file = new File(reg.getCacheDir(), "avatar.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		BitmapLoaderManager.getInstance().notifyLoadBibmap(file.getPath(), null);
		final View next = reg.findViewById(R.id.ll_next_steep);
		// The next-step control appears only once the picture has come back.
		waitFor(() -> next.getVisibility() == View.VISIBLE);
		next.performClick();

		// custom question (women only): the first class is preselected, she picks its second question
		waitFor(() -> step(reg) instanceof UserWriteinformationFragmentSteepThree
				&& ((TextView) reg.findViewById(R.id.quetion_content)).length() > 0);
		// Opening the question picker takes a looper run before its views exist.
		reg.findViewById(R.id.rl_quetioncontent).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((NumberPicker) reg.findViewById(R.id.condition_picker_single)).setValue(1);
		reg.findViewById(R.id.condition_btn_sure).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The chosen question text is kept so it can be compared with the one stored on the
		// profile.
		String question = ((TextView) reg.findViewById(R.id.quetion_content)).getText().toString();
		reg.findViewById(R.id.tv_next_steep_three).performClick();

		// questionnaire: the interest 运动 and the last answer to each other question, the one on
		// education skipped
		ActivityController<AnswerQuetionActivity> answersController = Robolectric.buildActivity(
				AnswerQuetionActivity.class, started(reg, AnswerQuetionActivity.class)).setup();
		final AnswerQuetionActivity answers = answersController.get();
		final ViewGroup pager = (ViewGroup) answers.findViewById(R.id.answer_pager);
		// The pager gets pages only once the questions have loaded.
		waitFor(() -> pager.getChildCount() > 0);
		List<QuestionInfo> asked = answers.answerList;
		for (int page = 0; page < asked.size(); page++) {
			// Each page's fragment is created on the looper, so it is looked for after idling,
			// found by its "page" argument.
			shadowOf(Looper.getMainLooper()).idle();
			View shown = null;
			for (Fragment f : answers.getSupportFragmentManager().getFragments())
				if (f instanceof AnswerFragment && f.getArguments().getInt("page") == page) shown = f.getView();
			// Pages must appear in the same order as answerList.
			assertEquals(asked.get(page).question, ((TextView) shown.findViewById(R.id.answer_question)).getText());
			ViewGroup options = (ViewGroup) shown.findViewById(R.id.answer_list);
			if ("education".equals(asked.get(page).slug)) shown.findViewById(R.id.answer_skip).performClick();
			else if ("interest".equals(asked.get(page).slug)) options.getChildAt(3).performClick(); // 上网 宠物 读书 运动
			else options.getChildAt(options.getChildCount() - 1).performClick();
		}
		// After the last page the questionnaire opens Main and closes itself.
		started(answers, MainActivity.class);
		assertTrue(answers.isFinishing());
		// Both controllers are taken through pause, stop and destroy, so the two screens'
		// lifecycles end before the profile checks.
		answersController.pause().stop().destroy();
		regController.pause().stop().destroy();

		// the profile loaded on the way to the main screen already holds everything she gave
		assertEquals("小雨", UserService._user().nickname);
		// The one avatar from the camera step is the only photo.
		assertEquals(1, UserService._user().photoes.size());
		assertEquals(2, UserService._user().tags.size()); // character and interests
		assertTrue(UserService._user().tags.contains("运动"));
		// Education stays at "0" because its question was skipped, while wedlock was answered and
		// so differs from "0".
		assertEquals("0", UserService._user().education);
		assertNotEquals("0", UserService._user().wedlock);
		assertEquals(question, UserService.getQuerycustomquestion().getQuestion());
		// Only the skipped education question is still pending from registration.
		List<QuestionInfo> left = UserService.getQuetionforReg();
		assertEquals(1, left.size());
		assertEquals("education", left.get(0).slug);
	}

	@Test
	public void recommendScreenTurnedKeepsOnePage() throws Exception {
		for (int i = 0; i < 2; i++) { // a pair
			// Each registration is followed by a nickname update, so the two women get different
			// names.
			ApiService.registerByMobile("secret", "2", "25");
			ApiService.updateProfile(new JsonObjectWrapper("nickname", "小美" + i));
		}
		// The man registers last, so his is the session the app holds.
		UserService.registration("1", "30");
		ActivityController<RecommendActivity> screen = Robolectric.buildActivity(RecommendActivity.class).setup();
		screen.recreate(); // the phone is turned
		TextView left = (TextView) screen.get().findViewById(R.id.tv_nickname_left);
		// A nickname on the left card shows that the recreated screen has loaded a pair.
		waitFor(() -> left.length() > 0);
		// Recreating the screen must leave one page, not add a second.
		assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void startWithSessionShowsTheDaysPairsOnce() throws Exception {
		List<String> women = new ArrayList<>();
		for (int i = 0; i < 8; i++) { // four pairs
			// Ages 22 to 29; each uid is kept so greetings can be checked by index.
			women.add(ApiService.registerByMobile("secret", "2", String.valueOf(22 + i)).objectForKey("uid").stringValue());
			ApiService.updateProfile(new JsonObjectWrapper("nickname", "小美" + i));
		}
		UserService.registration("1", "30"); // the session of the man who starts the app

		final Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		final RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class,
				started(splash, RecommendActivity.class)).setup().get();
		final TextView left = (TextView) recommend.findViewById(R.id.tv_nickname_left);
		TextView right = (TextView) recommend.findViewById(R.id.tv_nickname_right);
		waitFor(() -> left.length() > 0);
		// Each pair is recorded as "left|right" to tell when the cards change.
		String firstPair = left.getText() + "|" + right.getText();
		assertNotEquals(left.getText(), right.getText());
		assertTrue(((TextView) recommend.findViewById(R.id.tv_reson)).getText().toString().startsWith("推荐理由："));

		// a card says hello to its user, then shows the next pair; 换一组 only shows the next pair
		recommend.findViewById(R.id.rl_recommend_left).performClick();
		waitFor(() -> !firstPair.equals(left.getText() + "|" + right.getText()));
		String secondPair = left.getText() + "|" + right.getText();
		recommend.findViewById(R.id.rl_recommend_right).performClick();
		waitFor(() -> !secondPair.equals(left.getText() + "|" + right.getText()));
		// Changing the group moves to another pair without greeting anyone and keeps the screen
		// open.
		recommend.findViewById(R.id.tv_change_group).performClick();
		assertFalse(recommend.isFinishing());
		Set<String> greeted = new HashSet<>();
		for (int i = 0; i < women.size(); i++)
			if (server.greeted(women.get(i), UserService._uid()))
				greeted.add("小美" + i);
		// Exactly the left of the first pair and the right of the second must be greeted. For
		// example, pairs "小美0|小美1" then "小美2|小美3" give {小美0, 小美3}.
		assertEquals(new HashSet<>(Arrays.asList(firstPair.split("\\|")[0], secondPair.split("\\|")[1])), greeted);
		// Leaving for the main screen closes the recommendation screen.
		recommend.findViewById(R.id.tv_jump_tomian).performClick();
		started(recommend, MainActivity.class);
		assertTrue(recommend.isFinishing());

		// the next start the same day goes straight to the main screen
		Activity again = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// A second start on the same day skips recommendation and opens Main directly.
		started(again, MainActivity.class);
	}
}
