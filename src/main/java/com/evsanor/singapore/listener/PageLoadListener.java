package com.evsanor.singapore.listener;

/**
 * What a page hosting a report dialog (ReportDialog) hears back from it: a report sent, or a user
 * shielded.
 */
public interface PageLoadListener {

    default void onReportSuccess(String rtype, long rid) {
    }

    default void onShield(String rtype, long rid) {
    }
}
