/*
 * Static helpers the UI tests share to drive the player from the test thread. They build the frame
 * on the event thread and reach its panel by reflection, run code on the event thread and bring
 * back its result or exception, and poll conditions with time limits. They also read the frame
 * number from the frame label and dispatch made-up mouse and key events. A call that opens a modal
 * dialog is queued with later; dialogWith then polls the open windows for it, and answer or choose
 * fill it in and close it.
 */
package com.huawei.kinescope.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.kinescope.RepFiles;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the player as KinFramePlay.main joins it, under Xvfb.
 */
final class PlayerHarness {

    private PlayerHarness() {
    }

    /** A condition to wait for. */
    interface Check {
        boolean ok() throws Exception;
    }

    static KinFramePlay startFrame() throws Exception {
        // A one-slot array carries the frame out of the anonymous Runnable. invokeAndWait returns
        // only once the frame is built.
        final KinFramePlay[] frame = new KinFramePlay[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame[0] = new KinFramePlay();
            }
        });
        return frame[0];
    }

    static MainPanel mainPanel(KinFramePlay frame) throws Exception {
        // The panel is a private field of the frame, so it is read by reflection.
        Field f = KinFramePlay.class.getDeclaredField("mainPanel");
        f.setAccessible(true);
        return (MainPanel) f.get(frame);
    }

    static void waitFor(String what, long millis, Check check) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The condition is tested before the deadline, so one that already holds passes at once.
        // The test fails only once a false check is seen after the deadline, polling every 20 ms.
        while (!check.ok()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static <T> T onEdt(final Callable<T> call) throws Exception {
        final Object[] result = new Object[1];
        final Exception[] failure = new Exception[1];
        // invokeAndWait must not be called on the event thread itself. An exception from call is
        // carried back and rethrown on the caller's thread. An Error such as a failed assert
        // inside call reaches the caller wrapped in InvocationTargetException.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result[0] = call.call();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        // An unchecked cast: a wrong T shows up as a ClassCastException where the caller uses the
        // result.
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    /** Runs on the event thread without waiting, for calls that open modal dialogs. */
    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** @return the frame number of the frame label, 0 when blank */
    static int frame(MainPanel mp) {
        String text = mp.getSouthPanel().getFrameLib().getText();
        int colon = text.indexOf(':');
        int slash = text.indexOf('/');
        // The number is read between the first ':' and the first '/'. For example, text ending
        // ":12/400" gives 12. A label missing either sign gives 0, and a non-number between them
        // throws NumberFormatException.
        return colon < 0 || slash < 0 ? 0 : Integer.parseInt(text.substring(colon + 1, slash));
    }

    static void waitForFrame(final MainPanel mp, final int frame) throws Exception {
        waitFor("frame " + frame, 8000, new Check() {
            public boolean ok() {
                // Needs exact equality and waits up to 8 seconds.
                return frame(mp) == frame;
            }
        });
    }

    /** Asserts that the shown frame moves on. */
    static void assertPlays(final MainPanel mp) throws Exception {
        final int from = frame(mp);
        waitFor("playback to go on", 4000, new Check() {
            public boolean ok() {
                // A blank label reads as 0 and does not count as progress, so a stopped player
                // with a cleared label still fails.
                return frame(mp) != from && frame(mp) != 0;
            }
        });
    }

    /** Pauses or resumes and returns the frame shown once the player has settled. */
    static int toggle(MainPanel mp) throws Exception {
        mp.playAndStop();
        // The 300 ms let the player settle so the frame read is the one it stopped or resumed on.
        Thread.sleep(300);
        return frame(mp);
    }

    /** Asserts that the shown frame holds for half a second. */
    static void assertHolds(MainPanel mp) throws Exception {
        // The first 250 ms let a pause land before the frame is recorded and compared 500 ms
        // later.
        Thread.sleep(250);
        int at = frame(mp);
        Thread.sleep(500);
        assertTrue("frame held at " + at, frame(mp) == at);
    }

    /** @return the colour on screen at the centre of the picture */
    static Color pictureColour(final MainPanel mp) throws Exception {
        // The pause lets the picture repaint. Robot reads the real screen at the centre x and a
        // quarter of the height, so the window must be showing and uncovered there.
        Thread.sleep(300);
        Point p = onEdt(new Callable<Point>() {
            public Point call() {
                Component view = mp.getKinescopeImagePanel().getImagePanel();
                Point at = view.getLocationOnScreen();
                at.translate(view.getWidth() / 2, view.getHeight() / 4);
                return at;
            }
        });
        return new Robot().getPixelColor(p.x, p.y);
    }

    /** Pauses on frames that are no I-frame (one in five is) and asserts each shows its colour. */
    static void assertXorFramesInColour(final MainPanel mp, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            waitFor("a frame that is no I-frame", 8000, new Check() {
                public boolean ok() {
                    // Frames 1, 6, 11 and so on give 1 modulo 5 and are skipped; frame 7, for
                    // example, is accepted.
                    return frame(mp) > 1 && frame(mp) % 5 != 1;
                }
            });
            int at = toggle(mp);
            assertEquals("frame " + at, RepFiles.rgb(RepFiles.colour(at)), pictureColour(mp));
            toggle(mp);
        }
    }

    static void mouse(final Component c, final int id, final int x, final int y, final int clicks, final int button)
            throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                // The event is dispatched in the event-thread call, so listeners have run by the
                // time mouse returns. No modifier bits are set.
                c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, clicks, false, button));
                return null;
            }
        });
    }

    static void click(Component c) throws Exception {
        // A single left click at (1, 1), enough for listeners that act on MOUSE_CLICKED.
        mouse(c, MouseEvent.MOUSE_CLICKED, 1, 1, 1, MouseEvent.BUTTON1);
    }

    static void key(final Component c, final int code) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                // Only KEY_PRESSED is sent, with no typed or released event, so only pressed-key
                // listeners react.
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code,
                        KeyEvent.CHAR_UNDEFINED));
                return null;
            }
        });
    }

    /** @return the first component of a type inside a container */
    static <T> T find(Container root, Class<T> type) {
        // Depth-first, so a match directly in a container wins over anything deeper. Returns null
        // when nothing matches.
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** @return the showing dialog that holds a component of the type */
    static <T> T dialogWith(final Class<T> type) throws Exception {
        final Object[] found = new Object[1];
        waitFor("a dialog with " + type.getSimpleName(), 8000, new Check() {
            public boolean ok() throws Exception {
                // The windows are scanned on the event thread. Only showing JDialogs are searched,
                // and only their content panes.
                found[0] = onEdt(new Callable<Object>() {
                    public Object call() {
                        for (Window w : Window.getWindows()) {
                            if (w instanceof JDialog && w.isShowing()) {
                                T t = find(((JDialog) w).getContentPane(), type);
                                if (t != null) {
                                    return t;
                                }
                            }
                        }
                        return null;
                    }
                });
                return found[0] != null;
            }
        });
        return type.cast(found[0]);
    }

    /** Answers the showing option pane and returns its message. */
    static String answer(final Object value) throws Exception {
        final JOptionPane pane = dialogWith(JOptionPane.class);
        return onEdt(new Callable<String>() {
            public String call() {
                String message = String.valueOf(pane.getMessage());
                // Setting the value closes the pane's dialog and returns the chosen option to the
                // code that opened it. The message is read first, through String.valueOf, so a
                // non-string message still comes back as text.
                pane.setValue(value);
                return message;
            }
        });
    }

    /** Picks a file in the showing file chooser. */
    static void choose(final File file) throws Exception {
        final JFileChooser chooser = dialogWith(JFileChooser.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                // approveSelection closes the chooser as if Open or Save had been pressed, with
                // this file selected.
                chooser.setSelectedFiles(new File[] {file});
                chooser.approveSelection();
                return null;
            }
        });
    }

    static void close(final KinFramePlay frame) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                // A frame already closed, for example by the title bar's close action, is skipped.
                if (frame.isDisplayable()) {
                    frame.destroy();
                }
                return null;
            }
        });
    }
}
