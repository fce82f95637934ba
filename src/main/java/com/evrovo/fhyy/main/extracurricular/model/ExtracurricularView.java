/*
 * Callbacks for the extracurricular tab: the parsed data from getExpData, which may be null, or an
 * error to show.
 */
package com.evrovo.fhyy.main.extracurricular.model;

import com.evrovo.fhyy.framework.base.BaseView;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.main.extracurricular.model.bean.ExpDataItem;

/**
 * 课外页面
 */
public interface ExtracurricularView extends BaseView {
    void showExpData(ExpDataItem expDataItem);

    void showError(HttpErrorItem httpErrorItem);
}
