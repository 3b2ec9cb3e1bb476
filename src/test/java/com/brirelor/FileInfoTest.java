/*
 * Runs FileInfo and DesktopAutomationFileInfo end to end on JSON built from a login test case with
 * two datasets, then checks the files they write under AUTOMATION_PROJECT_HOME. Each test starts
 * from an emptied project that has only the folders for sources and config files. The tests check
 * the page and test classes, the properties, the TestNG suite, the rule for keeping an edited test
 * class, folders for sub modules and the check placed around optional elements.
 */
package com.brirelor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.concurrent.Task;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the tasks as Main does, into the folder that AUTOMATION_PROJECT_HOME names (set by the build). */
class FileInfoTest {

    /**
     * Read when the class loads: if the variable is unset, Paths.get(null) throws and no test
     * runs.
     */
    private static final Path ROOT = Paths.get(System.getenv("AUTOMATION_PROJECT_HOME"));
    /**
     * The expected output folder: project "Shop App" and module "Login" become the lowercase names
     * shopapp and login.
     */
    private static final Path MOBILE = ROOT.resolve("src/test/java/mobile/shopapp/login");

    @BeforeAll
    static void startToolkit() {
        // The JavaFX toolkit must be running because the task posts its message and progress
        // through it, and runLater needs it too. It is started only once, since a second startup
        // throws.
        Platform.startup(() -> { });
    }

    @BeforeEach
    void emptyAutomationProject() throws Exception {
        if (Files.exists(ROOT)) {
            try (Stream<Path> paths = Files.walk(ROOT)) {
                // Reverse order visits children before their parents, so each folder is already
                // empty when it is deleted.
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        Files.createDirectories(ROOT.resolve("src/test/java"));
        Files.createDirectories(ROOT.resolve("ConfigFiles"));
    }

    /**
     * Builds one test case with the datasets admin/secret and guest/guest. Its keys are snake_case
     * to match the Gson naming policy.
     */
    private static String testCase(String name, String testset, String subModule, boolean overwrite, boolean optional) {
        return """
            {"primary_info": {"project_name": "Shop App", "module_name": "Login", "sub_module_name": "%s",
               "testcase_name": "%s", "testset_name": "%s", "testcase_overwrite": %b},
             "datasets_of_testcase": [%s, %s]}"""
            .formatted(subModule, name, testset, overwrite, dataset("admin", "secret", optional), dataset("guest", "guest", optional));
    }

    /**
     * The four elements are two inputs, a clicked button whose name "1 Entrée" has a digit, a
     * space and an accent, and a label whose optional flag comes from the argument.
     */
    private static String dataset(String user, String password, boolean optional) {
        return """
            {"dataset_name": "%s", "screens": [{"screen_id": 1, "name": "login screen", "screen_elements": [
              {"field_name": "user name", "field_type": "InputText", "field_value": "%s", "selected_xpath": "//input[@id='u']", "tag_field_name": "EditText"},
              {"field_name": "password", "field_type": "InputText", "field_value": "%s", "selected_xpath": "//input[@id='p']", "tag_field_name": "EditText"},
              {"field_name": "1 Entrée", "field_type": "Button", "selected_xpath": "//button", "is_selected": true, "tag_field_name": "Button", "click": true},
              {"field_name": "Welcome", "field_type": "Label", "selected_xpath": "//label", "is_selected": true, "tag_field_name": "TextView", "is_optional_element": %b}]}]}"""
            .formatted(user, user, password, optional);
    }

    private static void run(Task<Void> task) throws Exception {
        new Thread(task).start();
        // get waits up to 30 seconds and rethrows a failure inside the task as an
        // ExecutionException, so a failing generation fails the test.
        task.get(30, TimeUnit.SECONDS);
    }

    private static String read(Path path) throws Exception {
        return Files.readString(path, StandardCharsets.UTF_8);
    }

    private static Properties properties(String name) throws Exception {
        Properties properties = new Properties();
        // Read as UTF-8 so that "Entrée" survives; Properties.load with a raw stream would read
        // ISO-8859-1.
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(ROOT.resolve("ConfigFiles/" + name).toFile()), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    /** Every page method that the test class calls is declared by its page class. */
    private static void assertCallsDeclared(String testClass, String pageClass) {
        // (?U) lets \w match accented letters, so method names built from "Entrée" are captured
        // whole.
        Matcher call = Pattern.compile("(?U)objLoginScreen\\.(\\w+)\\(").matcher(testClass);
        int calls = 0;
        while (call.find()) {
            calls++;
            // (?s) lets .* span lines, so the declaration may stand anywhere in the page class.
            assertTrue(pageClass.matches("(?s).*public \\w+ " + call.group(1) + "\\(.*"), call.group(1));
        }
        // Four elements per screen give four calls.
        assertEquals(4, calls);
    }

    @Test
    void testCaseWritesPageClassTestClassPropertiesAndSuite() throws Exception {
        run(new FileInfo("[" + testCase("valid login", "", "", true, false) + "]"));

        String pageClass = read(MOBILE.resolve("mobilepageclasses/LoginScreen.java"));
        String testClass = read(MOBILE.resolve("mobiletestclasses/ValidLogin.java"));
        assertTrue(pageClass.startsWith("package mobile.shopapp.login.mobilepageclasses;"));
        assertTrue(testClass.contains("public class ValidLogin extends MobileBase"));
        assertTrue(testClass.contains("loadPropertyFile(\"validlogin.properties\")"));
        assertCallsDeclared(testClass, pageClass);

        Properties properties = properties("validlogin.properties");
        // Keys are expected as the field name with non-identifier characters removed, then the
        // dataset number, then the screen number: "Password21" is dataset 2, screen 1.
        assertEquals("2", properties.getProperty("datasetsLength"));
        assertEquals("guest", properties.getProperty("dataset2"));
        assertEquals("secret", properties.getProperty("Password11"));
        assertEquals("guest", properties.getProperty("Password21"));
        // The space is removed but the accent stays, because \p{L} keeps every letter.
        assertEquals("1 Entrée", properties.getProperty("1Entrée11"));
        assertTrue(properties.getProperty("PrimaryInfo").contains("\"testcaseName\":\"valid login\""));

        // A case without a test set is added to testng.xml.
        assertTrue(read(ROOT.resolve("testng.xml")).contains("<class name=\"mobile.shopapp.login.mobiletestclasses.ValidLogin\" />"));
    }

    @Test
    void testSetWritesEveryTestCaseAndNoSuite() throws Exception {
        FileInfo task = new FileInfo("[" + testCase("valid login", "smoke", "", true, false) + ", "
            + testCase("guest login", "smoke", "", true, false) + "]");
        run(task);
        CompletableFuture<String> shown = new CompletableFuture<>();
        // Task state can be read only on the FX thread. This runLater is queued after the task's
        // last posted updates, so it sees their final values.
        Platform.runLater(() -> shown.complete(task.getProgress() + " " + task.getMessage()));
        // Two of two cases gives progress 1.0, and the message names the last case.
        assertEquals("1.0 Generating guest login", shown.get(30, TimeUnit.SECONDS));

        assertCallsDeclared(read(MOBILE.resolve("mobiletestclasses/ValidLogin.java")), read(MOBILE.resolve("mobilepageclasses/LoginScreen.java")));
        assertTrue(read(MOBILE.resolve("mobiletestclasses/GuestLogin.java")).contains("public class GuestLogin extends MobileBase"));
        assertEquals("guest", properties("guestlogin.properties").getProperty("UserName21"));
        // Cases in a test set produce no suite file.
        assertFalse(Files.exists(ROOT.resolve("testng.xml")));
    }

    @Test
    void desktopAutomationInputIsGenerated() throws Exception {
        run(new DesktopAutomationFileInfo("[" + testCase("valid login", "", "", true, false) + "]"));

        assertCallsDeclared(read(MOBILE.resolve("mobiletestclasses/ValidLogin.java")), read(MOBILE.resolve("mobilepageclasses/LoginScreen.java")));
        assertEquals("admin", properties("validlogin.properties").getProperty("UserName11"));
        assertTrue(Files.exists(ROOT.resolve("testng.xml")));
    }

    @Test
    void existingTestClassIsKeptUnlessOverwriteIsSet() throws Exception {
        Path testClass = MOBILE.resolve("mobiletestclasses/ValidLogin.java");
        run(new FileInfo("[" + testCase("valid login", "", "", true, false) + "]"));
        // Stands in for a user's edit of the generated test class.
        Files.writeString(testClass, "edited by hand");

        // With overwrite off, the existing test class is left untouched.
        run(new FileInfo("[" + testCase("valid login", "", "", false, false) + "]"));
        assertEquals("edited by hand", read(testClass));

        run(new FileInfo("[" + testCase("valid login", "", "", true, false) + "]"));
        assertTrue(read(testClass).contains("public class ValidLogin"));
    }

    @Test
    void subModuleAddsItsFolderAndPackage() throws Exception {
        // "Social Sign-In" is expected as the folder socialsignin: the space and hyphen are
        // removed and the name is lowercased.
        run(new FileInfo("[" + testCase("valid login", "", "Social Sign-In", true, false) + "]"));

        Path subModule = MOBILE.resolve("socialsignin");
        assertTrue(read(subModule.resolve("mobilepageclasses/LoginScreen.java")).startsWith("package mobile.shopapp.login.socialsignin.mobilepageclasses;"));
        String testClass = read(subModule.resolve("mobiletestclasses/ValidLogin.java"));
        assertTrue(testClass.startsWith("package mobile.shopapp.login.socialsignin.mobiletestclasses;"));
        assertTrue(testClass.contains("import mobile.shopapp.login.socialsignin.mobilepageclasses.LoginScreen;"));
        assertTrue(read(ROOT.resolve("testng.xml")).contains("mobile.shopapp.login.socialsignin.mobiletestclasses.ValidLogin"));
    }

    @Test
    void optionalElementIsWrappedInItsCheck() throws Exception {
        run(new FileInfo("[" + testCase("valid login", "", "", true, true) + "]"));

        String pageClass = read(MOBILE.resolve("mobilepageclasses/LoginScreen.java"));
        // Only the optional label passes true to findElement and is followed by the skip check;
        // the button passes false.
        assertTrue(pageClass.contains("findElement(\"//label\", true, false);\n\t\tif(skipifElementisNotDisplayed()) {"));
        assertTrue(pageClass.contains("findElement(\"//button\", false, false);"));
        String testClass = read(MOBILE.resolve("mobiletestclasses/ValidLogin.java"));
        assertTrue(testClass.matches("(?s).*TextViewWelcome\\(\\);\\s*if\\(skipifElementisNotDisplayed\\(\\)\\) \\{\\s*if\\(text4.*"));
    }
}
