/*
 * Single no-argument callback that callers invoke to run an action.
 */
package com.video.libraries.widget;

public interface ActionCallback {

    void perform();
}
