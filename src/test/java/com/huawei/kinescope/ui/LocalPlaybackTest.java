/*
 * Checks the window player's work on .rep files from disk: playing to the end, the older
 * compression's XOR frames, refusing a wrong name or a missing file, the file list's add, play,
 * delete and clear, the split divider, and play in order. Files are written into a per-test
 * temporary folder by rep, with compression 0 except for the old-format test, which uses 1. play
 * only hands the path to setReplayAppThread on the event thread and does not wait, so every test
 * waits for the state it needs. A new frame is built before each test and destroyed after it.
 */
package com.huawei.kinescope.ui;

import static com.huawei.kinescope.ui.PlayerHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.kinescope.RepFiles;
import com.huawei.kinescope.resource.RepResource;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The window player's jobs on .rep files from disk.
 */
public class LocalPlaybackTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private KinFramePlay frame;
    private MainPanel mp;

    @Before
    public void open() throws Exception {
        frame = startFrame();
        mp = mainPanel(frame);
    }

    @After
    public void closeFrame() throws Exception {
        close(frame);
    }

    private String rep(String name, int frames, int compression) throws Exception {
        // The canonical path is returned so it matches, as a string, both getPath and the list's
        // cell values.
        return RepFiles.write(dir.newFile(name), frames, compression, 5, 160, 120, false).getCanonicalPath();
    }

    private void play(final String path) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                return mp.setReplayAppThread(path, 0, 0, false);
            }
        });
    }

    @Test
    public void playsFrameByFrameAndStopsAtTheEndRewoundToFrameOne() throws Exception {
        play(rep("a.rep", 12, 0));
        waitForFrame(mp, 3);
        // Once paused, the colour on screen at the picture must equal the colour RepFiles gives
        // the paused frame.
        assertEquals(RepFiles.rgb(RepFiles.colour(toggle(mp))), pictureColour(mp));
        assertEquals(frame(mp), mp.getSouthPanel().getMenuSlider().getValue());
        // The slider's maximum equals the file's 12 frames, and its value follows the shown frame.
        assertEquals(12, mp.getSouthPanel().getMenuSlider().getMaximum());
        assertEquals(String.valueOf(frame(mp)), mp.getSouthPanel().getGotoTxt().getText());
        assertEquals("0:0", mp.getSouthPanel().getTotalFrameLib().getText());
        byte[] jpeg = mp.getNewPlayer().imageToBytes(mp.getKinescopeImagePanel().getImage());
        // ImageIO.read returns null for bytes it cannot decode, so this checks that imageToBytes
        // yields a readable image.
        assertNotNull(ImageIO.read(new ByteArrayInputStream(jpeg)));
        toggle(mp);
        assertPlays(mp);
        waitForFrame(mp, 12);
        // After frame 12 the player stops and holds. playAndStop then starts again from frame 1.
        waitFor("the stop at the end", 2000, new Check() {
            public boolean ok() {
                return mp.getKinescopeState().isStop();
            }
        });
        assertHolds(mp);
        mp.playAndStop();
        waitForFrame(mp, 1);
    }

    @Test
    public void oldCompressionShowsIFramesAndXorFramesInColour() throws Exception {
        play(rep("old.rep", 40, 1));
        // Three pauses on frames that are not I-frames, each compared with its expected colour.
        assertXorFramesInColour(mp, 3);
    }

    @Test
    public void openFileRefusesANameWithoutRep() throws Exception {
        // The content is a valid .rep file; only the name's extension is wrong.
        final File wrong = dir.newFile("movie.avi");
        RepFiles.write(wrong, 5, 0, 5, 160, 120, false);
        // openFile opens a chooser and then a message, so it is queued without waiting. A checked
        // exception is wrapped because run cannot throw one.
        later(new Runnable() {
            public void run() {
                try {
                    mp.openFile();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        choose(wrong);
        assertEquals(RepResource.REP_FILEDESCRIPTIONERROR_MESSAGE, answer(JOptionPane.OK_OPTION));
        // The pause lets the refused open finish before checking that no player or list row was
        // created.
        Thread.sleep(300);
        assertNull(mp.getNewPlayer());
        assertEquals(0, mp.getKinControlDialog().getLocalTable().getRowCount());
    }

    @Test
    public void aFileThatIsGoneIsToldAndPlaysNothing() throws Exception {
        // The path is never created, so opening it fails.
        play(new File(dir.getRoot(), "gone.rep").getPath());
        assertEquals(RepResource.ERROR_MESSAGE1, answer(JOptionPane.OK_OPTION));
        assertHolds(mp);
        // The frame label stays blank, which frame reads as 0.
        assertEquals(0, frame(mp));
    }

    @Test
    public void aPanelWithoutFrameHoldsItsList() throws Exception {
        MainPanel alone = onEdt(new Callable<MainPanel>() {
            public MainPanel call() {
                // Builds a panel with no frame around it; its list dialog must still get a parent.
                return new MainPanel(0);
            }
        });
        assertNotNull(alone.getKinControlDialog().getParent());
    }

    private void doubleClickRow(final int row) throws Exception {
        final JTable table = mp.getKinControlDialog().getLocalTable();
        onEdt(new Callable<Object>() {
            public Object call() {
                table.setRowSelectionInterval(row, row);
                return null;
            }
        });
        mouse(table, MouseEvent.MOUSE_CLICKED, 5, 5, 2, MouseEvent.BUTTON1);
    }

    private void waitForTotal(final int total) throws Exception {
        waitFor("a file of " + total + " frames", 8000, new Check() {
            public boolean ok() {
                // Both conditions must hold: the label ending in the total shows the new file is
                // loaded, and a frame past 1 shows it is advancing.
                return mp.getSouthPanel().getFrameLib().getText().endsWith("/" + total) && frame(mp) > 1;
            }
        });
    }

    @Test
    public void listAddsEachFileOncePlaysARowDeletesAndClears() throws Exception {
        String a = rep("a.rep", 300, 0);
        String b = rep("b.rep", 200, 0);
        play(a);
        play(b);
        // Playing a second time adds no row, so two rows remain.
        play(a);
        final RightMenuPanel list = mp.getKinControlDialog();
        assertTrue(list.isShowing());
        assertEquals(2, list.getLocalTable().getRowCount());
        doubleClickRow(1);
        waitForTotal(200);
        assertEquals(b, mp.getPath());
        final JTable table = list.getLocalTable();
        onEdt(new Callable<Object>() {
            public Object call() {
                table.setRowSelectionInterval(0, 0);
                return null;
            }
        });
        Rectangle row = table.getCellRect(1, 0, true);
        // A right click on row 1 while row 0 is selected targets row 1. b, the file playing, is
        // deleted and its player stops, so the path becomes null.
        mouse(table, MouseEvent.MOUSE_CLICKED, row.x + 5, row.y + row.height / 2, 1, MouseEvent.BUTTON3);
        assertTrue(list.getDeleteMenu().isShowing());
        later(new Runnable() {
            public void run() {
                ((JMenuItem) list.getDeleteMenu().getComponent(0)).doClick();
            }
        });
        assertEquals(RepResource.REP_MESSAGE2, answer(JOptionPane.OK_OPTION));
        waitFor("the deleted file to stop", 3000, new Check() {
            public boolean ok() {
                return mp.getNewPlayer() == null && list.getLocalTable().getRowCount() == 1;
            }
        });
        assertNull(mp.getPath());
        assertEquals(a, list.getLocalTable().getValueAt(0, 0));
        doubleClickRow(0);
        waitForTotal(300);
        later(new Runnable() {
            public void run() {
                new ClearAction(list).actionPerformed(null);
            }
        });
        // Clearing asks REP_MESSAGE1 first; Yes stops the player and empties the list.
        assertEquals(RepResource.REP_MESSAGE1, answer(JOptionPane.YES_OPTION));
        waitFor("the cleared list", 3000, new Check() {
            public boolean ok() {
                return mp.getNewPlayer() == null && list.getLocalTable().getRowCount() == 0;
            }
        });
    }

    /** Presses the divider at its x and lets it go at x + by, as a drag by that much. */
    private void dragDivider(BasicSplitPaneDivider divider, int by) throws Exception {
        // The release is given relative to the press, so by is the distance the divider moves.
        mouse(divider, MouseEvent.MOUSE_PRESSED, 2, 10, 1, MouseEvent.BUTTON1);
        mouse(divider, MouseEvent.MOUSE_RELEASED, 2 + by, 10, 1, MouseEvent.BUTTON1);
    }

    /** Clicks the one arrow on the divider and returns where the divider then stands. */
    private int clickArrow(final BasicSplitPaneDivider divider, final JSplitPane split) throws Exception {
        // The click and the reading of the location both happen in one event-thread call. The
        // divider must hold exactly one arrow button.
        return onEdt(new Callable<Integer>() {
            public Integer call() {
                Component[] arrows = divider.getComponents();
                assertEquals(1, arrows.length);
                ((JButton) arrows[0]).doClick();
                return split.getDividerLocation();
            }
        });
    }

    @Test
    public void dividerDragOpensAndClosesTheListAndItsArrowTogglesIt() throws Exception {
        play(rep("a.rep", 300, 0));
        final JSplitPane split = find(mp, JSplitPane.class);
        BasicSplitPaneDivider divider = ((BasicSplitPaneUI) split.getUI()).getDivider();
        // At the start the list is hidden, with the divider at its maximum location.
        int closed = split.getDividerLocation();
        assertEquals(split.getMaximumDividerLocation(), closed);
        dragDivider(divider, 400 - closed);
        assertEquals(400, split.getDividerLocation());
        assertEquals(closed, clickArrow(divider, split));
        // The arrow closes an open list and reopens it at 400.
        assertEquals(400, clickArrow(divider, split));
        dragDivider(divider, closed - 400);
        assertEquals(closed, split.getDividerLocation());
        // Even after a drag closes the list, the arrow reopens it at 400, the last open place.
        assertEquals(400, clickArrow(divider, split));
    }

    @Test
    public void playInOrderGoesOnToTheNextRow() throws Exception {
        play(rep("a.rep", 10, 0));
        play(rep("b.rep", 300, 0));
        doubleClickRow(0);
        waitForTotal(10);
        // The in-order item turns on menu play, so when the 10-frame a.rep ends, the next row's
        // b.rep starts and keeps playing.
        mp.getKinControlDialog().getMenuPlay().doClick();
        assertTrue(mp.getKinescopeState().isMenuPlay());
        waitForTotal(300);
        assertFalse(mp.getKinescopeState().isStop());
        assertPlays(mp);
    }
}
