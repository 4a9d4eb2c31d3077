/*
 * Settings menu fragment. Its rows open other screens: question replies, phone binding, notices,
 * the blacklist view and ID-card upload. It also shows confirm dialogs for clearing the cache and
 * for exiting, and routes the exit flow through a bind-phone prompt when no phone is set. The
 * cache-size display is filled by listSize, which hides the size label, shows a spinner and starts
 * a CacheTask that holds this fragment. getCacheSize adds up the internal cache and the app folder
 * on external storage by walking directories recursively with getFileSize.
 */
package com.drarerix.app.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.BaseFragment;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.cache.CacheUtils;
import com.drarerix.app.ui.profile.LookActivity;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.widget.LoadingDialog;
import com.drarerix.app.widget.MessageDialog;
import com.drarerix.app.widget.MessageUtils;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

public class UserSettingFragmentnew extends BaseFragment implements
		OnClickListener {
	/**
	 * Public and created in onCreateView, so it exists before onActivityCreated or any click
	 * handler uses it.
	 */
	public LoadingDialog loadingDialog;
	private RelativeLayout otherReplyLayout;
	private TextView rightContentText;
	TextView clearCacheText;
	ProgressBar arrowProgressBar;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.user_setting_new, container,
				false);
		loadingDialog = new LoadingDialog(getActivity());
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findView(R.id.rl_about_youyuan).setOnClickListener(this);
		otherReplyLayout = (RelativeLayout)findView(R.id.rl_other_reply);
		// When gender is "1" the reply row is hidden and never gets a listener.
		if("1".equals(UserService._user().gender)){
			otherReplyLayout.setVisibility(View.GONE);
		}else{
			otherReplyLayout.setOnClickListener(this);
		}
		clearCacheText = (TextView)findView(R.id.set_clear_cache_txt);
		arrowProgressBar = (ProgressBar)findView(R.id.arrow_right_progressbar);
		findView(R.id.rl_setting_notice).setOnClickListener(this);
		findView(R.id.rl_user_accreditation).setOnClickListener(this);
		findView(R.id.rl_user_information).setOnClickListener(this);
		rightContentText = (TextView)findView(R.id.tv_right_content);
		// Any non-empty phone replaces the label text with a single space. A null or empty phone
		// leaves the layout's text in place.
		if(UserService._user().phone != null&&UserService._user().phone.length()>0){
			rightContentText.setText(" ");
		}
		findView(R.id.rl_user_black).setOnClickListener(this);
		findView(R.id.rl_setting_clear).setOnClickListener(this);
		findView(R.id.tv_exit_app).setOnClickListener(this);
		// Called last, after clearCacheText and arrowProgressBar are assigned, because listSize
		// uses both.
		listSize();
	}

	private View findView(int id) {
		return contentView.findViewById(id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_other_reply:
			Intent intent = new Intent(getActivity(), QuetionReplayActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_user_information:
			Intent bindIntent = new Intent(getActivity(), BindPhoneActivity.class);
			startActivity(bindIntent);
			break;
		case R.id.rl_setting_notice:
			Intent noticeIntent = new Intent(getActivity(),
					NoticeActivity.class);
			// REORDER_TO_FRONT brings an existing NoticeActivity in the task forward instead of
			// stacking a new one.
			noticeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(noticeIntent);
			break;
		case R.id.rl_setting_clear:
			MessageDialog setdialog = new MessageDialog(getActivity());
			setdialog.setMessage("    确定要清理缓存吗？    ");
			// Only the right button clears. The left button gets a null listener.
			setdialog.btnRight("清理", new SettingCacheClickListener(this));
			setdialog.btnLeft("取消", null);
			setdialog.show();
			break;
		case R.id.rl_user_black:
			Intent blackSetting = new Intent(getActivity(), LookActivity.class);
			blackSetting.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			blackSetting.putExtra("mode", 4);
			startActivity(blackSetting);
			break;
		case R.id.tv_exit_app:
			// A user without a phone is offered binding before exit. Anyone else gets the plain
			// exit confirmation.
			if (UserService._user().phone == null || UserService._user().phone.equals("")) {
				showBindPhoneDialog();
			} else {
		    	showExitDialog();
			}
			break;	
		case R.id.rl_user_accreditation:
			// Checks run in order: accepted, waiting, no profile photo (ph_num 0), then upload.
			// For example, status "fail" with ph_num 3 reaches the upload screen.
			if ("accept".equals(UserService._user().idcard_status)) {
				showMessage("您已经通过实名认证！");
			} else if ("wait".equals(UserService._user().idcard_status)) {
				showMessage("你已经上传了身份证，请耐心等待审核通过!");
			} else if (UserService._user().ph_num == 0) {
				showMessage("进行认证之前必须上传头像！");
			} else {
				if ("fail".equals(UserService._user().idcard_status)) {
					Intent uploadIntent = new Intent(getActivity(), LeveluploadActivity.class);
					uploadIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivityForResult(uploadIntent, 6582);
				} else {
					Intent uploadIntent = new Intent(getActivity(), LeveluploadActivity.class);
					uploadIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivityForResult(uploadIntent, 6582);
				}
			}
			break;
		default:
			break;
		}
	}

	private void showMessage(String text) {
		MessageDialog messageDialog = new MessageDialog(getActivity());
		messageDialog.setMessage(text);
		messageDialog.btnRight("确定", new NoOpClickListener(this));
		messageDialog.show();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored before the request code is looked at.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		case 9092:
			String path = UserService._user().uid + ".3gp";
			loadingDialog.show();
			try {
				UploadManager uploadManager = new UploadManager();
				UploadCompleteListener profileUpdateListener = new UploadCompleteListener(this);
			} catch (Exception e) {
				e.printStackTrace();
				MessageUtils.makeText("" + e.getMessage());
			} finally {
				// finally closes the loading dialog whether or not the block throws.
				loadingDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
	
	private void showBindPhoneDialog() {
		MessageDialog bindPhonedialog = new MessageDialog(getActivity());
		bindPhonedialog.setMessage("为了您的账户安全,建议您绑定手机号后退出");
		bindPhonedialog.btnRight("立即绑定", new BindPhoneClickListener(this));
		bindPhonedialog.btnLeft("马上退出", new ExitAppKeepDataClickListener(this));
		// Dialog width is 80% of the screen width, so 1080 px gives (int) 864.0 = 864 px.
		bindPhonedialog.widthSize((int) (MyApp.screenWidth * 0.8));
		bindPhonedialog.show();
	}

	private void showExitDialog() {
		MessageDialog dialog = new MessageDialog(getActivity());
		dialog.setMessage(R.string.exit_message);
		dialog.btnLeft("确定", new ExitAppClickListener(this));
		dialog.btnRight("取消", null);
		dialog.widthSize((int) (MyApp.screenWidth*0.8));
		dialog.show();
	}
	
	/**
	 * Adds up the lengths of all files under f, descending into subdirectories. A missing path
	 * returns 0, and so does a path where listFiles returns null, such as a plain file. Example: a
	 * directory with a 1000-byte file and a subdirectory holding a 500-byte file gives 1500.
	 */
	private int getFileSize(File f) {
		int size = 0;
		if (f.exists()) {
			File[] flist = f.listFiles();
			if (flist == null) {
				return size;
			}
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getFileSize (flist[i]);
				} else {
					size = (int) (size + flist[i].length());
				}
			}
		}
		return size;
	}

	// Total size in bytes of the internal cache dir and the app's folder on external storage
	final int getCacheSize() {
		int size = 0;
		String baseDir = MyApp.getAppContext().getCacheDir().getAbsolutePath();
		File file = new File(baseDir);
		if (file.exists()) {
			size = getFileSize(file);
		} 

		// The external folder is the storage root plus the package name. It is counted only when
		// storage is MEDIA_MOUNTED and the folder exists.
		String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + MyApp.getAppContext().getPackageName() + File.separator;
		File cache_FileDir = new File(cacheDir);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			if (cache_FileDir.exists()) {
				size += getFileSize(cache_FileDir);
			}
		}
		return size;
	}
	public void clearCache() {
		// Clearing goes through CacheUtils with the application context, not the fragment's
		// activity.
		CacheUtils.clear(MyApp.getAppContext());
	}
	public void listSize(){
		// The spinner replaces the size label until CacheTask reports back.
		arrowProgressBar.setVisibility(View.VISIBLE);
		clearCacheText.setVisibility(View.GONE);
		CacheTask task = new CacheTask(this);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 2);
	}
}
