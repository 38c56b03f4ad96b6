/*
 * Stand-in for the Android host: Robolectric launches the app's activity as a device does, with
 * the stand-in game server serving an alert, then prints the files the app wrote and what the
 * game server received. Start: JAVA_HOME=/usr/lib/jvm/temurin-25-jdk-amd64 mvn -B test -Dtest=AppHost
 */
package com.galvozo.spanishcivilwar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    // Creates, resumes and pauses MainActivity; its tasks run to their end during the launch
    public static MainActivity launch() {
        // AsyncTasks run inline on the calling thread, unlike a device's background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Robolectric.buildActivity(MainActivity.class).setup().pause().get();
    }

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start();
        server.alertVersion = "1";
        server.alertText = "Welcome to the front";
        MainActivity activity = launch();
        System.out.println("package: " + activity.getPackageName());
        for (File file : activity.getFilesDir().listFiles()) {
            System.out.println(file.getName() + ": " + new String(Files.readAllBytes(file.toPath())));
        }
        System.out.println("game server received: " + server.requests + ", hall-of-fame records: " + server.encryptions);
        server.stop();
    }
}
