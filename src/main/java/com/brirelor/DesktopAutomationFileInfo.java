package com.brirelor;

/**
 * The task for a desktop automation input. Desktop applications are driven over the same Appium
 * protocol, so the scripts are generated as for a mobile one.
 */
public class DesktopAutomationFileInfo extends FileInfo {

    public DesktopAutomationFileInfo(String finaldata) {
        super(finaldata);
    }
}
