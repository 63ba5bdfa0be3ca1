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
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import selvinia.DataStructures.FlightParameters.FPVOR;
import selvinia.DataStructures.GraphPTS.Plots.XYPlotSELVINIA;
import selvinia.DataStructures.GraphPTS.Tolerences.TolerencesVOROrbital;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.SELVINIAUtil;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Exceptions.InvalidCategoryException;

import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;

/**
 * The <code>XYLineChartNAVAIDVOROrbital</code> charts Orbital Data together with its
 * bend, roughness and alignment analysis.
 *
 */
public class XYLineChartNAVAIDVOROrbital extends XYLineChartNAVAIDVOR {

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
	public XYLineChartNAVAIDVOROrbital(String title, Font titleFont, Plot plot, boolean createLegend, NPPM nppm, SimulationResults sr) {
		super(title, titleFont, plot, createLegend, nppm, sr);
		this.nppm = nppm;
		this.sr = sr;
		anchorPoint = AnchorPoint.BOTTOM_CENTER;
		category = null;
		// The alignment average is taken once here, before any bend or roughness pass, and both
		// passes measure against this one value.
		alignmentValue = sr.getAlignmentAverage(0, nppm, ZoneRangeCalculator.InspectionArea.ALL);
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

		// Alignment is shown as a percentage of 2.5; an alignment of 0.5 gives 20%.
		double alignmentPercentage =
				SELVINIAUtil.roundToXDecimalPoints(((alignmentValue / 2.5) * 100.0), 2);
		double alignment = SELVINIAUtil.roundToXDecimalPoints(alignmentValue, 2);

		// Create Roughness String
		String roughnessString = "Roughness/Scalloping = " + roughnessValue + "deg ("
				+ roughnessPercentage + "%) at bering " + roughnessDistance + "nmi";
		// Create Alignment String
		String alignmentString = "Alignment Error = " + alignment + " (" + alignmentPercentage + "%)";
		// Create Bend String
		String bendString = "Maximum Bend = " + bendValue + "(" + bendPercentage + ") at bering "
				+ bendDistance + " deg";

		String[] lines = {roughnessString, alignmentString, bendString};


		FontMetrics metrics = g2.getFontMetrics();
		int col = 0;
		for (int i = 0; i < lines.length; i++)
			if (metrics.stringWidth(lines[i]) > col)
				col = metrics.stringWidth(lines[i]);
		// The box is 10% wider than the longest line and 10% taller than three line heights,
		// leaving a margin around the text.
		Dimension size = new Dimension((int) (col * 1.1), (int) (lines.length * metrics.getHeight() * 1.1));


		Point location = calculateBoxPosition(g2, size);

		// draw a rectangle filling the dimensions
		Rectangle rec = new Rectangle(location, size);

		g2.setPaint(Color.BLACK);
		// Half-transparent black backing so the plot stays visible under the text; the composite
		// is reset to opaque before the text is drawn.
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

		int count = ((XYPlot) this.getPlot()).getDataset().getItemCount(0);

		ArrayList<Double> xSignal, ySignal, xOutputLow, yOutputLow;
		xSignal = new ArrayList<>();
		ySignal = new ArrayList<>();
		xOutputLow = new ArrayList<>();
		yOutputLow = new ArrayList<>();

		for (int i = 0; i < count; i++) {
			xSignal.add(((XYPlot) this.getPlot()).getDataset().getXValue(0, i));
			ySignal.add(((XYPlot) this.getPlot()).getDataset().getYValue(0, i));
		}

		double fc = 0.05;// Cutoff Frequency

		double nmiperh = 200.0;// Speed of the Aircraft To Approximate Sampling Rate
		double value0 = ((XYPlot) this.getPlot()).getDataset().getXValue(0, 0);// First X variable
		double value1 = ((XYPlot) this.getPlot()).getDataset().getXValue(0, 1);// Second X value
		
		// Assumes the series has at least two points and even spacing; fewer than two points makes
		// getXValue(0, 1) fail.
		double anglepersample = (value1 - value0);// degrees per sample
		// length of the circumference
		double circumference = 2.0 * Math.PI * ((FPVOR) nppm.getFlightParameters())
				.getFlights().get(0).getStartRangeNMI();
		// Circles per hour is the aircraft speed divided by the circumference
		double circlesperhour = nmiperh / circumference;
		double angleperhour = circlesperhour * 360.0;// Angle per hour is 360 * the circles per hour

		// If the start range is 0 the circumference is 0 and circlesperhour is infinite, which the
		// check below catches. Identical first and second x values also give an infinite result
		// here.
		double sampleperhour = (angleperhour / anglepersample);// 'ideal' average circle as samples per
		// hour

		double samplepersecond = sampleperhour / 3600.0; // Samples Hz

		// Returning early leaves the bends series and the max bend fields as they were, so earlier
		// values (or defaults) are what gets drawn.
		if (Double.isInfinite(samplepersecond)) {

			System.err.println("Samples per second is infinity, did you have a 0 range?");
			return;

		}

		double bandwidth = 0.0725;
		// Window size is four over the bandwidth in cycles per sample, halved here, and it is not
		// forced odd as it is for roughness. At 1 Hz sampling: 4 / 0.0725 = 55.17, halved 27.58,
		// truncated to 27.
		int windowSize = (int) (4.0 / (bandwidth / samplepersecond) / 2.0);// formula to calculate window size
		// Window span in degrees of bearing, used below to shift filtered points by half a window
		// along the x axis.
		double windowLength = windowSize * anglepersample;

		System.out.println("Sample rate: " + samplepersecond + " Window Size: " + windowSize);
		System.out.println("Cutoff frequency: " + fc);

		WindowedSinc sinc = new WindowedSinc();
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

		int count = ((XYPlot) this.getPlot()).getDataset().getItemCount(0);

		ArrayList<Double> xSignal, ySignal, xOutputLow, yOutputLow;
		ArrayList<Double> xSignal2, ySignal2;
		xSignal = new ArrayList<>();
		ySignal = new ArrayList<>();
		xOutputLow = new ArrayList<>();
		yOutputLow = new ArrayList<>();
		xSignal2 = new ArrayList<>();
		ySignal2 = new ArrayList<>();

		double value0 = ((XYPlot) this.getPlot()).getDataset().getXValue(0, 0);
		double value1 = ((XYPlot) this.getPlot()).getDataset().getXValue(0, 1);

		for (int i = 0; i < count; i++) {
			xSignal.add(((XYPlot) this.getPlot()).getDataset().getXValue(0, i));
			ySignal.add(((XYPlot) this.getPlot()).getDataset().getYValue(0, i));
		}

		double fc = 0.05;// Cutoff Frequency

		double nmiperh = 200.0;
		double anglepersample = (value1 - value0);// degrees per sample
		// length of the circumference
		double circumference = 2.0 * Math.PI * ((FPVOR) nppm.getFlightParameters())
				.getFlights().get(0).getStartRangeNMI();
		// Circles per hour is the aircraft speed divided by the circumference
		double circlesperhour = nmiperh / circumference;
		double angleperhour = circlesperhour * 360.0;// Angle per hour is 360 * the circles per hour

		double sampleperhour = (angleperhour / anglepersample);/// 'ideal' average circle as samples per
		// hour
		double samplepersecond = sampleperhour / 3600.0;// Samples Hz

		if (Double.isInfinite(samplepersecond)) {

			System.err.println("Samples per second is infinity, did you have a 0 range?");
			return;

		}

		System.out.println("Samples Hz: " + samplepersecond);

		double bandwidth = 0.0725;
		int windowSize = (int) (4.0 / (bandwidth / samplepersecond) / 2.0);// formula to calculate window size
		// An odd window gives the filter a center tap; 27 becomes 27 and 28 becomes 29.
		if (windowSize % 2 == 0)// even number
			windowSize++;

		double windowLength = windowSize * anglepersample;

		ArrayList<Double> beginx, endx, beginy, endy;
		beginx = new ArrayList<>();
		endx = new ArrayList<>();
		beginy = new ArrayList<>();
		endy = new ArrayList<>();

		// pads the signal with zeros on both ends over half the window length
		for (double i = 0; i < windowLength / 2.0;

				i += xSignal.get(1) - xSignal.get(0))
		{

			beginy.add(0.0);
			endy.add(0.0);

			beginx.add(xSignal.get(0) - (i + (xSignal.get(1) - xSignal.get(0))));

			endx.add(xSignal.get(xSignal.size() - 1) + (i + (xSignal.get(1) - xSignal.get(0))));

		}

		// The leading pad is built outward from the first bearing, so it is reversed to keep finalx
		// in ascending order ahead of the signal.
		Collections.reverse(beginx);

		ArrayList<Double> finalx = new ArrayList<>();

		finalx.addAll(beginx);
		finalx.addAll(xSignal);
		finalx.addAll(endx);

		ArrayList<Double> finaly = new ArrayList<>();

		finaly.addAll(beginy);
		finaly.addAll(ySignal);
		finaly.addAll(endy);

		WindowedSinc sinc = new WindowedSinc();
		// The last argument here is false, unlike the bend pass, which passes true; the roughness
		// pass filters the zero-padded signal.
		sinc.filter(finalx, finaly, xOutputLow, yOutputLow, fc, samplepersecond, windowSize, false);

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

	/**
	 * The <code>void</code> is a method to draw the tolerances that is within this graph.
	 * 
	 * @param g2 - a <code>Graphics2D</code> to reference the object to be drawn with
	 */
	@Override
	protected void drawTolerences(Graphics2D g2) {

		// Tolerances are clipped to the data area inside the axes; the original clip is restored
		// on every exit path.
		AxisSpace space = ((XYPlotSELVINIA) this.getPlot()).getAxisSpace(g2, plotArea);
		Rectangle2D area = space.shrink(plotArea, null);
		Shape clip = g2.getClip();
		g2.clip(area);
		int axis = whichAxisRequiresTolerences();
		// With no range axis labelled "Error" nothing is drawn, and the box is skipped too.
		if (axis == -1) {
			g2.setClip(clip);
			return;
		}

		List<Integer> primary;

		// if primary axis, do first
		if (axis == 0)
			primary = sr.getPrimaryTraceIndices();
		else // secondary
			primary = sr.getSecondaryTraceIndices();

		try {
			// do for each primary vector
			for (int i = 0; i < primary.size(); i++) {
				draw(new TolerencesVOROrbital(), g2, area, primary.get(i), axis);
			}
		} catch (InvalidCategoryException e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}

		// primary.get(0) fails if the selected axis has no trace indices.
		if (drawBox) {
			// draw the box on the first index of the primary
			drawZoneTolerencePercentagesBox(g2, new Point(150, 200),
					primary.get(0));
		}


		g2.setClip(clip);

	}
	
	/**
	 * The <code>int</code> is a method to determine which Axis is Required for the 
	 * Tolerance Calculations and Drawings
	 * 
	 * @return either -1 or an <code>int</code> value that determines which axis is needed
	 */
	private int whichAxisRequiresTolerences() {
		XYPlot plot = (XYPlot) this.getPlot();
		// Returns the first matching axis only. A range axis with a null label would throw here.
		for (int i = 0; i < plot.getRangeAxisCount(); i++)
			// the first range axis whose label contains "Error"
			if (plot.getRangeAxis(i).getLabel().contains("Error"))
				return i;
		

		return -1;// not the correct axis
	}

}
