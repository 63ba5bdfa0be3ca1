/*
 * Builds the main window from three tabs (traces, scatterer groups, iterations), a File menu and a
 * progress bar used as the status bar. One NPPM model is shared: setModel stores it and passes it
 * to the scatterers and iterations tabs, while calculate, openGraph and getFlightType read it. The
 * File items open a model or a saved graph, run a calculation or exit. calculate runs the model on
 * a background thread through CalcRunner; its callback moves the progress bar, saves the results
 * as a .gph file and draws them in the traces tab, where openGraph can later reload such a file.
 */
package selvinia;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.JTabbedPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

import selvinia.DataStructures.FacilityInfo.AntennaArray.AntennaArray;
import selvinia.DataStructures.FacilityInfo.FacilityInfo;
import selvinia.DataStructures.FlightParameters.FPVOR;
import selvinia.DataStructures.FlightParameters.FPVORFlight;
import selvinia.DataStructures.LatLongCoord;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.SELVINIAUtil;
import selvinia.DataStructures.Scatterers.ScattererGroup;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.GUI.PanelTraces;
import selvinia.Iterators.Widgets.IterationFileViewerVOR;

/**
 * The application's main frame: the Traces, Scatterers and Iterations tabs, the File menu and
 * the progress of a calculation.
 */
public class SELVINIAView extends FrameView
{
    // ==================================================================
    public NPPM navModel;

    JTabbedPane tabs = new JTabbedPane();
    PanelTraces traceTab = new PanelTraces();
    SGEditor scatterersTab = new SGEditor();
    /**
     * The iterations tab is built with its own default model. The constructor's setModel then
     * replaces that model with a second default model, which is the one the view keeps.
     */
    IterationFileViewerVOR iterationsTab = new IterationFileViewerVOR(createDefaultModel());
    JMenu fileMenu = new JMenu("File");
    JProgressBar progressBar = new JProgressBar(0, 100);

    // ==================================================================
    // Public Functions
    // ==================================================================
    // ==========================================
    public SELVINIAView(SingleFrameApplication app)
    {
        super(app);
        // Field initializers have run by this point, after super(app), so the tabs that setModel
        // reaches already exist.
        setModel(createDefaultModel());

        tabs.addTab("Traces", traceTab);
        tabs.addTab("Scatterers", scatterersTab);
        tabs.addTab("Iterations", iterationsTab);
        setComponent(tabs);

        // Items are appended in call order, which puts the separator between Calculate and Exit.
        addMenuItem("Open Model...", e -> openModel());
        addMenuItem("Open Graph...", e -> openGraph());
        addMenuItem("Calculate", e -> calculate());
        fileMenu.addSeparator();
        addMenuItem("Exit", e -> getApplication().exit());
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(fileMenu);
        setMenuBar(menuBar);
        // The status bar is this bar itself. Only calculate's callback moves it, within its 0 to
        // 100 range.
        progressBar.setStringPainted(true);
        setStatusBar(progressBar);
        getFrame().setTitle("SELVINIA");
        tabs.setPreferredSize(new Dimension(1000, 650));
    }

    // ==========================================
    /**
     * A VOR model with one Orbital flight and one empty scatterer group.
     */
    public static NPPM createDefaultModel()
    {
        FPVOR fp = new FPVOR();
        // The single flight uses FPVORFlight's defaults. getFlightType and the tests read this
        // flight at index 0.
        fp.getFlights().add(new FPVORFlight());
        NPPM nppm = new NPPM(new FacilityInfo(new LatLongCoord(39.0, -84.0), new AntennaArray(113.0)), fp);
        nppm.getScattererGroups().add(new ScattererGroup("Group 1"));
        return nppm;
    }

    // ==========================================
    public void setModel(NPPM nppm)
    {
        // Only these three receivers get the model. The traces tab receives it only when results
        // are drawn with toGraph.
        navModel = nppm;
        scatterersTab.setModel(nppm);
        iterationsTab.setModel(nppm);
    }

    // ==========================================
    public PanelTraces getTraceTab()
    {
        return traceTab;
    }

    // ==========================================
    /**
     * The type name of the model's first VOR flight.
     */
    public String getFlightType()
    {
        // Requires FPVOR flight parameters with at least one flight. Any other parameter type
        // throws ClassCastException, and an empty flight list throws IndexOutOfBoundsException.
        return ((FPVOR)navModel.getFlightParameters()).getFlights().get(0).getFlightTypeStr();
    }


    // ==================================================================
    // Protected Functions
    // ==================================================================
    // ==========================================
    protected void addMenuItem(String text, ActionListener l)
    {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(l);
        fileMenu.add(item);
    }

    // ==========================================
    protected File chooseFile(String description, String extension)
    {
        JFileChooser fc = new JFileChooser(new File("."));
        fc.setFileFilter(new FileNameExtensionFilter(description, extension));
        // Returns null when the dialog is cancelled or closed, and every caller returns early on
        // null. The chooser starts in the working directory.
        return fc.showOpenDialog(getFrame()) == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
    }

    // ==========================================
    /**
     * Runs the current model once, off the event thread, saves its graph to the temporary folder
     * and shows it in the Traces tab.
     */
    protected void calculate()
    {
        // The model is copied to a local so that the callback and the worker use the model current
        // at the click, even if navModel is replaced during the run.
        NPPM nppm = navModel;
        CalcCallbackEntity callback = new CalcCallbackEntity()
        {
            public void CalcCallback(SimulationResults sr, String filename, String path, boolean useBias)
            {
                // Saved beside the .dat, so Open Graph can show it again
                try
                {
                    // The path and filename are joined by plain concatenation, which is why
                    // calculate passes a folder ending in a separator.
                    sr.toSavedFile(path + filename + ".gph");
                }
                catch (IOException ex)
                {
                    // A failed save is only printed. The graph below is still drawn from the
                    // results in memory.
                    ex.printStackTrace();
                }
                sr.toGraph(nppm);
                tabs.setSelectedComponent(traceTab);
            }

            public void setValue(int x)
            {
                progressBar.setValue(x);
            }
        };
        // A plain thread keeps the event thread free, so the window stays responsive while the run
        // goes on.
        new Thread(() -> {
            try
            {
                // Every run uses the name "calculation" in the temporary folder, so each run's
                // graph lands in the same file as the one before.
                CalcRunner.run(nppm, "calculation", System.getProperty("java.io.tmpdir") + File.separator, false, callback);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                // The dialog is posted with invokeLater because this code runs on the worker
                // thread, not the event thread.
                SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(getFrame(), "Calculation failed:\n" + ex, "Calculate", JOptionPane.ERROR_MESSAGE));
            }
        }).start();
    }

    // ==========================================
    protected void openGraph()
    {
        File f = chooseFile("Graph files (.gph)", "gph");
        if (f == null)
            return;
        try
        {
            // The saved results are drawn against the currently loaded model.
            SimulationResults.fromSavedFile(f.getPath()).toGraph(navModel);
            tabs.setSelectedComponent(traceTab);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(getFrame(), "Cannot read " + f.getName() + ":\n" + ex.getMessage(), "Open Graph", JOptionPane.ERROR_MESSAGE);
        }
    }

    // ==========================================
    protected void openModel()
    {
        File f = chooseFile("Model files (.dat)", "dat");
        if (f == null)
            return;
        try
        {
            // If reading or parsing throws, setModel and setTitle are never reached, so the
            // previous model and title stay in place.
            setModel(NPPM.fromStringDat(SELVINIAUtil.readASCIITextFile(f.getPath())));
            getFrame().setTitle("SELVINIA - " + f.getName());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(getFrame(), "Cannot read " + f.getName() + ":\n" + ex.getMessage(), "Open Model", JOptionPane.ERROR_MESSAGE);
        }
    }
}
