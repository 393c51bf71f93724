package com.talbevel.run;

import java.io.File;

/**
 * Starts the server replacement (stubs/server) once per test JVM, as its own process on this machine;
 * it stops when the JVM exits (its standard input closes). The code's host names reach it through the
 * hosts file and trust store that surefire's argLine names.
 */
public final class StubServerProcess {

    private static Process process;

    private StubServerProcess() {
    }

    public static synchronized void start() throws Exception {
        if (process != null) {
            return;
        }
        File state = new File("target/stub-server");
        File ready = new File(state, "ready");
        ready.delete();
        state.mkdirs();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder builder = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "-Dstub.stopOnStdinClose=true", "server.StubServer", System.getProperty("stub.data", "stubs/server/data.json"), state.getPath());
        builder.redirectOutput(new File(state, "server.log"));
        builder.redirectErrorStream(true);
        long end = System.currentTimeMillis() + 60000;
        process = builder.start();
        while (!ready.exists()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("server replacement did not start, see target/stub-server/server.log");
            }
            if (!process.isAlive()) {
                // the previous test class's server may still be giving its ports back
                Thread.sleep(500);
                process = builder.start();
            }
            Thread.sleep(100);
        }
    }
}
