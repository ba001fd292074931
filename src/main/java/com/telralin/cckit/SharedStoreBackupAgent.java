/*
 * Key-value string store kept in one private SharedPreferences file that Android backup also saves
 * and restores. Every write method asks BackupManager to schedule a backup after changing the
 * file.
 */
package com.telralin.cckit;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupHelper;
import android.app.backup.BackupManager;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedStoreBackupAgent extends BackupAgentHelper {
    /**
     * One name serves as both the preferences file and the backup helper key.
     */
    static final String PREFS_NAME = "shared_store";
    static final String BACKUP_KEY = PREFS_NAME;

    @Override
    public void onCreate() {
        BackupHelper helper = new SharedPreferencesBackupHelper(this, PREFS_NAME);
        // Registers the preferences file so backup saves and restores it.
        addHelper(BACKUP_KEY, helper);
    } //onCreate

    static public String get(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        try {
            // Missing keys give an empty string.
            return settings.getString(key, "");
        } catch (Exception e) {
            // Reading throws when the stored value is not a string, so the bad entry is removed
            // and an empty string is returned.
            SharedStoreBackupAgent.remove(context, key);
            return "";
        }
    } //get

    static public void set(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // apply writes to disk in the background and returns at once, so a later get still sees
        // the new value.
        editor.apply();

        // Schedules a backup since the data changed; remove and removeAll do the same.
        new BackupManager(context).dataChanged();
    } //set

    static public void remove(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.apply();

        new BackupManager(context).dataChanged();
    } //remove

    static public void removeAll(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        // Deletes every key in this file only.
        editor.clear();
        editor.apply();

        new BackupManager(context).dataChanged();
    } //removeAll
} //SharedStoreBackupAgent
