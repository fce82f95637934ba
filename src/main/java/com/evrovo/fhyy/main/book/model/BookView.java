/*
 * Callbacks BookPresenter makes on the UI when a load ends: a book list, a book with its modules,
 * or an error.
 */
package com.evrovo.fhyy.main.book.model;

import com.evrovo.fhyy.book.book.BookInfoItem;
import com.evrovo.fhyy.framework.base.BaseView;
import com.evrovo.fhyy.framework.base.HttpErrorItem;

import java.util.List;

/**
 * 课本View
 */
public interface BookView extends BaseView {

    void showBookDetail(BookInfoItem bookInfoItem);

    void showError(HttpErrorItem errorItem);

    void showBookList(List<BookInfoItem> listBooks);

}
