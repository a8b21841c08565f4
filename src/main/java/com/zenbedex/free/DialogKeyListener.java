/*
 * One shared, stateless OnKeyListener that sends every key event from a dialog to the static
 * FragmentActivityDBIDB.onKeyDown and returns its result, which tells the dialog whether the key
 * was consumed.
 */
package com.zenbedex.free;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {

    public static DialogInterface.OnKeyListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int code, KeyEvent event) {
        return FragmentActivityDBIDB.onKeyDown(dialog, code, event);
    }

    private static final DialogKeyListener INSTANCE = new DialogKeyListener();

    private DialogKeyListener() {
    }
}
