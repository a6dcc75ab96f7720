/*
 * Collects handwriting samples in memory, each an index, a count, a kind and a millisecond
 * timestamp, and turns them into text. The output is CSV lines to a file or string, or a flat
 * index-count list. computeRate estimates samples per second from the first and last timestamps.
 */
package cn.org.bjca.anysign.android.api.core.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/*
 * a class to save sample of handwritings
 */
public class SampleRecorder {

    /**
     * Kept in insertion order; getSamples hands out this list itself, so changes made through it
     * show up here.
     */
    public ArrayList<Sample> samples = null;

    public SampleRecorder() {
        samples = new ArrayList<Sample>();
    }

    public void clearSamples() {
        samples.clear();
    }

    public void addSample(int index, int count, int kind, long timestamp) {
        Sample sample = new Sample(index, count, kind, timestamp);
        samples.add(sample);
    }

    public void addSample(Sample sample) {
        samples.add(sample);
    }

    public void saveToFile(String file_path) {
        File file = new File(file_path);
        // Writes one line per sample as index,count,kind,timestamp, then empties the list. If an
        // IOException occurs before that, it is only printed and the samples stay.
        try {
            file.createNewFile();
            FileOutputStream out_stream = new FileOutputStream(file);
            StringBuffer buff = new StringBuffer();
            ArrayList<Sample> _samples = samples;
            int size = _samples.size();
            for (int i = 0 ; i < size; i ++) {
                Sample _sample = _samples.get(i);
                buff.append(Sample.getIndex(_sample) + "," +
                        Sample.getCount(_sample) + "," +
                        Sample.getKind(_sample) + "," +
                        Sample.getTimestamp(_sample) + "\n");
            }

            String temp = buff.toString();
            out_stream.write(temp.getBytes());
            out_stream.flush();
            out_stream.close();
            _samples.clear();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Sample> getSamples() {
        return samples;
    }

    public String toCsv() {
        // Produces the same lines as saveToFile but keeps the list.
        ArrayList<Sample> _samples = samples;
        StringBuffer buff = new StringBuffer();
        int size = _samples.size();
        for (int i = 0 ; i < size; i ++) {
            Sample _sample = _samples.get(i);
            buff.append(Sample.getIndex(_sample) + "," +
                    Sample.getCount(_sample) + "," +
                    Sample.getKind(_sample) + "," +
                    Sample.getTimestamp(_sample) + "\n");
        }
        return buff.toString();
    }

    public String toPairsString() {
        // Emits only index and count, each followed by a comma, so samples (3,5) and (4,2) give
        // "3,5,4,2,".
        StringBuffer buff = new StringBuffer();
        for (int i = 0 ; i < samples.size(); i ++) {
            Sample _sample = samples.get(i);
            buff.append(Sample.getIndex(_sample) + "," +
                    Sample.getCount(_sample) + ",");
        }
        return buff.toString();
    }

    public int size() {
        if (samples == null) {
            return 0;
        }
        else {
            return samples.size();
        }
    }

    /*
     * @return return the sample rate(/second)
     */
    public int computeRate() {
        int size = this.samples.size();
        // Fewer than three samples, or a span of zero or less, gives 0 instead of dividing by
        // zero.
        if (size <= 2) {
            return 0;
        }
        long time = samples.get(size - 1).timestamp - samples.get(0).timestamp;
        if (time <= 0) {
            return 0;
        }
        // Divides the sample count, not the interval count, by the span: 50 samples from 1000 ms
        // to 3000 ms give 50 * 1000 / 2000 = 25.
        return (int)(size * 1000 / time);
    }

    /**
     * The static getters read the public fields and are what the formatting methods use.
     */
    public static class Sample {
	 /*
     * kind:
	 * 	0, start drawing
	 * 	1, drawing
	 * 	2, stop drawing
	 * 	3, clear canvas
	 */

        public int index;
        public int count;
        public int kind;
        public long timestamp;

        public Sample(int index, int count, int kind, long timestamp) {
            this.index = index;
            this.count = count;
            this.kind = kind;
            this.timestamp = timestamp;
        }

        public static int getIndex(Sample sample) {
            return sample.index;
        }

        public static int getCount(Sample sample) {
            return sample.count;
        }

        public static int getKind(Sample sample) {
            return sample.kind;
        }

        public static long getTimestamp(Sample sample) {
            return sample.timestamp;
        }

    }

}
