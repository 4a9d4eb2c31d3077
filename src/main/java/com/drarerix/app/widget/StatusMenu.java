/*
 * A dismissable menu fragment with two actions and two cancel targets. onCreateView inflates the
 * layout into the inherited contentView, onActivityCreated wires this fragment as the click
 * listener, and onResume gives the root view focus and a key listener. The action items send a
 * fixed string to the listener from setiStatusMenu, which must be set before any click; either
 * cancel id removes the fragment.
 */
package com.drarerix.app.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseFragment;

public class StatusMenu extends BaseFragment implements View.OnClickListener{
	
	private StatusMenuListener iStatusMenu;
	
	private TextView loveView,blackView,cancelView;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		loveView = (TextView)contentView.findViewById(R.id.status_menu_love);
		blackView = (TextView)contentView.findViewById(R.id.status_menu_black);
		cancelView = (TextView)contentView.findViewById(R.id.status_menu_canel);
		
		loveView.setOnClickListener(this);
		blackView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		
		contentView.findViewById(R.id.status_menu_canel_2).setOnClickListener(this);
		// The second cancel target's background is made translucent, alpha 90 of 255.
		contentView.findViewById(R.id.status_menu_canel_2).getBackground().setAlpha(90);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.status_menu_love:
			iStatusMenu.onStatusMenu("loca");
			break;
		case R.id.status_menu_black:
			iStatusMenu.onStatusMenu("photo");
			break;
		case R.id.status_menu_canel_2:
		case R.id.status_menu_canel:
			getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.status_menu, container, false);
		return contentView;
	}

	@Override
	public void onResume(){
		super.onResume();
		// The root view must take focus in touch mode to receive key events.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new StatusMenuKeyListener(this));
	}
	
	public void setiStatusMenu(StatusMenuListener statusMenu){
		iStatusMenu = statusMenu;
	}

}
