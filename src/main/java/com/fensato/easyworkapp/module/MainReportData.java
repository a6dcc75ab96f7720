/*
 * Holds three report figures: two int counts and a double rate, each with a plain getter and
 * setter. The rate is stored as given and is never derived from the counts, so callers must keep
 * the three consistent.
 */
package com.fensato.easyworkapp.module;

public class MainReportData {

    public int alreadyReport;
    public double publicityRate;
    public int shouldReport;

    public int getAlreadyReport() {
        return alreadyReport;
    }

    public double getPublicityRate() {
        return publicityRate;
    }

    public int getShouldReport() {
        return shouldReport;
    }

    public void setAlreadyReport(int alreadyReport) {
        this.alreadyReport = alreadyReport;
    }

    public void setPublicityRate(double publicityRate) {
        this.publicityRate = publicityRate;
    }

    public void setShouldReport(int shouldReport) {
        this.shouldReport = shouldReport;
    }
}
