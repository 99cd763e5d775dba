/*
 * Runs WxUniPay's pay flow: Pay asks Android for UniPayActivity, and the helper builds the
 * activity from that intent. YoufPayment's answer is posted to the main thread and reaches the
 * game as pay_success or pay_failed, through the object and method given to Pay.
 * YoufPayment.setPaid chooses paid or unpaid, and the finally resets it so later tests get unpaid
 * again.
 */
package com.RalroVio.ZhangMen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.example.bjhtpaysdk.Payment.YoufPayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UniPayTest extends GameTestBase {

	/** WxUniPay.Pay as the game calls it; Android then opens the activity it asked for. */
	private UniPayActivity pay() {
		WxUniPay.Pay("order-7", "6", "60 gold", "A bag of gold", "https://example.com/paid", "Shop", "OnPay");
		return Robolectric.buildActivity(UniPayActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	@Test
	public void unpaidAnswerSendsPayFailedAndClosesTheActivityASecondStartIsIgnored() {
		// A second start is posted to the main thread so it runs while the pay below is under way.
		// The test expects it to be ignored: one answer, and only the pay page finishing.
		new Handler(Looper.getMainLooper()).post(() -> WxUniPay.StartPay(activity));
		UniPayActivity page = pay();
		assertEquals(List.of("Shop.OnPay: pay_failed"), sent());
		assertTrue(page.isFinishing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void paidAnswerSendsPaySuccess() {
		YoufPayment.setPaid(true);
		try {
			pay();
			assertEquals(List.of("Shop.OnPay: pay_success"), sent());
		} finally {
			YoufPayment.setPaid(false);
		}
	}
}
