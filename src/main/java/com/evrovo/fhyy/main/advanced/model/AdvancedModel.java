/*
 * Fetches the daily sentence and the modules for the current user's type through ApiClient and
 * passes each result to the AdvancedView. It also turns a module list into the flat row list for
 * the advanced tab. Failures from either request reach view.showError through the shared callback.
 * buildItems puts the sentence from the latest loadSentence in row 0; before any load, that row
 * holds an empty SentenceItem. buildItems also sets useGridLayout, so read that field after
 * calling it.
 */
package com.evrovo.fhyy.main.advanced.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.base.model.DataManager;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.main.advanced.AdvancedItem;
import com.evrovo.fhyy.main.model.ListTitleItem;
import com.evrovo.fhyy.main.sentence.model.SentenceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 进阶页面的数据：每日一句 (sentence/getSentences) and the modules of the user's type
 * (v2/common/getAdvData), and the rows built from them.
 */
public class AdvancedModel extends BaseModel {

    /**
     * True when the last buildItems produced book-store tiles, which need the 2-column grid.
     */
    public boolean useGridLayout;

    private AdvancedView view;

    /**
     * The last sentence loaded; row 0 carries it through every rebuild.
     */
    private SentenceItem sentenceItem = new SentenceItem();

    private ModelCallback callback = new ModelCallback() {
        @Override
        public void onMessage(String msg) {

        }

        @Override
        public void onFailure(String msg) {
            // Wraps a plain failure message in an HttpErrorItem so the view handles every failure
            // through showError.
            view.showError(new HttpErrorItem(1, "", msg));
        }

        @Override
        public void onHttpError(HttpErrorItem error) {
            view.showError(error);
        }
    };

    public AdvancedModel(AdvancedView view) {
        this.view = view;
    }

    /**
     * 拉取每日一句：the newest sentence, with its red dot from the "day_sentence" flag.
     */
    public void loadSentence() {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel model) {
                if (model.obj != null) {
                    // The response is parsed as a JSON array and only its first element is kept. A
                    // missing or empty list keeps the previous sentence.
                    List<SentenceItem> list = JSON.parseArray(model.obj.toString(), SentenceItem.class);
                    if (list != null && list.size() > 0) {
                        sentenceItem = list.get(0);
                    }
                }
                // The red dot is refreshed from the flag even when no new sentence arrived.
                sentenceItem.setHasNew(DataManager.getInstance().isFlagSet("day_sentence"));
                view.showSentence(sentenceItem);
            }

            @Override
            public void onResult(JSONObject data, JSONObject attributes) {

            }
        };
        ApiClient.getInstance().getApi().getSentences(null, null, 1, 1)
                .enqueue(createCallback(false, callback, listener));
    }

    /**
     * 拉取模块 of the user's type.
     */
    public void loadModules() {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel model) {
                List<ModuleItem> list = null;
                if (model.obj != null) {
                    list = JSON.parseArray(model.obj.toString(), ModuleItem.class);
                }
                // A missing or unparseable-to-null body becomes an empty list, so the view never
                // receives null.
                view.showModules(list != null ? list : new ArrayList<ModuleItem>());
            }

            @Override
            public void onResult(JSONObject data, JSONObject attributes) {

            }
        };
        ApiClient.getInstance().getApi().getAdvData(String.valueOf(UserSession.getUser().getType()))
                .enqueue(createCallback(false, callback, listener));
    }

    /**
     * Row 0 is the sentence (1 teacher, 2 student); then the module grid (4); then a section per
     * module with videos: title (3) with "更多" and its videos (5); then the book-store tiles (6),
     * two to a row. -1 is a gap and -2 a line.
     */
    public List<AdvancedItem> buildItems(List<ModuleItem> list) {
        List<AdvancedItem> items = new ArrayList<>();
        // Row 0 is always present and spans both columns; its type depends on isTeacher.
        items.add(new AdvancedItem().setItemViewType(UserSession.isTeacher() ? 1 : 2)
                .setSentenceItem(sentenceItem).setSpanSize(2));

        List<ModuleItem> gridModules = new ArrayList<>();
        List<ModuleItem> storeModules = new ArrayList<>();
        for (ModuleItem moduleItem : list) {
            // Type 2 modules become store tiles, indexed by their order among store modules, and
            // all others join the grid. For example, [A type 1, B type 2, C type 2] gives grid
            // [A], B index 0 and C index 1.
            if (moduleItem.getType() == 2) {
                moduleItem.setIndex(storeModules.size());
                storeModules.add(moduleItem);
            } else {
                gridModules.add(moduleItem);
            }
        }

        // The grid row, with a gap before it, is added only when there are grid modules.
        if (gridModules.size() > 0) {
            items.add(new AdvancedItem().setItemViewType(-1).setSpanSize(2));
            items.add(new AdvancedItem().setItemViewType(4).setListMoudle(gridModules).setSpanSize(2));
        }

        // Walks the whole list, store modules included, so any module with entries gets a video
        // section.
        for (ModuleItem moduleItem : list) {
            if (moduleItem.getEntryList() == null || moduleItem.getEntryList().size() == 0) {
                continue;
            }
            items.add(new AdvancedItem().setItemViewType(-1).setSpanSize(2));
            items.add(new AdvancedItem().setItemViewType(3).setSpanSize(2).setModuleItem(moduleItem)
                    .setListTitleItem(new ListTitleItem().setTitle(moduleItem.getName()).setRightText("更多")));
            for (int i = 0; i < moduleItem.getEntryList().size(); i++) {
                // Lines go between videos, not before the first: three videos give 5, -2, 5, -2,
                // 5.
                if (i > 0) {
                    items.add(new AdvancedItem().setItemViewType(-2).setSpanSize(2));
                }
                items.add(new AdvancedItem().setItemViewType(5).setSpanSize(2)
                        .setEntryItem(moduleItem.getEntryList().get(i)));
            }
        }

        if (storeModules.size() > 0) {
            items.add(new AdvancedItem().setItemViewType(-1).setSpanSize(2));
            for (ModuleItem moduleItem : storeModules) {
                // Span 1 puts two tiles in each row of the 2-column grid; every other row spans 2.
                items.add(new AdvancedItem().setItemViewType(6).setSpanSize(1).setModuleItem(moduleItem));
            }
        }
        // For example, [A type 1 with 2 entries, B type 2] yields rows 1 or 2, -1, 4, -1, 3, 5,
        // -2, 5, -1, 6 and sets this to true.
        useGridLayout = storeModules.size() > 0;
        return items;
    }
}
