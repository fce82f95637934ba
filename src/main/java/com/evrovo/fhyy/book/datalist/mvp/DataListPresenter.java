/*
 * Connects DataListView to DataListModel. The constructor attaches a new model together with the
 * view. loadByType sends a type code to a single model loader, and loadQuestions shows loading
 * before it requests questions. One shared callback hides loading and forwards module lists,
 * question lists and HTTP errors to the view.
 */
package com.evrovo.fhyy.book.datalist.mvp;

import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.book.bean.ModuleItem;
import com.evrovo.fhyy.book.bean.QuestionItem;
import com.evrovo.fhyy.framework.base.BasePresenter;
import com.evrovo.fhyy.framework.base.HttpErrorItem;

import java.util.List;

public class DataListPresenter extends BasePresenter<DataListModel, DataListView> {

    public DataListPresenter(DataListView view) {
        super();
        attach(new DataListModel(), view);
    }

    /**
     * Module, question and error results all hide loading first. onMessage and onFailure do
     * nothing, so loading stays visible if only those fire.
     */
    DataListModel.DataListCallback modelCallback = new DataListModel.DataListCallback() {
        @Override
        public void onModulesLoaded(String type, List<ModuleItem> modules) {
            view.hideLoading();
            view.showModules(type, modules);
        }

        @Override
        public void onQuestionsLoaded(List<QuestionItem> questions) {
            view.hideLoading();
            view.showQuestions(questions);
        }

        @Override
        public void onMessage(String value) {

        }

        @Override
        public void onFailure(String value) {

        }

        @Override
        public void onHttpError(HttpErrorItem value) {
            DataListPresenter.this.view.hideLoading();
            DataListPresenter.this.view.showError(value);
        }
    };

    /**
     * 加载数据
     */
    public void loadByType(String bookId,String type) {

        // Switching on a String throws NullPointerException if type is null. Codes "8" and "32"
        // both use the listen loader. Unlike loadQuestions, this method does not call showLoading,
        // yet the callback still calls hideLoading.
        switch (type) {
            case "8":
            case "32":
                model.loadListenModules(bookId,type, modelCallback);
                break;
            case "13":
                model.loadReadModules(bookId,type, modelCallback);
                break;
            case "20":
                model.loadWriteModules(bookId,type, modelCallback);
                break;
            case "23":
                model.loadBookModules(bookId,type, modelCallback);
                break;
            case "25":
                model.loadTaskModules(bookId,type, modelCallback);
                break;
            case "26":
                model.loadSpeakModules(bookId,type, modelCallback);
                break;
            case "29":
                model.loadUnitModules(bookId,type, modelCallback);
                break;
            case "31":
                model.loadTestModules(bookId,type, modelCallback);
                break;
            // An unknown code makes no request, so no callback and no view update follow.
            default:

                break;
        }
    }

    /**
     * 获取题目
     */
    public void loadQuestions(String id) {
        // Loading is hidden again only by onQuestionsLoaded or onHttpError.
        view.showLoading();
        // The user id comes from the session here; loadByType takes a book id from the caller.
        model.loadQuestions(UserSession.getUserId(), id, modelCallback);
    }
}
