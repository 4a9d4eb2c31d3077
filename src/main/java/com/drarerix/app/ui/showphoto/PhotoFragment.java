/*
 * Shows one photo of a pager with an index/total label. The arguments read in onCreate drive the
 * rest: photoUrl for loading, total for the delete rule, status for the avatar rule and the invite
 * flag for which action menu appears. showActionDialog adds a WishPotoActionDialog over the
 * content, and the dialog's choices come back through wishDialog.
 */
package com.drarerix.app.ui.showphoto;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.util.ImageDisplayRequest;
import com.drarerix.app.util.ImageDownloadTask;
import com.drarerix.app.widget.MessageDialog;
import com.drarerix.app.widget.MessageUtils;

public class PhotoFragment extends Fragment implements View.OnClickListener, WishDialogCallback {
	public static String inviteKey = "isInvite";
	private ImageView photoImage;
	ProgressBar progressBar;
	int index;
	int total;
	TextView numText;
	String photoUrl;
	String photoId;
	private View contentView;
	private boolean invite;
	private String status;
	View rootView;
	
	/**
	 * Adds the menu as a plain fragment on android.R.id.content and registers this fragment as its
	 * callback before the transaction commits.
	 */
	final void showActionDialog() {

		FragmentTransaction fs = getActivity().getSupportFragmentManager().beginTransaction();
		WishPotoActionDialog wishDialog = new WishPotoActionDialog();
		wishDialog.setCallback(this);
		Bundle args = new Bundle();

		// The dialog reads this flag as its othersPhoto value. When invite is false, it shows the
		// layout with delete and set-avatar.
		args.putBoolean(WishPotoActionDialog.VIEW_TYPE_KEY, invite);
		wishDialog.setArguments(args);
		fs.add(android.R.id.content, wishDialog).commit();

	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		rootView = getView();
		numText = (TextView) rootView.findViewById(R.id.num);
		numText.setText(index + "/" + total);
		photoImage = (ImageView) rootView.findViewById(R.id.my_photo_image);
		// Fixes the height to the screen width before the image loads.
		photoImage.getLayoutParams().height = MyApp.screenWidth;
		ImageDisplayRequest displayRequest = ImageDisplayRequest.newInstance();
		displayRequest.setLoadingListener(new PhotoLoadingListener(this));
		// Both branches issue the same request, so gender does not change how the photo loads.
		if ("1".equals(UserService._user().gender)) {
			
			
			displayRequest.setDisplay(photoImage).setUrl(photoUrl).load();
		} else {
			displayRequest.setDisplay(photoImage).setUrl(photoUrl).load();
		}
		photoImage.setOnClickListener(this);
		photoImage.setOnLongClickListener(new PhotoLongClickListener(this));

		// Taps on the photo or on the root view finish the activity; the three menu ids handled in
		// onClick do nothing.
		rootView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_photo_image:
			getActivity().finish();
			break;
		case R.id.save_pictrue:// save picture
			break;
		case R.id.set_to_head_pictrue:
			break;
		case R.id.delete_pictrue:
			break;

		default:
			getActivity().finish();
			break;
		}

	}

	/**
	 * Runs before onActivityCreated, so the fields used there are already set. The arguments
	 * Bundle must be non-null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		photoUrl = args.getString("photoUrl");
		index = args.getInt("id");
		total = args.getInt("total");
		photoId = args.getString("photoId");
		invite = args.getBoolean(inviteKey);
		status = args.getString("status");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		contentView = inflater.inflate(R.layout.fragment_photo, container, false);
		progressBar = (ProgressBar) contentView.findViewById(R.id.pb_progressbar);
		return contentView;
	}

	/**
	 * Type 1 sets the avatar only when status is "1", and otherwise shows a message dialog. Type 2
	 * deletes unless this is the only photo (total 1). Type 3 downloads photoUrl into the download
	 * path. Types 1 and 2 run PhotoActionTask on the thread pool with the type as argument.
	 */
	@Override
	public void wishDialog(int type) {
		
		switch (type) {
		
		case 1: // set as avatar
			
			if("1".equals(this.status)){
				PhotoActionTask avatarTask= new PhotoActionTask(this);
				avatarTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
				}
 			else{
 				
 				MessageDialog dialog= new  MessageDialog(getActivity());
 				dialog.setMessage(R.string.remindcanotdelphoto);
 				dialog.btnRight(R.string.confirm, null);
 				dialog.widthSize(MyApp.screenWidth*3/4);
				dialog.show();
							}
 			
 			break;
		case 2: // delete photo
			
			if(this.total == 1){
				
				MessageUtils.makeText("必须保留一张照片");
				break;
				
			}
			PhotoActionTask deleteTask= new PhotoActionTask(this);		
			deleteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 2);
			
			break;
		case 3: // save photo
			ImageDownloadTask saveTask =new PhotoSaveResultListener(this);
			saveTask.setDownLoadPath(AppUtils.getPath("download"));
			saveTask.execute(this.photoUrl);
			break;

		}
	
	}
	
	
}
