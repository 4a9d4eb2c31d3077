/*
 * When the activity is ready, the login time is stored and a RecommendTask fills recommendations.
 * Each element is a UserSearchResult whose first two users fill the left and right cards.
 * pairIndex walks that list one group per showNextPair call, so both tv_change_group and a
 * successful greeting advance it. Passing the end or tapping tv_jump_tomian both open MainActivity
 * and finish the host activity. getBasicInfo builds the age, height and hometown line under each
 * nickname.
 */
package com.drarerix.app.ui.recomment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.model.UserSearchResult;
import com.drarerix.app.ui.main.MainActivity;
import com.drarerix.app.util.CodeTables;
import com.drarerix.app.util.ImageRequestBuilder;
import com.drarerix.app.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows recommended users two at a time with a reason. A card click says hello to that card's user
 * and then shows the next pair; "换一组" only advances. Running out of pairs goes to MainActivity.
 */
public class RecommendFragment extends Fragment implements View.OnClickListener {

    private TextView leftNickname, rightNickname, leftInfo, rightInfo, reasonText;
    private ImageView leftAvatar, rightAvatar;
    /**
     * Created in onCreate before any RecommendTask runs, since each task shows it in onPreExecute
     * and dismisses it at the end.
     */
    LoadingDialog progressDialog;
    private View rootView;

    /**
     * Valid only after onCreateView has set rootView; called earlier, it would throw
     * NullPointerException.
     */
    private View findView(int id) {
        return rootView.findViewById(id);
    }

    private void initViews() {
        reasonText = (TextView) findView(R.id.tv_reson);
        leftAvatar = (ImageView) findView(R.id.iv_image_left);
        rightAvatar = (ImageView) findView(R.id.iv_image_right);

        leftNickname = (TextView) findView(R.id.tv_nickname_left);
        leftInfo = (TextView) findView(R.id.tv_infomation_left);

        rightNickname = (TextView) findView(R.id.tv_nickname_right);
        rightInfo = (TextView) findView(R.id.tv_infomation_right);

        findView(R.id.rl_recommend_left).setOnClickListener(this);
        findView(R.id.rl_recommend_right).setOnClickListener(this);
        findView(R.id.tv_jump_tomian).setOnClickListener(this);
        findView(R.id.tv_change_group).setOnClickListener(this);
    }


    /**
     * Replaced wholesale by RecommendTask with the list the service returns; it is a raw list, and
     * its elements are cast to UserSearchResult when read.
     */
    ArrayList recommendations = new ArrayList();


    /**
     * Incremented by RecommendTask after each successful, non-empty load.
     */
    int page = 1;

    private int pairIndex = 0;// index of the next pair to show

    /**
     * Start as empty profiles so a card click before the first pair arrives still has a non-null
     * target.
     */
    private UserProfile leftUser = new UserProfile();
    private UserProfile rightUser = new UserProfile();
    private boolean firstLoad = true;

    final void showNextPair() {
        // Leaves when no group remains: with 3 groups, pairIndex 3 gives 3 < 4, so MainActivity
        // opens and the host activity finishes.
        if (recommendations == null || recommendations.size() == 0 || recommendations.size() < pairIndex + 1) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().finish();
        } else {
            List list = ((UserSearchResult) recommendations.get(pairIndex)).list;
            // Each group must hold at least two users; only the first two are shown.
            leftUser = (UserProfile) list.get(0);
            rightUser = (UserProfile) list.get(1);
            reasonText.setText("推荐理由：" + ((UserSearchResult) recommendations.get(pairIndex)).reason);

            // Advanced before the null check, so a group with a null user is skipped and the cards
            // keep showing the previous pair.
            pairIndex++;

            if (leftUser != null && rightUser != null) {
                ImageRequestBuilder.instance.setDisplay(leftAvatar).setUrl(leftUser.avatar_s)
                        .setLoading(R.mipmap.default_rect_gril).setFail(R.mipmap.default_rect_gril).load();
                ImageRequestBuilder.instance.setDisplay(rightAvatar).setUrl(rightUser.avatar_s)
                        .setLoading(R.mipmap.default_rect_gril).setFail(R.mipmap.default_rect_gril).load();
                leftNickname.setText(leftUser.nickname);
                rightNickname.setText(rightUser.nickname);
                leftInfo.setText(getBasicInfo(leftUser));
                rightInfo.setText(getBasicInfo(rightUser));
            }
        }
    }


    /**
     * Joins the available parts with spaces. For example, age "25", height "170" and a known
     * hometown give "25岁 170cm " followed by the province name, a space and the city name. An
     * empty age, a height of "0" or a province of "0" drops that part. The city appears only when
     * native_city is set and its code is found under that province in CodeTables.provinceCities.
     */
    public static String getBasicInfo(UserProfile userProfile) {
        StringBuilder builder = new StringBuilder();
        if (userProfile.age != null && !userProfile.age.equals("")) {
            builder.append(userProfile.age + "岁 ");
        }
        if (userProfile.height != null && !userProfile.height.equals("0")) {
            builder.append(userProfile.height + "cm ");
        }
        if (userProfile.native_province != null && !userProfile.native_province.equals("0")) {
            builder.append(CodeTables.provinces.get(userProfile.native_province));
            if (userProfile.native_city != null && !userProfile.native_city.equals("0")) {
                String city = (String) CodeTables.provinceCities.get(userProfile.native_province).params
                        .get(userProfile.native_city);
                if (city != null) {
                    builder.append(" " + city);
                }
            }
        }
        return builder.toString();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stores the current time in milliseconds under login_time; apply writes it
        // asynchronously.
        MyApp._perferences().edit().putLong("login_time", System.currentTimeMillis()).apply();
        // Type 2 fetches the recommendations; the first pair shows when the task finishes.
        new RecommendTask(this).execute(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_group:
                showNextPair();
                break;
            case R.id.rl_recommend_left:
                // Greets the user on that card; the next pair shows only if the greeting succeeds.
                new RecommendTask(this, leftUser).execute(1);
                break;
            case R.id.rl_recommend_right:
                new RecommendTask(this, rightUser).execute(1);
                break;
            case R.id.tv_jump_tomian:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new LoadingDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears FLAG_LAYOUT_NO_LIMITS on the host window before this screen's layout is inflated.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        rootView = inflater.inflate(R.layout.recommend_user_layout, null);
        // initViews must follow inflation because findView reads rootView.
        initViews();
        return rootView;
    }

}
