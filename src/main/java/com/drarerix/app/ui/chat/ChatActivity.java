package com.drarerix.app.ui.chat;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.drarerix.app.R;
import com.drarerix.app.adapter.ChatAdapter;
import com.drarerix.app.api.AppHelper;
import com.drarerix.app.api.UserService;
import com.drarerix.app.audio.AlertType;
import com.drarerix.app.audio.AudioRecorder;
import com.drarerix.app.audio.BaseRecorder;
import com.drarerix.app.audio.RecordTimeListener;
import com.drarerix.app.audio.RecorderListener;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.db.ChatRecordUris;
import com.drarerix.app.db.MessageProvider;
import com.drarerix.app.image.BitmapLoaderManager;
import com.drarerix.app.image.ImageBitmapListener;
import com.drarerix.app.image.util.ImageZipper;
import com.drarerix.app.model.Answer;
import com.drarerix.app.model.StringPair;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.qiniu.AuthException;
import com.drarerix.app.qiniu.QiniuTokenProvider;
import com.drarerix.app.ui.profile.H6ProfileActivity;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.util.Base64Codec;
import com.drarerix.app.util.CodeTables;
import com.drarerix.app.util.ContentType;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.util.DensityUtil;
import com.drarerix.app.util.ImageRequestBuilder;
import com.drarerix.app.util.XmppConnectionManager;
import com.drarerix.app.widget.MessageDialog;
import com.drarerix.app.widget.MessageUtils;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ChatActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<List>,View.OnClickListener,
        View.OnTouchListener,RecordTimeListener,RecorderListener,ImageBitmapListener {

    TextView[]  pageDots;
    LinearLayout smileyGrid,photoPanel;
    ViewSwitcher sendSwitcher,toolSwitcher;
    private ChatAdapter chatAdapter;
    Intent profileIntent;
    View smileButton;
    private ViewSwitcher inputTypeSwitcher;
    private View inputTypeButton;
    private Button songButton,redReplyButton;
    private LinearLayout inputEditParent;
    private ListView chatListView;
    private EditText inputEdit;
    LinearLayout imagePreview;
    private TextView recordTitleView;
    private ImageView recordMicImage;
    private View recordProgressView;
    static String chatUid;
    boolean sending = false;
    private Handler handler = new Handler();
    AudioRecorder audioRecorder=AudioRecorder.getInstance();

    AnimationDrawable micAnimation;
    String imagePath;
    Answer currentQuestion;
    long messageId;
    String audioPath;
    String questionText;
    UserProfile userProfile;
    void updateConversation(ContentValues values){
        Cursor cursor=getContentResolver().query(ChatRecordUris.uri,new String[]{"_id"}, "fromuser=?  or touser=?",
                new String[]{ChatActivity.getChatXmppUid(), ChatActivity.getChatXmppUid()}, "");
        int chatRecordId = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow("_id")) : -1;//获取聊天记录ID
        if (chatRecordId >= 0){
            values.remove("fromuser");
            values.remove("touser");
            getContentResolver().update(ChatRecordUris.uri, values, "_id = ?", new String[]{String.valueOf(chatRecordId)});
        }else{//还没有会话行：按收到消息的方向新建（对方 -> 自己）
            values.put("fromuser", getChatXmppUid());
            values.put("touser", getMyXmppUid());
            getContentResolver().insert(ChatRecordUris.uri, values);
        }
        cursor.close();
    }



    boolean keyboardOpen = false;

    boolean previewShown=false;

    private void showImagePreview(String imagePath){
        imagePreview=new LinearLayout(this);
        ImageView imageView=new ImageView(this);
        if (imagePath.startsWith("http")){
            ImageRequestBuilder.instance
                    .setDisplay(imageView)
                    .setLoading(R.mipmap.default_picture)
                    .setUrl(imagePath)
                    .load();
        }else{
            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity=Gravity.CENTER;
        imagePreview.addView(imageView,params);
        previewShown=true;
        imagePreview.setOnClickListener(new RemoveViewClickListener(this));
        imagePreview.setBackgroundColor(Color.argb(255,0,0,0));
        addContentView(imagePreview,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }
    TextWatcher inputTextWatcher=new InputTextWatcher(this);
    String sendType="";
    String messageKey="";
    void realSend(final String typeVal,final boolean newInput){
        if (!sending){
            sending=true;

            new Thread(new ResetFlagRunnable(this)).start();


            isNewMessage=newInput;
            sendType=typeVal;
            if (!isNewMessage){//如果是旧消息的话.
                messageUri= ContentUris.withAppendedId(MessageProvider.uri,messageId);
            }else{
                this.sendContent=inputEdit.getText().toString().trim();
                if (typeVal.equals(ContentType.QUESTION.val())){
                    sendType=ContentType.TEXT.val();
                    sendContent=questionText;
                }
                if (typeVal.equals(ContentType.TEXT.val()) && sendContent.length()<1){
                    MessageUtils.makeText("请输入内容");
                    return ;
                }
                inputEdit.setText("");
            }
            asyncTasks.add(new SendMessageTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1));
        }
    }

    String recordSeconds="";
    boolean isNewMessage=true;
    Uri messageUri=null;
    String sendContent="";
    @Override
    public void getImageBitMap(String imgPath,Uri imgUri) {
        if (!TextUtils.isEmpty(imgPath)){
            imagePath=imgPath;
            sendMessage(ContentType.IMAGE,true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatactivity);
        chatListView=(ListView)findViewById(R.id.chat_listvew_id);
        loadChatUid();
    }
    public static String getChatXmppUid(){
        return chatUid+"@chat.app.example";
    }
    public static String getMyXmppUid(){
        return UserService._user().uid+"@chat.app.example";
    }
    @Override
    public Loader<List> onCreateLoader(int id, Bundle args) {
        String queryString="select * from tab_chat where (fromuser=? and touser=?) or (touser=?  and fromuser=?)";
        String[] selectionArgs = new String[4];
        selectionArgs[0]=getMyXmppUid();
        selectionArgs[1]=getChatXmppUid();
        selectionArgs[2] = getMyXmppUid();
        selectionArgs[3] = getChatXmppUid();
        return new ChatItemLoad(this,queryString, MessageProvider.uri, selectionArgs);
    }

    @Override
    public void onLoadFinished(Loader<List> loader, List list) {
        chatAdapter.setDataSource(list);
        chatListView.setSelection(list.size());
    }

    @Override
    public void onLoaderReset(Loader<List> loader) {
        chatAdapter.setDataSource(new ArrayList());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem profileItem=menu.add(Menu.NONE, R.id.chat_menu_id, Menu.NONE, "");
        profileItem.setIcon(R.mipmap.chat_men);
        profileItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!TextUtils.isEmpty(chatUid) && !chatUid.equals("520")) {
        }
        profileIntent = new Intent(this, H6ProfileActivity.class);
        profileIntent.putExtra(H6ProfileActivity.EXTRA_UID, chatUid);
        startActivity(profileIntent);
        return super.onOptionsItemSelected(item);
    }
    private void loadChatUid(){
        chatUid = getIntent().getStringExtra("chat_uid");
        DebugLog.e("Chat", "chatID的值是：" + chatUid);
        if (!TextUtils.isEmpty(chatUid)){
            clearUnread();
            loadProfile();
        }
    }
    final synchronized void loadProfile(){
        try {
            userProfile= UserService.getSimpleProfile(chatUid, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userProfile!=null){
            getSupportLoaderManager().initLoader(Integer.parseInt(chatUid),null,this);
        }else{
            return;
        }
        getToolbarLayout().backEnable(true);
        getToolbarLayout().showAsUpEnable(true);
        getToolbarLayout().setTitle(chatUid.equals("520") ? "客服小妹":userProfile.nickname);
        toolSwitcher=(ViewSwitcher)bindClickListener(R.id.chat_tool_switcher , this);
        toolSwitcher.setVisibility(View.VISIBLE);
        inputTypeButton=bindClickListener(R.id.chat_choose_input_type, this);
        smileButton=bindClickListener(R.id.chat_smile,this);
        inputTypeSwitcher=(ViewSwitcher)getViewById(R.id.chat_input_type_switcher);
        inputEdit=(EditText)getViewById(R.id.chat_input_text_edit);
        inputEdit.setOnKeyListener(keyListener);
        inputEdit.addTextChangedListener(inputTextWatcher);
        songButton=(Button)getViewById(R.id.chat_input_song_btn);
        redReplyButton=(Button)bindClickListener(R.id.chat_red_reply_btn,this);
        songButton.setOnTouchListener(this);
        sendSwitcher=(ViewSwitcher)getViewById(R.id.chat_send_switcher);
        chatAdapter=new ChatAdapter(this,this);
        chatListView.setAdapter(chatAdapter);
        bindClickListener(R.id.chat_send, this);
        bindClickListener(R.id.chat_more, this);
        smileyGrid=(LinearLayout)getViewById(R.id.smileygridview);
        photoPanel=(LinearLayout)getViewById(R.id.photos_and_carmera);
        inputEditParent=(LinearLayout)getViewById(R.id.chat_input_edit_parent);
        findRecordViews();
        BitmapLoaderManager.getInstance().setLoadBitmap(this);
        initEmojiPager();
        bindClickListener(R.id.send_photos,this);
        bindClickListener(R.id.send_camera, this);
        View content=getWindow().getDecorView();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ChatLayoutListener(this, content));
        DebugLog.e("hahaha",UserService._user().vip_status+"  "+userProfile.pm_privacy);
        if ("1".equals(UserService._user().vip_status) || "1".equals(userProfile.pm_privacy)||"520".equals(chatUid)){
            toolSwitcher.showNext();
            if (!isPhoneBound()){
                showPhoneBindDialog();
            }
        }
        smileyGrid.getViewTreeObserver().addOnGlobalLayoutListener(new SmileButtonStateListener(this));
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.e("Chat","进入了chat new intent");
        setIntent(intent);
        loadChatUid();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.e("ChatActivity", "ChatId被销毁了");
        if (chatUid != null && chatUid.equals(getIntent().getStringExtra("chat_uid"))) chatUid = null;//只清自己的，不清新开聊天的
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK && smileyGrid!=null){
            if (smileyGrid.getVisibility()==View.VISIBLE){
                smileyGrid.setVisibility(View.GONE);
                return true;
            }
            if (photoPanel.getVisibility()==View.VISIBLE){
                photoPanel.setVisibility(View.GONE);
                return true;
            }
            if (previewShown){
                imagePreview.performClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showRedBeanDialog(){
        if (!UserService._user().vip_status.equals("1")) {
            DebugLog.e("--bean nums", UserService._user().redbean+"");
            if (UserService._user().redbean<20) {
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setMessage("购买红豆或成为会员后可与对方发送私信");
                messageDialog.btnLeft("继续单身", null);
                messageDialog.btnRight("立即充值", new OpenShopClickListener(this));
                messageDialog.show();
            } else {
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setMessage("花费20颗红豆与当前用户永久聊天");
                messageDialog.btnLeft("继续单身", null);
                messageDialog.btnRight("立即聊天", new PayPmClickListener(this));
                messageDialog.show();
            }

        }
    }
    private boolean isPhoneBound(){
        DebugLog.e("hahaha:phone","HttpRequestApi._user().phone");
        return !TextUtils.isEmpty(UserService._user().phone);
    }

    private void showPhoneBindDialog(){
        MessageDialog dialog=new MessageDialog(this);
        dialog.setMessage("为了提高交友安全及真实性，请先进行手机号码认证");
        dialog.btnLeft("暂不绑定",null);
        dialog.btnRight("立即绑定", new BindPhoneClickListener(this));
        dialog.show();
    }
    @Override
    protected void onPause() {
        super.onPause();
        com.a.b.j.onPause(this, "YOUR_ANALYTICS_KEY");
    }
    @Override
    protected void onResume() {
        super.onResume();
        com.a.b.j.onResume(this, "YOUR_ANALYTICS_KEY");
        if (toolSwitcher!=null&&toolSwitcher.getCurrentView().getId()==R.id.chat_red_reply_btn){
            DebugLog.e("chat onsume", UserService._user().vip_status + "  " + userProfile.pm_privacy);
            if ("1".equals(UserService._user().vip_status) || "1".equals(userProfile.pm_privacy) || "520".equals(chatUid)) {
                toolSwitcher.showNext();
                if (!isPhoneBound()) {
                    showPhoneBindDialog();
                }
            }
        }
    }

    @Override
    public void onRecordTimer(AlertType alertType) {
    }
    @Override
    public void onStartRecord(BaseRecorder recorder) {
        DebugLog.e("------","录音开始");
        if (recordProgressView !=null && recordProgressView.getParent()!=null){
            ((ViewGroup)recordProgressView.getParent()).removeView(recordProgressView);
        }
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity=Gravity.CENTER;
        addContentView(recordProgressView,layoutParams);
        recordTitleView.setText("手指上滑，取消发送");
        recordTitleView.setBackgroundResource(0);
        micAnimation =(AnimationDrawable) recordMicImage.getDrawable();
        micAnimation.start();
    }
    @Override
    public void onStopRecord(BaseRecorder recorder,int time) {
        this.recordSeconds=String.valueOf(time);
        if (recording && time>=1){
            messageKey =audioPath;
            sendMessage(ContentType.AUDIO,true);
        }else {
//            用户取消发送时删除录音文件
            DebugLog.e("----","用户取消了发送");
            AppUtils.deleteFileByPath(audioPath);
        }
    }
    private boolean recording = false;
    List emojiPages = new ArrayList();
    private ViewPager emojiPager;
    private ViewGroup dotContainer;
    private int cancelThresholdY=0;
    private boolean inSendZone = true;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction()==MotionEvent.ACTION_DOWN){
            if (audioRecorder!=null){
                if (!audioRecorder.isRecording()) {
                    startRecording();
                    inSendZone = true;
                    cancelThresholdY = MyApp.screenHeight - DensityUtil.dip2px(50.0F);
                    songButton.setSelected(true);
                    songButton.setText("手指上滑，取消发送");
                }
            }
        }else if (event.getAction()==MotionEvent.ACTION_MOVE){
            if (event.getRawY()<cancelThresholdY&&inSendZone){
                inSendZone=false;
                recordTitleView.setText("松开手指，取消发送");
                recordTitleView.setBackgroundResource(R.drawable.mic_txt);
                micAnimation.stop();
                recordMicImage.setImageResource(R.mipmap.mic_canel);
                songButton.setSelected(false);
                songButton.setText("松开手指，取消发送");
            }else if (event.getRawY()>cancelThresholdY && !inSendZone){
                inSendZone=true;
                recordTitleView.setText("手指上滑，取消发送");
                recordTitleView.setBackgroundResource(0);
                recordMicImage.setImageResource(R.drawable.record_annimation);
            }
        }else  if (event.getAction()==MotionEvent.ACTION_UP){
            setRecording(event.getRawY()>cancelThresholdY);
        }else if (event.getAction()==MotionEvent.ACTION_CANCEL){
            setRecording(false);
        }
        return true;
    }
    View.OnKeyListener keyListener=new EnterKeyListener(this);
    private void setRecording(boolean recording){
        this.recording = recording;
        songButton.setSelected(false);
        songButton.setText("按住说话");
        if (recording){
            DebugLog.e("--anni--", "动画在运行");
            micAnimation.stop();
        }else{
            recordMicImage.setImageResource(R.drawable.record_annimation);
        }
        if (recordProgressView!=null && recordProgressView.getParent()!=null) {
            ((ViewGroup) recordProgressView.getParent()).removeView(recordProgressView);
        }
        DebugLog.e("----","手动停止录音");
        handler.postDelayed(new ChatStopRunnable(this),500);
    }
    private void findRecordViews(){
        recordProgressView=getLayoutInflater().inflate(R.layout.audio_progress, null);
        recordTitleView=(TextView)recordProgressView.findViewById(R.id.title);
        recordMicImage=(ImageView)recordProgressView.findViewById(R.id.image);
    }
    private void startRecording() {

        if (!audioRecorder.isRecording()) {
            getAMRFilePath();
            audioRecorder.setMinAlertTime(1000);
            audioRecorder.setMaxAlertTime(6000);
            audioRecorder.setFileName(audioPath);
            audioRecorder.setOnRecorderListener(this);
            audioRecorder.setOnRecordTimeListener(this);
                audioRecorder.start(audioPath, 3, 8000, 1);
            DebugLog.e("----record----", "record init..");
        }
    }
    public static boolean isSdcardExit(){
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    public void getAMRFilePath() {
        if (isSdcardExit()) {
            audioPath = AppUtils.getPath("record")
                    + "/" + System.currentTimeMillis() + "Audio.amr";
        } else {
            audioPath=getCacheDir().getAbsolutePath()
                    + "/" + System.currentTimeMillis() + "Audio.amr";
        }
    }

    // 上传语音或图片文件，完成后由 UploadCompleteListener 继续处理
    private void sendMessage(ContentType contentType,boolean isNew){
        try {
            UploadManager uploadManager=new UploadManager();
            UploadCompleteListener completeListener=new UploadCompleteListener(this,contentType,isNew);
            if (contentType.val().equals(ContentType.AUDIO.val())){
                uploadManager.put(this.audioPath,null,getUploadToken(),completeListener,null);
            }else if (contentType.val().equals(ContentType.IMAGE.val())){
                Bitmap bitmap= ImageZipper.imageZipExactlyBitmap(this.imagePath, AppUtils.getZipSizeForBitmap(this));
                uploadManager.put(new Base64Codec().decode(AppHelper.bitmap2string(bitmap)),null,getUploadToken(),completeListener,null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.makeText(""+e.getMessage());
        }
    }
    private String getUploadToken() throws AuthException, JSONException {
        return new QiniuTokenProvider("YOUR_BUCKET_NAME").token(false);
    }
    final void saveRecordResult(String result){
        long recordId=ContentUris.parseId(messageUri);
        DebugLog.e("Chat--", result + " 影响的id是：" + recordId);
        ContentValues messageValues =new ContentValues();
        messageValues.put("success",result);
        messageValues.put("key",messageKey);
        getContentResolver().update(MessageProvider.uri, messageValues, "_id=?", new String[]{String.valueOf(recordId)});
        resetSendState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.chat_item_image:
                String previewPath = v.getTag().toString();
                showImagePreview(previewPath);
                break;
            case R.id.chat_answer_id:
                String questionId=String.valueOf(v.getTag(R.string.temp_tag2));
                if (!MyApp._perferences().getBoolean("question"+questionId, false)){
                    currentQuestion= (Answer) v.getTag(R.string.temp_tag1);
                    MyApp._perferences().edit().putBoolean("question"+questionId,true).apply();
                    new SendMessageTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,4);
                }
                break;
            case R.id.chat_smile:
                if (smileyGrid.getVisibility()==View.GONE){
                    photoPanel.setVisibility(View.GONE);
                    smileyGrid.setVisibility(View.VISIBLE);
                    closeInputMethod();
                    if (inputTypeSwitcher.getCurrentView()!=inputEdit){
                        inputTypeSwitcher.showPrevious();
                        inputTypeButton.setSelected(false);
                    }
                }else{
                    smileyGrid.setVisibility(View.GONE);
                }
                break;
            case R.id.chat_smile_id:
                String stringTag = (String) v.getTag(R.string.temp_tag2);
                if (stringTag==null){
                    return;
                }
                if ("delete".equals(stringTag)){
                    int selectionStart=inputEdit.getSelectionStart();
                    String beforeText=inputEdit.getText().toString().substring(0, selectionStart);
                    DebugLog.e("KKKKKKKK", "光标前的内容:" + beforeText);
                    // Only what stands before the cursor is deleted; the text after it stays.
                    int lastIndex=beforeText.lastIndexOf('[');
                    if (beforeText.endsWith("]") && lastIndex != -1){
                        inputEdit.getText().delete(lastIndex, selectionStart);
                    }else{
                        if (beforeText.length()!=0){
                            inputEdit.getText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                }else{
                    inputEdit.getEditableText().insert(inputEdit.getSelectionStart(), stringTag);
                }
                break;
            case R.id.chat_red_reply_btn:
                showRedBeanDialog();
                break;
            case R.id.chat_more:
                if (photoPanel.getVisibility()==View.GONE){
                    smileyGrid.setVisibility(View.GONE);
                    photoPanel.setVisibility(View.VISIBLE);
                    closeInputMethod();
                }else{
                    photoPanel.setVisibility(View.GONE);
                }
                break;
            case R.id.chat_item_msg_send_state:
                String sendType = (String) v.getTag(R.string.temp_tag2);
                messageId = Long.parseLong(v.getTag(R.string.temp_tag3).toString());
                sendContent=v.getTag(R.string.temp_tag1).toString();
                if (ContentType.TEXT.val().equals(sendType)) {
                    realSend(sendType,false);
                }else if (ContentType.IMAGE.val().equals(sendType)){
                    try {
                        imagePath=v.getTag(R.string.temp_tag4).toString();
                        if (new File(imagePath).exists()){
                            sendMessage(ContentType.IMAGE,false);
                        }else{
                            MessageUtils.makeText("图片失效，请重新发送");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (ContentType.AUDIO.val().equals(sendType)){
                    audioPath=v.getTag(R.string.temp_tag4).toString();
                    if (new File(audioPath).exists()){
                        sendMessage(ContentType.AUDIO,false);
                    }else{
                        MessageUtils.makeText("录音失效，请重新录制");
                    }
                }
                break;
            case R.id.chat_item_portrait:
                if (!v.getTag().equals("520")) {//520是客服.
                    profileIntent = new Intent(this, H6ProfileActivity.class);
                    profileIntent.putExtra(H6ProfileActivity.EXTRA_UID, v.getTag().toString());
                    startActivity(profileIntent);
                }
                break;
            case R.id.send_photos:
                if (!isPhoneBound()){
                    showPhoneBindDialog();
                }else {
                    showPictureResource(false);
                }
                break;
            case R.id.send_camera:
                if (!isPhoneBound()){
                    showPhoneBindDialog();
                }else {
                    showPictureCarma(false);
                }
                break;
            case R.id.chat_choose_input_type:
                if (!isPhoneBound()){
                    showPhoneBindDialog();
                }else{
                    if (inputTypeSwitcher.getCurrentView()==songButton){
                        inputTypeSwitcher.showNext();
                        inputTypeButton.setSelected(true);
                    }else{
                        closeInputMethod();
                        inputTypeSwitcher.showPrevious();
                        inputTypeButton.setSelected(false);
                        smileyGrid.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.chat_send:
                if (!isPhoneBound()){
                    showPhoneBindDialog();
                }else {
                    realSend(ContentType.TEXT.val(),true);
                }
                break;
        }
    }
    final void resetSendState(){
        messageId=-1;
        messageKey=null;
        recordSeconds=null;
        isNewMessage=true;
        sendType=null;
        sendContent="";
        audioPath =null;
        messageUri=null;
        imagePath=null;
    }

    @SuppressLint("NewApi")
    private void initEmojiPager(){
        emojiPager=(ViewPager)findViewById(R.id.viewPager);
        dotContainer=(ViewGroup)findViewById(R.id.viewGroup);
        emojiPages.clear();//onNewIntent 重新加载时不重复添加表情页
        GridLayout gridLayout;
        int emojiCount = CodeTables.smileys.size();
        DebugLog.e("ViewPager", "count:" + emojiCount);
        int emojiIndex=0;
        int columnCount=7;
        int rowCount=3;
        double scale= 1.0 * MyApp.screenWidth/1080.0;
        while (emojiCount>0){
            DebugLog.e("ViewPager", "  count:" + emojiCount);
            gridLayout=new GridLayout(this);
            gridLayout.setOrientation(GridLayout.HORIZONTAL);
            gridLayout.setColumnCount(columnCount);
            gridLayout.setRowCount(rowCount);
            for (int i=0;i<gridLayout.getColumnCount()*gridLayout.getRowCount() &&  emojiCount>=0;i++){
                ImageView emojiImage=new ImageView(this);
                emojiImage.setPadding((int)(30*scale),(int)(30*scale),(int)(30*scale),(int)(30*scale));
                GridLayout.LayoutParams layoutParams=new GridLayout.LayoutParams();
                layoutParams.height=layoutParams.width=MyApp.screenWidth/columnCount;
                emojiImage.setLayoutParams(layoutParams);
                emojiImage.setId(R.id.chat_smile_id);
                if (i==gridLayout.getColumnCount()*gridLayout.getRowCount()-1){
                    emojiImage.setImageResource(R.mipmap.delete);
                    emojiImage.setTag(R.string.temp_tag2,"delete");
                    emojiImage.setOnClickListener(this);
                    gridLayout.addView(emojiImage);
                }else{
                    if (emojiCount==0){
                        gridLayout.addView(emojiImage);
                    }else{
                        StringPair data=(StringPair) CodeTables.smileys.get(emojiIndex);
                        emojiImage.setTag(R.string.temp_tag2, data.name);
                        InputStream inputStream = null;
                        try {
                            inputStream = getAssets().open(data.value.substring(8));
                            emojiImage.setImageDrawable(Drawable.createFromStream(inputStream, "src"));
                            emojiImage.setOnClickListener(this);
                        } catch (Exception e) {
                            DebugLog.e("ViewPager", "  Exception:" + e.getMessage());
                            e.printStackTrace();
                        }finally {
                            if (inputStream!=null){
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                        emojiIndex++;
                        emojiCount--;
                        gridLayout.addView(emojiImage);
                    }
                }
            }
            emojiPages.add(gridLayout);
        }
        ChatPagerAdapter chatPagerAdapter=new ChatPagerAdapter(this);
        emojiPager.setAdapter(chatPagerAdapter);
        emojiPager.addOnPageChangeListener(pageChangeListener);
        dotContainer.removeAllViews();
        pageDots=new TextView[emojiPages.size()];
        for (int i = 0; i < emojiPages.size(); i++) {
            pageDots[i] = new TextView(this);
            LinearLayout.LayoutParams lparam=new LinearLayout.LayoutParams(20,20);
            lparam.setMargins(15,5,15,5);
            pageDots[i].setLayoutParams(lparam);
            pageDots[i].setBackgroundResource(R.drawable.radio_selector);
            if (i == 0)
                pageDots[i].setSelected(true);
            else
                pageDots[i].setSelected(false);
            dotContainer.addView(pageDots[i]);
        }
    }
    private ViewPager.OnPageChangeListener pageChangeListener = new ChatPageChangeListener(this);

    private void clearUnread(){
        DebugLog.e("------", "进入了更改聊天记录");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationId;
        if (chatUid.length()>5) {
            notificationId=AppUtils.parseInt(chatUid.substring(chatUid.length() - 5));
        }else{
            notificationId=AppUtils.parseInt(chatUid);
        }
        notificationManager.cancel(notificationId);
        XmppConnectionManager.unreadTotal=0;
        String[] selectionArgs=new String[]{ChatActivity.getChatXmppUid(),ChatActivity.getMyXmppUid()};
        Cursor cursor=getContentResolver().query(
                ChatRecordUris.uri,
                new String[]{"_id","newnum"},
                "fromuser = ? and touser =?",
                selectionArgs,""
        );
        if (cursor.getCount()==0){
            DebugLog.e("------","聊天记录的cursor为空");
        }else {
            cursor.moveToFirst();
            String newnum=cursor.getString(cursor.getColumnIndexOrThrow("newnum"));
            DebugLog.e("----未读聊天记录的数量---",newnum);
            if (!newnum.equals("0")){
                ContentValues contentValues=new ContentValues();
                contentValues.put("newnum",0);
                getContentResolver().update(
                        ChatRecordUris.uri,
                        contentValues,
                        "fromuser = ? and touser =?",
                        selectionArgs
                );
            }
        }
        cursor.close();
    }

}
