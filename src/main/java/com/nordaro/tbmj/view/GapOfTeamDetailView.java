/*
 * Declares two callbacks: one with a join-request message, one with an error text.
 */
package com.nordaro.tbmj.view;

public interface GapOfTeamDetailView {

    void applyjoinin(String message);
    void refreshFail(String error);

}
