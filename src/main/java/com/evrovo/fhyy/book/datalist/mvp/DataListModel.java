/*
 * Loads book modules and exercise questions through ApiClient, with one method for each content
 * category. Each loader builds a ResponseListener, wraps it with createCallback from BaseModel and
 * enqueues the matching API call. The caller's type string is passed back with the module list, so
 * one callback can serve several categories. Every loader except loadListenModules passes false to
 * createCallback and parses value.obj in onSuccess. loadListenModules passes true and reads its
 * list from the data object in onResult.
 */
package com.evrovo.fhyy.book.datalist.mvp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrovo.fhyy.book.bean.ModuleItem;
import com.evrovo.fhyy.book.bean.QuestionItem;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Each loader parses the response into a list and hands it to DataListCallback. A null payload gives an
 * empty list.
 */
public class DataListModel extends BaseModel {

    /**
     * Adds the two result methods to ModelCallback; the presenter's implementation also supplies
     * onMessage, onFailure and onHttpError.
     */
    public interface DataListCallback extends BaseModel.ModelCallback {
        /**
         * type is the loader's own argument, passed back unchanged so the receiver can tell which
         * category the list belongs to.
         */
        void onModulesLoaded(String type, List<ModuleItem> list);

        void onQuestionsLoaded(List<QuestionItem> list);
    }

    public void loadBookModules(String bookId, final String type, final DataListModel.DataListCallback callback) {

        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel value) {
                List<ModuleItem> list = new ArrayList<>();
                if(value.obj!=null){
                    // The payload is turned into a string with toString and parsed as a JSON array
                    // of ModuleItem.
                    list=JSON.parseArray(value.obj.toString(),ModuleItem.class) ;
                }
                callback.onModulesLoaded(type, list);
            }

            @Override
            public void onResult(JSONObject object, JSONObject data) {

            }
        };

      // The only module loader that sends type to the server.
      ApiClient.getInstance().getApi().listWordUnits(bookId,type).enqueue(createCallback(false,callback,listener));
    }

    public void loadListenModules(String bookId, final String type, final DataListModel.DataListCallback callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel value) {

            }

            // All parsing happens here; onSuccess is empty for this loader.
            @Override
            public void onResult(JSONObject object, JSONObject data) {

                List<ModuleItem> list = new ArrayList<>();
                // Missing data, or data without the "listenList" key, gives an empty list.
                if (data!=null&&data.containsKey("listenList")) {
                    list = JSON.parseArray(data.getString("listenList"), ModuleItem.class);
                }
                callback.onModulesLoaded(type, list);

            }
        };

        // The only loader that passes true to createCallback, which matches it doing its work in
        // onResult.
        ApiClient.getInstance().getApi().listListenModules(bookId).enqueue(createCallback(true,callback,listener));
    }

    /**
     * Parses exactly like loadBookModules. Only the endpoint differs, and only bookId is sent; the
     * same holds for the task, unit, speak, write and test loaders below.
     */
    public void  loadReadModules(String bookId, final String type, final DataListModel.DataListCallback callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel value) {
                List<ModuleItem> list = new ArrayList<>();
                if(value.obj!=null){
                    list=JSON.parseArray(value.obj.toString(),ModuleItem.class) ;
                }
                callback.onModulesLoaded(type, list);
            }

            @Override
            public void onResult(JSONObject object, JSONObject data) {

            }
        };
        ApiClient.getInstance().getApi().listVideoModules(bookId).enqueue(createCallback(false,callback,listener));
    }

    public void  loadTaskModules(String bookId, final String type, final DataListModel.DataListCallback callback) {

        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel value) {
                List<ModuleItem> list = new ArrayList<>();
                if(value.obj!=null){
                    list=JSON.parseArray(value.obj.toString(),ModuleItem.class) ;
                }
                callback.onModulesLoaded(type, list);
            }

            @Override
            public void onResult(JSONObject object, JSONObject data) {

            }
        };
        ApiClient.getInstance().getApi().listExercises(bookId).enqueue(createCallback(false,callback,listener));

    }

    public void  loadUnitModules(String bookId, final String type, final DataListModel.DataListCallback callback) {

        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel value) {
                List<ModuleItem> list = new ArrayList<>();
                if(value.obj!=null){
                    list=JSON.parseArray(value.obj.toString(),ModuleItem.class) ;
                }
                callback.onModulesLoaded(type, list);
            }

            @Override
            public void onResult(JSONObject object, JSONObject data) {

            }
        };

        ApiClient.getInstance().getApi().listMicroVideos(bookId).enqueue(createCallback(false,callback,listener));

    }

    public void  loadSpeakModules(String bookId, final String type, final DataListModel.DataListCallback callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel value) {
                List<ModuleItem> list = new ArrayList<>();
                if(value.obj!=null){
                    list=JSON.parseArray(value.obj.toString(),ModuleItem.class) ;
                }
                callback.onModulesLoaded(type, list);
            }

            @Override
            public void onResult(JSONObject object, JSONObject data) {

            }
        };
        ApiClient.getInstance().getApi().listTrainUnits(bookId).enqueue(createCallback(false,callback,listener));

    }

    /**
     * Returns QuestionItem objects through onQuestionsLoaded, which carries no type.
     */
    public void  loadQuestions(String userId, String id, final DataListModel.DataListCallback callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel value) {
                List<QuestionItem> list = new ArrayList<>();
                if(value.obj!=null){
                    list=JSON.parseArray(value.obj.toString(),QuestionItem.class) ;
                }
                callback.onQuestionsLoaded(list);
            }

            @Override
            public void onResult(JSONObject object, JSONObject data) {

            }
        };

        // Sends both the user id and the exercise id.
        ApiClient.getInstance().getApi().listExerciseQuestions(userId,id).enqueue(createCallback(false,callback,listener));

    }

    public void  loadWriteModules(String bookId, final String type, final DataListModel.DataListCallback callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel value) {
                List<ModuleItem> list = new ArrayList<>();
                if(value.obj!=null){
                    list=JSON.parseArray(value.obj.toString(),ModuleItem.class) ;
                }
                callback.onModulesLoaded(type, list);
            }

            @Override
            public void onResult(JSONObject object, JSONObject data) {

            }
        };
        ApiClient.getInstance().getApi().listOralUnits(bookId).enqueue(createCallback(false,callback,listener));

    }

    public void  loadTestModules(String bookId, final String type, final DataListModel.DataListCallback callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel value) {
                List<ModuleItem> list = new ArrayList<>();
                if(value.obj!=null){
                    list=JSON.parseArray(value.obj.toString(),ModuleItem.class) ;
                }
                callback.onModulesLoaded(type, list);}

            @Override
            public void onResult(JSONObject object, JSONObject data) {

            }
        };

        ApiClient.getInstance().getApi().listCourseTrains(bookId).enqueue(createCallback(false,callback,listener));

    }
}
