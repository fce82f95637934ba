/*
 * Fetches book lists and book details from the server and turns a book's module id string into
 * display items drawn from a fixed table of known modules. The table is filled once in the
 * constructor. loadBookDetail feeds the server's moduleStr and aliasStr to buildModuleList before
 * handing the book to the callback. Results and errors reach callers only through BookCallback:
 * business errors go to onFailure and transport errors to onHttpError.
 */
package com.evrovo.fhyy.main.book.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.book.book.BookInfoItem;
import com.evrovo.fhyy.book.book.BookModelItem;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

/**
 * 课本模块数据层
 */
public class BookModel extends BaseModel {

    /**
     * Keyed by module id string, and each key equals the id stored in its item. Ids the server
     * sends that are missing here are left out of built lists.
     */
    private Dictionary<String, BookModelItem> bookModules;

    public BookModel() {
        //课本模块初始化
        initModules();
    }


    /**
     * 模块初始化
     */
    private void initModules() {
        // A Hashtable keeps no insertion order, which does not matter here because built lists
        // follow the order of ids in moduleStr.
        bookModules = new Hashtable<String, BookModelItem>();
        bookModules.put("8", new BookModelItem("8", "课本点读", R.drawable.module_08, false));
        bookModules.put("13", new BookModelItem("13", "课文动画", R.drawable.jiaocai_icon_kwdh, false));
        bookModules.put("14", new BookModelItem("14", "书友评论", R.drawable.module_14, false));
        bookModules.put("15", new BookModelItem("15", "即时讨论", R.drawable.module_15, false));
        bookModules.put("20", new BookModelItem("20", "语音评测", R.drawable.module_20, false));
        bookModules.put("23", new BookModelItem("23", "单词听写", R.drawable.module_19, false));
        bookModules.put("25", new BookModelItem("25", "趣味练习", R.drawable.module_25, false));
        bookModules.put("26", new BookModelItem("26", "听力训练", R.drawable.icon_tlxl, false));
        bookModules.put("27", new BookModelItem("27", "课外阅读", R.drawable.module_27, false));
        bookModules.put("29", new BookModelItem("29", "微课堂", R.drawable.module_29, false));
        bookModules.put("31", new BookModelItem("31", "基础训练", R.drawable.module_31, false));
        bookModules.put("32", new BookModelItem("32", "听课文", R.drawable.icon_tkw, false));
        bookModules.put("33", new BookModelItem("33", "布置作业", R.drawable.module_homework, false));
        bookModules.put("34", new BookModelItem("34", "做作业", R.drawable.module_do_homework, false));
        bookModules.put("35", new BookModelItem("35", "班级管理", R.drawable.module_class, false));
        bookModules.put("39", new BookModelItem("39", "作业历史", R.drawable.module_homework_history, false));
        bookModules.put("37", new BookModelItem("37", "我的班级", R.drawable.module_my_class, false));
        bookModules.put("40", new BookModelItem("40", "错题本", R.drawable.module_wrong_topic, false));
        bookModules.put("42", new BookModelItem("42", "做寒假作业", R.drawable.module_wrong_topic, false));
        bookModules.put("43", new BookModelItem("43", "布置寒假作业", R.drawable.module_wrong_topic, false));

    }



    /**
     * 获取课本列表(课本切换时使用)
     */
    public void loadBookList(String optional, String gradeId, final BookCallback callback) {
        ApiClient.getInstance().getApi()
                .getBookList(optional, gradeId)
                .enqueue(new HttpCallback<org.json.JSONObject>() {
                    @Override
                    public void onSuccess(BaseCallModel model) {
                        // The response attributes are re-parsed with fastjson and the "bookList"
                        // field is read as an array of BookInfoItem; BookPresenter shows nothing
                        // when the result is null.
                        List<BookInfoItem> listBooks = JSON.parseArray(JSON.parseObject(model.attributes.toString()).getString("bookList"), BookInfoItem.class);
                        callback.onBookList(listBooks);
                    }

                    @Override
                    public void onBusinessError(BaseCallModel model) {
                        callback.onFailure(model.msg);
                    }

                    @Override
                    public void onError(String message) {
                        // Transport failures are reported with code 0 and an empty second field,
                        // unlike business errors, which pass on only the server message.
                        callback.onHttpError(new HttpErrorItem(0, "", message));
                    }
                });
    }

    /**
     * 获取课本明细页面数据(模块信息)
     */
    public void loadBookDetail(String bookId, String optional, final BookCallback callback) {
        ApiClient.getInstance().getApi()
                .getBook(bookId, optional)
                .enqueue(new HttpCallback<org.json.JSONObject>() {
                    @Override
                    public void onSuccess(BaseCallModel model) {
                        JSONObject jsonObject = JSON.parseObject(model.attributes.toString());
                        String moduleStr = jsonObject.getString("moduleStr");
                        String aliasStr = jsonObject.getString("aliasStr");
                        // The module list is attached to the parsed book before the callback runs,
                        // so the receiver gets a book whose modules already carry their aliases.
                        BookInfoItem bookInfoItem = JSON.parseObject(jsonObject.getString("book"), BookInfoItem.class);
                        bookInfoItem.setListModel(buildModuleList(moduleStr, aliasStr));
                        callback.onBookDetail(bookInfoItem);
                    }

                    @Override
                    public void onBusinessError(BaseCallModel model) {
                        callback.onFailure(model.msg);
                    }

                    @Override
                    public void onError(String message) {
                        callback.onHttpError(new HttpErrorItem(0, "", message));
                    }
                });
    }

    /**
     * 按模块id生成模块列表(有别名时替换名称)
     *
     * @param moduleStr 模块id，以|分隔
     * @param aliasStr  模块别名，以|分隔
     */
    public List<BookModelItem> buildModuleList(String moduleStr, String aliasStr) {
        List<BookModelItem> listModules = new ArrayList<BookModelItem>();
        // Both strings are split on a literal pipe, escaped because split takes a regex. Split
        // drops trailing empty parts, so aliasNames can be shorter than moduleIds; the length
        // check below covers this. For example, moduleStr "8|13|99" with aliasStr "|动画" gives
        // "课本点读" for 8 and "动画" for 13, and nothing for 99, which is not in the table.
        String[] moduleIds = moduleStr.split("\\|");
        String[] aliasNames = aliasStr.split("\\|");
        for (int i = 0; i < moduleIds.length; i++) {
            // The list holds copies of the entries stored in bookModules, so an alias set here
            // stays off the stored entry and later calls on this model start from the default name.
            BookModelItem bookModelItem = bookModules.get(moduleIds[i]);
            if (bookModelItem != null) {
                bookModelItem = new BookModelItem(bookModelItem.getId(), bookModelItem.getName(), bookModelItem.getImage(), bookModelItem.isHasNewMessage());
                bookModelItem.setId(moduleIds[i]);
                // An empty alias keeps the default name from the table, so aliases need entries
                // only at the positions that change.
                if (aliasNames.length > i && !TextUtils.isEmpty(aliasNames[i])) {
                    bookModelItem.setName(aliasNames[i]);
                }
                listModules.add(bookModelItem);
            }
        }
        return listModules;
    }

    /**
     * Extends ModelCallback with the two success results; each load method calls only its own, so
     * implementers can leave the other empty.
     */
    public interface BookCallback extends ModelCallback {

        //获取课本明细
        void onBookDetail(BookInfoItem bookInfoItem);

        //获取课本列表
        void onBookList(List<BookInfoItem> listBooks);
    }
}
