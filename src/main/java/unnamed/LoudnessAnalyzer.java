/*
 * Turns one frame of spectrum magnitudes into 80 smoothed loudness bands. Each frame is multiplied
 * by a precomputed A-weighting curve over 1024 bins, then reduced to the maximum value inside each
 * log-spaced band between 100 Hz and 18 kHz. The bands are smoothed across their neighbours and
 * then averaged with the previous frame's bands, which are held in the static previousFrames. The
 * weight and band tables are built once during class initialization. Because the frame history is
 * static and unsynchronized, every caller shares one running average.
 */
package unnamed;

import java.util.ArrayList;

public class LoudnessAnalyzer {
    private static final float MIN_FREQ = 100.0f;
    private static final float MAX_FREQ = 18000.0f;
    private static final float MAX_SHIFT_DB = 50.0f;
    private static final int NUM_BANDS = 80;
    public static final int RES_SAMPLES = 1024;
    /**
     * These initializers run in order; each compute method finds its field still null and builds
     * the table, and any later call returns the cached list.
     */
    public static ArrayList<Float> frequencyWeights = computeFrequencyWeights();
    public static ArrayList<BandRange> bandRanges = computeBandRanges();
    public static final float SMOOTHING_PREVIOUS = 0.5f;
    /**
     * Holds the last returned result with its smoothing already applied, so history decays
     * geometrically: each older frame's share halves per new frame.
     */
    public static ArrayList<ArrayList<Float>> previousFrames;

    /**
     * A frequency band from low to high, initialized with a low and a high value
     */
    public static class BandRange {
        public float low;
        public float high;

        public BandRange(float low, float high) {
            this.low = low;
            this.high = high;
        }
    }

    public static ArrayList<BandRange> computeBandRanges() {
        if (bandRanges != null) {
            return bandRanges;
        }
        bandRanges = new ArrayList<BandRange>();
        float startFreq = MIN_FREQ;
        // log2(180) is about 7.49 octaves, so each of the 80 bands spans about 0.094 octave; the
        // first runs from 100 Hz to about 106.7 Hz.
        double linearOctaves = Math.log(MAX_FREQ / MIN_FREQ) / Math.log(2.0);
        float freqStepOctaves = (float) (linearOctaves / NUM_BANDS);
        for (int band = 1; band <= NUM_BANDS; band++) {
            float freq = (float) (startFreq * Math.pow(2.0, freqStepOctaves));
            // Pinning the last band's top to MAX_FREQ keeps the float error from 80 repeated
            // multiplications from leaving it short of 18000 or past it.
            if (band == NUM_BANDS) {
                freq = MAX_FREQ;
            }
            bandRanges.add(new BandRange(startFreq, freq));
            startFreq = freq;
        }
        return bandRanges;
    }

    public static ArrayList<Float> computeFrequencyWeights() {
        if (frequencyWeights != null) {
            return frequencyWeights;
        }

        ArrayList<Float> frequencies = new ArrayList<>();
        for (int i = 0; i < RES_SAMPLES; i++) {
            // Bin i is assigned the frequency i * 43.066406 Hz, so bin 10 is about 430.7 Hz.
            frequencies.add(i * 43.066406f);
        }
        ArrayList<Float> square = new ArrayList<>();
        for (int i = 0; i < RES_SAMPLES; i++) {
            square.add(frequencies.get(i) * frequencies.get(i));
        }
        float topBase = (float) Math.pow(12194.217, 2.0);
        float bottomCommon = (float) Math.pow(20.598997, 2.0);
        float bottomLeft = (float) Math.pow(107.65265, 2.0);
        float bottomRight = (float) Math.pow(737.86223, 2.0);

        // Numerator f^4 * 12194.217^2 of the A-weighting curve; bin 0 has f = 0, so its weight is
        // 0 and that bin never contributes.
        ArrayList<Float> weightsTop = new ArrayList<>();
        for (int i = 0; i < RES_SAMPLES; i++) {
            weightsTop.add(square.get(i) * square.get(i) * topBase);
        }

        ArrayList<Float> weightsBottom = new ArrayList<>();
        for (int i = 0; i < RES_SAMPLES; i++) {
            // Denominator of the curve, built from the squared frequency plus each squared corner
            // constant.
            weightsBottom.add((float) ((square.get(i) + bottomCommon)
                    * Math.sqrt((square.get(i) + bottomLeft) * (square.get(i) + bottomRight))
                    * (square.get(i) + topBase)));
        }
        frequencyWeights = new ArrayList<>();
        for (int i = 0; i < RES_SAMPLES; i++) {
            float weightFactor = 1.2589f;
            float weight = weightFactor * weightsTop.get(i) / weightsBottom.get(i);
            frequencyWeights.add(weight);
        }
        return frequencyWeights;
    }

    /**
     * Max value of the band 'range' in the input list 'energies'
     */
    public static float maxInBand(BandRange range, ArrayList<Float> energies, float energiesResolution) {
        // Despite their names, endRange holds the first bin index (low / resolution, rounded) and
        // startRange holds the last, clamped to the final list index. If clamping puts the end
        // before the start, a single bin is read. With resolution 86.13281, the 100 to 106.7 Hz
        // band maps to bin 1 only. Values at or below zero yield 0, since the maximum starts
        // there.
        float startFreq = range.low;
        float endFreq = range.high;
        int endRange = Math.round(startFreq / energiesResolution);
        int startRange = Math.round(endFreq / energiesResolution);
        int energiesSize = energies.size() - 1;
        startRange = Math.min(startRange, energiesSize);
        if (startRange < endRange) {
            startRange = endRange;
        }
        float max_e = 0.0f;
        while (endRange <= startRange) {
            float e = energies.get(endRange);
            if (e > max_e) {
                max_e = e;
            }
            endRange++;
        }
        return max_e;
    }

    private static final int SMOOTH_WINDOW_SIZE = 7;
    private static final int HALF_WINDOW = SMOOTH_WINDOW_SIZE / 2;

    /**
     * Smooth a list of data with a symmetric weighted window
     */
    public static ArrayList<Float> smooth(ArrayList<Float> data) {
        // The weights sum to 17, so each interior value is a weighted mean of seven neighbours.
        // With 80 bands, the output has 3 + 74 + 3 = 80 entries. Index HALF_WINDOW + 1 is read
        // later, so at least five values are needed.
        int[] filter = {1, 2, 3, 5, 3, 2, 1};
        int scale = 0;
        for (int i = 0; i < SMOOTH_WINDOW_SIZE; i++) {
            scale += filter[i];
        }
        ArrayList<Float> smoothed = new ArrayList<>();
        for (int i = 0; i < HALF_WINDOW; i++) {
            // Placeholders only; the extrapolation loop below overwrites these first three slots.
            smoothed.add(i * data.get(i));
        }
        for (int i = HALF_WINDOW; i < data.size() - HALF_WINDOW; i++) {
            ArrayList<Float> window = new ArrayList<>();
            for (int j = i - HALF_WINDOW; j <= i + HALF_WINDOW; j++) {
                window.add(data.get(j));
            }
            float intermediateValue = 0.0f;
            for (int j = 0; j < SMOOTH_WINDOW_SIZE; j++) {
                intermediateValue += window.get(j) * filter[j];
            }
            smoothed.add(intermediateValue / scale);
        }
        // The last three values are copied over unsmoothed.
        for (int i = data.size() - HALF_WINDOW; i < data.size(); i++) {
            smoothed.add(data.get(i));
        }
        // Extends the slope between slots 3 and 4 backwards, floored at 0: if slot 3 is 10 and
        // slot 4 is 12, fall is 2 and slots 0 to 2 become 4, 6 and 8.
        float fall = smoothed.get(HALF_WINDOW + 1) - smoothed.get(HALF_WINDOW);
        for (int i = 0; i < HALF_WINDOW; i++) {
            float guess = smoothed.get(HALF_WINDOW) - (fall * (HALF_WINDOW - i));
            if (guess < 0) {
                guess = 0;
            }
            smoothed.set(i, guess);
        }
        return smoothed;
    }

    /**
     * Transform the input frequency chunk into smoothed band levels, returns a list of band lists
     */
    public static ArrayList<ArrayList<Float>> computeLoudness(float[] leftSamples, float[] rightSamples) {
        float[] samples;
        ArrayList<Float> weightedSpectrum;
        ArrayList<Float> bandSpectrum;
        ArrayList<ArrayList<Float>> result = new ArrayList<>();
        // The body runs once, for channel 0. An empty left array skips it, which leaves result
        // empty, and so the next previousFrames is empty too.
        for (int channel = 0; channel < 1; channel++) {
            if (channel == 0) {
                samples = leftSamples;
            } else {
                samples = rightSamples;
            }
            if (samples.length == 0) {
                continue;
            }
            // apply A-Weighting
            weightedSpectrum = new ArrayList<>();
            for (int i = 0; i < frequencyWeights.size(); i++) {
                // Reads 1024 samples, so the input must hold at least that many; each sample is
                // scaled by its bin weight and by MAX_SHIFT_DB.
                weightedSpectrum.add(samples[i] * frequencyWeights.get(i) * MAX_SHIFT_DB);
            }
            // compute energies in frequency bands
            bandSpectrum = new ArrayList<>();
            for (int i = 0; i < bandRanges.size(); i++) {
                // Band limits are divided by 86.13281 to find their indices into weightedSpectrum.
                bandSpectrum.add(maxInBand(bandRanges.get(i), weightedSpectrum, 86.13281f));
            }
            // smooth
            bandSpectrum = smooth(bandSpectrum);
            ArrayList<Float> smoothedSpectrum = new ArrayList<>();
            // History is used only when the previous result holds a list for this channel, and
            // bands beyond that list's length take the current value. With SMOOTHING_PREVIOUS at
            // 0.5, a previous 4 and a current 8 give 6.
            if (previousFrames != null && previousFrames.size() > channel) {
                ArrayList<Float> p = previousFrames.get(channel);
                for (int i = 0; i < bandSpectrum.size(); i++) {
                    float current = bandSpectrum.get(i);
                    if (p != null && p.size() > i) {
                        // add some weighted average from previous frame
                        float weighted = (SMOOTHING_PREVIOUS * p.get(i) + (1 - SMOOTHING_PREVIOUS) * current);
                        smoothedSpectrum.add(weighted);
                    } else {
                        smoothedSpectrum.add(current);
                    }
                }
            } else {
                smoothedSpectrum.addAll(bandSpectrum);
            }
            // The same list object is added at index 0 and at index 1, so both entries always hold
            // identical values.
            result.add(smoothedSpectrum);
            result.add(smoothedSpectrum);
        }
        // memorize spectrum for next time
        previousFrames = result;
        return result;
    }
}
