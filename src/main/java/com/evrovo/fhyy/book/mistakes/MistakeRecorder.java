/*
 * Sends mistake-book updates to the server without waiting for them. addMistakes collects question
 * ids under a module and unit for the book stored in preferences, and changeMistakes sends a
 * status for a set of ids. Both enqueue an asynchronous call whose result LogCallback only logs,
 * so callers never learn whether it worked.
 */
package com.evrovo.fhyy.book.mistakes;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.LogUtils;

import org.json.JSONObject;

/**
 * 错题记录：做错的题收进错题本，错题重做全对后移出
 */
public class MistakeRecorder {

    /**
     * 收藏错题（v2/error/subject/collectionError），书为当前选中的课本（未选时同教材页的默认课本）
     *
     * @param moduleId    模块id
     * @param parentId    单元id
     * @param questionIds 题目id
     */
    public static void addMistakes(String moduleId, String parentId, String[] questionIds) {
        // The book id comes from the "BOOK_ID" value in CommonUtils storage, falling back to a
        // fixed default id when none has been saved.
        String bookId = CommonUtils.getString(App.getAppContext(), "BOOK_ID", "4ykkMYxV96Ug1LxYdjzR2x");
        // The user id is taken from UserSession at call time.
        ApiClient.getInstance().getApi().collectErrorSubjects(bookId, parentId, UserSession.getUserId(), moduleId, questionIds)
                .enqueue(new LogCallback("collectionError"));
    }

    /**
     * 更新错题状态（v2/error/subject/remove），2 为移除
     */
    public static void changeMistakes(int status, String[] questionIds) {
        // The status number is passed through unchanged; per the doc above, 2 removes.
        ApiClient.getInstance().getApi().removeErrorSubject(status, UserSession.getUserId(), questionIds)
                .enqueue(new LogCallback("remove"));
    }

    /**
     * Shared by both calls; the name tags each log line so the two requests can be told apart.
     */
    private static class LogCallback extends HttpCallback<JSONObject> {
        private final String name;

        LogCallback(String name) {
            this.name = name;
        }

        @Override
        public void onSuccess(BaseCallModel model) {
            LogUtils.log("MistakeRecorder " + name + " ok");
        }

        @Override
        public void onError(String msg) {
            LogUtils.error("MistakeRecorder " + name + ": " + msg);
        }

        @Override
        public void onBusinessError(BaseCallModel model) {
            // A business error logs the server's message rather than a transport error text.
            LogUtils.error("MistakeRecorder " + name + ": " + model.msg);
        }
    }
}
