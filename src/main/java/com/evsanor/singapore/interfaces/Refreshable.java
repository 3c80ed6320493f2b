package com.evsanor.singapore.interfaces;

/**
 * A page that reloads its content when the user taps its (already selected) tab again.
 */
public interface Refreshable {
    void refresh();
}
