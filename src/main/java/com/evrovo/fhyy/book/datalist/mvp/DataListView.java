/*
 * Screen contract the presenter drives: HTTP errors, module lists tagged with their request type,
 * question lists, and BaseView's loading methods.
 */
package com.evrovo.fhyy.book.datalist.mvp;

import com.evrovo.fhyy.book.bean.ModuleItem;
import com.evrovo.fhyy.book.bean.QuestionItem;
import com.evrovo.fhyy.framework.base.BaseView;
import com.evrovo.fhyy.framework.base.HttpErrorItem;

import java.util.List;

public interface DataListView extends BaseView {

    void showError(HttpErrorItem item);

    void showModules(String type, List<ModuleItem> list);

    void showQuestions(List<QuestionItem> list);
}
