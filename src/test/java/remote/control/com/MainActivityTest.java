/*
 * Robolectric tests that drive MainActivity through clicks, touches and menu items and check what
 * it shows, stores, starts, vibrates and plays. Each test builds a fresh activity with start,
 * after hostMedia has run, so the activity's MediaPlayer can be created and captured in beep.
 * Screen state is read two ways: screen gives the drawable resource actually shown, and tag gives
 * the resource stored on the view. No promotion server runs in these tests.
 */
package remote.control.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

import universal.remote.tv.yoydev.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Last MediaPlayer created, filled in by the create listener; the beep test expects it to be
	 * the activity's beep player.
	 */
	private MediaPlayer beep;

	@Before
	public void hostMedia() {
		// Gives every data source empty media info; without a provider, ShadowMediaPlayer rejects
		// a source it has no info for, and the activity's player could not be set up.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> beep = player);
	}

	private static MainActivity start() {
		// setup runs create, start, post-create and resume, and makes the activity visible.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, such as a dialog's dismissal after a button
		// click.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int screen(MainActivity activity) {
		return shadowOf(((ImageView) activity.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId();
	}

	private static Object tag(MainActivity activity) {
		return activity.findViewById(R.id.imageView1).getTag();
	}

	private static String text(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.textView1)).getText().toString();
	}

	private static ImageButton muteButton(MainActivity activity) {
		return (ImageButton) activity.findViewById(R.id.imageButton6);
	}

	private static void press(MainActivity activity, int button) {
		activity.findViewById(button).performClick();
	}

	private static void touch(MainActivity activity, int button, int action) {
		// The volume test sends ACTION_DOWN and ACTION_UP to the volume buttons through this; the
		// event's time and position are all zero.
		activity.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	private static ShadowVibrator vibrator() {
		Context context = RuntimeEnvironment.getApplication();
		return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
	}

	@Test
	public void startShowsRemoteWithChannelOneAndRatingDialog() {
		MainActivity activity = start();
		for (int id : new int[] { R.id.imageView1, R.id.textView1, R.id.imageButton1, R.id.imageButton2,
				R.id.imageButton3, R.id.imageButton4, R.id.imageButton5, R.id.imageButton6 }) {
			assertNotNull(activity.findViewById(id));
		}
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container)
				instanceof MainActivity.PlaceholderFragment);
		assertEquals(R.drawable.uno, tag(activity));
		assertTrue(activity.alerta.isShowing());
		assertEquals("Help Me. Give us 5 Stars", shadowOf(activity.alerta).getMessage().toString());
	}

	@Test
	public void ratingYesOpensMarketAndHidesDialogForGood() {
		MainActivity activity = start();
		activity.alerta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(activity.alerta.isShowing());
		// MEM2 set to 1 in the activity's private preferences is what keeps the rating dialog
		// hidden on the next start.
		assertEquals(1, activity.getPreferences(Context.MODE_PRIVATE).getInt("MEM2", 0));
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=universal.remote.tv.yoydev", market.getDataString());
		// getPreferences is keyed to the activity class, so a second instance sees MEM2 too.
		assertFalse(start().alerta.isShowing());
	}

	@Test
	public void ratingNoOnlyClosesDialog() {
		MainActivity activity = start();
		activity.alerta.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.alerta.isShowing());
		assertFalse(activity.getPreferences(Context.MODE_PRIVATE).contains("MEM2"));
		// No stores nothing, so the next start asks again.
		assertTrue(start().alerta.isShowing());
	}

	@Test
	public void powerSwitchesOnOffAndBackToTheSameChannel() {
		MainActivity activity = start();
		// The first power press switches on at channel one, with empty status text.
		press(activity, R.id.imageButton5);
		assertEquals(R.drawable.uno, screen(activity));
		assertEquals("", text(activity));
		// Two channel-up presses reach channel three before power switches off.
		press(activity, R.id.imageButton3);
		press(activity, R.id.imageButton3);
		press(activity, R.id.imageButton5);
		assertEquals(R.drawable.off, screen(activity));
		assertEquals("OFF", text(activity));
		assertEquals(R.drawable.mute, shadowOf(muteButton(activity).getDrawable()).getCreatedFromResId());
		// Switching back on returns to the channel held when power went off.
		press(activity, R.id.imageButton5);
		assertEquals(R.drawable.tres, screen(activity));
		assertEquals("", text(activity));
	}

	@Test
	public void channelButtonsStepAndWrapAndTheTagFollows() {
		MainActivity activity = start();
		press(activity, R.id.imageButton4);
		assertEquals("a press while never on only switches on", R.drawable.uno, screen(activity));
		press(activity, R.id.imageButton3);
		assertEquals(R.drawable.dos, screen(activity));
		assertEquals(R.drawable.dos, tag(activity));
		// Two downs from dos pass uno and reach cero, so channels run from zero to nine.
		press(activity, R.id.imageButton4);
		press(activity, R.id.imageButton4);
		assertEquals(R.drawable.cero, screen(activity));
		// Down from cero wraps to no9, and up from no9 wraps back to cero.
		press(activity, R.id.imageButton4);
		assertEquals(R.drawable.no9, screen(activity));
		assertEquals(R.drawable.no9, tag(activity));
		press(activity, R.id.imageButton3);
		assertEquals(R.drawable.cero, screen(activity));
		assertEquals(R.drawable.cero, tag(activity));
	}

	@Test
	public void channelPressWhileOffOnlySwitchesOn() {
		MainActivity activity = start();
		// On at uno, up to dos, then off, then a channel press: it only switches on, so the screen
		// stays dos rather than tres.
		press(activity, R.id.imageButton5);
		press(activity, R.id.imageButton3);
		press(activity, R.id.imageButton5);
		press(activity, R.id.imageButton3);
		assertEquals(R.drawable.dos, screen(activity));
		assertEquals("", text(activity));
		// The same holds for channel down: the screen stays dos, not uno.
		press(activity, R.id.imageButton5);
		press(activity, R.id.imageButton4);
		assertEquals(R.drawable.dos, screen(activity));
	}

	@Test
	public void muteTogglesOnlyWhileOn() {
		MainActivity activity = start();
		// Mute while never switched on changes neither the text nor the button.
		press(activity, R.id.imageButton6);
		assertEquals("", text(activity));
		assertFalse(muteButton(activity).isSelected());
		press(activity, R.id.imageButton5);
		press(activity, R.id.imageButton6);
		assertEquals("Mute", text(activity));
		assertTrue(muteButton(activity).isSelected());
		// A second press unmutes.
		press(activity, R.id.imageButton6);
		assertEquals("", text(activity));
		assertFalse(muteButton(activity).isSelected());
	}

	@Test
	public void volumeShowsWhilePressedAndReleaseRestoresChannel() {
		MainActivity activity = start();
		touch(activity, R.id.imageButton1, MotionEvent.ACTION_DOWN);
		assertEquals("volume does nothing while never on", "", text(activity));
		press(activity, R.id.imageButton5);
		touch(activity, R.id.imageButton1, MotionEvent.ACTION_DOWN);
		// While a volume button is held, the screen shows that button's volume picture.
		assertEquals(R.drawable.mas, screen(activity));
		assertEquals("Volume", text(activity));
		// Release puts back the current channel's picture.
		touch(activity, R.id.imageButton1, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.uno, screen(activity));
		assertEquals("", text(activity));
		touch(activity, R.id.imageButton2, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.menos, screen(activity));
		assertEquals("Volume", text(activity));
		touch(activity, R.id.imageButton2, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.uno, screen(activity));
		press(activity, R.id.imageButton5);
		touch(activity, R.id.imageButton2, MotionEvent.ACTION_DOWN);
		assertEquals("volume does nothing while off", R.drawable.off, screen(activity));
	}

	@Test
	public void volumeReleaseWhileMutedClearsMute() {
		MainActivity activity = start();
		press(activity, R.id.imageButton5);
		// Each round mutes, holds and releases one volume button, and checks that mute is gone. It
		// then mutes and unmutes again, so the next round starts unmuted.
		for (int button : new int[] { R.id.imageButton1, R.id.imageButton2 }) {
			press(activity, R.id.imageButton6);
			touch(activity, button, MotionEvent.ACTION_DOWN);
			touch(activity, button, MotionEvent.ACTION_UP);
			assertFalse(muteButton(activity).isSelected());
			assertEquals("", text(activity));
			press(activity, R.id.imageButton6);
			assertEquals("mute is off again, so a press mutes", "Mute", text(activity));
			press(activity, R.id.imageButton6);
		}
	}

	@Test
	public void pressesBeepAndVibrateAsTheSettingsAllowReadAtEachPress() {
		MainActivity activity = start();
		// With both boxes at their defaults, a press vibrates for 50 ms and plays the beep.
		press(activity, R.id.imageButton5);
		assertTrue(vibrator().isVibrating());
		assertEquals(50, vibrator().getMilliseconds());
		assertTrue(beep.isPlaying());

		// commit writes at once, and the activity reads settings at each press, so no restart is
		// needed.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("prefSendReport", false).commit();
		// Moves the main looper's clock two seconds, so the last vibration and beep have ended
		// before the next press is checked.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		press(activity, R.id.imageButton3);
		assertFalse(vibrator().isVibrating());
		assertTrue(beep.isPlaying());

		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("prefSendReport", true)
				.putBoolean("prefSendReport2", false).commit();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		press(activity, R.id.imageButton3);
		assertTrue(vibrator().isVibrating());
		assertFalse(beep.isPlaying());
	}

	@Test
	public void settingsMenuOpensSettingWhoseBoxesStoreFalse() {
		MainActivity activity = start();
		// A menu click vibrates too, like the buttons.
		shadowOf(activity).clickMenuItem(R.id.settings);
		assertTrue(vibrator().isVibrating());
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Setting.class.getName(), opened.getComponent().getClassName());

		Setting setting = Robolectric.buildActivity(Setting.class, opened).setup().get();
		// Clicking rows 0 and 1 flips each box once; both then read false, so the boxes start
		// checked.
		setting.getListView().performItemClick(null, 0, 0);
		setting.getListView().performItemClick(null, 1, 1);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(setting).getBoolean("prefSendReport", true));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(setting).getBoolean("prefSendReport2", true));
	}

	@Test
	public void backWithoutPromotionFinishes() {
		MainActivity activity = start();
		// promoted is false here, where no promotion server answers, so back finishes at once.
		assertFalse(activity.promoted);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
