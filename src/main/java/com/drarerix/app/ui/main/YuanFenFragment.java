/*
 * Shows paired profiles in a list and, above it, a question card for a match. Loading goes through
 * YuanFenLoadTask with an action number: 1 on first load and refresh, 2 for more, 4 from the
 * timer, and 5 after a like or a card answer. While resumed, a user whose gender is "1" gets a
 * timer that fires five seconds in and then every minute, and pause cancels it. Returning from a
 * profile screen with a greeting marks the matching profile.
 */
package com.drarerix.app.ui.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.drarerix.app.R;
import com.drarerix.app.adapter.PairAdapter;
import com.drarerix.app.adapter.decoration.ItemSpacingDecoration;
import com.drarerix.app.base.BaseListFragment;
import com.drarerix.app.model.Answer;
import com.drarerix.app.model.QuestionDetail;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.ui.profile.H6ProfileActivity;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.util.DensityUtil;
import com.drarerix.app.util.ImageRequestBuilder;
import com.drarerix.app.widget.CircleImageView;
import com.drarerix.app.widget.MessageUtils;
import com.drarerix.app.api.UserService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;

/**
 * 缘分
 */
public class YuanFenFragment extends BaseListFragment implements View.OnClickListener {

    /**
     * Replaced on each resume and cancelled on pause so ticks stop while the fragment is hidden.
     */
    private YuanFenTimerTask timerTask;

    PairAdapter adapter;
    /**
     * Set to 0 by YuanFenRefreshListener and raised by YuanFenLoadMoreListener before each of
     * their tasks.
     */
    public int pageIndex = 0;
    /**
     * The profile the last tap acted on; it is set before each action-5 task starts.
     */
    UserProfile selectedUser;

    private View alertView;
    private TextView titleText;
    private TextView leftText;
    private TextView middleText;
    private TextView rightText;
    private CircleImageView portrait;

    /**
     * A null match, or one that comes after the fragment has left its activity, is ignored. The
     * card is inflated on first use and reads answers 0, 1 and 2, so a match needs at least three
     * answers.
     */
    void bindMatch(QuestionDetail match) {
        if (match != null && getActivity() != null) {

            // The card is built once and then reused for later matches.
            if (alertView == null)
                createAlertView();
            alertView.setVisibility(View.VISIBLE);

            titleText.setText(match.question);
            leftText.setText(((Answer) match.answers.get(0)).answer);
            // Both accepting answers carry the match's user as their tag so onClick can pick it
            // up.
            rightText.setTag(match.user);
            middleText.setTag(match.user);
            middleText.setText(((Answer) match.answers.get(1)).answer);
            rightText.setText(((Answer) match.answers.get(2)).answer);
            ImageRequestBuilder.instance.setLoading(R.mipmap.default_circle_gril).setDisplay(portrait).setUrl(match.user.avatar).load();
            animateAlert(View.VISIBLE);

        }
    }

    /**
     * Slides the card along Y over 2 seconds. VISIBLE moves it from 300 to 0, and any other value
     * moves it from 0 to 300. bindMatch passes View.VISIBLE, so the card slides in.
     */
    private void animateAlert(int visibility) {
        int from, to;
        if (visibility == View.VISIBLE) {
            from = 300;
            to = 0;
        } else {
            from = 0;
            to = 300;
        }
        final ObjectAnimator animator = ObjectAnimator.ofFloat(alertView, "Y", from, to);
        animator.setDuration(2000);
        animator.start();
    }

    private void createAlertView() {
        // Needs an attached activity for the inflater; without one nothing is built.
        if (alertView == null && getActivity() != null) {
            alertView = getActivity().getLayoutInflater().inflate(R.layout.black_layout_bg, null);

            // Alpha 180 of 255 leaves the card background partly see-through.
            alertView.getBackground().setAlpha(180);
            titleText = (TextView) alertView.findViewById(R.id.alert_title);
            leftText = (TextView) alertView.findViewById(R.id.alert_left);
            middleText = (TextView) alertView.findViewById(R.id.alert_middle);
            rightText = (TextView) alertView.findViewById(R.id.alert_right);
            portrait = (CircleImageView) alertView.findViewById(R.id.alert_portrait);
            // The right answer starts selected and the middle one does not, which changes only
            // their drawn state.
            rightText.setSelected(true);
            leftText.setOnClickListener(this);
            middleText.setSelected(false);
            middleText.setOnClickListener(this);
            rightText.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not dp.
            params.setMargins(10, 0, 10, 10);
            alertView.setLayoutParams(params);

            getBottomContent().addView(alertView);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new PairAdapter(this);
        // Items are spaced 4 dp apart.
        getRecyclerView2().getRecyclerView().addItemDecoration(new ItemSpacingDecoration(DensityUtil.dip2px(4)));
        getRecyclerView2().setRefreshListener(new YuanFenRefreshListener(this));
        getRecyclerView2().setupMoreListener(new YuanFenLoadMoreListener(this), 1);
        final YuanFenLoadTask loadTask = new YuanFenLoadTask(this);
        // Action 1 is the first load, the same action refresh uses.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909 is the profile screen opened from a photo. Only the first profile with the returned
        // uid is marked, and then the list is redrawn.
        if (requestCode == 909 && resultCode == MainActivity.RESULT_OK) {
            if (data != null) {
                String uid = data.getStringExtra("uid");
                boolean sayHi = data.getBooleanExtra("sayHi", false);
                if (!TextUtils.isEmpty(uid) && sayHi) {
                    for (UserProfile up : (List<UserProfile>) adapter.getAll()) {
                        if (up.uid.equals(uid)) {
                            up.sayhi = true;
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alert_left:
                MessageUtils.makeText("我也只能帮你到这里了");
                // The left answer starts no task and only slides the card out.
                animateAlert(View.GONE);
                break;
            case R.id.alert_middle:
                MessageUtils.makeText("干得漂亮");
                selectedUser = (UserProfile) v.getTag();
                final YuanFenLoadTask loadTask = new YuanFenLoadTask(this);
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 5);
                // The middle and right answers both send action 5 and hide the card at once,
                // without the slide.
                alertView.setVisibility(View.GONE);
                break;
            case R.id.alert_right:
                MessageUtils.makeText("幸福就要来啦～");
                selectedUser = (UserProfile) v.getTag();
                new YuanFenLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 5);
                alertView.setVisibility(View.GONE);
                break;
            case R.id.yf_left_bitmap:
            case R.id.yf_right_bitmap:
                selectedUser = (UserProfile) v.getTag();
                // A photo tap opens the profile with request code 909 so onActivityResult can pick
                // up a greeting made there.
                intent = new Intent(getActivity(), H6ProfileActivity.class);
                intent.putExtra(H6ProfileActivity.EXTRA_UID, selectedUser.uid);
                intent.putExtra(H6ProfileActivity.EXTRA_NICKNAME, selectedUser.nickname);
                startActivityForResult(intent, 909);
                break;
            case R.id.yf_left_like:
            case R.id.yf_right_like:
                // Like buttons carry three tags: the profile under temp_tag1, the adapter position
                // to redraw under temp_tag2, and the index into adapter.getAll() under temp_tag3.
                selectedUser = (UserProfile) v.getTag(R.string.temp_tag1);
                // A profile already greeted gets a toast and no new task.
                if (selectedUser.sayhi) {
                    MessageUtils.makeText("已经向对方打过招呼哦");
                    return;
                }
                int adapterPosition = (Integer) v.getTag(R.string.temp_tag2);
                adapter.updatePostion(adapterPosition);

                int pos = (Integer) v.getTag(R.string.temp_tag3);
                ((UserProfile) adapter.getAll().get(pos)).sayhi = true;
                new YuanFenLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 5);
                break;
            default:
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (timerTask != null) {
            DebugLog.error(this.getClass().getName(), "time定时任务取消");
            // Cancelling the task stops its further runs.
            timerTask.cancel();
        }
        MobclickAgent.onPageEnd(YuanFenFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only gender "1" gets a timer.
        if ("1".equals(UserService._user().gender)) {
            timerTask = new YuanFenTimerTask(this);
            // A new Timer is made on each resume: its first run comes after 5000 ms, then one
            // every 60000 ms, which is one minute.
            new Timer().scheduleAtFixedRate(timerTask, 5000, 60 * 1000);
        }
        MobclickAgent.onPageStart(YuanFenFragment.class.getSimpleName());
    }
}
