/*
 * Runs MainActivity against a local HTTP server that hands out files from stubs/promo, so the
 * promotion downloads get real responses. The activity comes up marked promoted, and back shows
 * the promotion dialog. Open starts a view of the served address without finishing, and a later
 * back followed by Close finishes the activity.
 */
package remote.control.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Back with the promotion server's stand-in (stubs/promo) served on this machine. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

	private static final Path PROMO = Paths.get("stubs/promo");
	private HttpServer server;

	@Before
	public void servePromotion() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			// Drops the leading slash, so a request for /name serves stubs/promo/name.
			byte[] body = Files.readAllBytes(PROMO.resolve(exchange.getRequestURI().getPath().substring(1)));
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		// A delay of 0 frees the port at once for the next test.
		server.stop(0);
	}

	private static AlertDialog awaitPromotion(MainActivity activity) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart, and runs main-looper tasks each round so the fetch
		// thread's runOnUiThread post gets run. The rating dialog alerta is skipped.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != activity.alerta && dialog.isShowing()) return dialog;
			Thread.sleep(50);
		}
		fail("no promotion dialog");
		// fail throws, so this return only satisfies the return type.
		return null;
	}

	@Test
	public void backShowsPromotionThatOpensItsAddressOrLeaves() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(activity.promoted);

		activity.onBackPressed();
		AlertDialog promotion = awaitPromotion(activity);
		// Robolectric's default locale is English, so the English message text is expected.
		assertEquals(new String(Files.readAllBytes(PROMO.resolve("ingles4.txt")), "UTF-8").trim(),
				shadowOf(promotion).getMessage().toString());
		assertNotNull(((ImageView) shadowOf(promotion).getView()).getDrawable());
		assertFalse(activity.isFinishing());

		// Open starts a VIEW intent for the trimmed link text and leaves the activity open.
		promotion.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(new String(Files.readAllBytes(PROMO.resolve("url4.txt")), "UTF-8").trim(), opened.getDataString());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		awaitPromotion(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
