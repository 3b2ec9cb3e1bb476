/*
 * Reads a JSON job description from the file named by the first argument, then shows a small
 * borderless progress window while a background worker runs on that data. main parses the first
 * array element's primary_info into static fields before calling launch. JavaFX then creates its
 * own instance and calls start, which reads those same static fields. start picks one of two
 * workers from the desktop_automation flag, binds the progress bar and message label to it, runs
 * it on a separate thread and closes the window when it succeeds.
 */
package com.brirelor;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

import org.json.JSONArray;
import org.json.JSONObject;

public class Main extends Application {


    /**
     * Holds the raw input text. It is static because the instance running start is created by
     * JavaFX, not by main, so instance fields set in main would not reach it.
     */
    private static String finaldata;
    /**
     * These names are for display only; optString makes each one an empty string when its key is
     * absent.
     */
    private static String testCaseName;
    private static String projectName;
    private static String testsetName;

    private FileInfo scriptGenerate;
    private DesktopAutomationFileInfo desktopAutomationscript;
    /**
     * optBoolean yields false when desktop_automation is missing, so the FileInfo branch is the
     * default.
     */
    private static boolean isDesktopAutomation = false;


    @Override
    public void start(Stage primaryStage) {

        synchronized (this) {
            // The bar starts at zero and is bound to the worker's progress further down, after
            // which it cannot be set directly.
            ProgressBar progressBar = new ProgressBar(0);
            progressBar.setMinWidth(200);
            progressBar.setMinHeight(3);
            progressBar.setMaxHeight(20);
            progressBar.setProgress(0);


            Label testCaseLabel = new Label();
            testCaseLabel.setMinWidth(200);
            testCaseLabel.setAlignment(Pos.TOP_LEFT);
            testCaseLabel.setPadding(new Insets(5));
            testCaseLabel.setTextFill(Color.WHITE);

            Label projectNameLabel = new Label();
            projectNameLabel.setMinWidth(200);
            projectNameLabel.setAlignment(Pos.TOP_LEFT);
            projectNameLabel.setPadding(new Insets(5));
            projectNameLabel.setTextFill(Color.WHITE);

            // The test set takes precedence when it has real text. Absent, empty or literal "null"
            // values fall back to the test case name. For example, testset_name "smoke" is shown
            // as "Testset Name  :  SMOKE".
            if (testsetName == null || testsetName.equalsIgnoreCase("null") || testsetName.isEmpty()) {
                testCaseLabel.setText("Testcase Name  :  " + testCaseName);
                projectNameLabel.setText("Project Name     :  " + projectName);
            } else {
                testCaseLabel.setText("Testset Name  :  " + testsetName);
                projectNameLabel.setText("Project Name  :  " + projectName);
            }


            Label statusLabel = new Label();
            statusLabel.setMinWidth(200);
            statusLabel.setAlignment(Pos.TOP_LEFT);
            statusLabel.setPadding(new Insets(5));
            statusLabel.setTextFill(Color.WHITE);


            // Its text is bound to the worker's message, so it shows whatever status the worker
            // last published.
            Label textLabel = new Label();
            textLabel.setMinWidth(200);
            textLabel.setAlignment(Pos.TOP_LEFT);
            textLabel.setPadding(new Insets(5));
            textLabel.setTextFill(Color.WHITE);

            // Both branches wire things up the same way: bind progress and message, close on
            // success, start the thread. Only the worker class differs.
            if (isDesktopAutomation) {
                desktopAutomationscript = new DesktopAutomationFileInfo(finaldata);
                progressBar.progressProperty().unbind();
                progressBar.progressProperty().bind(desktopAutomationscript.progressProperty());
                textLabel.textProperty().unbind();
                textLabel.textProperty().bind(desktopAutomationscript.messageProperty());
                // Only the SUCCEEDED state is handled, so after a failure or cancellation the
                // window stays open with the last message showing.
                desktopAutomationscript.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler<WorkerStateEvent>() {
                    @Override
                    public void handle(WorkerStateEvent t) {
                        statusLabel.textProperty().unbind();
                        textLabel.textProperty().unbind();
                        try {
                            primaryStage.close();
                        } catch (Exception ignored) {
                        }
                    }
                });
                // Running the worker on its own thread keeps the JavaFX application thread free to
                // repaint the bound progress bar and label.
                new Thread(desktopAutomationscript).start();
            }  else {
                scriptGenerate = new FileInfo(finaldata);
                progressBar.progressProperty().unbind();
                progressBar.progressProperty().bind(scriptGenerate.progressProperty());
                textLabel.textProperty().unbind();
                textLabel.textProperty().bind(scriptGenerate.messageProperty());
                scriptGenerate.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler<WorkerStateEvent>() {
                    @Override
                    public void handle(WorkerStateEvent t) {
                        statusLabel.textProperty().unbind();
                        textLabel.textProperty().unbind();
                        try {
                            primaryStage.close();
                        } catch (Exception ignored) {
                        }
                    }
                });
                new Thread(scriptGenerate).start();
            }

                Group root = new Group();
                VBox vbox = new VBox();
                HBox hbox = new HBox();
                vbox.setStyle("-fx-control-inner-background: #5F9EA0;\r\n");
                hbox.getChildren().addAll(testCaseLabel);
                vbox.getChildren().addAll(projectNameLabel, testCaseLabel, textLabel, progressBar);
                // The Group only satisfies the constructor. setRoot below makes vbox the real root.
                Scene scene = new Scene(root, 500, 180, Color.TRANSPARENT);
                scene.setFill(Color.TRANSPARENT);

                // The scene was created at 500 by 180 with a transparent fill, and swapping in
                // vbox as root keeps those settings.
                scene.setRoot(vbox);
                // The leading slash resolves the stylesheet from the classpath root.
                vbox.getStylesheets().add("/images/background.css");
                primaryStage.setScene(scene);
                primaryStage.setTitle("QualityFusion");
                primaryStage.initStyle(StageStyle.TRANSPARENT);
                primaryStage.initStyle(StageStyle.UNDECORATED);
                primaryStage.show();

                // This fires only on an external close request, such as a window-manager close.
                // The primaryStage.close() calls above do not trigger it, and the platform then
                // exits because its last window has closed.
                primaryStage.setOnCloseRequest(new EventHandler<WindowEvent>() {

                    @Override
                    public void handle(WindowEvent event) {
                        Platform.exit();


                        System.out.println("closed");
                    }

                });

        }
    }


    /**
     * args[0] must name a readable file; with no arguments the array access throws before anything
     * else runs.
     */
    public static void main(String[] args) throws Exception {

        // Read the whole JSON input file given as the first argument
        InputStream is = new FileInputStream(args[0]);
        BufferedReader buf = new BufferedReader(new InputStreamReader(is));

        String line = buf.readLine();
        StringBuilder sb = new StringBuilder();

        // Each line gets a "\n" appended, so line breaks in the buffered text are normalised to
        // newlines.
        while (line != null) {
            sb.append(line).append("\n");
            line = buf.readLine();
        }
        buf.close();

        finaldata = sb.toString();
        System.out.println(finaldata);

        // The file must hold a JSON array whose first element has a primary_info object. Otherwise
        // org.json throws a JSONException and the window never opens.
        JSONArray array = new JSONArray(finaldata);
        JSONObject jsonObject = array.getJSONObject(0);
        JSONObject primaryInfoObj=jsonObject.getJSONObject("primary_info");
        testCaseName=primaryInfoObj.optString("testcase_name");
        isDesktopAutomation= primaryInfoObj.optBoolean("desktop_automation");
        projectName=primaryInfoObj.optString("project_name");
        testsetName=(primaryInfoObj.optString("testset_name")==null ? "" :primaryInfoObj.optString("testset_name").toUpperCase());

        // launch blocks until the JavaFX platform exits. The text passed here becomes an
        // application parameter, but start reads the static field instead.
        Application.launch(finaldata);
    }
}
