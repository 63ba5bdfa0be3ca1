/*
 * A panel that runs a VOR model once for each wire height of a chosen scatterer group and lists
 * the results. On a Run click, runController first passes the event to three controllers
 * subscribed to it, which share the single IteratorStartStopInc in issi with the Min, Max and Inc
 * fields. runIterations then reads that iterator's values and, on one background thread, sets the
 * group to each value in turn and calls CalcRunner.run with an IFVCallbackVOR that is given this
 * panel and a progress frame. addFile puts result rows and graph paths into the table. saveITL
 * writes the table's ITL text as US-ASCII, and loadITL appends rows read from such a file.
 */
package selvinia.Iterators.Widgets;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

import selvinia.CalcRunner;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Scatterers.ScattererGroup;
import selvinia.GUI.SELVINIAInputVerifier;
import selvinia.Iterators.IteratorStartStopInc;
import selvinia.Iterators.Widgets.Callbacks.VOR.IFVCallbackVOR;
import selvinia.Iterators.Widgets.Controllers.CLFISSIInc;
import selvinia.Iterators.Widgets.Controllers.CLFISSIMax;
import selvinia.Iterators.Widgets.Controllers.CLFISSIMin;
import selvinia.Iterators.Widgets.Controllers.CLNoDataStructure;

/**
 * The Iterations tab for VOR models: runs the model once per wire height of the chosen scatterer
 * group (Min to Max by Inc) and lists each run's results; the list is saved and loaded as .itl.
 */
public class IterationFileViewerVOR extends JPanel {

    NPPM navModel;
    JComboBox<ScattererGroup> groups = new JComboBox<ScattererGroup>();
    JTextField min = new JTextField(6), max = new JTextField(6), inc = new JTextField(6);
    JButton run = new JButton("Run"), save = new JButton("Save..."), load = new JButton("Load...");
    /**
     * Holds exactly one iterator; the controllers are given the whole list, and runIterations uses
     * only index 0.
     */
    ArrayList<IteratorStartStopInc> issi = new ArrayList<IteratorStartStopInc>();
    CLNoDataStructure runController = new CLNoDataStructure(run);
    TableIterationFilenameViewerVOR table = new TableIterationFilenameViewerVOR();

    public IterationFileViewerVOR(NPPM navModel) {
        super(new BorderLayout());
        issi.add(new IteratorStartStopInc());
        // Each verifier puts its starting value in its field at once, so an untouched form shows
        // Min 10, Max 30, Inc 10; getValues turns those numbers into 10, 20, 30.
        min.setInputVerifier(new SELVINIAInputVerifier(min, 10));
        max.setInputVerifier(new SELVINIAInputVerifier(max, 30));
        inc.setInputVerifier(new SELVINIAInputVerifier(inc, 10));
        // A click on Run first syncs the three fields into the iterator, then runs.
        runController.subscribe(new CLFISSIMin(min, navModel, issi));
        runController.subscribe(new CLFISSIMax(max, navModel, issi));
        runController.subscribe(new CLFISSIInc(inc, navModel, issi));
        // The controller runs before runIterations so that the iterator holds the field values
        // before they are read.
        run.addActionListener(e -> {
            runController.actionPerformed(e);
            runIterations();
        });
        save.addActionListener(e -> chooseAndSave());
        load.addActionListener(e -> chooseAndLoad());

        // Five columns, in the same order as the arguments of addFile.
        table.setModel(new DefaultTableModel(new Object[] {"File", "Pattern", "Alignment", "Roughness", "Bend"}, 0));
        // The table is registered as its own mouse listener, so it handles its own clicks.
        table.addMouseListener(table);

        JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));
        controls.add(new JLabel("Wire height (ft) of"));
        controls.add(groups);
        controls.add(new JLabel("Min"));
        controls.add(min);
        controls.add(new JLabel("Max"));
        controls.add(max);
        controls.add(new JLabel("Inc"));
        controls.add(inc);
        controls.add(run);
        controls.add(save);
        controls.add(load);
        add(controls, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        // Called last, and it is the only place that sets the navModel field and fills the groups
        // box.
        setModel(navModel);
    }

    /**
     * Lists the scatterer groups of a new model.
     */
    public void setModel(NPPM navModel) {
        this.navModel = navModel;
        // Emptied before refilling, so switching models does not leave the old model's groups in
        // the list.
        groups.removeAllItems();
        for (ScattererGroup g : navModel.getScattererGroups()) {
            groups.addItem(g);
        }
    }

    /**
     * Adds one result row and shows it.
     */
    public void addFile(String filename, String pattern, String alignment, String roughness, String bend) {
        table.addData(filename, pattern, alignment, roughness, bend);
        // Refills the shown rows from the table's data after each addition, so the new row appears
        // straight away.
        table.populateFromData();
    }

    /**
     * Adds the graph file of the row added last.
     */
    public void addFile(String path) {
        // Adds no row; the path is only appended to the table's list of graphs.
        table.graphs.add(path);
    }

    public void saveITL(String path) throws IOException {
        // Files.write with no options creates the file or truncates an existing one, so a save
        // replaces the whole file.
        Files.write(Paths.get(path), table.toStringITL().getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Appends the rows of an .itl file to the list.
     */
    public void loadITL(String path) {
        table.fromFileITL(path);
        // The loaded rows are added to any rows already there, and the display is then rebuilt
        // from the data.
        table.populateFromData();
    }

    /**
     * Runs the model for each value of the iterator, in order, on one background thread; each
     * run ends (and calls back) before the next starts.
     */
    void runIterations() {
        ScattererGroup group = (ScattererGroup) groups.getSelectedItem();
        ArrayList<Double> values = issi.get(0).getValues();
        // Returns before any progress frame or thread is created when no group is selected or when
        // start is above stop, since there is then nothing to run.
        if (group == null || values.isEmpty()) {
            return;
        }
        // A local copy keeps the background thread on the model that was current at the click,
        // even if setModel swaps in another model during the run.
        NPPM model = navModel;
        // Each run's files go to the system temporary directory, named from the value as a double;
        // for example, value 20 gives iteration_20.0.
        String path = System.getProperty("java.io.tmpdir") + File.separator;
        // The frame is sized with the number of runs that will follow.
        IterationProgressFrame progressFrame = new IterationProgressFrame(values.size());
        progressFrame.setVisible(true);
        new Thread(() -> {
            try {
                for (double value : values) {
                    // The group keeps the last value set here after the loop ends.
                    group.setIterationValue(value);
                    ArrayList<Object> currentIterationValues = new ArrayList<Object>();
                    // The current height is the only iteration value passed to the callback.
                    currentIterationValues.add(value);
                    // Every run gets its own callback with two new empty maps.
                    CalcRunner.run(model, "iteration_" + value, path, false,
                            new IFVCallbackVOR(this, progressFrame, new HashMap<>(), new HashMap<>(), currentIterationValues));
                }
            } catch (Exception ex) {
                // Any exception stops the remaining runs; the stack trace is printed, and the
                // dialog is shown on the event thread through invokeLater.
                ex.printStackTrace();
                SwingUtilities.invokeLater(() -> {
                    // Closes the progress frame before the error is shown.
                    progressFrame.dispose();
                    JOptionPane.showMessageDialog(this, "Iteration failed:\n" + ex, "Run", JOptionPane.ERROR_MESSAGE);
                });
            }
        }).start();
    }

    JFileChooser createChooser() {
        JFileChooser fc = new JFileChooser(new File("."));
        // Only .itl files are listed, for both save and load.
        fc.setFileFilter(new FileNameExtensionFilter("Iteration lists (.itl)", "itl"));
        return fc;
    }

    void chooseAndSave() {
        JFileChooser fc = createChooser();
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String path = fc.getSelectedFile().getPath();
        // The check ignores case, so a name ending in ".ITL" is kept as it is and does not become
        // ".ITL.itl".
        if (!path.toLowerCase().endsWith(".itl")) {
            path += ".itl";
        }
        try {
            saveITL(path);
        } catch (IOException ex) {
            // A failed write leaves the table as it was and reports the path and the reason.
            JOptionPane.showMessageDialog(this, "Cannot write " + path + ":\n" + ex.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
        }
    }

    void chooseAndLoad() {
        JFileChooser fc = createChooser();
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // Nothing is loaded if the dialog is cancelled.
            loadITL(fc.getSelectedFile().getPath());
        }
    }
}
