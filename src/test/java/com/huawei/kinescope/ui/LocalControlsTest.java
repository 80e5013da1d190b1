/*
 * Exercises the window player's controls while a generated .rep file plays: pause and resume from
 * several inputs, the speed ladder, slider and typed seeks, restart and loop, full screen, screen
 * capture, server registration and the custom title bar. Every test gets a new frame from the
 * harness, and the frame is destroyed afterwards. Most tests first call play, which writes a file
 * into the per-test folder, hands its path to setReplayAppThread on the event thread and waits for
 * frame 2, so the controls act on a running player. Playback runs off the event thread, so results
 * are read back by polling the frame label and the player state with time limits.
 */
package com.huawei.kinescope.ui;

import static com.huawei.kinescope.ui.PlayerHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.kinescope.RepFiles;
import com.huawei.kinescope.resource.RepResource;
import com.huawei.kinescope.util.Base;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JSlider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The window player's controls while a file plays.
 */
public class LocalControlsTest {

    /**
     * Each test gets its own folder, removed afterwards, so the same file names such as a.rep can
     * be reused in every test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private KinFramePlay frame;
    private MainPanel mp;

    @Before
    public void open() throws Exception {
        // startFrame builds the frame on the event thread, and mainPanel reads the panel from the
        // frame's private field by reflection.
        frame = startFrame();
        mp = mainPanel(frame);
    }

    @After
    public void closeFrame() throws Exception {
        // close only destroys a frame that is still displayable, so the title-bar test, which
        // closes the frame itself, does not fail here.
        close(frame);
    }

    private String play(String name, int frames) throws Exception {
        // The third argument is the compression, which LocalPlaybackTest's rep helper names; 0 is
        // used here. The canonical path is returned so it can be compared as a string with
        // getPath.
        final String path = RepFiles.write(dir.newFile(name), frames, 0, 5, 160, 120, false).getCanonicalPath();
        onEdt(new Callable<Object>() {
            public Object call() {
                return mp.setReplayAppThread(path, 0, 0, false);
            }
        });
        // Reaching frame 2 shows the player has started advancing before any control is touched.
        waitForFrame(mp, 2);
        return path;
    }

    private void waitStopped(final boolean stopped) throws Exception {
        // The message names what was awaited, and the wait lasts up to 3 seconds.
        waitFor(stopped ? "a pause" : "playback", 3000, new Check() {
            public boolean ok() {
                return mp.getKinescopeState().isStop() == stopped;
            }
        });
    }

    @Test
    public void pauseAndResumeFromButtonKeysPictureAndPopup() throws Exception {
        play("a.rep", 200);
        ToolPanel tool = mp.getSouthPanel();
        click(tool.getPlayButton());
        waitStopped(true);
        assertTrue(mp.getKinescopeImagePanel().getSb().isVisible());
        assertHolds(mp);
        click(tool.getPlayButton());
        assertPlays(mp);
        assertFalse(mp.getKinescopeImagePanel().getSb().isVisible());

        // Space pauses and Enter resumes, both sent as a single KEY_PRESSED to the panel.
        key(mp, KeyEvent.VK_SPACE);
        waitStopped(true);
        assertHolds(mp);
        key(mp, KeyEvent.VK_ENTER);
        assertPlays(mp);

        // A single left press on the picture pauses; clicking the Sb component shown over the
        // picture resumes.
        mouse(mp.getKinescopeImagePanel(), MouseEvent.MOUSE_PRESSED, 20, 20, 1, MouseEvent.BUTTON1);
        waitStopped(true);
        assertHolds(mp);
        onEdt(new Callable<Object>() {
            public Object call() {
                mp.getKinescopeImagePanel().getSb().doClick();
                return null;
            }
        });
        assertPlays(mp);

        // The popup's stop item toggles, so the same doClick first pauses and then resumes.
        mp.getKinPopupMenu().getStopMenu().doClick();
        waitStopped(true);
        assertHolds(mp);
        mp.getKinPopupMenu().getStopMenu().doClick();
        assertPlays(mp);
    }

    @Test
    public void speedButtonsWalkTheLadderButNotWhilePaused() throws Exception {
        play("a.rep", 400);
        ToolPanel tool = mp.getSouthPanel();
        // The speed flag starts at 1 and each slow click doubles it up to 4, where it stays: 1 to
        // 2, 2 to 4, then 4 again.
        float[] slower = {2f, 4f, 4f};
        for (float flag : slower) {
            click(tool.getSlowButton());
            assertEquals(flag, mp.getKinescopeState().getSpeedFlag(), 0f);
        }
        // The label shows the inverse of the flag, so a flag of 4 reads REP_SPEED_X followed by
        // 0.25.
        assertEquals(RepResource.REP_SPEED_X + 0.25f, tool.getSpeedMegLib().getText());
        assertTrue(mp.getKinPopupMenu().getSpeedDown_4_Menu().isSelected());
        // Faster clicks halve the flag from 4 down to 0.25 and then stop there, which the label
        // shows as 4.0.
        float[] faster = {2f, 1f, 0.5f, 0.25f, 0.25f};
        for (float flag : faster) {
            click(tool.getSpeedButton());
            assertEquals(flag, mp.getKinescopeState().getSpeedFlag(), 0f);
        }
        assertEquals(RepResource.REP_SPEED_X + 4.0f, tool.getSpeedMegLib().getText());
        assertTrue(mp.getKinPopupMenu().getSpeedUp_4_Menu().isSelected());
        // After the pause, a slow click leaves the flag at 0.25, because the speed buttons do
        // nothing while stopped.
        toggle(mp);
        click(tool.getSlowButton());
        assertEquals(0.25f, mp.getKinescopeState().getSpeedFlag(), 0f);
    }

    /** @return x of the frame on the slider */
    private int sliderX(int frameAsked) {
        // The frame is scaled in float, then rounded to the nearest pixel. For example, a
        // 320-pixel slider on a 400-frame file puts frame 250 at 250 * 320 / 400 = 200.
        return Math.round((float) frameAsked * mp.getSouthPanel().getMenuSlider().getWidth() / mp.getTotFrame());
    }

    private void assertSeeksTo(final int asked) throws Exception {
        // Waits for an exact match, so a seek that lands near the frame but not on it fails after
        // 3 seconds.
        waitFor("the frame asked", 3000, new Check() {
            public boolean ok() {
                return frame(mp) == asked;
            }
        });
    }

    @Test
    public void sliderPressAndDragSeekBothWays() throws Exception {
        play("a.rep", 400);
        // At a quarter of the speed, a seek that lands short can't play on to the frame in time.
        click(mp.getSouthPanel().getSlowButton());
        // Two slow clicks take the flag from 1 to 4.
        click(mp.getSouthPanel().getSlowButton());
        JSlider slider = mp.getSouthPanel().getMenuSlider();
        mouse(slider, MouseEvent.MOUSE_PRESSED, sliderX(300), 5, 1, MouseEvent.BUTTON1);
        assertSeeksTo(300);
        assertFalse(mp.getKinescopeState().isStop());
        toggle(mp);
        int x = sliderX(250);
        // A drag with a click count of 0, followed by a release at the same x, ends the way a real
        // drag does. The player, paused just before, seeks to 250 and then plays on.
        mouse(slider, MouseEvent.MOUSE_DRAGGED, x, 5, 0, MouseEvent.BUTTON1);
        mouse(slider, MouseEvent.MOUSE_RELEASED, x, 5, 1, MouseEvent.BUTTON1);
        assertSeeksTo(250);
        assertPlays(mp);
    }

    private void gotoFrame(String typed) throws Exception {
        // The text is set from the test thread; only the button click is queued.
        mp.getSouthPanel().getGotoTxt().setText(typed);
        // The click goes through later because bad input opens a modal message, which would block
        // a waiting call.
        later(new Runnable() {
            public void run() {
                mp.getSouthPanel().getGotoButton().doClick();
            }
        });
    }

    @Test
    public void gotoJumpsToTheTypedFrameAndRefusesBadNumbers() throws Exception {
        play("a.rep", 400);
        waitForFrame(mp, 30);
        toggle(mp);
        // Frame 0, frame 401 (one past the 400 frames) and an empty entry each bring up the input
        // error, and the player stays paused.
        for (String bad : new String[] {"0", "401", ""}) {
            gotoFrame(bad);
            assertEquals(RepResource.REP_INPUTDATAERROR_MESSAGE, answer(JOptionPane.OK_OPTION));
            assertTrue(mp.getKinescopeState().isStop());
        }
        gotoFrame("390");
        assertSeeksTo(390);
    }

    @Test
    public void playAgainRestartsAtFrameOneAndLoopGoesOnAtTheEnd() throws Exception {
        play("a.rep", 15);
        // One slow click sets the flag to 2, which leaves time to catch frame 6 of the 15.
        click(mp.getSouthPanel().getSlowButton());
        waitForFrame(mp, 6);
        onEdt(new Callable<Object>() {
            public Object call() {
                mp.getSouthPanel().getAgainPlayButton().doClick();
                return null;
            }
        });
        // Play-again rewinds to frame 1, stays stopped and resets the speed to the flag of 1 with
        // the REP_SPEED_1 label.
        waitForFrame(mp, 1);
        waitStopped(true);
        assertEquals(1f, mp.getKinescopeState().getSpeedFlag(), 0f);
        assertEquals(RepResource.REP_SPEED_1, mp.getSouthPanel().getSpeedMegLib().getText());
        toggle(mp);
        assertPlays(mp);

        // The loop button also selects the popup's cycle item, so the two stay in step.
        click(mp.getSouthPanel().getLoopButton());
        assertTrue(mp.getKinPopupMenu().getCyclePlayMenu().isSelected());
        // Seeing frame 15 and then frame 2 without a stop shows that playback wrapped from the end
        // back to the start.
        waitForFrame(mp, 15);
        waitForFrame(mp, 2);
        assertFalse(mp.getKinescopeState().isStop());
        // Clicking the selected cycle item turns looping off, so the next pass reaches frame 15
        // and stops.
        mp.getKinPopupMenu().getCyclePlayMenu().doClick();
        assertFalse(mp.getKinescopeState().isCyclePlay());
        waitForFrame(mp, 15);
        waitStopped(true);
    }

    private void assertFullScreen(final boolean full) throws Exception {
        waitFor(full ? "full screen" : "the window", 3000, new Check() {
            public boolean ok() throws Exception {
                // All three views must agree: the state flag, the picture panel moved into the
                // showing full-screen window's content pane, and the main frame hidden only in
                // full screen. They are read together on the event thread so they come from one
                // moment.
                return onEdt(new Callable<Boolean>() {
                    public Boolean call() {
                        boolean inFull = mp.getFullScreen() != null && mp.getFullScreen().isShowing()
                                && mp.getKinescopeImagePanel().getParent() == mp.getFullScreen().getContentPane();
                        return mp.getKinescopeState().isFullScreen() == full && inFull == full
                                && frame.isShowing() != full;
                    }
                });
            }
        });
    }

    @Test
    public void fullScreenAndBackFromButtonPictureMenuAndEscape() throws Exception {
        play("a.rep", 400);
        // The button enters full screen, and a double press (click count 2) on the picture leaves
        // it while playback continues. The popup item enters again, and Escape sent to the
        // full-screen window leaves.
        click(mp.getSouthPanel().getFullScreenButton());
        assertFullScreen(true);
        mouse(mp.getKinescopeImagePanel(), MouseEvent.MOUSE_PRESSED, 20, 20, 2, MouseEvent.BUTTON1);
        assertFullScreen(false);
        assertPlays(mp);
        mp.getKinPopupMenu().getFullRepMenu().doClick();
        assertFullScreen(true);
        assertPlays(mp);
        key(mp.getFullScreen(), KeyEvent.VK_ESCAPE);
        assertFullScreen(false);
    }

    @Test
    public void escapeLeavesFullScreenEnteredWhilePaused() throws Exception {
        play("a.rep", 400);
        toggle(mp);
        click(mp.getSouthPanel().getFullScreenButton());
        assertFullScreen(true);
        Thread.sleep(300);
        // Robot sends a real key through the window system to whichever window has focus, unlike
        // key, which dispatches to a chosen component. This covers full screen entered while
        // paused.
        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_ESCAPE);
        robot.keyRelease(KeyEvent.VK_ESCAPE);
        assertFullScreen(false);
    }

    private void cut(File shot) throws Exception {
        // cutScreen opens a file chooser, so it is queued without waiting, and choose answers the
        // chooser from the test thread.
        later(new Runnable() {
            public void run() {
                mp.cutScreen();
            }
        });
        choose(shot);
    }

    @Test
    public void cutScreenSavesAJpegAndAsksBeforeReplacing() throws Exception {
        String playing = play("a.rep", 400);
        // toggle pauses and returns the frame shown, so the saved picture can be compared with
        // that frame's colour.
        int at = toggle(mp);
        // The name is chosen without an extension, and the picture is expected as shot.jpg.
        File shot = new File(dir.getRoot(), "shot");
        File jpg = new File(dir.getRoot(), "shot.jpg");
        cut(shot);
        waitFor("the picture", 3000, new Check() {
            public boolean ok() throws Exception {
                // Read only once the writer has put the end-of-image marker.
                byte[] b = jpg.exists() ? Files.readAllBytes(jpg.toPath()) : new byte[0];
                // The length check keeps the last two indexes in range while the file is still
                // empty or being written.
                return b.length > 2 && b[b.length - 2] == (byte) 0xff && b[b.length - 1] == (byte) 0xd9;
            }
        });
        BufferedImage saved = ImageIO.read(jpg);
        // The width matches the 160 passed to RepFiles.write.
        assertEquals(160, saved.getWidth());
        Color expected = RepFiles.rgb(RepFiles.colour(at));
        Color got = new Color(saved.getRGB(80, 30));
        // Each channel may differ by less than 12 to allow for JPEG loss. The point (80, 30) is
        // sampled.
        assertTrue(got + " for " + expected, Math.abs(got.getRed() - expected.getRed()) < 12
                && Math.abs(got.getGreen() - expected.getGreen()) < 12 && Math.abs(got.getBlue() - expected.getBlue()) < 12);
        // Saving a picture does not change the file being played.
        assertEquals(playing, mp.getPath());

        // A known modification time shows whether the next save rewrote the file.
        jpg.setLastModified(1000L);
        cut(jpg);
        // Choosing an existing file asks FILEEXIST; answering No must leave the time at 1000.
        assertEquals(RepResource.FILEEXIST, answer(JOptionPane.NO_OPTION));
        Thread.sleep(300);
        assertEquals(1000L, jpg.lastModified());
        cut(jpg);
        // Answering Yes replaces the file, so its time moves off 1000.
        answer(JOptionPane.YES_OPTION);
        waitFor("the replaced picture", 3000, new Check() {
            public boolean ok() {
                return jpg.lastModified() != 1000L && jpg.length() > 0;
            }
        });
    }

    /** Waits for the frame at a point: the window system reports a move a while after it is asked. */
    private void assertLocation(final Point at) throws Exception {
        waitFor("the frame at " + at, 3000, new Check() {
            public boolean ok() {
                return frame.getLocation().equals(at);
            }
        });
    }

    /** Opens the register dialog, fills it when a host is given and presses its button for that. */
    private void register(final String host, final String port) throws Exception {
        // done is set only once actionPerformed returns, which happens after the modal dialog
        // closes. That is why the call is queued with later and awaited at the end.
        final AtomicBoolean done = new AtomicBoolean();
        later(new Runnable() {
            public void run() {
                mp.loginAction().actionPerformed(null);
                done.set(true);
            }
        });
        final LoginPanel panel = dialogWith(LoginPanel.class);
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                // The two buttons are private fields read by reflection. Cancel is pressed when no
                // host is given, and OK otherwise.
                Field button = LoginPanel.class.getDeclaredField(host == null ? "btnCancel" : "btnOk");
                button.setAccessible(true);
                if (host != null) {
                    // txtHost and txtPort are reached directly, with no reflection.
                    panel.txtHost.setText(host);
                    panel.txtPort.setText(port);
                }
                ((JButton) button.get(panel)).doClick();
                return null;
            }
        });
        waitFor("the register dialog to close", 3000, new Check() {
            public boolean ok() {
                return done.get();
            }
        });
    }

    @Test
    public void registerTakesTheServerAndCancelKeepsIt() throws Exception {
        // OK stores the host and port, and the Cancel that follows must leave them as they were.
        register("127.0.0.1", "9300");
        register(null, null);
        assertEquals("127.0.0.1", mp.getIp());
        assertEquals("9300", mp.getPort());
    }

    @Test
    public void titleBarMinimizesMaximizesDragsAndCloses() throws Exception {
        play("a.rep", 400);
        final NorthPanel bar = mp.getNorthPanel();
        onEdt(new Callable<Object>() {
            public Object call() {
                // maxAction fills the screen width, within 10 pixels over, at (0, 0).
                bar.maxAction().actionPerformed(null);
                return null;
            }
        });
        int screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;
        assertTrue(frame.getWidth() + " wide", frame.getWidth() >= screen && frame.getWidth() < screen + 10);
        Point max = new Point(0, 0);
        // The restored 800 by 600 window is centred. For example, a screen 1920 wide gives x =
        // (1920 - 800) / 2 = 560.
        Point centred = new Point((Base.ScreenWidth - 800) / 2, (Base.ScreenHeight - 600) / 2);
        assertLocation(max);
        // A double click on the bar restores a window smaller than 850 by 650 and shows the
        // control dialog. The next double click maximises again.
        mouse(bar, MouseEvent.MOUSE_CLICKED, 50, 10, 2, MouseEvent.BUTTON1);
        assertTrue(frame.getSize() + " back", frame.getWidth() < 850 && frame.getHeight() < 650);
        assertTrue(mp.getKinControlDialog().isShowing());
        assertLocation(centred);
        mouse(bar, MouseEvent.MOUSE_CLICKED, 50, 10, 2, MouseEvent.BUTTON1);
        assertLocation(max);
        onEdt(new Callable<Object>() {
            public Object call() {
                bar.maxAction().actionPerformed(null);
                return null;
            }
        });
        assertLocation(centred);
        mouse(bar, MouseEvent.MOUSE_PRESSED, 100, 10, 1, MouseEvent.BUTTON1);
        mouse(bar, MouseEvent.MOUSE_DRAGGED, 130, 15, 0, MouseEvent.BUTTON1);
        // A press at x 100 and a drag to (130, 15) move the frame by (30, 5). This is checked at
        // once, so the move happens while the drag event is dispatched.
        assertEquals(new Point(centred.x + 30, centred.y + 5), frame.getLocation());
        onEdt(new Callable<Object>() {
            public Object call() {
                bar.minAction().actionPerformed(null);
                return null;
            }
        });
        // Only the ICONIFIED bit is compared, since the extended state can hold other bits too.
        assertEquals(Frame.ICONIFIED, frame.getExtendedState() & Frame.ICONIFIED);
        onEdt(new Callable<Object>() {
            public Object call() {
                bar.closeAction().actionPerformed(null);
                return null;
            }
        });
        // closeAction disposes the frame and drops the player. Afterwards no thread named
        // NewPlayerThread or RandomAccessFileDataParse may remain.
        assertFalse(frame.isDisplayable());
        assertNull(mp.getNewPlayer());
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            assertFalse(t.getName(), t.getName().equals("NewPlayerThread") || t.getName().equals("RandomAccessFileDataParse"));
        }
    }
}
