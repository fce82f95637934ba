/*
 * Read-only access to three click-read flags: translation, click areas and auto-play.
 */
package com.evrovo.fhyy.book.clickread.newclick.view;

public interface ClickReadSettings {
    boolean isShowTranslate();

    boolean isShowClickArea();

    boolean isAutoPlay();
}
