/*
 * Gson-filled holder for one named dataset of a test case and its screens.
 */
package com.dto;

import java.util.List;

public class DatasetsOfTestcase {
    private String datasetName;
    private List<Screen> screens;

    public String getDatasetName() {
        return datasetName;
    }

    public List<Screen> getScreens() {
        return screens;
    }
}
