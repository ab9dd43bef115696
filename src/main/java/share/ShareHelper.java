package share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import app.resource.StringDecoder;

import java.util.Locale;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public final class ShareHelper {

    public static final String supportMessage = StringDecoder.decode("", "");

    public static final String supportTitle = StringDecoder.decode("", "");
    public static final String supportBody = StringDecoder.decode("", "");
    public static final String supportPrefix = StringDecoder.decode("", "");

    public static String getLanguageTag(Context context) {
        String tag = "";

        Configuration conf = context.getResources().getConfiguration();
        Locale locale = conf.locale;
        if (locale != null) {
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                String country = locale.getCountry();
                final String langTag;
                if (!TextUtils.isEmpty(country)) {
                    langTag = language + StringDecoder.decode("", "") + country;
                } else {
                    langTag = language;
                }
                tag = StringDecoder.decode("", "") + langTag;
            }
        }
        return tag;
    }

    public static void sendFeedback(Activity activity) {
        final Intent intent = intents.IntentFactory.create(activity);

        String langTag = supportPrefix + getLanguageTag(activity);
        intent.putExtra(StringDecoder.decode("", ""), langTag);

        int tint = androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary);
        intent.putExtra(StringDecoder.decode("", ""), tint);

        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), activity.getString(2131886966));
        intent.putExtra(StringDecoder.decode("", ""), false);
        activity.startActivity(intent);
    }

    /** Opens the terms of use in the app's policy page; no version holds their address, so the page opens blank. */
    public static void showTerms(Activity activity) {
        policy.PrivacyPolicyHelper.open(activity, activity.getString(R.string.txt_terms_of_use),
                androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary), null);
    }

    /**
     * Sends the feedback form through the share sheet: the text, the screenshots as attachments
     * (readable through their content uris) and the form's tag in the subject.
     */
    public static void sendFeedback(Activity activity, String text, java.util.ArrayList<android.net.Uri> images, String tag) {
        Intent intent = new Intent(images.isEmpty() ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType(images.isEmpty() ? "text/plain" : "image/*");
        String subject = activity.getString(R.string.app_name) + (tag == null ? "" : " " + tag);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (!images.isEmpty()) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
