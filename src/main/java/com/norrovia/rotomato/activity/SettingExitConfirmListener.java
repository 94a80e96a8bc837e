/*
 * Dialog button handler for the settings screen that calls returnToMain on the owning activity
 * when its button is pressed.
 */
package com.norrovia.rotomato.activity;

import android.content.DialogInterface;

class SettingExitConfirmListener implements DialogInterface.OnClickListener {
    
    final SystemSettingActivity activity;

    SettingExitConfirmListener(SystemSettingActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.returnToMain();
    }

}
