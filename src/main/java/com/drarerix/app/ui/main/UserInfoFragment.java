/*
 * Builds and refreshes the signed-in user's own profile screen: photo strip, tags, VIP and
 * red-bean state, contact line, like count, new-visitor badge and a profile-completeness
 * percentage, mostly read from the shared user object returned by UserService._user().
 * onCreateView inflates the layout and binds views. onActivityCreated registers for events and
 * starts a user-info task. onResume recomputes the labels and decides whether to refetch the
 * interesting-users list. Clicks open other screens, several through startActivityForResult so
 * that onActivityResult can start a reload task. Completeness counts are written to app
 * preferences and read back for the percentage, and photo events arriving in Notify are forwarded
 * to a handler.
 */
package com.drarerix.app.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.BaseFragment;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.image.AlbumActivity;
import com.drarerix.app.image.BitmapLoaderManager;
import com.drarerix.app.image.ImageBitmapListener;
import com.drarerix.app.image.MyCarmeaActivity;
import com.drarerix.app.model.PicInfo;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.service.BackgroundService;
import com.drarerix.app.ui.profile.H6ProfileActivity;
import com.drarerix.app.ui.profile.LikeActivity;
import com.drarerix.app.ui.profile.LookActivity;
import com.drarerix.app.ui.setting.BindPhoneActivity;
import com.drarerix.app.ui.setting.LeveluploadActivity;
import com.drarerix.app.ui.setting.SettingActivity;
import com.drarerix.app.ui.shop.ShopActivity;
import com.drarerix.app.ui.showphoto.PhotoNewActivity;
import com.drarerix.app.ui.userinfo.CompleteUserInformationActivity;
import com.drarerix.app.ui.userinfo.WeixinActivity;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.util.BundleListener;
import com.drarerix.app.util.CodeTables;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.util.EventDispatcher;
import com.drarerix.app.util.ImageRequestBuilder;
import com.drarerix.app.widget.CircleImageView;
import com.drarerix.app.widget.CornerImageView;
import com.drarerix.app.widget.FlowLayout;
import com.drarerix.app.widget.LoadingDialog;
import com.drarerix.app.widget.MessageDialog;
import com.drarerix.app.widget.MessageUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener,
        View.OnLongClickListener, ImageBitmapListener, BundleListener {
    private View rootView;
    private FlowLayout tagLayout;
    private CircleImageView avatarImage;
    private TextView redbeanText;
    private RelativeLayout seeMeLayout;
    private RelativeLayout attentionLayout;
    private ViewStub getVipStub;
    private TextView likeCountText;
    private TextView contactText;
    private TextView seeMeText;
    private TextView nicknameText;
    private RelativeLayout redbeanLayout;
    private RelativeLayout integrityLayout;
    private RelativeLayout monthlyLayout;
    private RelativeLayout vipLayout;
    private RelativeLayout contactLayout;
    private TextView basicInfoText;
    private TextView infoProgressText;
    private TextView integrityText;
    private TextView buyVipText;
    private TextView vipExpireText;
    private String cameraPicPath;
    private AlertDialog.Builder photoDialogBuilder;
    private Dialog photoDialog;
    LinearLayout recommendLayout;
    TextView nextInterestTimeText;
    LoadingDialog loadingDialog;
    private boolean needRefresh = false;
    /**
     * Request codes matched in onActivityResult; on an OK result both start the same reload task
     * with code 1.
     */
    private final int refreshRequestCode = 10000;
    private final int updateRequestCode = 20000;
    String imageUrl;
    private SharedPreferences weixinPrefs;
    private int pendingCount = 0;
    PicInfo currentPhoto;
    /**
     * Set to true by updateInfoProgress when all three stored counts are zero.
     */
    private boolean noInformation = false;
    /**
     * Request code for the profile-completion screen opened from the progress label; its OK result
     * reloads user info.
     */
    private final int profileRequestCode = 100;
    boolean avatarChanged = false;
    /**
     * Receives the empty messages that Notify posts, whose what equals the bundle's type code.
     */
    private Handler photoHandler = new UserInfoHandler(this);
    /**
     * The section counts are held as doubles so updateInfoProgress divides without integer
     * truncation before its final cast.
     */
    private double mateInformationNum;
    private double basicInformationNum;
    private double detailsInformationNum;
    private double totalInformationNum;

    /**
     * Counts filled partner-preference items, at most five. Location, age range and height range
     * each count when either bound is not "0", and education and salary count when not "0". A null
     * field also counts, since "0".equals(null) is false. The result is saved synchronously under
     * "mate_information_num" for updateInfoProgress to read.
     */
    private int countMateInformation(UserProfile userProfile) {
        int mateinformationNum = 0;

        if (!"0".equals(userProfile.mate_province) || !"0".equals(userProfile.mate_city)) {
            mateinformationNum++;
        }
        if (!"0".equals(userProfile.mate_minage) || !"0".equals(userProfile.mate_maxage)) {

            mateinformationNum++;
        }
        if (!"0".equals(userProfile.mate_minheight) || !"0".equals(userProfile.mate_maxheight)) {
            mateinformationNum++;
        }
        if (!"0".equals(userProfile.mate_edu)) {
            mateinformationNum++;
        }
        if (!"0".equals(userProfile.mate_salary)) {
            mateinformationNum++;
        }
        MyApp._perferences().edit().putInt("mate_information_num", mateinformationNum).commit();
        return mateinformationNum;

    }

    /**
     * Counts basic items, at most eight. Nickname, birthday, age and constellation count when
     * non-null; current place and native place count when either part is not "0"; height and blood
     * type count when not "0". The result is saved under "basic_information_num".
     */
    private int countBasicInformation(UserProfile userProfile) {
        int basicNum = 0;

        if (userProfile.nickname != null) {
            basicNum++;
        }
        if (userProfile.birthday != null) {
            basicNum++;
        }
        if (userProfile.age != null) {
            basicNum++;
        }
        if (userProfile.constellation != null) {
            basicNum++;
        }
        if (!"0".equals(userProfile.province) || !"0".equals(userProfile.city)) {
            basicNum++;
        }
        if (!"0".equals(userProfile.native_province) || !"0".equals(userProfile.native_city)) {
            basicNum++;
        }
        if (!"0".equals(userProfile.height)) {
            basicNum++;
        }
        if (!"0".equals(userProfile.bloodtype)) {
            basicNum++;
        }
        MyApp._perferences().edit().putInt("basic_information_num", basicNum).commit();
        return basicNum;

    }

    /**
     * Counts detail items, at most eleven. Education, work, salary, wedlock and house count when
     * not "0"; the other six must also be non-empty, so "" does not count for them. The result is
     * saved under "details_imformation_num", spelled as written, and updateInfoProgress reads the
     * same spelling.
     */
    private int countDetailsInformation(UserProfile userProfile) {
        int details = 0;
        if (!"0".equals(userProfile.education)) {
            details++;
        }
        if (!"0".equals(userProfile.work)) {
            details++;
        }
        if (!"0".equals(userProfile.salary)) {
            details++;
        }
        if (!"0".equals(userProfile.charm_body) && !"".equals(userProfile.charm_body)) {
            details++;
        }
        if (!"0".equals(userProfile.wedlock)) {
            details++;
        }
        if (!"0".equals(userProfile.house)) {
            details++;
        }
        if (!"0".equals(userProfile.love_at_distance)
                && !"".equals(userProfile.love_at_distance)) {
            details++;
        }
        if (!"0".equals(userProfile.hobby_type) && !"".equals(userProfile.hobby_type)) {
            details++;

        }
        if (!"0".equals(userProfile.intimacy) && !"".equals(userProfile.intimacy)) {
            details++;

        }
        if (!"0".equals(userProfile.live_parent) && !"".equals(userProfile.live_parent)) {
            details++;

        }
        if (!"0".equals(userProfile.need_child) && !"".equals(userProfile.need_child)) {
            details++;
        }
        MyApp._perferences().edit().putInt("details_imformation_num", details).commit();
        return details;

    }

    /**
     * Searches rootView, so it must run after onCreateView has inflated the layout. The nickname,
     * avatar, like-count and contact views are bound later, in onActivityCreated. The privilege
     * rows and the progress label all send their clicks to onClick.
     */
    private void bindViews() {
        integrityText = (TextView) rootView.findViewById(R.id.tv_privilege_integrity);
        tagLayout = (FlowLayout) rootView.findViewById(R.id.user_flowlayout_tag);
        seeMeText = (TextView) rootView.findViewById(R.id.user_see_me2);
        redbeanText = (TextView) rootView.findViewById(R.id.red_beans);
        buyVipText = (TextView) rootView.findViewById(R.id.tv_show_buyvip);
        vipExpireText = (TextView) findView(R.id.tv_vip_expiretime);

        integrityLayout = (RelativeLayout) rootView.findViewById(R.id.rl_privilege_integrity);
        attentionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_me_attention);
        redbeanLayout = (RelativeLayout) rootView.findViewById(R.id.rl_privilege_redbean);
        monthlyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_privilege_monthly);
        contactLayout = (RelativeLayout) rootView.findViewById(R.id.ll_contact_method);
        vipLayout = (RelativeLayout) rootView.findViewById(R.id.rl_privilege_vip);
        seeMeLayout = (RelativeLayout) rootView.findViewById(R.id.ll_seeme_people);
        basicInfoText = (TextView) rootView.findViewById(R.id.tv_user_information);

        infoProgressText = (TextView) rootView.findViewById(R.id.top_user_info);
        infoProgressText.setOnClickListener(this);

        integrityLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        redbeanLayout.setOnClickListener(this);
        monthlyLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        seeMeLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);

        recommendLayout = (LinearLayout) findView(R.id.recommend_user_layout);
        nextInterestTimeText = (TextView) findView(R.id.next_interest_time);
        // Only an "accept" ID-card status changes the integrity label, to a passed-verification
        // text; other statuses keep the layout's default text.
        if (UserService._user() != null && UserService._user().idcard_status.equals("accept")) {
            integrityText.setText("已通过认证");
        }

    }

    /**
     * Runs the interest-list task on the shared thread pool with two long parameters: the current
     * time and a flag of 1 or 0, as chosen in checkRefreshInterval.
     */
    private void fetchInterestingUsers(long limitTime, long forceRefresh) {
        new InterestLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, limitTime,
                forceRefresh);

    }

    /**
     * Shows a notice with a single right-hand button, whose listener holds this fragment.
     */
    private void showMessageDialog(String msg) {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.setMessage(msg);
        messageDialog.btnRight("确定", new UserInfoOtherEmptyClickListener(this));
        messageDialog.show();
    }

    /**
     * Shorthand for rootView.findViewById, so it returns null for any id not inside the inflated
     * layout.
     */
    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Reads back the three counts saved by the count methods, so refreshUserInfo must run those
     * first or the percentage reflects older values.
     */
    private void updateInfoProgress() {
        mateInformationNum = MyApp._perferences().getInt("mate_information_num", 0);
        basicInformationNum = MyApp._perferences().getInt("basic_information_num", 0);
        detailsInformationNum = MyApp._perferences().getInt("details_imformation_num", 0);
        totalInformationNum = mateInformationNum + basicInformationNum + detailsInformationNum;
        // 资料项总数
        double info = 24;
        int result = 0;
        if (totalInformationNum != 0) {
            // 24 is the sum of the section maxima, 5 + 8 + 11. Example: 4 mate, 8 basic and 6
            // detail items give 18 / 24 * 100 = 75%; 19 items give 79.16, which the int cast
            // truncates to 79.
            result = (int) (totalInformationNum / info * 100);
        } else {
            result = 0;
            noInformation = true;
        }
        // The label and the number sit in separate font tags so each can carry its own colour.
        String progressHtml = "<font color=\"#999999\",size=\"10px\">资料</font>"
                + "<font color=\"#F953AA\",size=\"12px\">" + result + "%" + "</font>";
        infoProgressText.setText(Html.fromHtml(progressHtml));
    }

    /**
     * 会员领取成功弹框
     * 
     * @param timestamp
     */
    void showVipGotDialog(String timestamp) {
        // Records that VIP was claimed today so checkVipEntry stops showing the claim entry, then
        // copies the new VIP state into the shared user object and the labels without a reload.
        // apply writes the flag in the background, but reads see it immediately.
        MyApp._perferences().edit().putBoolean("TodayVip", true).apply();
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.setShowTitle(true);
        messageDialog.setTitle("会员领取成功");
        messageDialog.setMessage("会员到期时间：" + AppUtils.timestamp2Date2(timestamp) + "\n明天可再来领哦");
        messageDialog.btnEnter("确定", null);
        messageDialog.show();
        vipExpireText.setText("有效期至" + AppUtils.timestamp2Date2(timestamp));
        buyVipText.setVisibility(View.GONE);
        UserService._user().vip_status = "1";
        UserService._user().vip_expiretime = timestamp;
        Drawable drawable = getResources().getDrawable(
                R.mipmap.vip);
        // setCompoundDrawables uses the bounds as given, so they are set to the drawable's minimum
        // size before it is placed right of the nickname.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        nicknameText.setTextColor(Color.parseColor("#F953AA"));
        nicknameText.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 未领取 今日是否显示 true 为 已领取
     */
    private void checkVipEntry() {
        // The claim entry is shown only to gender "2" users who are not VIP and have not claimed
        // today; otherwise an entry that was already inflated is hidden.
        boolean todayGotVip = MyApp._perferences().getBoolean("TodayVip", false);
        if (UserService._user().gender.equals("2") && !todayGotVip
                && !UserService._user().vip_status.equals("1")) {
            // A ViewStub can be inflated only once; later calls use setVisibility on the stub,
            // which ViewStub passes on to the inflated view.
            if (getVipStub == null) {
                getVipStub = (ViewStub) findView(R.id.get_vip_stup);
                getVipStub.inflate();
            } else {
                getVipStub.setVisibility(View.VISIBLE);
            }
            // The claim button exists only after inflation, so its listener is attached each time
            // the entry is shown.
            findView(R.id.get_vip_id).setOnClickListener(this);
        } else if (getVipStub != null) {
            getVipStub.setVisibility(View.GONE);
        }
    }

    /**
     * The elapsed time is split into day, hour-remainder and minute-remainder parts. One call starts
     * exactly one fetch: forced when any part is over its limit (day 1, hour 1, minute 30) or when
     * no cached list exists, otherwise with flag 0.
     */
    private void checkRefreshInterval() {
        // With no stored time the default of 0 gives a delta of decades, so the first call forces
        // a fetch.
        Long lastTime = MyApp._perferences().getLong("time_flag", 0);
        Long currentTime = System.currentTimeMillis();

        Long deltaTime = currentTime - lastTime;
        Long dayLong = (deltaTime / (1000 * 60 * 60 * 24));
        // Example: a delta of 2 h 40 min gives dayLong 0, hourLong 2, minuteLong 40, and the 40
        // forces a fetch. A delta of 1 h 20 min gives 0, 1, 20, so the cached-list tests decide.
        // Because the tests use >, a delta of up to 1 h 30 min never forces a fetch on time alone.
        Long hourLong = deltaTime / (1000 * 60 * 60) - dayLong * 24;
        Long minuteLong = deltaTime / (1000 * 60) - dayLong * 24 * 60 - hourLong * 60;
        String interestingHtml = MyApp._perferences().getString("saveInteresting", "");
        if (dayLong > 1 || hourLong > 1 || (minuteLong > 30)) {
            fetchInterestingUsers(currentTime, 1l);
        } else if (("").equals(interestingHtml)) {
            fetchInterestingUsers(currentTime, 1l);
        } else if (!("").equals(interestingHtml)) {
            fetchInterestingUsers(currentTime, 0l);
        }
    }

    /**
     * Shows the server avatar only when the first photo has status "1". If photos exist but the
     * first is not "1", the view keeps whatever it already shows; if there are no photos, it gets
     * the placeholder.
     */
    final void loadAvatar() {
        if (UserService._user().photoes != null && UserService._user().photoes.size() > 0) {
            if ("1".equals(UserService._user().photoes.get(0).status)) {
                ImageRequestBuilder.instance.setDisplay(avatarImage)
                        .setUrl(UserService._user().avatar).load();
            }
        } else {
            avatarImage.setImageResource(R.mipmap.no_user_head_icon);
        }
    }

    /**
     * Rebuilds the profile labels from the shared user object and does nothing if no user is
     * loaded. It is called from onResume, so changes made on other screens appear on return.
     */
    void refreshUserInfo() {
        if (UserService._user() != null) {
            // The counts must be stored here, before updateInfoProgress at the end reads them
            // back.
            mateInformationNum = countMateInformation(UserService._user());
            basicInformationNum = countBasicInformation(UserService._user());
            detailsInformationNum = countDetailsInformation(UserService._user());
            basicInfoText.setText(getBasicInfo(UserService._user()));
            // A vip_status other than "1" or "0" leaves both VIP labels unchanged.
            if ("1".equals(UserService._user().vip_status)) {
                vipExpireText.setText("有效期至"
                        + AppUtils.timestamp2Date2(UserService._user().vip_expiretime));
                buyVipText.setVisibility(View.GONE);
            } else if ("0".equals(UserService._user().vip_status)) {
                vipExpireText.setText("");
                buyVipText.setVisibility(View.VISIBLE);
            }
            // Cleared first because this runs on every resume; otherwise tags would pile up.
            tagLayout.removeAllViews();
            if (UserService._user().tags != null && UserService._user().tags.size() > 0) {
                for (String tag : UserService._user().tags) {
                    tag.length();

                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    TextView view = new TextView(getActivity());
                    // Margins and padding are in pixels, while setTextSize(10) is in sp.
                    lps.setMargins(0, 3, 13, 0);
                    view.setLayoutParams(lps);
                    view.setText(tag);
                    view.setGravity(Gravity.CENTER);
                    int hspace = 8;
                    int vspace = 1;
                    view.setPadding(hspace, vspace, hspace, vspace);
                    int textColor = Color.parseColor("#FFFFFF");
                    view.setTextColor(textColor);
                    view.setBackgroundResource(R.drawable.tags_backgroud);
                    view.setTextSize(10);
                    tagLayout.addView(view, lps);
                }
            }
            String text = "<font color=\"#FF56AE\">" + UserService._user().redbean + "</font>"
                    + "<font color=\"#333333\"> 颗红豆</font>";
            redbeanText.setText(Html.fromHtml(text));
            nicknameText.setText(UserService._user().nickname);
            Drawable drawable;
            // Non-VIP users get the vip_false badge drawable instead.
            if ("1".equals(UserService._user().vip_status)) {
                drawable = getResources().getDrawable(
                        R.mipmap.vip);
                nicknameText.setTextColor(Color.parseColor("#F953AA"));
            } else {
                drawable = getResources()
                        .getDrawable(R.mipmap.vip_false);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nicknameText.setCompoundDrawables(null, null, drawable, null);
            // Contact, like count and progress come last; updateInfoProgress depends on the counts
            // computed at the top.
            updateContact();
            likeCountText.setText(UserService._user().like_nums + "");
            updateInfoProgress();
        }

    }

    /**
     * Claiming VIP needs a bound phone. Without one, a dialog offers to go to binding; with one,
     * the entry is hidden and the user-info task runs with code 6. getVipStub is non-null here
     * because the claim button exists only after checkVipEntry has inflated it.
     */
    private void receiveVip() {
        if (TextUtils.isEmpty(UserService._user().phone)) {
            MessageDialog dialog = new MessageDialog(getActivity());
            dialog.setMessage("为保证交友真实性领取VIP前必须验证手机号码");
            dialog.btnLeft("不用了", null);
            dialog.btnRight("立刻领", new UserInfoBindPhoneListener(this));
            dialog.show();
        } else {
            getVipStub.setVisibility(View.GONE);
            new UserInfoTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 6);
        }
    }

    /**
     * Static, so it touches no views. Example: age "25", height "168" and a province code give
     * "25岁 168cm " followed by the province name from CodeTables.provinces. A null or empty age, a
     * null or "0" height and a null or "0" province are left out.
     */
    public static String getBasicInfo(UserProfile userProfile) {

        StringBuilder builder = new StringBuilder();
        if (userProfile.age != null && !userProfile.age.equals("")) {
            builder.append(userProfile.age + "岁 ");
        }
        if (userProfile.height != null && !userProfile.height.equals("0")) {
            builder.append(userProfile.height + "cm ");
        }

        if (userProfile.province != null && !userProfile.province.equals("0")) {
            builder.append(CodeTables.provinces.get(userProfile.province));
        }

        return builder.toString();
    }

    private void showPhotoPicker() {
        // Registers this fragment as the bitmap listener so getImageBitMap receives the chosen
        // image; the item choice goes to UserInfoPhotoSourceListener.
        BitmapLoaderManager.getInstance().setLoadBitmap(this);
        photoDialogBuilder = new AlertDialog.Builder(getActivity());
        photoDialogBuilder.setItems(R.array.album, new UserInfoPhotoSourceListener(this));
        photoDialogBuilder.setTitle(R.string.addphoto);

        photoDialog = photoDialogBuilder.show();

    }

    /**
     * Needs selectedPhotoId from onLongClick. The last remaining photo cannot be deleted.
     * Otherwise a dialog three quarters of the screen wide asks for confirmation, with confirm on
     * the left button and cancel on the right.
     */
    final void confirmDeletePhoto() {
        if (selectedPhotoId != null) {
            if (UserService._user().photoes.size() == 1) {
                MessageUtils.makeText("必须保留一张照片");
                return;
            }
            MessageDialog dialog = new MessageDialog(getActivity());
            dialog.setMessage(R.string.confirmdelphoto);
            dialog.btnRight(R.string.cancel, null);
            dialog.btnLeft(R.string.confirm, new UserInfoDeleteConfirmListener(this));
            dialog.widthSize(MyApp.screenWidth * 3 / 4);
            dialog.show();
        }

    }

    private String photoId = "";
    String selectedPhotoId = null;

    @Override
    public void Notify(Bundle bundle) {
        // A null bundle is ignored. type defaults to 112, and only 112, 113, 115, 116, 117 and
        // 2342 are forwarded, each as an empty message whose what is the type. photoId is
        // overwritten for any non-null bundle, even one with an ignored type.
        if (bundle != null) {
            photoId = bundle.getString("mPhotoId");
            int type = bundle.getInt("type", 112);
            if (type == 112) {
                photoHandler.sendEmptyMessage(112);
            } else if (type == 113) {
                photoHandler.sendEmptyMessage(113);
            } else if (type == 115) {
                photoHandler.sendEmptyMessage(115);
            } else if (type == 116) {
                photoHandler.sendEmptyMessage(116);
            } else if (type == 117) {
                photoHandler.sendEmptyMessage(117);
            } else if (type == 2342) {
                photoHandler.sendEmptyMessage(2342);
            }
        }
    }

    /**
     * Joins the weixin and qq values with "/" only when both are present. "abc" and "123" give
     * "abc/123", qq alone gives "123", and neither gives an empty label.
     */
    final void updateContact() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(UserService._user().weixin)) {
            sb.append(UserService._user().weixin);
        }
        if (!TextUtils.isEmpty(UserService._user().qq)) {
            if (sb.length() > 0) {
                sb.append("/");
            }

            sb.append(UserService._user().qq);
        }
        contactText.setText(sb);
    }

    /**
     * Type 1 opens the camera screen, type 2 the album screen, and any other value does nothing.
     * The crop choice is stored in the static BitmapLoaderManager.crop before the launch.
     */
    public void getBitmapCarmaorAlbum(int type, boolean crop) {
        switch (type) {

            case 1:
                Intent cameraIntent = new Intent(getActivity(), MyCarmeaActivity.class);
                BitmapLoaderManager.crop = crop;
                cameraIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                getActivity().startActivity(cameraIntent);
                break;
            case 2:
                Intent albumIntent = new Intent(getActivity(), AlbumActivity.class);
                BitmapLoaderManager.crop = crop;
                albumIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                getActivity().startActivity(albumIntent);
                break;
        }
    }

    @Override
    public void getImageBitMap(String sendUrl, Uri uri) {
        // An empty URL brings up a retry notice. Otherwise the URL is stored in imageUrl before
        // AvatarUploadTask starts with code 1.
        if (!TextUtils.isEmpty(sendUrl)) {
            imageUrl = sendUrl;
            new AvatarUploadTask(this).execute(1);
        } else {
            MessageUtils.makeText("响应失败请重新上传");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registration here is paired with removal in onDestroy, so events are received for the
        // whole span between the two.
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        EventDispatcher.getInstance().register(this);
        nicknameText = (TextView) findView(R.id.tv_user_name);
        avatarImage = (CircleImageView) findView(R.id.user_main_image);
        Drawable tempImg = null;
        if (UserService._user().gender.equals("1")) {
            tempImg = avatarImage.getContext().getResources()
                    .getDrawable(R.mipmap.default_circle_boy);
        } else {
            tempImg = avatarImage.getContext().getResources()
                    .getDrawable(R.mipmap.default_circle_gril);
        }
        avatarImage.setOnClickListener(this);
        likeCountText = (TextView) findView(R.id.user_my_like);
        contactText = (TextView) findView(R.id.tv_contact);
        contactText.setOnClickListener(this);
        // The "WeiXin" preference file is opened only when the user has no weixin value.
        if (UserService._user() == null || UserService._user().weixin == null
                || UserService._user().weixin.equals("")) {
            weixinPrefs = getActivity().getSharedPreferences("WeiXin", Context.MODE_APPEND);
        }
        loadAvatar();
        // The first load uses task code 1, the same code onActivityResult uses after most returns.
        new UserInfoTask(this).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Each request code maps to a task code (1 or 3),
        // and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case profileRequestCode:
                case 6582: // ID upload
                case refreshRequestCode:
                    new UserInfoTask(this).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, 1);
                    break;
                case updateRequestCode:
                    new UserInfoTask(this).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, 1);
                    break;
                // The contact screen returns through 989, which starts code 3 instead of 1.
                case 989:
                    if (resultCode == Activity.RESULT_OK) {
                        new UserInfoTask(this).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR, 3);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_vip_id:
                com.a.b.j.onEvent(getActivity(), "receive_vip", "pass",
                        "YOUR_APP_KEY");
                receiveVip();
                break;
            case R.id.interesting_img:
                // The view's tag must hold the UserProfile to open; its nickname and uid go into
                // the extras.
                UserProfile userProfile = (UserProfile) v.getTag();
                intent = new Intent(getActivity(), H6ProfileActivity.class);
                intent.putExtra(H6ProfileActivity.NICKNAME_EXTRA, userProfile.nickname);
                intent.putExtra(H6ProfileActivity.UID_EXTRA, userProfile.uid);
                startActivity(intent);

                break;
            case R.id.interesting_hi:
                clickedUser = (UserProfile) v.getTag();

                // A first greeting stores the current time under "sayhi" plus the uid and starts
                // the code-4 task. In both branches the button is then disabled and relabelled as
                // greeted, so this view cannot send a greeting twice.
                if (clickedUser != null && !clickedUser.sayhi) {
                    MyApp._perferences().edit()
                            .putLong("sayhi" + clickedUser.uid, System.currentTimeMillis()).apply();
                    new UserInfoTask(this).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, 4);

                    v.setEnabled(false);
                    ((TextView) v).setText("已打招呼");
                } else {
                    v.setEnabled(false);
                    ((TextView) v).setText("已打招呼");
                }
                break;
            case R.id.iv_image:
                // "update" is the tag showPhotoes puts on the add-photo cell; photo cells carry
                // their index under temp_tag1 instead.
                if ("update".equals(v.getTag())) {
                    showPhotoPicker();
                } else {
                    intent = new Intent(getActivity(), PhotoNewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("id", UserService._user().photoes.get(0).id);
                    intent.putExtra("position", (Integer) v
                            .getTag(R.string.temp_tag1));
                    // Every photo is passed as a JSON array of id, pic, pic_s and status, with the
                    // start position taken from the tag. A photo whose JSONObject fails to build
                    // is left out of the array.
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < UserService._user().photoes.size(); i++) {
                        PicInfo picinfo = UserService._user().photoes.get(i);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", picinfo.id);
                            jsonObject.put("pic", picinfo.pic);
                            jsonObject.put("pic_s", picinfo.pic_s);
                            jsonObject.put("status", picinfo.status);
                            jsonArray.put(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                    intent.putExtra("json", jsonArray.toString());
                    startActivity(intent);
                }

                break;
            case R.id.top_user_info:// 完善资料
                intent = new Intent(getActivity(), CompleteUserInformationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, profileRequestCode);
                break;

            case R.id.rl_privilege_redbean:
                // 红豆
                com.a.b.j.onEvent(getActivity(), "click_buy_redbean", "pass", "YOUR_APP_KEY");
                intent = new Intent(getActivity(), ShopActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("page_index", 1);
                startActivity(intent);

                break;
            case R.id.rl_privilege_vip:// 会员
                com.a.b.j.onEvent(getActivity(), "click_buy_vip", "pass", "YOUR_APP_KEY");
                intent = new Intent(getActivity(), ShopActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);

                break;
            case R.id.rl_privilege_integrity:// 诚信认证
                // Verification requires ph_num to be non-zero. Status "fail" and any unlisted
                // status open the upload screen with request code 6582, whose OK result reloads
                // user info; "wait" and "accept" only show a notice.
                if (UserService._user().ph_num == 0) {
                    showMessageDialog("进行认证之前必须上传头像!");
                } else {
                    if ("fail".equals(UserService._user().idcard_status)) {
                        intent = new Intent(getActivity(), LeveluploadActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivityForResult(intent, 6582);
                    } else if (UserService._user().idcard_status.equals("wait")) {

                        MessageDialog messageDialog = new MessageDialog(getActivity());
                        messageDialog.setMessage("身份证正在提交认证中，请等待");
                        messageDialog.btnRight("确定", new UserInfoEmptyClickListener(this));
                        messageDialog.show();

                    } else if (UserService._user().idcard_status.equals("accept")) {
                        showMessageDialog("您已经通过了身份认证");
                    } else {
                        intent = new Intent(getActivity(), LeveluploadActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivityForResult(intent, 6582);
                    }
                }
                break;
            case R.id.ll_contact_method:// 设置微信
                intent = new Intent(getActivity(), WeixinActivity.class);
                startActivityForResult(intent, 989);

                break;

            case R.id.ll_seeme_people:// 看过我的
                // The new-visitor count is cleared before the list opens, so the badge shows blank
                // on the next resume.
                BackgroundService.state.newCount = 0;
                intent = new Intent(getActivity(), LookActivity.class);
                intent.putExtra("mode", 1);
                startActivity(intent);
                break;

            case R.id.rl_me_attention:// 给我好感的
                // With no likes, a notice is shown instead of opening the list screen.
                if (UserService._user().like_nums == 0) {
                    showMessageDialog("你还没表达过好感！");
                } else {
                    intent = new Intent(getActivity(), LikeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                break;

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_userinfo_setting, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here. rootView must be set
        // before showPhotoes and bindViews, because both search it.
        rootView = inflater.inflate(R.layout.userinfo_fragment_layout, null);
        cameraPicPath = AppUtils.getPath("cam_pic") + "sweet_cam.jpg";
        showPhotoes();
        loadingDialog = new LoadingDialog(getActivity());
        bindViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().remove(this);
    }

    @Override
    public boolean onLongClick(View v) {
        // The add-photo cell has no tag_first, so a long press on it returns early. Returning true
        // consumes the press, so no click follows.
        String photoId = (String) v.getTag(R.id.tag_first);
        String photoStatus = (String) v.getTag(R.id.tag_second);
        if (photoId == null || "-1".equals(v.getTag()))
            return true;

        DebugLog.error("onLongClick", "onLongClick");
        // Stored for confirmDeletePhoto. The local builder shadows the field of the same name.
        selectedPhotoId = photoId;
        AlertDialog.Builder photoDialogBuilder = new AlertDialog.Builder(getActivity());
        photoDialogBuilder.setItems(R.array.photooption2,
                new UserInfoPhotoOptionListener(this, photoStatus));
        photoDialogBuilder.setTitle("请选择");

        photoDialogBuilder.show();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item id is checked: any menu item opens the settings screen.
        intent = new Intent(getActivity(), SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        return true;
    }

    @Override
    public void onResume() {
        // The order matters. refreshUserInfo stores the counts and labels, checkVipEntry shows or
        // hides the claim entry, updateHint(112) falls to its default branch and updates the
        // visitor badge, and checkRefreshInterval then starts the list fetch.
        super.onResume();
        refreshUserInfo();
        checkVipEntry();
        updateHint(112);
        checkRefreshInterval();

    }

    public void showPhotoes() {
        // Rebuilds the strip from scratch. The loop runs up to size inclusive, capped at 8 cells:
        // 3 photos give three photo cells plus an add cell at index 3, while 8 or more photos give
        // eight photo cells and no add cell.
        LinearLayout gridView = (LinearLayout) rootView.findViewById(R.id.my_photo_list);
        gridView.removeAllViews();
        int size = 0;
        if (UserService._user().photoes != null) {
            size = UserService._user().photoes.size();
        }
        for (int i = 0; i <= size && i < 8; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_gridview_poto,
                    null);

            int screenWidth = MyApp.screenWidth;
            // Each cell is a square a quarter of the screen wide.
            int imageWidth = screenWidth / 4;
            view.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth));
            CornerImageView imageView = (CornerImageView) view.findViewById(R.id.iv_image);
            imageView.setIsCornor(true, true, true, true);
            View checkView = view.findViewById(R.id.check);
            if (i < size) {
                // Photos with any status other than "1" show the check overlay.
                if (!"1".equals(UserService._user().photoes.get(i).status)) {
                    checkView.setVisibility(View.VISIBLE);
                }
                // The tags carry id and status for onLongClick and the index for the viewer opened
                // in onClick.
                imageView.setTag(R.id.tag_first, UserService._user().photoes.get(i).id);
                imageView.setTag(R.id.tag_second, UserService._user().photoes.get(i).status);
                imageView.setTag(R.string.temp_tag1, i);
                imageView.setOnLongClickListener(this);
                imageView.setOnClickListener(this);
                ImageRequestBuilder.instance.setDisplay(imageView)
                        .setUrl(UserService._user().photoes.get(i).pic_s)
                        .setFail(R.mipmap.default_rect_boy).load();

            }
            // The add cell gets the string tag "update", which onClick uses to open the picker,
            // and the camera icon is its fail image. It has no tag_first, so long presses on it
            // are ignored.
            if (i == size && size < 8) {
                ImageRequestBuilder.instance.setDisplay(imageView)
                        .setUrl("http//image.photos.example/146405695155a86033efbbd5.65439154")
                        .setFail(R.mipmap.send_camera).load();
                imageView.setTag("update");
                imageView.setOnClickListener(this);
                gridView.addView(view);
            } else {
                // Every cell, photo or add, is added to the strip.
                if (i < 4) {
                    gridView.addView(view);
                } else {
                    gridView.addView(view);
                }
            }
        }

    }

    UserProfile clickedUser;

    /**
     * Applies one event code to the shared user and the labels. 113 adds a like, 114 removes one,
     * 115 opens phone binding, 117 reloads the avatar, 116 drops photos whose id equals photoId
     * and rebuilds the strip, 2342 refreshes the VIP and red-bean labels, and any other code, such
     * as 112, updates the new-visitor badge. The like label is rewritten after every code.
     */
    public void updateHint(int type) {
        if (UserService._user() != null) {
            if (type == 113) {
                DebugLog.error("HttpRequestApi._user().like_nums 前 ",
                        "" + UserService._user().like_nums);
                UserService._user().like_nums = UserService._user().like_nums + 1;

            } else if (type == 114) {
                UserService._user().like_nums = UserService._user().like_nums - 1;
            } else if (type == 115) {
                intent = new Intent(getActivity(), BindPhoneActivity.class);
                startActivity(intent);
            } else if (type == 117) {
                loadAvatar();
            } else if (type == 116) {
                for (int i = 0; i < UserService._user().photoes.size(); i++) {
                    if (photoId.equals(UserService._user().photoes.get(i).id)) {
                        UserService._user().photoes.remove(i);
                    }

                }

                showPhotoes();
            } else if (type == 2342) {
                if ("1".equals(UserService._user().vip_status)) {
                    vipExpireText.setText("有效期至"
                            + AppUtils.timestamp2Date2(UserService._user().vip_expiretime));
                    buyVipText.setVisibility(View.GONE);
                } else if ("0".equals(UserService._user().vip_status)) {
                    vipExpireText.setText("");
                    buyVipText.setVisibility(View.VISIBLE);
                }
                String text = "<font color=\"#FF56AE\">" + UserService._user().redbean + "</font>"
                        + "<font color=\"#333333\"> 颗红豆</font>";
                redbeanText.setText(Html.fromHtml(text));
            } else {
                // With no new visitors, a single space replaces the count.
                if (BackgroundService.state.newCount > 0) {
                    seeMeText.setText("+" + BackgroundService.state.newCount);
                } else {
                    seeMeText.setText(" ");
                }

            }

            DebugLog.error("HttpRequestApi._user().like_nums 后=",
                    "" + UserService._user().like_nums);

            likeCountText.setText(UserService._user().like_nums + "");
        }

    }
}
