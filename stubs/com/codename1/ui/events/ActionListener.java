// Stand-in for Codename One's ActionListener.
package com.codename1.ui.events;

public interface ActionListener {
    void actionPerformed(ActionEvent event);
}
