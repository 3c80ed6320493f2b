package com.evsanor.singapore.callback;

/**
 * A page showing the user's notices (the "me" tab): it reloads them and is told when the notice
 * counts are cleared or reset.
 */
public interface Refreshable {
    void refreshNotice();

    void onNoticeCleared();

    void onNoticeReset();
}
