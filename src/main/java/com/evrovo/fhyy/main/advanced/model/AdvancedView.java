/*
 * Callbacks a presenter uses to give the advanced tab its module list, a sentence item, or an HTTP
 * error to show.
 */
package com.evrovo.fhyy.main.advanced.model;

import com.evrovo.fhyy.framework.base.BaseView;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.main.sentence.model.SentenceItem;

import java.util.List;

/**
 * 进阶页面
 */
public interface AdvancedView extends BaseView {
    void showModules(List<ModuleItem> list);

    void showSentence(SentenceItem item);

    void showError(HttpErrorItem httpErrorItem);
}
