/*
 * Connects BookView to BookModel: each load asks the model with the stored book type, and every
 * callback calls hideLoading before the matching view call. Business failures are wrapped into an
 * HttpErrorItem with code 1, so the view handles both error kinds through showError.
 */
package com.evrovo.fhyy.main.book.model;

import com.evrovo.fhyy.book.book.BookInfoItem;
import com.evrovo.fhyy.framework.base.BasePresenter;
import com.evrovo.fhyy.framework.base.HttpErrorItem;

import java.util.List;

/**
 * 课本控制层
 */
public class BookPresenter extends BasePresenter<BookModel, BookView> {

    /**
     * Passed as the model's optional argument on both loads and fixed for the presenter's
     * lifetime.
     */
    private String bookType;

    public BookPresenter(BookView view, String bookType) {
        // The model and view are attached before any load, since the callbacks below use both.
        attach(new BookModel(), view);
        this.bookType = bookType;
    }

    /**
     * 获取书籍列表
     */
    public void loadBooks(String userId) {
        model.loadBookList(bookType, userId, new BookModel.BookCallback() {
            @Override
            public void onMessage(String message) {

            }

            @Override
            public void onBookList(List<BookInfoItem> listBooks) {
                view.hideLoading();
                // A null list only clears the loading state; the view gets neither a list nor an
                // error.
                if (listBooks == null) {
                    return;
                }
                view.showBookList(listBooks);
            }

            @Override
            public void onBookDetail(BookInfoItem bookInfoItem) {

            }

            @Override
            public void onFailure(String errorMsg) {
                view.hideLoading();
                view.showError(new HttpErrorItem(1, "", errorMsg));
            }

            @Override
            public void onHttpError(HttpErrorItem errorItem) {
                view.hideLoading();
                view.showError(errorItem);
            }
        });
    }

    /**
     * 获取书籍详细数据
     */
    public void loadBookDetail(String bookId) {
        model.loadBookDetail(bookId, bookType, new BookModel.BookCallback() {
            @Override
            public void onMessage(String message) {

            }

            @Override
            public void onBookList(List<BookInfoItem> listBooks) {

            }

            @Override
            public void onBookDetail(BookInfoItem bookInfoItem) {
                view.hideLoading();
                view.showBookDetail(bookInfoItem);
            }

            @Override
            public void onFailure(String errorMsg) {
                view.hideLoading();
                view.showError(new HttpErrorItem(1, "", errorMsg));
            }

            @Override
            public void onHttpError(HttpErrorItem errorItem) {
                view.hideLoading();
                view.showError(errorItem);
            }
        });
    }
}
