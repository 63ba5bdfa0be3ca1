package TortaTec;

import java.util.ArrayList;

import org.jfree.chart.ChartFrame;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class RecrusiveSinglePole {

	public static void main(String[] args) {
		
		ArrayList<Double> xSignal = new ArrayList<Double>();
		ArrayList<Double> ySignal = new ArrayList<Double>();
		
		//Setup the sampling rate for the signal
		double samplepersecond = 100;
		//Set the cutoff frequency
		double cutoffrequency = 2;
		
		//Build a sample signal
		System.out.println("Sampling at: " + samplepersecond + " Hz");
		
		XYSeries myOutput = new XYSeries("My Output");
		
		// Steps of 0.01 s: a 3 Hz sine for 5 s, then 1 Hz for 5 s.
		for ( double i = 0; i < 5; i+=1/samplepersecond){
			xSignal.add(i);
			ySignal.add(Math.sin(i * 3 * 2 * Math.PI));
			myOutput.add(i, 0);
		}
		
		for ( double i = 5; i < 10; i+=1/samplepersecond){
			xSignal.add(i);
			ySignal.add(Math.sin(i * 2 * Math.PI));
			myOutput.add(i, Math.sin(i * 2 * Math.PI));
		}
		
		//Create the return values for the recursive filter
		ArrayList<Double> xOutput = new ArrayList<Double>();
		ArrayList<Double> yOutput = new ArrayList<Double>();
		
		//Run Filter
		RecrusiveSinglePole c = new RecrusiveSinglePole();
		c.filter(xSignal,ySignal, xOutput, yOutput, cutoffrequency, samplepersecond);
		
		
		// Show the signal
		XYSeries original = new XYSeries("Original ");
		for ( int i = 0; i< xSignal.size(); i++){
			original.add(xSignal.get(i), ySignal.get(i));
		}
		
		//Show the filtered signal
		XYSeries seriesLow = new XYSeries("Bends - Low");
		for ( int i = 0; i< xOutput.size(); i++){
			seriesLow.add(xOutput.get(i), yOutput.get(i));
		}
		
		//Display both series
		XYSeriesCollection dataset = new XYSeriesCollection(original);
		dataset.addSeries(seriesLow);
		
		NumberAxis xAxis = new NumberAxis("Range");
		NumberAxis yAxis = new NumberAxis("Bering Error");
		XYPlot plot = new XYPlot(dataset, xAxis, yAxis, new XYLineAndShapeRenderer(true, false));
		JFreeChart chart = new JFreeChart(plot);
		ChartFrame frame1 = new ChartFrame("Frame",chart);
		frame1.pack();
		frame1.setVisible(true);

	}
	
	//Filter the input data
	//Set the value of xOutput and yOutput based on the values of xSignal and ySignal
	//The decay factor is fixed; frequencyCutoff and sampleRate are not used
	public void filter(ArrayList<Double> xSignal, ArrayList<Double> ySignal, ArrayList<Double> xOutput, ArrayList<Double> yOutput, Double frequencyCutoff, Double sampleRate){
		
		// Each output keeps about 93.9% of the previous one, and a0 = 1-b1 ≈ 0.061 makes a
		// constant input settle at the same value. A step reaches about 63% after roughly 16
		// samples.
		double b1 = .9391013674242926;
		double a0 = 1 - b1;
		
		double y0 = 0;
		double y1 = 0;
		double x0 = 0;
		
		//Filter Signal
		for ( int i = 2; i< ySignal.size(); i++){
			
			//Shift
			x0 = ySignal.get(i);
			y1 = y0;
			//Calc y0
			y0 = a0 * x0 + b1 * y1;
			
			// Each output time is moved back by b1/100, about 0.0094.
			xOutput.add(xSignal.get(i)-b1/100);
			yOutput.add(y0);
		}
		
	}

}
