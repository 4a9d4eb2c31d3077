/*
 * Lets the user take or choose an avatar photo, then moves on according to the gender stored in
 * preferences. onCreateView registers this fragment with BitmapLoaderManager, and a picked image
 * arrives through getImageBitMap. That method stores the path in photoPath and starts
 * AvatarUploadTask 1. showPhotoHint shows the next button in place of the camera and album
 * buttons, and makes the avatar reopen the photo menu. On next, gender "1" opens
 * AnswerQuetionActivity and finishes this activity. Gender "2" replaces this fragment with step
 * three, using page_id "1". Any other value does nothing.
 */
package com.drarerix.app.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseFragment;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.image.AlbumActivity;
import com.drarerix.app.image.BitmapLoaderManager;
import com.drarerix.app.image.ImageBitmapListener;
import com.drarerix.app.image.MyCarmeaActivity;
import com.drarerix.app.widget.LoadingDialog;
import com.drarerix.app.widget.MessageUtils;
import com.drarerix.app.widget.StatusMenu;
import com.drarerix.app.widget.StatusMenuListener;

public class UserWriteinformationFragmentSteepTwo extends BaseFragment
        implements View.OnClickListener, ImageBitmapListener, StatusMenuListener {
    private View rootView;
    private TextView leftText, rightText;
    private LinearLayout nextLayout;
    private ImageView titleImage;
    ImageView userIcon;
    private LinearLayout bottomLayout;
    private TextView bottomText;
    /**
     * "-1" is the value when no preference is stored, and it matches neither branch of the next
     * button.
     */
    private String gender = "-1";
    /**
     * Path of the last picked image, set before AvatarUploadTask starts.
     */
    String photoPath;
    LoadingDialog progressDialog;

    private void initViews() {
        gender = MyApp._perferences().getString("gender", "-1");
        rightText = (TextView) rootView.findViewById(R.id.tv_bottom_right);
        leftText = (TextView) rootView.findViewById(R.id.tv_bottom_left);
        nextLayout = (LinearLayout) rootView.findViewById(R.id.ll_next_steep);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        titleImage = (ImageView) rootView.findViewById(R.id.iv_title);
        userIcon = (ImageView) rootView.findViewById(R.id.iv_user_icon);
        // Every gender but "1" gets the girl icon, including "-1"; only "1" changes the title
        // image.
        userIcon.setImageResource(("1".equals(gender)) ? R.mipmap.user_head_icon_boy : R.mipmap.user_head_icon_gril);
        if ("1".equals(gender)) {
            titleImage.setImageResource(R.mipmap.steep2_r1_boy);
        }
        bottomText = (TextView) rootView.findViewById(R.id.imge_bottom_text);
        rightText.setOnClickListener(this);
        leftText.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
    }

    private void startCamera(boolean isRegist) {
        Intent intent = new Intent(getActivity(), MyCarmeaActivity.class);
        // Sets the shared static crop flag before launching. REORDER_TO_FRONT brings an existing
        // instance forward instead of stacking a new one.
        BitmapLoaderManager.crop = isRegist;
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    final void showPhotoHint() {
        nextLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        // The avatar gets its click listener only here, so the photo menu opens from it only after
        // showPhotoHint.
        userIcon.setOnClickListener(this);
        bottomText.setText("点击头像重新拍摄");
    }

    private void openAlbum(boolean isRegist) {
        Intent intent = new Intent(getActivity(), AlbumActivity.class);
        BitmapLoaderManager.crop = isRegist;
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void showPhotoMenu() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        StatusMenu menu = new StatusMenu();
        menu.setiStatusMenu(this);
        // The "StatusMenu" tag is how onStatusMenu finds this menu to remove it.
        transaction.add(android.R.id.content, menu, "StatusMenu");
        transaction.addToBackStack(null);
        transaction.commit();

    }

    @Override
    public void getImageBitMap(final String path, Uri uri) {
        // A null or empty path counts as a failed photo and only shows a toast.
        if (!TextUtils.isEmpty(path)) {
            photoPath = path;
            new AvatarUploadTask(this).execute(1);
        } else {
            MessageUtils.makeText("拍照失败");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user_icon:
                showPhotoMenu();
                break;
            case R.id.tv_bottom_left:
                startCamera(true);
                break;
            case R.id.tv_bottom_right:
                openAlbum(true);
                break;
            case R.id.ll_next_steep:
                if ("1".equals(gender)) {
                    startActivity(new Intent(getActivity(), AnswerQuetionActivity.class));
                    getActivity().finish();
                } else if ("2".equals(gender)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("page_id", "1");
                    Fragment fragment = new UserWriteinformationFragmentSteepThree();
                    fragment.setArguments(bundle);
                    getActivity()
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment, fragment)
                            .addToBackStack("SteepTwo").commit();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.user_write_information_step2, null);
        initViews();
        progressDialog = new LoadingDialog(getActivity());
        UserRegActivity.titleBar.setTitle("完善资料");
        BitmapLoaderManager.getInstance().setLoadBitmap(this);
        return rootView;
    }

    @Override
    public void onStatusMenu(String... args) {
        String action = args[0];
        FragmentManager supportFragmentManager = getActivity()
                .getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentByTag("StatusMenu");
        // Removes the menu, then pops every back stack entry, including the menu's own.
        // executePendingTransactions applies the pop at once, and any exception it throws is only
        // printed.
        supportFragmentManager.beginTransaction().remove(fragment)
                .commit();
        try {
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            supportFragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "loca" opens the album and "photo" the camera; any other action only closes the menu.
        if (action.equals("loca")) {
            openAlbum(true);
        } else if (action.equals("photo")) {
            startCamera(true);
        }
    }


}
