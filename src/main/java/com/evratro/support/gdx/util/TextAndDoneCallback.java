/*
 * Two-step callback: SlidePanel passes its tag after opening, then signals closing.
 */
package com.evratro.support.gdx.util;

public interface TextAndDoneCallback {
    void onTextReady(String text);

    void onDone();
}
