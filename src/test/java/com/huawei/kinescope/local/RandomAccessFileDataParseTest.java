/*
 * Checks RandomAccessFileDataParse against files from RepFiles. One test reads the header, follows
 * the index chain and looks up I-frames. The other streams a file with spliced-in junk on the
 * parser's thread and expects every frame exactly once, in order.
 */
package com.huawei.kinescope.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.kinescope.RepFiles;
import com.huawei.kinescope.bean.KinescopeFrame;
import com.huawei.kinescope.bean.KinescopeState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RandomAccessFileDataParseTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void indexChainAcrossIndexPacketsAndFindIFrame() throws Exception {
        File file = RepFiles.write(dir.newFile("chain.rep"), 60, 0, 2, 16, 16, false);
        RandomAccessFileDataParse parse = new RandomAccessFileDataParse(file.getPath(), new KinescopeState());
        parse.readFileTopData();
        // The first index packet begins at 52, right after the header packet.
        parse.readIndexData(52);
        assertEquals(60, parse.getFrameTotle());
        // Frames 1, 3, …, 59 are the 30 I-frames, split 20 and 10 over two index packets, so 30
        // entries show that the chain was followed.
        assertEquals(30, parse.getIndexData().size());
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(parse.getIndexData().get(59));
            byte[] head = new byte[10];
            raf.readFully(head);
            // The offset must land on frame 59's packet: the 0xFE marker, type 3 six bytes in,
            // then the frame number's low byte.
            assertEquals((byte) 0xFE, head[0]);
            assertEquals(3, head[6]);
            assertEquals(59, head[9]);
        }
        assertEquals(1, parse.findIFrame(1));
        // A lookup returns the nearest I-frame at or before the frame asked for, so each even
        // frame maps to the odd frame before it.
        assertEquals(3, parse.findIFrame(4));
        assertEquals(5, parse.findIFrame(5));
        assertEquals(59, parse.findIFrame(60));
    }

    @Test
    public void streamSkipsBadLengthsAndTrimsTheLastShortRead() throws Exception {
        byte[] good = RepFiles.build(40, 1, 5, 20, 20, false);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int cut = 52 + 255 + 1000;
        // The cut moves forward to a packet start, so the spliced bytes fall between packets
        // rather than inside one.
        while (good[cut] != (byte) 0xFE || good[cut + 1] != (byte) 0xF6) {
            cut++;
        }
        bytes.write(good, 0, cut);
        bytes.write(new byte[] {(byte) 0xFE, (byte) 0xF6, 0, 0, 0, 4, (byte) 0xFE, (byte) 0xF6, 0x7F, -1, -1, -1});
        bytes.write(good, cut, good.length - cut);
        File file = dir.newFile("bad.rep");
        Files.write(file.toPath(), bytes.toByteArray());
        // The length is kept off a multiple of 0x800, so the last read falls short.
        assertTrue(file.length() % 0x800 != 0);

        RandomAccessFileDataParse parse = new RandomAccessFileDataParse(file.getPath(), new KinescopeState());
        parse.startThread();
        List<Integer> numbers = new ArrayList<Integer>();
        long end = System.currentTimeMillis() + 5000;
        // Polling runs the full five seconds, so duplicate or extra frames would also fail the
        // comparison.
        while (System.currentTimeMillis() < end) {
            if (!parse.getKinescopeFrames().isEmpty()) {
                KinescopeFrame frame = parse.getKinescopeFrames().remove(0);
                numbers.add(frame.getFrameNum());
                assertEquals(20, frame.getWidth());
            }
            Thread.sleep(2);
        }
        parse.destoryThread();
        Integer[] expected = new Integer[40];
        for (int i = 0; i < 40; i++) {
            expected[i] = i + 1;
        }
        assertEquals(Arrays.asList(expected), numbers);
    }
}
