/*
 * Starts an ACTION_SEND intent addressed to the given email address, with a subject built from the
 * app's name, version name and version code.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import app.ad.core.ActivityUtils;

/**
 *
 * 应用内软件反馈
 * 启动系统软件实现端内软件反馈
 * 需要在软件邮箱中传递反馈信息给开发者
 */

public class FeedbackHelper {

    public static void sendFeedbackEmail( final Context context, String address) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        // For example, app Notes at version 2.1 with code 21 gives "User feedback from the
        // Notes_V2.1_VC21".
        String subject = "User feedback from the " +
                ActivityUtils.getAppName(context) + "_V" + ActivityUtils.getVersionName(context) +
                "_VC" + ActivityUtils.getVersionCode(context);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.setType("plain/text");
        context.startActivity(intent);
    }
}
