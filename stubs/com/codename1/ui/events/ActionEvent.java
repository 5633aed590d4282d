// Stand-in for Codename One's ActionEvent; the project calls none of its members.
package com.codename1.ui.events;

public class ActionEvent {
    private final Object source;

    public ActionEvent(Object source) {
        this.source = source;
    }
}
