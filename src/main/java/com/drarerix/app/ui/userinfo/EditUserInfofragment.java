/*
 * Backs a profile-editing screen that works on a copy of the signed-in user's profile, built from
 * UserService._user() when the fragment is constructed. onActivityCreated first binds the row
 * views in populateData, then fills them and seeds the basic, mate and details completeness
 * counters in initViews. Tapping a row in onClick opens a date dialog, a nickname EditDialog, or a
 * picker fragment that showCondition pushes after its ProfileField flag is set. Values keyed by
 * that flag reach getItem, which saves the old value in lastValue, writes the new code into
 * userInfo, refreshes the text and moves a counter through AppUtils.isAddOrReduce. Most fields
 * hold code strings where "0" or blank means unfilled, and CodeTables turns codes into display
 * text. The save row checks the change flags and the intro length, then starts SaveProfileTask or
 * reports that nothing changed.
 */
package com.drarerix.app.ui.userinfo;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseFragment;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.RequestParams;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.api.UserService;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.util.CodeTables;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.widget.BaseCondition;
import com.drarerix.app.widget.EditDialog;
import com.drarerix.app.widget.LoadingDialog;
import com.drarerix.app.widget.MessageUtils;
import com.drarerix.app.widget.SelectionListener;
import com.drarerix.app.widget.XunYuanCondition;
import com.drarerix.app.widget.XunYuanCondition2;
import com.drarerix.app.widget.XunYuanCondition3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EditUserInfofragment  extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, SelectionListener
{
	public static String autoShowDialog = "auto_show_dialog";
	
	private LinearLayout dataView;

	private WindowManager windowManager;
	/**
	 * Save row; its click runs the validation and save branch at the end of onClick.
	 */
	private RelativeLayout saveNoView;
	
	/**
	 * Thirteen names for twelve months: the first name repeats at index 12, so a late-December
	 * date, which steps to index month, still finds an entry.
	 */
	private static final String[] constellationNames = 
	{ "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
	// Last day of the previous sign for each month
	private static final int[] constellationDays = 
	{ 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	// month is 1-based
	public static String getConstellation(int month, int day)
	{
		// A day strictly below the month's table value keeps the name at index month - 1;
		// otherwise the next index is used, so a day equal to the table value already maps to the
		// later name. Example: month 3, day 25 is checked against constellationDays[2] = 21, and
		// since 25 is not below 21 it returns constellationNames[3]. Month 12, day 25 returns
		// index 12, the repeated first name. A month outside 1..12 throws
		// ArrayIndexOutOfBoundsException.
		if(day < constellationDays[month - 1])
		{
			return constellationNames[month - 1];
		}
		else
		{
			return constellationNames[month];
		}
	}
	/**
	 * Compares calendar years only: the result is the current year minus year, so a birthday later
	 * in the current year still counts the full difference. Both years are written to the error
	 * log through DebugLog first.
	 */
	final int getAgeFromYear(int year,int month,int day)
	{		
		final long curTimestamp = System.currentTimeMillis();   
	    final Calendar cal = Calendar.getInstance();   
	    cal.setTimeInMillis(curTimestamp);          
	    int curyear = cal.get(Calendar.YEAR);		   
		DebugLog.e("用户选择的年是 =", year + "");
		DebugLog.e("当前的年是 =", curyear + "");
 
	    return curyear - year;
	}
	
	// Counts the filled basic fields and stores the count
	private int saveBasicInfoNum(UserProfile userInfo)
	{
		// Range 0..8. nickname, birthday, age and constellation count whenever they are non-null.
		// The other checks count any value other than "0", so a null there also counts. Each
		// location pair counts once when either half is set. commit() writes the total to shared
		// preferences synchronously before the method returns.
		int num = 0; 
		if(userInfo.nickname!=null) num = num + 1;
		if(userInfo.birthday!=null) num = num + 1;
		if(userInfo.age!=null) num = num + 1;
		if(userInfo.constellation!=null) num = num + 1;
		if(!"0".equals(userInfo.province) || !"0".equals(userInfo.city))
			num = num + 1;
		if(!"0".equals(userInfo.native_province) || !"0".equals(userInfo.native_city))
			num = num + 1;
		if(!"0".equals(userInfo.height)) num = num + 1;
		if(!"0".equals(userInfo.bloodtype)) num = num + 1;
		
		MyApp._perferences().edit().putInt("basic_information_num", num).commit();
		return num;
	}
	
	/**
	 * Must run after populateData, which finds ageText, birthdayText, heightText,
	 * constellationText and the other text views used here; called in the other order those fields
	 * would still be null.
	 */
	private void initViews()
	{
		dataView = (LinearLayout) contentView.findViewById(R.id.data_view); 
		windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

		// Mate and basic counts are read from the shared profile, and the details count from the
		// userInfo copy, whose blank detail fields the instance initializer already mapped to "0".
		mateInfoNum = saveMateInfoNum(UserService._user());
		basicInfoNum = saveBasicInfoNum(UserService._user());
		detailsInfoNum  =saveDetailsInfoNum(userInfo);
		saveNoView = (RelativeLayout) contentView.findViewById(R.id.set_save_no);
		saveNoView.setOnClickListener(this);
		introEdit = (EditText) contentView.findViewById(R.id.user_my_value_desc);
		introEdit.setText(userInfo.introduction);
		// introValid records that the intro was loaded with more than three characters; the save
		// branch reads it when no change flag is set.
		if(userInfo.introduction!=null&&userInfo.introduction.length()>3) introValid = true;
		// Baseline for the save branch, which compares typedIntro against it to detect an edited
		// intro.
		introSnapshot = userInfo.introduction; 
		introEdit.addTextChangedListener(introWatcher);	
		ageText.setText(UserService._user().age);
		// A birthday is blank when it is null or holds only spaces; the placeholder is shown then.
		// Otherwise the formatted date is shown, together with the sign derived from the month and
		// day that AppUtils extracts.
		if(userInfo.birthday==null||"".equals(userInfo.birthday.replace(" ", "")))
			birthdayText.setText("未填");
		if (userInfo.birthday != null && !userInfo.birthday.replace(" ", "").equals(""))
		{
			birthdayText.setText(AppUtils.getYeaDate(userInfo.birthday) );
			int[] monthAndDay = AppUtils.timesgetmonthandday(userInfo.birthday);
			constellationText.setText(EditUserInfofragment.getConstellation(monthAndDay[0], monthAndDay[1]));
		}
		// A height of "0" shows the placeholder; any other value gets the " CM" suffix, the same
		// suffix the height picker labels carry.
		if("0".equals(userInfo.height))
			heightText.setText("未填");
		else
			heightText.setText(userInfo.height+" CM");		
		// Each stored value is replayed through getItem with its ProfileField flag, turned into a
		// decimal string because getItem parses values[0]; this reuses the picker branches to
		// render the text views. Single-choice fields pass "" in values[1] because their branches
		// read only values[2]; location and range fields pass both halves.
		getItem(ProfileField.Meemotionalstate.value+"","", userInfo.ma_flag); 
		getItem(ProfileField.MeHouse.value+"","", userInfo.house);
		getItem(ProfileField.MeWork.value+"","", userInfo.work);
		getItem(ProfileField.MeHome.value+"",userInfo.province, userInfo.city);
		getItem(ProfileField.MeTown.value+"",userInfo.native_province, userInfo.native_city);
		getItem(ProfileField.MeMarried.value+"","", userInfo.wedlock);
		getItem(ProfileField.MeBlood.value+"","", userInfo.bloodtype);
		getItem(ProfileField.MeMeony.value+"","", userInfo.salary);
		getItem(ProfileField.MeEdu.value+"","", userInfo.education);
		getItem(ProfileField.Home.value+"",userInfo.mate_province, userInfo.mate_city);
		getItem(ProfileField.Edu.value+"", "", userInfo.mate_edu);
		getItem(ProfileField.Meony.value+"", "", userInfo.mate_salary);
		getItem(ProfileField.Height.value+"",userInfo.mate_minheight, userInfo.mate_maxheight);
		getItem(ProfileField.Age.value+"",userInfo.mate_minage, userInfo.mate_maxage);	
		getItem(ProfileField.Charmbody.value+"", "", userInfo.charm_body);
		getItem(ProfileField.Loveatdistance.value+"", "", userInfo.love_at_distance);
		getItem(ProfileField.Hobbytype.value+"", "", userInfo.hobby_type);
		getItem(ProfileField.Intimacy.value+"", "", userInfo.intimacy);
		getItem(ProfileField.Liveparent.value+"", "", userInfo.live_parent);
		getItem(ProfileField.Needchild.value+"", "", userInfo.need_child);
		// This replay sets constellationText from CodeTables.constellations, replacing the
		// birthday-derived text set above.
		getItem(ProfileField.Constellation.value+"", "" ,userInfo.constellation);
		// When the shared profile holds a sign code other than "0", its table text is set once
		// more from that profile's own code.
		if(!"0".equals(UserService._user().constellation))
			constellationText.setText(CodeTables.constellations.get(UserService._user().constellation));
		// The mate-requirement rows are wired last, after all text has been filled.
		bindProfileClicks();
	}

	/**
	 * Pushes the picker fragment over the activity's content view in a transaction added to the
	 * back stack, so the Back key pops the picker instead of leaving the screen. args must already
	 * hold the keys that picker reads, and every caller sets the ProfileField flag with setCFlag
	 * before calling.
	 */
	private void showCondition(Bundle args, BaseCondition condition)
	{
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// setIconItem receives this fragment, which implements SelectionListener.
		condition.setIconItem(this);
		condition.setArguments(args);
		fragmentTransaction.add(android.R.id.content, condition);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}
	
	// Counts the filled detail fields and stores the count
	private int saveDetailsInfoNum(UserProfile userInfo)
	{
		// Range 0..11: each of the eleven detail codes counts when it is anything but "0", null
		// included. The total is committed under its own preferences key.
		int num = 0; 
		if(!"0".equals(userInfo.education))num = num + 1;
		if(!"0".equals(userInfo.work))num = num + 1;
		if(!"0".equals(userInfo.salary))num = num + 1;
		if(!"0".equals(userInfo.charm_body))num = num + 1;
		if(!"0".equals(userInfo.wedlock))num = num + 1;
		if(!"0".equals(userInfo.house))num = num + 1;
		if(!"0".equals(userInfo.love_at_distance))num = num + 1;
		if(!"0".equals(userInfo.hobby_type))num = num + 1;
		if(!"0".equals(userInfo.intimacy))num = num + 1;
		if(!"0".equals(userInfo.live_parent))num = num + 1;
		if(!"0".equals(userInfo.need_child))num = num + 1;
		MyApp._perferences().edit().putInt("details_imformation_num", num).commit();
		return num;
	}
	
	/**
	 * Five mate-requirement rows get this fragment as click and touch listener. onTouch returns
	 * false, so touches are not consumed and taps still reach onClick.
	 */
	private void bindProfileClicks()	
	{
		profileView0 = contentView.findViewById(R.id.profile_view_0);
		profileView0.setOnClickListener(this);
		profileView0.setOnTouchListener(this);

		profileView1 = contentView.findViewById(R.id.profile_view_1);
		profileView1.setOnClickListener(this);
		profileView1.setOnTouchListener(this);

		profileView2 = contentView.findViewById(R.id.profile_view_2);
		profileView2.setOnClickListener(this);
		profileView2.setOnTouchListener(this);
		profileView6 = contentView.findViewById(R.id.profile_view_6);
		profileView6.setOnClickListener(this);
		profileView6.setOnTouchListener(this);
		profileView7 = contentView.findViewById(R.id.profile_view_7);
		profileView7.setOnClickListener(this);
		profileView7.setOnTouchListener(this);
	}
	
	/**
	 * The MeHome flag renders the user's residence into provinceCityText; any other flag renders
	 * the mate residence into mateProvinceText. In both branches the counter call runs first and
	 * compares lastValue, the concatenated codes from before the edit, with the new concatenation.
	 */
	private void updateLocationText(int flag)
	{
		if(flag==ProfileField.MeHome.value)
		{
			basicInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.province+userInfo.city, basicInfoNum);
			// Three display cases. A province that is null, "" or "0" shows the placeholder. A set
			// province with an unset city shows only the province name. When both are set, it
			// shows the province name, a space, then the city name. The string equals checks are
			// null-safe, so their order does not matter.
			if ("0".equals(userInfo.province) || "".equals(userInfo.province) || userInfo.province == null)
				provinceCityText.setText("未填");
			else if ("0".equals(userInfo.city) || "".equals(userInfo.city) || userInfo.city == null)
			{
				provinceCityText.setText(CodeTables.provinces.get(userInfo.province));
			}
			else
			{
				// City names come from the province-specific RequestParams table, so a city code
				// is only meaningful together with its province code.
				RequestParams cities = CodeTables.provinceCities.get(userInfo.province);
				provinceCityText.setText(CodeTables.provinces.get(userInfo.province)+" "+cities.params.get(userInfo.city));				
			}	
		}
		else
		{
			mateInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.mate_province+userInfo.mate_city, mateInfoNum);
			if ("0".equals(userInfo.mate_province) || "".equals(userInfo.mate_province) || userInfo.mate_province == null)
				mateProvinceText.setText("未填");
			else if ("0".equals(userInfo.mate_city) || "".equals(userInfo.mate_city) || userInfo.mate_city == null)
			{
				mateProvinceText.setText(CodeTables.provinces.get(userInfo.mate_province));
			}
			else
			{
				RequestParams cities = CodeTables.provinceCities.get(userInfo.mate_province);
				mateProvinceText.setText(CodeTables.provinces.get(userInfo.mate_province)+" "+cities.params.get(userInfo.mate_city));				
			}	
		}
	}
	
	// Counts the filled partner requirement fields and stores the count
	private int saveMateInfoNum(UserProfile userInfo)
	{
		// Range 0..5. The residence, age and height pairs each count once when either half differs
		// from "0"; education and salary count singly. The total is committed under its own
		// preferences key.
		int num = 0; 
		if(!"0".equals(userInfo.mate_province) || !"0".equals(userInfo.mate_city))num = num + 1;
		if(!"0".equals(userInfo.mate_minage) || !"0".equals(userInfo.mate_maxage))num = num + 1;
		if(!"0".equals(userInfo.mate_minheight) || !"0".equals(userInfo.mate_maxheight))num = num + 1;
		if(!"0".equals(userInfo.mate_edu))num = num + 1;
		if(!"0".equals(userInfo.mate_salary))num = num + 1;
		MyApp._perferences().edit().putInt("mate_information_num", num).commit();
		return num;
	}
	
	/**
	 * A new EditDialog is built on every tap, with nicknameWatcher attached to its field.
	 * typedNickname and shownNickname both start from the current trimmed nickname, so any typing
	 * is measured against the same baseline. The right button goes to a ConfirmClickListener
	 * holding this fragment, and the left button gets a null listener.
	 */
	private void showNicknameDialog()
	{ 
		nicknameDialog = new EditDialog(getActivity());
		nicknameEdit = nicknameDialog.getEditText();
		nicknameEdit.addTextChangedListener(nicknameWatcher);
		nicknameEdit.setHint("      请输入你的昵称      ");
		typedNickname = nicknameText.getText().toString().trim();
		shownNickname = nicknameText.getText().toString().trim();
		nicknameDialog.btnRight("确定", new ConfirmClickListener(this));
		nicknameDialog.btnLeft("取消", null);
		nicknameDialog.show();
	}
	
	/**
	 * MeHeight shows the user's height code as stored, without the " CM" suffix that getItem
	 * stripped. Any other flag renders the mate height range.
	 */
	private void updateHeightText(int flag)
	{
		if(flag==ProfileField.MeHeight.value)
		{
			heightText.setText(userInfo.height);
			basicInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.height, basicInfoNum);
		}
		else
		{
			// A bound that parses to 0 is treated as open. Example: min 160, max 0 gives
			// "160cm以上"; min 0, max 180 gives "180cm以下"; 160 and 180 give "160~180cm"; both 0 give
			// the placeholder.
			int minHeight = AppUtils.parseInt(userInfo.mate_minheight);
			int maxHeight = AppUtils.parseInt(userInfo.mate_maxheight);
			mateInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.mate_minheight+userInfo.mate_maxheight, mateInfoNum);
			if ((maxHeight == 0) && (minHeight == 0))
				mateHeightText.setText("未填");
			else if ((maxHeight == 0) && (minHeight != 0))
				mateHeightText.setText(minHeight + "cm以上");
			else if ((maxHeight != 0) && (minHeight == 0))
				mateHeightText.setText(maxHeight + "cm以下");
			else
				mateHeightText.setText(minHeight + "~" + maxHeight + "cm");
		}

	}

	private void updateMateAgeText()
	{
		// Same four-way rendering as the mate height range, with 岁 as the unit. Example: min 25,
		// max 0 gives "25岁以上"; 25 and 30 give "25~30岁". The counter is adjusted against the
		// concatenated min and max from before the edit.
		mateInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.mate_minage+userInfo.mate_maxage, mateInfoNum);		
		int minAge = AppUtils.parseInt(userInfo.mate_minage);
		int maxAge = AppUtils.parseInt(userInfo.mate_maxage);
		if ((maxAge == 0) && (minAge == 0))
			mateAgeText.setText("未填");
		else if ((maxAge == 0) && (minAge != 0))
			mateAgeText.setText(minAge + "岁以上");
		else if ((maxAge != 0) && (minAge == 0))
			mateAgeText.setText(maxAge + "岁以下");
		else
			mateAgeText.setText(minAge + "~" + maxAge + "岁");
	}
	
    /**
     * MeTown renders the user's native place into nativeProvinceText; any other flag renders the
     * mate's native place into mateNativeText. Both use the same three display cases as
     * updateLocationText, and the matching group counter is adjusted first.
     */
    private void updateNativeText(int flag)
    {
    	if(flag==ProfileField.MeTown.value)
    	{
    		basicInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.native_province+userInfo.native_city, basicInfoNum);
    	    if ("0".equals(userInfo.native_province) || "".equals(userInfo.native_province) || userInfo.native_province == null)
    		nativeProvinceText.setText("未填");
    	    else if ("0".equals(userInfo.native_city) || "".equals(userInfo.native_city) || userInfo.native_city == null)
    	    {
    		nativeProvinceText.setText(CodeTables.provinces.get(userInfo.native_province));
    	    }
    	    else
    	    {
    		RequestParams cities = CodeTables.provinceCities.get(userInfo.native_province);
    		nativeProvinceText.setText(CodeTables.provinces.get(userInfo.native_province)+" "+cities.params.get(userInfo.native_city));
    	    }    		
    	}
    	else
    	{
    		mateInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.mate_native_province+userInfo.mate_native_city, mateInfoNum);
    	    if ("0".equals(userInfo.mate_native_province) || "".equals(userInfo.mate_native_province) || userInfo.mate_native_province == null)
    		mateNativeText.setText("未填");
    	    else if ("0".equals(userInfo.mate_native_city) || "".equals(userInfo.mate_native_city) || userInfo.mate_native_city == null)
    	    {
    		mateNativeText.setText(CodeTables.provinces.get(userInfo.mate_native_province));
    	    }
    	    else
    	    {
    		RequestParams cities = CodeTables.provinceCities.get(userInfo.mate_native_province);
    		mateNativeText.setText(CodeTables.provinces.get(userInfo.mate_native_province)+" "+cities.params.get(userInfo.mate_native_city));
    	    }  		
    	}
    }
    
    /**
     * pendingType 2 raises detailsInfoNum by one and 3 lowers it; any other value leaves it alone.
     * Resetting to -1 afterwards makes a repeated call a no-op until pendingType is set again.
     */
    public void confirmNicknameChange(){
		switch(pendingType){
		case 2:
			detailsInfoNum = detailsInfoNum + 1;
			break;
		case 3:
			detailsInfoNum = detailsInfoNum - 1;
			break;
		default:
			break;
		}
		pendingType = -1;
	}
    
    /**
     * values[0] is a ProfileField value as a decimal string, and a non-numeric string throws
     * NumberFormatException. Range and location results carry both halves in values[1] and
     * values[2]. Single-choice results carry the chosen code in values[2], which is all those
     * branches read, so such calls need at least three entries. Each branch saves the old value in
     * lastValue before overwriting, because the update helpers and AppUtils.isAddOrReduce compare
     * the two to move a counter.
     */
    @Override
    public void getItem(String... values)
    {
	int key_number = Integer.parseInt(values[0]);
	if(key_number==ProfileField.Gender.value)
	{
	    // Any value other than "男" maps to "2", including null or an unexpected label.
	    String genderString = values[1];
	   if("男".equals(genderString))
	   {
	       userInfo.mate_gender = "1";
	   }
	   else
	   {
	       userInfo.mate_gender = "2";
	   }	    
	}else if (key_number == ProfileField.Home.value)
	{
		// lastValue holds the two codes concatenated, the same form updateLocationText passes to
		// isAddOrReduce.
		lastValue = userInfo.mate_province + userInfo.mate_city;
	    userInfo.mate_province = values[1];
	    userInfo.mate_city = values[2];
	    updateLocationText(ProfileField.Home.value);
	    
	}
	else if(key_number==ProfileField.MeHome.value)
	{
		lastValue = userInfo.province + userInfo.city;
	    userInfo.province = values[1];
	    userInfo.city = values[2];
	    updateLocationText(ProfileField.MeHome.value);
	}
	else if (key_number == ProfileField.Age.value)
	{
		lastValue = userInfo.mate_minage + userInfo.mate_maxage;
	    userInfo.mate_minage = values[1];
	    userInfo.mate_maxage = values[2];
	    updateMateAgeText();
	}
	else if (key_number == ProfileField.Height.value)
	{
		lastValue = userInfo.mate_minheight + userInfo.mate_maxheight;
	    userInfo.mate_minheight = values[1];
	    userInfo.mate_maxheight = values[2];
	    updateHeightText(key_number);
	}
	else if(key_number==ProfileField.MeHeight.value){//身高
		// Height picker labels read like "170 CM"; stripping the suffix stores "170", which
		// heightText then shows bare.
		lastValue = userInfo.height;
		userInfo.height = values[1].replace(" CM", "");
		updateHeightText(key_number);
	}

	else if (key_number == ProfileField.SureName.value)
	{
		// SureName, House, Married, Edu and Meony move mateInfoNum. MeHouse, MeMarried, MeEdu,
		// MeMeony, MeWork and the detail branches move detailsInfoNum. MeBlood moves basicInfoNum.
		lastValue = userInfo.mate_level;
	    userInfo.mate_level = values[2];
	    mateInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.mate_level, mateInfoNum);
	    mateLevelText.setText(CodeTables.mateLevels.get(userInfo.mate_level));
	    
	}
	else if (key_number == ProfileField.House.value)
	{
		lastValue = userInfo.mate_house;
	    userInfo.mate_house = values[2];
	    mateInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.mate_house, mateInfoNum);	    
	    mateHouseText.setText(CodeTables.mateHouses.get(userInfo.mate_house));
	}
	else if (key_number == ProfileField.MeHouse.value)
	{
		lastValue = userInfo.house;
	    userInfo.house = values[2];
		detailsInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.house, detailsInfoNum);	    	    
	    houseText.setText(CodeTables.houses.get(userInfo.house));
	}
	else if (key_number == ProfileField.Married.value)
	{
		lastValue = userInfo.mate_wedlock;
	    userInfo.mate_wedlock = values[2];
	    mateInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.mate_wedlock, mateInfoNum);	    	    
	    mateMarriedText.setText(CodeTables.wedlocks.get(userInfo.mate_wedlock));
	}
	else if(key_number==ProfileField.MeMarried.value)
	{
		lastValue = userInfo.wedlock;
	   userInfo.wedlock = values[2];
	   detailsInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.wedlock, detailsInfoNum);	    
	   marriedText.setText(CodeTables.wedlocks.get(userInfo.wedlock));
	}
	else if(key_number==ProfileField.Edu.value)
	{
		lastValue = userInfo.mate_edu;
	    userInfo.mate_edu = values[2];
	    mateInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.mate_edu, mateInfoNum);	    	    	    
	    mateEduText.setText(CodeTables.educationLevels.get(userInfo.mate_edu));
	}
	else if(key_number==ProfileField.MeEdu.value)
	{
		lastValue = userInfo.education;
	   userInfo.education = values[2];
	   detailsInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.education, detailsInfoNum);	    	   	    
	   eduText.setText(CodeTables.educationLevels.get(userInfo.education));
	}
	else if(key_number==ProfileField.Meony.value)
	{
		lastValue = userInfo.mate_salary;
	    userInfo.mate_salary = values[2];
	    mateInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.mate_salary, mateInfoNum);	    	    	    
		mateSalaryText.setText(CodeTables.mateSalaries.get(userInfo.mate_salary));
	}
	else if(key_number==ProfileField.MeMeony.value)
	{
		lastValue = userInfo.salary;
	   userInfo.salary = values[2];
	   detailsInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.salary, detailsInfoNum);	    	   	    
	   salaryText.setText(CodeTables.salaries.get(userInfo.salary));
	   
	}
	else if(key_number==ProfileField.Town.value)
	{
		// Town is the mate's native place; updateNativeText picks mateNativeText because the flag
		// is not MeTown.
		lastValue = userInfo.mate_native_province + userInfo.mate_native_city;
	    userInfo.mate_native_province = values[1];
	    userInfo.mate_native_city = values[2];
	    updateNativeText(key_number);
	}
	else if(key_number==ProfileField.MeTown.value)
	{
		lastValue = userInfo.native_province + userInfo.native_city;
	    userInfo.native_province = values[1];
	    userInfo.native_city = values[2];
	    updateNativeText(key_number);
	}
	else if(key_number==ProfileField.MeWork.value)
	{
		lastValue = userInfo.work;
	   userInfo.work = values[2]; 
	   workText.setText(CodeTables.works.get(userInfo.work));
	   detailsInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.work, detailsInfoNum);	    	   	    	   
	}
	else if(key_number==ProfileField.MeBlood.value)
	{
		lastValue = userInfo.bloodtype;
	   userInfo.bloodtype = values[2]; 
	   bloodText.setText(CodeTables.bloodTypes.get(userInfo.bloodtype));
	   basicInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.bloodtype, basicInfoNum);	    	   	    
	}
	else if(key_number==ProfileField.Charmbody.value)
	{
		lastValue = userInfo.charm_body;
	   userInfo.charm_body = values[2]; 
	   charmBodyText.setText(CodeTables.charmBodies.get(userInfo.charm_body));
	   detailsInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.charm_body, detailsInfoNum);	    	   	    
	}
	else if(key_number==ProfileField.Loveatdistance.value)
	{
		lastValue = userInfo.love_at_distance;
	   userInfo.love_at_distance = values[2]; 
	   loveDistanceText.setText(CodeTables.loveAtDistances.get(userInfo.love_at_distance));
	   detailsInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.love_at_distance, detailsInfoNum);	    	   	    	   
	}
	else if(key_number==ProfileField.Hobbytype.value)
	{
		lastValue = userInfo.hobby_type;
	   userInfo.hobby_type = values[2]; 
	   hobbyTypeText.setText(CodeTables.hobbyTypes.get(userInfo.hobby_type));
	   detailsInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.hobby_type, detailsInfoNum);	    	   	    	   
	}
	else if(key_number==ProfileField.Intimacy.value)
	{
		lastValue = userInfo.intimacy;
	   userInfo.intimacy = values[2]; 
	   intimacyText.setText(CodeTables.intimacies.get(userInfo.intimacy));
	   detailsInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.intimacy, detailsInfoNum);	    	   	    	   
	}
	else if(key_number==ProfileField.Liveparent.value)
	{
		lastValue = userInfo.live_parent;
	   userInfo.live_parent = values[2]; 
	   liveParentText.setText(CodeTables.liveParents.get(userInfo.live_parent));
	   detailsInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.live_parent, detailsInfoNum);	    	   	    	   
	}
	else if(key_number==ProfileField.Needchild.value)
	{
		lastValue = userInfo.need_child;
	   userInfo.need_child = values[2]; 
	   needChildText.setText(CodeTables.needChildren.get(userInfo.need_child));
	   detailsInfoNum = AppUtils.isAddOrReduce(lastValue,userInfo.need_child, detailsInfoNum);	    	   	    	   	   
	}
	else if(key_number==ProfileField.Constellation.value)
	{
		// Constellation updates userInfo and its text only; lastValue changes but no counter is
		// adjusted here.
		lastValue = userInfo.constellation;
	   userInfo.constellation = values[2]; 
	   constellationText.setText(CodeTables.constellations.get(userInfo.constellation));
	}
    }
    
    /**
     * Resyncs shownNickname with the displayed nickname, with spaces removed, and clears
     * pendingType so a later confirmNicknameChange does not move detailsInfoNum for the cancelled
     * edit.
     */
    public void ifPressCancle(){
			shownNickname = nicknameText.getText().toString().trim().replace(" ", "");
		pendingType = -1;
	}
   
   EditText nicknameEdit;
   EditDialog nicknameDialog;

   LoadingDialog loadingDialog;
   TextView nicknameText;
   private LinearLayout nicknameLayout;
   
   /**
    * Counts of filled fields in the basic, mate-requirement and details groups; seeded in
    * initViews and moved on each picker result.
    */
   int basicInfoNum = 0;
   int mateInfoNum = 0;
   int detailsInfoNum = 0;
   
	/**
	 * The order matters: the LoadingDialog is created first, populateData then binds the views,
	 * and initViews fills them.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadingDialog = new LoadingDialog(getActivity());
		populateData();
		initViews();
	}

   TextView birthdayText;
   TextView constellationText;
   
   TextView ageText;
   
   private LinearLayout houseLayout;
   private LinearLayout workLayout;
   private LinearLayout constellationLayout;
   private LinearLayout birthdayLayout;
   private LinearLayout cityLayout;
   private LinearLayout heightLayout;
   private LinearLayout salaryLayout;
   private LinearLayout eduLayout;
   private LinearLayout wedLayout;
   private LinearLayout nativeLayout;
   private LinearLayout bloodLayout; 

   private TextView mateAgeText;
	private TextView mateHeightText;
	private TextView mateProvinceText;
	private TextView mateNativeText;
	private TextView mateLevelText;
	private TextView mateHouseText;
	private TextView mateMarriedText;
	private TextView mateEduText;
	private TextView mateSalaryText;
	private TextView charmBodyText;
	private TextView loveDistanceText;
	private TextView hobbyTypeText;
	private TextView intimacyText;
	private TextView liveParentText;
	private TextView needChildText;

	private TextView provinceCityText;
	private TextView nativeProvinceText;

	private TextView houseText;
	private TextView heightText;
	private TextView workText;
	private TextView marriedText;
	private TextView bloodText;
	private TextView salaryText;
	private TextView eduText;
	
	private View profileView0;
	private View profileView1;
	private View profileView2;
	private View profileView6;
	private View profileView7;
	
	private LinearLayout charmBodyLayout;
	private LinearLayout loveDistanceLayout;
	private LinearLayout hobbyTypeLayout;
	private LinearLayout intimacyLayout;
	private LinearLayout liveParentLayout;
	private LinearLayout needChildLayout;
	private String[] wedlockOptions;
	private String[] optionValues;
	private String[] salaryOptions;
	private String[] houseOptions;
	private Bundle args;

	private BaseCondition condition;
	private final int NO_VALUE = 10000;
	private boolean flagS = false;
    
    
	/**
	 * Only finds views and registers this fragment as click listener on each editable row; the
	 * nickname is the one value filled here. The mate age, height, residence, education and salary
	 * texts are found here, but their rows are wired in bindProfileClicks.
	 */
	public void populateData()
	{
		nicknameText = (TextView) contentView.findViewById(R.id.nickname_txt);
		nicknameLayout = (LinearLayout) contentView.findViewById(R.id.ll_nickname);
		nicknameText.setText(userInfo.nickname);
		nicknameLayout.setOnClickListener(this);


		houseText = (TextView) contentView.findViewById(R.id.houseList);
		houseLayout = (LinearLayout) contentView.findViewById(R.id.ll_housename);
		houseLayout.setOnClickListener(this);

		birthdayLayout =	 (LinearLayout) contentView.findViewById(R.id.ll_birthday);
		birthdayText = (TextView) contentView.findViewById(R.id.birthday_txt);
		birthdayLayout.setOnClickListener(this);


		workText = (TextView) contentView.findViewById(R.id.work);
		workLayout = (LinearLayout) contentView.findViewById(R.id.ll_workname);
		workLayout.setOnClickListener(this);

		heightLayout = (LinearLayout) contentView.findViewById(R.id.ll_height);
		heightText = (TextView) contentView.findViewById(R.id.heightText);
		heightLayout.setOnClickListener(this);

		provinceCityText = (TextView) contentView.findViewById(R.id.provincecity);
		cityLayout = (LinearLayout) contentView.findViewById(R.id.ll_city);
		cityLayout.setOnClickListener(this);

		nativeProvinceText = (TextView) contentView.findViewById(R.id.native_province);
		nativeLayout = (LinearLayout) contentView.findViewById(R.id.ll_native_provincename);
		nativeLayout.setOnClickListener(this);


		marriedText = (TextView) contentView.findViewById(R.id.wedlockList);
		wedLayout = (LinearLayout) contentView.findViewById(R.id.ll_wed);
		wedLayout.setOnClickListener(this);

		bloodText = (TextView) contentView.findViewById(R.id.bloodList);
		bloodLayout = (LinearLayout) contentView.findViewById(R.id.ll_bloodname); 
		bloodLayout.setOnClickListener(this);

		salaryText = (TextView) contentView.findViewById(R.id.salaryList);
		salaryLayout = (LinearLayout) contentView.findViewById(R.id.ll_salaryname);
		salaryLayout.setOnClickListener(this);


		eduText = (TextView) contentView.findViewById(R.id.educationList);
		eduLayout = (LinearLayout) contentView.findViewById(R.id.ll_edu);
		eduLayout.setOnClickListener(this);

		mateAgeText = (TextView) contentView.findViewById(R.id.mate_age);
		mateHeightText = (TextView) contentView.findViewById(R.id.mate_height);
		mateProvinceText = (TextView) contentView.findViewById(R.id.mate_province);
		mateEduText = (TextView) contentView.findViewById(R.id.mate_edu);
		mateSalaryText = (TextView) contentView.findViewById(R.id.mate_salary);

		charmBodyText = (TextView) contentView.findViewById(R.id.charm_body);
		charmBodyLayout = (LinearLayout) contentView.findViewById(R.id.ll_charm_body);
		charmBodyLayout.setOnClickListener(this);
		loveDistanceText = (TextView) contentView.findViewById(R.id.love_at_distance);
		loveDistanceLayout = (LinearLayout) contentView.findViewById(R.id.ll_love_at_distance);
		loveDistanceLayout.setOnClickListener(this);
		hobbyTypeText = (TextView) contentView.findViewById(R.id.hobby_type);
		hobbyTypeLayout = (LinearLayout) contentView.findViewById(R.id.ll_hobby_type);
		hobbyTypeLayout.setOnClickListener(this);
		intimacyText = (TextView) contentView.findViewById(R.id.intimacy);
		intimacyLayout = (LinearLayout) contentView.findViewById(R.id.ll_intimacy);
		intimacyLayout.setOnClickListener(this);
		liveParentText = (TextView) contentView.findViewById(R.id.live_parent);
		liveParentLayout = (LinearLayout) contentView.findViewById(R.id.ll_live_parent);
		liveParentLayout.setOnClickListener(this);
		needChildText = (TextView) contentView.findViewById(R.id.need_child);
		needChildLayout = (LinearLayout) contentView.findViewById(R.id.ll_need_child);
		needChildLayout.setOnClickListener(this);
		constellationText = (TextView) contentView.findViewById(R.id.constellation);
		constellationLayout = (LinearLayout) contentView.findViewById(R.id.ll_constellation);
		constellationLayout.setOnClickListener(this);
		ageText = (TextView)contentView.findViewById(R.id.age);
	}

	/**
	 * -1 means no pending nickname effect; confirmNicknameChange and ifPressCancle both reset it
	 * to -1.
	 */
	int pendingType = -1;
	/**
	 * Each row case sets changed before opening its editor, so opening a picker counts as a change
	 * even if nothing is chosen. Apart from the birthday and save cases, each case builds a fresh
	 * Bundle with a title plus a values array or range keys, creates the picker, sets its
	 * ProfileField flag and hands both to showCondition.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		  case R.id.ll_nickname:
				showNicknameDialog();
				break;
		  case R.id.ll_birthday:
			// When the identity card status is "accept", the date cannot be edited: only a message
			// is shown and changed is left as it was.
			if (UserService._user().idcard_status != null && "accept".equals(UserService._user().idcard_status))
			{
				MessageUtils.makeText("实名用户无法修改出生日期");
				break;
			}
			else
			{
			    changed = true;
				// Defaults open the dialog on 1980 January 1; Calendar months are 0-based, so
				// month 0 is January.
				int year = 1980;
				int month = 0;
				int day = 1;
				if (userInfo.birthday != null && !userInfo.birthday.replace(" ", "").equals(""))
				{
				    Calendar cal = Calendar.getInstance();
				    // The stored birthday is read as seconds since the epoch, and appending "000"
				    // turns it into milliseconds; for example, "1500" becomes 1500000. A
				    // non-numeric value throws NumberFormatException.
				    cal.setTimeInMillis(Long.parseLong(userInfo.birthday + "000"));
				    year = cal.get(Calendar.YEAR);
				    month = cal.get(Calendar.MONTH);
				    day = cal.get(Calendar.DAY_OF_MONTH);
				}
				DatePickerDialog dialog = new DatePickerDialog(getActivity(), new BirthdayDateSetListener(this), year, month, day);
				DatePicker picker = dialog.getDatePicker();
				// Users must be between 18 and 70 years old
				Calendar c = Calendar.getInstance();
				// The latest selectable date is December 30 of the year 18 years back, built from
				// today's Calendar, so the current time of day carries over.
				c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 18);
				c.set(Calendar.MONTH, Calendar.DECEMBER);
				c.set(Calendar.DAY_OF_MONTH, 30);
				picker.setMaxDate(c.getTimeInMillis());
				Calendar c2 = Calendar.getInstance();
				// The earliest selectable date is January 1 of the year 70 years back, moved one
				// second earlier before it is applied.
				c2.set(Calendar.YEAR, c2.get(Calendar.YEAR) - 70);
				c2.set(Calendar.MONTH, Calendar.JANUARY);
				c2.set(Calendar.DAY_OF_MONTH, 1);
				picker.setMinDate(c2.getTimeInMillis() - 1000);
				dialog.show();
			}
			break;
		  case R.id.ll_constellation:
			changed = true;
				args = new Bundle();
				// Sign labels come from a resource array, and the result returns under the
				// Constellation flag.
				optionValues = getResources().getStringArray(R.array.constellation);
				args.putStringArray("values", optionValues);
				args.putString("title", "星座");
				condition = new XunYuanCondition3();
				condition.setCFlag(ProfileField.Constellation.value);
				showCondition(args,condition);
			
		    break;
		  case R.id.ll_city:
			changed = true;
			args = new Bundle();
			args.putString("title", "居住地");
			// mode 1, plus the current codes when non-null, lets the location picker start from
			// the saved residence; null codes are left out of the Bundle.
			args.putInt("mode", 1);
			if (userInfo.province != null)
				args.putString("province", userInfo.province);
			if (userInfo.city != null)
				args.putString("city", userInfo.city);
			condition = new XunYuanCondition2();
			condition.setCFlag(ProfileField.MeHome.value);
			showCondition(args,condition);
		    break;
		  case R.id.ll_native_provincename:
			changed = true;
			args = new Bundle();
			// Same location picker for the native place, returning under MeTown.
			args.putString("title", "籍贯");
			args.putInt("mode", 1);
			if (userInfo.province != null)
				args.putString("province", userInfo.native_province);
			if (userInfo.city != null)
				args.putString("city", userInfo.native_city);
			condition = new XunYuanCondition2();
			condition.setCFlag(ProfileField.MeTown.value);
			showCondition(args,condition);
		    break;
		  case R.id.ll_height:
			changed = true;
			// Builds the 50 labels "151 CM" through "200 CM"; getItem strips the suffix from the
			// chosen one.
			List<String> heights = new ArrayList<String>();
			for (int i = 151; i <= 200; ++i)
			{
				heights.add(i + " CM");
			}

			String[] items = new String[heights.size()];
			heights.toArray(items);
			args = new Bundle();
			args.putStringArray("values", items);
			args.putString("title", "身高");
			condition = new XunYuanCondition3();
			condition.setCFlag(ProfileField.MeHeight.value);
			showCondition(args,condition);
		    break;
		  case R.id.ll_bloodname:
			changed = true;
				String[] blood = getResources().getStringArray(R.array.blood);
				args = new Bundle();
				args.putStringArray("values", blood);
				args.putString("title", "血型");
				condition = new XunYuanCondition3();
				condition.setCFlag(ProfileField.MeBlood.value);
				showCondition(args, condition);
			
		    break;
		  case R.id.ll_edu:
			changed = true;
			args = new Bundle();
			optionValues = getResources().getStringArray(R.array.mate_education);
			args.putStringArray("values", optionValues);
			args.putString("title", "学历");
			condition = new XunYuanCondition3();
			condition.setCFlag(ProfileField.MeEdu.value);
			showCondition(args,condition);
	
		    break;
		  case R.id.ll_workname:
			changed = true;
				args = new Bundle();
				String[] work = getResources().getStringArray(R.array.work);
				args.putStringArray("values", work);
				args.putString("title", "职业");
				condition = new XunYuanCondition3();
				condition.setCFlag(ProfileField.MeWork.value);
				showCondition(args, condition);
			
		    break;
		  case R.id.ll_salaryname:
				changed = true;
				args = new Bundle();
				salaryOptions = getResources().getStringArray(R.array.salary);
				args.putStringArray("values", salaryOptions);
				args.putString("title", "收入");
				condition = new XunYuanCondition3();
				condition.setCFlag(ProfileField.MeMeony.value);
				showCondition(args,condition);
		
		    break;
		  case R.id.ll_charm_body:
			changed = true;
				args = new Bundle();
				optionValues = getResources().getStringArray(R.array.charm_body);
				args.putStringArray("values", optionValues);
				args.putString("title", "魅力部位");
				condition = new XunYuanCondition3();
				condition.setCFlag(ProfileField.Charmbody.value);
				showCondition(args,condition);
			
		    break;
		  case R.id.ll_wed:
			changed = true;
				args = new Bundle();
				wedlockOptions = getResources().getStringArray(R.array.mate_wedlock);
				args.putStringArray("values", wedlockOptions);
				args.putString("title", "婚姻");
				condition = new XunYuanCondition3();
				condition.setCFlag(ProfileField.MeMarried.value);
				showCondition(args, condition);
			
		    break;
		case R.id.ll_housename:
			changed = true;
				args = new Bundle();
				houseOptions = getResources().getStringArray(R.array.house);
				args.putStringArray("values", houseOptions);
				args.putString("title", "住房");
				condition = new XunYuanCondition3();
				condition.setCFlag(ProfileField.MeHouse.value);
				showCondition(args, condition);	
		    break;
		case R.id.ll_love_at_distance:
			changed = true;
				args = new Bundle();
				optionValues = getResources().getStringArray(R.array.love_at_distance);
				args.putStringArray("values", optionValues);
				args.putString("title", "接受异地恋");
				condition = new XunYuanCondition3();
				condition.setCFlag(ProfileField.Loveatdistance.value);
				showCondition(args,condition);
			
		    break;
		case R.id.ll_hobby_type:
			changed = true;
				args = new Bundle();
				optionValues = getResources().getStringArray(R.array.hobby_type);
				args.putStringArray("values", optionValues);
				args.putString("title", "接受的异性");
				condition = new XunYuanCondition3();
				condition.setCFlag(ProfileField.Hobbytype.value);
				showCondition(args,condition);
			
		    break;
		// Keyed on the hobby_type text view id; it opens the same list and flag as ll_hobby_type
		// under a different title.
		case R.id.hobby_type:
			changed = true;
			
				args = new Bundle();
				salaryOptions = getResources().getStringArray(R.array.hobby_type);
				args.putStringArray("values", salaryOptions);
				args.putString("title", "喜欢的异性");
				condition = new XunYuanCondition3();
				condition.setCFlag(ProfileField.Hobbytype.value);
				showCondition(args,condition);
			
		    break;
		case R.id.ll_intimacy:
			changed = true;
				args = new Bundle();
				optionValues = getResources().getStringArray(R.array.intimacy);
				args.putStringArray("values", optionValues);
				args.putString("title", "接受亲密行为");
				condition = new XunYuanCondition3();
				condition.setCFlag(ProfileField.Intimacy.value);
				showCondition(args,condition);
		
		    break;
		case R.id.ll_live_parent:
			changed = true;
				args = new Bundle();
				optionValues = getResources().getStringArray(R.array.live_parent);
				args.putStringArray("values", optionValues);
				args.putString("title", "和父母同住");
				condition = new XunYuanCondition3();
				condition.setCFlag(ProfileField.Liveparent.value);
				showCondition(args,condition);
			
		    break;
		case R.id.ll_need_child:
			changed = true;
				args = new Bundle();
				optionValues = getResources().getStringArray(R.array.need_child);
				args.putStringArray("values", optionValues);
				args.putString("title", "是否要小孩");
				condition = new XunYuanCondition3();
				condition.setCFlag(ProfileField.Needchild.value);
				showCondition(args,condition);
		    break;
		    
		case R.id.profile_view_2:
			changed = true;
			args = new Bundle();
			args.putString("title", "居住地");
			args.putInt("mode", 1);
			if (userInfo.mate_province != null)
				args.putString("province", userInfo.mate_province);
			if (userInfo.mate_city != null)
				args.putString("city", userInfo.mate_city);
			condition = new XunYuanCondition2();
			condition.setCFlag(ProfileField.Home.value);
			showCondition(args,condition);
		    break;
		    
		case R.id.profile_view_0:
			changed = true;
			args = new Bundle();
			args.putString("title", "年龄");
			args.putString("tag", "岁");
			// Offers 18 to 80. Null or blank bounds are stored as "0" first, so parseInt yields 0,
			// which the renderer treats as an open bound.
			args.putInt("from", 18);
			args.putInt("to", 80);
			if (userInfo.mate_maxage == null || userInfo.mate_maxage.replace(" ", "").equals(""))
				userInfo.mate_maxage = "0";
			if (userInfo.mate_minage == null || userInfo.mate_minage.replace(" ", "").equals(""))
				userInfo.mate_minage = "0";
			args.putInt("currentfrom", AppUtils.parseInt(userInfo.mate_minage));
			args.putInt("currentto", AppUtils.parseInt(userInfo.mate_maxage));
			condition = new XunYuanCondition();
			condition.setCFlag(ProfileField.Age.value);
			showCondition(args,condition);
		    break;
		case R.id.profile_view_1:
			changed = true;
			args = new Bundle();
			args.putString("title", "身高范围");
			args.putString("tag", "厘米");
			// Mate height range offers 145 to 200, with the same "0" normalization of unset
			// bounds.
			args.putInt("from", 145);
			args.putInt("to", 200);
			if (userInfo.mate_maxheight == null || userInfo.mate_maxheight.replace(" ", "").equals(""))
				userInfo.mate_maxheight = "0";
			if (userInfo.mate_minheight == null || userInfo.mate_minheight.replace(" ", "").equals(""))
				userInfo.mate_minheight = "0";
			args.putInt("currentfrom", AppUtils.parseInt(userInfo.mate_minheight));
			args.putInt("currentto", AppUtils.parseInt(userInfo.mate_maxheight));
			 condition = new XunYuanCondition();
			condition.setCFlag(ProfileField.Height.value);
			showCondition(args,condition);
		    break;

		case R.id.profile_view_6:
			changed = true;
			args = new Bundle();
			// Mate education reuses the mate_education array that the user's own education row
			// shows, but returns under the Edu flag.
			optionValues = getResources().getStringArray(R.array.mate_education);
			args.putStringArray("values", optionValues);
			args.putString("title", "学历");
			 condition = new XunYuanCondition3();
			condition.setCFlag(ProfileField.Edu.value);
			showCondition(args,condition);
		    break;
		case R.id.profile_view_7:
			changed = true;
			args = new Bundle();
			salaryOptions = getResources().getStringArray(R.array.mate_salary);
			args.putStringArray("values", salaryOptions);
			args.putString("title", "收入");
			 condition = new XunYuanCondition3();
			condition.setCFlag(ProfileField.Meony.value);
			showCondition(args,condition);
		    break;
		case R.id.set_save_no:
			// introFilled is true only when the intro still has characters after trimming and
			// removing spaces.
			if (introEdit.getText().toString().trim().replace(" ","").length() == 0)
			{
				introFilled = false;
			}
			else
			{
				introFilled = true;
				// For a non-empty intro, an intro that differs from introSnapshot also counts as a
				// change; what the field pickers left in changed is kept.
				// nicknameChanged and birthdayChanged are still checked separately below.
				if(!typedIntro.equals(introSnapshot)){
					changed = true;
				}
			}

		// Any of the three flags leads to validation and saving. Nickname and intro are copied
		// from the views with every space removed, so "ab cd" is stored as "abcd", and its length
		// of 4 is what the 15-character check sees. Each failed check shows a message and breaks
		// out of the switch without saving.
		if(changed || nicknameChanged || birthdayChanged)
		{
			userInfo.nickname = nicknameText.getText().toString().replace(" ", "");
			userInfo.introduction = introEdit.getText().toString().replace(" ", "");
			if (userInfo.nickname == null||"".equals(userInfo.nickname))
			{
				MessageUtils.makeText("昵称不能为空");
				break;
			}
			if (introFilled && userInfo.introduction.length() < 15)
			{
				MessageUtils.makeText("内心独白不能少于15个字");
				break;
			}
			// SaveProfileTask runs on the shared thread-pool executor instead of the serial
			// default; it holds this fragment and receives the argument 5.
			new SaveProfileTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 5); 
		}
		else
		{
			// Reached when no flag is set. With introValid, the intro-empty message is shown and
			// the screen stays open; otherwise a no-change message is shown and the hosting
			// activity finishes.
			if(introValid)
				MessageUtils.makeText("内心独白不能为空");
			else
			{	
				MessageUtils.makeText("资料没有修改，无需更新");
				getActivity().finish();
			}
		}
			break;
		default:
			break;
		}

	}
	/**
	 * Working copy that every edit writes into; the save branch copies the nickname and intro into
	 * it before starting the task.
	 */
	UserProfile userInfo = new UserProfile();

	{
		// Instance initializer, run at construction before onActivityCreated, so
		// UserService._user() must already return a profile at that point. It copies each field
		// into userInfo, leaving the counters in initViews and saveBasicInfoNum to read whichever
		// object they are given.
		userInfo.uid = UserService._user().uid;
		userInfo.weixin = UserService._user().weixin;
		userInfo.qq = UserService._user().qq;
		userInfo.nation = UserService._user().nation;
		userInfo.nickname = UserService._user().nickname;
		userInfo.birthday = UserService._user().birthday;
		userInfo.province = UserService._user().province;
		userInfo.city = UserService._user().city;
		userInfo.native_province = UserService._user().native_province;
		userInfo.native_city = UserService._user().native_city;
		userInfo.height = UserService._user().height;
		userInfo.weight = UserService._user().weight;
		userInfo.bloodtype = UserService._user().bloodtype;
		userInfo.education = UserService._user().education;
		userInfo.graduate_sc = UserService._user().graduate_sc;
		userInfo.work = UserService._user().work;
		userInfo.year = UserService._user().year;
		userInfo.salary = UserService._user().salary;
		userInfo.wedlock = UserService._user().wedlock;
		userInfo.house = UserService._user().house;
		userInfo.ma_flag = UserService._user().ma_flag;
		// For the six detail fields and constellation, a blank value becomes "0", the unfilled
		// marker that the counters and CodeTables lookups expect; null is copied unchanged.
		userInfo.charm_body = "".equals(UserService._user().charm_body) ? "0" : UserService._user().charm_body;
		userInfo.love_at_distance = "".equals(UserService._user().love_at_distance) ? "0" : UserService._user().love_at_distance;
		userInfo.live_parent = "".equals(UserService._user().live_parent) ? "0" : UserService._user().live_parent;
		userInfo.hobby_type = "".equals(UserService._user().hobby_type) ? "0" : UserService._user().hobby_type;
		userInfo.need_child = "".equals(UserService._user().need_child) ? "0" : UserService._user().need_child;
		userInfo.intimacy = "".equals(UserService._user().intimacy) ? "0" : UserService._user().intimacy;
		userInfo.constellation = "".equals(UserService._user().constellation) ? "0" : UserService._user().constellation;
		userInfo.introduction = UserService._user().introduction;
		userInfo.mate_minage = UserService._user().mate_minage;
		userInfo.mate_maxage = UserService._user().mate_maxage;
		userInfo.mate_minheight = UserService._user().mate_minheight;
		userInfo.mate_maxheight = UserService._user().mate_maxheight;
		userInfo.mate_province = UserService._user().mate_province;
		userInfo.mate_city = UserService._user().mate_city;
		userInfo.mate_native_province = UserService._user().mate_native_province;
		userInfo.mate_native_city = UserService._user().mate_native_city;
		userInfo.mate_level = UserService._user().mate_level;
		userInfo.mate_house = UserService._user().mate_house;
		userInfo.mate_wedlock = UserService._user().mate_wedlock;
		userInfo.mate_edu = UserService._user().mate_edu;
		userInfo.mate_salary = UserService._user().mate_salary;
		userInfo.introduction = UserService._user().introduction;
	}

   /**
    * Set by the row cases of onClick, by onFocusChange and by the intro comparison at save; read
    * together with nicknameChanged and birthdayChanged to decide whether to save.
    */
   private boolean changed = false;
   boolean nicknameChanged = false;
   boolean birthdayChanged = false;
      
  	EditText introEdit;
	private boolean introValid = false;
	private boolean introFilled = false;

	/**
	 * Watchers are built with this fragment during field initialization, before any view exists;
	 * introWatcher is attached in initViews and nicknameWatcher in showNicknameDialog.
	 */
	private TextWatcher introWatcher = new IntroTextWatcher(this);
	TextWatcher nicknameWatcher = new NameTextWatcher(this);
	TextWatcher secondaryWatcher = new SecondaryTextWatcher(this);

	private Bitmap avatarBitmap = null;
	private boolean modified = false;
	boolean showLoadingDialog = true;
	String pendingUpdate = null;

	/**
	 * typedNickname and shownNickname are reseeded each time the nickname dialog opens. typedIntro
	 * starts as "" and is compared with introSnapshot at save.
	 */
	String typedNickname = "";
	String shownNickname = "";
	String secondaryOrig = "";
	String secondaryTemp = "";
	String typedIntro = "";
	private String introSnapshot = "";
	
    private int selectedIndex = 0;
	
    // Value of the field before the current edit
    String lastValue = "";
	/**
	 * Layout resource that holds every view id looked up in populateData, initViews and
	 * bindProfileClicks.
	 */
	@Override
	protected int setViewLayout()
	{
		return R.layout.activity_edit_profile;
   	}
	
	/**
	 * Returning false leaves the event unconsumed, so the view's click handling still runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return false;
	}
	
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
	// Gaining focus marks the form changed, installs this fragment as click listener and runs
	// onClick at once, so focusing a row opens its editor; losing focus removes the listener
	// again.
	if (hasFocus)
	{
		changed = true;
	    v.setOnClickListener(this);
	    onClick(v);
	}
	else
	{
	    v.setOnClickListener(null);
	}
    }

}
