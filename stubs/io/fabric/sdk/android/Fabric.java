/*
 * Stand-in for the Fabric crash-reporting and analytics service, which cannot be had here. It only
 * keeps the kits it is set up with, so that each can be found again.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Fabric {
    private static final List<Kit> sKits = new ArrayList<>();

    public static void with(Context context, Kit... kits) {
        sKits.clear();
        for (Kit kit : kits) {
            sKits.add(kit);
        }
    }

    /**
     * The kit of that class given to the last with call, or null.
     */
    public static <T extends Kit> T getKit(Class<T> kitClass) {
        for (Kit kit : sKits) {
            if (kitClass.isInstance(kit)) {
                return kitClass.cast(kit);
            }
        }
        return null;
    }
}
