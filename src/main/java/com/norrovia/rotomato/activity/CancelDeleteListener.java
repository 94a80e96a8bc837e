/*
 * Negative-button handler for the task delete dialog. Its onClick does nothing, so choosing it
 * leaves the database row and the timer list untouched.
 */
package com.norrovia.rotomato.activity;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener{
    
    final ItemLongClickListener owner;
    
    CancelDeleteListener(ItemLongClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
