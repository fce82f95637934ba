/*
 * Plain holder of an id and a name, with getters and setters and no other logic.
 */
package com.evrovo.fhyy.book.bean;

/**
 * 课本模块下的一条数据（单元、课文、练习等）
 */
public class ModuleItem {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
