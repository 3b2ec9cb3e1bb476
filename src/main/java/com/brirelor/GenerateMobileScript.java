/*
 * Generates Appium/TestNG Java source for one mobile test case from a WebScript description.
 * generateCode writes a .properties file of per-dataset values, a test class in a
 * mobiletestclasses package and, when testSet is false, a testng.xml. It calls
 * generateScreensScript once per screen to write a page-object class into mobilepageclasses. The
 * two methods share state through fields: generateCode must set mobilePageClasses, pageClassPath
 * and projectName before any screen is written. Each screen's elements reach generateScreensScript
 * as one flat string, with elements joined by "&&" and their fields by "##".
 */
package com.brirelor;

import com.dto.DatasetsOfTestcase;
import com.dto.Element;
import com.dto.PrimaryInfo;
import com.dto.Screen;
import com.dto.WebScript;
import com.google.gson.Gson;
import com.utils.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class GenerateMobileScript {
    /**
     * Accumulates one call line per screen, which is spliced into the generated setUP loop. It is
     * static, so it is shared across instances and must be reset at the start of each run.
     */
    private static String screenObjects="";
    /**
     * Target folder for page classes. generateCode sets it before it calls generateScreensScript,
     * which writes into it.
     */
    private String pageClassPath = "";
    /**
     * Package of the page classes. It is static and is overwritten on every generateCode call, so
     * it always reflects the most recent call.
     */
    private static String mobilePageClasses;
    private static String mobileTestClasses;
    /**
     * Lower-cased project name with spaces removed. It is used as a package segment and copied
     * into every page class's projectName constant.
     */
    private String projectName;
    public String mobilePlatform;
    /**
     * Static, so it holds the PrimaryInfo of the most recent generateCode call on any instance.
     */
    public static PrimaryInfo primaryInfo;

    /**
     * Derives the package and folder names from PrimaryInfo and creates the folders. It then
     * writes the optional testng.xml, fills the properties text from every dataset, and writes
     * page classes from dataset 0's screens. Last, it writes the test class unless that class
     * exists and overwriting is off. Any IOException from a write propagates to the caller.
     */
    public void generateCode(boolean testSet, WebScript output, String environmentVariable) throws  Exception {
        boolean isDriverInIframe = false;
        boolean isDriverInFrame = false;
        String previousIframeName = "";
        String previousFrameName = "";

        StringBuilder propertiesInfo = new StringBuilder();
        // Without this reset, a second run would carry over the previous test case's screen calls,
        // because screenObjects is static and only ever appended to.
        screenObjects="";
        primaryInfo = output.getPrimaryInfo();
        mobilePlatform= primaryInfo.getMobilePlatform();

        StringBuilder testcaseClassStart = new StringBuilder();
        String chromeDriverPath = "chromeDriverPath";
        StringBuilder screenObjs = new StringBuilder();
        StringBuilder screenImports = new StringBuilder();
        String fieldType = "";
        String fieldName = "";
        String fieldValue = "";
        String fieldsInfo = "";
        String screenName = "";
        // The properties text is built as key = value lines, each followed by a newline and a tab.
        propertiesInfo.append("\n\t");
        String xmlFile = "";
        System.out.println(primaryInfo.getTestcaseName());
        String projectUrl = primaryInfo.getProjectUrl();
        // The test case name becomes the class name, the lower-cased properties file name and the
        // prefix of the reported test name, so all three derive from this one value.
        String testCaseName =toTitleCase(primaryInfo.getTestcaseName());
        testCaseName = Utils.removeUnWantedChars(testCaseName);
        projectName = primaryInfo.getProjectName();
        // Spaces are removed and the result is lower-cased so the name can serve as a package
        // segment, for example "My App" becomes "myapp" when removeUnWantedChars leaves the
        // letters alone.
        projectName=  Utils.removeUnWantedChars(projectName).replaceAll(" ", "").toLowerCase();
        int projectId = primaryInfo.getProjectId();
        String nvmResultsPath = "reportsPath";

        boolean isExecute = primaryInfo.getIsExecute();
        boolean isGenerate = primaryInfo.getIsGenerate();
        boolean testcaseOverwrite = primaryInfo.isTestcase_overwrite();

        String url = primaryInfo.getProjectUrl();

        int executedTime = primaryInfo.getExecutedTimestamp();
        long timeStamp = executedTime;

        String moduleFolder = primaryInfo.getModuleName().toLowerCase();
        moduleFolder = Utils.removeUnWantedChars(moduleFolder);

        // A null submodule becomes an empty string, which the checks below treat as "no submodule
        // level".
        String subModule = primaryInfo.getSubModuleName() == null ? "" : primaryInfo.getSubModuleName();
        String subModuleFolder = subModule.toLowerCase();
        subModuleFolder = Utils.removeUnWantedChars(subModuleFolder);

        String testSetName = primaryInfo.getTestsetName() == null ? "" : primaryInfo.getTestsetName();
        testSetName = Utils.removeUnWantedChars(testSetName);

        String modulename = moduleFolder + ".";
        if (!subModuleFolder.equals("null") && subModuleFolder != null && !subModuleFolder.isEmpty()) {
            modulename = modulename + subModuleFolder + ".";
        }
        // Example: with projectName myapp, moduleFolder login and an empty subModuleFolder, this
        // yields mobile.myapp.login.mobilepageclasses.
        mobilePageClasses = "mobile."+projectName +".".concat( modulename) + "mobilepageclasses";
        mobileTestClasses = "mobile."+projectName + ".".concat(modulename) + "mobiletestclasses";

        // The folders mirror the package names built above, so the generated package declarations
        // match where the files are written.
        String apiFolder = environmentVariable + File.separator + "src" + File.separator + "test" + File.separator + "java" + File.separator + "mobile";
        // mkdir creates only the last path segment, so each level must be created in this order,
        // from parent to child.
        createDirectory(apiFolder);
        String projectFolder = apiFolder + File.separator + projectName;
        createDirectory(projectFolder);
        String packageNameFolder = projectFolder + File.separator + moduleFolder ;
        createDirectory(packageNameFolder);
        if (!subModuleFolder.equals("null") && subModuleFolder != null && !subModuleFolder.isEmpty()) {
            packageNameFolder = packageNameFolder + File.separator + subModuleFolder;
            createDirectory(packageNameFolder);
        }
        String testClassPath = packageNameFolder + File.separator + "mobiletestclasses";
        pageClassPath = packageNameFolder + File.separator + "mobilepageclasses";
        createDirectory(testClassPath);
        createDirectory(pageClassPath);
        Gson gson = new Gson();
        String primaryInfoJson = gson.toJson(primaryInfo);
        // escapeJava keeps the JSON on one properties line by turning its newlines and quotes into
        // escape sequences.
        propertiesInfo.append("PrimaryInfo = ").append(StringEscapeUtils.escapeJava(primaryInfoJson)).append("\n\t");

        // A standalone test case gets its own testng.xml at the environment root. It lists the
        // generated test class and a report-upload class, and it is overwritten on each call. Test
        // sets skip this file.
        if (!testSet) {
            xmlFile = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "\n<!DOCTYPE suite SYSTEM \"http://testng.org/testng-1.0.dtd\" >"
            + "\n<suite name=\"Main Test Suite\" verbose=\"1\">"
            + "\n\t<test name=\"test\">"
            + "\n\t\t<classes>"
            + "\n\t\t\t<class name=\"" + mobileTestClasses + "." + testCaseName + "\" />"
            + "\n\t\t\t<class name=\"com.fileupload.ReportUpload\" />"
            + "\n\t\t</classes>"
            + "\n\t\t</test>"
            + "\n</suite>";
            writeFile(xmlFile, "testng", environmentVariable, ".xml");
        }
        File directory = new File(testClassPath);
        if (!directory.exists()) {
            directory.mkdir();
        }
        int screencount = 0;

        List<DatasetsOfTestcase> datasets = output.getDatasetsOfTestcase();
        int size = datasets.size();
        String names="";

        // Dataset names are numbered from 1. This matches the generated setUP loop, which counts
        // datasets from 1 and reads "dataset" + n.
        for (int i = 0; i < size; i++) {            //for getting datasets
            propertiesInfo.append("dataset").append(i + 1).append(" = ").append(datasets.get(i).getDatasetName()).append("\n\t");
        }
        System.out.println(names );
        boolean isScreensCreated=false;
        // datasetsLength is the upper bound the generated setUP loop reads with getIntProperty.
        propertiesInfo.append("datasetsLength = ").append(size).append("\n\t");

        // For each dataset, property lines are written for its screens. Page classes are generated
        // only while isScreensCreated is still false.
        for (int i = 0; i < size; i++) {            //for getting datasets
            // Only the pass with i equal to 1 sets isScreensCreated, and nothing resets it. So
            // page classes, imports and screen calls come from dataset 0 alone, which matches the
            // test methods built from datasets.get(0).
            if(i!=1){

            }else{
                isScreensCreated= true;
            }

            // screencount is the 1-based dataset number (i + 1). It becomes the first digit group
            // of each property key.
            screencount++;
            List<Screen> screens = datasets.get(i).getScreens();
            // datasetScreencount is the 1-based position of the screen within the dataset. It
            // restarts for each dataset and forms the second part of the key.
            int datasetScreencount = 0;
            for (Screen screen : screens) {
                datasetScreencount++;
                System.out.println("screen name"+screen.getName());
                screenName = screen.getName();
                screenName = toTitleCase(screenName);
                screenName = Utils.removeUnWantedChars(screenName);
                fieldsInfo = "";
                List<Element> elements = screen.getScreenElements();for (Element elements1 : elements) {
                    // The key is the title-cased field name, then the dataset number, then the
                    // screen position. For example, field "user name" in dataset 2, screen 3 gives
                    // UserName23. InputText stores its field value. Label, Link and Button store
                    // their own field name as the expected text, and only when selected.
                    if (elements1.getFieldType().equals("InputText")) {
                        propertiesInfo.append(Utils.removeUnWantedChars(toTitleCase(elements1.getFieldName()))).append(screencount).append(datasetScreencount).append(" = ").append(elements1.getFieldValue()).append("\n\t");
                    } else if (elements1.getFieldType().equals("Label") && elements1.getIsSelected()) {
                        propertiesInfo.append(Utils.removeUnWantedChars(toTitleCase(elements1.getFieldName()))).append(screencount).append(datasetScreencount).append(" = ").append(elements1.getFieldName()).append("\n\t");
                    } else if (elements1.getFieldType().equalsIgnoreCase("Link") && elements1.getIsSelected()) {
                        propertiesInfo.append(Utils.removeUnWantedChars(toTitleCase(elements1.getFieldName()))).append(screencount).append(datasetScreencount).append(" = ").append(elements1.getFieldName()).append("\n\t");
                    } else if (elements1.getFieldType().equalsIgnoreCase("Button") && elements1.getIsSelected()) {
                        propertiesInfo.append(Utils.removeUnWantedChars(toTitleCase(elements1.getFieldName()))).append(screencount).append(datasetScreencount).append(" = ").append(elements1.getFieldName()).append("\n\t");
                    }
                    // Serialises the element as nine "##"-separated fields in this order: name,
                    // type, value, xpath, isSelected, tagFieldName, isClick, optional,
                    // scrollRequired. generateScreensScript reads them back by index 0 to 8, so
                    // values containing "##" or "&&" would shift the fields.
                    String xpathFinal = elements1.getSelectedXpath();
                    // The first element gets no leading "&&", so splitting on "&&" yields exactly
                    // one entry per element.
                    if (fieldsInfo.equals("")) {
                        fieldsInfo += elements1.getFieldName() + "##"
                        + elements1.getFieldType() + "##"
                        + elements1.getFieldValue() + "##"
                        + xpathFinal + "##"
                        + elements1.getIsSelected() + "##"
                        + elements1.getTagFieldName() + "##"
                        + elements1.isClick() + "##"
                        + elements1.isIs_optionalElement() + "##"
                        + elements1.isScroll_required();
                    } else {
                        fieldsInfo += "&&" + elements1.getFieldName() + "##"
                        + elements1.getFieldType() + "##"
                        + elements1.getFieldValue() + "##"
                        + xpathFinal + "##"
                        + elements1.getIsSelected() + "##"
                        + elements1.getTagFieldName() + "##"
                        + elements1.isClick() + "##"
                        + elements1.isIs_optionalElement() + "##"
                        + elements1.isScroll_required();
                    }
                }
                if (!isScreensCreated) {
                    // Adds a call guarded by isElementDispalyed to the screen's test method,
                    // passing the setUP loop variable datasets as the dataset number.
                    screenObjects+="\t\t\t" + "if(isElementDispalyed) { " + screenName + "Test(datasets);}\n" ;
                    // Writes the page class for this screen right away. A screen name repeated
                    // within dataset 0 rewrites the same file and adds a second call and import.
                    generateScreensScript(screenName, fieldsInfo);
                    screenObjs.append("public ").append(screenName).append(" obj").append(screenName).append(";\n\t");
                    screenImports.append("import ").append(mobilePageClasses).append(".").append(screenName).append(";\n");
                }
            }
        }
        // The file name is the lower-cased test case name, the same one the generated constructor
        // loads. The ConfigFiles folder is not created here, so it must already exist under
        // environmentVariable.
        writeFile(propertiesInfo.toString(), testCaseName.toLowerCase(), environmentVariable+File.separator+"ConfigFiles", ".properties");

        File testClassFile = new File(testClassPath + File.separator + toTitleCase(testCaseName) + ".java");
        // An existing test class is kept unless testcase_overwrite is set. The properties file and
        // page classes above are rewritten on every call regardless.
        if (testClassFile.exists() && testcaseOverwrite == false) {
        } else {
            // screenImports supplies one import per page class, so the screen types used in the
            // methods below resolve.
            String imports
            = "package " + mobileTestClasses + ";"
            + "\nimport org.apache.log4j.Logger;"
            + "\nimport org.apache.log4j.PropertyConfigurator;"
            + "\nimport org.testng.annotations.Test;\n"
            + screenImports.toString()
            + "import com.utilities.MobileBase;"
            + "\nimport com.utilities.ConfigFilesUtility;\n";

            String startClass
            = "\npublic class " + testCaseName + " extends MobileBase {";
            startClass+= "\n\tprivate Logger logger;";
            startClass+= "\n\tprivate ConfigFilesUtility configFileObj;";
            // isElementDispalyed is shared by the generated catch blocks, which clear it, and by
            // setUP, which stops looping once it is false.
            startClass+= "\n\tpublic boolean isElementDispalyed = false;";

            // configFileData is reused by every generated step to hold the last property value
            // read.
            startClass+= "\n\tString configFileData;";

            // Test methods are built from dataset 0's screens and reused for every dataset by
            // passing the dataset number. An empty dataset list makes this get(0) throw.
            List<Screen> screens = datasets.get(0).getScreens();
            String constructor
            = "\n\n\tpublic " + testCaseName + "() throws Exception {"
            + "\n\t\tPropertyConfigurator.configure(\"log4j.properties\");"
            + "\n\t\tlogger = Logger.getLogger(" + testCaseName + ".class);"
            + "\n\t\tconfigFileObj = new ConfigFilesUtility();"
            + "\n\t\tconfigFileObj.loadPropertyFile(\"" + testCaseName.toLowerCase() + ".properties\");"
            + "\n\t\n}";

            startClass
            = startClass
            + constructor;

            testcaseClassStart.append(imports).append(startClass);
            int datasetScreencount = 0;
            for (Screen screen : screens) {
                datasetScreencount++;
                System.out.println(screen.getScreenId());
                System.out.println("screen name"+screen.getName());
                screenName = screen.getName();
                screenName = toTitleCase(screenName);
                screenName = Utils.removeUnWantedChars(screenName);
                String screenMethodStart =
                    "\n\tpublic void " + screenName + "Test(int i) throws Exception "
                    + "{\n\n\t"
                    + " try {"
                    + "\n\t\t" + "int datasetScreencount = "+datasetScreencount +";"
                    + "\n\t\t"+screenName + " obj" + screenName + " = new " + screenName + "(appiumDriver);"
                    + "\n\t\ttestLogHeader( \"Verify " + screenName + " page\");\n";

                String screenMethodImpl = "";
                int elementCount = 0;
                // This fragment closes the string literal that precedes it. The generated code
                // therefore reads getProperty("UserName"+ i + datasetScreencount), which for i = 2
                // and screen 3 evaluates to UserName23.
                String datasetCount = "\"+ i + datasetScreencount";
                List<Element> elements = screen.getScreenElements();
                for (Element elements1 : elements) {
                    elementCount++;
                    fieldName = toTitleCase(elements1.getFieldName());
                    fieldValue = elements1.getFieldValue();
                    fieldType = elements1.getFieldType();
                    String tagName = elements1.getTagFieldName();
                    tagName = Utils.removeUnWantedChars(tagName);
                    boolean isValidate = elements1.getIsSelected();
                    boolean isClick = elements1.isClick();
                    boolean isOptionalElement = elements1.isIs_optionalElement();
                    String appendOptionalElementOpen = "";
                    String appendOptionalElementClose = "";
                    // For optional elements, the logging and checks that follow are wrapped in
                    // if(skipifElementisNotDisplayed()) { ... }.
                    if (isOptionalElement) {
                        appendOptionalElementOpen = "\n\t\tif(skipifElementisNotDisplayed()) {\t";
                        appendOptionalElementClose = "\t\t}\n";
                    }
                    // A selected Button calls its page method, which returns the element text, and
                    // compares that text case-insensitively with the configured expected text. An
                    // unselected Button is only clicked through the page method.
                    if (fieldType.equals("Button")) {
                        if (isValidate) {
                            String isActionClick = "";
                            if (isClick) {
                                isActionClick = "\n\t\t\ttestPass(\"Clicked on Button : \" + configFileData,  logger);";
                            }
                            screenMethodImpl
                            += "\t\tString text" + elementCount + " = obj" + screenName
                            + ".clk" + tagName + Utils.removeUnWantedChars(toTitleCase(fieldName)) + "();\t\t"
                            + " configFileData = configFileObj.getProperty(\"" + Utils.removeUnWantedChars(toTitleCase(fieldName)) + datasetCount + ");"
                            + appendOptionalElementOpen
                            + "\n\t\tif(text" + elementCount + ".equalsIgnoreCase(configFileData))"
                            + "{"
                            + "\n\t\t\ttestPass(\"Validated Button Text : \" + configFileData,  logger);"
                            + isActionClick
                            + "\n\t\t"
                            + "} else {"
                            + "\n\t\t\ttestFail(\"Button Text is displayed as : \" + configFileData,  logger, appiumDriver);"
                            + "\n\t\t"
                            + "}\n"
                            + appendOptionalElementClose;
                        } else {
                            String isActionClick = "";
                            if (isClick) {

                                // The optional info log is added only when isClick is set. The
                                // field name is escaped so quotes in it cannot end the generated
                                // string literal early.
                                isActionClick
                                = appendOptionalElementOpen
                                + "\n\t\ttestInfo(\"Clicked on Link : \" + \"" + StringEscapeUtils.escapeJava(fieldName) + "\",  logger);"
                                + appendOptionalElementClose;

                            }
                            screenMethodImpl
                            += "\t\tobj" + screenName
                            + ".clk" + tagName + Utils.removeUnWantedChars(toTitleCase(fieldName)) + "();"
                            + isActionClick
                            + "\n\t\t";
                        }
                    } else if (fieldType.equals("Link")) {

                        // A selected Link follows the same compare-and-report pattern as Button,
                        // reporting pass or fail on the text match.
                        if (isValidate) {

                            String isActionClick = "";
                            String isActionClickFail = "";
                            if (isClick) {
                                isActionClick = "\n\t\t\ttestPass(\"Clicked on Link: \" + configFileData,  logger);";
                                isActionClickFail = "\n\t\t\ttestFail(\"Clicked on Link : \" + configFileData,  logger, appiumDriver);";
                            }
                            screenMethodImpl
                            += "\t\tString text" + elementCount + " = obj" + screenName
                            + ".clk" + tagName + Utils.removeUnWantedChars(toTitleCase(fieldName)) + "();\t\t"
                            + "\n\t\tconfigFileData = configFileObj.getProperty(\"" + Utils.removeUnWantedChars(toTitleCase(fieldName)) + datasetCount + ");"
                            + "\n\t\t"
                            + appendOptionalElementOpen
                            + "if(text" + elementCount + ".equalsIgnoreCase(configFileData))"
                            + "{"
                            + "\n\t\t\ttestPass(\"Validated Link Text : \" + configFileData,  logger);"
                            + isActionClick
                            + "\n\t\t} else {"
                            + "\n\t\t\ttestFail(\"Link Text is displayed as : \" + configFileData,  logger, appiumDriver);"
                            + "\n\t\t"
                            +"}\n"
                            + appendOptionalElementClose;

                        } else {
                            String isActionClick = "";
                            if (isClick) {
                                isActionClick
                                = "\n\t\t\ttestPass(\"Clicked on Link: \" + configFileData,  logger);";
                            }
                            // An unselected Link is clicked and then always reported as passed,
                            // using its escaped field name followed by "Link".
                            screenMethodImpl
                            += "\t\tobj" + screenName
                            + ".clk" + tagName + Utils.removeUnWantedChars(toTitleCase(fieldName)) + "();"
                            + appendOptionalElementOpen
                            + isActionClick
                            + "\n\t\ttestPass(\"Link Text is displayed as : "
                            + toTitleCase(StringEscapeUtils.escapeJava(elements1.getFieldName()))
                            + "Link\",  logger);"
                            + "\n"
                            + appendOptionalElementClose;
                        }

                    } else if (fieldType.equalsIgnoreCase("imageView")) {
                        // imageView elements map to a void page method, so no text is compared and
                        // only an info line is logged.
                        screenMethodImpl
                        += "\t\tobj" + screenName
                        + ".clk" + tagName + Utils.removeUnWantedChars(toTitleCase(fieldName)) + "();"
                        +appendOptionalElementOpen
                        + "\n\t\ttestInfo(\"Clicked on \" + \"" + StringEscapeUtils.escapeJava(elements1.getFieldName()) + " Image\",  logger);"
                        + "\n"
                        + appendOptionalElementClose;
                    } else if (fieldType.equals("InputText")) {
                        // InputText reads its per-dataset value and passes it to the fill method.
                        // hideKeyboard is placed after the optional block, so it runs even when
                        // that block is skipped.
                        screenMethodImpl
                        += "\t\tconfigFileData = configFileObj.getProperty(\"" + Utils.removeUnWantedChars(toTitleCase(fieldName)) + datasetCount + ");"
                        + "\n\t\t" + "obj" + screenName + ".fill" + tagName
                        + Utils.removeUnWantedChars(toTitleCase(fieldName)) + "(configFileData);"
                        + appendOptionalElementOpen
                        + "\n\t\ttestPass(\"Entered "
                        + StringEscapeUtils.escapeJava(elements1.getFieldName())
                        + " : \" + configFileData,  logger);"
                        + appendOptionalElementClose
                        + "\n\t\thideKeyboard();"
                        + "\n";
                    } else if (fieldType.equals("Label")) {

                        if (isValidate) {
                            String isActionClick = "";
                            if (isClick) {
                                isActionClick
                                = "\n\t\ttestPass(\"Clicked on Button : " + StringEscapeUtils.escapeJava(elements1.getFieldName()) + "\",  logger);\n";
                            } else {
                                isActionClick
                                = "\n\t\ttestInfo(\"Label text value is : " + StringEscapeUtils.escapeJava(elements1.getFieldName()) + "\",  logger);\n";
                            }

                            // A selected Label reads its expected text, fetches the text from the
                            // page method and passes or fails on a case-insensitive match.
                            screenMethodImpl
                            += "\t\tconfigFileData = configFileObj.getProperty(\""
                            + Utils.removeUnWantedChars(toTitleCase(fieldName)) + datasetCount + ");\n\t\t"
                            + "String text" + elementCount + " = obj" + screenName + "." + tagName + Utils.removeUnWantedChars(toTitleCase(fieldName)) + "();"
                            + appendOptionalElementOpen
                            + "\n\t\t"
                            + "if(text" + elementCount + ".equalsIgnoreCase(configFileData)){"
                            + "\n\t\ttestPass(\"Validated Text is displayed as : \" + configFileData,  logger);"
                            + isActionClick
                            + "\n\t\t} else {"
                            + "\n\t\ttestFail(\"Label Text is displayed as : \" + configFileData,  logger, appiumDriver);"
                            + "\n\t\t}\n"
                            + appendOptionalElementClose;
                        } else {
                            String isActionClick = "";
                            if (isClick) {
                                isActionClick
                                = "\n\t\ttestPass(\"Clicked on Button : " + StringEscapeUtils.escapeJava(elements1.getFieldName()) + "\",  logger);\n";
                            } else {
                                isActionClick
                                = "\n\t\ttestInfo(\"Label text value is : " + StringEscapeUtils.escapeJava(elements1.getFieldName()) + "\",  logger);\n";
                            }

                            // An unselected Label just calls its page method and logs either the
                            // click or the label text.
                            screenMethodImpl
                            += "\t\tobj" + screenName + "." + tagName + Utils.removeUnWantedChars(toTitleCase(fieldName)) + "();"
                            + appendOptionalElementOpen
                            + isActionClick
                            + appendOptionalElementClose;
                        }

                    }
                }
                // Closes the try opened in screenMethodStart. Any exception clears
                // isElementDispalyed, so the remaining screen calls and datasets are skipped.
                String catchBlock = "   } catch (Exception e) {\r\n" +
                        "\t\t  isElementDispalyed = false;\r\n" +
                        "\t\t  testFail(\"Element is not found : \",  logger, appiumDriver);\n" +
                        "\t   }";
                String closeMethod = "\n\t" + catchBlock
                    + "\n\t}\n\t\n";
                testcaseClassStart.append(screenMethodStart).append(screenMethodImpl).append(closeMethod);
            }
            // The generated TestNG method takes eight Strings from a data provider named
            // capabilities. For each dataset from 1 to datasetsLength it stops once a screen has
            // failed, sets a test name that includes the dataset name, creates a fresh
            // appiumDriver and runs the collected screen calls.
            String datasetsLoop = "\t @Test(dataProvider = \"capabilities\")\r\n" +
                    "\t public void setUP(String deviceName,\r\n" +
                    "\t                   String platformName,\r\n" +
                    "\t                   String platformVersion,\r\n" +
                    "\t                   String appiumVersion,\r\n" +
                    "\t                   String deviceOrientation,\r\n" +
                    "\t               \t   String projectName,\r\n" +
                    "\t                   String testObjId,\r\n" +
                    "\t                   String app) throws Exception {\r\n" +
                    "\t\tisElementDispalyed = true;\r\n" +
                    "\t\tfor(int datasets = 1; datasets <= configFileObj.getIntProperty(\"datasetsLength\"); datasets++) {\r\n" +
                    "\t\t\tif(!isElementDispalyed) return;\n" +
                    "\t\t\tsetTestcaseName(\""+testCaseName+" - \" + configFileObj.getProperty(\"dataset\" + (datasets)),configFileObj);\n"+
                    "\t\t\tappiumDriver = this.createDriver(deviceName,platformName, platformVersion, appiumVersion, deviceOrientation, projectName, testObjId, this.getClass().getSimpleName(), app);\r\n"+
                    screenObjects + "\n" +
                    "\t\t}\r" +
                    "\t}\n" +
                    "}";

            testcaseClassStart.append(datasetsLoop);

            writeFile(testcaseClassStart.toString(), toTitleCase(testCaseName), testClassPath, ".java");

        }
    }

    /**
     * Parses the "&&"/"##" element string into one page-object method per element and writes
     * <Screen>.java into pageClassPath. Each method locates its element through findElement with
     * the escaped xpath. Buttons, Links and Labels return the element's text, while InputText and
     * imageView return nothing.
     */
    private void generateScreensScript(String screenName, String fieldsInfo) throws IOException {
        StringBuilder testcaseClassStart = new StringBuilder();
        String labelCheck="false";
        String tagName;

        String returnString, methodInsideBlock, clickAction, text, fieldNamePrefix,
        finalElement, emptyParens,
        method, startClass, prjctName,
        packages, endClass;
        String fieldType = "Button";
        String fieldValue = "";
        String fieldName1 = "";
        String element = "", xpathStart, webElement, catchBlock,optionalElementOpen,optionalElementClose;

        // reset variables
        methodInsideBlock = "";
        returnString = "";
        text = "";
        fieldNamePrefix = "";
        finalElement = "";
        clickAction = "";
        catchBlock = "";
        method = "";
        emptyParens = "";
        // endClass closes the generated class after all element methods are appended.
        endClass = "\n}";
        webElement = "\")\t\n\tprivate WebElement\t";
        packages
        =
        "package " + mobilePageClasses + ";"
        + "\nimport org.openqa.selenium.WebDriver;"
        + "\nimport org.openqa.selenium.WebElement;"
        + "\nimport org.openqa.selenium.support.FindBy;"
        + "\nimport org.openqa.selenium.support.How;"
        + "\nimport com.utilities.MobileBase;"
        + "\nimport io.appium.java_client.AppiumDriver;\r\n"
        + "import io.appium.java_client.MobileElement;\r\n"
        + "import io.appium.java_client.pagefactory.AndroidFindBy;\r\n"
        + "import io.appium.java_client.pagefactory.AppiumFieldDecorator;\r\n"
        + "import org.openqa.selenium.support.PageFactory;\r\n";
        // Each page class gets a static projectName constant copied from the cleaned project name
        // set in generateCode.
        prjctName = "public static String projectName = \"" + this.projectName + "\";";

        // The generated constructor stores the driver and calls PageFactory.initElements with an
        // AppiumFieldDecorator on the new instance.
        startClass = "\n@SuppressWarnings(\"unused\")\n"
        + "public class " + screenName + " extends MobileBase {"
        + "\n\t" + prjctName
        + "\n\n\tpublic " + screenName + "(AppiumDriver<MobileElement> appiumDriver) "
        + "{"
        + "\n\t\tthis.appiumDriver = appiumDriver;"
        + "\n\t\tPageFactory.initElements(new AppiumFieldDecorator(appiumDriver), this);"
        + "\n\t"
        + "}\n";
        xpathStart = "\n\t@FindBy(how = How.XPATH, using = \"";

        testcaseClassStart.append(packages).append(startClass);
        // A screen with no elements still produces a class, holding only the package, imports and
        // constructor.
        if (!(fieldsInfo.isEmpty())) {
            String methodDeclr = "";

            String fieldString[] = fieldsInfo.split("&&");
            System.out.println("fieldString.length: " + fieldString.length);

            // Every per-element value is reset here. Otherwise a value such as a void return type
            // set for an imageView would carry into the next element.
            for (int i = 0; i < fieldString.length; i++) {
                // reset methodSignature and body variables
                methodDeclr = "";
                emptyParens = "()";
                methodInsideBlock = " {\n\t\t";
                returnString = "\n\tpublic String ";
                clickAction = ".click();";
                text = ".getText();";

                // get field information
                String fieldsInfo1[] = fieldString[i].split("##");
                // escapeJava makes the name usable inside generated string literals.
                String fieldName = StringEscapeUtils.escapeJava(fieldsInfo1[0]);
                // method names are built from the unescaped name with its leading digits, as the test class calls them
                String methodName = Utils.removeUnWantedChars(toTitleCase(fieldsInfo1[0]));
                // Stripping leading digits keeps the generated local variable from starting with a
                // digit, which Java forbids in identifiers.
                fieldName = fieldName.replaceAll("^\\d+", "");
                fieldType = fieldsInfo1[1];
                fieldValue = fieldsInfo1[2];
                // The xpath is escaped because it is embedded in a Java string literal, so
                // //a[@id="x"] becomes //a[@id=\"x\"].
                String xpath = StringEscapeUtils.escapeJava(fieldsInfo1[3]);
                // labelCheck holds the text "true" or "false" from the serialised isSelected flag
                // and is compared as a string throughout.
                labelCheck = fieldsInfo1[4];
                tagName = fieldsInfo1[5];
                tagName = Utils.removeUnWantedChars(tagName);
                // parseBoolean yields true only for "true" in any letter case, so anything else,
                // including "null", becomes false.
                boolean isClick = Boolean.parseBoolean(fieldsInfo1[6]);
                boolean scrollRequired = Boolean.parseBoolean(fieldsInfo1[8]);
                element = "MobileElement ";// default
                finalElement = "";
                boolean skipElement = Boolean.parseBoolean(fieldsInfo1[7]);
                optionalElementOpen="";
                optionalElementClose="";
                if (fieldType.equalsIgnoreCase("imageView") || fieldType.equalsIgnoreCase("InputText")) {
                    optionalElementClose="";
                }else if(skipElement && labelCheck.equals("false")) {
                    optionalElementClose = "\n\t\treturn empty;";
                }else if(skipElement && labelCheck.equals("true")) {
                    optionalElementClose = "\n\t\treturn empty;";
                }else if(skipElement==false && labelCheck.equals("false")) {
                    optionalElementClose = "\n\t\treturn empty;";
                }else if(skipElement==false && labelCheck.equals("true")) {
                    optionalElementClose = "\n\t\t";
                }
                // For an optional element, the if opened after findElement wraps the rest of the
                // body. The close puts its brace before any return empty;, so a String method
                // still returns when the if is skipped.
                if(skipElement) {
                    optionalElementOpen = "\n\t\tif(skipifElementisNotDisplayed()) {";
                    optionalElementClose="\n\t\t}" + optionalElementClose;
                }

                // Produces " = findElement("<xpath>", <skip>, <scroll>);", with both booleans
                // written as literals, followed by the optional if opener.
                finalElement = " = findElement(\"" + xpath + "\", "
                +skipElement+", "+scrollRequired+");"+optionalElementOpen;

                // catchBlock holds the method's closing text: the optional-block close, any
                // return, and the method brace.
                catchBlock = optionalElementClose+"\n\t}\n";

                // check element type for method, element generation
                if (fieldType.equals("Button") || fieldType.equals("Link")) {
                    if (labelCheck.equals("true")) {

                        fieldNamePrefix = "clk" + tagName;
                        System.out.println("********************FieldName1*********************: " + fieldValue);
                    } else {
                        returnString = "\n\tpublic String ";
                        fieldNamePrefix = "clk" + tagName;
                    }

                    fieldName1 = toTitleCase(fieldName);
                    fieldName1 = Utils.removeUnWantedChars(fieldName1);
                    methodInsideBlock = emptyParens + methodInsideBlock;
                    System.out.println("********************FieldName1 in Link and  Button*********************: " + fieldName1);
                }

                // imageView methods use the clk prefix but return void.
                if (fieldType.equalsIgnoreCase("imageView")) {
                    fieldNamePrefix = "clk" + tagName;
                    fieldName1 = toTitleCase(fieldName);
                    fieldName1 = Utils.removeUnWantedChars(fieldName1);
                    methodInsideBlock = emptyParens + methodInsideBlock;
                    returnString = "\n\tpublic void ";
                    System.out.println("********************FieldName1 in Link and  Button*********************: "+fieldName1);
                } else if (fieldType.equals("InputText")) {
                    // InputText methods are named fill..., take the input value as a parameter and
                    // are void.
                    fieldNamePrefix = "fill" + tagName;
                    fieldName1 = toTitleCase(fieldName);
                    fieldName1 = Utils.removeUnWantedChars(fieldName1);
                    methodInsideBlock = "(String varInputValue)" + methodInsideBlock;
                    catchBlock = tagName + ".sendKeys(varInputValue);" + catchBlock;
                    returnString = "\n\tpublic void ";
                    System.out.println("********************FieldName1 in InputText*********************: " + fieldName1);
                } else if (fieldType.equals("Label")) {
                    fieldName1 = toTitleCase(fieldName);
                    fieldName1 = Utils.removeUnWantedChars(fieldName1);
                    if (labelCheck.equals("true")) {

                        fieldNamePrefix = tagName;
                        System.out.println("********************FieldName1*********************: " + fieldValue);
                    } else {
                        fieldNamePrefix = tagName;
                        returnString = "\n\tpublic String ";
                        System.out.println("********************FieldName1*********************: " + fieldValue);
                    }

                    methodInsideBlock = emptyParens + methodInsideBlock;
                    System.out.println("********************FieldName1 in Label*********************: " + fieldName1);
                }

                // Generated imageView body: declare the MobileElement, then click it when isClick
                // is set, then close.
                if (fieldType.equalsIgnoreCase("imageView")) {
                    String isActionClick = "";
                    if (isClick) {
                        isActionClick= "\n\t\t" + fieldName1 +tagName+clickAction;
                    }
                    returnString = "\n\tpublic void ";
                    methodDeclr +=
                    fieldNamePrefix + methodName + methodInsideBlock
                    + element
                    + ((!element.equals("")) ? (Utils.removeUnWantedChars(toTitleCase(fieldName1)) + tagName +finalElement+ ";") : "")
                    + "\t\t" + isActionClick + catchBlock;
                } else {
                    // Generated Button, Link or Label body: locate the element, read its text and
                    // then optionally click it, so the text is captured before the click.
                    if (!fieldType.equals("InputText")) {
                        String isActionClick = "";
                        if (isClick) {
                            isActionClick =  "\n\t\t" + Utils.removeUnWantedChars(toTitleCase(fieldName1)) +tagName+clickAction;
                        }
                        methodDeclr +=
                        fieldNamePrefix + methodName + methodInsideBlock
                        + element
                        + ((!element.equals("")) ? (Utils.removeUnWantedChars(toTitleCase(fieldName1)) + tagName +finalElement): "")
                        + "\t\t"
                        + "\n\t\tString text = "	+Utils.removeUnWantedChars(toTitleCase(fieldName1)) + tagName +text + isActionClick;
                        // Only selected elements return the element text. The others fall through
                        // to the return empty; in catchBlock.
                        if (labelCheck.equals("true")) {
                        methodDeclr +=  "\n\t\treturn text;";
                        }
                        methodDeclr += catchBlock;
                    } else if (fieldType.equals("InputText")) {
                        // Generated InputText body: locate the element, clear it, then send the
                        // value.
                        methodDeclr +=
                        fieldNamePrefix + methodName + methodInsideBlock
                        + element
                        + ((!element.equals("")) ? (Utils.removeUnWantedChars(toTitleCase(fieldName1)) + tagName +finalElement): "")
                        + "\n\t\t" + Utils.removeUnWantedChars(toTitleCase(fieldName1)) + tagName +".clear();" + "\n\t\t"
                        + Utils.removeUnWantedChars(toTitleCase(fieldName1)) + catchBlock;
                    }
                }
                if (element.isEmpty()) {
                    methodDeclr = xpathStart + xpath + webElement
                    + Utils.removeUnWantedChars(toTitleCase(fieldName1)) + tagName + ";"
                    + returnString + methodDeclr;
                } else {
                    methodDeclr = returnString + methodDeclr;
                }
                // method collects every element's method text in the order of fieldsInfo, to be
                // appended after the constructor.
                method += methodDeclr;
            }
        } else {
            System.out.println("Invalid input string!");
        }

        // Writes or overwrites <Screen>.java in pageClassPath, whose folder generateCode created
        // beforehand.
        testcaseClassStart.append(method).append(endClass);
        writeFile(testcaseClassStart.toString(),
        toTitleCase(screenName), pageClassPath, ".java");
    }

    /**
     * Splits on single spaces, upper-cases the first character of each non-blank piece and joins
     * the pieces with no separator. So "user name" becomes "UserName", an empty string stays
     * empty, and a null argument throws.
     */
    private String toTitleCase(String str) {
        String[] arr = str.split(" ");
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < arr.length; i++) {
            if (!arr[i].trim().equals("")) {
                sb.append(Character.toUpperCase(arr[i].charAt(0))).append(arr[i].substring(1)).append("");
            }
        }
        return sb.toString().trim();
    }

    private void writeFile(String testcaseClassStart, String className, String path, String extension) throws IOException {
        // Creates or truncates path/className+extension and writes the text as UTF-8. The parent
        // folder must already exist.
        Writer out = new BufferedWriter(new OutputStreamWriter(
        new FileOutputStream(path + File.separator + className + extension), "UTF-8"));
        try {
            out.write(testcaseClassStart);
        } finally {
            out.close();
        }
    }

    /**
     * mkdir creates only the final folder, so the parent must exist. The result is true when the
     * folder was absent and mkdir was called, and false when the folder already existed.
     */
    private boolean createDirectory(String path) {
        File folder = new File(path);    //creating Folder
        if (!folder.exists()) {
            folder.mkdir();
            return true;
        } else {
            return false;
        }
    }

}
