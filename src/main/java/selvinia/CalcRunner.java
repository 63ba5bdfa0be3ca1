package selvinia;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.jfree.data.xy.XYSeries;

import navcalc.NavCalcEngine;
import selvinia.DataStructures.FlightParameters.FPVOR;
import selvinia.DataStructures.FlightParameters.FPVORFlight;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;

/**
 * Runs a calculation: writes the model to path + filename + ".dat", runs the engine on it, and
 * hands the results to the callback on the event thread.
 */
public class CalcRunner
{
    // ==================================================================
    // Public Functions
    // ==================================================================
    // ==========================================
    /**
     * Runs on the calling thread; trace 0 is the first flight's error, followed by the other
     * flights flown against the same axis.
     */
    public static void run(NPPM nppm, String filename, String path, boolean useBias, CalcCallbackEntity callback) throws Exception
    {
        // The engine reads the model from this file, so it must be written before calculate is
        // called. An existing file of that name is overwritten.
        String dat = path + filename + ".dat";
        Files.write(Paths.get(dat), nppm.toStringDat().getBytes(StandardCharsets.US_ASCII));

        // Progress reaches the callback on the event thread. invokeAndWait makes the engine's
        // thread wait until each update has been handled.
        ArrayList<double[][]> flights = NavCalcEngine.calculate(dat, x -> onEventThread(() -> callback.setValue(x)));

        SimulationResults sr = new SimulationResults(nppm);
        if (nppm.getFlightParameters() instanceof FPVOR)
        {
            ArrayList<FPVORFlight> f = ((FPVOR)nppm.getFlightParameters()).getFlights();
            // The axis follows the first flight, and only flights of the same kind (by bearing or
            // by range) are added, since their x values share that axis. A skipped flight leaves a
            // gap in the numbering.
            sr.setAxisLabels(isByBearing(f.get(0)) ? "Bearing (deg)" : "Range (nmi)", "Bearing Error (deg)");
            for (int i = 0; i < flights.size(); i++)
                if (isByBearing(f.get(i)) == isByBearing(f.get(0)))
                    sr.addTrace(toSeries(f.get(i).getFlightTypeStr() + " " + (i + 1), flights.get(i)));
        }
        else
        {
            // Any other model yields a single trace from the engine's first result.
            sr.setAxisLabels("Distance from Threshold (nmi)", "CDI Error (uA)");
            sr.addTrace(toSeries("Approach", flights.get(0)));
        }
        // The results are handed over only once every trace is added. run returns only after the
        // callback has finished.
        onEventThread(() -> callback.CalcCallback(sr, filename, path, useBias));
    }


    // ==================================================================
    // Protected Functions
    // ==================================================================
    // ==========================================
    protected static boolean isByBearing(FPVORFlight flight)
    {
        // Orbital and fixed flights are plotted against bearing, and every other flight type
        // against range.
        return flight.getFlightTypeStr().equals("Orbital") || flight.getFlightTypeStr().equals("Fixed");
    }

    // ==========================================
    protected static XYSeries toSeries(String name, double[][] xy)
    {
        XYSeries s = new XYSeries(name);
        // Row 0 holds the x values and row 1 the y values. Row 1 must be at least as long as row
        // 0.
        for (int i = 0; i < xy[0].length; i++)
            s.add(xy[0][i], xy[1][i]);
        return s;
    }

    // ==========================================
    protected static void onEventThread(Runnable r)
    {
        // On the event thread the runnable runs at once, because invokeAndWait throws when called
        // from that thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            r.run();
            return;
        }
        try
        {
            SwingUtilities.invokeAndWait(r);
        }
        catch (InterruptedException | InvocationTargetException ex)
        {
            // An interruption, or an exception thrown by r, reaches the caller as a
            // RuntimeException.
            throw new RuntimeException(ex);
        }
    }
}
