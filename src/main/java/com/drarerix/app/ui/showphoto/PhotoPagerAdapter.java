/*
 * Supplies one PhotoFragment per entry of PhotoNewActivity.photos. Each fragment gets the photo's
 * URL, its id, its 1-based position, the total count and the invite mode as arguments. The page
 * count follows the list size at the moment it is asked.
 */
package com.drarerix.app.ui.showphoto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class PhotoPagerAdapter extends FragmentPagerAdapter  {
	final PhotoNewActivity activity;
    
    public PhotoPagerAdapter(PhotoNewActivity photoNewActivity, FragmentManager fm) {
        super(fm);
        this.activity = photoNewActivity;
    }
    
    @Override
    public int getCount() {
        return activity.photos.size();
    }

    @Override
    public Fragment getItem(int position) {
    	Bundle args = new Bundle();
    	args.putBoolean(PhotoFragment.inviteKey, activity.inviteMode);
    	args.putString("photoUrl", activity.photos.get(position).pic);
    	// 1-based, so position 0 is shown as photo 1 of total.
    	args.putInt("id",position + 1);
    	args.putInt("total", activity.photos.size());
    	args.putString("photoId", activity.photos.get(position).id);
    	if (!activity.inviteMode) {
    		// 自己的资料中的照片
    		args.putString("status", activity.photos.get(position).status);
		}
    	PhotoFragment photoFragment = new PhotoFragment();
    	photoFragment.setArguments(args);
        return photoFragment;
    }

	/**
	 * Fragments are kept under this id, so the list of each new intent gets fragments of its own.
	 */
	@Override
	public long getItemId(int position) {
		// The intent counter goes into the high 32 bits and the position into the low ones. For
		// example, counter 2 and position 3 give (2 << 32) + 3 = 8589934595. Ids stay distinct for
		// any non-negative int position.
		return ((long) activity.newIntents << 32) + position;
	}

	@Override
	public int getItemPosition(Object object) {
		// Defers to the default, which keeps existing pages in place when notifyDataSetChanged is
		// called.
		return super.getItemPosition(object);
	}

}
