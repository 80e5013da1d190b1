package com.huawei.kinescope.ui;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JFrame;

/**
 * Does the applet host's part: the page's parameters, init and start on a KinAppletPlay in a frame.
 */
@SuppressWarnings("deprecation")
final class AppletHost implements AppletStub {

    private final Map<String, String> params = new HashMap<String, String>();
    KinAppletPlay applet;
    JFrame frame;
    /** The thread that runs start. */
    Thread starting;

    AppletHost(String... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
    }

    /** Builds the applet in a frame, runs init, then start on a thread of its own, as a host does. */
    AppletHost start() throws Exception {
        PlayerHarness.onEdt(new Callable<Object>() {
            public Object call() {
                frame = new JFrame("applet host");
                applet = new KinAppletPlay();
                applet.setStub(AppletHost.this);
                frame.getContentPane().add(applet);
                frame.setSize(820, 680);
                frame.setVisible(true);
                applet.init();
                return null;
            }
        });
        starting = new Thread(new Runnable() {
            public void run() {
                applet.start();
            }
        }, "applet start");
        starting.start();
        return this;
    }

    /** @return the applet's MainPanel once start has built it, or null */
    MainPanel mainPanel() {
        return PlayerHarness.find(applet.getContentPane(), MainPanel.class);
    }

    void stop() throws Exception {
        PlayerHarness.onEdt(new Callable<Object>() {
            public Object call() {
                applet.destroy();
                frame.dispose();
                return null;
            }
        });
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return null;
    }

    public URL getCodeBase() {
        return null;
    }

    public String getParameter(String name) {
        return params.get(name);
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }

    /** Copies System.out so that a test can read the lines the stand-in server prints. */
    static final class Console extends OutputStream {
        private final PrintStream original = System.out;
        private final ByteArrayOutputStream seen = new ByteArrayOutputStream();

        Console() {
            System.setOut(new PrintStream(this, true));
        }

        public synchronized void write(int b) {
            original.write(b);
            seen.write(b);
        }

        synchronized String text() {
            return seen.toString();
        }

        synchronized void clear() {
            seen.reset();
        }

        void restore() {
            System.setOut(original);
        }
    }
}
