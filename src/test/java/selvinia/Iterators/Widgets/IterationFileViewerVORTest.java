/*
 * Drives IterationFileViewerVOR on the VOR example model through its min, max and step fields and
 * its Run button, then polls the results table. It checks one row per height in order, each with
 * its own graph file. Text that is not a number must be reset to the last good value, and rows
 * saved to an .itl file must load back the same. AppFixture.view() is called before each viewer is
 * built.
 */
package selvinia.Iterators.Widgets;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import selvinia.AppFixture;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.SELVINIAUtil;

public class IterationFileViewerVORTest {

    static IterationFileViewerVOR viewer() throws Exception {
        AppFixture.view();
        return new IterationFileViewerVOR(NPPM.fromStringDat(SELVINIAUtil.readASCIITextFile("examples/vor.dat")));
    }

    // Types like the user (the verifier runs as on focus loss), clicks Run and waits for the rows
    static void run(IterationFileViewerVOR v, String min, String max, String inc, int rows) throws Exception {
        // The typing and the click run as one task on the event thread; the run finishes later, so
        // the rows are awaited after this task.
        SwingUtilities.invokeAndWait(() -> {
            for (JTextField f : new JTextField[] {v.min, v.max, v.inc}) {
                f.setText(f == v.min ? min : f == v.max ? max : inc);
                // Calling verify directly does what focus leaving the field would do.
                f.getInputVerifier().verify(f);
            }
            v.run.doClick();
        });
        // Polls every 50 ms for up to 400 tries (20 s) until the expected rows appear, then waits
        // 300 ms more so that any extra rows show up before the count is checked.
        for (int i = 0; i < 400 && v.table.getRowCount() < rows; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        assertEquals(rows, v.table.getRowCount());
    }

    @Test
    public void runGivesOneRowAndGraphPerHeightInOrder() throws Exception {
        IterationFileViewerVOR v = viewer();
        run(v, "10", "30", "10", 3);
        HashSet<String> graphs = new HashSet<String>();
        for (int i = 0; i < 3; i++) {
            // Heights 10, 20 and 30 give names such as iteration_10.0.dat, taken from the double's
            // text form.
            assertEquals("iteration_" + (10.0 * (i + 1)) + ".dat", v.table.getValueAt(i, 0));
            // The set holds each row's graph file content, so identical contents would count as
            // one.
            graphs.add(new String(Files.readAllBytes(Paths.get(v.table.graphs.get(i)))));
        }
        // Each height gives its own graph
        assertEquals(3, graphs.size());
    }

    @Test
    public void textThatIsNoNumberIsPutBackAndUsed() throws Exception {
        IterationFileViewerVOR v = viewer();
        run(v, "20", "30", "10", 2);
        // The second run adds to the table: min is put back to 20, so rows 2 and 3 are the heights
        // 20 and 30.
        run(v, "abc", "30", "10", 4);
        assertEquals("20.0", v.min.getText());
        assertEquals("iteration_20.0.dat", v.table.getValueAt(2, 0));
    }

    @Test
    public void savedListLoadsTheSameRows() throws Exception {
        IterationFileViewerVOR v = viewer(), w = viewer();
        run(v, "10", "20", "10", 2);
        // The list file is written to the system temp directory.
        String itl = new File(System.getProperty("java.io.tmpdir"), "iterwt-test.itl").getPath();
        v.saveITL(itl);
        // Loading runs on the event thread, like a user action.
        SwingUtilities.invokeAndWait(() -> w.loadITL(itl));
        assertEquals(2, w.table.getRowCount());
        assertEquals(v.table.graphs, w.table.graphs);
        for (int r = 0; r < 2; r++) {
            // Every cell of the five columns must match between the saved viewer and the loaded
            // one.
            for (int c = 0; c < 5; c++) {
                assertEquals(v.table.getValueAt(r, c), w.table.getValueAt(r, c));
            }
        }
    }
}
