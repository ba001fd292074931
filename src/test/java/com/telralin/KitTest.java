/*
 * Exercises the small static helpers against Robolectric's shadowed system services: asset copying
 * in Db, vibration, connectivity and battery in Device, the SharedStoreBackupAgent string store
 * with its backup requests, and Logger's event lines. Results are read from the shadows, such as
 * the vibrator's last duration or the backup manager's change count.
 */
package com.telralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Vibrator;

import com.telralin.cckit.Db;
import com.telralin.cckit.Device;
import com.telralin.cckit.Logger;
import com.telralin.cckit.SharedStoreBackupAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowBackupManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class KitTest extends AppTest {
    @Test
    public void copiesAssetsKeepingOrReplacingExistingFiles() throws Exception {
        File copy = new File(activity.getFilesDir(), "imgs/placeholder.png");
        // The imgs folder is made first, so the copy only has to write the file; an empty string
        // from Db.copy means success.
        copy.getParentFile().mkdirs();
        assertEquals("", Db.copy(activity, "imgs/placeholder.png", false));
        long assetLength = copy.length();
        assertTrue(assetLength > 0);

        Files.write(copy.toPath(), "old".getBytes());
        // With replace false an existing file is kept, so the 3-byte content survives.
        assertEquals("", Db.copy(activity, "imgs/placeholder.png", false));
        assertEquals(3, copy.length());
        // With replace true the asset overwrites it and the length goes back to the asset's.
        assertEquals("", Db.copy(activity, "imgs/placeholder.png", true));
        assertEquals(assetLength, copy.length());

        // A missing asset gives a non-empty result.
        assertNotEquals("", Db.copy(activity, "missing.db", true));
    }

    @Test
    public void deviceVibratesAndReportsItsState() throws Exception {
        call(Device.class, "vibrate", activity);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow remembers the duration of the last vibration; 30 ms is expected.
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
        assertEquals(true, call(Device.class, "canVibrate", activity));
        shadowOf(vibrator).setHasVibrator(false);
        assertEquals(false, call(Device.class, "canVibrate", activity));

        assertEquals(true, call(Device.class, "hasInternetConnection", activity));
        // With no active network, hasInternetConnection must answer false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(false, call(Device.class, "hasInternetConnection", activity));
    }

    @Test
    public void batteryLevelIsAPercentOrUnknown() throws Exception {
        // Before any ACTION_BATTERY_CHANGED sticky broadcast exists, the level is unknown and
        // reads -1.
        assertEquals(-1.0f, call(Device.class, "getBatteryLevel", activity));
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 3).putExtra(BatteryManager.EXTRA_SCALE, 5));
        // Level 3 on scale 5 gives 3 / 5 × 100 = 60 percent.
        assertEquals(60.0f, (float) call(Device.class, "getBatteryLevel", activity), 0.001f);
    }

    @Test
    public void sharedStoreKeepsStringsAndAsksForBackups() {
        ShadowBackupManager backup = shadowOf(new android.app.backup.BackupManager(activity));
        SharedStoreBackupAgent.set(activity, "level", "7");
        SharedStoreBackupAgent.set(activity, "name", "Juan");
        assertEquals("7", SharedStoreBackupAgent.get(activity, "level"));
        SharedStoreBackupAgent.remove(activity, "level");
        assertEquals("", SharedStoreBackupAgent.get(activity, "level"));
        assertEquals("Juan", SharedStoreBackupAgent.get(activity, "name"));
        SharedStoreBackupAgent.removeAll(activity);
        assertEquals("", SharedStoreBackupAgent.get(activity, "name"));
        // Four writes ask for a backup: the two sets, the remove and removeAll; reads do not.
        assertEquals(4, backup.getDataChangedCount());
        // The manifest must name this agent as the application's backup agent.
        assertEquals(SharedStoreBackupAgent.class.getName(), activity.getApplicationInfo().backupAgentName);
    }

    @Test
    public void aValueOfAnotherTypeReadsAsEmptyAndIsRemoved() {
        // An int is written straight into the store's preferences file, named shared_store.
        activity.getSharedPreferences("shared_store", Context.MODE_PRIVATE).edit().putInt("coins", 5).commit();
        assertEquals("", SharedStoreBackupAgent.get(activity, "coins"));
        // Reading it as a string also removes it from the file.
        assertFalse(activity.getSharedPreferences("shared_store", Context.MODE_PRIVATE).contains("coins"));
    }

    @Test
    public void levelsAndCustomEventsGoToAnswers() {
        Logger.logLevelStart("3");
        Logger.logLevelEnd("3");
        Logger.logCustom("hint");
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            logged.add(item.msg);
        }
        // Each Logger call writes one line under the Answers log tag, in call order.
        assertEquals(calls("level start: 3", "level end: 3", "custom: hint"), logged);
    }
}
