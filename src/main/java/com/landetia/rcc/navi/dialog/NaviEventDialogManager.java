package com.landetia.rcc.navi.dialog;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the dialogs opened for navigation events; BNGuideActivity clears them when the guide closes.
 */
public class NaviEventDialogManager {

    private static NaviEventDialogManager instance;

    private final List<Dialog> dialogs = new ArrayList<>();

    public static synchronized NaviEventDialogManager getInstance() {
        if (instance == null) {
            instance = new NaviEventDialogManager();
        }
        return instance;
    }

    /** Keeps a dialog opened for a navigation event, so that clear() dismisses it. */
    public void add(Dialog dialog) {
        dialogs.add(dialog);
    }

    /** Dismisses every dialog still showing and forgets them. */
    public void clear() {
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
    }
}
