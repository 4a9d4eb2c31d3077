/*
 * Catches uncaught exceptions for the whole process and keeps them as JSON entries in one private
 * file per registered app id until they are collected. openExceptonAnalysis makes the single
 * instance the exception listener of an app id's CoreDataManager when none is set, then calls
 * register. register installs the instance as the default uncaught-exception handler the first
 * time, keeping the previous one, and stores the application context. On a crash,
 * uncaughtException derives a type name and stack trace, and saveLocalException appends them to
 * each registered app id's file. exceptonAnalysis returns a file's entries through
 * loadLocalException, which deletes the file after reading.
 */
package com.milevio.cache;

import android.content.Context;

import com.milevio.sdk.CoreDataManager;
import com.milevio.sdk.ExceptionAnalyzer;
import com.milevio.sdk.util.StatLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CrashHandler implements ExceptionAnalyzer, Thread.UncaughtExceptionHandler {
   private static CrashHandler instance = new CrashHandler();
   /**
    * Every register call adds its app id, so an id registered twice appears twice and each crash
    * entry is then written to its file twice.
    */
   private static List pendingAppIds = new ArrayList();
   /**
    * Null until the first register; after that it holds the handler that was the default before
    * this one and is not replaced.
    */
   private Thread.UncaughtExceptionHandler originalHandler = null;
   /**
    * Taken from the first register call; while it is null, saveLocalException writes nothing.
    */
   private Context appContext = null;

   private CrashHandler() {
   }

   public static CrashHandler getInstance() {
      return instance;
   }

   // Appends the crash entry to the local cache file of every registered app id.
   private void saveLocalException(long time, String content, String type) {
      // Blank or whitespace-only content is dropped.
      if(this.appContext != null && content != null && !content.trim().equals("")) {
         try {
            JSONObject entry = new JSONObject();
            // Keys: t is the time passed in (uncaughtException passes System.currentTimeMillis()),
            // c the stack trace, y the type name and v the app id's version name.
            entry.put("t", time);
            entry.put("c", content);
            entry.put("y", type);

            for(int index = 0; index < pendingAppIds.size(); ++index) {
               String appId = (String)pendingAppIds.get(index);
               // One entry object is shared by all app ids; v is overwritten on each pass, and
               // each file still gets its own version because the array is serialized before the
               // next pass.
               entry.put("v", CoreDataManager.getVersionName(appId));
               // loadLocalException deletes the file after reading, so the old entries plus the
               // new one are written back as a fresh file below.
               JSONArray cached = this.loadLocalException(this.appContext, appId);
               if(cached == null) {
                  cached = new JSONArray();
               }

               cached.put(entry);
               // MODE_PRIVATE opens the file privately and truncates it, so the whole array is
               // rewritten each time.
               FileOutputStream output = this.appContext.openFileOutput(appId + "__local_except_cache.json", Context.MODE_PRIVATE);
               output.write(cached.toString().getBytes());
               output.flush();
               output.close();
               StatLogger.info("SDKCrashHandler", "Save Exception String Successlly");
            }

         } catch (Exception e) {
            StatLogger.error("SDKCrashHandler", e);
         }
      }
   }

   /**
    * May be called any number of times: the app id is always recorded, but the handler and the
    * context are set only while they are still unset.
    */
   public void register(Context context, String appId) {
      pendingAppIds.add(appId);
      if(this.originalHandler == null) {
         this.originalHandler = Thread.getDefaultUncaughtExceptionHandler();
         Thread.setDefaultUncaughtExceptionHandler(this);
      }

      if(this.appContext == null) {
         this.appContext = context.getApplicationContext();
      }

   }

   // Reads the cached crash entries and deletes the cache file afterwards.
   protected JSONArray loadLocalException(Context context, String appId) {
      JSONArray result = null;
      if(context != null) {
         File cacheFile = new File(context.getFilesDir(), appId + "__local_except_cache.json");

         try {
            // A missing file returns null and nothing is deleted.
            if(!cacheFile.exists()) {
               return result;
            }

            FileInputStream input = context.openFileInput(appId + "__local_except_cache.json");
            StringBuffer buffer = new StringBuffer();
            byte[] chunk = new byte[1024];

            while(true) {
               int read = input.read(chunk);
               if(read == -1) {
                  break;
               }

               buffer.append(new String(chunk, 0, read));
            }

            input.close();
            // An empty file also yields null.
            if(buffer.length() != 0) {
               result = new JSONArray(buffer.toString());
            }
         } catch (Exception e) {
            StatLogger.error("SDKCrashHandler", e);
         }

         try {
            // Runs whether or not reading and parsing succeeded, so a file that fails to parse is
            // discarded along with its entries.
            cacheFile.delete();
         } catch (Exception deleteError) {
            StatLogger.error("SDKCrashHandler", deleteError);
         }
      }

      return result;
   }

   @Override
   public JSONArray exceptonAnalysis(Context context, String appId) {
      JSONArray result = null;
      // A null context yields null and leaves any cached file in place.
      if(context == null) {
         StatLogger.info("statsdk", "exceptonAnalysis, context=null");
      } else {
         result = this.loadLocalException(context, appId);
      }

      return result;
   }

   @Override
   public void openExceptonAnalysis(Context context, String appId) {
      StatLogger.info("statsdk", "openExceptonAnalysis");
      // The listener is set only if the app id's manager has none, but register below runs on
      // every call.
      if(!CoreDataManager.getInstance(appId).haveSetExceptionListener()) {
         CoreDataManager.getInstance(appId).setGameExceptionOperation(this);
      }

      getInstance().register(context, appId);
   }

   @Override
   public void uncaughtException(Thread thread, Throwable throwable) {
      String message = throwable.toString();
      String typeName = "";
      if(message != null && !message.equals("")) {
         try {
            // The type name is the text before the first colon: "java.lang.IllegalStateException:
            // bad state" gives "java.lang.IllegalStateException". Without a colon, the whole
            // message is used.
            String[] parts = message.split(":");
            if(message.length() > 1) {
               typeName = parts[0];
            } else {
               typeName = message;
            }
         } catch (Exception splitError) {
            StatLogger.logException(splitError);
            typeName = "";
         }
      }

      String exceptionType;
      // If the message starts with a colon, for example ":abc", parts[0] is empty and the full
      // message becomes the type.
      if(typeName == null || typeName.equals("")) {
         exceptionType = message;
      } else {
         exceptionType = typeName;
      }

      StringWriter writer = new StringWriter();
      PrintWriter printWriter = new PrintWriter(writer);
      throwable.printStackTrace(printWriter);
      printWriter.close();
      String stackTrace = writer.toString();
      StatLogger.info("SDKCrashHandler", stackTrace);
      // The entry is saved before the previous handler runs, since that handler may end the
      // process.
      this.saveLocalException(System.currentTimeMillis(), stackTrace, exceptionType);
      // The equals check keeps the handler from forwarding to itself.
      if(this.originalHandler != null && !this.originalHandler.equals(this)) {
         this.originalHandler.uncaughtException(thread, throwable);
      }

      throw new RuntimeException(throwable);
   }
}
