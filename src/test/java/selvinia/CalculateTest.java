/*
 * Runs the calculation end to end. Two tests drive the main window through AppFixture, call
 * calculate (which works on a background thread) and poll the trace tab every 50 ms, up to 200
 * times, for the new chart. The third test calls CalcRunner directly with a callback that keeps
 * the results. maxError reads trace 0 to tell whether the scatterers caused any error.
 */
package selvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.jfree.chart.JFreeChart;
import org.jfree.ui.Layer;
import org.jfree.data.xy.XYSeries;
import org.junit.Test;

import selvinia.DataStructures.GraphPTS.Charts.ILS.XYLineChartNAVAIDILS3;
import selvinia.DataStructures.GraphPTS.Charts.VOR.XYLineChartNAVAIDVOROrbital;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.SELVINIAUtil;
import selvinia.DataStructures.Scatterers.Wires.SCWire;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Vec3;

public class CalculateTest
{
    // The largest error of trace 0 of the model's calculation
    static double maxError(SimulationResults sr)
    {
        XYSeries s = sr.getTrace(0);
        double max = 0;
        // Gives 0 for an empty trace, because max starts at 0 and only grows.
        for (int i = 0; i < s.getItemCount(); i++)
            max = Math.max(max, Math.abs(s.getY(i).doubleValue()));
        return max;
    }

    @Test
    public void calculateShowsTheOrbitalChartOfTheWiresError() throws Exception
    {
        SELVINIAView view = AppFixture.view();
        NPPM nppm = SELVINIAView.createDefaultModel();
        // A wire beside the default orbit (0.5 nmi, 500 ft) at bearing 90
        nppm.getScattererGroups().get(0).getScatterers().add(new SCWire(new Vec3(3000, -300, 400), new Vec3(3000, 300, 400), 1.0, ""));
        // The old file is deleted so the read below cannot pass on a previous run's output.
        new File(System.getProperty("java.io.tmpdir"), "calculation.gph").delete();
        view.setModel(nppm);
        view.calculate();
        // Waits until a chart exists and holds at least one series, for about 10 s at most. The
        // asserts run even if the wait times out.
        for (int i = 0; i < 200 && (view.getTraceTab().getChart() == null || view.getTraceTab().getChart().getXYPlot().getDataset().getSeriesCount() == 0); i++)
            Thread.sleep(50);

        assertTrue(view.getTraceTab().getChart() instanceof XYLineChartNAVAIDVOROrbital);
        // This is the file calculate's callback writes: the temporary folder plus
        // "calculation.gph".
        SimulationResults sr = SimulationResults.fromSavedFile(System.getProperty("java.io.tmpdir") + File.separator + "calculation.gph");
        assertTrue(maxError(sr) > 0.1);
        // 0 to 360 inclusive in steps of 1 gives exactly 361 points.
        assertEquals(361, sr.getTrace(0).getItemCount());
    }

    @Test
    public void calculateShowsTheLocalizerZoneChart() throws Exception
    {
        SELVINIAView view = AppFixture.view();
        view.setModel(NPPM.fromStringDat(SELVINIAUtil.readASCIITextFile("examples/ils.dat")));
        // The old chart is kept so the new one can be detected by identity, because the shared
        // view may already show a chart from an earlier test.
        JFreeChart before = view.getTraceTab().getChart();
        view.calculate();
        for (int i = 0; i < 200 && view.getTraceTab().getChart() == before; i++)
            Thread.sleep(50);

        JFreeChart chart = view.getTraceTab().getChart();
        assertTrue(chart instanceof XYLineChartNAVAIDILS3);
        // Painted on the event thread, as the trace tab paints it: zones 1 to 3 of a CAT I localizer
        SwingUtilities.invokeAndWait(() -> chart.draw(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).createGraphics(), new Rectangle(800, 600)));
        assertEquals(3, chart.getXYPlot().getDomainMarkers(Layer.FOREGROUND).size());
    }

    @Test
    public void noWiresGiveNoErrorAndFixedRunsAgainstBearing() throws Exception
    {
        NPPM nppm = SELVINIAView.createDefaultModel();
        // A one-element array lets the anonymous callback store its result, since captured locals
        // must be effectively final.
        SimulationResults[] result = new SimulationResults[1];
        CalcCallbackEntity cb = new CalcCallbackEntity()
        {
            public void CalcCallback(SimulationResults sr, String filename, String path, boolean useBias) { result[0] = sr; }
            public void setValue(int x) { }
        };
        ((selvinia.DataStructures.FlightParameters.FPVOR)nppm.getFlightParameters()).getFlights().get(0).setFlightType("Fixed");
        // run is called on this thread, and result[0] is read right after it, so the test relies
        // on the callback having run before run returns.
        CalcRunner.run(nppm, "fixed", System.getProperty("java.io.tmpdir") + File.separator, false, cb);

        assertEquals(0.0, maxError(result[0]), 0);
        XYSeries s = result[0].getTrace(0);
        assertEquals(0.0, s.getMinX(), 1e-6);
        assertEquals(360.0, s.getMaxX(), 1e-6);
    }
}
