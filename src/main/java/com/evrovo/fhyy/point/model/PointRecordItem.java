package com.evrovo.fhyy.point.model;

/**
 * 一条积分记录（point/pointRecordlist），积分回调 onRecordListLoaded 的列表类型
 */
public class PointRecordItem {
}
