/*
 * Hosts an embedded YouTube player inside a floating window, adding overlay playback controls, a
 * seek bar and a loading spinner. Player state events (1 playing, 2 paused, 0 finished) drive the
 * button icons, the spinner, broadcasts to the rest of the app and requests to FloatServiceVideo.
 * Track order comes from the inherited manager, which also receives the player view. The controls
 * layout is inflated lazily by maximize() and removed again by onBackPressed(). Two Handlers share
 * the UI thread: one auto-hides the controls and one refreshes progress every second.
 */
package com.zenbedex.free.youtubeplayer.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.view.ContextThemeWrapper;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbedex.free.R;
import com.zenbedex.free.SplashActivityDB;
import com.zenbedex.free.view.MaterialDesignIconView;
import com.zenbedex.free.view.SliderView;
import com.zenbedex.free.youtubeplayer.playerservice.FloatServiceVideo;
import com.dbyoutube.youtubeapi.view.DBWindowFloatView;
import com.dbyoutube.youtubeapi.view.DBYoutubeView;

import unnamed.PlaylistManager;
import unnamed.PrefsHelper;
import unnamed.Prefs;
import unnamed.StringUtils;
import unnamed.VideoItem;
import unnamed.DurationFormatter;

public class ViewWindowPlayer extends DBWindowFloatView implements View.OnClickListener
{
	public final static String TAG = ViewWindowPlayer.class.getSimpleName();
	/**
	 * Every button that gets this view as its click listener; onClick dispatches on these ids plus
	 * the touch overlay.
	 */
	public final static int[] BUTTON_IDS = { R.id.btn_back, R.id.btn_play, R.id.btn_previous, R.id.btn_next, R.id.btn_full_screen};
	public PlaylistManager playlistManager;
	/**
	 * Set by pause() and cleared by the playback methods; when the player reports playing while it
	 * is set, the state listener pauses again, so a pause requested before playback starts still
	 * takes effect.
	 */
	boolean userPaused;
	private WindowPlayerListener listener;
	/**
	 * Only written here and passed to the listener from maximize(); nothing reads it back.
	 */
	private boolean expanded;
	private ImageView touchOverlay;
	private Handler hideHandler;
	private Handler progressHandler;
	private View rootView;
	MaterialDesignIconView playButton;
	View controlsView;
	private TextView currentTimeView;
	private TextView durationView;
	private MaterialDesignIconView fullScreenButton;
	private SliderView seekBar;
	private RelativeLayout controlsContainer;
	DBYoutubeView youtubeView;
	ProgressBar loadingBar;
	public Typeface regularTypeface;
	public Typeface lightTypeface;
	public Typeface boldTypeface;
	public Typeface italicTypeface;
	private ContextThemeWrapper themedContext;

	public ViewWindowPlayer(Context context)
	{
		super(context);
	}

	public ViewWindowPlayer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ViewWindowPlayer(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void init()
	{
		// The themed wrapper must exist before initViews() runs, because both layouts are inflated
		// from it so they pick up AppThemeFull.
		playlistManager = PlaylistManager.getInstance();
		regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
		lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
		boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
		italicTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Italic.ttf");
		// apply custom theme:
			themedContext = new ContextThemeWrapper(context, R.style.AppThemeFull);
		initViews();
	}

	public void initViews()
	{
		rootView = LayoutInflater.from(themedContext).inflate(R.layout.float_video_player, null);
		RelativeLayout.LayoutParams paramsRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(rootView, paramsRoot);

		touchOverlay = (ImageView) rootView.findViewById(R.id.img_touch_total);
		touchOverlay.setOnClickListener(this);

		// Consumes every touch on the background so it is not passed on to views underneath the
		// window.
		rootView.findViewById(R.id.img_bg).setOnTouchListener((view, motionEvent) -> {
					return true;
				}
		);

		loadingBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);

		// Taps toggle the controls only while expanded and not loading; a paused player keeps them
		// visible, any other state hides them again after three seconds.
		rootView.findViewById(R.id.img_touch).setOnTouchListener((view, motionEvent) -> {
					if(!isMinimizePlayer() && loadingBar.getVisibility() != VISIBLE)
					{
						if(youtubeView.isPlayerReady() && youtubeView.getState() == 2)
							updateControlsVisibility(true, false); // show always for pause state
						else
							updateControlsVisibility(true, true); // show and hide
					}

					return true;
				}
		);

		controlsContainer = (RelativeLayout) rootView.findViewById(R.id.layout_container);
		youtubeView = (DBYoutubeView) rootView.findViewById(R.id.youtube_view);
		youtubeView.loadVideo("https://videohost.example/apiv8/yt/v2.html?v=v2");




		// Both handlers must exist before setupYoutubeListeners(), which calls
		// updateControlsVisibility() and so dereferences hideHandler.
		hideHandler = new Handler();
		progressHandler = new Handler();

		// Hands the player view to the inherited manager, which the playlist methods below also
		// use for getCurrent, next and previous.
		manager.setPlayer(youtubeView);
		setupYoutubeListeners();
	}

	/**
	 * Inflates the controls only while controlsView is null, so repeated maximize() calls reuse
	 * them until onBackPressed() discards them. It then syncs visibility and the play icon with
	 * the current state and starts the progress loop.
	 */
	private void initControls()
	{
		if(controlsView == null)
		{
			controlsView =  LayoutInflater.from(themedContext).inflate(R.layout.item_float_control, null);

			controlsView.findViewById(R.id.btn_back).setOnClickListener(this);

			for(int id : BUTTON_IDS)
				controlsView.findViewById(id).setOnClickListener(this);

			currentTimeView = (TextView) controlsView.findViewById(R.id.tv_current_time);
			currentTimeView.setTypeface(regularTypeface);

			durationView = (TextView) controlsView.findViewById(R.id.tv_duration);
			durationView.setTypeface(regularTypeface);
			playButton = (MaterialDesignIconView) controlsView.findViewById(R.id.btn_play);
			fullScreenButton = (MaterialDesignIconView) controlsView.findViewById(R.id.btn_full_screen);
			seekBar = (SliderView) controlsView.findViewById(R.id.seekBar1);
			seekBar.setProcessColor(getResources().getColor(R.color.colorAccent));
			seekBar.setMax(100);
			// Maps the slider's 0–100 value to a position: with a duration of 200 and a value of
			// 50, 200 * 50 / 100 = 100 is passed to seekTo2.
			seekBar.setOnValueChangedListener(value -> {
						try
						{
							if(youtubeView.isPlayerReady() && youtubeView.getState() == 1 || youtubeView.getState() == 2)
							{
								int seekToPos = (int) (youtubeView.getDuration() * value / 100.0F);
								youtubeView.seekTo2(seekToPos);
							}
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
			);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			controlsContainer.addView(controlsView, params);

			// show controls if youtube is playing or not
			if(youtubeView.isPlayerReady() && loadingBar.getVisibility() != VISIBLE)
			{
				int state = youtubeView.getState();
				if(state == 2)
					updateControlsVisibility(true, false); // show always for pause state
				else
					updateControlsVisibility(true, true); // show and hide

				// The icon shows the action a tap would perform: pause while playing, play
				// otherwise.
				if(state == 1) // playing state
				{
					playButton.setText(Html.fromHtml(context.getString(R.string.icon_pause_outline)));
				}
				else
				{
					playButton.setText(Html.fromHtml(context.getString(R.string.icon_play_outline)));
				}
			}
			else
			{
				// hide controls
				updateControlsVisibility(false, false);
			}

			// Shows the item's stored duration until updateProgress() can replace it with the
			// player's own.
			VideoItem vid = this.manager.getCurrent();
			if(vid != null)
			{
				durationView.setText(DurationFormatter.format(vid.getDurationMillis()));
				currentTimeView.setText("00:00");
			}

			updateProgress();
		}
	}


	/**
	 * The value is passed to seekTo2 unchanged, in the same units as the slider path above.
	 */
	public void seekTo(long seconds)
	{
		try
		{
			if(youtubeView.isPlayerReady() && youtubeView.getState() == 1 || youtubeView.getState() == 2)
				youtubeView.seekTo2(seconds);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Keeps track of the progress and updates the time labels and seek bar
	 */
	public void updateProgress()
	{
		// Does nothing until the controls are inflated; this also ends the loop after
		// onBackPressed() nulls controlsView.
		if(controlsView == null || currentTimeView == null || seekBar == null) return;

		long position = youtubeView.getCurrentPos();
		long duration = youtubeView.getDuration();

		// While the player has no duration yet, it keeps polling once a second instead of
		// stopping.
		if(duration <= 0)
		{
			scheduleProgressUpdate();
			return;
		}

		if(duration > 0 && position <= duration)
		{
			// Position and duration are multiplied by 1000 before formatting, while item durations
			// are formatted as they are; e.g. position 30 of 120 gives 30 / 120 = 0.25, so the
			// seek bar is set to 25.
			currentTimeView.setText(DurationFormatter.format(1000L * position));
			durationView.setText(DurationFormatter.format(1000L * duration));
			float progress = position / (float) duration;
			seekBar.setValue((int) (progress * 100.0F));
			scheduleProgressUpdate();
		}
		else
			progressHandler.removeCallbacksAndMessages(null);
	}

	private void scheduleProgressUpdate()
	{
		// postDelayed() will cause the Runnable to be added to the message
		// queue after the given delay in milliseconds. The runnable will run
		// on the user interface thread.
		progressHandler.postDelayed(() -> updateProgress(),
				1000);
	}


	public void pause()
	{
		try
		{
			// Set even when nothing is playing, so the state listener can apply the pause once
			// playback begins.
			userPaused = true;

			if(youtubeView != null && youtubeView.isPlayerReady() && youtubeView.getState() == 1)
				youtubeView.pause();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	/// PLAYLIST FUNCTION
	public void playNext()
	{
		if(!youtubeView.isPlayerReady())
		{
			this.showMessage(R.string.info_youtube_init);
			return;
		}

		userPaused = false;
		// A null result means nothing follows, and the service is told to stop.
		VideoItem next = manager.next(context);
		if(next != null)
			playTrack(next);
		else
			startServiceAction(".action.STOP");
	}


	/**
	 * Ignores a null item or an empty video id. Otherwise it broadcasts a loading action, notifies
	 * the listener, resets the labels and starts the video from time 0.
	 */
	public void playTrack(VideoItem item)
	{
		if(!youtubeView.isPlayerReady())
		{
			this.showMessage(R.string.info_youtube_init);
			return;
		}

		try
		{
			if(item != null && !StringUtils.isEmpty(item.getVideoId()))
			{
				sendAction(".action.ACTION_LOADING");

				if(listener != null)
				{
					listener.onReady();
				}

				setUpInfoForTrack(item);

				youtubeView.loadVideoAtTime2(item.getVideoId(), 0);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}




	public void playPrevious()
	{
		if(!youtubeView.isPlayerReady())
		{
			this.showMessage(R.string.info_youtube_init);
			return;
		}

		userPaused = false;
		VideoItem prev = manager.previous(context);
		if(prev != null)
			playTrack(prev);
		else
			startServiceAction(".action.STOP");
	}



	@Override
	public void onDismiss()
	{
		super.onDismiss();

		try
		{
			// Clears pending progress and hide callbacks first so none run against the released
			// player.
			progressHandler.removeCallbacksAndMessages(null);
			hideHandler.removeCallbacksAndMessages(null);

			if(youtubeView != null)
			{
				youtubeView.release();
				youtubeView.destroy();
			}


		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A manual pause clears userPaused, so the state listener will not pause again on its own.
	 * Resuming from a flagged pause asks the service to refresh its notification. The toggle
	 * broadcast is sent in every state.
	 */
	public void togglePlayback()
	{
		if (youtubeView.getState() == 1)
		{
			userPaused = false;
			updateControlsVisibility(true, false); // show always for pause state
			youtubeView.pause();
		}
		else if(youtubeView.getState() == 2)
		{
			updateControlsVisibility(true, true); // show and hide
			if(userPaused)
			{
				userPaused = false;
				startServiceAction(".action.ACTION_UPDATE_NOTIFICATION");
			}
			youtubeView.play();
		}
		else
		{
			userPaused =false;
		}

		sendAction(".action.ACTION_TOGGLE_PLAY");

	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.img_touch_total:
			{
				if(listener != null)
					listener.onTouchTotalClick();
				break;
			}
			case R.id.btn_play:
				togglePlayback();
				break;

			case R.id.btn_next:
				playNext();
				break;

			// The back and full-screen buttons both minimize the window.
			case R.id.btn_back:
				onBackPressed();
				break;

			case R.id.btn_previous:
				playPrevious();
				break;

			case R.id.btn_full_screen:
				onBackPressed();
				break;
		}
	}

	public void sendAction(String action)
	{
		this.sendActionWithData(action, null);
	}

	public void sendActionWithData(String action, String data)
	{
		// Receivers filter on one broadcast action; the real command travels as the package name
		// plus the suffix, e.g. ".action.PLAY" becomes "<package>.action.PLAY". Extra data is
		// attached only when non-empty.
		final Intent i = new Intent(context.getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
		i.putExtra("action", context.getPackageName() + action);
		if(!TextUtils.isEmpty(data))
		{
			i.putExtra("bonus_data", data);
		}
		context.sendBroadcast(i);
	}

	public void startServiceAction(String action)
	{
		// Commands reach FloatServiceVideo as intent actions built the same way, package name plus
		// suffix.
		final Intent i = new Intent(context, FloatServiceVideo.class);
		i.setAction(context.getPackageName() + action);
		context.startService(i);
	}


	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		// Minimizing cancels the progress loop; the controls view is removed and nulled so the
		// next maximize() inflates a fresh one.
		expanded = false;
		setMinimizePlayer(true);
		progressHandler.removeCallbacksAndMessages(null);

		try
		{
			if(controlsView != null)
			{
				controlsContainer.removeView(controlsView);
				controlsView = null;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		if(listener != null)
		{
			listener.onClose();
		}


		try
		{
			if(!PrefsHelper.isOnline(context))
			{
				// FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
				// Activity.
				Intent i = new Intent(context, SplashActivityDB.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Any pending auto-hide is cancelled first so an earlier timer cannot hide controls shown just
	 * now. With hide set, they are hidden again after 3000 ms. Before the controls are inflated,
	 * only the cancel happens.
	 */
	private void updateControlsVisibility(boolean show, boolean hide)
	{
		hideHandler.removeCallbacksAndMessages(null);

		if(controlsView != null)
		{
			controlsView.setVisibility(show ? View.VISIBLE : View.GONE);
			if(hide)
				hideHandler.postDelayed(() -> {
					// the controls may have been removed in the meantime
					if(controlsView != null)
						controlsView.setVisibility(View.GONE);
				}, 3000);
		}
	}

	/**
	 * The spinner and the controls are shown as opposites: controls are invisible while loading
	 * and visible afterwards.
	 */
	private void showLoading(boolean b)
	{
		loadingBar.setVisibility(b ? VISIBLE : INVISIBLE);
		if (controlsView != null)
		{
			controlsView.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
		}
	}

	private void setupYoutubeListeners()
	{
		// The spinner stays up until the first playing or paused state arrives.
		showLoading(true);
		updateControlsVisibility(true, true); // show and hide
		youtubeView.setOnInitYoutubeListener(new DBYoutubeView.OnInitListener()
		{
			@Override
			public void onInit()
			{
				try
				{
					if(youtubeView != null)
					{
						VideoItem vid = manager.getCurrent();
						playTrack(vid);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		youtubeView.setOnYoutubeStateListener(state -> {
			if(state == 1)
			{
				sendAction(".action.PLAY");
				// hide circle progress bar
				showLoading(false);
				if(controlsView != null && playButton != null)
					playButton.setText(Html.fromHtml(context.getString(R.string.icon_pause_outline)));
				// While minimized, no controls are shown when playback starts.
				if(!isMinimizePlayer())
					updateControlsVisibility(true, true); // show and hide
				else
				{
					// show nothing
					updateControlsVisibility(false, false); // no show and no hide
				}
// it's call pause to playing first time
				if(userPaused)
				{
					youtubeView.pause();
				}

				// when restore from pause but service is not resume
				// update resume state
				startServiceAction(".action.ACTION_UPDATE_NOTIFICATION");
			}
			else if(state == 2)
			{
				sendAction(".action.PLAY");
				// hide circle progress bar
				showLoading( false);
				if(controlsView != null && playButton != null)
					playButton.setText(Html.fromHtml(context.getString(R.string.icon_play_outline)));
				// Paused also hides the spinner, so loading that ends in a paused state still
				// shows the controls.
				startServiceAction(".action.ACTION_UPDATE_NOTIFICATION");
			}
			else if(state == 0)
			{
				sendAction(".action.ACTION_COMPLETE");
				if(controlsView != null && playButton != null)
					playButton.setText(Html.fromHtml(context.getString(R.string.icon_play_outline)));

				// play next track
				if(Prefs.isRepeat(context))
					playTrack(manager.getCurrent());
				else
					playNext();
			}
		});
	}


	private void setUpInfoForTrack(VideoItem vid)
	{
		// Returns early while the controls are not inflated, so in that case the spinner is not
		// shown for the new track.
		if(controlsView == null || durationView == null || currentTimeView == null || seekBar == null) return;
		durationView.setText(DurationFormatter.format(vid.getDurationMillis()));
		currentTimeView.setText("00:00");
		seekBar.setValue(0);
		// show progress animation loading

		showLoading(true);
	}

	@Override
	public void setMinimizePlayer(boolean isMinimizePlayer)
	{
		super.setMinimizePlayer(isMinimizePlayer);

		// Nothing more happens before initViews() has created the overlay. When minimized, the
		// full-size overlay is shown and its taps go to onTouchTotalClick; the controls are hidden
		// at once and again by the delayed hide.
		if(touchOverlay != null)
		{
			touchOverlay.setVisibility(this.isMinimizePlayer() ? VISIBLE : GONE);
			if(isMinimizePlayer)
				updateControlsVisibility(false, true); // don't show but hide
			else
				updateControlsVisibility(true, true); // show and hide
		}
	}

	public ImageView getImgTouchTotal()
	{
		return touchOverlay;
	}

	/**
	 * onReady() fires as soon as a listener is registered, as well as before every track loads.
	 */
	public void setOnWindowPlayerListener(WindowPlayerListener listener)
	{
		this.listener = listener;
		if(this.listener != null)
			listener.onReady();
	}

	/**
	 * Expands the player and shows the controls
	 */
	public void maximize()
	{
		// A failure while building the controls is logged and the window still expands.
		try
		{
			initControls();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		expanded = true;
		setMinimizePlayer(false);
		if(listener != null)
			listener.onExpandedChanged(expanded);

	}

	@Override
	protected void onConfigurationChanged(Configuration configuration)
	{
		super.onConfigurationChanged(configuration);

		try
		{
			// Landscape lets the controls fill the window; portrait limits them to the player
			// height from resources. Both then call setOnReCalculate(true) on the seek bar after
			// its container size changes.
			if(configuration != null)
			{
				if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
				{

					fullScreenButton.setText(Html.fromHtml(context.getString(R.string.icon_full_screen_exit)));
					RelativeLayout.LayoutParams mParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					controlsContainer.setLayoutParams(mParams1);
					seekBar.setOnReCalculate(true);
				}
				else if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					fullScreenButton.setText(Html.fromHtml(context.getString(R.string.icon_full_screen)));
					RelativeLayout.LayoutParams mParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.height_youtube_player));
					controlsContainer.setLayoutParams(mParams1);
					seekBar.setOnReCalculate(true);
				}

			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Callbacks for the window's host: overlay taps, minimizing, expansion changes and readiness
	 * before each track load.
	 */
	public interface WindowPlayerListener
	{
		void onTouchTotalClick();

		void onClose();

		void onExpandedChanged(boolean isExpanded);

		void onReady();
	}
}
