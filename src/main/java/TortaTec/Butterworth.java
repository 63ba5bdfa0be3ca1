package TortaTec;

import java.util.ArrayList;

import org.jfree.chart.ChartFrame;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class Butterworth {

	public static void main(String[] args) {
		
		ArrayList<Double> xSignal = new ArrayList<Double>();
		ArrayList<Double> ySignal = new ArrayList<Double>();
		
		//Setup the sampling rate for the signal
		//0.008 nmi will be the standard for this problem
		double nmiperh = 200;					//nmi per hour
		double nmipersample = 0.008;			//nmi per sample
		double sampleperhour = nmiperh / nmipersample;
		double samplepersecond = sampleperhour / 3600;
		samplepersecond = 100;
		//Set the cutoff frequency
		double cutoffrequency = 5;
		
		//Build a sample signal
		System.out.println("Sampling at: " + samplepersecond + " Hz");
		// Steps of 0.01 s give about 500 samples of a 3 Hz sine, then about 500 of 1 Hz from 5 s.
		// The floating-point step can add or drop one sample at each end.
		for ( double i = 0; i < 5; i+=1/samplepersecond){
			xSignal.add(i);
			ySignal.add(Math.sin(i * 3 * 2 * Math.PI));
		}
		
		for ( double i = 5; i < 10; i+=1/samplepersecond){
			xSignal.add(i);
			ySignal.add(Math.sin(i * 2 * Math.PI));
		}
		
		//Create the return values for the butterworth filter
		ArrayList<Double> xOutput = new ArrayList<Double>();
		ArrayList<Double> yOutput = new ArrayList<Double>();
		
		//Run Filter
		Butterworth c = new Butterworth();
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
		XYSeriesCollection dataset = new XYSeriesCollection(seriesLow);
		dataset.addSeries(original);
		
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
	public void filter(ArrayList<Double> xSignal, ArrayList<Double> ySignal, ArrayList<Double> xOutput, ArrayList<Double> yOutput, Double frequencyCutoff, Double sampleRate){
		
		double sqrt2 = 1.4142135623730951;
		// Pre-warped at half the angle: with a 5 Hz cutoff at 100 Hz this is about 0.157 rad, and its
		// tangent is about 0.158.
		double QcRaw = Math.PI * frequencyCutoff / sampleRate;
		double QcWarp = Math.tan(QcRaw);
		
		//Low Pass filter coeffs
		double gain = 1 /(1 + sqrt2 / QcWarp + 1 / (QcWarp * QcWarp));
		double b2 = (1 - sqrt2/QcWarp + 1/(QcWarp*QcWarp)) * gain ;
		double b1 = (2 - 2/(QcWarp*QcWarp)) * gain;
		double a0 = 1 * gain;
		double a1 = 2 * gain;
		double a2 = 1 * gain;
		
		System.out.println("a0: " + a0 + " a1: " + a1 + " a2: " + a2);
		
		//Shift the endpoints 
		double x0 = ySignal.get(1);
		double x1 = ySignal.get(0);
		double x2 = ySignal.get(0);
		// Output history starts at zero, so the output rises from 0 rather than from the first
		// input value.
		double y0 = 0;
		double y1 = 0;
		double y2 = 0;
		
		//Filter Signal
		for ( int i = 2; i< ySignal.size(); i++){
			
			//Shift
			x2 = x1;
			x1 = x0;
			x0 = ySignal.get(i);
			y2 = y1;
			y1 = y0;
			//Calc y0
			y0 = a0 * x0 + a1 * x1 + a2 * x2 - b1 * y1 - b2 * y2;
			
			// Output starts at input index 2 and keeps that sample's x, giving size-2 points.
			xOutput.add(xSignal.get(i));
			yOutput.add(y0);
		}
		
	}

}
