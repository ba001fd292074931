/*
 * Static helpers for the host activity: app parameters, asset listing, sibling app lookup, image
 * sharing, opening URLs, a text prompt and the rate link. Most methods cast the activity to
 * CCKitActivity, and text entry and sharing answer asynchronously through native callbacks or the
 * activity's result handling.
 */
package com.telralin.cckit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Native {
    private static String[] getParameters(Activity activity) {
        CCKitActivity cckitActivity = (CCKitActivity) activity;

        boolean isTablet = Device.isTablet(activity);

        // Fixed order: tablet flag "1" or "0", store, type, app version, then default locale such
        // as en_US; any reader depends on these positions.
        return new String[] {
                isTablet ? "1" : "0",
                cckitActivity.getStore(),
                cckitActivity.getType(),
                getAppVersion(activity),
                Locale.getDefault().toString()
        };
    } //getParameters

    private static String getAppVersion(Activity activity) {
        try {
            PackageManager manager = activity.getPackageManager();
            String packageName = activity.getPackageName();

            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
            if (packageInfo.versionName != null) {
                return packageInfo.versionName;
            } //if
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Fallback when the package has no version name or the lookup throws.
        return "1.0.0";
    } //getAppVersion

    private static String[] getImgResources(Activity activity) {
        try {
            // Lists names directly under the assets folder imgs; failure gives an empty array.
            return activity.getAssets().list("imgs");
        } catch (Throwable e) {
            e.printStackTrace();
            return new String[0];
        }
    } //getImgResources

    private static String[] getInstalledApps(Activity activity) {
        List<String> items = new ArrayList<>();

        try {
            PackageManager pm = activity.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);

            for (PackageInfo packageInfo : packages) {
                String packageName = packageInfo.packageName;
                // Keeps installed package names containing the fixed prefix, this app included,
                // since its own package matches.
                if (packageName.contains("com.telralin.")) {
                    items.add(packageName);
                } //if
            } //for
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return items.toArray(new String[]{});
    } //getInstalledApps

    private static void share(Activity activity, String imagePath) {
        CCKitActivity cckitActivity = (CCKitActivity) activity;

        // The authority passed is the package name, so a FileProvider with that authority must be
        // declared or this throws.
        Uri contentUri = FileProvider.getUriForFile(cckitActivity, activity.getPackageName(), new File(imagePath));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

        // Completion comes back through CCKitActivity.onActivityResult with SHARE_REQUEST_CODE,
        // which calls shareComplete.
        cckitActivity.startActivityForResult(
                Intent.createChooser(shareIntent, cckitActivity.getName()),
                CCKitActivity.SHARE_REQUEST_CODE);
    } //share

    private static void openUrl(Activity activity, String url) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            activity.startActivity(browserIntent);
        } catch (Throwable e) {
            // Errors such as no app to open the URL are only printed.
            e.printStackTrace();
        }
    } //openUrl

    static private native void requestTextComplete(String param);

    private static void requestText(final Activity context, final String title, final String message) {
        // Dialogs must be built on the UI thread, so the work is posted there.
        context.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);

                alert.setTitle(title);
                alert.setMessage(message);
                alert.setCancelable(true);

                // Set an EditText view to get user input
                final EditText input = new EditText(context);
                input.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Empty sources, which deletions produce, are kept so the user can erase.
                        if (source.equals("")) {
                            return source;
                        }
                        // Each inserted chunk must consist only of ASCII letters, digits and
                        // underscores, or the whole chunk is dropped: typing "a" is kept, while
                        // pasting "ab c" inserts nothing.
                        if (source.toString().matches("[a-zA-Z_0-9]+")) {
                            return source;
                        }
                        return "";
                    }
                }});
                alert.setView(input);

                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Editable value = input.getText();
                        if (value != null) {
                            // OK sends the current text, which may be empty.
                            Native.requestTextComplete(value.toString());
                        } //if
                    }
                });

                alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        // Back or an outside tap cancels the dialog and sends an empty string,
                        // which native code cannot tell apart from empty input confirmed with OK.
                        Native.requestTextComplete("");
                    }
                });

                alert.show();
            }
        });
    } //requestText

    private static String getRateLink(Activity activity) {
        return ((CCKitActivity) activity).getRateLink();
    } //getRateLink
} //Native
