/*
 * Receives each finished simulation during an iteration run, saves it as a .gph file, passes a
 * summary row to the file viewer and then advances the progress frame. Roughness and bend come
 * from zone 0 maxima and are shown as a percent at a location, while alignment is zone 0's average
 * over the whole inspection area. The viewer, the progress frame, the result maps and the value
 * list all come from the constructor.
 */
package selvinia.Iterators.Widgets.Callbacks.VOR;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import selvinia.CalcCallbackEntity;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.SELVINIAUtil;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Traces.Results.ZoneMax;
import selvinia.Iterators.IFaceIterable;
import selvinia.Iterators.Widgets.IterationFileViewerVOR;
import selvinia.Iterators.Widgets.IterationProgressFrame;
import selvinia.SELVINIAApp;

public class IFVCallbackVOR implements CalcCallbackEntity {

    ArrayList<Object> currentIterationValues = null;
    HashMap<IFaceIterable, HashMap<Object, SimulationResults>> singleMap;
    HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object, SimulationResults>>>> pairMap;
    IterationFileViewerVOR ifv;
    IterationProgressFrame ipf;

    public IFVCallbackVOR(IterationFileViewerVOR ifv, IterationProgressFrame ipf,
            HashMap<IFaceIterable, HashMap<Object, SimulationResults>> singleMap,
            HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object, SimulationResults>>>> pairMap,
            ArrayList<Object> currentIterationValues) {
        this.currentIterationValues = currentIterationValues;
        this.singleMap = singleMap;
        this.pairMap = pairMap;
        this.ifv = ifv;
        this.ipf = ipf;
    }
    /**
     * Counts callbacks handled, including those whose save failed, because the increment sits
     * outside the try.
     */
    int counter = 0;

    @Override
    public void CalcCallback(SimulationResults sr, String filename, String path,
            boolean useBias) {
        try {
            sr.toSavedFile(path + filename + ".gph");

            // Locale.ENGLISH fixes '.' as the decimal separator, and the 0.000 pattern always
            // prints three decimals, so 12.3456 becomes 12.346.
            DecimalFormat threeDec = (DecimalFormat) NumberFormat.getIntegerInstance(Locale.ENGLISH);
            threeDec.applyPattern("0.000");

            ZoneMax zoneRoughness = sr.getRoughness(0);
            String roughness = threeDec.format(zoneRoughness.percentRelative) + "% @ " + threeDec.format(zoneRoughness.location);
            ZoneMax zoneBend = sr.getBend(0);
            String bend = threeDec.format(zoneBend.percentRelative) + "% @ " + threeDec.format(zoneBend.location);
            double ang = sr.getAlignmentAverage(0, ZoneRangeCalculator.InspectionArea.ALL);
            ang = SELVINIAUtil.roundToXDecimalPoints(ang, 2);
            // The average is rounded to two places first and then shown beside itself divided by
            // 3.5, so 7.0 gives "7.000( 2.000 )".
            String alignment = threeDec.format(ang) + "( " + threeDec.format(ang / 3.5) + " )";
            String pattern = SELVINIAApp.getSELVINIAView().getFlightType();

            // The viewer gets the row text under the .dat name and, in a separate call, the full
            // path of the saved graph file.
            ifv.addFile(filename + ".dat", pattern, alignment, roughness, bend);
            ifv.addFile(path + filename + ".gph");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Failure to save Simulation Result");
        }
        counter++;
        // Runs whether or not the save succeeded, so the frame advances once per callback.
        ipf.iterationComplete();
    }

    @Override
    public void setValue(int x) {
        // Forwards progress to whichever bar the frame reports as current, then repaints so the
        // change shows during the run.
        ipf.getCurrentProgressBar().setValue(x);
        ipf.repaint();
    }
}
