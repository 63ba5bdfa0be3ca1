package selvinia.DataStructures.GraphPTS.Charts.VOR;

import TortaTec.WindowedSinc;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.SELVINIAUtil;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;

import org.jfree.chart.plot.Plot;
import org.jfree.data.xy.XYSeries;

/**
 * The <code>XYLineChartNAVAIDVORRadial</code> charts Radial Data together with its
 * bend, roughness and alignment analysis.
 *
 *
 */
public class XYLineChartNAVAIDVORRadial extends XYLineChartNAVAIDVOR {

	/**
	 * Constructor to pass the information to the XYLineChartNAVAIDVOR abstraction for building the
	 * Chart and Plot
	 * 
	 * @param title - a <code>String</code> to store the chart title
	 * @param titleFont - a <code>Font</code> to store the font for the title
	 * @param plot - a <code>Plot</code> to store the plot (XYPlot) for this chart
	 * @param createLegend - <code>boolean</code> to see if we should have a legend or not
	 * @param nppm - a <code>NPPM</code> containing all the parameters for the NPPM file
	 * @param sr - a <code>SimulationResults</code> containing all the results
	 */
	public XYLineChartNAVAIDVORRadial(String title, Font titleFont, Plot plot, boolean createLegend, NPPM nppm, SimulationResults sr) {
		super(title, titleFont, plot, createLegend, nppm, sr);
		this.nppm = nppm;
		this.sr = sr;
		anchorPoint = AnchorPoint.BOTTOM_CENTER;
		// Unlike the orbital chart, this alignment average is taken without the NPPM argument.
		alignmentValue = sr.getAlignmentAverage(0, ZoneRangeCalculator.InspectionArea.ALL);

	}
	/**
	 * The <code>void</code> is a method to draw the information for the generated Errors
	 * 
	 * @param g2 - a <code>Graphics2D</code> to reference the object to be drawn with
	 * @param center - a <code>Point</code> to specify the center of where the box should be drawn
	 * @param index - an <code>int</code> to reference to which index of the XYPlot to draw this information to
	 */
	@Override
	protected void drawZoneTolerencePercentagesBox(Graphics2D g2, Point center, int index) {

		double bendValue = SELVINIAUtil.roundToXDecimalPoints(maxBendOverall, 2);
		double bendPercentage = SELVINIAUtil.roundToXDecimalPoints(maxBendPercentage, 2);
		double bendDistance = SELVINIAUtil.roundToXDecimalPoints(maxBendPositionOverall, 1);
		
		double roughnessValue = SELVINIAUtil.roundToXDecimalPoints(maxRoughnessOverall, 2);
		double roughnessPercentage = SELVINIAUtil.roundToXDecimalPoints(maxRoughnessPercentage, 2);
		double roughnessDistance = SELVINIAUtil.roundToXDecimalPoints(maxRoughnessPositionOverall, 2);

		double alignmentPercentage =
				SELVINIAUtil.roundToXDecimalPoints(((alignmentValue / 2.5) * 100.0), 2);
		double alignment = SELVINIAUtil.roundToXDecimalPoints(alignmentValue, 2);

		// Create Roughness String
		String roughnessString = "Roughness/Scalloping = " + roughnessValue + "deg ("
				+ roughnessPercentage + "%) at " + roughnessDistance + "nmi";
		// Create Alignment String
		String alignmentString = "Alignment Error = " + alignment + " (" + alignmentPercentage + "%)";
		// Create Bend String
		String bendString = "Maximum Bend = " + bendValue + "(" + bendPercentage + ") at " + bendDistance
				+ "nmi";

		String[] lines = {roughnessString, alignmentString, bendString};


		FontMetrics metrics = g2.getFontMetrics();
		int col = 0;
		for (int i = 0; i < lines.length; i++)
			if (metrics.stringWidth(lines[i]) > col)
				col = metrics.stringWidth(lines[i]);
		Dimension size = new Dimension((int) (col * 1.1), (int) (lines.length * metrics.getHeight() * 1.1));


		Point location = calculateBoxPosition(g2, size);

		// draw a rectangle filling the dimensions
		Rectangle rec = new Rectangle(location, size);

		g2.setPaint(Color.BLACK);
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
		g2.fill(rec);

		g2.setColor(Color.WHITE);
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
		// print strings
		printZone(lines[0], g2, size, location, 1d / 6d);
		printZone(lines[1], g2, size, location, 3d / 6d);
		printZone(lines[2], g2, size, location, 5d / 6d);
	}

	/**
	 * The <code>void</code> is a method to calculate the data set for the Bend and then to store
	 * it within the bends variable.
	 */
	@Override
	protected void calculateBends() {

		int count = main.getItemCount();

		ArrayList<Double> xSignal, ySignal, xOutputLow, yOutputLow;
		xSignal = new ArrayList<>();
		ySignal = new ArrayList<>();
		xOutputLow = new ArrayList<>();
		yOutputLow = new ArrayList<>();

		for (int i = 0; i < count; i++) {
			xSignal.add(main.getX(i).doubleValue());
			ySignal.add(main.getY(i).doubleValue());

		}

		double fc = 0.02;// Cutoff Frequency

		double nmiperh = 200.0;
		// X value of 0 and 1
		double value0 = main.getX(0).doubleValue();
		double value1 = main.getX(1).doubleValue();

		double nmipersample = (value1 - value0);
		// Samples per hour at an assumed 200 nmi/h ground speed; a spacing of 0.1 nmi gives 2000
		// per hour, about 0.556 Hz. A zero spacing gives infinity here, with no guard as in the
		// orbital chart.
		double sampleperhour = (nmiperh / nmipersample);
		
		double samplepersecond = sampleperhour / 3600.0; // Samples Hz

		double bandwidth = 0.25;

		// Here the window is not halved: at 0.556 Hz, 4 / (0.25 / 0.556) = 8.89, truncated to 8,
		// then made odd as 9.
		int windowSize = (int) (4.0 / (bandwidth / samplepersecond));// formula to calculate window size

		if (windowSize % 2 == 0)// even number
			windowSize++;

		// Window length in nmi; with 9 samples at 0.1 nmi it is 0.9, so points are shifted 0.45
		// nmi.
		double windowLength = windowSize * nmipersample;

		System.out.println("Sample Rate: " + samplepersecond);
		System.out.println("Window Size: " + windowSize);
		System.err.println("Window Length: " + windowLength);

		WindowedSinc sinc = new WindowedSinc();
		// The bend pass passes true as the last argument and the roughness pass passes false, on
		// the same unpadded signal.
		sinc.filter(xSignal, ySignal, xOutputLow, yOutputLow, fc, samplepersecond, windowSize, true);

		maxBendFromCenterline = 0.0;
		maxBendFromAlignment = 0.0;
		// Determines the Largest Bend and its distance from the Centerline and Alignment
		for (int i = 0; i < yOutputLow.size(); i++) {

			// Centerline Bend Calculations
			if (Math.abs(yOutputLow.get(i)) > maxBendFromCenterline) {

				maxBendFromCenterline = Math.abs(yOutputLow.get(i));
				maxBendPositionFromCenterline = xOutputLow.get(i) + windowLength / 2.0;

			}
			// Alignment Bend Calculations
			if (Math.abs(yOutputLow.get(i) - alignmentValue) > maxBendFromAlignment) {

				maxBendFromAlignment = Math.abs(yOutputLow.get(i) - alignmentValue);
				maxBendPositionFromAlignment = xOutputLow.get(i) + windowLength / 2.0;

			}

		}

		// Overall Max Bend
		maxBendOverall = (maxBendFromAlignment > maxBendFromCenterline ? maxBendFromAlignment
				: maxBendFromCenterline);
		// Overall Position Bend
		maxBendPositionOverall = (maxBendFromAlignment > maxBendFromCenterline
				? maxBendPositionFromAlignment
				: maxBendPositionFromCenterline);
		// Overall Bend Percentage
		maxBendPercentage = ((maxBendOverall / 3.5) * 100.0);

		bends = new XYSeries("Bends");

		for (int i = 0; i < xOutputLow.size(); i++)
			// adds each of the values to the list
			bends.add(xOutputLow.get(i) + windowLength / 2.0, yOutputLow.get(i));
	}

	/**
	 * The <code>void</code> is a method to calculate the data set for the Roughness and then to store
	 * it within the roughness variable.
	 */
	@Override
	protected void calculateRoughness() {

		int count = main.getItemCount();

		ArrayList<Double> xSignal, ySignal, xOutputLow, yOutputLow;
		xSignal = new ArrayList<>();
		ySignal = new ArrayList<>();
		xOutputLow = new ArrayList<>();
		yOutputLow = new ArrayList<>();

		double value0 = main.getX(0).doubleValue();
		double value1 = main.getX(1).doubleValue();

		for (int i = 0; i < count; i++) {
			xSignal.add(main.getX(i).doubleValue());
			ySignal.add(main.getY(i).doubleValue());

		}

		double fc = 0.02; // Cutoff Frequency

		double nmiperh = 200.0;
		double nmipersample = (value1 - value0);

		System.out.println("NMI per :" + nmipersample);

		double sampleperhour = (nmiperh / nmipersample);
		double samplepersecond = sampleperhour / 3600.0; // Samples Hz

		System.out.println("Samples Hz: " + samplepersecond);

		double bandwidth = 0.25;

		int windowSize = (int) (4.0 / (bandwidth / samplepersecond));// formula to calculate window size

		if (windowSize % 2 == 0)// even number
			windowSize++;

		double windowLength = windowSize * nmipersample;

		WindowedSinc sinc = new WindowedSinc();
		sinc.filter(xSignal, ySignal, xOutputLow, yOutputLow, fc, samplepersecond, windowSize, false);

		// This cutoff is assigned after the filter has already run, so it has no effect on the
		// roughness result.
		fc = 0.125;
		maxRoughnessFromCenterline = 0.0;
		maxRoughnessFromAlignment = 0.0;
		// Determines the Largest Roughness and its distance from the Centerline and Alignment
		for (int i = 0; i < yOutputLow.size(); i++) {

			// Centerline Roughness Values
			if (Math.abs(yOutputLow.get(i)) > maxRoughnessFromCenterline) {

				maxRoughnessFromCenterline = Math.abs(yOutputLow.get(i));
				maxRoughnessPositionFromCenterline = xOutputLow.get(i) + windowLength / 2.0;

			}
			// Alignment Roughness Values
			if (Math.abs(yOutputLow.get(i) - alignmentValue) > maxRoughnessFromAlignment) {

				maxRoughnessFromAlignment = Math.abs(yOutputLow.get(i) - alignmentValue);
				maxRoughnessPositionFromAlignment = xOutputLow.get(i) + windowLength / 2.0;

			}

		}

		// Overall Max Roughness
		maxRoughnessOverall = (maxRoughnessFromAlignment > maxRoughnessFromCenterline
				? maxRoughnessFromAlignment
				: maxRoughnessFromCenterline);
		// Overall Position Roughness
		maxRoughnessPositionOverall = (maxRoughnessFromAlignment > maxRoughnessFromCenterline
				? maxRoughnessPositionFromAlignment
				: maxRoughnessPositionFromCenterline);
		// Overall Roughness Percentage
		maxRoughnessPercentage = ((maxRoughnessOverall / 3.5) * 100.0);

		roughness = new XYSeries("Roughness");

		for (int i = 0; i < xOutputLow.size(); i++)
			// adds each of the values to the list
			roughness.add(xOutputLow.get(i) + windowLength / 2.0, yOutputLow.get(i));

	}

}
