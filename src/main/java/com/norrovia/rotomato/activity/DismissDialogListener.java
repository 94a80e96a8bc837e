/*
 * Dialog button handler for the settings screen. Its onClick is empty, so pressing that button
 * only closes the dialog and changes no setting.
 */
package com.norrovia.rotomato.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    
    final SystemSettingActivity activity;

    DismissDialogListener(SystemSettingActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // noThing
    }

}
