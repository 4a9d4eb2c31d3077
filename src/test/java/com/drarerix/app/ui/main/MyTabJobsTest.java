/*
 * Runs the signed-in user's tab (UserInfoFragment) and the screens it leads to against a
 * BackendServer that setUp gives one woman with a photo, plus the man registered last as the app's
 * user. These screens are the followed, visitors and blacklist lists and the photo viewer. Photos
 * arrive either through ApiService before the tab opens, or through getImageBitMap, which is given
 * PNG files from photoFile. otherWomen adds more users without losing the man's sign-in. rows
 * reads a list fragment's private items field, and viewerScreen and action drive the photo viewer
 * the way taps do. Tests check both the cached UserService user and a fresh getProfile from the
 * server.
 */
package com.drarerix.app.ui.main;

import static com.drarerix.app.Waits.chatThreadDone;
import static com.drarerix.app.Waits.openMyTab;
import static com.drarerix.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.api.ApiService;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.JsonObjectWrapper;
import com.drarerix.app.ui.profile.H6ProfileActivity;
import com.drarerix.app.ui.profile.LikeActivity;
import com.drarerix.app.ui.profile.LikeFragment;
import com.drarerix.app.ui.profile.LookActivity;
import com.drarerix.app.ui.profile.LookFragment;
import com.drarerix.app.ui.showphoto.PhotoNewActivity;
import com.drarerix.app.ui.showphoto.WishPotoActionDialog;
import com.drarerix.app.util.EventDispatcher;
import com.drarerix.app.util.PreferenceCache;
import com.drarerix.app.util.XmppConnectionManager;
import com.drarerix.server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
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

/**
 * My tab against the backend stand-in: a new man who follows a woman and was visited by her sees his
 * counts, uploads photos, sets one as avatar and deletes another (on the tab and in the photo viewer, which
 * also saves them and invites her to upload more), and pages through his followed, visitors and black lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest {
	private BackendServer server;
	/**
	 * peerUid is the woman registered first; myUid is the man, who is signed in for the whole
	 * test.
	 */
	private String peerUid, myUid;

	@Before
	public void setUp() throws Exception {
		server = new BackendServer();
		server.start(0, 0);
		server.applySettings();
		peerUid = ApiService.registerByMobile("secret", "2", "25").objectForKey("uid").stringValue();
		ApiService.updateProfile(new JsonObjectWrapper("nickname", "小美"));
		// Four raw bytes, Base64-encoded without line breaks, are uploaded as her one png photo.
		// Her profile grid therefore shows a photo plus the invite cell.
		ApiService.uploadPhoto(Base64.encodeToString(new byte[]{1, 2, 3, 4}, Base64.NO_WRAP), "png", false);
		UserService.registration("1", "26");
		myUid = UserService._uid();
		UserService.getProfile(myUid);
	}

	@After
	public void tearDown() throws Exception {
		chatThreadDone(); // the server stops with no chat login under way
		XmppConnectionManager.closeConnection();
		server.stop();
	}

	/**
	 * Writes a 40×40 ARGB_8888 bitmap as a PNG at quality 100 to the app's cache directory,
	 * overwriting any file of that name. Returns the absolute path that getImageBitMap takes.
	 */
	private static String photoFile(String name) throws Exception {
		File file = new File(MyApp.getAppContext().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getAbsolutePath();
	}

	@Test
	public void tabShowsCounts() throws Exception {
		ApiService.likeUser(peerUid); // followed before the tab was built: no event 113 reached it
		UserInfoFragment fragment = openMyTab(); // the cached user (0 followed), then reloaded
		TextView followed = (TextView) fragment.getView().findViewById(R.id.user_my_like);
		waitFor(() -> "1".equals(followed.getText().toString()));
		assertEquals(UserService._user().nickname, ((TextView) fragment.getView().findViewById(R.id.tv_user_name)).getText().toString());
		ApiService.updateProfile(new JsonObjectWrapper("nickname", "阿强"));
		fragment.onActivityResult(100, android.app.Activity.RESULT_OK, null); // back from editing the profile: reloads
		waitFor(() -> "阿强".equals(((TextView) fragment.getView().findViewById(R.id.tv_user_name)).getText().toString()));
	}

	/** Sends what a follow on a profile screen sends; returns by how much the cached follow count grew. */
	private static int followEventCounted() {
		// Sends a type 113 event and runs the main looper so listeners posted there run. Returns
		// the change in like_nums; with two tabs still registered, for example, the result is 2.
		int before = UserService._user().like_nums;
		Bundle followed = new Bundle();
		followed.putInt("type", 113);
		EventDispatcher.getInstance().notifyEvent(followed);
		shadowOf(Looper.getMainLooper()).idle();
		return UserService._user().like_nums - before;
	}

	@Test
	public void closedMyTabNoLongerCountsFollows() throws Exception {
		UserInfoFragment closed = openMyTab();
		int open = followEventCounted(); // once by each my tab still open, this one too
		// After the removed tab, exactly one fewer listener counts the follow, so a tab that goes
		// away must stop listening.
		closed.getFragmentManager().beginTransaction().remove(closed).commitNow(); // that screen went away
		assertEquals(open - 1, followEventCounted());
	}

	@Test
	public void uploadsSetsAvatarAndDeletesOwnPhotos() throws Exception {
		UserInfoFragment fragment = openMyTab();
		// before is read rather than assumed, so the cell count below works whatever the man
		// already had.
		int before = UserService._user().photoes.size();
		fragment.getImageBitMap(photoFile("a.png"), null);
		// An upload is done once the server's photo is in the cached user and currentPhoto is
		// cleared. Waiting for both keeps the second upload from overlapping the first.
		waitFor(() -> UserService._user().photoes.size() == before + 1 && fragment.currentPhoto == null);
		fragment.getImageBitMap(photoFile("b.png"), null);
		waitFor(() -> UserService._user().photoes.size() == before + 2 && fragment.currentPhoto == null);
		LinearLayout cells = (LinearLayout) fragment.getView().findViewById(R.id.my_photo_list);
		// With before = 0 this is 3: two photos and the add cell.
		assertEquals(before + 3, cells.getChildCount()); // photos and the add cell

		// The second uploaded photo sits at index before + 1; its id and pic_m are kept to check
		// the avatar and the delete.
		String second = UserService._user().photoes.get(before + 1).id;
		fragment.selectedPhotoId = second;
		String secondUrl = UserService._user().photoes.get(before + 1).pic_m;
		new UserInfoPhotoOptionListener(fragment, "1").onClick(null, 0); // set as avatar
		waitFor(() -> !fragment.avatarChanged && secondUrl.equals(UserService._user().avatar));
		assertEquals(second, UserService.getProfile(myUid).photoes.get(before + 1).id); // the order stays

		// The delete confirmation acts on selectedPhotoId, so the same photo is selected for it.
		fragment.selectedPhotoId = second;
		new UserInfoDeleteConfirmListener(fragment).onClick(null); // confirmed delete
		waitFor(() -> UserService._user().photoes.size() == before + 1);
		// The server's profile must agree with the cached one after the delete.
		assertEquals(before + 1, UserService.getProfile(myUid).photoes.size());
	}

	/** Registers n other women, each doing what `each` does while signed in as herself; I stay signed in. Returns their uids. */
	private static List<String> otherWomen(int n, Runnable each) {
		// Each registerByMobile signs in as the new woman, so each run of `each` acts as her.
		// Restoring the saved token after the loop makes later calls act as the man again.
		Object myToken = PreferenceCache.objectForKey("access_token");
		List<String> uids = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			uids.add(ApiService.registerByMobile("secret", "2", "24").objectForKey("uid").stringValue());
			each.run();
		}
		PreferenceCache.saveObject("access_token", myToken);
		return uids;
	}

	/**
	 * Reads the private field items from the fragment in fragment_content_id by reflection. It
	 * throws NoSuchFieldException if that fragment's class declares no such field.
	 */
	private static List<?> rows(android.app.Activity activity) throws Exception {
		Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_content_id);
		java.lang.reflect.Field items = fragment.getClass().getDeclaredField("items");
		items.setAccessible(true);
		return (List<?>) items.get(fragment);
	}

	@Test
	public void listsFollowedVisitorsAndBlackList() throws Exception {
		// This gives one row in each list: the peer as followed, the peer again as reported (the
		// blacklist, mode 4), and the new woman as a visitor (mode 1).
		ApiService.likeUser(peerUid);
		ApiService.reportUser(peerUid, "1");
		otherWomen(1, () -> ApiService.getProfile(myUid)); // another woman views my profile

		LikeActivity followed = Robolectric.buildActivity(LikeActivity.class).setup().get();
		waitFor(() -> rows(followed).size() == 1);
		LookActivity visitors = Robolectric.buildActivity(LookActivity.class, new Intent().putExtra("mode", 1)).setup().get();
		waitFor(() -> rows(visitors).size() == 1);
		LookActivity black = Robolectric.buildActivity(LookActivity.class, new Intent().putExtra("mode", 4)).setup().get();
		waitFor(() -> rows(black).size() == 1);
	}

	/** The resource the portrait of a followed row was made from (-1 for a loaded photo). */
	private static int portrait(RecyclerView rows, int row) {
		// The shadow records the resource a drawable was made from, which tells the placeholder
		// apart from a loaded photo.
		return shadowOf(((ImageView) rows.getChildAt(row).findViewById(R.id.user_like_portrait)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void followedRowsWithoutPhotoShowTheDefaultAvatarWhenScrolled() throws Exception {
		// Nineteen women without a photo plus the peer make 20 followed rows.
		for (String uid : otherWomen(19, () -> { })) // women without a photo
			ApiService.likeUser(uid);
		ApiService.likeUser(peerUid); // newest first: 小美 and her photo take the first row
		LikeActivity followed = Robolectric.buildActivity(LikeActivity.class).setup().get();
		RecyclerView rows = ((LikeFragment) followed.getSupportFragmentManager().findFragmentById(R.id.fragment_content_id))
				.getRecyclerView2().getRecyclerView();
		waitFor(() -> rows.getChildCount() > 0);
		int placeholder = R.mipmap.default_circle_gril; // a man's lists
		// The first row's photo has to finish loading before scrolling, or the check below would
		// prove nothing.
		waitFor(() -> portrait(rows, 0) != placeholder);
		// Scrolling one screen height recycles her row's holder for a woman without a photo. Every
		// visible row must then show the placeholder, so a reused holder must not keep her photo.
		rows.scrollBy(0, rows.getHeight()); // her row is drawn again for a woman further down
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < rows.getChildCount(); i++)
			assertEquals(placeholder, portrait(rows, i));
	}

	@Test
	public void visitorsRefreshFromTheFirstPageAfterMore() throws Exception {
		// Twenty-one visitors fill one page of 20 with one left over for the next page.
		otherWomen(21, () -> ApiService.getProfile(myUid)); // 21 women view my profile: a page of 20 and one more
		LookActivity visitors = Robolectric.buildActivity(LookActivity.class, new Intent().putExtra("mode", 1)).setup().get();
		waitFor(() -> rows(visitors).size() == 20);
		LookFragment list = (LookFragment) visitors.getSupportFragmentManager().findFragmentById(R.id.fragment_content_id);
		list.onMoreAsked(20, 1, 19); // scrolled to the end
		waitFor(() -> rows(visitors).size() == 21);
		// A refresh reloads the first page in place of the list, so the count falls from 21 back
		// to 20.
		list.onRefresh(); // pulled down
		waitFor(() -> rows(visitors).size() == 20);
	}

	/** Opens the photo viewer as a tap on the tab's photo cell does. */
	private static ActivityController<PhotoNewActivity> viewerScreen(UserInfoFragment tab, int cell) {
		((LinearLayout) tab.getView().findViewById(R.id.my_photo_list)).getChildAt(cell).findViewById(R.id.iv_image).performClick();
		return Robolectric.buildActivity(PhotoNewActivity.class, shadowOf(tab.getActivity()).getNextStartedActivity()).setup();
	}

	private static PhotoNewActivity viewer(UserInfoFragment tab, int cell) {
		return viewerScreen(tab, cell).get();
	}

	/** Long-presses the viewer's current photo and picks a row of the action sheet. */
	private static void action(PhotoNewActivity viewer, int row) {
		// Finds the current page's fragment by the ViewPager fragment tag "android:switcher:<pager
		// id>:<position>" and long-presses its image. It then runs the looper so the action sheet
		// is attached, and clicks the row in every WishPotoActionDialog it finds.
		int page = ((ViewPager) viewer.findViewById(R.id.photo_id)).getCurrentItem();
		viewer.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.photo_id + ":" + page)
				.getView().findViewById(R.id.my_photo_image).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment fragment : viewer.getSupportFragmentManager().getFragments())
			if (fragment instanceof WishPotoActionDialog)
				fragment.getView().findViewById(row).performClick();
	}

	@Test
	public void photoViewerSavesSetsAvatarDeletesAndInvites() throws Exception {
		// Two uploaded photos plus the add cell make the 3 cells waited for below.
		for (int i = 0; i < 2; i++)
			ApiService.uploadPhoto(Base64.encodeToString(new byte[]{1, 2, 3, 4}, Base64.NO_WRAP), "png", false);
		UserInfoFragment tab = openMyTab();
		LinearLayout cells = (LinearLayout) tab.getView().findViewById(R.id.my_photo_list);
		waitFor(() -> cells.getChildCount() == 3);

		// another user's photo: pulling past her last photo offers to invite her
		H6ProfileActivity profile = Robolectric.buildActivity(H6ProfileActivity.class,
				new Intent().putExtra(H6ProfileActivity.UID_KEY, peerUid).putExtra(H6ProfileActivity.NICK_NAME_KEY, "小美")).setup().get();
		GridView grid = (GridView) profile.findViewById(R.id.me_gridview);
		waitFor(() -> grid.getChildCount() == 2); // her photo and the invite cell
		grid.getChildAt(0).findViewById(R.id.iv).performClick();
		PhotoNewActivity hers = Robolectric.buildActivity(PhotoNewActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
		ViewPager pager = (ViewPager) hers.findViewById(R.id.photo_id);
		// A fake drag with no movement, on her only photo, counts as pulling past the last one and
		// brings up the invite dialog.
		pager.beginFakeDrag();
		pager.endFakeDrag();
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick(); // 邀请上传
		waitFor(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server must have recorded the invite from me to her, not only shown the toast.
		assertTrue(server.photoInvited(peerUid, myUid));

		// own photos: save, set as avatar, delete
		String second = UserService._user().photoes.get(1).id;
		PhotoNewActivity mine = viewer(tab, 1);
		action(mine, R.id.tv_save_pictrue_me);
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已经保存在"));
		// The toast ends with the saved file's path, which must be an existing file.
		assertTrue(new File(ShadowToast.getTextOfLatestToast().substring("图片已经保存在".length())).isFile());
		String secondUrl = UserService._user().photoes.get(1).pic_m;
		action(mine, R.id.tv_set2Head_pictrue);
		// Setting the avatar finishes the viewer and the cached avatar becomes the second photo's
		// pic_m.
		waitFor(() -> mine.isFinishing() && secondUrl.equals(UserService._user().avatar));

		PhotoNewActivity again = viewer(tab, 0); // the first cell still opens the first photo
		action(again, R.id.tv_delete_pictrue);
		// Deleting the first photo leaves one photo and the add cell; the server keeps only the
		// second photo.
		waitFor(() -> again.isFinishing() && cells.getChildCount() == 2);
		assertEquals(1, UserService.getProfile(myUid).photoes.size());
		assertEquals(second, UserService.getProfile(myUid).photoes.get(0).id);
	}

	@Test
	public void viewerGivenAnotherListShowsItsPhotos() throws Exception {
		ApiService.uploadPhoto(Base64.encodeToString(new byte[]{1, 2, 3, 4}, Base64.NO_WRAP), "png", false);
		UserInfoFragment tab = openMyTab();
		waitFor(() -> ((LinearLayout) tab.getView().findViewById(R.id.my_photo_list)).getChildCount() == 2);
		ActivityController<PhotoNewActivity> viewer = viewerScreen(tab, 0);
		String other = "http://127.0.0.1:1/other.png";
		// The new intent's json holds a one-photo list. After a looper pass the viewer must show
		// exactly that one page, whose photoUrl argument is its pic.
		viewer.newIntent(new Intent().putExtra("json",
				"[{\"id\":\"9\",\"pic\":\"" + other + "\",\"pic_s\":\"" + other + "\",\"status\":\"1\"}]"));
		shadowOf(Looper.getMainLooper()).idle();
		List<Fragment> shown = viewer.get().getSupportFragmentManager().getFragments();
		assertEquals(1, shown.size());
		assertEquals(other, shown.get(0).getArguments().getString("photoUrl"));
	}

	@Test
	public void savingWithoutNetworkSaysItFailed() throws Exception {
		ApiService.uploadPhoto(Base64.encodeToString(new byte[]{1, 2, 3, 4}, Base64.NO_WRAP), "png", false);
		UserInfoFragment tab = openMyTab();
		waitFor(() -> ((LinearLayout) tab.getView().findViewById(R.id.my_photo_list)).getChildCount() == 2);
		PhotoNewActivity mine = viewer(tab, 0);
		server.stop(); // the network is gone
		action(mine, R.id.tv_save_pictrue_me);
		waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast())); // not the folder as the saved file
	}
}
