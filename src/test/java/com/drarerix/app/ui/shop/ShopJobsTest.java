/*
 * Exercises the shop screens through Robolectric against a BackendServer started per test. newUser
 * registers and caches a profile; the tests then click through ShopActivity, PayActivity,
 * WXPayEntryActivity and PhoneCardActivity, opening each started intent by hand with
 * buildActivity. PayTask.setPaidForTest decides whether the Alipay call answers paid, and
 * stopServer resets it after every test. The tests check the labels, toasts, dialogs and events
 * the screens produce, and the VIP status the server reports.
 */
package com.drarerix.app.ui.shop;

import static com.drarerix.app.Waits.chatThreadDone;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.model.Goods;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.ui.setting.BindPhoneActivity;
import com.drarerix.app.util.BundleListener;
import com.drarerix.app.util.EventDispatcher;
import com.drarerix.app.wxapi.WXPayEntryActivity;
import com.drarerix.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The shop jobs against the backend stand-in: the shop opens checkout with its Goods, a woman claims
 * the free VIP day, checkout orders on each platform whose SDK stand-in answers unpaid (nothing is
 * granted; a paid answer only reloads the profile), and the phone-card recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
	private BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = new BackendServer();
		server.start(0, 0);
		server.applySettings();
	}

	@After
	public void stopServer() throws Exception {
		chatThreadDone(); // the server stops with no chat login under way
		// The flag is static, so it is reset here to keep a paid answer from reaching the next
		// test.
		com.alipay.sdk.app.PayTask.setPaidForTest(false);
		server.stop();
	}

	@Test
	public void shopOpensCheckoutWithTheGoods() throws Exception {
		newUser("1");
		Activity shop = Robolectric.setupActivity(ShopActivity.class); // no page_index: the VIP plans
		shop.findViewById(R.id.vip_ninety_day).performClick();
		// nextStarted does not wait, which works only because the click starts checkout
		// synchronously.
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, nextStarted(shop, PayActivity.class)).setup().get();
		// Name, price and old price are joined with "|" so that one assertion checks all three
		// labels.
		assertEquals("90天VIP会员|¥90|¥268", text(pay, R.id.pay_good_name) + "|" + text(pay, R.id.pay_good_price)
				+ "|" + text(pay, R.id.pay_good_discard_price));

		// the recharge list: rows show the price and hand their Goods to checkout
		Activity list = Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("page_index", 1)).setup().get();
		RecyclerView rv = ((com.drarerix.app.superrecyclerview.SuperRecyclerView) list.findViewById(R.id.recyle_list_id)).getRecyclerView();
		// The row at position 6 must be scrolled into view and laid out by idling; otherwise
		// findViewHolderForAdapterPosition returns null.
		rv.scrollToPosition(6);
		shadowOf(getMainLooper()).idle();
		android.view.View row = rv.findViewHolderForAdapterPosition(6).itemView;
		assertEquals("50元", ((TextView) row.findViewById(R.id.item_btn)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.item_title)).getText().toString().startsWith("500个红豆"));
		row.findViewById(R.id.item_btn).performClick();
		// Checkout receives the Goods as a parcelable under "good_object".
		Goods goods = nextStarted(list, PayActivity.class).getParcelableExtra("good_object");
		assertEquals("500个红豆 500", goods.getGoodName() + " " + goods.getGoodProperty());
	}

	@Test
	public void womanWithBoundPhoneClaimsTheFreeVipDay() throws Exception {
		newUser("2");
		ActivityController<ShopActivity> shop = Robolectric.buildActivity(ShopActivity.class,
				new Intent().putExtra("page_index", 1)).setup();
		shop.get().findViewById(R.id.get_vip_id).performClick();
		Dialog ask = ShadowDialog.getLatestDialog(); // no phone yet: bind first
		assertEquals("为保证交友真实性领取VIP前必须验证手机号码", text(ask, R.id.dialog_message));
		// The "no" button on this dialog leads to the bind screen.
		ask.findViewById(R.id.no).performClick();
		nextStarted(shop.get(), BindPhoneActivity.class);

		// the bind-phone screen's calls, then back to the list
		String mobile = "19800001111";
		// Makes the bind screen's calls directly instead of driving that screen, then reloads the
		// profile.
		UserService.bindmobile(mobile, "0", "");
		UserService.bindmobile(mobile, "1", server.smsCode(mobile));
		UserService.setUser(UserService.getProfile(UserService._uid()));
		// Cycles the activity the way returning from the bind screen would.
		shop.pause().resume();
		shop.get().findViewById(R.id.get_vip_id).performClick();
		waitFor(() -> "会员领取成功".equals(text(ShadowDialog.getLatestDialog(), R.id.dialog_title)));
		String expiry = UserService.getProfile(UserService._uid()).vip_expiretime;
		// The expected message is built from the server's own expiry time through timestamp2Date2.
		assertEquals("会员到期时间：" + com.drarerix.app.util.AppUtils.timestamp2Date2(expiry) + " 24:00",
				text(ShadowDialog.getLatestDialog(), R.id.dialog_message));
		assertEquals("1", UserService._user().vip_status);
		assertEquals("1", UserService.getProfile(UserService._uid()).vip_status);
	}

	@Test
	public void checkoutOrdersOnEachPlatformAndGrantsNothingUnpaid() throws Exception {
		newUser("1");
		Activity shop = Robolectric.setupActivity(ShopActivity.class);
		shop.findViewById(R.id.vip_thirty_day).performClick();
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, nextStarted(shop, PayActivity.class)).setup().get();

		pay.findViewById(R.id.pay_for_alipay).performClick();
		waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
		// The next platform answers with the same text, so the toast is cleared to make the wait
		// see a new one.
		ShadowToast.reset();
		pay.findViewById(R.id.pay_for_bank).performClick(); // answered through onActivityResult
		waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
		pay.findViewById(R.id.pay_for_weixing).performClick();
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		// Only created, not resumed; idling runs its handling, after which it must be finishing.
		Activity wx = Robolectric.buildActivity(WXPayEntryActivity.class, nextStarted(pay, WXPayEntryActivity.class)).create().get();
		shadowOf(getMainLooper()).idle();
		assertTrue(wx.isFinishing());
		assertEquals("支付失败，请选择其它支付方式", ShadowToast.getTextOfLatestToast());
		UserProfile after = UserService.getProfile(UserService._uid());
		// Neither the server nor the cached user gained VIP from the unpaid attempts.
		assertEquals("0|0", after.vip_status + "|" + UserService._user().vip_status);

		// a paid answer only reloads the profile; the server, not the client, decides VIP
		final Bundle[] event = new Bundle[1];
		// An array holds the result, because a lambda can only assign to an element of an
		// effectively final variable.
		BundleListener listener = b -> event[0] = b;
		EventDispatcher.getInstance().register(listener);
		UserProfile before = UserService._user();
		com.alipay.sdk.app.PayTask.setPaidForTest(true);
		pay.findViewById(R.id.pay_for_alipay).performClick();
		waitFor(() -> event[0] != null);
		EventDispatcher.getInstance().remove(listener);
		// The test expects the event's "type" to be 2342.
		assertEquals(2342, event[0].getInt("type"));
		assertEquals("    充值成功,幸福就要来了～    ", text(ShadowDialog.getLatestDialog(), R.id.dialog_message));
		// A different cached object proves the profile was reloaded; VIP is still "0", so the paid
		// answer granted nothing by itself.
		assertNotSame(before, UserService._user());
		assertEquals("0", UserService._user().vip_status);
	}

	@Test
	public void phoneCardRechargeChecksFieldsAndOrders() throws Exception {
		newUser("1");
		// Opened with no extras.
		Activity card = Robolectric.setupActivity(PhoneCardActivity.class); // pay_type 1: VIP
		shadowOf(getMainLooper()).idle();
		Spinner values = (Spinner) card.findViewById(R.id.valuelist);
		assertEquals("200元", values.getSelectedItem());
		assertEquals("125天会员", text(card, R.id.itemlist));
		card.findViewById(R.id.commit).performClick();
		shadowOf(getMainLooper()).idle();
		// Empty card fields are refused synchronously, so a single idle is enough.
		assertEquals("请填写卡密！", ShadowToast.getTextOfLatestToast());

		((EditText) card.findViewById(R.id.id)).setText("1234567890123456");
		((EditText) card.findViewById(R.id.wd)).setText("6543210987654321");
		card.findViewById(R.id.commit).performClick();
		waitFor(() -> "卡密提交成功，请再1分钟后手动刷新！".equals(text(ShadowDialog.getLatestDialog(), R.id.dialog_message)));
		// Submitting the card does not change the VIP status.
		assertEquals("0", UserService.getProfile(UserService._uid()).vip_status);
	}

	/** Registers a user the way the registration screen does and loads the own profile. */
	private static void newUser(String gender) throws Exception {
		UserService.registration(gender, "26");
		UserService.setUser(UserService.getProfile(UserService._uid()));
	}

	private static Intent nextStarted(Activity from, Class<?> expected) {
		// Does not wait: with no started intent it returns null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(Activity a, int id) {
		// The id must name a TextView in the activity, or the cast or getText fails.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A dialog's text, or null while the latest dialog is none or the loading one. */
	private static String text(Dialog d, int id) {
		// Returns null for a missing dialog or a missing view, so waits can poll through the
		// loading dialog.
		TextView view = d == null ? null : (TextView) d.findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	/** AsyncTasks run on background threads: idle the main looper until done, for at most 10 s. */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		// The condition is checked before each round, so one that already holds returns at once;
		// otherwise 400 rounds of 25 ms sleep give about 10 s.
		for (int i = 0; i < 400 && !done.call(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(25);
		}
		// Fails the test if the condition still does not hold after the last round.
		assertTrue(done.call());
	}
}
