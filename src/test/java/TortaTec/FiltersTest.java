/*
 * Checks four signal filters by feeding each a unit sine and measuring the largest output
 * magnitude in the settled second half. sine builds the samples, Run wraps one filter call as a
 * lambda, and amplitude chains sine, the filter and settled. Each test uses one frequency the
 * filter should keep (output near 1) and one it should cut (output near 0).
 */
package TortaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class FiltersTest {

	// Fills x with n sample times at the rate and y with a unit sine of the frequency (Hz)
	private static void sine(ArrayList<Double> x, ArrayList<Double> y, int n, double rate, double freq) {
		for (int i = 0; i < n; i++) {
			x.add(i / rate);
			y.add(Math.sin(2 * Math.PI * freq * i / rate));
		}
	}

	// Largest magnitude in the second half of the output, after the filter has settled
	private static double settled(ArrayList<Double> y) {
		double max = 0;
		// Starting at the middle skips the start-up transient. For example, 1000 samples are
		// checked from index 500 to 999.
		for (int i = y.size() / 2; i < y.size(); i++)
			max = Math.max(max, Math.abs(y.get(i)));
		return max;
	}

	private interface Run {
		void filter(ArrayList<Double> x, ArrayList<Double> y, ArrayList<Double> xo, ArrayList<Double> yo);
	}

	private static double amplitude(Run run, int n, double rate, double freq) {
		ArrayList<Double> x = new ArrayList<Double>(), y = new ArrayList<Double>();
		ArrayList<Double> xo = new ArrayList<Double>(), yo = new ArrayList<Double>();
		sine(x, y, n, rate, freq);
		run.filter(x, y, xo, yo);
		return settled(yo);
	}

	@Test
	public void butterworthLowPassKeepsSlowAndCutsFast() {
		Run r = (x, y, xo, yo) -> new Butterworth().filter(x, y, xo, yo, 5d, 100d);
		// At 100 samples per second, 1000 samples last 10 s, which is ten periods of 1 Hz, well
		// under the 5 Hz cutoff passed above.
		assertTrue(amplitude(r, 1000, 100, 1) > 0.9);
		assertTrue(amplitude(r, 1000, 100, 30) < 0.1);
		// A Butterworth section passes its cutoff at 1/sqrt(2)
		assertEquals(Math.sqrt(0.5), amplitude(r, 1000, 100, 5), 0.02);
	}

	@Test
	public void recursiveSinglePoleLowPassKeepsSlowAndCutsFast() {
		Run r = (x, y, xo, yo) -> new RecrusiveSinglePole().filter(x, y, xo, yo, 2d, 100d);
		assertTrue(amplitude(r, 2000, 100, 0.1) > 0.9);
		assertTrue(amplitude(r, 2000, 100, 20) < 0.1);
	}

	@Test
	public void windowedSincHighPassCutsSlowAndKeepsFast() {
		Run r = (x, y, xo, yo) -> new WindowedSinc().filter(x, y, xo, yo, 3.5, 1000d, 1001, false);
		assertTrue(amplitude(r, 4000, 1000, 1) < 0.1);
		assertTrue(amplitude(r, 4000, 1000, 10) > 0.9);
	}

	@Test
	public void chebyshevHighPassGivesOneOutputPerLoopIndex() {
		Run r = (x, y, xo, yo) -> {
			new Chebyshev().filter(x, y, xo, yo, 0.1, true, 10d, 2);
			// Checked inside the run: 200 samples give 200 - 2*2 = 196 outputs, and the first
			// output time is that of input sample 2.
			assertEquals(200 - 2 * 2, yo.size());
			assertEquals(x.get(2), xo.get(0));
		};
		// At a rate of 1, 0.005 is one period over the 200 samples, and 0.4 lies just under the
		// 0.5 Nyquist limit.
		assertTrue(amplitude(r, 200, 1, 0.005) < 0.2);
		assertTrue(amplitude(r, 200, 1, 0.4) > 0.8);
	}
}
