/*
 * Receives dictionary results from DicPresenter, which calls at most one of these two methods per
 * successful response.
 */
package com.evrovo.fhyy.mall.model;

import com.evrovo.fhyy.framework.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * 字典查询结果：按字典类型分组的 onDicLoaded，或不分组的 onDicListLoaded。
 */
public interface DicCallback extends BaseView {

    void onDicLoaded(Map<String, List<DicItem>> map);

    void onDicListLoaded(List<DicItem> list);
}
