/*
 * Downloads a cross-promotion over HTTP and shows it as a dialog. The static message field is the
 * only state the two public methods share, so pillaurls must run before alertaaa for the dialog to
 * carry the server's text. pillaurls blocks its caller until a worker thread has read three texts.
 * alertaaa returns at once and hands its downloads to the UI thread through runOnUiThread. Every
 * download goes through fetch, which reads the whole body into memory.
 */
package remote.control.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Cross-promotion of another app, fetched from the promotion server. pillaurls tells whether the
 * promotion is on and keeps its message; alertaaa shows it in a dialog.
 */
public class PromotionCross {

	/** The promotion's message in the device's language, kept by pillaurls for the dialog. */
	static String message;

	/**
	 * Fetches the Spanish and English messages and the show flag. Android refuses network on the
	 * main thread, so the fetch runs on a thread of its own that this call waits for. Returns true
	 * only when the show text, trimmed, is "true"; a failed fetch gives false.
	 */
	public static boolean pillaurls(final String urlSpanish, final String urlEnglish, final String urlShow) {
		// Slots 0, 1 and 2 take the Spanish, English and show texts; a slot stays null when its
		// own fetch or an earlier one throws.
		final String[] texts = new String[3];
		Thread fetch = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					texts[0] = fetchText(urlSpanish);
					texts[1] = fetchText(urlEnglish);
					texts[2] = fetchText(urlShow);
				} catch (IOException e) {
					System.err.println("Promotion not fetched: " + e);
				}
			}
		});
		fetch.start();
		try {
			fetch.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the caller; the worker keeps running and whatever it
			// reads is ignored.
			Thread.currentThread().interrupt();
			return false;
		}
		// The fetches run in order, so a non-null show text means both messages arrived and the
		// trims below never meet null; a failed fetch leaves message as it was.
		if (texts[2] == null) return false;
		// Any device language other than Spanish gets the English text.
		message = ("es".equals(Locale.getDefault().getLanguage()) ? texts[0] : texts[1]).trim();
		return "true".equals(texts[2].trim());
	}

	/**
	 * Fetches the picture and the promoted app's address off the main thread, then shows the
	 * promotion dialog on it. Its close button, and a failed fetch, finish the activity when exit
	 * is true.
	 */
	public static void alertaaa(final Activity activity, final String imageUrl, final String linkUrl,
			final boolean exit) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap picture = null;
				String address = null;
				try {
					byte[] image = fetch(imageUrl);
					// decodeByteArray gives null for bytes it cannot decode, and the UI step below
					// treats that like a failed fetch.
					picture = BitmapFactory.decodeByteArray(image, 0, image.length);
					address = fetchText(linkUrl).trim();
				} catch (IOException e) {
					System.err.println("Promotion not fetched: " + e);
				}
				final Bitmap shownPicture = picture;
				final String shownAddress = address;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (shownPicture == null || shownAddress == null) {
							// With exit false, a failed promotion shows nothing and leaves the
							// activity open.
							if (exit) activity.finish();
							return;
						}
						ImageView image = new ImageView(activity);
						image.setImageBitmap(shownPicture);
						new AlertDialog.Builder(activity)
						.setMessage(message)
						.setView(image)
						.setPositiveButton("Open", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shownAddress)));
							}
						})
						.setNegativeButton("Close", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								if (exit) activity.finish();
							}
						})
						.show();
					}
				});
			}
		}).start();
	}

	private static String fetchText(String url) throws IOException {
		return new String(fetch(url), "UTF-8");
	}

	private static byte[] fetch(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Each timeout is 5000 ms; running out throws an IOException, which both public methods
		// catch.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies up to 4096 bytes at a time until read returns -1 at end of stream.
			for (int n; (n = in.read(buffer)) != -1;) out.write(buffer, 0, n);
			return out.toByteArray();
		} finally {
			// Runs even when reading throws, so the connection is always released.
			connection.disconnect();
		}
	}
}
