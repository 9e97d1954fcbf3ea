/*
 * Shows one floating promotional card over an activity at a chosen screen position. showGuideAt
 * stores the activity and offsets and requests a batch from GuideClient. When the batch loads, it
 * picks the next uninstalled app from the first batch and builds an Overlay holding a GuideView.
 * lastTargetUrl carries the rotation across calls, and only one window is held at a time because
 * each new one dismisses the last.
 */
package app.ad.core;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class GuideManager
{

	private static volatile GuideManager instance;

	/**
	 * Card size in pixels, fixed when the instance is built; getWindowSize and getScaleRatio
	 * report it.
	 */
	private int overlayWidth  = DimensionUtils.dp2px(131);
	private int overlayHeight = DimensionUtils.dp2px(172);

	private String lastTargetUrl = "";

	/**
	 * Screen size is read once at construction, so these fields do not follow later rotation or
	 * resizing.
	 */
	private final int screenHeight = ScreenMetrics.getHeight();
	private final int screenWidth  = ScreenMetrics.getWidth();

	private Overlay guideWindow;

	private Activity activity;

	private int offsetX, offsetY;

	private GuideManager()
	{
	}

	public static GuideManager getInstance()
	{
		if (instance == null)
		{
			synchronized (GuideManager.class)
			{
				if (instance == null)
				{
					instance = new GuideManager();
				}
			}
		}
		return instance;
	}

	public void showGuideAtRatio(Activity activity, float widthRatio, float heightRatio)
	{
		// Ratios are fractions of the screen: 0.5 by 0.25 on a 1080 by 1920 screen gives x 540 and
		// y 480, truncated to whole pixels.
		showGuideAt(activity, (int) (screenWidth * widthRatio), (int) (screenHeight * heightRatio));
	}

	public void showGuideAt(Activity activity, int x, int y)
	{
		this.activity = activity;
		this.offsetX = x;
		this.offsetY = y;
		// The listener reads activity and the offsets from fields when the batch arrives, so a
		// later showGuideAt made before loading finishes decides where, and on which activity, the
		// card appears.
		GuideClient.getInstance().requestBatch(new GuideClient.BatchListener()
		{
			@Override
			public void onBatchLoaded(ArrayList<GuideBatch> batches)
			{
				if (batches != null && batches.size() > 0)
				{
					GuideBatch batch = batches.get(0);
					if (batch != null)
					{
						AppGroup.AppItem app = pickNextApp(batch);
						if (app != null && app.isValid())
						{
							showGuideOverlay(
									app.getCoverUrl(),
									app.getTargetUrl(),
									app.getTitle());
						}
					}
				}
			}
		}, 181);
	}

	/**
	 * Picks the uninstalled app that follows the last one shown, wrapping to the start. With
	 * uninstalled [A, B, C] and C shown last, it returns A. If the last app is no longer listed,
	 * or none was shown yet, it returns the first. Returns null when every app is installed or
	 * there are no apps.
	 */
	private AppGroup.AppItem pickNextApp(GuideBatch batch)
	{
		AppGroup.AppItem selectedApp = null;
		if (batch.getApps() != null && batch.getApps().size() > 0)
		{

			List<AppGroup.AppItem> uninstalledApps = new ArrayList<>();
			for (int i = 0; i < batch.getApps().size(); i++)
			{
				AppGroup.AppItem app = batch.getApps().get(i);

				boolean installed = ActivityUtils.isAppInstalled(activity, extractAppId(app.getTargetUrl()));
				if (!installed)
				{
					uninstalledApps.add(app);
				}
			}

			if (uninstalledApps.size() != 0)
			{

				for (int i = 0; i < uninstalledApps.size(); i++)
				{
					// The loop does not stop at a match, so if one target URL is listed twice, the
					// last match decides the next app.
					if (lastTargetUrl.equals(uninstalledApps.get(i).getTargetUrl()))
					{
						int nextIndex = i + 1;
						if (nextIndex >= uninstalledApps.size())
						{
							nextIndex = 0;
						}
						selectedApp = uninstalledApps.get(nextIndex);
					}
				}

				if (selectedApp == null)
				{
					selectedApp = uninstalledApps.get(0);
				}
				lastTargetUrl = selectedApp.getTargetUrl();
			}
		}

		return selectedApp;
	}

	/**
	 * Takes the value of the "id" query key up to the next "&": "…?id=com.example.game&hl=en" gives
	 * "com.example.game". A URL without that key gives "".
	 */
	private String extractAppId(String targetUrl)
	{
		String[] pieces = targetUrl.split("[?&]id=");
		String id = pieces.length > 1 ? pieces[1] : "";
		if (id.contains("&"))
		{
			id = id.split("&")[0];
		}
		return id;
	}

	private void showGuideOverlay(String coverUrl, String targetUrl, String title)
	{

		// Dismissing first keeps at most one overlay window open.
		dismissGuide();

		final GuideView view = new GuideView(activity, coverUrl, targetUrl, title);
		guideWindow = new Overlay.OverlayBuilder(activity)
				.setView(view)
				.setAnimator(new WindowAdAnimator()
				{
					@Override
					public ObjectAnimator createAnimator(View view)
					{
						ObjectAnimator animation = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
						animation.setDuration(500);
						return animation;
					}

					@Override
					public void applyLayout(WindowManager.LayoutParams layoutParams)
					{
						super.applyLayout(layoutParams);
						layoutParams.height = overlayHeight;
						layoutParams.width = overlayWidth;
						layoutParams.gravity = Gravity.START | Gravity.TOP;
						// Margins are fractions of the screen, so the pixel offsets turn back into
						// ratios: offsetX 540 on a 1080 wide screen gives 0.5, measured to the
						// card's top-left corner because of START | TOP gravity.
						layoutParams.verticalMargin = (float) offsetY / screenHeight;
						layoutParams.horizontalMargin = (float) offsetX / screenWidth;
					}
				})
				.build();
		guideWindow.show();
	}

	public void dismissGuide()
	{
		if (guideWindow != null)
		{
			guideWindow.dismiss();
			guideWindow = null;
		}
	}

	public int[] getWindowSize()
	{
		return new int[]{overlayWidth, overlayHeight};
	}

	public float[] getScaleRatio()
	{
		// Returns the card's width and height as fractions of the screen size read at
		// construction.
		return new float[]{(float) overlayWidth / screenWidth, (float) overlayHeight / screenHeight};
	}
}
