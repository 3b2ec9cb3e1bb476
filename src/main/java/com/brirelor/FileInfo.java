/*
 * Parses the JSON array of test cases and, as a JavaFX background task, passes each case in turn
 * to GenerateMobileScript together with the AUTOMATION_PROJECT_HOME folder. It reports the current
 * case's name as its message and the count of finished cases as its progress.
 */
package com.brirelor;

import com.dto.WebScript;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javafx.concurrent.Task;

/**
 * Generates the scripts of every test case in the JSON array into the automation project named
 * by the AUTOMATION_PROJECT_HOME environment variable.
 */
public class FileInfo extends Task<Void> {

    private final String finaldata;

    public FileInfo(String finaldata) {
        this.finaldata = finaldata;
    }

    @Override
    protected Void call() throws Exception {
        // The underscore policy maps snake_case JSON keys onto the camelCase fields, e.g.
        // "testcase_name" onto testcaseName.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        WebScript[] webScripts = gson.fromJson(finaldata, WebScript[].class);
        String environmentVariable = System.getenv("AUTOMATION_PROJECT_HOME");
        for (int i = 0; i < webScripts.length; i++) {
            String testsetName = webScripts[i].getPrimaryInfo().getTestsetName();
            // An empty testset name, as in "testset_name": "", counts the same as a missing one:
            // the case is generated on its own.
            boolean testSet = testsetName != null && !testsetName.isEmpty();
            updateMessage("Generating " + webScripts[i].getPrimaryInfo().getTestcaseName());
            new GenerateMobileScript().generateCode(testSet, webScripts[i], environmentVariable);
            // Progress is cases done over total, so with two cases it goes 0.5 and then 1.0.
            updateProgress(i + 1, webScripts.length);
        }
        return null;
    }
}
