package com.norrovia.rotomato.activity;

import android.content.DialogInterface;

/**
 * On confirm, hands control back to the activity's returnToMain.
 */
class ResetConfirmListener2 implements DialogInterface.OnClickListener {
    
    final SystemSettingActivity activity;

    ResetConfirmListener2(SystemSettingActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.returnToMain();
    }

}
