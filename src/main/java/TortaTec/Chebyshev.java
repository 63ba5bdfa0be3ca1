/*
 * Designs a Chebyshev recursive filter and runs it over a sampled signal, printing intermediate
 * values throughout. getCoefficients asks getPolePairCoefficients for one two-pole stage per pole
 * pair and multiplies each stage into 22-slot a and b coefficient lists. It then shifts the lists,
 * negates b and scales a to unity gain. filter applies the result as a recursive difference
 * equation. main passes empty lists, so it only computes and prints coefficients.
 */
package TortaTec;

import java.util.ArrayList;

public class Chebyshev {

	public static void main(String[] args) {
		
		ArrayList<Double> xSignal = new ArrayList<Double>();
		ArrayList<Double> ySignal = new ArrayList<Double>();
		
		//Create the return values for the chebyshev filter
		ArrayList<Double> xOutput = new ArrayList<Double>();
		ArrayList<Double> yOutput = new ArrayList<Double>();
		
		//Run Filter
		Chebyshev c = new Chebyshev();
		c.filter(xSignal, ySignal, xOutput, yOutput, .1d, true, 10d, 2);
	}
	
	/**
	 * frequencyCutoff reaches getPolePairCoefficients only as w = 2π·frequencyCutoff radians per
	 * sample, so it is a fraction of the sample rate (main passes 0.1).
	 */
	public void filter(ArrayList<Double> xSignal, ArrayList<Double> ySignal,
					   ArrayList<Double> xOutput, ArrayList<Double> yOutput,
					   Double frequencyCutoff, Boolean isHighPass, Double percentRipple, Integer numPoles){
		
		// The list size also sets how long the coefficient lists are inside getCoefficients, so 22
		// slots leave room for 20 usable taps.
		ArrayList<Double> a = new ArrayList<Double>();
		ArrayList<Double> b = new ArrayList<Double>();
		
		for ( int i = 0; i < 22; i ++) {
			a.add(0d);
			b.add(0d);
		}
		
		
		getCoefficients( a, b, frequencyCutoff, isHighPass, percentRipple, numPoles);
		System.out.println("Outside function: ");
		System.out.println("A0: " + a.get(0));
		System.out.println("A1: " + a.get(1));
		System.out.println("A2: " + a.get(2));
		System.out.println("B1: " + b.get(1));
		System.out.println("B2: " + b.get(2));
		
		// Starting at numPoles keeps i-j at or above 0. With numPoles 2 and 10 samples, i runs
		// from 2 to 7, giving 6 outputs.
		for (int i = numPoles; i < xSignal.size() - numPoles; i++){
	    	xOutput.add(xSignal.get(i));
	    	double value = 0.0d;
			for ( int j = 0; j <= numPoles;j++){
		    	//Add the contribution for the a's
		    	value += a.get(j)*ySignal.get(i-j);
		    }
		    // b was negated in getCoefficients, so the feedback taps are added here. The output
		    // for input i stands at yOutput index i-numPoles; outputs before the first count as 0.
		    for( int j = 1; j <=numPoles;j++){
		    	//Add the contribution for the b's
		    	value += (i-j-numPoles < 0) ? 0d : b.get(j)*yOutput.get(i-j-numPoles);
		    }
		    yOutput.add(value);
		}
		
		
	}
	
	public void getCoefficients(ArrayList<Double> a, ArrayList<Double> b, Double frequencyCutoff,
			Boolean isHighPass, Double percentRipple, Integer numPoles) {
		
		//tmp storage
		ArrayList<Double> ta = new ArrayList<Double>();
		ArrayList<Double> tb = new ArrayList<Double>();
		
		//Clear the coefficients
		for ( int i = 0; i < a.size(); i++){
			a.set(i, 0d);
			ta.add(0d);
			b.set(i, 0d);
			tb.add(0d);
		}
		
		// The unit polynomial sits at index 2, so the i-1 and i-2 reads at i = 2 fall on zeros.
		a.set(2, 1d);
		b.set(2, 1d);
		
		// One pass per pole pair: with numPoles 4, p takes 1 and 2.
		for ( int p = 1; p <= numPoles/2; p++){
			
			ArrayList<Double> poles = getPolePairCoefficients( frequencyCutoff, isHighPass,
					percentRipple, numPoles, p);
			
			System.out.println("pole0: " + poles.get(0));
			System.out.println("pole1: " + poles.get(1));
			System.out.println("pole2: " + poles.get(2));
			System.out.println("poleB1: " + poles.get(3));
			System.out.println("poleB2: " + poles.get(4));
			
			//Copy the state array into ta,tb
			for ( int i = 0; i < ta.size(); i++) {
				ta.set(i, a.get(i));
				tb.set(i, b.get(i));
			}
			
			for ( int i = 2; i < a.size(); i++){
				
				System.out.println("ta0: " + ta.get(i) + " ta1: " + ta.get(i-1) + " ta2: " + ta.get(i-2));
				System.out.println("tb0: " + tb.get(i) + " tb1: " + tb.get(i-1) + " tb2: " + tb.get(i-2));
				
				// Multiplies the running polynomial by this stage's a0 + a1·z⁻¹ + a2·z⁻². The b
				// side subtracts because the stage's feedback terms carry the opposite sign.
				double aValue	= poles.get(0) * ta.get(i) + poles.get(1) * ta.get(i-1) + poles.get(2) * ta.get(i-2);
				a.set(i , aValue );
				double bValue = tb.get(i)
					- poles.get(3) * tb.get(i-1)
					- poles.get(4) * tb.get(i-2);
				b.set(i, bValue );
				System.out.println("I: " + i + " AValue: " + aValue + " BValue: " + bValue);
			}
		}

		// Index 2 holds the leading 1 of the denominator, which is not a feedback tap.
		b.set(2, 0d);
		
		// Drops the two headroom slots so index 0 becomes the first tap. It also negates b so
		// filter can add the feedback terms.
		for ( int i = 0; i < a.size() - 2; i++) {
			a.set(i, a.get(i+2));
			b.set(i, -b.get(i+2));
		}
		
		System.out.println("A0: " + a.get(0));
		System.out.println("A1: " + a.get(1));
		System.out.println("A2: " + a.get(2));
		System.out.println("B0: " + b.get(0));
		System.out.println("B1: " + b.get(1));
		System.out.println("B2: " + b.get(2));
		
		double sa = 0d;
		double sb = 0d;
		
		// Evaluates the response at zero frequency for low pass, where every tap counts +1. For
		// high pass it uses alternating signs, which evaluates the response at half the sample
		// rate.
		for (int i = 0; i < a.size(); i++){
			if (isHighPass){
				sa += a.get(i)*((i%2==0)?1:-1);
				sb += b.get(i)*((i%2==0)?1:-1);
			}
			else{
				sa += a.get(i);
				sb += b.get(i);
			}
		}
		System.out.println("SA: " + sa + " SB: " + sb);
		
		// Dividing a by this gain makes the response at that frequency 1.
		double gain = sa/(1d-sb);
		System.out.println("Gain: " + gain);
		
		for (int i = 0; i < a.size(); i++) {
			a.set(i, a.get(i)/gain);
		}
		
	}
	
	protected ArrayList<Double> getPolePairCoefficients (Double frequencyCutoff, Boolean isHighPass,
			Double percentRipple, Integer numPoles, Integer pole){
		System.err.println("Pole: " + pole);
		Double rp, ip;
		Double es,vx,kx,t,w,m,d,k;
		Double a0,a1,a2,b1,b2;
		Double x0,x1,x2,y1,y2;
		
		// Places pole p on the unit circle at angle π/(2n) + (p-1)π/n. For n = 2 and p = 1 the
		// angle is π/4, giving rp ≈ -0.707 and ip ≈ 0.707.
		rp = -1d * Math.cos(Math.PI/(numPoles*2)+(pole-1)*(Math.PI/numPoles));
		ip = Math.sin(Math.PI/(numPoles*2)+(pole-1)*Math.PI/numPoles);
		
		es = 0d;
		vx = 0d;
		kx = 0d;
		
		// A ripple of 0 leaves the poles on the circle. A ripple of 10 gives es = sqrt(1.1111² -
		// 1) ≈ 0.484 before the poles are squeezed onto an ellipse.
		if ( percentRipple !=0.0){
			es = Math.sqrt(100/(100-percentRipple)*(100/(100-percentRipple))-1);
			vx = (1d/numPoles) *
				Math.log(1d/es + Math.sqrt(1d/(es*es)+1d));
			kx = (1d/numPoles) *
				Math.log(1d/es + Math.sqrt(1d/(es*es)-1d));
			kx = (Math.exp(kx) + Math.exp(-kx))/2d;
			rp = rp * ((Math.exp(vx)-Math.exp(-vx))/2d)/kx;
			ip = ip * ((Math.exp(vx)+Math.exp(-vx))/2d)/kx;
		}
		
		System.out.println("rp: " + rp);
		System.out.println("ip: " + ip);
		System.out.println("es: " + es);
		System.out.println("vx: " + vx);
		System.out.println("kx: " + kx);
		
		// The x and y values form a stage with its cutoff at 1 radian, mapped through the bilinear
		// transform with t = 2·tan(0.5) ≈ 1.093.
		t = 2d*Math.tan(0.5d);
		w = 2d*Math.PI*frequencyCutoff;
		m = rp*rp + ip*ip;
		d = 4d - 4.0d*rp*t + m*t*t;
		x0 = t*t/d;
		x1 = 2*t*t/d;
		x2 = t*t/d;
		y1 = (8d-2d*m*t*t)/d;
		y2 = (-4d-4d*rp*t-m*t*t)/d;
		
		System.out.println("t: " + t);
		System.out.println("w: " + w);
		System.out.println("m: " + m);
		System.out.println("d: " + d);
		System.out.println("x0: " + x0);
		System.out.println("x1: " + x1);
		System.out.println("x2: " + x2);
		System.out.println("y1: " + y1);
		System.out.println("y2: " + y2);
		
		// k moves the 1-radian cutoff to w. For low pass with a cutoff of 0.1, w ≈ 0.628 and k =
		// sin(0.186)/sin(0.814) ≈ 0.254.
		if( isHighPass){
			k = -1d*Math.cos(w/2d+0.5d)/Math.cos(w/2d-0.5d);
		}
		else {
			k = Math.sin(0.5d-w/2d)/Math.sin(0.5d+w/2d);
		}
				
		d = 1 + y1*k - y2*k*k;
		a0 = (x0 - x1*k + x2*k*k)/d;
		a1 = (-2*x0*k + x1 + x1*k*k - 2*x2*k)/d;
		a2 = (x0*k*k - x1*k + x2)/d;
		b1 = (2*k + y1 + y1*k*k - 2*y2*k)/d;
		b2 = (-1*k*k - y1*k + y2)/d;
		
		if (isHighPass) {
			a1 = -a1;
			b1 = -b1;
		}
		
		System.out.println("In function");
		System.out.println("A0: " + a0);
		System.out.println("A1: " + a1);
		System.out.println("A2: " + a2);
		System.out.println("B1: " + b1);
		System.out.println("B2: " + b2);
		System.out.println("In function");
		
		// getCoefficients reads these values by position 0 to 4, so the order must stay a0, a1,
		// a2, b1, b2.
		ArrayList<Double> ret = new ArrayList<Double>();
		ret.add(a0);
		ret.add(a1);
		ret.add(a2);
		ret.add(b1);
		ret.add(b2);
		
		return ret;
		
	}
	
}
