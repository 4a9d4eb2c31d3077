/*
 * Runs one chat action in the background, chosen by the first Integer passed to execute. Action 1
 * sends the current message, 2 pays for private messages, 3 refreshes the chat partner's profile
 * and 4 fetches a question. doInBackground hands the action to runAction, which writes its results
 * into the activity's fields. onPostExecute passes to handleResult, which uses those fields on the
 * UI thread. Before the background step runs, onPreExecute asks for an XMPP reconnect if the
 * connection is missing or not authenticated.
 */
package com.drarerix.app.ui.chat;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.drarerix.app.api.DbManager;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.db.MessageProvider;
import com.drarerix.app.service.BackgroundService;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.util.ContentType;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.util.MediaInfoExtension;
import com.drarerix.app.util.XmppConnectionManager;
import com.drarerix.app.widget.MessageUtils;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.json.JSONObject;

public class SendMessageTask extends AsyncTask<Integer, Integer, Boolean> {

    final ChatActivity activity;

    /**
     * Written in the background and read again in handleResult to choose the follow-up.
     */
    private int action = 0;

    /**
     * e.getMessage() can be null, and that null is then logged or shown.
     */
    private String errorMessage = "";

    public SendMessageTask(ChatActivity activity) {
        this.activity = activity;
    }

    protected Boolean runAction(Integer... action) {
    
        // Only the first argument is used; at least one value must be passed, because this read
        // sits before the try.
        this.action = action[0];
        try {
            switch (this.action) {
                case 1:
                    // Stays null for text and for any type other than audio or image.
                    JSONObject jsonObj = null;
                    
                    ContentValues values = new ContentValues();
                    long sendTime = System.currentTimeMillis();
                    // For audio and image, the body becomes placeholder text for readers that
                    // cannot show media, and the type, key and duration go into jsonObj.
                    if (ContentType.AUDIO.val().equals(activity.sendType)) {
                        activity.sendContent = "[你当前版本不支持语音信息]";
                        jsonObj = new JSONObject();
                        jsonObj.put("type", activity.sendType);
                        jsonObj.put("key", activity.messageKey);
                        jsonObj.put("duration", activity.recordSeconds);
                        values.put("localpath", activity.audioPath);
                    } else if (ContentType.IMAGE.val().equals(activity.sendType)) {
                        activity.sendContent = "[你当前版本不支持图片信息]";
                        jsonObj = new JSONObject();
                        jsonObj.put("type", activity.sendType);
                        jsonObj.put("key", activity.messageKey);
                        values.put("localpath", activity.imagePath);
                    }
                    values.put("fromuser", ChatActivity.getMyXmppUid());
                    values.put("touser", ChatActivity.getChatXmppUid());
                    values.put("message", activity.sendContent);
                    values.put("read", "1");
                    values.put("success", "1");
                    values.put("t_stamp", "" + sendTime);
                    values.put("type", activity.sendType);
                    values.put("key", activity.messageKey);
                    values.put("duration", activity.recordSeconds);
                    values.put("play", "1");
                    // Only a new message gets a row and a conversation update; a resend keeps its
                    // existing row and messageUri.
                    if (activity.isNewMessage) {
                        activity.messageUri = activity.getContentResolver()
                                .insert(MessageProvider.CONTENT_URI, values);
                        activity.updateConversation(values);
                    }
                    ChatManager chatManager = ChatManager
                            .getInstanceFor(XmppConnectionManager.getConnection());
                    // A chat object is created on every send, with the shared message listener
                    // attached.
                    Chat newChat = chatManager.createChat(ChatActivity.getChatXmppUid(),
                            XmppConnectionManager.messageListener);
                    if (ContentType.TEXT.val().equals(activity.sendType)) {
                        newChat.sendMessage(activity.sendContent);
                    } else {
                        // Every type other than text, including types where jsonObj is still null,
                        // goes out through MediaInfoExtension.
                        newChat.sendMessage(MediaInfoExtension.create(activity.sendContent, jsonObj));
                    }

                    break;
                case 2:
                    UserService.payPM(ChatActivity.chatUid);
                    break;
                case 3:
                    activity.userProfile = UserService.getSimpleProfileHttp(
                            ChatActivity.chatUid);
                    break;

                case 4:
                    activity.questionText = UserService.userChatQuestion(ChatActivity.chatUid,
                            activity.currentQuestion.id);
                    break;

                default:
                    break;
            }

            // Unknown actions do nothing but still count as success.
            return true;
        } catch (Exception e) {
            errorMessage = e.getMessage();
            return false;
        }
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            switch (action) {
                case 1:
                    // A resend of a stored message (not new, messageId > 0) records success "1" on
                    // that message. Otherwise the send state is reset, and for audio the local
                    // recording file is deleted first.
                    if (!activity.isNewMessage && activity.messageId > 0) {
                        activity.saveRecordResult("1");

                    } else {
                        if (activity.sendType
                                .equals(ContentType.AUDIO.val())) {
                            AppUtils.deleteFileByPath(activity.audioPath);
                        }
                        activity.resetSendState();
                    }
                    break;
                case 2:
                    // Takes 20 off the local redbean count and sets pm_privacy to 1 for this chat
                    // user in the local database. It then flips the tool switcher to its next
                    // view.
                    UserService._user().redbean -= 20;
                    new DbManager(MyApp.getAppContext())
                            .executeSql(
                                    "update  ab_users set pm_privacy =1 where uid = ?",
                                    new String[]{ChatActivity
                                            .chatUid});
                    activity.toolSwitcher.showNext();
                    MessageUtils.makeText("幸福就要到了");
                    break;
                case 3:
                    // The refresh time is saved before loadProfile runs.
                    MyApp._perferences()
                            .edit()
                            .putLong(
                                    "last_update_time",
                                    System.currentTimeMillis())
                            .commit();
                    activity.loadProfile();
                    break;
                case 4:
                    // The question is sent only when a non-empty text came back.
                    if (!TextUtils.isEmpty(activity.questionText)) {
                        activity.realSend(ContentType.QUESTION.val(), true);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A failed send marks the message "0"; other failed actions show the error text as a
            // toast.
            if (action == 1) {
                DebugLog.error("Chat--error", errorMessage);
                activity.saveRecordResult("0");
            } else {
                DebugLog.error("hahaha", errorMessage);
                MessageUtils.makeText(errorMessage);
            }

        }
    }

    @Override
    protected Boolean doInBackground(Integer... actions) {
        return runAction(actions);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground; only the reconnect request is made here.
        if ((XmppConnectionManager.getConnection() == null || !XmppConnectionManager
                .getConnection().isAuthenticated())) {
            BackgroundService.xmppReconnect();
        }
    }
}
