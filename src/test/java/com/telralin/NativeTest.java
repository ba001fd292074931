/*
 * Calls Native's static entry points as JNI would and checks what they return or start: the
 * parameter array and rate link, listed images and sibling apps, the share chooser built through
 * the file provider, URL opening, and the text prompt dialog. Activities and dialogs that were
 * started are read from Robolectric's shadows. Replies to native code, such as shareComplete and
 * requestTextComplete, are read from the nativeCalls log.
 */
package com.telralin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.telralin.cckit.CCKitActivity;
import com.telralin.cckit.Native;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Locale;

public class NativeTest extends AppTest {
    @Test
    public void parametersAndRateLinkComeFromTheActivity() throws Exception {
        // The first element is the tablet flag, "0" at the default screen size, and the last is
        // the default Locale's string form.
        assertArrayEquals(new String[] {"0", "play", "free", "1.0.30", Locale.getDefault().toString()},
                (String[]) call(Native.class, "getParameters", activity));
        assertEquals("market://details?id=com.telralin.filipino", call(Native.class, "getRateLink", activity));

        // With versionName cleared, getAppVersion falls back to "1.0.0".
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = null;
        assertEquals("1.0.0", call(Native.class, "getAppVersion", activity));
    }

    @Test
    @Config(qualifiers = "large")
    public void aLargeScreenIsATablet() throws Exception {
        assertEquals("1", ((String[]) call(Native.class, "getParameters", activity))[0]);
    }

    @Test
    public void listsImagesAndSiblingApps() throws Exception {
        // The only image asset is returned by its bare file name.
        assertArrayEquals(new String[] {"placeholder.png"}, (String[]) call(Native.class, "getImgResources", activity));

        for (String name : new String[] {"com.telralin.words", "com.example.game"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        String[] apps = (String[]) call(Native.class, "getInstalledApps", activity);
        Arrays.sort(apps);
        // com.example.game is left out, while both com.telralin packages, the app itself included,
        // are listed.
        assertArrayEquals(new String[] {"com.telralin.filipino", "com.telralin.words"}, apps);
    }

    @Test
    public void sharesAnImageThroughTheFileProvider() throws Exception {
        File image = new File(activity.getFilesDir(), "shot.png");
        // An empty file is enough, since only its path and content URI are checked.
        new FileOutputStream(image).close();
        call(Native.class, "share", activity, image.getPath());

        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser is started for a result with SHARE_REQUEST_CODE, so its result comes back to
        // the activity.
        assertEquals(CCKitActivity.SHARE_REQUEST_CODE, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("Filipino", chooser.intent.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The path under getFilesDir maps to a content URI of the app's provider, which the
        // receiving app can read.
        assertEquals(Uri.parse("content://com.telralin.filipino/files/shot.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Even a cancelled result sends shareComplete.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(calls("shareComplete"), nativeCalls);
    }

    @Test
    public void opensUrlsAndSwallowsFailures() throws Exception {
        call(Native.class, "openUrl", activity, "https://example.com/");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/", view.getDataString());

        // checkActivities makes startActivity throw when no activity handles the intent; openUrl
        // must catch that and start nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        call(Native.class, "openUrl", activity, "nothing://opens-this");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void requestTextSendsTheTypedTextOrNothing() throws Exception {
        EditText input = showTextPrompt();
        // Text containing a dash is refused as a whole, leaving the field empty, while letters,
        // digits and an underscore are accepted below.
        input.setText("ab-c");
        assertEquals("", input.getText().toString());
        input.setText("Juan_23");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        showTextPrompt();
        // Cancelling the second prompt sends an empty string, which shows as the trailing space;
        // idle runs the queued cancel handling before the log is checked.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(calls("requestTextComplete Juan_23", "requestTextComplete "), nativeCalls);
    }

    private EditText showTextPrompt() throws Exception {
        call(Native.class, "requestText", activity, "Name", "Your name?");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your name?", shadowOf(dialog).getMessage());
        // The prompt's custom view is the EditText itself.
        return (EditText) shadowOf(dialog).getView();
    }
}
