/*
 * Renders one app card with a title and cover image and opens its target link when tapped.
 * AppCardHolder binds the inflated views and handles the click. It opens the Play Store details
 * page when the Play Store package is installed and the link contains id, and uses a browser
 * intent otherwise or when that fails.
 */
package app.ad.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.GameSdk;
import com.game.sdk.R;

import java.util.ArrayList;
import java.util.List;

import app.ad.util.ImageLoader;

public class GuideView extends FrameLayout implements View.OnClickListener
{

	private final String targetUrl;

	private Context context;


	private AppCardHolder cardHolder;

	public GuideView(Context context, String coverUrl, String targetUrl, String title)
	{
		super(context);

		this.context = context;
		this.targetUrl = targetUrl;

		// Inflates view_guide with this view as parent, so the returned view is this layout and
		// the card views are found inside it.
		View cardView = inflate(context, R.layout.view_guide, this);
		cardHolder = new AppCardHolder(cardView);
		cardHolder.titleView.setText(title);
		cardHolder.bindCover(coverUrl);
		this.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		cardHolder.onCardClick(targetUrl);
	}


	private class AppCardHolder
	{
		TextView  titleView;
		ImageView coverView;

		AppCardHolder(View view)
		{
			titleView = view.findViewById(R.id.tv_app_name);
			coverView = view.findViewById(R.id.iv_cover);
		}

		private void bindCover(String coverUrl)
		{
			// The cover is requested at 141 by 124 dp, converted to pixels.
			ImageLoader.load(GuideView.this.getContext(), coverUrl, coverView, DimensionUtils.dp2px(141), DimensionUtils.dp2px(124));
		}

		private void onCardClick(String data)
		{
			openLink(data);
		}

		private void openLink(String data)
		{
			// A null or empty link does nothing.
			if (TextUtils.isEmpty(data))
			{
				return;
			}

			if (isPlayStoreInstalled())
			{
				try
				{
					// The piece after the "id" query key is the package. For example,
					// "…details?id=com.rapid.game" yields "com.rapid.game", which openMarketDetail
					// appends after "id=". Any exception here (a link with "id" but no "id" key)
					// falls back to the browser.
					if (data.contains("id"))
					{
						openMarketDetail(data.split("[?&]id=")[1]);
					}
					else
					{
						openBrowser(data);
					}
				}
				catch (Exception e)
				{
					openBrowser(data);
				}
			}
			else
			{
				openBrowser(data);
			}
		}

		private void openMarketDetail(String packageName)
		{
			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			// Restricting the intent to the com.android.vending package sends it to the Play Store
			// app only.
			i.setPackage("com.android.vending");
			// NEW_TASK lets the start succeed when the context is not an Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}

		private void openBrowser(String data)
		{
			try
			{
				Uri uri = Uri.parse(data);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			catch (Exception e)
			{
				// Failures such as no app handling the URI are swallowed and printed only in debug
				// mode.
				if (GameSdk.getInstance().isDebugMode())
				{
					e.printStackTrace();
				}
			}
		}

		private boolean isPlayStoreInstalled()
		{
			// Lists every installed package and checks for com.android.vending by name.
			List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
			List<String> packages = new ArrayList<String>();
			if (packageInfos != null)
			{
				for (int i = 0; i < packageInfos.size(); i++)
				{
					String packageName = packageInfos.get(i).packageName;
					packages.add(packageName);
				}
			}
			return packages.contains("com.android.vending");
		}
	}

}
