/*
 * Overlays a photo action menu as a plain fragment and reports the chosen action as a code to the
 * WishDialogCallback. The callback must be given through setCallback before the fragment is added.
 * The view_type argument picks the layout: false shows the own-photo layout with delete, save and
 * set-avatar. True or missing leaves the layouts as inflated, with only the other-photo save and
 * cancel wired.
 */
package com.drarerix.app.ui.showphoto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.app.R;

public class WishPotoActionDialog extends Fragment implements View.OnClickListener {
	
	private View	rootView;
	private View	myLayout;
	private View	otherLayout;

	private WishDialogCallback		listener;
	public static String VIEW_TYPE_KEY = "view_type";
	private Boolean othersPhoto = true;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	  super.onActivityCreated(savedInstanceState);
	  myLayout = rootView.findViewById(R.id.ll_detail_layout_my);
	  otherLayout = rootView.findViewById(R.id.ll_detail_layout_other);
	  
	  View topview = rootView.findViewById(R.id.topview_detail_canel);
	  
	  // Alpha 70 out of 255 dims the top area's background; a tap there closes the menu without
	  // reporting a code.
	  topview.getBackground().setAlpha(70);
	  topview.setOnClickListener(this);
	  Bundle args = getArguments();
	  // Defaults to true when the argument is absent.
	  othersPhoto = args.getBoolean(VIEW_TYPE_KEY,true);
	  if(!othersPhoto){
		  otherLayout.setVisibility(View.GONE);
		  myLayout.setVisibility(View.VISIBLE);
		  rootView.findViewById(R.id.tv_delete_pictrue).setOnClickListener(this);
		  rootView.findViewById(R.id.tv_save_pictrue_me).setOnClickListener(this);
		  rootView.findViewById(R.id.tv_set2Head_pictrue).setOnClickListener(this);
		  rootView.findViewById(R.id.tv_detail_canel_my).setOnClickListener(this);
		  rootView.findViewById(R.id.tv_detail_canel_my).setOnClickListener(this);
			  
	  }
	  rootView.findViewById(R.id.tv_save_pictrue_other).setOnClickListener(this);
	  rootView.findViewById(R.id.tv_detail_canel_other).setOnClickListener(this);

	}
	
	/**
	 * Every click first removes this fragment. It then reports 1 for set avatar, 2 for delete, or
	 * 3 for save from either layout; cancel and the top area report nothing.
	 */
	@Override
	public void onClick(View v) {
		
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft= fm.beginTransaction();  
		
		ft.remove(this);  
		ft.commit(); 
		
		
		switch(v.getId()){
		case R.id.tv_set2Head_pictrue:{
			listener.wishDialog(1); // set as avatar
			break;
		}
		case R.id.tv_delete_pictrue:{
			listener.wishDialog(2); // delete photo
			break;
		}
		case R.id.tv_save_pictrue_other:
		case R.id.tv_save_pictrue_me:
			
			listener.wishDialog(3); // save photo
			
			break;
		default:
			;
		}
		
	
	}
	
	  @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		  rootView = inflater.inflate(R.layout.poto_action_status, container, false);
	    return rootView;
	  }
	  
	  
	/**
	 * Taking focus lets WishPhotoKeyListener receive key events while the menu is shown.
	 */
	@Override
	public void onResume() {
	  super.onResume();
	  getView().setFocusableInTouchMode(true);
	  getView().requestFocus();
	  getView().setOnKeyListener(new WishPhotoKeyListener(this));
		
	}
	

	
	public void setCallback(WishDialogCallback callback){
		listener=callback;
	} 
	
	
	
}
