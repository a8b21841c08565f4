package com.zenbedex.free;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import unnamed.Callback;
import unnamed.Playlist;

/**
 * Editor action listener for a text field in a dialog. It hands the captured field, flag,
 * playlist, adapter and dialog, plus the event, to submitPlaylistName, whose result tells the field
 * whether the action was handled.
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
    private final FragmentActivityDBIDB activity;
    private final EditText textInput;
    private final boolean submitFlag;
    private final Playlist action;
    private final Callback adapter;
    private final MaterialDialog dialog;

    private EditorActionListener(FragmentActivityDBIDB activity, EditText textInput, boolean submitFlag, Playlist action, Callback adapter, MaterialDialog dialog) {
        this.activity = activity;
        this.textInput = textInput;
        this.submitFlag = submitFlag;
        this.action = action;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    public static TextView.OnEditorActionListener create(FragmentActivityDBIDB activity, EditText textInput, boolean submitFlag, Playlist action, Callback adapter, MaterialDialog dialog) {
        return new EditorActionListener(activity, textInput, submitFlag, action, adapter, dialog);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return FragmentActivityDBIDB.submitPlaylistName(activity, textInput, submitFlag, action, adapter, dialog, v, actionId, event);
    }
}
