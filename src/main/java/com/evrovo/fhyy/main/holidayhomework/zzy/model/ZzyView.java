package com.evrovo.fhyy.main.holidayhomework.zzy.model;

/**
 * 学生寒假作业完成率
 */
public interface ZzyView {

    /**
     * @param percent 完成率（0-100），小于 0 表示没有
     */
    void updateZybPercent(int percent);
}
