/*
 * Links one bubble on screen with the single shared AudioPlayer. toggle stops any clip through
 * stopAll, records the new clip's url, fid and DOWNLOADING in the static fields, and starts the
 * player. The player's callbacks reach onPlayState through BubblePlayerListener, which updates the
 * static state and the bound view. setUrl and setFid rebind through bindState, so a recycled view
 * takes or gives up current. showState runs the FrameAnimator for PLAYING and sets a still frame
 * otherwise.
 */
package com.drarerix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.app.audio.AudioPlayer;
import com.drarerix.app.audio.PlayerManager;

/**
 * 语音消息气泡
 * A tap plays the clip, or stops it when this bubble's clip is the one playing; only one clip plays
 * at a time. The tap is handled in onTouchEvent, so it works without an OnClickListener.
 * The playing clip is kept in static fields and identified by fid and url, so a recycled list row
 * shows the animation only while it is bound to the playing message.
 */
public class HDBubbleView extends View {
	private static final String PLAYER_TAG = "HDBubbleView";

	/**
	 * Package-visible so BubblePlayerListener.onError can read it; null while no clip is loaded.
	 */
	static AudioPlayer player;
	private static String playingUrl;
	private static int playingFid;
	/**
	 * Uptime at which the current clip turned PLAYING; animators count elapsed time from it.
	 */
	private static long playingSince;
	private static PlayState playingState = PlayState.NORMAL;
	/** The bubble bound to the playing message, or null */
	private static HDBubbleView current;

	private final BubbleDrawable bubble;
	private final FrameAnimator animator;
	private String url;
	private boolean playable;
	private int fid;
	private int seconds;
	/**
	 * The last state shown, applied again on attach and in setParameter.
	 */
	private PlayState state = PlayState.NORMAL;

	public HDBubbleView(Context context) {
		this(context, null);
	}

	public HDBubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bubble = new BubbleDrawable(getResources());
		bubble.setCallback(this);
		animator = new FrameAnimator(bubble);
	}

	public void setParameter(BadgeStyle style, BubbleSide side, int sec, int textColor, int color) {
		this.seconds = sec;
		bubble.setParameter(style, side, sec, textColor, color);
		// The width depends on seconds, so the view must measure again.
		requestLayout();
		showState(state);
	}

	/**
	 * url is a local path or an http address. playable false leaves taps without effect. position
	 * is the list row; the bubble is matched to the playing clip by fid and url instead, which
	 * stay the same when the list reloads.
	 */
	public void setUrl(String url, boolean playable, int position) {
		this.url = url;
		this.playable = playable;
		bindState();
	}

	public void setFid(int fid) {
		this.fid = fid;
		bindState();
	}

	private boolean isPlayingClip() {
		// A null url never matches, and fid alone is not enough.
		return url != null && url.equals(playingUrl) && fid == playingFid;
	}

	private void bindState() {
		if (isPlayingClip()) {
			// A row bound to the playing message takes over current, so only the last view bound
			// animates.
			current = this;
			showState(playingState);
		} else {
			// Gives up current only if this view held it, which leaves another view's claim alone.
			if (current == this) {
				current = null;
			}
			showState(PlayState.NORMAL);
		}
	}

	private void showState(PlayState state) {
		this.state = state;
		if (state == PlayState.PLAYING) {
			// A view bound mid-clip starts with the part already played shaded, because elapsed is
			// counted from playingSince.
			animator.start(seconds * 1000, playingSince);
		} else {
			animator.stop();
			// Frame 0 and elapsed 0; the drawable shows the still icon for any state but PLAYING.
			bubble.setFrame(0, 0, seconds * 1000, state.ordinal());
		}
	}

	/**
	 * Called by BubblePlayerListener for the bubble player's events. NORMAL ends the clip unless
	 * it is only paused.
	 */
	static void onPlayState(AudioPlayer source, PlayState state, boolean ended) {
		if (source != player) {
			return;
		}
		// The start time is taken only on the change into PLAYING, so a repeated PLAYING report
		// keeps the first time.
		if (state == PlayState.PLAYING && playingState != PlayState.PLAYING) {
			playingSince = SystemClock.uptimeMillis();
		}
		playingState = state;
		// Ending clears player and url, so later callbacks from the old player fail the source
		// check.
		if (ended) {
			player = null;
			playingUrl = null;
		}
		if (current != null) {
			current.showState(state);
			if (ended) {
				current = null;
			}
		}
	}

	/**
	 * Stops the playing clip, if any.
	 */
	public static void stopAll() {
		if (player != null) {
			// The player's stop reports back through onPlayState, which clears the clip.
			PlayerManager.getInstance().stopByTag(PLAYER_TAG);
		}
		// If the stop already reported back, player is null here and the call still matches, so
		// the statics and current are reset either way.
		onPlayState(player, PlayState.NORMAL, true);
	}

	private void toggle() {
		if (!playable || TextUtils.isEmpty(url)) {
			return;
		}
		// Decided before stopAll, which clears playingUrl.
		boolean stopOnly = isPlayingClip();
		stopAll();
		if (stopOnly) {
			return;
		}
		// The clip is recorded before start, so any callback from start finds it in place.
		playingUrl = url;
		playingFid = fid;
		playingState = PlayState.DOWNLOADING;
		current = this;
		showState(PlayState.DOWNLOADING);
		player = PlayerManager.getInstance().getPlayer(getContext().getApplicationContext(), PLAYER_TAG);
		player.setOnPlayerListener(BubblePlayerListener.instance);
		player.setOnErrorListener(BubblePlayerListener.instance);
		if (!player.start(url, AudioManager.AUDIOFOCUS_GAIN)) {
			// The source could not be opened; the slot is given back.
			PlayerManager.getInstance().removePlayer(player);
			onPlayState(player, PlayState.NORMAL, true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Consuming ACTION_DOWN is what brings the rest of the gesture here.
			setPressed(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Leaving the bounds drops the press, so lifting the finger outside does not toggle.
			if (event.getX() < 0 || event.getY() < 0 || event.getX() > getWidth() || event.getY() > getHeight()) {
				setPressed(false);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (isPressed()) {
				setPressed(false);
				toggle();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 气泡随时长变长: 70dp plus 4dp a second, at most 200dp
		float density = getResources().getDisplayMetrics().density;
		// E.g. 10 seconds gives 110dp, and from 33 seconds on the 200dp cap applies.
		int width = (int) (Math.min(70 + seconds * 4, 200) * density);
		int height = (int) (40 * density);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Bounds are set on every draw, so the drawable follows the view's size.
		bubble.setBounds(0, 0, getWidth(), getHeight());
		bubble.draw(canvas);
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// The drawable's invalidateSelf redraws this view only if it is recognised here.
		return who == bubble || super.verifyDrawable(who);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the animation stopped on detach when a PLAYING view comes back.
		showState(state);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The clip plays on; only the animation of this view stops.
		animator.stop();
		super.onDetachedFromWindow();
	}
}
