package com.dto;

import java.util.List;

/** One test case of the input: its primary info and its datasets. */
public class WebScript {
    private PrimaryInfo primaryInfo;
    private List<DatasetsOfTestcase> datasetsOfTestcase;

    public PrimaryInfo getPrimaryInfo() {
        return primaryInfo;
    }

    public List<DatasetsOfTestcase> getDatasetsOfTestcase() {
        return datasetsOfTestcase;
    }
}
