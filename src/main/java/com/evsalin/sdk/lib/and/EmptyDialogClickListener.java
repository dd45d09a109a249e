package com.evsalin.sdk.lib.and;

import android.content.DialogInterface;

class EmptyDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final EvsalinAdStart adStart;

    EmptyDialogClickListener(EvsalinAdStart admofiadstart) {
        adStart = admofiadstart;
    }

    public void onClick(DialogInterface dialoginterface, int which) {
    }
}
