package com.qualero.android.helper;

/**
 * Held by the card screen beside DialogHelper; its dialogs all go through DialogHelper.
 */
public class DialogManager {
}
