package com.evsanor.singapore.listener;

/**
 * Told when the soft keyboard opens or closes, with its height and the remaining display height.
 */
public interface KeyboardVisibilityListener {
    void onKeyboardStateChanged(boolean isOpen, int keyboardHeight, int displayHeight);
}
