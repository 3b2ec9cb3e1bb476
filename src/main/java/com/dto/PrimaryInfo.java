/*
 * Gson-filled header of one test case, naming its project, module, sub module, test case and test
 * set along with its flags. There is no setter, so only deserialization fills it.
 */
package com.dto;

public class PrimaryInfo {
    private String projectUrl;
    private int projectId;
    private String projectName;
    private String moduleName;
    private String subModuleName;
    private String testcaseName;
    /**
     * FileInfo generates a case as part of a set only when this is non-null and non-empty.
     */
    private String testsetName;
    private String mobilePlatform;
    private boolean isExecute;
    private boolean isGenerate;
    /**
     * Read from the JSON key testcase_overwrite, which the underscore policy leaves unchanged.
     */
    private boolean testcase_overwrite;
    private int executedTimestamp;

    public String getProjectUrl() {
        return projectUrl;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getSubModuleName() {
        return subModuleName;
    }

    public String getTestcaseName() {
        return testcaseName;
    }

    public String getTestsetName() {
        return testsetName;
    }

    public String getMobilePlatform() {
        return mobilePlatform;
    }

    public boolean getIsExecute() {
        return isExecute;
    }

    public boolean getIsGenerate() {
        return isGenerate;
    }

    public boolean isTestcase_overwrite() {
        return testcase_overwrite;
    }

    public int getExecutedTimestamp() {
        return executedTimestamp;
    }
}
