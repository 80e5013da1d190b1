/*
 * Drives the player applet end to end against a RecordingServer on a loopback port, one server and
 * one AppletHost per test. serve writes the recordings and starts the server, and applet starts a
 * host aimed at its port and waits for the MainPanel. The tests then click, seek or start remote
 * actions, and watch frames, panels, saved files and the console text. The server prints every
 * command it reads as "command 0x.. [bytes]", so waitForCommand checks what the applet sent by
 * searching the text of the Console made before each test. Tests that stop a host themselves set
 * the field to null so stopAll does not stop it again.
 */
package com.huawei.kinescope.ui;

import static com.huawei.kinescope.ui.PlayerHarness.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.kinescope.RepFiles;
import com.huawei.kinescope.remote.KinescopeThread;
import com.huawei.kinescope.resource.RepResource;
import com.huawei.kinescope.util.Base;
import com.huawei.kinescope.util.KinescopeUtil;

import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import recordserver.RecordingServer;

/**
 * The applet's remote jobs against the stand-in recording server on a loopback port.
 */
public class RemotePlaybackTest {

    /**
     * Video key given to every applet, and to the server in encrypted runs; each side derives its
     * code key from it and SALT.
     */
    private static final String KEY = "video-key";
    /**
     * Hex text: the applet gets it as its "salt" parameter and the server gets the bytes
     * RecordingServer.hex decodes from it, so both derive from the same salt.
     */
    private static final String SALT = "00112233445566778899aabbccddeeff";

    /**
     * Holds the written recordings and the downloaded files; the rule gives each test a fresh
     * folder.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Null until serve runs, and tests such as missingParametersBuildNothing never serve, hence
     * the check in stopAll.
     */
    private RecordingServer server;
    private AppletHost host;
    private AppletHost.Console console;

    /**
     * A Console per test, restored in stopAll, so command text is searched within one test only.
     */
    @Before
    public void capture() {
        console = new AppletHost.Console();
    }

    @After
    public void stopAll() throws Exception {
        if (host != null) {
            host.stop();
        }
        if (server != null) {
            server.close();
        }
        console.restore();
    }

    private String rep(String name, int frames, int compression) throws Exception {
        // Writes a recording with the given frame count and compression into the temporary folder
        // and returns the path that RecordingServer reads.
        return RepFiles.write(dir.newFile(name), frames, compression, 5, 160, 120, false).getPath();
    }

    private void serve(String key, String... files) throws Exception {
        // Port 0 lets the server bind any free port, which tests read back with getPort; a null
        // key gives a plain stream with no salt.
        server = new RecordingServer(0, Arrays.asList(files), key, key == null ? null : RecordingServer.hex(SALT));
        server.start();
    }

    /**
     * The port is passed as text so a test can give one that is no number; parameters go to the
     * host as name and value pairs.
     */
    private MainPanel applet(String port, String videoType, String press, String key) throws Exception {
        host = new AppletHost("local", "en", "ip", "127.0.0.1", "port", port, "videoType", videoType, "press", press,
                "videokey", key, "salt", SALT).start();
        waitFor("the applet's panel", 5000, new Check() {
            public boolean ok() {
                return host.mainPanel() != null;
            }
        });
        return host.mainPanel();
    }

    private void waitForCommand(final String command) throws Exception {
        waitFor("command " + command, 5000, new Check() {
            public boolean ok() {
                // A command can be matched with its whole byte array, since the server prints the
                // array after the hex code.
                return console.text().contains("command " + command);
            }
        });
    }

    @Test
    public void startPlaysTheVideoTypeAndStopsAtTheEnd() throws Exception {
        // The server plays file n for video type n, so type 2 gets the 14-frame recording, which
        // the "/14" frame label confirms.
        serve(null, rep("1.rep", 300, 0), rep("2.rep", 14, 0), rep("3.rep", 300, 0));
        final MainPanel mp = applet(String.valueOf(server.getPort()), "2", "0", KEY);
        waitForFrame(mp, 2);
        assertPlays(mp);
        assertTrue(mp.getSouthPanel().getFrameLib().getText().endsWith("/14"));
        assertEquals(frame(mp), mp.getSouthPanel().getMenuSlider().getValue());
        assertEquals(" " + Base.getVideoCateError(), mp.getSouthPanel().getFileName().getText());
        waitForFrame(mp, 14);
        // After frame 14, the last, the state must report both stopped and the end of the
        // recording.
        waitFor("the stop at the end", 3000, new Check() {
            public boolean ok() {
                return mp.getKinescopeState().isStop() && mp.getKinescopeState().isRepEnd();
            }
        });
        assertHolds(mp);
    }

    @Test
    public void encryptedStreamPlaysWithTheRightKeyOnly() throws Exception {
        // Keyed server and press "1": the frames arrive encrypted and the applet must decrypt
        // them.
        serve(KEY, rep("1.rep", 300, 0));
        MainPanel mp = applet(String.valueOf(server.getPort()), "1", "1", KEY);
        waitForFrame(mp, 3);
        // The colour drawn must be the one RepFiles gives the frame number toggle returns, showing
        // the decrypted frame reached the picture.
        int at = toggle(mp);
        assertEquals(RepFiles.rgb(RepFiles.colour(at)), pictureColour(mp));
        // The first host is stopped before a second applet with a wrong key connects to the same
        // server.
        host.stop();

        final MainPanel wrong = applet(String.valueOf(server.getPort()), "1", "1", "not-the-key");
        // The server answers a 0x25 command with 5 when bytes 16..39 of the command differ from
        // bytes 16..39 of its code key; the test waits for that command and for the panel to have
        // no session left.
        waitFor("the session to end", 8000, new Check() {
            public boolean ok() {
                return wrong.getKinescopeThread() == null && console.text().contains("command 0x25");
            }
        });
        // Time for a stray frame to arrive; the frame number must still be 0.
        Thread.sleep(500);
        assertEquals(0, frame(wrong));
    }

    @Test
    public void missingParametersBuildNothing() throws Exception {
        // Each required parameter is blanked in turn; videoType is left out of the list and stays
        // set.
        String[] required = {"ip", "port", "videokey", "salt"};
        for (String missing : required) {
            String[] params = {"ip", "127.0.0.1", "port", "1", "videoType", "1", "videokey", KEY, "salt", SALT};
            for (int i = 0; i < params.length; i += 2) {
                if (params[i].equals(missing)) {
                    params[i + 1] = "";
                }
            }
            host = new AppletHost(params).start();
            // Waits up to 5 s for the host's starting thread, then the panel must still be null;
            // the blanked name is the assertion message.
            host.starting.join(5000);
            assertNull(missing, host.mainPanel());
            host.stop();
            // Cleared each round so the next host is not mixed up with this one in stopAll.
            host = null;
        }
    }

    @Test
    public void aBadPortOrNoServerShowsTheErrorAndPlaysNothing() throws Exception {
        int free;
        // Binding port 0 and closing the socket yields a port number with nothing listening, the
        // second case after a port that is no number.
        try (ServerSocket s = new ServerSocket(0)) {
            free = s.getLocalPort();
        }
        for (String port : new String[] {"no-number", String.valueOf(free)}) {
            final MainPanel mp = applet(port, "1", "0", KEY);
            // Both cases must raise the ERROR_MESSAGE3 dialog, which OK dismisses.
            assertEquals(RepResource.ERROR_MESSAGE3, answer(JOptionPane.OK_OPTION));
            waitFor("the image panel to go", 3000, new Check() {
                public boolean ok() {
                    return mp.getKinescopeImagePanel() == null;
                }
            });
            assertNull(mp.getKinescopeThread());
            // Choosing the menu item with no session must show the same error and leave the item
            // unselected.
            later(new Runnable() {
                public void run() {
                    mp.getKinPopupMenu().getOnlyPlayHostCatErrorMenu().doClick();
                }
            });
            assertEquals(RepResource.ERROR_MESSAGE3, answer(JOptionPane.OK_OPTION));
            Thread.sleep(300);
            assertFalse(mp.getKinPopupMenu().getOnlyPlayHostCatErrorMenu().isSelected());
            host.stop();
        }
        // Every host was stopped in the loop, so stopAll gets nothing to stop.
        host = null;
    }

    @Test
    public void pauseSpeedAndSeekSendTheirCommands() throws Exception {
        // 400 frames leave room to pause and then seek to frame 300.
        serve(null, rep("1.rep", 400, 0));
        final MainPanel mp = applet(String.valueOf(server.getPort()), "1", "0", KEY);
        waitForFrame(mp, 3);
        toggle(mp);
        waitForCommand("0x30");
        assertHolds(mp);
        toggle(mp);
        waitForCommand("0x31");
        assertPlays(mp);

        // 0x28 commands are 16 bytes: byte 3 is 8 and the server reads byte 3 plus 8; byte 10 is
        // 40, that is 0x28. The last byte is 2 after one slow click and 3 after two speed clicks.
        click(mp.getSouthPanel().getSlowButton());
        waitForCommand("0x28 [-2, -10, 0, 8, 0, 0, 0, 0, 0, 0, 40, 0, 0, 0, 0, 2]");
        click(mp.getSouthPanel().getSpeedButton());
        click(mp.getSouthPanel().getSpeedButton());
        waitForCommand("0x28 [-2, -10, 0, 8, 0, 0, 0, 0, 0, 0, 40, 0, 0, 0, 0, 3]");

        // A press three quarters along the slider: with a width of 200, x = round(300 * 200 / 400)
        // = 150.
        int x = Math.round(300f * mp.getSouthPanel().getMenuSlider().getWidth() / 400);
        mouse(mp.getSouthPanel().getMenuSlider(), MouseEvent.MOUSE_PRESSED, x, 5, 1, MouseEvent.BUTTON1);
        waitForCommand("0x33");
        // The player's frame for that press, 150 / 200 * 400 = 300, is turned into the I-frame it
        // seeks; the server also goes to the largest indexed I-frame not above the one asked.
        final int asked = mp.getKinescopeThread().findIFrame(
                Math.round((float) x / mp.getSouthPanel().getMenuSlider().getWidth() * 400));
        waitFor("the I-frame asked", 8000, new Check() {
            public boolean ok() {
                return frame(mp) == asked;
            }
        });
        assertPlays(mp);

    }

    @Test
    public void playAgainSendsStopAndStartsOverAtFrameOne() throws Exception {
        // 40 frames, so frame 5 comes soon and going back to frame 1 is plain to see.
        serve(null, rep("1.rep", 40, 0));
        final MainPanel mp = applet(String.valueOf(server.getPort()), "1", "0", KEY);
        waitForFrame(mp, 5);
        onEdt(new Callable<Object>() {
            public Object call() {
                mp.getSouthPanel().getAgainPlayButton().doClick();
                return null;
            }
        });
        // On 0x34 the server jumps to frame 1, so frame 1 must come back and the player must then
        // be paused there until toggle resumes it.
        waitForCommand("0x34");
        waitForFrame(mp, 1);
        waitFor("the pause at frame 1", 3000, new Check() {
            public boolean ok() {
                return mp.getKinescopeState().isStop();
            }
        });
        toggle(mp);
        assertPlays(mp);
    }

    /** @return the thread that runs a session */
    private static Thread sessionThread(KinescopeThread session) throws Exception {
        // KinescopeThread's private field "thread" is read by reflection; setAccessible lets the
        // read through.
        Field field = KinescopeThread.class.getDeclaredField("thread");
        field.setAccessible(true);
        return (Thread) field.get(session);
    }

    /** Stops the applet and waits until its session's thread has ended. */
    private void endSession(MainPanel mp) throws Exception {
        // Read before the host stops, so the join below waits on this session's thread whatever
        // the panel holds afterwards.
        Thread session = sessionThread(mp.getKinescopeThread());
        host.stop();
        host = null;
        session.join(20000);
        assertFalse(session.isAlive());
    }

    /** Serves the recording, keyed when press is 1, to an applet with that press, and waits for frame 2. */
    private MainPanel playing(String press, String served) throws Exception {
        // Press "1" gets a keyed server and an encrypted stream, press "0" a plain one.
        serve(press.equals("1") ? KEY : null, served);
        MainPanel mp = applet(String.valueOf(server.getPort()), "1", press, KEY);
        waitForFrame(mp, 2);
        return mp;
    }

    /**
     * The action runs through later, and choose answers its file chooser with the given file; a
     * checked exception is wrapped because Runnable.run cannot throw one.
     */
    private void remoteAction(final MainPanel mp, final int mode, File save) throws Exception {
        later(new Runnable() {
            public void run() {
                try {
                    mp.getKinControlDialog().remoteAction(mode, 1);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        choose(save);
    }

    @Test
    public void downloadSavesTheRecordingAndKeepsItAfterTheSession() throws Exception {
        String served = rep("1.rep", 300, 0);
        // a plain session, then an encrypted one: the download is the recording as it is stored
        for (String press : new String[] {"0", "1"}) {
            final MainPanel mp = playing(press, served);
            // The file is chosen without an extension, and the test expects the download under the
            // same name with ".rep" added.
            File save = new File(dir.getRoot(), "saved" + press);
            final File saved = new File(dir.getRoot(), "saved" + press + ".rep");
            remoteAction(mp, 2, save);
            final JProgressBar bar = dialogWith(JProgressBar.class);
            waitFor("the download to end", 10000, new Check() {
                public boolean ok() {
                    // The download's progress dialog is gone once it is no longer displayable; the
                    // bar must then read 100.
                    return !((JDialog) bar.getTopLevelAncestor()).isDisplayable();
                }
            });
            assertEquals(100, bar.getValue());
            endSession(mp);
            // Each round starts a new server through playing, so this one is closed here; stopAll
            // closes the last one a second time.
            server.close();
            // Byte for byte the served file in both rounds: the server sends a download-only
            // stream (play mode 2) as stored, never encrypted.
            assertArrayEquals(Files.readAllBytes(new File(served).toPath()), Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void playAndDownloadPlaysAndSaves() throws Exception {
        String served = rep("1.rep", 30, 0);
        // a plain session, then an encrypted one: saved as it came, its header gives its size
        for (String press : new String[] {"0", "1"}) {
            final MainPanel mp = playing(press, served);
            final File saved = new File(dir.getRoot(), "both" + press + ".rep");
            // Mode 3 plays and downloads; this file is chosen with its ".rep" already.
            remoteAction(mp, 3, saved);
            waitForFrame(mp, 1);
            assertPlays(mp);
            waitForFrame(mp, 30);
            waitFor("the download to end", 10000, new Check() {
                public boolean ok() {
                    return !mp.getDownLoadPanel().isDisplayable();
                }
            });
            endSession(mp);
            server.close();
            byte[] file = Files.readAllBytes(saved.toPath());
            // Bytes 20..27, read little-endian, must equal the saved length; in the encrypted
            // round the server writes the encrypted stream's size there, so the file holds the
            // stream as received.
            assertEquals(file.length, KinescopeUtil.lowBytesToLong(Arrays.copyOfRange(file, 20, 28)));
            // Only the plain round can be compared with the recording, since encrypted frames
            // carry random IVs.
            if (press.equals("0")) {
                assertArrayEquals(Files.readAllBytes(new File(served).toPath()), file);
            }
        }
    }

    @Test
    public void anotherStreamReplacingAPlayAndDownloadEndsItsDownload() throws Exception {
        // 300 frames keep the play-and-download running when the next stream replaces it.
        final MainPanel mp = playing("0", rep("1.rep", 300, 0));
        KinescopeThread first = mp.getKinescopeThread();
        File saved = new File(dir.getRoot(), "cut.rep");
        remoteAction(mp, 3, saved);
        KinescopeThread both = nextSession(mp, first);
        // Mode 1 starts another stream with no file chooser, so no choose call follows.
        later(new Runnable() {
            public void run() {
                try {
                    mp.getKinControlDialog().remoteAction(1, 1);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        nextSession(mp, both);
        // Once the replacing session plays, the download timer must be cleared, its panel closed,
        // its session thread ended within 3 s and no partial file left.
        assertNull(mp.getDownLoadTimer());
        assertFalse(mp.getDownLoadPanel().isDisplayable());
        sessionThread(both).join(3000);
        assertFalse(sessionThread(both).isAlive());
        assertFalse(saved.exists());
    }

    /** Waits for a session after the one given to play on, and returns it. */
    private KinescopeThread nextSession(final MainPanel mp, final KinescopeThread before) throws Exception {
        waitFor("the next session", 8000, new Check() {
            public boolean ok() {
                KinescopeThread now = mp.getKinescopeThread();
                // A different session object that has already passed frame 2, so a session that
                // never plays does not count.
                return now != null && now != before && frame(mp) > 2;
            }
        });
        return mp.getKinescopeThread();
    }

    @Test
    public void oldCompressionShowsTheXorFrames() throws Exception {
        // 400 frames with compression 1, the old compression the test name refers to.
        serve(null, rep("1.rep", 400, 1));
        final MainPanel mp = applet(String.valueOf(server.getPort()), "1", "0", KEY);
        assertXorFramesInColour(mp, 2);
    }
}
