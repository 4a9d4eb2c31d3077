/*
 * Robolectric test of the statistics package that the application's start calls set up: the crash
 * handler is installed, and the account for KEY is written as JSON into the files dir. Every file
 * write runs on a HandlerThread named GameDataThread, so after each group of calls the test posts
 * a marker there and waits for it before reading the files. It then records tasks through
 * GameStatFacade and checks the stored task list, and at the end clears the in-memory taskHistory
 * to act as a restart.
 */
package com.milevio.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MyApp's start calls (setOn, initGame, setAccount with the device's cuid) keep the account in the app's files dir. */
@RunWith(RobolectricTestRunner.class)
public class GameStatFacadeTest {
    /**
     * Used both as the appkey written in the account and as the prefix of the account file's name.
     */
    private static final String KEY = "YOUR_STAT_APP_KEY";

    @Test
    public void startCallsWriteTheAccountToTheFilesDir() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String cuid = com.a.b.j.getCuid(app);
        // The crash handler installed at startup must be the process-wide default.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        awaitGameDataThread();

        File file = new File(app.getFilesDir(), KEY + "game__local_stat_cache.json");
        JSONArray accounts = new JSONArray(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals(1, accounts.length());
        JSONObject account = accounts.getJSONObject(0);
        assertEquals(cuid, account.getString("accountid"));
        assertEquals(KEY, account.getString("appkey"));
        // A fresh account starts with empty tsk and chg lists.
        assertEquals(0, account.getJSONArray("tsk").length());
        assertEquals(0, account.getJSONArray("chg").length());
        // the read side of the stored account data gives back what SetAccountIdTask wrote
        assertEquals(cuid, AccountStore.getInstance().getAccountIDWithAppKey(app, KEY));

        // a finished task is saved as not failed, a failed one as failed with its reason
        GameStatFacade.onTaskStart("done", KEY);
        GameStatFacade.onTaskFinished("done", KEY);
        GameStatFacade.onTaskStart("lost", KEY);
        GameStatFacade.onTaskFailed("lost", "timeout", KEY);
        awaitGameDataThread();
        JSONArray tasks = new JSONArray(new String(Files.readAllBytes(file.toPath()), "UTF-8")).getJSONObject(0).getJSONArray("tsk");
        assertEquals(2, tasks.length());
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            // Entries are matched by id, not by position, since the order of the two tasks is not
            // asserted.
            assertEquals(task.getString("id").equals("lost"), task.getBoolean("failed"));
            assertEquals(task.getString("id").equals("lost") ? "timeout" : "", task.getString("msg"));
        }

        // an unfinished task stays in the task history's file, and after a restart the next task
        // started joins it there
        GameStatFacade.onTaskStart("pending", KEY);
        awaitGameDataThread();
        // Clearing the in-memory history acts as a restart; the next start must load the pending
        // task from the history file and not overwrite it.
        GameStatManager.taskHistory.clear();
        GameStatFacade.onTaskStart("later", KEY);
        awaitGameDataThread();
        File history = new File(app.getFilesDir(), "gamehistory__local_stat_cache.json");
        // 2 is pending, kept across the clear, plus later.
        assertEquals(2, new JSONArray(new String(Files.readAllBytes(history.toPath()), "UTF-8")).getJSONObject(0).getJSONArray("tsk").length());
    }

    /** The package runs its tasks in posting order on "GameDataThread": a marker posted last runs after them. */
    private static void awaitGameDataThread() throws InterruptedException {
        // The thread is found by its name among all live threads.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "GameDataThread".equals(thread.getName())) {
                CountDownLatch done = new CountDownLatch(1);
                // The countDown runs only after every task posted earlier on that looper has run.
                new Handler(((HandlerThread) thread).getLooper()).post(done::countDown);
                // The ten-second bound makes a stuck thread fail the test instead of hanging it.
                assertTrue("GameDataThread did not finish its tasks", done.await(10, TimeUnit.SECONDS));
                return;
            }
        }
        fail("no GameDataThread");
    }
}
