/*
 * Runs the app's image-picking screens under Robolectric while the test supplies the device side.
 * ImageIO writes JPEG files on the external storage path, a content provider declared here answers
 * media store queries, and a listener installed on BitmapLoaderManager catches each picked image.
 * The static crop flag decides whether the grid hands its pick straight to the listener or starts
 * the crop screen, so each test sets it first. The my-tab test also runs the backend server and
 * drains the chat thread before stopping it.
 */
package com.drarerix.app.image;

import static com.drarerix.app.Waits.chatThreadDone;
import static com.drarerix.app.Waits.openMyTab;
import static com.drarerix.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.image.clippic.ClipPictrueActivity;
import com.drarerix.app.image.customview.ClipImageLayout;
import com.drarerix.app.ui.main.UserInfoFragment;
import com.drarerix.app.util.XmppConnectionManager;
import com.drarerix.server.BackendServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Picking an image: the album lists the media store's folders, the grid gives back one image
 * (straight, or through the crop screen), and the camera's photo comes back turned by its EXIF
 * degree. The test is the device: it writes the pictures, fills the media store and answers the
 * camera intent.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickJobsTest {
	/**
	 * Each delivered image as "path uri"; tests split on the space to get the path back. JUnit
	 * makes a new instance per test, so the list starts empty.
	 */
	private final List<String> arrived = new ArrayList<>();

	@Before
	public void setUp() {
		// Set before each test so that code asking for the external storage state sees it mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BitmapLoaderManager.getInstance().setLoadBitmap((path, uri) -> arrived.add(path + " " + uri));
	}

	/** A w x h JPEG, as a phone's camera writes it, with the given EXIF orientation (0: none). */
	private static String picture(File file, int w, int h, int orientation) throws Exception {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", file);
		if (orientation != 0) {
			ExifInterface exif = new ExifInterface(file.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
			exif.saveAttributes();
		}
		return file.getPath();
	}

	private static String picture(String folder, String name, int w, int h) throws Exception {
		// Example: ("DCIM/Camera", "a1.jpg") gives <external storage>/DCIM/Camera/a1.jpg, and the
		// album lists it under the last folder part, "Camera".
		return picture(new File(Environment.getExternalStorageDirectory(), folder + "/" + name), w, h, 0);
	}

	/** The device's media store, read-only here: insertImage gets no uri back. */
	public static class MediaStoreStandIn extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance. Every query gets this same
		 * cursor, whatever its projection, selection or order.
		 */
		static MatrixCursor rows;

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return rows; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** The media store holds these pictures, with ids 1, 2, ... */
	private static void mediaStore(String... paths) {
		// Only the _ID and DATA columns exist, so the app can read nothing else from a row.
		MediaStoreStandIn.rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
		for (int i = 0; i < paths.length; i++) {
			MediaStoreStandIn.rows.addRow(new Object[]{i + 1, paths[i]});
		}
		// Registering under MediaStore.AUTHORITY sends the app's media store queries to this
		// provider.
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
	}

	/** Opens the album the caller started, waits for the folders and taps the one named folder. */
	private static GridImageActivity openFolder(Intent albumIntent, String folder) throws Exception {
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
		waitFor(() -> album.albumList.getAdapter() != null);
		int position = 0;
		// Searches the folders in order by name. A name the media store lacks runs past the end
		// and throws IndexOutOfBoundsException.
		while (!folder.equals(((FolderBean) album.folderBeans.get(position)).getFolderName())) {
			position++;
		}
		album.albumList.performItemClick(null, position, position);
		// The album closes itself on the tap. The grid is then built from the intent the album
		// started, so it receives whatever the album put there.
		assertTrue(album.isFinishing());
		GridImageActivity grid = Robolectric.buildActivity(GridImageActivity.class,
				shadowOf(album).getNextStartedActivity()).setup().get();
		// Runs the grid's posted main-thread work so its cells exist before tapCell looks them up.
		shadowOf(Looper.getMainLooper()).idle();
		return grid;
	}

	private static void tapCell(GridImageActivity grid, int position) {
		GridView cells = (GridView) grid.findViewById(R.id.child_grid);
		// getChildAt counts on-screen children, which match adapter positions only because these
		// grids are never scrolled.
		cells.getChildAt(position).findViewById(R.id.child_show_image).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void confirm(GridImageActivity grid) {
		grid.findViewById(R.id.select_sure).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void albumGivesOneImageStraightBack() throws Exception {
		String first = picture("DCIM/Camera", "a1.jpg", 64, 48);
		String second = picture("DCIM/Camera", "a2.jpg", 64, 48);
		// The Download picture sits between the two, so the Camera folder must filter it out. The
		// ids are first 1, Download 2 and second 3, and the grid shows only the two Camera
		// pictures.
		mediaStore(first, picture("Download", "a3.jpg", 64, 48), second);
		BitmapLoaderManager.crop = false; // as the chat asks: no crop

		GridImageActivity grid = openFolder(new Intent(), "Camera");
		assertEquals(2, ((GridView) grid.findViewById(R.id.child_grid)).getAdapter().getCount());
		// Confirming with nothing selected only shows a toast.
		confirm(grid);
		assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
		tapCell(grid, 0);
		// The second tap is refused with a toast, so cell 0 stays the only selection and confirm
		// delivers the first picture with id 1.
		tapCell(grid, 1);
		assertEquals("只能选择一张哦", ShadowToast.getTextOfLatestToast());
		confirm(grid);
		assertEquals(1, arrived.size());
		assertEquals(first + " " + MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", arrived.get(0));
		assertTrue(grid.isFinishing());
	}

	@Test
	public void showImageScreenKeepsTheSelectionWhenItsCellIsDrawnAgain() throws Exception {
		ArrayList<ImageBean> beans = new ArrayList<>();
		for (String name : new String[]{"e1.jpg", "e2.jpg"}) {
			ImageBean bean = new ImageBean();
			bean.imagePath = picture("DCIM/Camera", name, 64, 48);
			// Content uris ending in 0 and 1, so the delivered uri shows which bean came back.
			bean.setImageUri("content://media/external/images/media/" + beans.size());
			beans.add(bean);
		}
		BitmapLoaderManager.crop = false;
		ShowImageActivity screen = Robolectric.buildActivity(ShowImageActivity.class,
				new Intent().putParcelableArrayListExtra("data", beans)).setup().get();
		GridView cells = (GridView) screen.findViewById(R.id.child_grid);
		cells.getChildAt(0).findViewById(R.id.child_image).performClick();
		cells.getAdapter().getView(0, cells.getChildAt(1), cells); // scrolled back: cell 0 drawn in cell 1's unchecked box
		// The reused view now shows bean 0, so its box must follow bean 0's selection rather than
		// the state cell 1 left in it.
		assertTrue(((CheckBox) cells.getChildAt(1).findViewById(R.id.child_checkbox)).isChecked());
		shadowOf(screen).clickMenuItem(R.id.choose_photo_id); // 完成
		assertEquals(beans.get(0).getImagepath() + " content://media/external/images/media/0", arrived.get(0));
	}

	@Test
	public void myTabGetsTheCroppedImage() throws Exception {
		BackendServer server = new BackendServer();
		server.start(0, 0);
		server.applySettings();
		try {
			// Registers a user on the started server and loads the profile, so the tab has a
			// cached user to replace.
			UserService.registration("1", "26");
			UserService.getProfile(UserService._uid());
			mediaStore(picture("DCIM/Camera", "b1.jpg", 300, 200));
			UserInfoFragment fragment = openMyTab();
			Activity activity = fragment.getActivity();
			// The photo count before picking; the confirmed crop must raise it by exactly one.
			int before = UserService._user().photoes.size();

			fragment.getView().findViewWithTag("update").performClick(); // the add cell
			((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // 相册
			// Built from the intent the tab itself started, so the album sees the tab's extras
			// instead of an empty intent.
			GridImageActivity grid = openFolder(shadowOf(activity).getNextStartedActivity(), "Camera");
			tapCell(grid, 0);
			confirm(grid);
			Intent crop = shadowOf(grid).getNextStartedActivity();
			assertEquals(ClipPictrueActivity.class.getName(), crop.getComponent().getClassName());

			// One crop screen is cancelled and must finish. A second one, built from the same
			// intent, is confirmed.
			ClipPictrueActivity cancelled = Robolectric.buildActivity(ClipPictrueActivity.class, crop).setup().get();
			cancelled.findViewById(R.id.tv_cancel).performClick();
			assertTrue(cancelled.isFinishing());
			ClipPictrueActivity clip = Robolectric.buildActivity(ClipPictrueActivity.class, crop).setup().get();
			clip.findViewById(R.id.tv_comfirm).performClick();
			assertTrue(clip.isFinishing());
			// The cached user gains the photo first. The profile fetched fresh from the server
			// then shows the upload was stored there too.
			waitFor(() -> UserService._user().photoes.size() == before + 1);
			assertEquals(before + 1, UserService.getProfile(UserService._uid()).photoes.size());
		} finally {
			// Order matters: the chat thread is drained and the connection closed before the
			// server goes away.
			chatThreadDone();
			XmppConnectionManager.closeConnection();
			server.stop();
		}
	}

	/** The camera answers the capture intent by writing a photo where the intent asks, as a device does. */
	private String takePhoto(int w, int h, int orientation) throws Exception {
		// Building the activity makes it start the capture intent for a result at once.
		MyCarmeaActivity camera = Robolectric.buildActivity(MyCarmeaActivity.class).setup().get();
		Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes the photo at EXTRA_OUTPUT's path as a camera app would. The result carries no
		// data because the photo is already in the file.
		picture(new File(output.getPath()), w, h, orientation);
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(camera.isFinishing());
		assertEquals(1, arrived.size());
		return arrived.get(0).split(" ")[0];
	}

	@Test
	public void cameraPhotoComesBackUpright() throws Exception {
		BitmapLoaderManager.crop = false;
		// A 60 x 40 picture tagged ROTATE_90 must come back 40 wide and 60 high, since a quarter
		// turn swaps the sides.
		Bitmap photo = BitmapFactory.decodeFile(takePhoto(60, 40, ExifInterface.ORIENTATION_ROTATE_90));
		assertEquals(40, photo.getWidth());
		assertEquals(60, photo.getHeight());
	}

	@Test
	public void cameraTurnsByTheExifDegree() throws Exception {
		BitmapLoaderManager.crop = false;
		Bitmap photo = BitmapFactory.decodeFile(takePhoto(60, 40, ExifInterface.ORIENTATION_ROTATE_180));
		assertEquals(60, photo.getWidth()); // turned half round, not a quarter
		assertEquals(40, photo.getHeight());
	}

	@Test
	public void cropStartsFromTheFullPictureNotTheGridThumbnail() throws Exception {
		mediaStore(picture("DCIM/Camera", "c1.jpg", 400, 300));
		BitmapLoaderManager.crop = true;
		GridImageActivity grid = openFolder(new Intent(), "Camera");
		ImageView cell = (ImageView) ((GridView) grid.findViewById(R.id.child_grid))
				.getChildAt(0).findViewById(R.id.child_show_image);
		// the grid's thumbnail (sampled by 5) is decoded and cached
		waitFor(() -> ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth() == 400 / 5);
		tapCell(grid, 0);
		confirm(grid);
		ClipPictrueActivity clip = Robolectric.buildActivity(ClipPictrueActivity.class,
				shadowOf(grid).getNextStartedActivity()).setup().get();
		ImageView shown = (ImageView) ((ClipImageLayout) clip.findViewById(R.id.id_clipImageLayout)).getChildAt(0);
		// The crop screen's image is 400 wide, which is the full file, not the 80-pixel thumbnail.
		assertEquals(400, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
		clip.findViewById(R.id.tv_comfirm).performClick();
		Bitmap cropped = BitmapFactory.decodeFile(arrived.get(0).split(" ")[0]);
		assertEquals(cropped.getWidth(), cropped.getHeight()); // the square inside the frame
	}
}
