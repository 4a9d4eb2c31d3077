/*
 * Shows another member's profile. loadData reads the uid and nickname from the launching intent,
 * shows a loading dialog, starts ProfileActionTask twice (codes 1 and 2) and binds views.
 * showUserProfile and setPhotos then fill the header, introduction, identity notice, online
 * status, contact fields, mate preferences, info chips, tags and photo grid from a UserProfile.
 * currentUser is the shared state that the click handlers, the overflow popup and saved state all
 * read, and most handlers dereference it without a null check, so it must be set first. Every
 * click goes through one onClick switch keyed by view id, and EventDispatcher events enter through
 * Notify.
 */
package com.drarerix.app.ui.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.db.ChatRecordUris;
import com.drarerix.app.model.PicInfo;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.ui.shop.ShopActivity;
import com.drarerix.app.ui.showphoto.PhotoNewActivity;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.util.BundleListener;
import com.drarerix.app.util.CodeTables;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.util.EventDispatcher;
import com.drarerix.app.widget.FlowLayout;
import com.drarerix.app.widget.LoadingDialog;
import com.drarerix.app.widget.MessageDialog;
import com.drarerix.app.widget.MessageUtils;
import com.drarerix.app.widget.MyGridView;
import com.drarerix.app.widget.ReportDialog;
import com.drarerix.app.widget.ShowMoreTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class H6ProfileActivity extends BaseActivity implements View.OnClickListener, BundleListener {
    /**
     * Intent extra keys read in loadData. The EXTRA_ and _EXTRA aliases hold the same strings, so
     * a caller may use any of them.
     */
    public static String UID_KEY = "uid";
    public static String NICK_NAME_KEY = "nick_name";
    public static String EXTRA_UID = UID_KEY, UID_EXTRA = UID_KEY;
    public static String EXTRA_NICKNAME = NICK_NAME_KEY, NICKNAME_EXTRA = NICK_NAME_KEY;
    /**
     * Static, so it is shared by every instance of this screen. It records whether setPhotos
     * appended its extra trailing item to the grid list.
     */
    public static boolean placeholderAdded = false;

    /**
     * Made visible whenever the overflow popup opens.
     */
    View popupOpenView;
    private PopupWindow morePopup;
    /**
     * One third of the screen width, set in initViews; used both as the popup width and in its x
     * offset.
     */
    private int popupWidth;
    LoadingDialog loadingDialog;
    TextView sayHiView;
    private TextView userIdView, weixinValue, qqValue, contactButton;
    private RelativeLayout introLayout;
    private ImageView moreLessImage;
    private ImageView authImage;
    private TextView fraudNoticeView;
    /**
     * Tracks whether the introduction is showing its expanded line limit. Reset to collapsed on
     * every showUserProfile.
     */
    private boolean introExpanded = false;
    private ShowMoreTextView monologueView;
    private MyGridView photoGrid;
    private PhotoGridAdapter photoAdapter;
    private FlowLayout basicInfoLayout;
    private FlowLayout tagLayout;
    private TextView mateInfoView;
    private RelativeLayout onlineStatusLayout;
    private TextView onlineStatusView;

    /**
     * Tag values stored on the popup buttons so onClick can tell which action a button currently
     * stands for. Only their mutual distinctness matters.
     */
    private String unfollowTag = "1", followTag = "2";
    private String reportBlackTag = "3", removeBlackTag = "4";
    /**
     * Profile currently on screen. It is replaced when the random-user button advances, and it is
     * saved and restored across state loss.
     */
    UserProfile currentUser;
    /**
     * Reused by onClick for every activity it launches; it is separate from the local intent in
     * loadData.
     */
    Intent intent;
    Intent resultIntent;

    private String nickName;
    String userId;
    int randomPage = 1;


    /**
     * Receives message 2342 from Notify.
     */
    private Handler refreshHandler = new ProfileRefreshHandler(this);
    TextView randomUserButton;
    LinearLayout commitLayout;
    /**
     * Next position in randomUsers to display; only onClick advances it.
     */
    int randomIndex = 0;
    ArrayList randomUsers = new ArrayList();//随机推荐的用户列表

    /**
     * Backing list for the photo grid. The same object is given to the adapter in initViews, and
     * setPhotos refills it in place.
     */
    private ArrayList photos = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadData, because initViews looks up views from it.
        setContentView(R.layout.h6_activity_profile_head);
        loadData();
    }

    /**
     * Runs from onCreate and again from onNewIntent, so everything here must tolerate being
     * repeated on the same activity.
     */
    private void loadData() {
        // A fresh dialog is created on each call. showUserProfile dismisses it; if no profile ever
        // arrives, it stays up.
        loadingDialog = new LoadingDialog(H6ProfileActivity.this);
        loadingDialog.show();
        Intent intent = getIntent();
        // May be null when the extra is absent; onCreateOptionsMenu treats an empty id as "no
        // menu".
        userId = intent.getStringExtra(UID_KEY);
        nickName = intent.getStringExtra(NICK_NAME_KEY);
        getToolbarLayout().backEnable(true);
        getToolbarLayout().setTitle(nickName);
        getToolbarLayout().showAsUpEnable(true);
        // Two separate task objects are needed because an AsyncTask instance can be executed only
        // once.
        ProfileActionTask profileTask = new ProfileActionTask(H6ProfileActivity.this);
        profileTask.execute(1);
        profileTask = new ProfileActionTask(H6ProfileActivity.this);
        profileTask.execute(2);
        initViews();
        // Paired with remove in onDestroy. onNewIntent calls this method again, so register runs
        // once per load.
        EventDispatcher.getInstance().register(this);
    }

    /**
     * A null profile returns immediately and leaves the loading dialog showing.
     */
    void showUserProfile(UserProfile user) {
        if (user == null)
            return;
        introExpanded = false;
        // Every optional section is made visible first, because a previously displayed user may
        // have hidden some of them. The checks below hide again only what this user lacks.
        for (int id : new int[]{R.id.divider_zheou_line, R.id.ll_zheou, R.id.simple_info, R.id.simple_info_line, R.id.v_simple_bottom_line, R.id.ll_usertags})
            findViewById(id).setVisibility(View.VISIBLE);
        ((RelativeLayout) monologueView.getParent()).setVisibility(View.VISIBLE);
        this.userId = user.uid;
        // Replaces one brand word with another inside the nickname before using it as the title;
        // nickname must be non-null.
        getToolbarLayout().setTitle(user.nickname.replace("星语号", "心悦号"));
        userIdView.setText(user.uid);
        setSayHiButton(user);
        // A null or empty introduction hides the whole block that contains it.
        if (user.introduction != null && !user.introduction.equals("")) {
            monologueView.setText(user.introduction.trim());
            // The expand toggle is offered only when the text does not fit its current line limit;
            // otherwise the arrow gets a plain image and taps are ignored.
            if (monologueView.isOverFlowed()) {
                moreLessImage.setImageResource(R.mipmap.open_more);
                introLayout.setOnClickListener(this);
            } else {
                moreLessImage.setImageResource(R.mipmap.white);
                introLayout.setClickable(false);
            }
        } else {
            ((RelativeLayout)monologueView.getParent()).setVisibility(View.GONE);
        }
        // The warning with its link is shown unless idcard_status is exactly "accept" or the uid
        // is "520". The link listener is attached only in this branch.
        if (!"accept".equals(user.idcard_status)&&!"520".equals(user.uid)) {
            fraudNoticeView.setText(Html.fromHtml("<font color=\"#999999\">该用户未通过身份认证，请注意酒托骗子 </font><font color=\"#36C83F\"><u>如何识别</u></font>"));
            authImage.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.notauthicon));
            fraudNoticeView.setOnClickListener(this);
        } else {
            fraudNoticeView.setText("该用户已通过身份认证");
            authImage.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.idauthicon));
        }
        setOnlineStatus(user);
        setContactInfo(user);
        // An empty result from getMateInfo means the user set no preferences, so the section and
        // its divider are hidden.
        if (TextUtils.isEmpty(getMateInfo(user))) {
            getViewById(R.id.divider_zheou_line).setVisibility(View.GONE);
            getViewById(R.id.ll_zheou).setVisibility(View.GONE);
        } else
            mateInfoView.setText(getMateInfo(user));

        // getBasicInfo never returns null; the null check only guards the empty case.
        ArrayList basicInfos = getBasicInfo(user);
        if (basicInfos == null || basicInfos.size() <= 0) {
            findViewById(R.id.simple_info).setVisibility(View.GONE);
            findViewById(R.id.simple_info_line).setVisibility(View.GONE);
        } else {
            basicInfoLayout.removeAllViews();
            for (Object basicInfo : basicInfos) {
                String info = (String) basicInfo;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                TextView tagTv = new TextView(H6ProfileActivity.this);
                // The chip carrying the age suffix appended by getBasicInfo gets a gender icon.
                // Gender "2" selects the female icon, and any other value selects the male icon.
                if (info.contains("岁")) {
                    Drawable drawable;
                    if ("2".equals(user.gender))
                        drawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.mipmap.female));
                    else
                        drawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.mipmap.male));
                    // Bounds run from -1 to width+12 horizontally and from 1 to height+12
                    // vertically, in pixels. For example, a 20x20 icon is drawn 33 px wide and 31
                    // px tall, slightly offset.
                    drawable.setBounds(-1, 1, drawable.getIntrinsicWidth() + 12,
                            drawable.getIntrinsicHeight() + 12);
                    tagTv.setCompoundDrawablePadding(2);
                    tagTv.setCompoundDrawables(drawable, null, null, null);
                }
                lp.setMargins(2, 5, 15, 2);
                tagTv.setLayoutParams(lp);
                tagTv.setText(info);
                tagTv.setTextColor(Color.parseColor("#4a4a4a"));
                tagTv.setBackgroundResource(R.drawable.tag_information_bg);
                // This single-argument setTextSize is in sp.
                tagTv.setTextSize(11);
                tagTv.setPaddingRelative(8, 1, 8, 1);
                // Alpha 130 of 255 makes the chip background roughly half transparent.
                tagTv.getBackground().setAlpha(130);
                basicInfoLayout.addView(tagTv, lp);
            }
        }

        // Cleared before the check so that a user without tags does not keep the previous user's
        // tags.
        tagLayout.removeAllViews();
        if (null != user.tags && user.tags.size() > 0) {
            for (String info : user.tags) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                TextView tagTv = new TextView(H6ProfileActivity.this);
                lp.setMargins(2, 5, 15, 2);
                tagTv.setLayoutParams(lp);
                tagTv.setText(info);
                tagTv.setTextColor(Color.parseColor("#FFFFFF"));
                tagTv.setBackgroundResource(R.drawable.tags_backgroud);
                tagTv.setTextSize(11);
                tagTv.setPaddingRelative(8, 1, 8, 1);
                tagLayout.addView(tagTv, lp);
            }
        } else {
            getViewById(R.id.v_simple_bottom_line).setVisibility(View.GONE);
            getViewById(R.id.ll_usertags).setVisibility(View.GONE);
        }
        loadingDialog.dismiss();
    }

    /**
     * Copies the user's photos into the shared grid list. When there are fewer than 8, it appends
     * one PicInfo that has only pic_s set. For example, 3 photos give 4 grid items, while 8 or
     * more are shown as they are. user.photoes must be non-null.
     */
    final void setPhotos(UserProfile user) {
        if (user != null) {
            placeholderAdded = false;
            photos.clear();
            photos.addAll(user.photoes);
            if (photos.size() < 8) {
                PicInfo picInfo = new PicInfo();
                picInfo.pic_s = "http://image.photos.example/106418471056";
                photos.add(picInfo);
                placeholderAdded = true;
            }
            // The adapter gets the list and is told to redraw, since the list was mutated in
            // place.
            photoAdapter.setDate(photos);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true only when the viewing user is a VIP (vip_status "1") and the chat record
     * provider holds at least one row sent from this profile's XMPP id to the viewer's XMPP id.
     * Non-VIP viewers always get false without a query.
     */
    private boolean hasChatHistory(String userId) {
        if (UserService._user().vip_status.equals("1")) {
            String[] selectionArgs = new String[]{AppUtils.getXmppUid(userId), AppUtils.getXmppUid(UserService._uid())};
            Cursor cursor = this.getContentResolver().query(
                    ChatRecordUris.CONTENT_URI,
                    null,
                    "fromuser = ? and touser=?", selectionArgs,
                    null
            );
            // The cursor is closed on both the found and the not-found paths before returning.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                if (cursor != null)
                    cursor.close();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Caches view references and wires click listeners. It must run before showUserProfile or
     * setPhotos, which use these fields.
     */
    private void initViews() {
        commitLayout = (LinearLayout) findViewById(R.id.ll_commit);
        moreLessImage = (ImageView) findViewById(R.id.iv_more_less);
        introLayout = (RelativeLayout) findViewById(R.id.rl_showintrdution);
        sayHiView = (TextView) findViewById(R.id.tv_sayhi);
        onlineStatusView = (TextView) findViewById(R.id.he_head_status);
        authImage = (ImageView) findViewById(R.id.auth_image);
        userIdView = (TextView) findViewById(R.id.uer_id);
        fraudNoticeView = (TextView) findViewById(R.id.notice_fraud);
        photoGrid = (MyGridView) findViewById(R.id.me_gridview);
        basicInfoLayout = (FlowLayout) findViewById(R.id.flowlayout_user_profile);
        tagLayout = (FlowLayout) findViewById(R.id.flowlayout_user_tag);
        monologueView = (ShowMoreTextView) findViewById(R.id.tv_monologue);
        weixinValue = (TextView) findViewById(R.id.he_head_weixin_value);
        qqValue = (TextView) findViewById(R.id.he_head_qq_value);
        contactButton = (TextView) findViewById(R.id.he_head_contact_value_bnt);
        mateInfoView = (TextView) findViewById(R.id.he_head_zheou_value);
        popupOpenView = findViewById(R.id.poupwindow_open_show);
        popupWidth = MyApp.screenWidth / 3;
        randomUserButton = (TextView) findViewById(R.id.tv_random_user);
        randomUserButton.setOnClickListener(this);
        onlineStatusLayout = (RelativeLayout) findViewById(R.id.see_onlines_status);
        onlineStatusLayout.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        // The activity is passed to the adapter together with the shared photos list.
        photoAdapter = new PhotoGridAdapter(H6ProfileActivity.this, photos, this);
        photoGrid.setAdapter(photoAdapter);
    }

    /**
     * Chooses one of three states for the bottom bar: hidden for uid "520", private message when a
     * chat history exists, or greeting otherwise.
     */
    private void setSayHiButton(UserProfile user) {
        if ("520".equals(user.uid)) {
            findViewById(R.id.rl_bottom).setVisibility(View.INVISIBLE);
        } else if (hasChatHistory(user.uid)) {
            sayHiView.setEnabled(true);
            sayHiView.setText("发私信");
            commitLayout.setOnClickListener(new ChatClickListener(this, user));
        } else {
            // Once the user has been greeted, the bar is disabled and no greeting listener is
            // attached.
            commitLayout.setEnabled(user.sayhi ? false : true);
            if (user.sayhi)
                sayHiView.setText("已打招呼");
            else
                sayHiView.setText("打招呼");
            if (!user.sayhi)
                commitLayout.setOnClickListener(new SayHiClickListener(this, user));
        }
    }


    /**
     * Marks the displayed user as blocked so the next popup offers removal instead of reporting.
     * currentUser must already be set.
     */
    public void setBlackSuccess() {
        currentUser.is_black_user = 1;
    }

    /**
     * Works as a toggle: when the popup is showing it is dismissed, otherwise a new popup is
     * inflated. Nothing opens while currentUser is null.
     */
    private void showMorePopup() {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        } else {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.he_popup_layout,
                    null);
            final TextView cancelRedgirl = (TextView) layout.findViewById(R.id.he_popup_redgril);
            if (currentUser != null) {
                this.popupOpenView.setVisibility(View.VISIBLE);
                // A like value of "1" means the user is already followed, so the button unfollows.
                // Its tag tells onClick which task code to run.
                if ("1".equals(currentUser.like)) {
                    cancelRedgirl.setText("取消关注");
                    cancelRedgirl.setTag(unfollowTag);
                } else {
                    cancelRedgirl.setText("关注");
                    cancelRedgirl.setTag(followTag);
                }
                cancelRedgirl.setOnClickListener(this);
                final TextView blackManButton = (TextView) layout.findViewById(R.id.he_popup_black);
                // is_black_user 0 maps to report and 1 maps to remove. Any other value leaves the
                // layout's default text and no tag, which onClick then handles as a report.
                if (currentUser.is_black_user == 0) {
                    blackManButton.setText("举报拉黑Ta");
                    blackManButton.setTag(reportBlackTag);
                } else if (1 == currentUser.is_black_user) {
                    blackManButton.setText("移除黑名单");
                    blackManButton.setTag(removeBlackTag);
                }
                blackManButton.setOnClickListener(this);
                morePopup = new PopupWindow(layout, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                morePopup.setOnDismissListener(new PopupDismissListener(this));
                morePopup.setOutsideTouchable(true);
                morePopup.setFocusable(true);
                morePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Anchored under the toolbar title, with x offset screenWidth - popupWidth - 40
                // and y offset 50. For example, on a 1080 px screen the width is 360 and the x
                // offset is 680.
                morePopup.showAsDropDown(this.getToolbarLayout().getTitle(), MyApp.screenWidth - this.popupWidth - 40, 50);
            }
        }
    }

    /**
     * Shows the WeChat and QQ values and labels the contact button. Every part is reset to visible
     * first, because a previous user may have hidden some of them.
     */
    final void setContactInfo(UserProfile user) {
        DebugLog.error("--NNN", UserService._user().vip_status + "   " + user.weixin);
        for (View view : new View[]{(View) weixinValue.getParent(), findViewById(R.id.v_weixin_bottom_line), weixinValue, qqValue, contactButton})
            view.setVisibility(View.VISIBLE);
        // With neither value present, the whole row and its divider are hidden.
        if (TextUtils.isEmpty(user.weixin) && TextUtils.isEmpty(user.qq)) {
            ((View) weixinValue.getParent()).setVisibility(View.GONE);
            findViewById(R.id.v_weixin_bottom_line).setVisibility(View.GONE);
        } else {
            // The viewer gets the copy label when they are a VIP, are viewing their own profile,
            // or are viewing uid "520". In every other case the values are still set, but the
            // button gets the view label, which onClick treats as a membership prompt.
            if ("1".equals(UserService._user().vip_status) || UserService._uid().equals(user.uid) || user.uid.equals("520")) {
                if (!TextUtils.isEmpty(user.weixin)) {
                    weixinValue.setText(user.weixin);
                    contactButton.setText("点击复制");
                } else {
                    weixinValue.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(user.qq)) {
                    qqValue.setText(user.qq);
                    contactButton.setText("点击复制");
                } else {
                    qqValue.setVisibility(View.GONE);
                }
                // When both values exist, the button is hidden, so it is visible only when exactly
                // one value is present.
                if (!TextUtils.isEmpty(user.weixin) && !TextUtils.isEmpty(user.qq))
                    contactButton.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(user.weixin)) {
                    weixinValue.setText(user.weixin);
                    contactButton.setText("点击查看");
                } else {
                    weixinValue.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(user.qq)) {
                    qqValue.setText(user.qq);
                    contactButton.setText("点击查看");
                } else {
                    qqValue.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * No overflow menu is inflated for an empty uid, for uid "520" or for the viewer's own
     * profile. Returning true in every case keeps the (possibly empty) menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (TextUtils.isEmpty(userId) || userId.equals("520") || userId.equals(UserService._uid())) {
        } else
            getMenuInflater().inflate(R.menu.h6activity_action_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The only handled item opens the overflow popup; every item is reported as consumed.
        int menuId = item.getItemId();
        switch (menuId) {
            case R.id.id_action_other:
                showMorePopup();
                break;
        }
        return true;
    }

    /**
     * Reached from onClick when the viewer has fewer than 2 photos of their own. The right button
     * hands off to MainTabClickListener.
     */
    private void showPhotoUploadDialog() {
        MessageDialog uploadDialog = new MessageDialog(this);
        uploadDialog.setMessage(Html.fromHtml("<font color=\"#999999\",size=\"12px\">基于公平原则，查看他人照片时，您需要上传</font><font color=\"#F953AA\",size=\"12px\">2</font><font color=\"#999999\",size=\"12px\">张或者更多的自己照片</font>"));
        uploadDialog.btnLeft("取消", new NoOpClickListener(this));
        uploadDialog.btnRight("立即上传", new MainTabClickListener(this));
        uploadDialog.show();
    }

    /**
     * Uid "520" always shows the online text in green. A VIP viewer sees the formatted last visit,
     * green only when it equals the online text. Other viewers see the VIP prompt views instead of
     * the status.
     */
    final void setOnlineStatus(UserProfile user) {
        DebugLog.error("--NNN", UserService._user().vip_status);
        if ("520".equals(user.uid)) {
            onlineStatusView.setTextColor(Color.parseColor("#36C83F"));
            onlineStatusView.setText("当前在线");
            getViewById(R.id.text_head).setVisibility(View.GONE);
            getViewById(R.id.text_head_behind).setVisibility(View.GONE);
            getViewById(R.id.iv_vip).setVisibility(View.GONE);
        } else if ("1".equals(UserService._user().vip_status)) {
            String status = AppUtils.timestamp2DateForLastOnline(user.lastvisit);
            if ("当前在线".equals(status))
                onlineStatusView.setTextColor(Color.parseColor("#36C83F"));
            else
                onlineStatusView.setTextColor(Color.parseColor("#4A4A4A"));
            onlineStatusView.setText(status);
            getViewById(R.id.text_head).setVisibility(View.GONE);
            getViewById(R.id.text_head_behind).setVisibility(View.GONE);
            getViewById(R.id.iv_vip).setVisibility(View.GONE);
            onlineStatusView.setVisibility(View.VISIBLE);
        } else {
            getViewById(R.id.text_head).setVisibility(View.VISIBLE);
            getViewById(R.id.text_head_behind).setVisibility(View.VISIBLE);
            getViewById(R.id.iv_vip).setVisibility(View.VISIBLE);
            onlineStatusView.setVisibility(View.GONE);
        }
    }

    /**
     * Math.random() returns a value in [0,1); multiplying by 7 and truncating gives an index from
     * 0 to 6. For example, 0.99 * 7 = 6.93 gives index 6.
     */
    final String randomGreeting() {
        String[] greetings = {
                "招呼已乘火箭发出，请静候佳音！",
                "干得漂亮！",
                "你已经迈出成功的第一步！",
                "万事开头难，加油加油",
                "棒棒的，我看好你哟！",
                "耐心等回复哦，心急吃不了热豆腐",
                "我夜观星象，发现你最近桃花不错哦！"};
        double index = Math.random() * greetings.length;
        return greetings[(int) index];
    }

    /**
     * Builds the chip texts in a fixed order. Numeric codes of "0" mean unset and are skipped,
     * while age is skipped only when it is null or empty. Coded fields are turned into text
     * through the CodeTables maps.
     */
    public static ArrayList getBasicInfo(UserProfile user) {
        ArrayList infos = new ArrayList();
        if (user.age != null && !user.age.equals("")) {
            infos.add(user.age + "岁");
        }
        if (user.height != null && !user.height.equals("0")) {
            infos.add(user.height + "cm");
        }
        if (user.weight != null && !user.weight.equals("0")) {
            infos.add(user.weight + "kg");
        }
        if (user.education != null && !user.education.equals("0")) {
            infos.add(CodeTables.educations.get(user.education));
        }
        if (user.province != null && !user.province.equals("0")) {
            infos.add(CodeTables.provinces.get(user.province));
            // When a city code is also present, the city name is looked up in that province's
            // params, and the combined province + city text is added.
            if (user.city != null && !user.city.equals("0")) {
                String city = (String) CodeTables.provinceCities.get(user.province).params.get(user.city);
                if (city != null) {
                    // With a raw ArrayList and an Object argument, remove(Object) is chosen, so
                    // this removes the first equal province string rather than an index.
                    infos.remove(CodeTables.provinces.get(user.province));
                }
                infos.add(CodeTables.provinces.get(user.province) + city);

            }
        }
        if (user.wedlock != null && !user.wedlock.equals("0")) {
            infos.add(CodeTables.wedlocks.get(user.wedlock));
        }
        if (user.house != null && !user.house.equals("0") && !"".equals(user.house)) {
            infos.add(CodeTables.houses.get(user.house));
        }
        if (user.salary != null && !user.salary.equals("0")) {
            infos.add(CodeTables.salaries.get(user.salary));
        }
        return infos;
    }

    /**
     * Builds one sentence from the mate preferences. It returns an empty string when none are set,
     * because the closing phrase is appended only after something else was added.
     */
    public static String getMateInfo(UserProfile user) {
        StringBuilder str = new StringBuilder();
        if (user.mate_province != null && !user.mate_province.equals("0")) {
            str.append("我希望你在" + CodeTables.provinces.get(user.mate_province) + "，");
        }
        // Three cases share one rule: both ages set gives a range, only the minimum gives "and
        // above", and only the maximum gives "and below". For example, minage "25" with maxage "0"
        // gives the "25 and above" clause.
        if (user.mate_minage != null && !user.mate_minage.equals("0") && user.mate_maxage != null && !user.mate_maxage.equals("0")) {
            str.append("年龄" + user.mate_minage + "到" + user.mate_maxage + "岁之间，");
        } else if (user.mate_minage != null && !user.mate_minage.equals("0") && (user.mate_maxage == null || user.mate_maxage.equals("0"))) {
            str.append("年龄" + user.mate_minage + "岁以上，");
        } else if ((user.mate_minage == null || user.mate_minage.equals("0")) && user.mate_maxage != null && !user.mate_maxage.equals("0")) {
            str.append("年龄" + user.mate_maxage + "岁以下，");
        }
        // Height follows the same three-way rule as age, in cm.
        if (user.mate_minheight != null && !user.mate_minheight.equals("0") && user.mate_maxheight != null && !user.mate_maxheight.equals("0")) {
            str.append("身高" + user.mate_minheight + "到" + user.mate_maxheight + "cm，");
        } else if (user.mate_minheight != null && !user.mate_minheight.equals("0") && (user.mate_maxheight == null || user.mate_maxheight.equals("0"))) {
            str.append("身高" + user.mate_minheight + "cm以上，");
        } else if ((user.mate_minheight == null || user.mate_minheight.equals("0")) && user.mate_maxheight != null && !user.mate_maxheight.equals("0")) {
            str.append("身高" + user.mate_maxheight + "cm以下，");
        }
        if (user.mate_salary != null && !user.mate_salary.equals("0")) {
            str.append("月收入在" + CodeTables.salaries.get(user.mate_salary) + ",");
        }
        if (user.mate_edu != null && !user.mate_edu.equals("0")) {
            str.append("学历最好是" + CodeTables.mateEducations.get(user.mate_edu) + ",");
        }
        if (str.length() > 0)
            str.append("以上并不是硬性要求，快联系我吧！");
        return str.toString();
    }

    /**
     * Only notification type 2342 is forwarded to refreshHandler. A bundle without a type reads as
     * -1 and is ignored.
     */
    @Override
    public void Notify(Bundle data) {
        int notificationType = data.getInt("type", -1);
        if (notificationType == 2342) {
            refreshHandler.sendEmptyMessage(2342);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv: {
                // Photo cells are told apart by tags compared against resource ids. temp_tag1
                // leads to the invite path, and temp_tag2 leads to the viewer.
                if (v.getTag().equals(R.string.temp_tag1)) {
                    // Inviting is skipped on the viewer's own profile. An existing invite only
                    // shows a message; otherwise code 8 runs on the thread pool.
                    if (userId != null && !userId.equals(UserService._uid())) {
                        if (currentUser.invite)
                            MessageUtils.makeText("你已邀请过对方");
                        else {
                            ProfileActionTask inviteTask = new ProfileActionTask(
                                    H6ProfileActivity.this);
                            inviteTask.executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR,
                                    8);
                        }
                    }
                } else if (v.getTag().equals(R.string.temp_tag2)) {
                    // The viewer needs at least 2 photos of their own before viewing others; below
                    // that, the upload prompt is shown.
                    if (UserService._user().photoes.size() < 2) {
                        showPhotoUploadDialog();
                    } else {
                        intent = new Intent(H6ProfileActivity.this, PhotoNewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        // Passes the first photo's id, the tapped position from tag temp_tag5, and
                        // the target uid.
                        intent.putExtra("id", "" + currentUser.photoes.get(0).id);
                        intent.putExtra("position", (Integer) v.getTag(R.string.temp_tag5));
                        intent.putExtra(PhotoNewActivity.INVITE_EXTRA, true);
                        intent.putExtra(PhotoNewActivity.USER_ID_EXTRA, currentUser.uid);
                        // Serialises currentUser.photoes rather than the grid list, so setPhotos'
                        // extra trailing item is never sent. An entry that fails to build is
                        // silently dropped.
                        JSONArray json = new JSONArray();
                        for (int i = 0; i < currentUser.photoes.size(); i++) {
                            PicInfo picInfo = currentUser.photoes.get(i);
                            try {
                                JSONObject jo = new JSONObject();
                                jo.put("id", picInfo.id);
                                jo.put("pic", picInfo.pic);
                                jo.put("pic_s", picInfo.pic_s);
                                json.put(jo);
                            } catch (Exception e) {
                            }
                        }
                        intent.putExtra("json", json.toString());
                        startActivity(intent);
                    }
                }
                break;
            }
            case R.id.tv_random_user: {
                // While randomIndex is within the list, the next user replaces the displayed
                // profile and the index advances. For example, with 3 users and randomIndex 3,
                // this falls through to a new fetch.
                if (randomUsers.size() > 0 && randomUsers.size() > randomIndex) {
                    showUserProfile((UserProfile) randomUsers.get(randomIndex));
                    setPhotos((UserProfile) randomUsers.get(randomIndex));
                    // currentUser is updated after the views, so the popup and contact handlers
                    // act on the user now shown.
                    currentUser = (UserProfile) randomUsers.get(randomIndex);
                    randomIndex++;
                } else {
                    if (randomUsers.size() == 0) {
                        // The button is made unclickable while another fetch with code 2 is
                        // started; both branches do the same thing.
                        randomUserButton.setClickable(false);
                        ProfileActionTask profileTask = new ProfileActionTask(H6ProfileActivity.this);
                        profileTask.execute(2);
                    } else {
                        randomUserButton.setClickable(false);
                        ProfileActionTask profileTask = new ProfileActionTask(H6ProfileActivity.this);
                        profileTask.execute(2);
                    }
                }
                break;
            }
            // The tag set in showMorePopup selects code 4 for unfollow or code 3 for follow. Both
            // tasks are tracked in asyncTasks.
            case R.id.he_popup_redgril: {
                String currentTag = (String) v.getTag();
                if (unfollowTag.equals(currentTag)) {
                    ProfileActionTask unfollowTask = new ProfileActionTask(
                            H6ProfileActivity.this);
                    asyncTasks.add(unfollowTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            4));
                } else {
                    ProfileActionTask followTask = new ProfileActionTask(
                            H6ProfileActivity.this);
                    asyncTasks.add(followTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            3));
                }
                morePopup.dismiss();
                break;
            }
            case R.id.he_popup_black: {
                morePopup.dismiss();
                // A remove tag runs code 5. Anything else, including a missing tag, opens
                // ReportDialog for the current userId.
                if (removeBlackTag.equals(v.getTag())) {
                    ProfileActionTask removeBlackTask = new ProfileActionTask(
                            H6ProfileActivity.this);
                    removeBlackTask.execute(5);
                } else {
                    Bundle data = new Bundle();
                    data.putString(ReportDialog.USER_ID_KEY, userId);
                    ReportDialog dialog = new ReportDialog();
                    dialog.setArguments(data);
                    dialog.show(getFragmentManager(),
                            ReportDialog.class.getName());
                }
                break;
            }
            case R.id.he_head_contact_value_bnt:
                // The branch is chosen by the label that setContactInfo set. When the button is
                // visible, only one of the two values is non-empty, so only one clip is actually
                // copied.
                if ("点击复制".equals(contactButton.getText())) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (!TextUtils.isEmpty(currentUser.weixin))
                        cmb.setPrimaryClip(ClipData.newPlainText("data", currentUser.weixin));
                    if (!TextUtils.isEmpty(currentUser.qq))
                        cmb.setPrimaryClip(ClipData.newPlainText("data", currentUser.qq));
                    MessageUtils.makeText("已复制到粘贴板");
                } else {
                    final MessageDialog dialog = new MessageDialog(H6ProfileActivity.this);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("开通会员后，就可以加人家微信或QQ了哦！");
                    dialog.btnLeft("继续单身", null);
                    dialog.btnRight("开通会员", new ShopClickListener(this));
                    dialog.show();
                }
                break;
            // Toggles between a 60-line and a 2-line limit and swaps the arrow image to match.
            case R.id.rl_showintrdution:
                if (introExpanded == false) {
                    introExpanded = true;
                    monologueView.setMaxLines(60);
                    moreLessImage.setImageResource(R.mipmap.close_more);
                } else {
                    introExpanded = false;
                    monologueView.setMaxLines(2);
                    moreLessImage.setImageResource(R.mipmap.open_more);
                }
                break;
            case R.id.see_onlines_status:
                // Only a vip_status of exactly "0" opens the shop; NO_HISTORY keeps the shop out
                // of the back stack.
                if ("0".equals(UserService._user().vip_status)) {
                    intent = new Intent(H6ProfileActivity.this, ShopActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                }
                break;
            // Opens WebActivity with a fixed title and page.
            case R.id.notice_fraud:
                intent = new Intent(H6ProfileActivity.this, WebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("text", "心悦安全提示");
                intent.putExtra("url", "http://www.dating.example/index/tips");
                startActivity(intent);
                break;
        }
    }

    /**
     * setIntent must come before loadData, because loadData reads its uid and nickname from
     * getIntent().
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only currentUser is restored. The views are rebuilt by the onCreate → loadData path that
     * runs before this.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentUser = (UserProfile) savedInstanceState.getSerializable("saveUser");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("saveUser", currentUser);
    }

    /**
     * Both analytics agents are resumed here and paused in onPause, so the two calls stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Analytics.onResume(this, "YOUR_ANALYTICS_APP_KEY");
    }

    /**
     * Unregisters from EventDispatcher before the activity is torn down, which stops Notify from
     * reaching a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        EventDispatcher.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Analytics.onPause(this, "YOUR_ANALYTICS_APP_KEY");
    }

}
