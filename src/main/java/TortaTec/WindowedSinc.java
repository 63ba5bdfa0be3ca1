package TortaTec;

import java.util.ArrayList;

import org.jfree.chart.ChartFrame;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class WindowedSinc {

	public static void main(String[] args) {
		
		ArrayList<Double> xSignal = new ArrayList<Double>();
		ArrayList<Double> ySignal = new ArrayList<Double>();
		
		//Setup the sampling rate for the signal
		//0.008 nmi will be the standard for this problem
		double nmiperh = 200;					//nmi per hour
		double nmipersample = 0.008;			//nmi per sample
		double sampleperhour = nmiperh / nmipersample;
		double samplepersecond = sampleperhour / 3600;
		samplepersecond = 1000;
		//Set the cutoff frequency
		double cutoffrequency = 3.5;
		
		//Build a sample signal
		System.out.println("Sampling at: " + samplepersecond + " Hz");
		for ( double i = 0; i < 10; i+=1/samplepersecond){
			xSignal.add(i);
			ySignal.add(Math.sin(i * 1 * 2 * Math.PI) + Math.sin(i * 5 * 2 * Math.PI) + Math.sin(i * 10 * 2 * Math.PI));
		}
		
		//Create the return values for the windowed sinc filter
		ArrayList<Double> xOutput = new ArrayList<Double>();
		ArrayList<Double> yOutput = new ArrayList<Double>();
		ArrayList<Double> xOutput2 = new ArrayList<Double>();
		ArrayList<Double> yOutput2 = new ArrayList<Double>();
		
		//Run Filter
		WindowedSinc c = new WindowedSinc();
		// The first pass high-passes at 3.5 Hz and the second low-passes that result at 8 Hz, so
		// of the 1, 5 and 10 Hz parts mainly 5 Hz stays. Each pass drops windowSize-1 = 1000
		// samples.
		c.filter(xSignal,ySignal, xOutput, yOutput, cutoffrequency, samplepersecond, 1001, false);
		c.filter(xOutput,yOutput, xOutput2, yOutput2, 8d, samplepersecond, 1001, true);
		
		
		// Show the signal
		XYSeries original = new XYSeries("Original ");
		for ( int i = 0; i< xSignal.size(); i++){
			original.add(xSignal.get(i), ySignal.get(i));
		}
		
		//Show the filtered signal
		XYSeries seriesLow = new XYSeries("Bends - Low");
		for ( int i = 0; i< xOutput2.size(); i++){
			seriesLow.add(xOutput2.get(i), yOutput2.get(i));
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
	public void filter(ArrayList<Double> xSignal, ArrayList<Double> ySignal, ArrayList<Double> xOutput, ArrayList<Double> yOutput, Double frequencyCutoff, Double sampleRate, int windowSize, boolean lowPass){
		
		//Phase 1, get kernal
		ArrayList<Double> kernal = getKernal(frequencyCutoff, sampleRate, windowSize);
		
		//Phase 2, normalize gain To 1
		Double sum = 0d;
		// Scaling the taps to sum to 1 gives gain 1 at zero frequency; invertSpectrum depends on
		// this to reach gain 0 there.
		for (int i = 0; i < kernal.size(); i++)
			sum = sum + kernal.get(i);
		for (int i = 0; i < kernal.size(); i++)
			kernal.set(i, kernal.get(i)/sum);
		
		//Phase 3, Invert the spectrum of the kernel function
		if (!lowPass)
			this.invertSpectrum(kernal);
		
		//Phase 4, convolution
		
		//Filter Signal
		int m = windowSize -1;  
		// im counts from 0, so yOutput must be empty on entry; with fewer than windowSize samples
		// nothing is added. Each output takes the x of the oldest sample in its window.
		for ( int i = m; i< ySignal.size(); i++){
			
			int im = i-m;
			xOutput.add(xSignal.get(im));
			yOutput.add(0d);
			
			for ( int j = 0; j < windowSize; j++){
				// The taps are applied unreversed, which equals convolution only while the kernel
				// is symmetric, that is while windowSize is odd.
				yOutput.set(im, yOutput.get(im) + ySignal.get(i-j)*(kernal.get(j)));
			}
		}
		
	}
	
	protected ArrayList<Double> getKernal ( Double frequencyCutoff, Double sampleRate, int windowSize) {
		
		// fc is in cycles per sample: 3.5 Hz at 1000 Hz gives 0.0035, and c ≈ 0.022 rad.
		Double fc = frequencyCutoff / sampleRate;
		Double c = 2d*Math.PI*fc;
		
		ArrayList<Double> kernal = new ArrayList<Double>();
		
		for (int i = 0; i < windowSize; i++){
			//Calculate the kernal value
			int index = i-windowSize/2;
			
			// c is the limit of sin(c·n)/n as n nears 0.
			if( index == 0)
				kernal.add(c);
			else{
				kernal.add(Math.sin(c*(index))/index);
			}
			
			//Apply the window to the value (using hamming window)
			kernal.set(kernal.size()-1,
					kernal.get(kernal.size()-1)*(.54-.46*Math.cos(2*Math.PI*i/(windowSize-1))));
		}
		
		return kernal;
	}
	
	protected void invertSpectrum ( ArrayList<Double> kernal ){
		for ( int i = 0; i < kernal.size(); i++) {
			kernal.set(i, kernal.get(i)*-1d);
		}
		
		// size/2 is the tap where index was 0; negating and adding 1 there subtracts the low-pass
		// from a unit impulse.
		kernal.set(kernal.size()/2, kernal.get(kernal.size()/2) + 1d);
		
	}

}
