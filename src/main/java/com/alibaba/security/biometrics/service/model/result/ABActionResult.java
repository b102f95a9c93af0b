/*
 * Records one action's outcome: the type and start time are fixed when it is built, while the end
 * time, failed tries and error values are filled in through setters as the action goes on.
 * toBundle packs a summary in which the failed tries appear only as a count.
 */
package com.alibaba.security.biometrics.service.model.result;

import android.os.Bundle;

import com.alibaba.security.biometrics.service.build.MineRecord;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of one action: when it began and ended, its failed tries and the detector's
 * error values of the last failure (-1 when unknown).
 */
public class ABActionResult {
    public final ABDetectType type;
    public final long st;
    public long et;
    public final List<MineRecord> mines = new ArrayList<>();
    /**
     * ec, etcc and ecpc stay -1, and ecResult stays empty, until their setters run.
     */
    public int ec = -1;
    public int etcc = -1;
    public int ecpc = -1;
    public String ecResult = "";

    public ABActionResult(ABDetectType type, long st) {
        this.type = type;
        this.st = st;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public void addMine(MineRecord record) {
        mines.add(record);
    }

    public void setEc(int ec) {
        this.ec = ec;
    }

    public void setEtcc(int etcc) {
        this.etcc = etcc;
    }

    public void setEcpc(int ecpc) {
        this.ecpc = ecpc;
    }

    public void setEcResult(String ecResult) {
        this.ecResult = ecResult;
    }

    /**
     * Only type, st, et, the number of mines and ec go into the bundle; etcc, ecpc, ecResult and
     * the MineRecord contents are left out, and et reads 0 if setEt was never called.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type.getValue());
        bundle.putLong("st", st);
        bundle.putLong("et", et);
        bundle.putInt("mine", mines.size());
        bundle.putInt("ec", ec);
        return bundle;
    }
}
