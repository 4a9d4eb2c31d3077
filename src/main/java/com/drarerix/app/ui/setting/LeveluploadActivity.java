/*
 * Lets the user photograph the front of an ID card and submit it, with each step decided by
 * idcard_status on UserService._user(). populateData makes the photo area tappable unless the
 * status is "accept". A tap either starts the system camera with request code 2800 or, if that
 * throws, CamaraActivity with 2801. onActivityResult decodes the resulting file through
 * AppHelper.processImg and passes it to callbackFromSelectPhoto, which stores it in photoBitmap
 * and shows it. The commit bar calls startUpload, which closes the screen for "wait" or "accept",
 * asks for confirmation when a photo is held, and otherwise asks the user to take one first.
 */
package com.drarerix.app.ui.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarerix.app.R;
import com.drarerix.app.api.AppHelper;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.ui.userinfo.CamaraActivity;
import com.drarerix.app.widget.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class LeveluploadActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout commitLayout;
	private View leftPhotoView;
	
	/**
	 * The photo taken last, or null until one returns; startUpload picks its dialog from this.
	 */
	Bitmap photoBitmap = null;

	private void initViews() {
		commitLayout = (RelativeLayout) findViewById(R.id.rl_bottom_commit);
		commitLayout.setOnClickListener(this);
		getToolbarLayout().backEnable(true);
		getToolbarLayout().showAsUpEnable(true);
		getToolbarLayout().setTitle("缘缘认证");
	}
	
	/**
	 * Recycles the bitmap it held before taking the new one, so at most one photo bitmap is kept
	 * alive; leftPhotoView must already be found, which onCreate does before any result can
	 * arrive.
	 */
	public void callbackFromSelectPhoto(Bitmap photo) {
	
		if (photoBitmap != null) {

			photoBitmap.recycle();
			photoBitmap = null;
		}
		
		photoBitmap = photo;
		
		ImageView imgView = ((ImageView) leftPhotoView.findViewById(R.id.photo_1));
		imgView.setImageBitmap(photoBitmap);
	}
	
	
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK is handled, so a cancelled capture keeps the earlier photo. Code 2800
		// reads the fixed file the camera intent was told to write, while 2801 reads the path
		// returned in the "data" extra.
		if(resultCode == RESULT_OK) {
			
			if (requestCode == 2800) {
				
				Bitmap bitmap = AppHelper.processImg(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "aiba_cam.jpg");
				
				callbackFromSelectPhoto(bitmap);

			} else if (requestCode==2801){
				
				if (data != null) {
					
					String fileName = data.getStringExtra("data");
					
					Bitmap bitmap = AppHelper.processImg(fileName);
					
					callbackFromSelectPhoto(bitmap);
					
				}

			}
			
		}
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftphoto:
			
			// A status that is not null, empty or "fail" means a card is already on record: "wait"
			// shows a waiting notice, and any other such value, for example "accept", makes the
			// tap do nothing. Null, empty or "fail" opens the capture flow.
			if (UserService._user().idcard_status != null && !UserService._user().idcard_status.equals("fail") && !UserService._user().idcard_status.equals("")) {
				
				if (UserService._user().idcard_status.equals("wait")) {
					MessageDialog dialog = new MessageDialog(this);
					dialog.setMessage("身份证正在提交认证中，请等待");
					dialog.btnRight("确定", new LevelUploadEmptyClickListener(this));
					dialog.show();
				}
				
			} else {
				showPickPhotoFrom();
			}
			
			break;
		case R.id.rl_bottom_commit:
			
			startUpload();
			
			break;

		default:
			break;
		}

	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_levelupload);
		initViews();
		// Must be looked up before populateData, which attaches or removes this view's click
		// listener.
		leftPhotoView = findViewById(R.id.leftphoto);
		populateData();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
		com.a.b.j.onPause(this, "YOUR_APP_KEY");
	}

	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
		com.a.b.j.onResume(this, "YOUR_APP_KEY");
	}


	public void populateData() {

		// "wait" shows the complete icon but keeps the area clickable, so onClick can show the
		// waiting notice. "accept" shows the icon and removes the listener. Every other status
		// leaves the area clickable for capture.
		ImageView uploadImgView = (ImageView) findViewById(R.id.upload_1);
		
		if ("wait".equals(UserService._user().idcard_status)) {
			uploadImgView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.complete));
			leftPhotoView.setOnClickListener(this);
		} else if ("accept".equals(UserService._user().idcard_status)) {
			uploadImgView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.complete));
			leftPhotoView.setOnClickListener(null);
		} else {
			leftPhotoView.setOnClickListener(this);
		}
		
	}
	
	public void showAlert() {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setMessage("身份证资料提交成功!");
		dialog.btnRight("确定", new UploadCloseClickListener(this));
		dialog.show();
	}

	public void showPickPhotoFrom() {
		// 直接打开相机
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// This path must match the one read back in onActivityResult for 2800.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "aiba_cam.jpg")));
			startActivityForResult(intent, 2800);
		} catch (Exception e) {
			Intent intent = new Intent(this, CamaraActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(intent, 2801);
		}
	}
	
	public void startUpload() {
		
		// A card that is waiting or accepted needs no new upload, so commit only closes the
		// screen.
		if ("wait".equals(UserService._user().idcard_status) || "accept".equals(UserService._user().idcard_status)) {
			finish();
			return;
		}
		
		if (photoBitmap != null) {
			
			MessageDialog dialog = new MessageDialog(this);
			
			dialog.setMessage("是否确认提交您拍摄的身份证资料");
			
			dialog.btnRight("提交", new UploadSubmitClickListener(this));
			dialog.btnLeft("取消", null);
			dialog.show();
			
		} else {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setMessage("请先拍摄身份证正面!");
			dialog.btnRight("确定", new UploadIgnoreClickListener(this));
			dialog.show();
		}

	}
}
